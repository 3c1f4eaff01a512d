/*
 * Shows the nearby Wi‑Fi networks whose SSID starts with a prefix from resources, and signs the
 * connected device in to a web authentication service for the logged‑in user. A tap on the
 * header's right button calls search(), which starts a scan, a 10‑second timeout watcher thread
 * and a visible countdown. Results reach the UI thread as messages: broadcast callbacks and the
 * watcher post to handler, which refills the shared m_listWifi behind the adapter. wlanAuth() runs
 * getAcIp on a worker thread, and it posts its result to loginHandler.
 */
package com.sj33333.longjiang.easy.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.FastLoginActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Session;
import com.sj33333.longjiang.easy.adapter.WifiAdapter;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.broadcast.WifiBroadcast;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.common.UMEventHelper;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.longjiang.easy.widget.WifiAdmin;

import java.util.ArrayList;
import java.util.HashMap;

public class WifiFragment extends MyFragment implements WifiBroadcast.EventHandler {

    private ListView m_listVWT;
    private WifiAdapter m_wTAdapter;
    private WTSearchProcess m_wtSearchProcess;                                                                                                                    // 搜索状态线程管理
    private TextView m_textVWTPrompt;
    public static final String FIRST_OPEN_KEY = "version";
    /**
     * Set from the stored version check in initView(); while true, onResume() skips init(), so on
     * the first launch after a version change no automatic search runs.
     */
    private boolean m_isFirstOpen = true;
    public WifiAdmin m_wiFiAdmin ;


    //用来存储发现的wifi热点
    ArrayList<ScanResult> m_listWifi = new ArrayList<ScanResult>();                                                                                         // 搜索到热点列表用于显示


    private int wTOperateEnum = m_nWTConnected;

    /**
     * Replaced in onCreate() by the R.string.acname resource, so the SSID filters in handler and
     * init() use that value from then on.
     */
    public static String WIFI_AP_HEADER="";
    public static final String WIFI_AP_PASSWORD = "";
    public static final String  PACKAGE_NAME="com.way.wifi";

    private String wlanacip = "";

    /**
     * Message codes for handler, sent by the broadcast callbacks, by the timeout watcher and by
     * the adapter, which is given this handler through setHandler.
     */
    public static final int m_nWTSearchTimeOut = 0;
    public static final int m_nWTScanResult = 1;
    public static final int m_nWTConnectResult = 2;
    public static final int m_nWTAuth = 3;
    public static final int m_nWTConnected = 4;
    public static final int m_nWTDisConnected = 5;

