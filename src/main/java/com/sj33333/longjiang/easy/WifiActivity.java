/*
 * Lists nearby Wi-Fi access points whose SSID starts with a configured prefix, and signs the
 * logged-in user in on the connected network through a web request. search() starts a scan
 * together with a ten-second timeout thread and an on-screen countdown. Scan and connection events
 * arrive through the WifiBroadcast handler list and become messages on handler, which fills the
 * m_listWifi list shared with WifiAdapter. Sign-in runs getAcIp on a worker thread and reports
 * back through loginHandler; without a logged-in user, a login screen opens first and a successful
 * result starts sign-in again.
 */
package com.sj33333.longjiang.easy;

import android.app.AlertDialog;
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

import com.sj33333.longjiang.easy.adapter.WifiAdapter;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.broadcast.WifiBroadcast;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.common.UMEventHelper;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.longjiang.easy.widget.WifiAdmin;

import java.util.ArrayList;
import java.util.HashMap;

public class WifiActivity extends MyActivity implements WifiBroadcast.EventHandler {

    /**
     * Filled from the acname string resource in onCreate, before any scan result is filtered. Only
     * access points whose SSID starts with this prefix are listed.
     */
    public static String WIFI_AP_HEADER = "";
    public static final String WIFI_AP_PASSWORD = "";
    /**
     * Preference key holding the last seen versionCode of the PACKAGE_NAME package, compared in
     * isFirstOpen.
     */
    public static final String FIRST_OPEN_KEY = "version";
    public static final String PACKAGE_NAME = "com.way.wifi";
    /**
     * Set by isFirstOpen in initView. onResume calls init only while this is false.
     */
    private boolean m_isFirstOpen=true;
    private ListView m_listVWT;
    private WifiAdapter m_wTAdapter;
    private WTSearchProcess m_wtSearchProcess;
    private TextView m_textVWTPrompt;
    /**
     * The same list object is handed to WifiAdapter in initView, so clearing or filling it here
     * changes what the list view shows.
     */
    ArrayList<ScanResult> m_listWifi=new ArrayList<ScanResult>();
    public WifiAdmin m_wiFiAdmin;
	/**
	 * Message codes for handler; the adapter receives handler in initView and so can post these
	 * too.
	 */
	public static final int m_nWTSearchTimeOut =0;
	public static final int m_nWTScanResult=1;
	public static final int m_nWTConnectResult=2;
	public static final int m_nWTAuth=3;
	public static final int m_nWTConnected=4;
	public static final int m_nWTDisConnected=5;
    /**
     * Written only by search when the device is acting as an access point; nothing shown here
     * reads it.
     */
    private int wTOperateEnum=4;

