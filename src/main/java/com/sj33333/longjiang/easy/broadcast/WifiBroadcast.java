/*
 * Passes Wi-Fi and connectivity broadcasts on to every registered handler. Scan results, Wi-Fi
 * state and network or connectivity changes each map to one callback, and other actions are
 * ignored. Handlers register in the shared static list and stay there until they remove
 * themselves.
 */
package com.sj33333.longjiang.easy.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.util.ArrayList;

/**
 * Wi-Fi 广播：扫描结果、Wi-Fi 开关状态、连接变化，转给登记在 ehList 里的界面（WifiActivity、WifiFragment）
 */
public class WifiBroadcast extends BroadcastReceiver {

	/**
	 * Static, so every receiver instance notifies the same handlers; it has no locking, and
	 * onReceive runs on the main thread.
	 */
	public static ArrayList<EventHandler> ehList = new ArrayList<EventHandler>();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// 复制一份再通知，界面在回调里增删 ehList 也不影响这次遍历
		for (EventHandler eh : new ArrayList<EventHandler>(ehList)) {
			// The action is tested inside the loop, so an unrecognised action still walks the copy
			// but calls nothing.
			if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
				eh.scanResultsAvailable();
			} else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				eh.wifiStatusNotification();
			} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)
					|| ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				eh.handleConnectChange();
			}
		}
	}

	public interface EventHandler {
		/** 连接状态变化 */
		void handleConnectChange();

		/** 扫描结果已就绪 */
		void scanResultsAvailable();

		/** Wi-Fi 开关状态变化 */
		void wifiStatusNotification();
	}
}
