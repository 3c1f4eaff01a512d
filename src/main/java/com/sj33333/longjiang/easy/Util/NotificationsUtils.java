/*
 * Asks NotificationManagerCompat whether the user has left notifications enabled for this app.
 */
package com.sj33333.longjiang.easy.Util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限：系统设置里本应用的通知是否打开
 */
public class NotificationsUtils {

    public static boolean isNotifyEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
