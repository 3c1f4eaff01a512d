/*
 * Base activity that gives subclasses shared setup and helpers. onCreate registers the activity
 * with SysApplication and hides the title and keyboard. It then inflates the layout id from
 * getContentView(), reads network state and screen size, opens the shared preferences and creates
 * an empty PostData. Subclasses plug in by overriding getContentView(), uMengSetting() and
 * rightButtonOnClick(). The toast, header, network and dialog helpers rely on fields set in
 * onCreate, so they belong after super.onCreate. authError() clears the stored user and, through
 * authHandler, shows a re-login dialog on the thread that created the activity.
 */
package com.sj33333.longjiang.easy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.SysApplication;
import com.sj33333.longjiang.easy.component.TopMenuHeader;
import com.sj33333.longjiang.easy.model.Model;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import javax.xml.transform.Templates;

public class MyActivity extends Activity {

	protected PostData postData;
	protected SharedPreferences sp;
	protected SharedPreferences.Editor editor;
	protected ProgressDialog progressDialog;
	protected TopMenuHeader topMenu;
	/**
	 * Static, so one timestamp is shared by every activity in the process; isFastDoubleClick reads
	 * and updates it.
	 */
	protected static long lastClickTime = 0;
	protected Session session;
	protected Toast mToast;
	protected Model mModel;
	protected Templates templates;
	/**
	 * Set to true by onRestart when the activity comes back from the stopped state; it is never
	 * reset here.
	 */
	protected boolean restart=false;
	protected DisplayMetrics dm;
	/**
	 * Pixel size of the default display, filled in onCreate from dm; both stay 0 until then.
	 */
	protected int widthOfScreen = 0, heightOfScreen = 0;
	protected boolean networkState = false;
	/**
	 * Holds "WIFI" after checkNetworkState sees an available network whose type name is exactly
	 * "WIFI"; otherwise it is empty.
	 */
	protected String networkName = "";
	protected View mView;
    protected void onCreate(Bundle savedInstanceState) {
    	
            super.onCreate(savedInstanceState);
            SysApplication.getInstance().addActivity(this);
            // requestWindowFeature has to run before setContentView, which is why it comes ahead
            // of the inflation below.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		   this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
		   /* 创建Toast */
		   mToast = new Toast(MyActivity.this); 
		   // The toast's view is the TextView carrying android.R.id.message, the id Toast.setText
		   // looks up, so showToast can change its text.
		   mToast.setView(getLayoutInflater().inflate(R.layout.toast, null).findViewById(android.R.id.message)); 
		   
		   try {
				// getContentView() returns 0 unless a subclass overrides it, and 0 names no
				// layout. A failed inflation ends with a toast and finish(), and the return skips
				// the rest of setup, leaving sp, editor and postData null.
				mView = View.inflate(MyActivity.this, getContentView(), null);
				setContentView(mView);
		   } catch (Exception e) {
				showToast("页面加载失败，请重新打开");
				finish();
				return;
			}
		   
		   // Shows the network error toast when offline and stores the result in networkState,
		   // which MyGridActivity passes to its Model.
		   checkNetworkState();	 
		   uMengSetting();
		   dm = new DisplayMetrics();
			try {
				getWindowManager().getDefaultDisplay().getMetrics(dm);
			} catch (Exception ex) {
				Log.d("Common", "get the Metrics Error!");
			}
			heightOfScreen = dm.heightPixels;			
			widthOfScreen = dm.widthPixels;
			Log.e("Common", "densityDpi:" + dm.densityDpi + " width:" + widthOfScreen + " height:" + heightOfScreen);
			// Preferences come from the application context under the file name Common supplies,
			// so all activities share one store; editor is kept for subclasses to write and
			// commit.
			sp = getApplicationContext().getSharedPreferences(Common.getSharedPreferencesFile(), MODE_PRIVATE);
		    editor = sp.edit();	
            postData = new PostData();

    }
    
