/*
 * Exercises the push flow end to end. PushManager initialization leads to a registration form that
 * the portal server keeps; the test reads it back by reflection and decrypts it with AESHelper. A
 * delivered payload starts AlertActivity. Its buttons either open the screen named by the
 * payload's m, id, url or show_mode, or move the message into a notification. The read helper
 * skips the dialog by sending the broadcast directly, and setUp shows MainFragmentActivity as the
 * top task, with initialization finished, before every test.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.sj33333.longjiang.easy.common.AESHelper;
import com.sj33333.longjiang.easy.common.DeviceManager;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;

/**
 * Getui push. A client id is registered with Public/pushLogin2 (device info encrypted by AESHelper);
 * a payload is offered through AlertActivity and opens the screen its fields name.
 */
@RunWith(RobolectricTestRunner.class)
public class GexinSdkMsgReceiverTest {
    /**
     * Application context used to build intents and to read resources, preferences and system
     * services.
     */
    private Application app;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
        // the older home is up and on top, as its onResume leaves it
        Session.setInitFinished(true);
        // A single running task with MainFragmentActivity on top replaces the list held by the
        // shadow ActivityManager.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainFragmentActivity.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(top));
    }

    /** The form the stand-in keeps for a registered device, or null (read from its in-memory store). */
    @SuppressWarnings("unchecked")
    private static Map<String, String> registered(String deviceId) {
        // Reaches PortalServer's private store field, then the store's devices map, by reflection.
        // Both field names must match the server's classes, or the lookup ends in an
        // AssertionError.
        try {
            Field storeField = PortalServer.class.getDeclaredField("store");
            storeField.setAccessible(true);
            Object store = storeField.get(Host.portal());
            Field devices = store.getClass().getDeclaredField("devices");
            devices.setAccessible(true);
            // The map is read while holding the store's monitor, because the registration is
            // written on the server's threads while this runs on the test thread.
            synchronized (store) {
                return ((Map<String, Map<String, String>>) devices.get(store)).get(deviceId);
            }
        } catch (ReflectiveOperationException e) {
            // A missing field becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The read broadcast AlertActivity sends, for a payload. */
    private Intent read(String payload) {
        // Clearing first ensures that the next started activity is the one this broadcast causes,
        // not an earlier one.
        shadowOf(app).clearNextStartedActivities();
        // The intent carries an action extra and the payload as bytes; setPackage keeps the
        // broadcast inside the app.
        Intent read = new Intent(app.getString(R.string.getui_push)).setPackage(app.getPackageName())
                .putExtra("action", 1234569).putExtra("payload", payload.getBytes());
        app.sendBroadcast(read);
        // The receiver runs on the main looper, so the looper is idled before the started activity
        // is read; the result is null if nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clientIdIsRegisteredWithEncryptedDeviceInfo() throws Exception {
        // The device id under which the server's map keys the registration.
        String deviceId = DeviceManager.getOpenUDID(app);
        PushManager.getInstance().initialize(app);
        // (the current version's own registration at start, Public/pushLogin, has no device_info)
        Host.waitFor(() -> registered(deviceId) != null && registered(deviceId).containsKey("device_info"));
        Map<String, String> form = registered(deviceId);
        assertEquals(app.getString(R.string.myappkey), form.get("appkey"));
        // device_info decrypts to JSON holding the client id as devicetoken, the device id and the
        // app version.
        JSONObject info = new JSONObject(AESHelper.decrypt(form.get("device_info")));
        // The expected client id is read from the SDK's own igexin_push preferences, so the test
        // compares against what the SDK stored.
        String clientId = app.getSharedPreferences("igexin_push", Context.MODE_PRIVATE).getString("clientid", null);
        assertEquals(clientId, info.getString("devicetoken"));
        assertEquals(deviceId, info.getString("device_id"));
        assertEquals(DeviceManager.getVersionName(app), info.getString("app_version"));
    }

    @Test
    public void payloadIsOfferedThenOpensItsScreen() {
        // A news payload: t is the alert title, msg the text shown, and m with id pick the screen,
        // here News 102.
        String news = "{\"t\":\"今日要闻\",\"msg\":\"[要闻]地铁新线开通\",\"m\":\"News\",\"id\":\"102\",\"title\":\"地铁新线开通\"}";
        // deliverPayload hands over the payload; the receiver answers by starting AlertActivity
        // with the message.
        PushManager.deliverPayload(app, news);
        shadowOf(Looper.getMainLooper()).idle();
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("[要闻]地铁新线开通", alert.getStringExtra("msg"));

        // 阅读: the receiver opens the news the payload names
        AlertActivity dialogActivity = Host.launch(alert);
        // AlertActivity shows an AlertDialog whose positive button is the 阅读 action.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[要闻]地铁新线开通", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity finishes after the choice, and the news screen gets the payload's id as
        // newsId.
        assertTrue(dialogActivity.isFinishing());
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsShowActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("102", shown.getStringExtra("newsId"));

        // the other kinds a payload can name
        Intent page = read("{\"url\":\"" + app.getString(R.string.api_hostname) + "News/show?id=7\",\"title\":\"网页\"}");
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("News/show?id=7&ukey=" + app.getString(R.string.myukey)
                + "&device_id=" + DeviceManager.getOpenUDID(app)));
        Intent outside = read("{\"url\":\"https://elsewhere.example/a\"}");
        assertEquals("https://elsewhere.example/a", outside.getStringExtra("url"));
        // m Atlas and a News payload with show_mode "1" both open ProductShowActivity, and the
        // Atlas id travels as itemId.
        Intent atlas = read("{\"m\":\"Atlas\",\"id\":\"p1\",\"from\":\"1\"}");
        assertEquals(ProductShowActivity.class.getName(), atlas.getComponent().getClassName());
        assertEquals("p1", atlas.getStringExtra("itemId"));
        Intent product = read("{\"m\":\"News\",\"id\":\"103\",\"show_mode\":\"1\"}");
        assertEquals(ProductShowActivity.class.getName(), product.getComponent().getClassName());
        // m Complaint opens ComplaintActivity with myself set to "1", while m Comment opens
        // ComplaintShowActivity carrying the id.
        Intent complaint = read("{\"m\":\"Complaint\",\"id\":\"3\"}");
        assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals("1", complaint.getStringExtra("myself"));
        Intent comment = read("{\"m\":\"Comment\",\"id\":\"3\"}");
        assertEquals(ComplaintShowActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("3", comment.getStringExtra("id"));
    }

    @Test
    public void laterGoesToTheNotificationAndUnknownKindOpensNothing() {
        // m Lottery names no screen the receiver opens, so the same payload serves to check both
        // the later path and the tap that starts nothing.
        String unknown = "{\"t\":\"通知\",\"msg\":\"新功能上线\",\"m\":\"Lottery\",\"id\":\"9\"}";
        PushManager.deliverPayload(app, unknown);
        shadowOf(Looper.getMainLooper()).idle();
        AlertActivity dialogActivity = Host.launch(shadowOf(app).getNextStartedActivity());

        // 稍后: the message waits in the notification bar
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button leads to a notification titled from t, with msg as its text.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogActivity.isFinishing());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification exists after the first 稍后.
        assertEquals(1, shadowOf(nm).size());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("通知", shadowOf(notification).getContentTitle().toString());
        assertEquals("新功能上线", shadowOf(notification).getContentText().toString());

        // tapping it hands the payload back to the receiver, which knows no screen for it
        shadowOf(app).clearNextStartedActivities();
        // The notification's content intent is replayed as a broadcast to play the user's tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();
        // A null result means the receiver started nothing for the unknown m.
        assertNull(shadowOf(app).getNextStartedActivity());

        // a payload with no title waits under the app's name
        PushManager.deliverPayload(app, "{\"msg\":\"新功能上线\",\"m\":\"Lottery\",\"id\":\"10\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The same steps follow for a payload that has no t.
        Host.launch(shadowOf(app).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // anyMatch is used instead of an index because the first notification can still be in the
        // list.
        assertTrue(shadowOf(nm).getAllNotifications().stream().anyMatch(
                n -> app.getString(R.string.app_name).equals(shadowOf(n).getContentTitle().toString())));
    }
}
