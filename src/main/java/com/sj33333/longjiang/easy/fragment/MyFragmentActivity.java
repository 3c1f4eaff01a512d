/*
 * Base activity that the app's screens extend. onCreate hides the title bar and keyboard, checks
 * connectivity, measures the screen, opens the shared preferences, builds one reusable toast and
 * inflates the layout id a subclass returns from getContentView. Subclasses then use the shared
 * helpers for toasts, the progress dialog, the header, the keyboard, network state and
 * double-click filtering. authError clears the stored user and hands the message to a main-thread
 * handler that offers a route to FastLoginActivity.
 */
package com.sj33333.longjiang.easy.fragment;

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
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.sj33333.longjiang.easy.FastLoginActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Session;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.component.TopMenuHeader;
import com.sj33333.longjiang.easy.model.Model;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.transform.Templates;

public class MyFragmentActivity extends FragmentActivity {
	protected Toast mToast;
	protected TopMenuHeader topMenu;
	protected ProgressDialog progressDialog;//进度对话框
	protected PostData postData;// 第一次请求列表信息列表类
	/**
	 * Set true by onRestart and never cleared here, so it marks an instance that has come back
	 * from the stopped state at least once.
	 */
	protected boolean restart = false;
	protected SharedPreferences sp;//配置
	protected SharedPreferences.Editor editor;//配置编辑
	protected DisplayMetrics dm;
	protected int widthOfScreen = 0;//当前屏幕宽度
	protected int heightOfScreen = 0;//当前屏幕高度
	/**
	 * Both network fields change only when checkNetworkState runs, so they reflect the last check,
	 * not the live connection.
	 */
	protected boolean networkState = false;//当前网络状态
	protected String networkName = "";//网络类型（仅WIFI时有值）
	/**
	 * Created lazily by autoShowKeyBroad; onPause hides the keyboard for every field added to it.
	 */
	private List<EditText> editTextList;//输入框列表
	protected View mView;
	protected Model mModel;
	private static long lastClickTime = 0;
	protected Templates templates;
	protected Session session;
	
	protected Context getActivity(){
		return this;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 设置当前网络状态
		checkNetworkState();
		uMengSetting();

		dm = new DisplayMetrics();
		try {
			// If this throws, dm keeps its default zero sizes, so widthOfScreen and heightOfScreen
			// below become 0.
			getWindowManager().getDefaultDisplay().getMetrics(dm);

		} catch (Exception ex) {
			Log.d("Common", "get the Metrics Error!");
		}
		heightOfScreen = dm.heightPixels;
		widthOfScreen = dm.widthPixels;

		sp = getSharedPreferences(Common.getSharedPreferencesFile(),
				Context.MODE_PRIVATE);
		editor = sp.edit();
		postData = new PostData();
		mToast = new Toast(this);
		// The toast shows the message view taken from R.layout.toast; showToast only changes text
		// and duration on this one instance, so repeated tips reuse it.
		mToast.setView(getLayoutInflater().inflate(R.layout.toast,null).findViewById(android.R.id.message));
		try{
			// With the base getContentView returning 0, inflation fails and the catch shows a
			// toast and finishes the activity, so each subclass must return a real layout id.
			mView = View.inflate(this, getContentView(), null);
			setContentView(mView);
		}catch(Exception e){
			showToast("页面加载失败，请重新打开");
			this.finish();
		}
	}

	@Override
	public void finish() {
		hideToast();
		super.finish();
	}

	protected int getContentView() {
		return 0;
	};

	@Override
	public void onRestart() {
		super.onRestart();
		restart = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 使输入框失去焦点并隐藏键盘
		if (editTextList != null && editTextList.size() > 0) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			for (EditText ed : editTextList) {
				imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
			}
		}
		
