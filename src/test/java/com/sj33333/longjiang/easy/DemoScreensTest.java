/*
 * Launches SafetyProductionActivity, TestActivity and TestFragment against the portal server and
 * checks that each fills its ad banner, news list or layout from the replies. The banner tap is
 * checked through the next started Intent.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.fragment.TestFragment;
import com.sj33333.longjiang.easy.model.Model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The safety production screen and the test screens load their ads and lists.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {
    private Application app;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void adsAndListsLoad() {
        SafetyProductionActivity safety = Host.launch(new Intent(app, SafetyProductionActivity.class));
        TextView adTitle = safety.findViewById(R.id.adTitle);
        // The ad title is set when the ad reply arrives, so its text shows that the banner has
        // finished loading.
        Host.waitFor(() -> "文明城市创建".equals(adTitle.getText().toString()));
        ViewPager banner = safety.findViewById(R.id.viewPager);
        assertEquals(1, banner.getAdapter().getCount());
        // a tap on the banner opens the ad's link
        ((android.view.ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // The banner item opens WebActivity with the ad's link, here the portal's civility page.
        Intent ad = shadowOf(safety).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(Host.portal().baseUrl() + "app/page/civility", ad.getStringExtra("url"));

        TestActivity test = Host.launch(new Intent(app, TestActivity.class));
        ViewPager pager = test.findViewById(R.id.viewPager);
        Host.waitFor(() -> pager.getAdapter().getCount() == 1);
        // A second Model runs the same News/getNewsByCatId query for cat_id 15, so the expected
        // row count comes from the server rather than from a fixed number.
        Model news = new Model(app, true);
        news.select(new PostData().add("m", "News").add("a", "getNewsByCatId").add("cat_id", "15"));
        ListView list = test.findViewById(R.id.mListView);
        // A ListView with headers wraps its adapter so that header views count as items. For
        // example, with 10 news rows and 1 header, the adapter must reach 11.
        Host.waitFor(() -> list.getAdapter().getCount() == news.getList().size() + list.getHeaderViewsCount());

        TestFragment timing = new TestFragment();
        // Only the fragment's view is checked, and only for the version text view.
        Host.hosting(timing);
        assertNotNull(timing.getView().findViewById(R.id.tv_about_version));
    }
}
