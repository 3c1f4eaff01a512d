/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry):
 * the SDK set-up with the app's id.
 */
package com.iflytek.cloud;

import android.content.Context;

/**
 * The SDK set-up ("appid=..."); recognizers only start once it has been made.
 */
public class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        // The context and the appid params are ignored here, unlike the SDK.
        utility = new SpeechUtility();
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
