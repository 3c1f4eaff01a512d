package com.sj33333.longjiang.easy;

/**
 * The application Robolectric creates in tests and in the start command (its "Test" + App
 * convention): it starts the portal stand-in first, so App builds its URLs on it.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        Host.portal();
        super.onCreate();
    }
}
