/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * its log helper, which writes to the Android log.
 */
package com.umeng.socialize.utils;

/**
 * Log lines under the caller's tag.
 */
public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
