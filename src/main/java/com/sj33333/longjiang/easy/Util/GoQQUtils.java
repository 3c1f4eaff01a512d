/*
 * Checks used before opening a QQ link: whether QQ or TIM is installed, and whether any activity
 * can resolve a given intent.
 */
package com.sj33333.longjiang.easy.Util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 打开 QQ 客服（mqqwpa: 链接）前的检查
 */
public class GoQQUtils {

    /**
     * 是否装了 QQ 或 TIM
     */
    public static boolean isQQClientAvailable(Context context) {
        return CommonUtil.isInstalled(context, "com.tencent.mobileqq") || CommonUtil.isInstalled(context, "com.tencent.tim");
    }

    /**
     * 是否有应用能处理这个 intent
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the check to activities that accept the default category,
        // which are the ones an implicit startActivity can reach.
        return !packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