    private RelativeLayout llLoading;
    private TextView txtLoading;
    private Model authModel;
    private String wlanacip = "";
    private int countdown;
    private int defaultCountdown = 10;
    /**
     * Needs a logged-in user and a Wi-Fi connection with a non-empty SSID. Without a user it opens
     * FastLoginActivity with request code 1, and onActivityResult calls back here once that login
     * succeeds. The network request runs on a separate thread because Model.select blocks.
     */
    public void wlanAuth() {
        if (Session.getUserInfo() == null) {
            showToast("注册用户才能使用免费WIFI，请登录！");
            Intent intent=new Intent(getActivity(),FastLoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            if (m_wiFiAdmin.mWifiManager.getConnectionInfo() == null || m_wiFiAdmin.getSSID().equals("")) {
                showToast("请先连接Wifi");
            } else {
                createProgressDialog("正在认证账号..",false);
                showProgressDialog();
                Thread t = new Thread(getAcIp);
                t.start();
            }
        }
    }

    /**
     * Shows the countdown and then decrements it. On the tick where countdown is already 0 it
     * cancels the pending loadingThread post, so the text stops at 0. With defaultCountdown 10 the
     * screen shows 10, 9, and so on down to 0 over about ten seconds, in step with the
     * WTSearchProcess timeout.
     */
    public Handler loadingHandle=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(countdown<=0){
                loadingHandle.removeCallbacks(loadingThread);
            }
            txtLoading.setText("" + countdown--);
        }
    };

    /**
     * Each tick queues a message and then reposts itself one second later. The message is handled
     * after run returns, so the removeCallbacks in loadingHandle can still cancel this repost.
     */
    Runnable loadingThread=new Runnable() {
        @Override
        public void run() {
            loadingHandle.sendEmptyMessage(1);
            loadingHandle.postDelayed(this,1000);
        }
    };

	public Handler handler = new Handler(){
        	public void handleMessage(Message msg) 
        	{
        		switch (msg.what)
				{
				// Sent repeatedly by WTSearchProcess once ten seconds have passed. Calling stop
				// here ends that loop, and the list is emptied so the "empty" prompt replaces it.
				case m_nWTSearchTimeOut:
					m_wtSearchProcess.stop();
					m_listWifi.clear();
					m_textVWTPrompt.setVisibility(View.VISIBLE);
                    llLoading.setVisibility(View.GONE);
                    loadingHandle.removeCallbacks(loadingThread);
					m_textVWTPrompt.setText(R.string.wt_list_empty);
					break;
				// Keeps only results whose SSID starts with WIFI_AP_HEADER. The timer and
				// countdown are stopped only when at least one result matches; otherwise the
				// search keeps running until a later scan or the timeout.
				case m_nWTScanResult:
                    m_listWifi.clear();
                    int result=m_wiFiAdmin.mWifiManager.getScanResults().size();
                    if(result>0){
                        for(int i=0;i<result;i++)
                        {
                            ScanResult item=m_wiFiAdmin.mWifiManager.getScanResults().get(i);
                            if(item.SSID.startsWith(WIFI_AP_HEADER))
                                m_listWifi.add(item);
                        }
                        if(m_listWifi.size()>0){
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
				case m_nWTDisConnected:
				case m_nWTConnected:
					m_wTAdapter.notifyDataSetChanged();
					break;
				// Repeats the login check that wlanAuth itself makes, then refreshes the adapter
				// after sign-in has started.
				case m_nWTAuth:
                    if (Session.getUserInfo() == null) {
                        showToast("注册用户才能使用免费WIFI，请登录！");
                        Intent intent=new Intent(getActivity(),FastLoginActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        wlanAuth();
                        m_wTAdapter.notifyDataSetChanged();
                    }
					break;
				default:
					break;
				}
        	}
	};
	
    @Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
         // Sign-in is retried only when request 1, the FastLoginActivity login, comes back with
         // result code 10086.
         if(resultCode==10086&&requestCode==1){
             this.wlanAuth();
         }
    }

    /**
     * Runs on a worker thread. It sends the device's current IP, the SSID with its surrounding
     * quotes removed, and the device id to the auth host. It stores the model in authModel so that
     * loginHandler can read the status and info on the UI thread.
     */
    Runnable getAcIp = new Runnable() {
		public void run() {
            Log.e("nimei",
                    "SSID and IP: " + m_wiFiAdmin.getSSID() + " " + WifiAdmin.intToIp(m_wiFiAdmin.getIPAddress()));
            authModel = new Model(getActivity(),true);
            authModel.setAccessURL(getResources().getString(R.string.wifi_auth_assist_host));
            authModel.select(new PostData()
                    .add("m", "User")
                    .add("a", "getUserInfo")
                    .add("wlanuserip", WifiAdmin.intToIp(m_wiFiAdmin.getIPAddress()))
                    .add("ssid", m_wiFiAdmin.getSSID().replace("\"", ""))
                    .add("device_id", DeviceManager.getOpenUDID(getActivity()))
                    .add("ajax", "1")
            );
            Log.e("nimei", "状态：" + authModel.getStatus() + " 数量：" + authModel.getList().size());
            loginHandler.sendEmptyMessage(authModel.getStatus());
	    }
    };

    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            // Reads the status from authModel rather than msg.what; status 10000 counts as
            // success. Analytics failures are swallowed so they cannot block the toast or dialog.
            if (authModel.getStatus() == 10000) {
                try {
                    HashMap< String,String > map = new HashMap< String, String >();
                    map.put("title", "WI-FI认证成功");
                    UMEventHelper.onEvent(getActivity(), UMEventHelper.wifi_auth, map);
                }catch(Exception ex){
                }
                showToast("认证成功，您可以上网了!");
            } else {
                String tip = authModel.getInfo();
                // Falls back to a generic message when the server sent no info text.
                if (tip == null || tip.length() == 0) tip = "未知错误";
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title", "WI-FI认证失败");
                    UMEventHelper.onEvent(getActivity(), UMEventHelper.wifi_auth, map);
                }catch(Exception ex){
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("温馨提示");
                builder.setMessage(tip);
                builder.setPositiveButton("确定",null);
                builder.show();
            }
        }
    };


    /**
     * Same request shape as getAcIp, but sent to the login host with action logout. The status
     * becomes msg.what and the info text becomes msg.obj for logoutHandler.
     */
    Runnable logoutThread = new Runnable() {
        public void run() {
            Log.e("nimei", "SSID and IP: " + m_wiFiAdmin.getSSID() + " " + WifiAdmin.intToIp(m_wiFiAdmin.getIPAddress()));
            Model model = new Model(getActivity(),true);
            model.setAccessURL(getResources().getString(R.string.acloginhost));

            model.select(new PostData()
                    .add("m", "User")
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
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Status 0 is treated as failure and shown in a dialog, using the server text or a
            // retry message when it is empty. Any other status shows the success toast.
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

    /**
     * Calls WifiManager's getWifiApState by reflection and treats the values 3 and 13 as on. Any
     * reflection or cast failure yields false.
     */
    public boolean getWifiApState() {
		boolean bFlag;
        try
        {
            WifiManager localWifiManager = (WifiManager)getActivity().getSystemService("wifi");
            int i = ((Integer)localWifiManager.getClass().getMethod("getWifiApState").invoke(localWifiManager)).intValue();
            if (3 == i || 13 == i) bFlag = true;
            else bFlag = false;
        }catch (Exception localException){
            bFlag = false;
        }
        return bFlag;
    }

    public boolean isWifiConnect()
	{
		boolean bFlag;
        // Network type 1 is ConnectivityManager.TYPE_WIFI, so this reports whether the Wi-Fi link
        // is connected.
        NetworkInfo localNetworkInfo = ((ConnectivityManager)getActivity().getSystemService("connectivity")).getNetworkInfo(1);
        if (localNetworkInfo.isConnected()) bFlag = true;
        else bFlag = false;
		return bFlag;
	}
	
	/**
	 * Returns true only when the installed versionCode of PACKAGE_NAME is greater than the stored
	 * one, and then stores the new value. For example, stored 0 and installed 5 gives true once;
	 * later calls give false. A missing package is logged and gives false.
	 */
	private boolean isFirstOpen()
	{
	      boolean bResult=false;
	      try{
	          PackageInfo pi = getActivity().getPackageManager().getPackageInfo(PACKAGE_NAME, 0); 
	          int currentVersion = pi.versionCode;
		      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());  
		      int lastVersion = prefs.getInt(FIRST_OPEN_KEY, 0);
		      if(currentVersion > lastVersion )
		      {
		    	  bResult=true;
		    	  prefs.edit().putInt(FIRST_OPEN_KEY, currentVersion).commit();
		      }  
	      } catch (PackageManager.NameNotFoundException e) {  
	    	  Log.w("way", e);  
	      } 
	      return bResult;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must run before initView so that scan filtering and init use the configured prefix.
        WIFI_AP_HEADER=getResources().getString(R.string.acname);
        setHeader("免费WIFI","刷新");
        m_wtSearchProcess=new WTSearchProcess();
		m_wiFiAdmin=WifiAdmin.getInstance(getActivity());
        initView();
        Button btnSignNow=(Button)findViewById(R.id.btnSignNow);
        btnSignNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    HashMap< String,String > map = new HashMap< String, String >();
                    map.put("title","WI-FI认证");
                    UMEventHelper.onEvent(getActivity(), UMEventHelper.wifi_auth,map);
                }catch(Exception ex){

                }
            wlanAuth();
            }
        });
    }
	
    @Override
    public void onResume() {
        super.onResume();
        int nDb = m_wiFiAdmin.getWifiInfo().getRssi();
        Log.e("nimei","Rssi: "+nDb+" "+ WifiManager.calculateSignalLevel(nDb,4));  //计算dB值
        m_wTAdapter.notifyDataSetChanged();
		// On the first open after a version change init is skipped, so no automatic search runs
		// and the list waits for the refresh button.
		if(!m_isFirstOpen) init();
    }
		
    @Override
    public void onStop() {
        super.onStop();
        // Stopping both timers keeps them from posting to views after the activity has left the
        // screen.
        if(m_wtSearchProcess!=null) m_wtSearchProcess.stop();
        loadingHandle.removeCallbacks(loadingThread);
    }

    @Override
    public void onDestroy(){
    	super.onDestroy();
    	// Removed here to match the registration in initView, so broadcasts no longer reach this
    	// activity.
    	WifiBroadcast.ehList.remove(this);
    }
    
	private void initView() {
		m_isFirstOpen=isFirstOpen();
		m_listVWT=(ListView)findViewById(R.id.wt_list_wt_main);
		m_wTAdapter=new WifiAdapter(getActivity(),m_listWifi);
		m_wTAdapter.setHandler(handler);
		m_listVWT.setAdapter(m_wTAdapter);
        // The header's right button, labelled refresh in onCreate, starts or restarts a search.
        topMenu.topMenuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
		m_textVWTPrompt=(TextView)findViewById(R.id.wt_prompt_wt_main);
        llLoading=(RelativeLayout)findViewById(R.id.llLoading);
        txtLoading=(TextView)findViewById(R.id.txtLoading);

		WifiBroadcast.ehList.add(this);
	}


    /**
     * When no search is running and the device is acting as an access point, it returns early
     * without scanning or resetting the countdown. Otherwise it turns Wi-Fi on if needed, shows
     * the searching prompt and starts a scan with a fresh ten-second timeout. A search already
     * running is restarted the same way. Both paths then reset the countdown to defaultCountdown
     * and start it immediately.
     */
    public void search(){
        if(!m_wtSearchProcess.running)
        {
            if(m_wiFiAdmin.getWifiApState()==13||m_wiFiAdmin.getWifiApState()==3)
            {
                wTOperateEnum=m_nWTConnectResult;
                return;
            }
            if(!m_wiFiAdmin.mWifiManager.isWifiEnabled())  m_wiFiAdmin.OpenWifi();
            m_textVWTPrompt.setVisibility(View.VISIBLE);
            llLoading.setVisibility(m_textVWTPrompt.getVisibility());
            m_textVWTPrompt.setText(R.string.wt_searching);
            m_wiFiAdmin.startScan();
            m_wtSearchProcess.start();
        } else {
            m_wtSearchProcess.stop();
            m_wiFiAdmin.startScan();
            m_wtSearchProcess.start();
        }
        txtLoading.setText("" + defaultCountdown);
        loadingHandle.removeCallbacks(loadingThread);
        countdown=defaultCountdown;
        loadingHandle.sendEmptyMessage(1);
        loadingHandle.postDelayed(loadingThread, 1000);
    }
    
    public String getLocalHostName()
    {
    	 String brand=android.os.Build.BRAND;  
    	 String phoneName=android.os.Build.MODEL;  
    	 // Prefixes the brand unless the model already contains it, ignoring case. Brand "Acme"
    	 // with model "X1" gives "Acme_X1", while model "ACME X1" is returned unchanged.
    	 if (-1 == phoneName.toUpperCase().indexOf(brand.toUpperCase()))  
    	 {  
    		 phoneName = brand+"_"+phoneName;  
    	 }  
    	 return phoneName;
    }
    
	private void init()
	{
		// With neither a Wi-Fi link nor an active access point, only a fresh search fills the
		// list.
		if(!isWifiConnect()&&!getWifiApState())
		{
			search();
		}
		// While connected, it starts a search and also shows the matching cached scan results at
		// once instead of waiting for the broadcast.
		if(isWifiConnect())
		{
			search();
			m_listWifi.clear();
			if(m_wiFiAdmin.mWifiManager.getScanResults()!=null)
			{
				int result=m_wiFiAdmin.mWifiManager.getScanResults().size();
				for(int i=0;i<result;i++)
				{
			        if(m_wiFiAdmin.mWifiManager.getScanResults().get(i).SSID.startsWith(WIFI_AP_HEADER))
			        {
			        	m_listWifi.add(m_wiFiAdmin.mWifiManager.getScanResults().get(i));
			        }
				}
				Log.i("way", "wifi size:"+m_wiFiAdmin.mWifiManager.getScanResults().size());
			}
			m_wTAdapter.setData(m_listWifi);
			m_wTAdapter.notifyDataSetChanged();
		}
		// When the device's own access point carries the prefix, the searching prompt and
		// countdown are hidden.
		if(getWifiApState())
		{
			if(m_wiFiAdmin.getApSSID().startsWith(WIFI_AP_HEADER))
			{
				m_textVWTPrompt.setVisibility(View.GONE);
                llLoading.setVisibility(m_textVWTPrompt.getVisibility());
                loadingHandle.removeCallbacks(loadingThread);
			}
		}
		
	}
    
	/**
	 * Timeout watcher polled every 10 ms. Once ten seconds have passed since start, it posts
	 * m_nWTSearchTimeOut on every poll until running becomes false. The handler's timeout case
	 * calls stop, which ends the loop.
	 */
	class WTSearchProcess implements Runnable
	{
		public boolean running=false;
		private Thread thread=null;
		private long startTime=0;
		public void run() 
		{
			while(running)
			{
				if((System.currentTimeMillis()-startTime)>=10000)
				{
					Message msg=handler.obtainMessage(m_nWTSearchTimeOut);
					handler.sendMessage(msg);
				}
				try {
					Thread.sleep(10);
				} catch (Exception e) {	}
			}
		}
		/**
		 * Sets running and startTime before the thread starts, so the first poll does not see a
		 * stale start time.
		 */
		public void start()
		{
			thread=new Thread(this);
			running=true;
			startTime=System.currentTimeMillis();
			thread.start();
		}
		/**
		 * Only clears the flag; the thread leaves its loop at its next check, within about 10 ms.
		 */
		public void stop()
		{
			running=false;
			thread=null;
			startTime=0;
		}
	}

    /**
     * WifiBroadcast callbacks are forwarded as handler messages, so list and view updates happen
     * on the thread that owns handler.
     */
    @Override
	public void handleConnectChange() {
		Message msg=handler.obtainMessage(m_nWTConnectResult);
		handler.sendMessage(msg);
	}

	@Override
	public void scanResultsAvailable() {
		Message msg=handler.obtainMessage(m_nWTScanResult);
		handler.sendMessage(msg);
	}

	@Override
	public void wifiStatusNotification() {
		 m_wiFiAdmin.mWifiManager.getWifiState();
	}

	@Override
	public int getContentView() {
		return R.layout.activity_wifi;
	}
}