    private RelativeLayout llLoading;
    private TextView txtLoading;
    /**
     * Remaining seconds shown in txtLoading; search() resets it to defaultCountdown and
     * loadingHandle decrements it once per tick.
     */
    private int countdown;
    private int defaultCountdown=10;
    public Handler loadingHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Worked count: search() sets 10 and shows it at once, each later tick shows the value
            // and then decrements it, so the display runs 10 down to 0. On the tick that shows 0,
            // the repost already queued by loadingThread.run() is removed, which ends the chain.
            if (countdown <= 0) {
                loadingHandle.removeCallbacks(loadingThread);
            }
            txtLoading.setText(countdown-- + "");
        }
    };

    /**
     * Self‑reposting one‑second tick; any path that hides the loading view or stops the fragment
     * must remove it, or it keeps posting.
     */
    Runnable loadingThread = new Runnable() {
        @Override
        public void run() {
            loadingHandle.sendEmptyMessage(1);
            loadingHandle.postDelayed(this, 1000);
        }
    };


    /**
     * Created with the no‑argument constructor, so it is bound to the looper of the thread that
     * built the fragment and all list and view updates run there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case m_nWTScanResult:
                    // The list is cleared first, so when no SSID matches, the adapter keeps the
                    // list object it was given, now empty. No refresh is sent, and the watcher
                    // keeps running until its timeout.
                    m_listWifi.clear();
                    int ssidnum = m_wiFiAdmin.mWifiManager.getScanResults().size();
                    if (ssidnum > 0) {
                        // 遍历WIFI列表，含相应的AP名称，则显示
                        for (int i = 0; i < ssidnum; i++) {
                            ScanResult scanResult = m_wiFiAdmin.mWifiManager.getScanResults()
                                    .get(i);
                            if (scanResult.SSID.startsWith(WIFI_AP_HEADER)) {
                                m_listWifi.add(scanResult);
                            }
                        }
                        // At least one match ends the search early: the watcher stops, the prompt
                        // and loading views hide, and the countdown is cancelled before the
                        // adapter gets the filtered list.
                        if (m_listWifi.size() > 0) {
                            m_wtSearchProcess.stop();

                            m_textVWTPrompt.setVisibility(View.GONE);
                            llLoading.setVisibility(m_textVWTPrompt.getVisibility());
                            loadingHandle.removeCallbacks(loadingThread);

                            m_wTAdapter.setData(m_listWifi);
                            m_wTAdapter.notifyDataSetChanged();
                        }
                    }

                    break;

                case m_nWTConnectResult:
                    m_wTAdapter.notifyDataSetChanged();

                    break;


                case m_nWTAuth:
                    // Mirrors the login check in wlanAuth(), so an unregistered user is sent to
                    // FastLoginActivity with request code 1, which onActivityResult() picks up.
                    if (Session.getUserInfo() == null) {
                        showToast("注册用户才能使用免费WIFI，请登录！");
                        //跳转登录
                        Intent intent = new Intent(getActivity(), FastLoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        wlanAuth();
                        m_wTAdapter.notifyDataSetChanged();
                    }

                    break;


                case m_nWTConnected:
                case m_nWTDisConnected:
                    m_wTAdapter.notifyDataSetChanged();
                    break;
                // Also reached repeatedly while the watcher is still looping; stopping it here
                // clears running so its loop ends.
                case m_nWTSearchTimeOut:
                    m_wtSearchProcess.stop();
                    m_listWifi.clear();
                    m_textVWTPrompt.setVisibility(View.VISIBLE);
                    llLoading.setVisibility(View.GONE);
                    loadingHandle.removeCallbacks(loadingThread);

                    m_textVWTPrompt.setText(R.string.wt_list_empty);
                    break;
                default:
                    break;
            }

        }

    };


    /**
     * Three outcomes: no user opens login, no connection or an empty SSID shows a toast, and
     * otherwise a progress dialog is shown and getAcIp runs off the UI thread. The dialog stays up
     * until loginHandler hides it.
     */
    public void wlanAuth() {
        if (Session.getUserInfo() == null) {
            showToast("注册用户才能使用免费WIFI，请登录！");
            //跳转登录
            Intent intent = new Intent(getActivity(), FastLoginActivity.class);
            startActivityForResult(intent, 1);
        }else if(m_wiFiAdmin.mWifiManager.getConnectionInfo() == null  || m_wiFiAdmin.getSSID().equals("")){
            showToast("请先连接Wifi");
        } else{
            createProgressDialog("正在认证账号..", false);
            showProgressDialog();
            Thread t = new Thread(getAcIp);
            t.start();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 10086 for request 1, the login launch, retries authentication; other
        // results are ignored.
        if (resultCode == 10086) {
            switch (requestCode) {
                case 1:
                    wlanAuth();
                    break;
            }
        }
    }


    /**
     * Calls the WifiManager method getWifiApState by reflection and returns true for 3 or 13, the
     * same two values search() treats as hotspot mode; any reflection failure yields false.
     */
    public boolean getWifiApState() {
        try {
            WifiManager localWifiManager = (WifiManager)getActivity().getSystemService("wifi");
            int i = ((Integer)localWifiManager
                    .getClass().getMethod("getWifiApState").invoke(localWifiManager))
                    .intValue();

            return (3 == i) || (13 == i);
        } catch (Exception localException) {

        }
        return false;
    }

    /**
     * Wifi设备是否已连接
     */
    public boolean isWifiConnect() {
        // Checks only the Wi‑Fi network type; mobile data being up does not count.
        ConnectivityManager connManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (!wifiNetworkInfo.isConnected()) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Compares the installed versionCode of PACKAGE_NAME with the value stored under
     * FIRST_OPEN_KEY. For example, stored 0 and installed 5 stores 5 and returns true, and the
     * next call returns false because 5 is not greater than 5.
     */
    private boolean isFirstOpen() {
        boolean isFirst = false;
        final PackageInfo packageInfo;
        try {
            packageInfo = getActivity().getPackageManager().getPackageInfo(PACKAGE_NAME, 0);

            final int currentVersion = packageInfo.versionCode;
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            final int lastVersion = sp.getInt(FIRST_OPEN_KEY, 0);
            if (currentVersion > lastVersion) {
                sp.edit().putInt(FIRST_OPEN_KEY, currentVersion).commit();
                isFirst = true;
            }
            return isFirst;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("way", e);
        }
        // Reached when PACKAGE_NAME is not installed, so that case always reports not first open.
        return isFirst;
    }

    public int getContentView() {
        return R.layout.activity_wifi;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WIFI_AP_HEADER = getResources().getString(R.string.acname);

        setHeader("免费WIFI", "刷新");
        topMenu.topMenuLeft.setVisibility(View.INVISIBLE);

        m_wtSearchProcess = new WTSearchProcess();
        // WifiAdmin must exist before initView() and before any search() or handler message, since
        // they all read m_wiFiAdmin.mWifiManager.
        m_wiFiAdmin = WifiAdmin.getInstance(getActivity());

        initView();

        Button btnSignNow = (Button) findViewById(R.id.btnSignNow);
        btnSignNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title", "WI-FI认证");
                    UMEventHelper.onEvent(getActivity(), UMEventHelper.wifi_auth, map);
                } catch (Exception e) {

                }
                wlanAuth();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // calculateSignalLevel with 4 buckets maps the RSSI to a level from 0 to 3; the value is
        // only logged.
        int n = m_wiFiAdmin.getWifiInfo().getRssi();
        int level = WifiManager.calculateSignalLevel(n, 4);// 这个4表示把WIFI信号强度分成4级
        Log.e("nimei", "Rssi: " + n + " " + level);

        m_wTAdapter.notifyDataSetChanged();

        if (!m_isFirstOpen) {
            init();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (m_wtSearchProcess != null) {
            m_wtSearchProcess.stop();
        }
        // Stops the countdown too, since the watcher's stop does not touch loadingHandle.
        loadingHandle.removeCallbacks(loadingThread);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the ehList.add in initView(), so broadcast callbacks no longer reach this
        // fragment's handlers.
        WifiBroadcast.ehList.remove(this);

    }

    /**
     * 注册 & 取默认值
     */

    private void initView() {
        // Must run before the first onResume(), which reads m_isFirstOpen to decide whether init()
        // runs.
        m_isFirstOpen = isFirstOpen();

        m_listVWT = (ListView) findViewById(R.id.wt_list_wt_main);
        m_wTAdapter = new WifiAdapter(getActivity(), m_listWifi);
        // The adapter and handler share m_listWifi, so handler and init() clear and refill that
        // same list before notifying the adapter.
        m_wTAdapter.setHandler(handler);
        m_listVWT.setAdapter(m_wTAdapter);

        topMenu.topMenuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        m_textVWTPrompt = (TextView) findViewById(R.id.wt_prompt_wt_main);
        llLoading= (RelativeLayout) findViewById(R.id.llLoading);
        txtLoading = (TextView) findViewById(R.id.txtLoading);
        // From here on, WifiBroadcast calls the EventHandler methods below until onDestroy()
        // removes this fragment.
        WifiBroadcast.ehList.add(this);
    }

    // 刷新列表
    public void search() {
        // When a search is already running, the else branch restarts it: stopping and starting the
        // watcher resets startTime, so the 10‑second limit counts from this call.
        if (!m_wtSearchProcess.running) { // 未运行则启动
            // 如果是热点模式，则不搜索
            if (m_wiFiAdmin.getWifiApState() == 13||m_wiFiAdmin.getWifiApState() == 3) {
                wTOperateEnum = m_nWTConnectResult;
                return;
            } else { // 不是热点模式，搜索
                // Turns Wi‑Fi on before scanning; the scan results arrive later through
                // scanResultsAvailable().
                if (!m_wiFiAdmin.mWifiManager.isWifiEnabled()) {
                    m_wiFiAdmin.OpenWifi();
                }

                m_textVWTPrompt.setVisibility(View.VISIBLE);
                llLoading.setVisibility(m_textVWTPrompt.getVisibility());

                m_textVWTPrompt.setText(R.string.wt_searching);
                m_wiFiAdmin.startScan();
                m_wtSearchProcess.start();
            }

        }
        else {
            m_wtSearchProcess.stop();
            m_wiFiAdmin.startScan();
            m_wtSearchProcess.start();
        }

        txtLoading.setText(defaultCountdown+"");
        // Removing pending ticks before posting keeps a single tick chain; without it, repeated
        // refreshes would stack chains and count down faster.
        loadingHandle.removeCallbacks(loadingThread);
        countdown=defaultCountdown;
        loadingHandle.sendEmptyMessage(1);
        loadingHandle.postDelayed(loadingThread, 1000);
    }


    /**
     * 搜索超时监视：超过10秒仍在搜索则发送超时消息
     */
    class WTSearchProcess implements Runnable {

        /**
         * Written by the UI thread in start() and stop() and read by the worker loop; clearing it
         * is the only way the loop ends.
         */
        public boolean running = false;
        private long startTime = 0;
        private Thread thread = null;

        public WTSearchProcess() {
        }

        public void run() {
            while (running) {
                long timeNow = System.currentTimeMillis();
                // Once 10 seconds have passed, a timeout message is sent on every 10 ms pass until
                // running is cleared, normally by the timeout case in handler.
                if (timeNow - startTime >= 10 * 1000) { // 10 seconds
                    Message msg = handler
                            .obtainMessage(m_nWTSearchTimeOut);
                    handler.sendMessage(msg);
                }

                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                }
            }
        }

        public void start() {
            thread = new Thread(this);
            running = true;
            startTime = System.currentTimeMillis();
            thread.start();

        }

        /**
         * Does not interrupt or wait for the worker; it leaves on its next check of running,
         * within about 10 ms.
         */
        public void stop() {
            running = false;
            thread = null;
            startTime = 0;
        }
    }

    public String getLocalHostName() {
        String manufacturer = Build.BRAND;
        String model = Build.MODEL;

        // Prefixes the brand unless the model already contains it, ignoring case. For example,
        // brand "Abc" with model "Z9" gives "Abc_Z9", while model "ABC-Z9" is returned unchanged.
        if (-1 != (model.toUpperCase().indexOf(manufacturer.toUpperCase()))) {
            //model名称已经含有厂商名称
        } else {
            model = manufacturer + "_" + model;
        }
        return model;
    }

    private void init() {
        // Searches when there is neither a Wi‑Fi connection nor a hotspot; with only a hotspot on,
        // no search starts.
        if (!isWifiConnect() && !getWifiApState()) {
            search();
        }

        // While connected, the list is filled at once from the cached scan results with the same
        // prefix filter, so it is not empty while the new scan runs.
        if (isWifiConnect()) {
            search();

            m_listWifi.clear();
            if (m_wiFiAdmin.mWifiManager.getScanResults() != null) {
                int result = m_wiFiAdmin.mWifiManager.getScanResults().size();
                for (int i = 0; i < result; i++) {
                    if (m_wiFiAdmin.mWifiManager.getScanResults().get(i).SSID.startsWith(WIFI_AP_HEADER)) {
                        m_listWifi.add(m_wiFiAdmin.mWifiManager.getScanResults().get(i));

                    }
                }
                Log.i("way", "wifi size:" + m_wiFiAdmin.mWifiManager.getScanResults().size());
            }

            m_wTAdapter.setData(m_listWifi);
            m_wTAdapter.notifyDataSetChanged();
        }

        // When this device's own hotspot already uses the prefix, the prompt and countdown are
        // hidden.
        if (getWifiApState() && m_wiFiAdmin.getApSSID().startsWith(WIFI_AP_HEADER)) {
            m_textVWTPrompt.setVisibility(View.GONE);
            llLoading.setVisibility(m_textVWTPrompt.getVisibility());
            loadingHandle.removeCallbacks(loadingThread);
        }


    }

    @Override
    public void handleConnectChange() {
        // Both broadcast callbacks only post a message, so every view change happens in handler.
        Message msg = handler.obtainMessage(
                m_nWTConnectResult);
        handler.sendMessage(msg);
    }

    @Override
    public void scanResultsAvailable() {
        Message msg = handler.obtainMessage(
                m_nWTScanResult);
        handler.sendMessage(msg);
    }

    @Override
    public void wifiStatusNotification() {
        m_wiFiAdmin.mWifiManager.getWifiState();
    }


    //获取AcIp并认证
    Runnable getAcIp = new Runnable() {
        @Override
        public void run() {
            // Runs on a worker thread started by wlanAuth(); the request carries the dotted IP
            // from intToIp, and the SSID with its double quotes removed.
            Log.e("nimei", "SSID and IP: " + m_wiFiAdmin.getSSID() + " " + WifiAdmin.intToIp(m_wiFiAdmin.getIPAddress()));

            // Kept in the authModel field so loginHandler can read the status and info after this
            // thread has finished.
            authModel = new Model(getActivity(), true);
            authModel.setAccessURL(getResources().getString(R.string.wifi_auth_assist_host));

            authModel.select(new PostData().add("m", "User")
                            .add("a", "getUserInfo")
                            .add("wlanuserip", WifiAdmin.intToIp(m_wiFiAdmin.getIPAddress()))
                            .add("ssid", m_wiFiAdmin.getSSID().replace("\"", ""))
                            .add("device_id", DeviceManager.getOpenUDID(getActivity()))
                            .add("ajax", "1")

            );

            Log.e("nimei", "状态：" + authModel.getStatus() + " 数量：" + authModel.getList().size());

            // The status is passed as msg.what, but loginHandler reads the result from authModel
            // again rather than from the message.
            loginHandler.sendEmptyMessage(authModel.getStatus());

        }
    };

    private Model authModel;
    private Handler loginHandler = new Handler() {
        public void handleMessage(Message msg) {
            hideProgressDialog();
            // Status 10000 is the only one treated as success; any other status shows a dialog
            // with the server info.
            if (authModel.getStatus() == 10000) {
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title", "WI-FI认证成功");
                    UMEventHelper.onEvent(getActivity(), UMEventHelper.wifi_auth, map);
                } catch (Exception e) {

                }
                showToast("认证成功，您可以上网了!");

            } else {
                String tip = authModel.getInfo();
                // Falls back to a fixed text when the server info is null or empty.
                if (tip == null || tip.length() == 0) {
                    tip = "未知错误";
                }

                // Analytics calls are wrapped so an exception there cannot stop the dialog from
                // showing.
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title", "WI-FI认证失败");
                    UMEventHelper.onEvent(getActivity(), UMEventHelper.wifi_auth, map);
                } catch (Exception e) {

                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("温馨提示");
                builder.setMessage(tip);
                builder.setPositiveButton("确定", null);
                builder.show();

            }
        }
    };


    //下线
    Runnable logoutThread=new Runnable() {
        @Override
        public void run() {
            Log.e("nimei", "SSID and IP: " + m_wiFiAdmin.getSSID() + " " + WifiAdmin.intToIp(m_wiFiAdmin.getIPAddress()));

            // Same request shape as getAcIp but with action logout, posted to the host in
            // R.string.acloginhost; status and info travel in the message.
            Model model = new Model(getActivity(),true);
            model.setAccessURL(getResources().getString(R.string.acloginhost));

            model.select(new PostData().add("m", "User")
                            .add("a", "logout")
                            .add("wlanuserip", WifiAdmin.intToIp(m_wiFiAdmin.getIPAddress()))
                            .add("ssid", m_wiFiAdmin.getSSID().replace("\"", ""))
                            .add("device_id", DeviceManager.getOpenUDID(getActivity()))
                            .add("ajax", "1")

            );

            Message msg = new Message();
            msg.what = model.getStatus();
            msg.obj = model.getInfo();
            logoutHandler.sendMessage(msg);

        }
    };

    private Handler logoutHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            // Dismisses progressDialog only when it is showing, before either result is shown.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Here status 0 is treated as failure and any other status as success, unlike
            // loginHandler, which checks for 10000.
            if (msg.what == 0) {
                builder.setTitle("温馨提示");
                String tip = msg.obj.toString();
                if (msg.obj.toString().length() == 0) {
                    tip = "下线失败，请重试!!";
                }
                builder.setMessage(tip);
                builder.setPositiveButton("确定", null);
                builder.show();

            } else {

                showToast("下线成功!!");

            }

        }
    };


}
