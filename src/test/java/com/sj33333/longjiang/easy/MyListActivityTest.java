package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sj33333.views.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The older list screens (MyListActivity, here VideoActivity): PullToRefreshView's pull-down reloads the
 * list, a pull-up at its end asks for the next page only when the last one was full.
 */
@RunWith(RobolectricTestRunner.class)
public class MyListActivityTest {

    @Before
    public void setUp() {
        Host.grantAll();
    }

    /**
     * The header is the pull view's first child; a negative top margin keeps it above the view,
     * and 0 shows it in full.
     */
    private static int headerTop(PullToRefreshView pull) {
        return ((LinearLayout.LayoutParams) pull.getChildAt(0).getLayoutParams()).topMargin;
    }

    @Test
    public void pullDownReloadsAndPullUpAtTheEndSaysAllLoaded() {
        VideoActivity videos = Host.launch(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class));
        ListView list = videos.findViewById(R.id.mListView);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        PullToRefreshView pull = videos.findViewById(R.id.main_pull_refresh_view);
        // The resting margin is kept so each pull can be checked to end back at it.
        int hidden = headerTop(pull);
        assertTrue(hidden < 0);

        // pulled down at the top: the header shows while the first page is fetched again
        Host.drag(pull, 100, 400);
        // This is read right after the drag, before the reload returns, while the header is still
        // open.
        assertEquals(0, headerTop(pull));
        Host.waitFor(() -> "数据刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        // Idling the main looper lets the header finish closing after the refresh toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hidden, headerTop(pull));
        assertEquals(2, list.getAdapter().getCount());

        // pulled up at the end: two rows are less than a page, so there is nothing more to fetch
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        Host.drag(pull, 400, 50);
        // This is checked without waiting, because no request goes out when the last page was
        // short.
        assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
        assertEquals(hidden, headerTop(pull));
        assertEquals(2, list.getAdapter().getCount());

        // a short pull that is let go early springs back without a reload
        Host.drag(pull, 100, 120);
        assertEquals(hidden, headerTop(pull));
    }
}
