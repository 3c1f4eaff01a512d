/*
 * Exercises SettingActivity's switches and cache cleaning. The night switch stores a flag read
 * through AppUtil.isNight and lays a filter-coloured overlay on each BaseActivity window,
 * including screens opened later. covered() detects that overlay among the window manager's views.
 * The notification switch only leads, after a confirmation, to the app's system settings page, and
 * it re-reads the system state on resume. Cleaning reports the size of the deletable files in
 * AppUtil.fileCat and then deletes them, keeping .gif and .mp4 files.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.view.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The settings switches (notifications through the system settings, night mode over every
 * screen) and clearing the cache files.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private Application app;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void nightModeCoversEveryScreen() {
        SettingActivity setting = Host.launch(new Intent(app, SettingActivity.class));
        SwitchButton night = setting.findViewById(R.id.settingNight_swb);
        // Night mode is off at the start, so neither the switch nor the overlay is set.
        assertFalse(night.isChecked());
        assertFalse(covered(setting));

        night.performClick();
        // The flag is read from the application context, showing that it holds app-wide and not
        // only in this activity.
        assertTrue(AppUtil.isNight(app));
        assertTrue(night.isChecked());
        assertTrue(covered(setting));
        // An activity opened after the switch is covered too, so the overlay is applied when each
        // screen starts, not only to the current one.
        AboutActivity later = Host.launch(new Intent(app, AboutActivity.class));
        assertTrue(covered(later));

        night.performClick();
        assertFalse(AppUtil.isNight(app));
        assertFalse(covered(setting));
    }

    @Test
    public void notificationSwitchFollowsTheSystemSetting() {
        // The controller is kept so the activity can later be paused and resumed to re-read the
        // system setting.
        ActivityController<SettingActivity> controller =
                Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup();
        SettingActivity setting = controller.get();
        SwitchButton notify = setting.findViewById(R.id.setting_swb);
        // The switch starts checked because notifications are enabled for the app.
        assertTrue(notify.isChecked());

        // the switch only leads to the app's page in the system settings
        notify.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog is what starts the system settings page; the switch itself changes
        // nothing.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent system = shadowOf(setting).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        // The package: URI targets this app's own details page.
        assertEquals("package:" + app.getPackageName(), system.getDataString());

        // notifications turned off there show as off on return
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Pause then resume makes the activity read the now-disabled state again.
        controller.pause().resume();
        assertFalse(notify.isChecked());
    }

    @Test
    public void clearsTheCacheFilesButMedia() throws Exception {
        // Only the photo and the document count: 2048 + 1024 = 3072 bytes, shown as 3.0 KB. The
        // 500-byte gif and mp4 are left out.
        File photo = file("upload.jpg", 2048);
        File document = file("1690000000.pdf", 1024);
        File gif = file("ad.gif", 500);
        File video = file("ad.mp4", 500);
        SettingActivity setting = Host.launch(new Intent(app, SettingActivity.class));

        setting.findViewById(R.id.rl_clean_volume).performClick();
        // The dialog appears only after the size is computed, so the test waits until it is
        // showing.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("缓存文件大小为：3.0 KB", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running queued work lets the deletion and its toast happen before the files are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("数据已清空", ShadowToast.getTextOfLatestToast());
        assertFalse(photo.exists());
        assertFalse(document.exists());
        assertTrue(gif.exists());
        assertTrue(video.exists());
    }

    /** Whether the night overlay lies over the activity's window. */
    private static boolean covered(BaseActivity activity) {
        // The window manager's shadow lists every view added to windows, where the overlay is
        // added.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            // The overlay is the view owned by this activity whose plain colour background equals
            // getFilterColor(30); other windows' views are skipped.
            if (view.getContext() == activity && view.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) view.getBackground()).getColor() == activity.getFilterColor(30)) {
                return true;
            }
        }
        return false;
    }

    private static File file(String name, int size) throws Exception {
        // Files go straight into AppUtil.fileCat, the folder that the cleaning measures, filled
        // with size zero bytes.
        File file = new File(AppUtil.fileCat, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
