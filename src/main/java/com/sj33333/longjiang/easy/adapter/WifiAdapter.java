/*
 * Lists scanned Wi-Fi networks as rows showing the name, a signal icon and either a connect label
 * or a connected layout. Tapping connect may ask for a password, then connect() registers a
 * configuration and polls the supplicant state every 100 ms on a Timer thread. The poller posts
 * codes 1 to 5 to handler, which shows a toast and forwards outcomes to notifyHanlder. Tapping the
 * connected layout disconnects; when the SSID equals R.string.acname, a worker thread first sends
 * a logout request through Model and logoutHandler reports the result. setHandler must be called
 * before any connection finishes or logout is tapped, since notifyHanlder is used without a null
 * check.
 */
package com.sj33333.longjiang.easy.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.longjiang.easy.widget.WifiAdmin;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WifiAdapter extends BaseAdapter{
	/**
	 * Backing list read by getCount, getItem and getView; setData swaps it, and it must be
	 * non-null because size() is called unguarded.
	 */
	private List<ScanResult> mList;
	private LayoutInflater mInflater;
	private Context mContext;
	private WifiAdmin wifiAdmin;
	/**
	 * Receives outcome codes: 3 or 4 after a connection completes, and 5 one second after a logout
	 * attempt.
	 */
	protected Handler notifyHanlder;
	protected ProgressDialog progressDialog;
	/**
	 * One reused toast, so successive progress tips replace the text instead of queueing separate
	 * toasts.
	 */
	protected Toast toast;
	
	
	/**
	 * Created without a looper argument, so it runs on the thread that built the adapter; the
	 * Timer thread posts here so toasts appear on that thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg)
		{
			String tip = "";
			if(msg.what == 1){
				tip = "正在进行身份认证...";
			}
			else if(msg.what == 2){
				tip = "正在获取IP地址...";
			}
			else if(msg.what == 3){
				// Code 3 means connected with an IP; the quote-stripped current SSID decides
				// whether 3 or 4 is forwarded.
				if(wifiAdmin.getSSID().replace("\"", "").
						equals(mContext.getResources().getString(R.string.acname))){
					tip = msg.obj.toString() + " 正在认证..";
					notifyHanlder.sendEmptyMessage(3);
				}
				else{
					tip = msg.obj.toString() + " 连接成功！";
					notifyHanlder.sendEmptyMessage(4);
				}
			}
			else if(msg.what == 4){
				tip = "密码错误!";
				// Code 4 is only sent after a disconnect that followed a handshake, so the saved
				// network is removed and the next tap asks for a password again.
				wifiAdmin.removeNetwork(msg.obj.toString());
			}
			else if(msg.what == 5){
				tip = msg.obj.toString() + " 连接失败!";
			}
			toast.setText(tip);
			toast.show();
		}
	};
	/**
	 * 退出线程
	 */
	Runnable logoutThread = new Runnable(){
		// Runs off the UI thread because model.select performs the request synchronously; the IP
		// is read before disconnecting so the request carries the address still assigned.
		public void run() {
			Log.e("nimei", "SSID and IP: " + wifiAdmin.getSSID() + " " + WifiAdmin.intToIp(wifiAdmin.getIPAddress()));
			Model model = new Model(mContext, true);
			model.setAccessURL(mContext.getResources().getString(R.string.acloginhost));
			PostData postData = new PostData();
			postData.add("m", "User").add("a", "logout").
			add("wlanuserip", WifiAdmin.intToIp(wifiAdmin.getIPAddress())).
			add("ssid", wifiAdmin.getSSID().replace("\"", "")).
			add("device_id", DeviceManager.getOpenUDID(mContext)).
			add("ajax", "1");
			model.select(postData);
			Message msg = new Message();
			msg.what = model.getStatus();
			msg.obj = model.getInfo();
			// Status becomes msg.what and info msg.obj, which logoutHandler uses to choose between
			// a dialog and a toast.
			logoutHandler.sendMessage(msg);
			wifiAdmin.disconnectWifi(wifiAdmin.getWifiInfo().getNetworkId());
		}
	};
	/**
	 * 退出消息处理
	 */
	private Handler logoutHandler = new Handler(){
		public void handleMessage(Message msg){
			// Status 0 shows a dialog with the returned info, or a fallback text when the info is
			// empty; any other status shows it as a toast.
			if(progressDialog.isShowing()) progressDialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			if(msg.what == 0){
				builder.setTitle("温馨提示");
				String tip = msg.obj.toString();
				if(msg.obj.toString().length() == 0) tip = "下线失败，请重试!!";
				builder.setMessage(tip);
				builder.setPositiveButton("确定", null);
				builder.show();
			}
			else{
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
			}
			// Sent in both branches, delayed by 1000 ms.
			notifyHanlder.sendEmptyMessageDelayed(5, 1000);
		}
	};
	
	/**
	 * 构造方法
	 * @param context
	 * @param list
	 */
	public WifiAdapter(Context context, List<ScanResult> list) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(context);
		wifiAdmin = WifiAdmin.getInstance(context);
		toast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
	}
	
	public void setHandler(Handler mHandler){
		this.notifyHanlder = mHandler;
	}
	
	public void setData(List<ScanResult> list){   
        this.mList = list;
        Log.i("way", "mList length = " + mList.size());
        // Without this notification the list would keep drawing rows from the old data.
        this.notifyDataSetChanged();
    } 
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// IDs are positions, so they are not stable across setData calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
        final ScanResult scanResult = mList.get(position);
        // A view is inflated only when there is no recycled one; otherwise the holder stored in
        // its tag avoids repeated findViewById calls.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_wifi, null);
            holder.textVName = (TextView)convertView.findViewById(R.id.name_text_wtitem);  //wifi名字
            holder.textConnect = (TextView)convertView.findViewById(R.id.connect_text_wtitem); //连接文字
            holder.linearLConnectOk = (LinearLayout)convertView.findViewById(R.id.connect_ok_layout_wtitem);  //连接成功收到的按钮
            holder.progressBConnecting = (ProgressBar)convertView.findViewById(R.id.connecting_progressBar_wtitem); //正在连接中的动画
            holder.imgLevel = (ImageView)convertView.findViewById(R.id.level_img_wfitem); //信号强度
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Listeners are reattached on every bind so they capture this position's scanResult and
        // holder, not those of the row the view was recycled from.
        holder.textConnect.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Only security types 1 and 2 without a saved configuration prompt for a password;
				// every other case connects with a null password.
				final int type = WifiAdmin.getSecurity(scanResult);
				// 加密网络且未保存配置时先输入密码
				if ((type == 1 || type == 2) &&
						!wifiAdmin.inWifiConfiguration(scanResult.SSID)){
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					final EditText editText = new EditText(mContext);
					editText.setHint("请输入密码!");
					builder.setView(editText);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							// A password shorter than 8 characters only shows a toast; the dialog
							// still closes and no connection is attempted.
							if(editText.getText().toString().length()<8)
								Toast.makeText(mContext, "密码至少8位!", Toast.LENGTH_LONG).show();
							else
							{
								Log.e("nimei", "去连接：" + scanResult.SSID);
								connect(holder, scanResult, type, editText.getText().toString());
							}
						}
					});
					builder.setNegativeButton("取消", null);
					builder.show();
				}
				else{
					connect(holder, scanResult, type, null);
				}
				
			}
		});
        /***
         * 注销按钮
         */
        holder.linearLConnectOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the network named by R.string.acname goes through the logout request and
				// progress dialog; others disconnect directly.
				if(wifiAdmin.getSSID().replace("\"", "").
						equals(mContext.getResources().getString(R.string.acname))){ 
					progressDialog = new ProgressDialog(mContext);
					progressDialog.setCancelable(false);
					progressDialog.setMessage("正在断开连接..");
					progressDialog.show();
					Thread t1 = new Thread(logoutThread);
					t1.start();
				}
				else
					wifiAdmin.disconnectWifi(wifiAdmin.getWifiInfo().getNetworkId());
				// The row switches to the spinner until the next bind works out its state again.
				holder.textConnect.setVisibility(View.GONE);
				holder.progressBConnecting.setVisibility(View.VISIBLE);
				holder.linearLConnectOk.setVisibility(View.GONE);
			}
		});
        // All three are hidden first because a recycled view keeps the previous row's visibility;
        // at most one of the connect label or connected layout is shown again below.
        holder.textConnect.setVisibility(View.GONE);
        holder.progressBConnecting.setVisibility(View.GONE);
        holder.linearLConnectOk.setVisibility(View.GONE);
        holder.textVName.setText(scanResult.SSID);
        int level = scanResult.level;
        String info = level + " " + WifiManager.calculateSignalLevel(level, 3) +
        		" " + WifiManager.calculateSignalLevel(level, 4);
        // With 4 levels the result is 0 to 3 and picks the icon level; a strong signal such as -50
        // dBm gives 3.
        holder.imgLevel.setImageLevel(WifiManager.calculateSignalLevel(level, 4));
        if (wifiAdmin.inWifiConfiguration(scanResult.SSID)
      		   || scanResult.capabilities.equals(""));
        WifiInfo wifiInfo = wifiAdmin.getWifiInfo();
        if(wifiInfo != null){
        	try{
        		// WifiInfo wraps the SSID in quotes, so they are stripped; the BSSID must also
        		// match, so another access point with the same name shows the connect label.
        		if(wifiInfo.getSSID() != null && wifiInfo.getSSID().replace("\"", "").equals(scanResult.SSID)
        			&& wifiInfo.getBSSID() != null && wifiInfo.getBSSID().equals(scanResult.BSSID)){
        			holder.linearLConnectOk.setVisibility(View.VISIBLE);
        		}
        		else
        			holder.textConnect.setVisibility(View.VISIBLE);
        	}
        	catch(NullPointerException e)
        	{
        		e.printStackTrace();
        	}
        }
		return convertView;
	}
	
	public final class ViewHolder{
        public TextView textVName;
        public TextView textConnect;
        public LinearLayout linearLConnectOk;
        public ProgressBar progressBConnecting;
        public ImageView imgLevel;
    }
		
	private void connect(final ViewHolder viewHolder, final ScanResult scanResult, final int type,
			final String password)
	{
		WifiConfiguration wifiConfiguration =
    			wifiAdmin.createWifiInfo(scanResult.SSID, password, type, "wt");
		Log.e("nimei", "SSID: "+wifiConfiguration.SSID);
    	// The row turns into a spinner as soon as the configuration is added.
    	wifiAdmin.addNetwork(wifiConfiguration);
    	viewHolder.textConnect.setVisibility(View.GONE);
    	viewHolder.progressBConnecting.setVisibility(View.VISIBLE);
    	viewHolder.linearLConnectOk.setVisibility(View.GONE);
    	// A single Message is reused; every result path cancels the timer, so it is sent once.
    	final Message msg = new Message();
    	final Timer timer = new Timer();
    	// 每100毫秒轮询一次连接状态，30秒后超时
    	final TimerTask timerTask = new TimerTask() {
    		int i = 0;
    		// Tells a failed authentication, a disconnect after FOUR_WAY_HANDSHAKE, apart from a
    		// disconnect before the handshake started.
    		boolean handshake = false;
    		ConnectivityManager connManager = (ConnectivityManager)mContext.
    				getSystemService(Context.CONNECTIVITY_SERVICE);
			public void run() {
				WifiInfo wifiInfo = wifiAdmin.getWifiInfo();
				Log.e("nimei", "状态：" + wifiInfo.getSupplicantState());
				if (wifiInfo.getSupplicantState() != null){
	    			if(wifiInfo.getSupplicantState() == SupplicantState.SCANNING){
	    				handler.sendEmptyMessage(1);
	    				Log.e("nimei", "正在进行身份认证...");
	    			}
	    			else if(wifiInfo.getSupplicantState() == SupplicantState.COMPLETED){
	    				// COMPLETED with an IP of 0 means the address is still pending, so code 2
	    				// is posted and polling continues.
	    				if(wifiInfo.getIpAddress() != 0)
	    				{
	    					timer.cancel();
		    				msg.what = 3;
		    	    		msg.obj = scanResult.SSID;
		    				handler.sendMessage(msg);
		    				return;
	    				}else{handler.sendEmptyMessage(2); Log.e("nimei", "正在获取IP地址...");}
	    			}
	    			else if(wifiInfo.getSupplicantState() == SupplicantState.FOUR_WAY_HANDSHAKE){
	    				handshake = true;
	    			}
	    			else if(handshake && wifiInfo.getSupplicantState() == SupplicantState.DISCONNECTED){
	    				timer.cancel();
	    				msg.what = 4;
	    	    		msg.obj = scanResult.SSID;
	    				handler.sendMessage(msg);
	    				return;
	    			}
				}
    			// i counts elapsed milliseconds; after 301 ticks it reaches 30100, exceeds 30000
    			// and the attempt is reported as failed with code 5.
    			i=i + 100;
				if(i>30000){
					msg.what = 5;
					msg.obj = scanResult.SSID;
					handler.sendMessage(msg);
					Log.e("nimei", "连接结束");
					timer.cancel();
				}
			}
		};
		// First run after 100 ms, then every 100 ms on the Timer's own thread until one of the
		// cancel calls.
		timer.scheduleAtFixedRate(timerTask, 100, 100);
	}
}
