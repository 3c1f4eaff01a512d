package com.sj33333.longjiang.easy.common;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录旧版打开过的界面，以便退出时一并关闭
 */
public class SysApplication {

	private static SysApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

}
