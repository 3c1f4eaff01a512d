/*
 * Launches IndexActivity under Robolectric and reads two views: the row of title TextViews inside
 * the home_plate_wrap scroll view and the view pager. It checks that both have one entry per
 * plate, in the same order and with the same names, and that the first page is a
 * homePlateFragment. It then taps the third title and checks that the pager and the title colours
 * follow the tap.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.fragment.homePlateFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The plate home loads Plate/index into a title strip over one page per plate.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Before
    public void setUp() {
        Host.grantAll();
    }

    @Test
    public void platesBecomeTitlesAndPages() {
        IndexActivity index = Host.launch(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        ViewPager pager = index.findViewById(R.id.viewpager);
        // The counts and titles below are read only after the pager has an adapter, so they come
        // from the loaded plates and not from the screen as it stood right after launch.
        Host.waitFor(() -> pager.getAdapter() != null);

        // The titles are the children of the scroll view's single child, so strip child i should
        // match pager page i.
        LinearLayout strip = (LinearLayout) ((HorizontalScrollView) index.findViewById(R.id.home_plate_wrap)).getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals(3, pager.getAdapter().getCount());
        // The strip text and the pager page titles are both checked against this one array, so the
        // order must match on both sides.
        String[] names = {"新闻", "服务", "互动"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) strip.getChildAt(i)).getText().toString());
            assertEquals(names[i], pager.getAdapter().getPageTitle(i).toString());
        }
        assertTrue(((IndexActivity.MyViewPagerAdapter) pager.getAdapter()).getItem(0) instanceof homePlateFragment);
        int red = index.getResources().getColor(R.color.red);
        int black = index.getResources().getColor(R.color.black);
        // Before any tap, the first title carries the selected colour.
        assertEquals(red, ((TextView) strip.getChildAt(0)).getCurrentTextColor());

        // a title opens its page and is the one marked
        strip.getChildAt(2).performClick();
        // The tap on title 2 moves the pager to page 2 and moves the red colour from title 0 to
        // title 2.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(red, ((TextView) strip.getChildAt(2)).getCurrentTextColor());
        assertEquals(black, ((TextView) strip.getChildAt(0)).getCurrentTextColor());
    }
}