	public void onRestart(){
		 super.onRestart();
		 restart=true;
		}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// hide in activity
        hideKeyBoard();
		// hide in activity end
		MobclickAgent.onPause(this);
	}
	
	
	@Override
	public void finish() {
		// Cancels any visible toast so it does not stay on screen after the activity closes.
		hideToast();
		super.finish();
	}
	
	/**
	 * Subclasses return their layout resource id; the default 0 makes onCreate show a failure
	 * toast and finish.
	 */
	protected int getContentView() {
		return 0;
	}
	
	public boolean checkNetworkState() {
		return checkNetworkState(true);
	}
	
	/**
	 * 检查网络状态。
	 */
	
	public boolean checkNetworkState(boolean boo){
		// Returns the same value it stores in networkState; boo only decides whether the offline
		// toast is shown. A null active network and an unavailable one are treated alike.
		boolean flag = true;
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		
		networkName = "";
		if (networkinfo == null || !networkinfo.isAvailable()) {
			if (boo){
				showToast(R.string.network_error, Toast.LENGTH_LONG);
			}			
			networkState = false;
			flag = false;
		}else{
			
			if (networkinfo.getTypeName().equals("WIFI")) {
				networkName = networkinfo.getTypeName();
			}
			networkState = true;
		}
		
		return flag;
	}
    
    public void uMengSetting(){
    	
    }

    /**
     * 继承自MyActivity 的子类,均可以通过getSession() 取得session.
     * @return  当前用户已经登录的session
     */
    public Session getSession()
    {
        // The cast holds only while the application object is a Session; otherwise it throws
        // ClassCastException.
        return (Session)getApplication();
    }
    public View.OnClickListener back(){
    	return new View.OnClickListener() {			
    		@Override
    		public void onClick(View v) {		
    			// The returned listener just closes the activity; each setHeader variant attaches
    			// it to the left header button.
    			finish();
    		}
    	};
    }
    
    boolean isWIFI()
    {
    	boolean isWifiNet=false;;
    	// True when there is no usable network, when the type name is Wi-Fi, or when the
    	// loadBigImg preference is true. Only an available non-Wi-Fi network with the preference
    	// off gives false. Reads sp, so it needs onCreate to have finished.
    	if(!checkNetworkState(false) || networkName.toUpperCase().equals("WIFI") || sp.getBoolean("loadBigImg", false))
    	{
    		Log.d("nimei", "当前网络状态：" + networkName + sp.getBoolean("loadBigImg", true));
    		isWifiNet=true;
    	}
    	else
    		Log.d("nimei", "当前网络状态：" + "2/3G");
    	return isWifiNet;
    }
    
    protected String getHostName(){
    	return this.getResources().getString(R.string.api_hostname);
    }
    
    protected TopMenuHeader setHeader(String title){
    	// Each setHeader builds a fresh TopMenuHeader over the decor view, so the layout must
    	// already be set, and the latest call replaces topMenu.
    	topMenu = new TopMenuHeader(getWindow().getDecorView());
    	topMenu.topMenuTitle.setText(title);
    	topMenu.topMenuRight.setVisibility(View.INVISIBLE);
		topMenu.topMenuLeft.setOnClickListener(back());
    	return topMenu;
    }
    
    protected TopMenuHeader setHeader(String title, int rightBgResourceId){
    	topMenu = new TopMenuHeader(getWindow().getDecorView());
    	topMenu.topMenuTitle.setText(title);
    	topMenu.topMenuLeft.setOnClickListener(back());
    	// The right button shows the given background resource and runs rightButtonOnClick().
    	topMenu.topMenuRight.setBackgroundResource(rightBgResourceId);
    	topMenu.topMenuRight.setOnClickListener(rightButtonOnClick());
    	topMenu.topMenuRight.setVisibility(View.VISIBLE);
    	return topMenu;
    }
    
    protected TopMenuHeader setHeader(String title, String rightTitle){
    	topMenu = new TopMenuHeader(getWindow().getDecorView());
    	topMenu.topMenuTitle.setText(title);
    	topMenu.topMenuLeft.setOnClickListener(back());
    	// Same as the resource variant, but the right button shows text instead of a background.
    	topMenu.topMenuRight.setText(rightTitle);
    	topMenu.topMenuRight.setVisibility(View.VISIBLE);
    	topMenu.topMenuRight.setOnClickListener(rightButtonOnClick());
    	
    	return topMenu;    	
    }

    protected TopMenuHeader setHeader(String title, int titleWidth, int leftWidth, int rightWidth){
    	topMenu = new TopMenuHeader(getWindow().getDecorView());
    	topMenu.topMenuTitle.setText(title);
    	topMenu.topMenuRight.setVisibility(View.INVISIBLE);
		topMenu.topMenuLeft.setOnClickListener(back());

    	return topMenu;
    }
    
	public void showToast(String tip) {
		showToast(tip, Toast.LENGTH_LONG);
	}
	
	protected void showToast(int resId) {
		showToast(getResources().getString(resId), Toast.LENGTH_LONG);
	}

	protected void showToast(int resId, int time) {
		showToast(getResources().getString(resId), time);
	}
	
	protected void showToast(String tip, int time) {
		// mToast is null only if onCreate has not reached its creation. The single toast is
		// reused, so a new message replaces the one on screen instead of queueing.
		if (mToast != null) {
			mToast.setDuration(time);
			mToast.setText(tip);
			mToast.show();
		}
	}

	protected void hideToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}
	
	protected static boolean isFastDoubleClick(){
		// Default window of 1000 ms.
		return isFastDoubleClick(1000);
	}
	
	protected static boolean isFastDoubleClick(long time){
		long currentTime = System.currentTimeMillis();
		long timeD = currentTime - lastClickTime;
		// Example: lastClickTime 5000 and now 5400 give timeD 400, inside (0, 1000), so it returns
		// true and keeps 5000. A click at 6100 gives 1100, returns false and stores 6100. A
		// difference of 0 counts as a new click.
		if(0 < timeD && timeD < time){
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}
	
	protected String getNetworkType(){		
		// Only two values: "wifi" when isWIFI() is true, which includes having no network, and
		// "23g" otherwise.
		String networktype = "23g";
		if (isWIFI()){
			networktype = "wifi";
		}
		return networktype;
	}
	
	/**
	 * 控制软键盘自动弹出
	 */
	public void autoShowKeyBroad(final View v){
		autoShowKeyBroad(v, 300);
	}
	
	public void autoShowKeyBroad(final View v, int time){
		v.requestFocus();
		// Each call creates a new Timer. The task runs on the timer's own thread after time
		// milliseconds (300 by default) and forces the soft keyboard open for v.
		Timer timer = new Timer(); 
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
			} 
		}, time);
	}
	
	public void hideKeyBoard(){
		  // peekDecorView returns null when the window has no decor yet, and then nothing is
		  // hidden.
		  View view = getWindow().peekDecorView();//当前的视图
		  if (view != null)

		  {
		    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		  
		  }
	}
	
	protected ProgressDialog createProgressDialog(){
		return createProgressDialog("数据加载中..", null, true);
	}
	
	protected ProgressDialog createProgressDialog(String message){
		return createProgressDialog(message, null, true);
	}
	
	protected ProgressDialog createProgressDialog(String message, String title){
		return createProgressDialog(message, title, true);
	}
	
	protected ProgressDialog createProgressDialog(String message, boolean cancelable){
		return createProgressDialog(message, null, cancelable);
	}
	
	protected ProgressDialog createProgressDialog(String message, String title, boolean cancelable){
		// Replaces the progressDialog field on each call, so showProgressDialog and
		// hideProgressDialog act on the most recently created dialog; nothing is shown here.
		progressDialog = new ProgressDialog(getActivity());
		if (title != null){
			progressDialog.setTitle(title);
		}
		progressDialog.setMessage(message);				
		progressDialog.setCancelable(cancelable);		
		return progressDialog;
	}
	
	protected void hideProgressDialog(){
		if (progressDialog != null && progressDialog.isShowing()){
			// dismiss and show are wrapped because the window may no longer be valid; the error is
			// only logged.
			try {
				progressDialog.dismiss();
			} catch (Exception ex) {
				Log.e("Common", "WindowManager.BadTokenException");
			}
		}
	}
	
	protected void showProgressDialog(){
		if (progressDialog != null && !progressDialog.isShowing()){
			try {
				progressDialog.show();
			} catch (Exception ex) {
				Log.e("Common", "WindowManager.BadTokenException");
			}
		}
	}
	
	protected Context getActivity(){
		// Context used for dialogs; subclasses may override it.
		return MyActivity.this;
	}
	
	protected View.OnClickListener rightButtonOnClick(){
		// The default right-button action does nothing; subclasses override it to react to the
		// header's right button.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		};
	}
	/**
	 * Created on the thread that builds the activity, normally the main thread, so authError can
	 * be called from any thread and the dialog still appears there.
	 */
	Handler authHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			String className = getClass().getSimpleName();
			Log.e("nimei", "类名: " + className);
			AlertDialog.Builder builder = new AlertDialog.Builder(MyActivity.this);

			builder.setTitle("温馨提示");
			// msg.obj carries the tip passed to authError. setCancelable(false) blocks back and
			// outside taps, so only the two buttons close it. The positive button starts
			// FastLoginActivity without finishing this one.
			builder.setMessage(msg.obj.toString());
			builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(MyActivity.this,
									FastLoginActivity.class);
							startActivity(intent);
						}
					});
			builder.setNegativeButton("我知道了", null);
			builder.setCancelable(false);
			builder.show();
		}

	};

	public void authError(String tip){
		// Clears the stored user info before the dialog is queued, so the user is already logged
		// out when it appears.
		Session.setUserInfo(null, MyActivity.this);
		Message msg = new Message();
		msg.obj = tip;
		msg.what =0;
		authHandler.sendMessage(msg);
	}
}
