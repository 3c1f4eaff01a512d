/*
 * A single shared wrapper around the system WifiManager. It switches Wi-Fi on, scans, reads the
 * current connection, and builds, saves, removes or disables network configurations. Hotspot state
 * and name are read by reflection, and failures become -1 or "". SSIDs are passed in without
 * quotes and wrapped in quotes wherever they are compared with or written to a WifiConfiguration.
 */
package com.sj33333.longjiang.easy.widget;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Wi-Fi 管理（单例）：打开 Wi-Fi、扫描、连接/断开热点，读取当前连接的 SSID、IP 和本机热点状态。
 * 一切经由系统的 WifiManager。
 */
public class WifiAdmin {

	/** 加密方式：getSecurity 的返回值 */
	public static final int SECURITY_NONE = 0, SECURITY_WEP = 1, SECURITY_PSK = 2, SECURITY_EAP = 3;

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static WifiAdmin instance;
	public WifiManager mWifiManager;

	private WifiAdmin(Context context) {
		// The application context is used, so the manager does not hold on to an Activity that was
		// passed in.
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Synchronized so concurrent first calls build only one instance. Contexts passed on later
	 * calls are ignored.
	 */
	public static synchronized WifiAdmin getInstance(Context context) {
		if (instance == null) {
			instance = new WifiAdmin(context);
		}
		return instance;
	}

	public void OpenWifi() {
		// setWifiEnabled is only called when Wi-Fi is off; the change happens asynchronously and
		// its result is not checked.
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
	}

	public void startScan() {
		// This only asks for a scan. Results arrive later through the system, and the return value
		// is discarded.
		mWifiManager.startScan();
	}

	public WifiInfo getWifiInfo() {
		return mWifiManager.getConnectionInfo();
	}

	/** 当前连接的 SSID（系统给的带引号形式）；未连接时为空字符串 */
	public String getSSID() {
		WifiInfo info = getWifiInfo();
		// A null WifiInfo, a null SSID and the system's unknown-SSID placeholder all collapse to
		// "", so callers need only one empty check.
		if (info == null || info.getSSID() == null || info.getSSID().equals(WifiManager.UNKNOWN_SSID)) {
			return "";
		}
		return info.getSSID();
	}

	public int getIPAddress() {
		WifiInfo info = getWifiInfo();
		// Returns 0 when no connection info exists; pass the value to intToIp for dotted form.
		return info == null ? 0 : info.getIpAddress();
	}

	/** WifiInfo 的 IP 是低位在前的 int，例如 0x0100A8C0 即 192.168.0.1 */
	public static String intToIp(int ip) {
		// Each byte is masked with 0xFF after shifting, so the arithmetic shift of a negative int
		// cannot leak sign bits into the higher octets.
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	/** 本机热点状态（13 或旧版的 3 为已开启）；系统不提供时为 -1 */
	public int getWifiApState() {
		try {
			// The method is looked up by name at runtime. Any reflection failure, including its
			// absence, is caught and reported as -1.
			return (Integer) mWifiManager.getClass().getMethod("getWifiApState").invoke(mWifiManager);
		} catch (Exception e) {
			return -1;
		}
	}

	/** 本机热点的名称；取不到时为空字符串 */
	public String getApSSID() {
		try {
			// As above, the hotspot config is read reflectively; a null config, a null SSID or any
			// exception gives "".
			WifiConfiguration config = (WifiConfiguration) mWifiManager.getClass()
					.getMethod("getWifiApConfiguration").invoke(mWifiManager);
			if (config != null && config.SSID != null) {
				return config.SSID;
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static int getSecurity(ScanResult result) {
		// A null capabilities string is treated as open. WEP is tested before PSK and PSK before
		// EAP, so a string such as [WPA2-PSK-CCMP][ESS] yields SECURITY_PSK.
		String cap = result.capabilities == null ? "" : result.capabilities;
		if (cap.contains("WEP")) {
			return SECURITY_WEP;
		} else if (cap.contains("PSK")) {
			return SECURITY_PSK;
		} else if (cap.contains("EAP")) {
			return SECURITY_EAP;
		}
		return SECURITY_NONE;
	}

	/**
	 * Searches saved networks for one whose SSID equals the quoted form of ssid and returns the
	 * first match. It returns null when nothing matches or the system gives no list.
	 */
	private WifiConfiguration getConfiguration(String ssid) {
		List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
		if (configs != null) {
			for (WifiConfiguration config : configs) {
				if (config.SSID != null && config.SSID.equals("\"" + ssid + "\"")) {
					return config;
				}
			}
		}
		return null;
	}

	/** 该热点是否已保存过配置 */
	public boolean inWifiConfiguration(String ssid) {
		return getConfiguration(ssid) != null;
	}

	/**
	 * 生成连接热点用的配置；type 取 getSecurity 的值，mode 为 "wt" 即以终端身份连入。
	 * 已保存的同名配置先删掉，以新密码为准。
	 */
	public WifiConfiguration createWifiInfo(String ssid, String password, int type, String mode) {
		// An existing saved config for this SSID is deleted first, so the returned config can be
		// added without a duplicate entry.
		removeNetwork(ssid);
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		if (type == SECURITY_WEP) {
			// The WEP key and WPA passphrase are wrapped in quotes, which marks them as ASCII text
			// rather than hex.
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
		} else if (type == SECURITY_PSK) {
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		} else {
			// Both SECURITY_NONE and SECURITY_EAP fall here and get an open config with no key
			// management; no enterprise credentials are set.
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		return config;
	}

	/** 保存配置并连上该热点 */
	public boolean addNetwork(WifiConfiguration config) {
		int netId = mWifiManager.addNetwork(config);
		// enableNetwork with true disables other networks. A failed add (-1) returns false without
		// trying to enable.
		return netId != -1 && mWifiManager.enableNetwork(netId, true);
	}

	/** 删除已保存的该热点配置 */
	public void removeNetwork(String ssid) {
		// Quotes are stripped first because getConfiguration adds its own, so both "Home" and Home
		// match the same saved network.
		WifiConfiguration config = getConfiguration(ssid.replace("\"", ""));
		if (config != null) {
			mWifiManager.removeNetwork(config.networkId);
			mWifiManager.saveConfiguration();
		}
	}

	/** 断开当前连接 */
	public void disconnectWifi(int netId) {
		// The network is disabled before disconnecting, so the system should not rejoin it
		// straight away.
		mWifiManager.disableNetwork(netId);
		mWifiManager.disconnect();
	}
}
