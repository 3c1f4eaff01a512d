/*
 * Gathers device facts for the rest of the app. Identifier, version, status bar height and network
 * type come straight from AppUtil and CommonUtil, while netwrokChecking tests the active
 * connection. The MAC, IMEI, phone, subscriber and SIM serial getters read WifiManager or
 * TelephonyManager and catch any exception, such as a missing permission. Each of them turns that
 * exception or a null result into an empty string, so callers never get null from them.
 */
package com.sj33333.longjiang.easy.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.CommonUtil;

/**
 * 旧版的设备信息：设备标识、版本、网络状态，以及推送登记用的硬件与 SIM 信息。
 * 设备标识和版本与新版共用 AppUtil，网络类型和状态栏高度用 CommonUtil。
 * 没有权限或没有 SIM 卡时，硬件与 SIM 信息为空字符串。
 */
public class DeviceManager {

	public static String getOpenUDID(Context context) {
		return AppUtil.getOpenUUID(context);
	}

	public static String getVersionName(Context context) {
		return AppUtil.getVersionName(context);
	}

	public static int getVersionCode(Context context) {
		return AppUtil.getVersionCode(context);
	}

	public static int getStatusBarHeight(Context context) {
		return CommonUtil.getStatusBarHeight(context);
	}

	public static String getNetworkType(Context context) {
		return CommonUtil.getNetworkType(context);
	}

	/**
	 * 网络是否可用；不可用且 showToast 为 true 时提示（须在主线程调用）
	 */
	public static boolean netwrokChecking(Context context, boolean showToast) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network, so both a null result
		// and an unavailable network count as offline.
		if (info == null || !info.isAvailable()) {
			if (showToast) {
				Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show();
			}
			return false;
		}
		return true;
	}

	public static String getMacId(Context context) {
		try {
			// The WifiManager is taken from the application context rather than the given one, so
			// the service is tied to the application and not to a possibly short-lived Activity.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMEI(Context context) {
		try {
			return nonNull(telephony(context).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhone(Context context) {
		try {
			return nonNull(telephony(context).getLine1Number());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSubscriberId(Context context) {
		try {
			return nonNull(telephony(context).getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSimSerialNumber(Context context) {
		try {
			return nonNull(telephony(context).getSimSerialNumber());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 机型说明：品牌、设备、产品名和系统版本号
	 */
	public static String getDeviceInfo(Context context) {
		// Joins four Build fields with commas, giving the brand, device and product names followed
		// by an SDK level such as 28.
		return Build.BRAND + "," + Build.DEVICE + "," + Build.PRODUCT + "," + Build.VERSION.SDK_INT;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String nonNull(String value) {
		return value == null ? "" : value;
	}
}
