/*
 * Stand-in for the UMeng analytics SDK (com.umeng.analytics, not served by any registry): no analytics
 * service can be reached here, so the calls are kept in memory and written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records page, session and event calls in the order they are made.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final List<String> recorded = new ArrayList<>();
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record("onEvent " + eventId + " " + attributes);
    }

    /**
     * Everything recorded so far, oldest first, e.g. "onPageStart com.example.SomeActivity".
     */
    public static List<String> getRecorded() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    private static void record(String entry) {
        synchronized (recorded) {
            recorded.add(entry);
        }
        Log.println(debugMode ? Log.INFO : Log.DEBUG, TAG, entry);
    }
}
