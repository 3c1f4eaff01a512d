/*
 * Receives push broadcasts and routes each one by the integer "action" extra. Payload messages get
 * a title and text, then become either an in-app alert or a system notification. Tapping that
 * notification sends a broadcast that comes back here as OPEN_NOTIFICATION; the app is then
 * launched if needed and the payload JSON (keys m, a, id, title, from, url) picks the screen to
 * open. A client-id broadcast starts a background thread that registers the device with the push
 * host. The context field is set on each onReceive and read by every later step, including the
 * timer task and the registration thread.
 */
package com.sj33333.longjiang.easy;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.sj33333.longjiang.easy.beans.MyJSONObject;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.AESHelper;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.common.UMEventHelper;
import com.sj33333.longjiang.easy.model.Model;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GexinSdkMsgReceiver extends BroadcastReceiver {

    /**
     * Reassigned on every onReceive; the polling timer in openNotification and PushLoginThread
     * keep reading it after onReceive has returned.
     */
    protected Context context;
    protected SharedPreferences sp;
    protected SharedPreferences.Editor editor;
    /**
     * Equals the 1234567 case in onReceive, so a notification built by addNotification routes its
     * tap back into openNotification.
     */
    protected int OPEN_NOTIFICATION = 1234567;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bundle = intent.getExtras();
        // A missing "action" extra reads as 0, which matches no case, so the broadcast is ignored.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传（payload）数据
                umanalysis(UMEventHelper.push_notification, bundle);
                // Both stay null when the payload is not valid JSON, because the catch swallows
                // the error and the defaults below take over.
                String t = null,msg=null;
                try {
                    JSONObject jsonObject = new JSONObject(new String(bundle.getByteArray("payload")));
                    if (!jsonObject.isNull("t")) t = jsonObject.get("t").toString();
                    if (!jsonObject.isNull("msg")) msg = jsonObject.get("msg").toString();
                } catch (JSONException e) { }
                // Values already in the bundle win; only missing keys are filled, first from the
                // payload, then from a fallback. Example: payload {"msg":"x"} with no "t" gives t
                // = app name and msg = "x".
                if(bundle.get("t")==null){
                    if(t==null) t = context.getResources().getString(R.string.app_name);
                    bundle.putString("t",t);
                }
                if(bundle.get("msg")==null){
                    if(msg==null) msg = "您有新的消息，现在阅读吗？";
                    bundle.putString("msg",msg);
                }
                handleMessage(bundle);
                break;
            case 10002:
                // 收到cid
                String cid = bundle.getString("clientid");
                Log.e("nimei","Got ClientID:"+cid+" and deviceId: "+DeviceManager.getOpenUDID(context));
                // 有网络时在子线程向服务器登记推送设备
                if(DeviceManager.netwrokChecking(context,false)){
                    Thread thread = new Thread(new PushLoginThread(cid));
                    thread.start();
                }
                break;
            case 1234567:
                openNotification(bundle);
                break;
            // These two codes let other senders ask directly for a notification or for navigation,
            // skipping the foreground check in handleMessage.
            case 1234568:
                addNotification(bundle);
                break;
            case 1234569:
                gotoActivity(bundle);
                break;
        }
    }

    void handleMessage(Bundle bundle){
        // The alert is shown only when this app's task is on top and Session reports
        // initialisation finished; in every other case a system notification is posted instead.
        if (isApplicationBroughtToForeground(context)&& Session.getInitFinished()){
            Intent intent = new Intent(context,AlertActivity.class);
            intent.putExtras(bundle);
            // Needed because the activity is started from a receiver context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else{
            addNotification(bundle);
        }
    }

    void openNotification(Bundle bundle){
        // If the app is already on top, it navigates at once with no launch or waiting.
        if (isApplicationBroughtToForeground(context)){
            gotoActivity(bundle);
        }else{
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            if (intent!=null){
                context.startActivity(intent);
                // Clearing the flag first makes the timer below wait for the freshly launched app
                // to finish initialising, instead of passing on a stale true value.
                Session.setInitFinished(false);
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        if(Session.getInitFinished()){
                            timer.cancel();
                            gotoActivity(bundle);
                            Log.e("Common", "OK");
                        }else{
                            Log.e("Common", "initing");
                        }
                    }
                };
                // Polls every 50 ms, starting after 1 ms, on the Timer's own thread. When the flag
                // turns true, it cancels itself and navigates using the same bundle.
                timer.schedule(task, 1, 50);
            }else{
                Toast.makeText(context,"应用启动失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void addNotification(Bundle bundle){
        try {
            byte[] payload = bundle.getByteArray("payload");
            JSONObject jsonObject = new JSONObject(new String(payload));
            NotificationManager nm = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            // Bundle text is preferred and the payload is the fallback. A payload missing the key
            // throws JSONException, so a toast is shown and no notification is posted.
            String msgText = bundle.getString("msg") != null ? bundle.getString("msg") : jsonObject.get("msg").toString();
            String titleText = bundle.getString("t") != null ? bundle.getString("t") : jsonObject.get("t").toString();
            // This first Notification only holds the icon and ticker text, which the builder below
            // copies.
            Notification notification = new Notification(R.drawable.icon, msgText, System.currentTimeMillis());
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            Intent testIntent = new Intent();

            // Rewriting the action makes the tap broadcast arrive in onReceive as
            // OPEN_NOTIFICATION; the payload and the t/msg extras stay in the same bundle.
            bundle.putInt("action", OPEN_NOTIFICATION);
            testIntent.putExtras(bundle);
            testIntent.setAction(context.getString(R.string.getui_push));
            // One value serves as both the PendingIntent request code and the notification id.
            // Distinct values keep each notification's extras separate; a repeated value would let
            // FLAG_UPDATE_CURRENT replace an earlier notification's extras.
            int notifyId = (int) Common.getSystemTime();
            PendingIntent pIntent = PendingIntent.getBroadcast(context, notifyId, testIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification = new Notification.Builder(context).setSmallIcon(notification.icon).setTicker(notification.tickerText)
                    .setContentTitle(titleText)
                    .setContentText(msgText)
                    .setContentIntent(pIntent).setAutoCancel(true).build();
            Log.e("madan", "创建推送通知："+Common.getSystemTime());
            nm.notify(notifyId, notification);
        } catch (JSONException e) {
            Toast.makeText(context,"推送出错了",Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            Toast.makeText(context,"推送出错了",Toast.LENGTH_SHORT).show();
        }
    }

    public void gotoActivity(Bundle bundle) {
        // 获取透传（payload）数据
        byte[] payload = bundle.getByteArray("payload");
        // Without a payload nothing happens: no analytics event and no navigation.
        if (payload != null) {
            umanalysis(UMEventHelper.push_notification_click,bundle);
            try {
                Log.e("nimei", "push数据："+new String(payload));

                JSONObject jsonObject = new JSONObject(new String(payload));
                String module = null;

                // Defaults when keys are absent: action "show", id "", from "0"; module, title and
                // url stay null.
                if (!jsonObject.isNull("m")) module = jsonObject.get("m").toString();
                String action = "show";
                if (!jsonObject.isNull("a")) action = jsonObject.get("a").toString();
                String id = "";
                if (!jsonObject.isNull("id")) id = jsonObject.get("id").toString();
                String title = null;
                if (!jsonObject.isNull("title")) title = jsonObject.get("title").toString();
                String from = "0";
                if (!jsonObject.isNull("from")) from = jsonObject.get("from").toString();
                String url =null;
                if (!jsonObject.isNull("url")) url = jsonObject.get("url").toString();

                // Ends with "&", e.g. "ukey=K&device_id=D&", so it can be appended directly after
                // "?" or "&".
                String globalParam = "ukey="+Common.getUkey(context)+"&device_id="+ DeviceManager.getOpenUDID(context)+"&";
                // A "url" key takes priority over "m"; the module branches run only when no url is
                // present.
                if (url!=null){
                    if (isAppHost(url)) {
                        if(url.indexOf("?")>-1) url = url + "&" + globalParam;
                        else url = url + "?" + globalParam;
                    }
                    Intent it = new Intent(context,WebActivity.class);
                    it.putExtra("url", url);
                    if(title==null) title="";
                    it.putExtra("title",title);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                }else if(module!=null) {
                    // Example: m=Weather, no "a", id=5 gives host +
                    // "/Weather/show/id/5?ukey=K&device_id=D&". Only the Weather branch uses this
                    // URL.
                    url = Common.getHostName(context) + "/" + module + "/" + action + "/id/" + id + "?" + globalParam;
                    if(module.equals("News")){
                        // For News, show_mode "1" opens the product view with "itemId"; any other
                        // value opens the news view with "newsId".
                        if(!jsonObject.isNull("show_mode")&&jsonObject.get("show_mode").toString().equals("1")){
                            Intent it = new Intent(context, ProductShowActivity.class);
                            if (title != null) it.putExtra("title", title);
                            it.putExtra("itemId", id);
                            it.putExtra("from", from);
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(it);
                        }else {
                            Intent it = new Intent(context, NewsShowActivity.class);
                            if (title != null) it.putExtra("title", title);
                            it.putExtra("newsId", id);
                            it.putExtra("from", from);
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(it);
                        }
                    }else if(module.equals("Weather")){
                        Intent it = new Intent(context,WebActivity.class);
                        it.putExtra("url", url);
                        if(title==null) title="天气推送";
                        it.putExtra("title",title);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    }else if(module.equals("Atlas")){
                        Intent it = new Intent(context,ProductShowActivity.class);
                        if(title!=null) it.putExtra("title",title);
                        it.putExtra("itemId",id);
                        it.putExtra("from",from);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    }else if(module.equals("Complaint")){
                        Intent it = new Intent(context,ComplaintActivity.class);
                        if(title!=null) it.putExtra("title",title);
                        it.putExtra("title", "我的投诉举报");
                        it.putExtra("myself", "1");
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    }else if(module.equals("Comment")){
                        Intent it = new Intent(context,ComplaintShowActivity.class);
                        if(title!=null) it.putExtra("title",title);
                        it.putExtra("id", id);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    }
                } else{Log.e("nimei","No Module");}
            } catch (JSONException ex) {
            }
            // Runs after navigation whether or not the JSON parsed.
            String data = new String(payload);
            Log.e("nimei", "Got Payload:" + data);
        }
    }

    /**
     * Hosts are compared case-insensitively. Any parse exception or a null host on either side
     * gives false, so the URL is left unchanged.
     */
    private boolean isAppHost(String url) {
        try {
            String host = Uri.parse(url).getHost();
            String appHost = Uri.parse(Common.getHostName(context)).getHost();
            return host != null && appHost != null && host.equalsIgnoreCase(appHost);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns 1 for background importance and 2 for visible. It returns 0 when this package's
     * process is not listed or has any other importance, including foreground. The first process
     * whose name equals the package name decides the result.
     */
    public static int getAppState(Context context) {
        int appState = 0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    appState = 1;
                } else if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    appState = 2;
                }
                break;
            }
        }
        return appState;
    }

    /**
     * Only the single top task is checked; the result is true when its top activity's package
     * equals this app's package.
     */
    public static boolean isApplicationBroughtToForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends an analytics event whose title comes from "title", or else from "msg". Example: msg
     * "[Alert] text" yields "Alert", the text between the first character and the first "]". A msg
     * starting with "]" makes substring(1,0) throw, so that event is dropped by the catch.
     */
    private void umanalysis(String id, Bundle bundle){
        if(bundle!=null) try{
            byte[] payload = bundle.getByteArray("payload");
            JSONObject jsonObject = new JSONObject(new String(payload));
            String title = null;
            if(!jsonObject.isNull("title")) title = jsonObject.get("title").toString();
            if(title==null&&!jsonObject.isNull("msg")){
                title = jsonObject.get("msg").toString();
                int index = title.indexOf("]");
                if(index>-1){
                    Log.e("caocaocao","截取字符串"+index);
                    title = title.substring(1,index);
                }
            }
            if(title==null) title = "未知";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("title", title);
            // Module is "m" when present, otherwise "Url" when a url exists; otherwise the key is
            // left out of the map.
            if (!jsonObject.isNull("m")){
                map.put("module", jsonObject.get("m").toString());
            }else if(!jsonObject.isNull("url")){
                map.put("module","Url");
            }
            if (!jsonObject.isNull("a")) map.put("action", jsonObject.get("a").toString());
            // Any failure above, including a missing payload, skips the event silently.
            UMEventHelper.onEvent(context, id, map);
        }catch(Exception ex){;}
    }

    /**
     * Runs off the main thread and reads the outer receiver's context field.
     */
    class PushLoginThread implements Runnable{

        String cid = null;
        public PushLoginThread(String cid){
            this.cid = cid;
        }

        @SuppressWarnings("deprecation")
        public void run(){
            Model model = new Model(context,true);

            // Stay 0 if reading the display size throws, so registration still goes ahead.
            int widthOfScreen = 0;
            int heightOfScreen = 0;
            PostData postData = new PostData();
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                widthOfScreen = wm.getDefaultDisplay().getWidth();
                heightOfScreen = wm.getDefaultDisplay().getHeight();
            }catch (Exception ex){
                Log.d("Common","get the Metrics Error!");
            }
            MyJSONObject obj = new MyJSONObject();
            // Collects device, OS, app, screen, SIM and network fields into one JSON string, which
            // is encrypted with AESHelper before it is sent.
            String deviceInfo = obj
                    .add("device_id",DeviceManager.getOpenUDID(context))
                    .add("devicetoken",cid)
                    .add("device_name",android.os.Build.MANUFACTURER)
                    .add("device_model",android.os.Build.MODEL)
                    .add("os_version",android.os.Build.VERSION.RELEASE)
                    .add("language", Locale.getDefault().getLanguage())
                    .add("app_version", DeviceManager.getVersionName(context))
                    .add("app_vercode", DeviceManager.getVersionCode(context)+"")
                    .add("screen_width",""+widthOfScreen)
                    .add("screen_height",""+heightOfScreen)
                    .add("mac",DeviceManager.getMacId(context))
                    .add("imei",DeviceManager.getIMEI(context))
                    .add("phone",DeviceManager.getPhone(context))
                    .add("imsi",DeviceManager.getSubscriberId(context))
                    .add("sims",DeviceManager.getSimSerialNumber(context))
                    .add("other",DeviceManager.getDeviceInfo(context))
                    .add("networktype",DeviceManager.getNetworkType(context))
                    .toString();

            try {
                // The access URL must be set to the push host before select. The response is
                // ignored, and any exception is swallowed, so a failed registration leaves no
                // trace.
                model.setAccessURL(Common.getPushHost(context));
                model.select(postData
                        .add("m","Public")
                        .add("a","pushLogin2")
                        .add("appkey",Common.getAppkey(context))
                        .add("device_id",DeviceManager.getOpenUDID(context))
                        .add("device_info", AESHelper.encrypt(deviceInfo)));
            } catch (Exception e) {;}
        }
    }
}
