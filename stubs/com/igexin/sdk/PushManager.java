/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): no push service can
 * be reached here, so the client id is made on the device and messages come from deliverPayload.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Talks to the app's push receiver the way the push service does: a broadcast on
 * "com.igexin.sdk.action.PUSH_APPID" (the action the manifest's receiver listens for), within the
 * app's package, whose extras carry an int "action":
 * 10002 with the String "clientid" once initialised, 10001 with the byte[] "payload" of a message.
 */
public class PushManager {
    public static final int GET_MSG_DATA = 10001;
    public static final int GET_CLIENTID = 10002;

    private static final PushManager instance = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    /** Registers this install and tells the receiver its client id (kept across starts). */
    public void initialize(Context context) {
        Intent intent = intent(context, GET_CLIENTID).putExtra("clientid", getClientid(context));
        context.sendBroadcast(intent);
    }

    /** This install's client id: 32 hex digits, made on first use. */
    private synchronized String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("igexin_push", Context.MODE_PRIVATE);
        String cid = sp.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", cid).apply();
        }
        return cid;
    }

    /** Pushes a message (the payload, e.g. JSON) to the app's receiver, as the push service would. */
    public static void deliverPayload(Context context, String payload) {
        // Only the payload is sent here, while the Getui service also adds the taskid and
        // messageid extras.
        context.sendBroadcast(intent(context, GET_MSG_DATA).putExtra("payload", payload.getBytes()));
    }

    private static Intent intent(Context context, int action) {
        return new Intent("com.igexin.sdk.action.PUSH_APPID")
                .setPackage(context.getPackageName())
                .putExtra("action", action);
    }
}
