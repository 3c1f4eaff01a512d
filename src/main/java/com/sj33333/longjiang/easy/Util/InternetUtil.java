/*
 * Passes the connectivity check unchanged to NetWorkUtils.isNetworkConnected.
 */
package com.sj33333.longjiang.easy.Util;

import android.content.Context;

/**
 * 网络状态（同 NetWorkUtils）
 */
public class InternetUtil {

    public static boolean isNetworkConnected(Context context) {
        return NetWorkUtils.isNetworkConnected(context);
    }
}
