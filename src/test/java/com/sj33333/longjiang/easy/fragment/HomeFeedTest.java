package com.sj33333.longjiang.easy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sj33333.longjiang.easy.Host;
import com.sj33333.longjiang.easy.MainActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.ScanActivity;
import com.sj33333.longjiang.easy.SearchActivity;
import com.sj33333.longjiang.easy.adapter.HomePagerAdapter;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomeTabBinding;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home tab of MainActivity, against the portal stand-in: channels, feed paging, header.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Takes the page from the pager adapter. The cast assumes every page is a HomeContentFragment.
     */
    static HomeContentFragment page(HomeFragment home, int position) {
        return (HomeContentFragment) ((HomePagerAdapter) home.vp_home.getAdapter()).getItem(position);
    }

    /**
     * Returns -1 while the recycler or its adapter is missing, so waits on "> 0" or "== n" neither
     * pass early nor throw.
     */
    static int rows(HomeContentFragment page) {
        return page.mRy == null || page.mRy.getAdapter() == null ? -1 : page.mRy.getAdapter().getItemCount();
    }

    /** Lets the refresh layout's animations run (they go by the looper's clock). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void channelsFeedPagingAndHeader() {
        Host.grantAll();
        MainActivity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The fragment is attached asynchronously after launch.
        Host.waitFor(() -> Host.fragment(main, HomeFragment.class) != null);
        HomeFragment home = Host.fragment(main, HomeFragment.class);
        Host.waitFor(() -> home.vp_home != null && home.vp_home.getAdapter() != null);

        // the channel strip lists api/NewsCategory, the first channel selected
        assertEquals(4, home.rv_tab.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null until the strip is laid out; the wait
        // above ensures it is.
        ItemFragmentHomeTabBinding second = DataBindingUtil.bind(home.rv_tab.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("本地", second.tabTv.getText().toString());
        Host.waitFor(() -> rows(page(home, 0)) > 0);

        // a tap on a channel shows its page: the banner and the first ten rows
        home.rv_tab.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.waitFor(() -> home.vp_home.getCurrentItem() == 1);
        HomeContentFragment local = page(home, 1);
        // 11 rows: the banner plus the first ten feed rows.
        Host.waitFor(() -> rows(local) == 11);

        // load more asks for page 2 (the last row), pull to refresh starts over at page 1
        local.refreshLayout.autoLoadMore();
        settle();
        // Page 2 appends its single row: 11 + 1 = 12.
        Host.waitFor(() -> rows(local) == 12);
        // a refresh is only taken once the load-more has finished on screen
        Host.waitFor(() -> local.refreshLayout.getState() == RefreshState.None);
        local.refreshLayout.autoRefresh();
        settle();
        // A refresh replaces the rows with page 1, back to 11 rather than 12 + 11.
        Host.waitFor(() -> rows(local) == 11);

        // weather in the header; search box, microphone and scan
        Host.waitFor(() -> home.tv_weather.getText().toString().contains("26"));
        main.findViewById(R.id.ll_home_search).performClick();
        Intent search = Host.nextStarted(main);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Lets the previous tap's pending work run before the next tap.
        settle();
        main.findViewById(R.id.iv_home_mic).performClick();
        assertTrue(Host.nextStarted(main).hasExtra("voicenow"));
        settle();
        main.findViewById(R.id.iv_home_scan).performClick();
        assertEquals(ScanActivity.class.getName(), Host.nextStarted(main).getComponent().getClassName());
    }
}
