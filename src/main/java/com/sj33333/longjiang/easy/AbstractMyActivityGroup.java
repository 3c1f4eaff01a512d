/*
 * Clears the stored login and asks the user to sign in again; the session is cleared at once on
 * the calling thread, while the dialog is posted to the main looper because dialogs must be built
 * on the UI thread.
 */
package com.sj33333.longjiang.easy;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * 旧版以 ActivityGroup 承载子界面的容器；登录失效时与 MyActivity 一样清除用户并提示重新登录
 */
public abstract class AbstractMyActivityGroup extends ActivityGroup {

	/**
	 * 可在任意线程调用，提示框在主线程显示
	 */
	public void authError(final String tip) {
		Session.setUserInfo(null, this);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(AbstractMyActivityGroup.this);
				builder.setTitle("温馨提示");
				builder.setMessage(tip);
				builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(AbstractMyActivityGroup.this, FastLoginActivity.class));
					}
				});
				builder.setNegativeButton("我知道了", null);
				// Back presses and outside touches cannot dismiss the dialog, so the user has to
				// choose one of the two buttons.
				builder.setCancelable(false);
				builder.show();
			}
		});
	}
}
