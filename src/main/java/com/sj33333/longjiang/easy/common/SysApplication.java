/*
 * Keeps one lazily created instance that holds the Activities passed to addActivity in a weakly
 * keyed set, so an Activity that has been collected drops out by itself.
 */
package com.sj33333.longjiang.easy.common;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 记录旧版打开过的界面，以便退出时一并关闭；只弱引用，界面回收后不再占着
 */
public class SysApplication {

	private static SysApplication instance;
	private Set<Activity> activityList = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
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
