package com.sj33333.longjiang.easy.component;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.sj33333.longjiang.easy.R;

/**
 * 圆角提示框
 * 
 */
public class FilletToast {
	
	/**
	 * 上下文
	 */
	private static Context mContext;
	
	/**
	 * 圆角提示框
	 */
	private static Toast mToast;
	
	/**
	 * 圆角提示框对象
	 */
	private static FilletToast mFilletToast;
	
	/**
	 * 获取对象
	 * 
	 * @param context 上下文
	 * @return 圆角提示框对象
	 */
	public static FilletToast getInstance(Context context) {
		// Only the first call's context is kept; later contexts are ignored for the life of the
		// process.
		if (mFilletToast == null) {
			mFilletToast = new FilletToast();
			mContext = context;
			mToast = new Toast(context);
			// The toast view is the message TextView taken from R.layout.toast, so setText can
			// fill it.
			mToast.setView(View.inflate(context, R.layout.toast, null).findViewById(android.R.id.message));
		}
		return mFilletToast;
	}
	
	/**
	 * 显示提示信息
	 * 
	 * @param tip 提示信息
	 */
	public void showToast(String tip) {
		showToast(tip, Toast.LENGTH_LONG);
	}
	
	/**
	 * 显示提示信息
	 * 
	 * @param resId 资源id
	 */
 	protected void showToast(int resId) {
 		showToast(mContext.getResources().getString(resId), Toast.LENGTH_LONG);
 	}
 	  
 	/** 
 	 * 显示提示信息 
 	 *  
 	 * @param resId 资源id 
 	 * @param duration 显示的长短
 	 */  
 	protected void showToast(int resId, int duration) {  
 		showToast(mContext.getResources().getString(resId), duration); 
 	}  
	
	/**
	 * 显示提示信息
	 * 
	 * @param tip 提示信息
	 * @param duration 显示的长短
	 */
	public void showToast(String tip, int duration) {
		// Each call reuses one Toast, so a new tip replaces the one on screen instead of queueing.
		if (mToast != null) {
			mToast.setDuration(duration);
			mToast.setText(tip);
			mToast.show();
        }
	}
	
	/**
	 * 隐藏圆角提示框
	 */
	public void hideToast() {
		 if (mToast != null) {
	     	mToast.cancel();
	     }
	}	

}
