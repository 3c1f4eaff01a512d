/*
 * Snapshots the size of MobclickAgent's recorded calls before each screen and compares only what
 * was added after. AboutActivity must log page start, resume, the check_update event, page end and
 * pause, in exactly that order and under its class name. WebActivity's WebFragment must log both a
 * start and an end under the fragment's class name.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sj33333.longjiang.easy.fragment.WebFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Screens and their fragments report their pages, each started and ended under one name,
 * and the update check reports its event.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private Application app;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pagesAndEventsAreReported() {
        // The baseline excludes anything recorded by earlier steps.
        int from = MobclickAgent.getRecorded().size();
        ActivityController<AboutActivity> about =
                Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup();
        // Clicking between setup and pause places the event between onResume and onPageEnd in the
        // expected order.
        about.get().findViewById(R.id.tv_about_update).performClick();
        about.pause();
        String page = AboutActivity.class.getName();
        assertEquals(List.of("onPageStart " + page, "onResume " + page, "onEvent check_update",
                "onPageEnd " + page, "onPause " + page), since(from));

        from = MobclickAgent.getRecorded().size();
        ActivityController<WebActivity> browser = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", Host.portal().baseUrl() + "app/page/volunteer")).setup();
        // The fragment appears after setup, so the test waits for it before pausing; otherwise its
        // page events would be missing.
        Host.waitFor(() -> Page.fragment(browser.get()) != null);
        browser.pause();
        String fragment = WebFragment.class.getName();
        assertTrue(since(from).contains("onPageStart " + fragment));
        assertTrue(since(from).contains("onPageEnd " + fragment));
    }

    private static List<String> since(int from) {
        List<String> recorded = MobclickAgent.getRecorded();
        // Returns the entries appended since the baseline index; called after pause, so the pause
        // entries are included.
        return recorded.subList(from, recorded.size());
    }
}
