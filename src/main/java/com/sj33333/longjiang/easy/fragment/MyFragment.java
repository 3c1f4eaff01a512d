/*
 * Base fragment that inflates its layout once in onCreate, keeps it in mView, and builds the top
 * header, toasts, progress dialogs and view lookups on that one view. Subclasses supply the layout
 * through getContentView and may override rightButtonOnClick to act on the header's right button.
 * It also caches the screen size in static fields, opens the app's shared preferences, reports
 * resume and pause to the Umeng analytics agent, and offers network, keyboard and double-click
 * checks.
 */
package com.sj33333.longjiang.easy.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Session;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.LogFormat;
import com.sj33333.longjiang.easy.component.TopMenuHeader;
import com.sj33333.longjiang.easy.model.Model;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class MyFragment extends Fragment implements AdapterView.OnItemClickListener
{
	protected TopMenuHeader topMenu;
	/**
	 * Shared by every fragment instance and filled by the first onCreate whose metrics lookup
	 * gives a non-zero width.
	 */
	static protected int widthOfScreen = 0, heightOfScreen = 0;
	protected ProgressDialog progressDialog;
	protected PostData postData;
	protected Model mModel;
	protected SharedPreferences sp;
	protected SharedPreferences.Editor editor;
	protected boolean networkState = false;
	protected String networkName = "";
	protected View mView;
	/**
	 * Static, so the double-click window spans all fragments.
	 */
	private static long lastClickTime = 0;
	
	/**
	 * isOnCreateView records that onCreateView has already handed out mView once.
	 */
	protected boolean isOnCreateView = false, dataInited = false;
	protected Toast mToast;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Inflated without a parent so onCreateView can return it; subclasses call setHeader and
		// findViewById on it right after super.onCreate.
		mView = View.inflate(getActivity(), getContentView(), null);
		mToast = new Toast(getActivity());
		// The toast's view is the message view itself; View.findViewById matches a view's own id,
		// so Toast.setText in showToast still finds it.
		mToast.setView(View.inflate(getActivity(), R.layout.toast, null).findViewById(android.R.id.message));
		// If getMetrics throws, dm stays at zero, widthOfScreen stays 0, and the next fragment's
		// onCreate tries again.
		if (widthOfScreen == 0)
		{
			DisplayMetrics dm = new DisplayMetrics();
			try
			{
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			}
			catch (Exception ex)
			{
				Log.d("Common", "get the Metrics Error!");
			}
			heightOfScreen = dm.heightPixels;
			widthOfScreen = dm.widthPixels;
		}
		sp = getActivity().getApplicationContext().getSharedPreferences(Common.getSharedPreferencesFile(), getActivity().MODE_PRIVATE);
		editor = sp.edit();
		postData = new PostData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The first call hands out the view inflated in onCreate as it is
		if (!isOnCreateView)
		{
			isOnCreateView = true;
			return mView;
		}
		// Later calls reuse the same view, detached first from its old parent because a view can
		// have only one parent and adding it again would throw.
		if (mView == null)
		{
			mView = LayoutInflater.from(getActivity()).inflate(getContentView(), null);
		}

		ViewGroup parent = (ViewGroup)mView.getParent();
		if (parent != null)
		{
			parent.removeView(mView);
		}
		return mView;
	}

	protected int getContentView()
	{
		// Subclasses must override this with the layout id that onCreate inflates.
		return 0;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause()
	{
		super.onPause();
		KeyBoardCancle();
		MobclickAgent.onPause(getActivity());
	}

	public boolean checkNetworkState()
	{
		return checkNetworkState(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

	public boolean checkNetworkState(boolean showToast)
	{
		boolean result = true;

		ConnectivityManager connectivity = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
		// Reset on each check, so networkName holds WIFI only when the last check found a WIFI
		// connection and stays empty otherwise.
		networkName = "";

		// 判断网络连接是否可用
		if (networkinfo == null || !networkinfo.isAvailable())
		{
			if (showToast)
				showToast(R.string.network_error, Toast.LENGTH_LONG);
			networkState = false;
			result = false;
		}
		else
		{
			if (networkinfo.getTypeName().equals("WIFI"))
				networkName = networkinfo.getTypeName();
			networkState = true;
		}
		

		return result;
	}

	public Session getSession()
	{
		return ((Session)getActivity().getApplication());
	}

	public void autoShowKeyBroad(final View v)
	{
		v.requestFocus();
		Timer timer = new Timer();
		// The keyboard is shown 300 ms after focus is requested, on the Timer's thread; the null
		// check covers a fragment detached during that delay.
		timer.schedule(new TimerTask()
		{
			public void run()
			{
				Context context = getActivity();
				if (context == null)
					return;
				InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}, 300);
	}

	public View.OnClickListener back()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getActivity().finish();
			}
		};
	}

	boolean isWIFI()
	{
		boolean result = false;
		// Returns false only when a connection exists, it is not WIFI, and the loadBigImg
		// preference is off; mobile data with loadBigImg unset gives false, while WIFI, loadBigImg
		// on, or no connection give true.
		if (checkNetworkState(false) && !networkName.toUpperCase().equals("WIFI") && !sp.getBoolean("loadBigImg", false))
		{
			Log.d(LogFormat.tag, "当前网络状态：2/3G");
		}
		else
		{
			Log.d(LogFormat.tag, "当前网络状态：" + networkName + sp.getBoolean("loadBigImg", true));
			result = true;
		}
		return result;
	}
	
	protected TopMenuHeader setHeader(String title)
	{
		topMenu = new TopMenuHeader(mView);
		topMenu.topMenuTitle.setText(title);
		topMenu.topMenuRight.setVisibility(View.INVISIBLE);
		topMenu.topMenuLeft.setOnClickListener(back());
		return topMenu;
	}
	
	protected TopMenuHeader setHeader(String title, int rightBgResourceId)
	{
		topMenu = new TopMenuHeader(mView);
		topMenu.topMenuTitle.setText(title);
		topMenu.topMenuLeft.setOnClickListener(back());
		topMenu.topMenuRight.setBackgroundResource(rightBgResourceId);
		topMenu.topMenuRight.setOnClickListener(rightButtonOnClick());
		topMenu.topMenuRight.setVisibility(View.VISIBLE);
		return topMenu;
	}
	
	protected TopMenuHeader setHeader(String title, String rightTitle)
	{
		topMenu = new TopMenuHeader(mView);
		topMenu.topMenuTitle.setText(title);
		topMenu.topMenuLeft.setOnClickListener(back());
		topMenu.topMenuRight.setText(rightTitle);
		topMenu.topMenuRight.setVisibility(View.VISIBLE);
		// The click handler comes from rightButtonOnClick, which does nothing unless a subclass
		// overrides it.
		topMenu.topMenuRight.setOnClickListener(rightButtonOnClick());
		return topMenu;
	}
	
	protected View.OnClickListener rightButtonOnClick()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				
			}
		};
	}
	
	protected TopMenuHeader setHeader(String title, int titleWidth, int leftWidth, int rightWidth)
	{
		topMenu = new TopMenuHeader(mView);
		topMenu.topMenuTitle.setText(title);
		topMenu.topMenuRight.setVisibility(View.INVISIBLE);
		topMenu.topMenuLeft.setOnClickListener(back());
		return topMenu;
	}
	
	protected String getHostName()
	{
		return Common.getHostName(getActivity());
	}
	
	public void showToast(String tip)
	{
		showToast(tip, Toast.LENGTH_LONG);
	}
	
	protected void showToast(int resId)
	{
		showToast(getResources().getString(resId), Toast.LENGTH_LONG);
	}
	
	protected void showToast(int resId, int time)
	{
		showToast(getResources().getString(resId), time);
	}

	protected void showToast(String tip, int time)
	{
		// One toast is reused, so a new message replaces the one showing instead of stacking;
		// nothing shows before onCreate has run.
		if (mToast != null)
		{
			mToast.setDuration(time);
			mToast.setText(tip);
			mToast.show();
		}
	}

	protected void hideToast()
	{
		if (mToast != null)
			mToast.cancel();
	}

	public static boolean isFastDoubleClick()
	{
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click under 1000 ms after the last accepted one returns true and leaves lastClickTime
		// alone; accepted at 0, then 500 gives true, then 1200 gives false and is recorded. An
		// equal timestamp also gives false.
		if (0 < timeD && timeD < 1000)
		{
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	protected String getNetworkType(){
		String networktype = "23g";
		if(isWIFI()){
			networktype = "wifi";
		}
		return networktype;
	}
	
	public void KeyBoardCancle()
	{
		// peekDecorView returns null before the window has a decor view, and then there is no
		// keyboard to hide.
		View view = getActivity().getWindow().peekDecorView();
		if (view != null)
		{
			InputMethodManager inputmanger = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	protected ProgressDialog createProgressDialog()
	{
		// The shorter overloads default to no title and a cancelable dialog.
		return createProgressDialog("数据加载中..", null, true);
	}

	protected ProgressDialog createProgressDialog(String message)
	{
		return createProgressDialog(message, null, true);
	}

	protected ProgressDialog createProgressDialog(String message, String title)
	{
		return createProgressDialog(message, title, true);
	}

	protected ProgressDialog createProgressDialog(String message, boolean cancelable)
	{
		return createProgressDialog(message, null, cancelable);
	}

	protected ProgressDialog createProgressDialog(String message, String title, boolean cancelable)
	{
		// Each call replaces progressDialog without showing it, so showProgressDialog and
		// hideProgressDialog act on the most recently created dialog.
		progressDialog = new ProgressDialog(getActivity());
		if (title != null)
			progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		return progressDialog;
	}

	protected void hideProgressDialog()
	{
		// Dismissing can throw once the activity window is gone; the error is logged and dropped.
		if (progressDialog != null && progressDialog.isShowing())
			try
			{
				progressDialog.dismiss();
			}
			catch (Exception ex)
			{
				Log.e("Common", "WindowManager.BadTokenException");
			}
	}

	protected void showProgressDialog()
	{
		if (progressDialog != null && !progressDialog.isShowing())
			try
			{
				progressDialog.show();
			}
			catch (Exception ex)
			{
				Log.e("Common", "WindowManager.BadTokenException");
			}
	}

	protected View findViewById(int id)
	{
		// Searches the inflated mView, so lookups work from onCreate before the fragment's view is
		// attached.
		return (View)mView.findViewById(id);
	}

}