		MobclickAgent.onPause(this);
	}

	/** 设置当前网络状态, 代码执行后到程序关闭前不会实时更新状态, 必须重新设置 */
	public boolean checkNetworkState() {
		// During onCreate this runs before mToast is built, so the no-network toast is dropped
		// there by showToast's null check; later calls show it.
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		networkName = "";
		if (networkinfo == null || !networkinfo.isAvailable()) {
			// 网络不可用
			showToast(R.string.network_error);
			networkState = false;
			return false;
		} else {
			if (networkinfo.getTypeName().equals("WIFI")) {
				networkName = networkinfo.getTypeName();
			}
			networkState = true;
			return true;
		}
	}

	public void uMengSetting() {
	}

	public Session getSession() {
		return (Session) getApplication();
	}

	/**
	 * Created during construction on the main thread, so authError can be called from any thread
	 * and the dialog is still built on the main thread.
	 */
	Handler authHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String className = this.getClass().getSimpleName();
			Log.e("nimei", "类名: "+className);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("温馨提示");
			builder.setMessage(msg.obj.toString());
			builder.setPositiveButton("重新登录",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							Intent intent = new Intent(
									getActivity(),
									FastLoginActivity.class);
							getActivity()
									.startActivity(intent);
						}
					});
			builder.setNegativeButton("我知道了", null);
			builder.setCancelable(false);
			builder.show();
		}
	};
	/** 用户信息异常处理 */
	public void authError(String message){
		// The stored user is cleared before the dialog appears, whichever button is then pressed.
		Session.setUserInfo(null, getActivity());
		Message msg = new Message();
		msg.obj = message;
		msg.what = 0;
		authHandler.sendMessage(msg);
	}
	/**
	 * 是否允许加载图片: 有网络、非WIFI且关闭了图片开关时返回false
	 */
	boolean isWIFI() {
		// False only when a network is up, it is not WIFI and photoOn (default true) is false:
		// mobile data with photoOn off gives false, while WIFI, no network or photoOn on give
		// true.
		if (checkNetworkState()
				&& !networkName.toUpperCase().equals("WIFI")
				&& !sp.getBoolean("photoOn", true)) {
			Log.d("nimei", "当前网络状态：2/3G");
			return false;
		} else {
			Log.d("nimei", "当前网络状态："+networkName+sp.getBoolean("photoOn", true));
		}
		return true;
	}

	protected TopMenuHeader setHeader(String title) {
		// Wraps the window's decor view, so the header views must already be in the layout set in
		// onCreate.
		topMenu = new TopMenuHeader(getWindow().getDecorView());
		topMenu.topMenuTitle.setText(title);
		topMenu.topMenuRight.setVisibility(View.GONE);
		topMenu.topMenuLeft.setOnClickListener(back());
		return topMenu;
	}

	/** 返回键的监听事件 */
	public View.OnClickListener back() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
	}

	public void showToast(String tip) {
		showToast(tip, Toast.LENGTH_LONG);
	}

	protected void showToast(int resId) {
		showToast(getResources().getString(resId),Toast.LENGTH_LONG);
	}

	protected void showToast(int resId, int time) {
		showToast(getResources().getString(resId), time);
	}

	protected void showToast(String tip, int time) {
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

	/** 收起键盘 */
	public void KeyBoardCancle() {
		// peekDecorView returns null when the window has no decor view yet, and then nothing is
		// hidden.
		View view = getWindow().peekDecorView(); // 获取焦点
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// 隐藏虚拟键盘
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
					0);
		}
	}

	/** 自动弹出键盘 */
	public void autoShowKeyBroad(final View v) {
		v.requestFocus();
		// The keyboard is shown 300 ms later on the Timer's background thread, after the focus
		// request above.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}, 300);
		// v must be an EditText or the cast below throws, after the keyboard task is already
		// scheduled.
		if (editTextList == null) {
			editTextList = new ArrayList<EditText>();
		}
		editTextList.add((EditText) v);
	}

	/** 快速双击 */
	public static boolean isFastDoubleClick() {
		// A click within 1000 ms of the last accepted one returns true without moving
		// lastClickTime: clicks at t, t+500 and t+1200 give false, true, false.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	protected void hideProgressDialog(){
		// Both dialog helpers skip a null dialog and act only when the showing state differs; a
		// window failure is logged instead of thrown.
		if(progressDialog != null && progressDialog.isShowing()){
			try{
				progressDialog.dismiss();
			}catch(Exception ex){
				Log.e("Common", "WindowManager.BadTokenException");
			}
		}
	}

	protected void showProgressDialog(){
		if(progressDialog != null && !progressDialog.isShowing()){
			try{
				progressDialog.show();
			}catch(Exception ex){
				Log.e("Common", "WindowManager.BadTokenException");
			}
		}
	}
}
