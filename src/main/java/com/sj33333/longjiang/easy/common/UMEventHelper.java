/*
 * Holds the event ids the app reports to Umeng analytics, plus two static wrappers that forward
 * them to MobclickAgent.onEvent, one plain and one with string attributes. Callers pass one of the
 * constants as event_id together with a Context.
 */
package com.sj33333.longjiang.easy.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * The string values are what gets reported, not the field names: advertisement is sent as
 * "ad_click".
 */
public class UMEventHelper {

	/**
	 * 标签切换
	 */
	public static String tab_switch ="tab_switch";
	
	/**
	 * 推送通知
	 */
	public static String push_notification = "push_notification";
	/**
	 * 推送通知点击
	 */
	public static String push_notification_click = "push_notification_click";

	/**
	 * convenience_app_tab
	 */
	public static String convenience_app_tab = "convenience_app_tab";
	/**
	 * 日常应用附中应用点击
	 */
	public static String column_click = "column_click";
	
	/**
	 * wifi_tab
	 * wifi服务点击
	 */
	public static String wifi_tab = "wifi_tab";
	/**
	 * wifi_auth
	 * wifi认证点击
	 */
	public static String wifi_auth = "wifi_auth";
	
	/**
	 * wifi_auth_success
	 * wifi认证点击成功
	 */
	public static String wifi_auth_success = "wifi_auth_success";
	/**
	 * wifi_auth_failure
	 * wifi认证点击失败
	 */
	public static String wifi_auth_failure = "wifi_auth_failure";
	/**
	 * my_coupons
	 */
	public static String my_coupons = "my_coupons";
	/**
	 * coupons_tab
	 */
	public static String coupons_tab = "coupons_tab";
	
	/**
	 * advertisement
	 * 广告点击
	 */
	public static String advertisement = "ad_click";
	/**
	 * 设置栏子目录点击
	 */
	public static String settings_item = "settings_item";
	
	/**
	 * 技术支持
	 */
	public static String technical_support = "technical_support";

	/**
	 * 官网
	 */
	public static String website = "website";
	
	/**
	 * 新浪微博
	 */
	public static String microblog = "microblog";
	
	/**
	 * 应用分享
	 */
	public static String app_share = "app_share";
	
	/**
	 * 检查更新
	 */
	public static String check_update = "check_update";
	
	/**
	 * 版本历史
	 */
	public static String revision_history = "revision_history";
	
	/**
	 * 最新版本通告点击更新
	 */
	public static String notice_click = "notice_click";
	/**
	* 调用普通统计事件接口
	* @param context
	* @param event_id 自定义事件ID变量
	*/
	public static void onEvent(Context context, String event_id) {
		// Counts one occurrence of event_id for the given context.
		MobclickAgent.onEvent(context, event_id);
	}


	 /**
	* 调用普通事件Map统计的接口
	* @param context
	* @param event_id 自定义事件ID变量
	* @param map 属性
	*/
	public static void onEvent(Context context, String event_id,
			HashMap<String, String> map) {
		// The map's keys and values are sent as attributes of the event, so one id can be broken
		// down by them.
		MobclickAgent.onEvent(context, event_id, map);
	}
}
