package com.sj33333.longjiang.easy;

import android.os.Environment;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The application Robolectric creates in tests and in the start command (its "Test" + App
 * convention): it starts the portal stand-in first, so App builds its URLs on it, and sets up the
 * device as a phone has it (online over Wi-Fi, shared storage mounted).
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        Host.portal();
        enableClicks();
        // Session keeps the older screens' user in a static field, which outlives a test in
        // Robolectric's sandbox: each app starts signed out
        Session.setUserInfo(null, this);
        OldHost.onWifi();
        // a phone's shared storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs last, once the portal, session, network and storage are as App expects.
        super.onCreate();
    }

    /**
     * ButterKnife turns clicks off for one frame after each click and back on from a posted
     * runnable; the class outlives a test in Robolectric's sandbox, so each app starts with clicks on.
     */
    private static void enableClicks() {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // If the field is missing, stop the app rather than run tests whose clicks may be
            // ignored.
            throw new IllegalStateException(e);
        }
    }
}
