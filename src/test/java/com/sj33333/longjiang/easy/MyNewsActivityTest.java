/*
 * Checks the favourites screen end to end. A signed-in user collects two news items through
 * App.apiService, and MyNewsActivity is built and read once both rows are bound. Tapping the first
 * row must start WebActivityShow0 with that item's foreign_id. A result of 10 carrying
 * isCollect=false must then remove that row.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sj33333.longjiang.easy.Util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MyNewsActivity lists the user's favourites from the portal stand-in, opens one in
 * WebActivityShow0 and drops it when the article comes back un-collected.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNewsActivityTest {
    /**
     * Application context, set again before each test and used only to build the API header map.
     */
    private Context app;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the title text of the row bound at an adapter position.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * must first wait for that holder to exist or the chained call throws.
     */
    private static String title(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mynew_title)).getText().toString();
    }

    @Test
    public void listsFavouritesOpensOneAndDropsItWhenUncollected() {
        Accounts.signIn("13800009999");
        // blockingFirst makes each collect call finish before the activity is built, so both
        // favourites exist when the list is requested.
        App.apiService.setNewsCollect(AppUtil.getHeaderMap(app), "102").blockingFirst();
        App.apiService.setNewsCollect(AppUtil.getHeaderMap(app), "103").blockingFirst();

        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        RecyclerView rows = news.findViewById(R.id.mynews_ry);
        // The item count alone is not enough, because title() needs the second holder laid out;
        // the wait also requires position 1 to be bound.
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals("滨江公园春色", title(rows, 0));
        assertEquals("城区新增三条公交线路 下周一起试运行", title(rows, 1));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = Host.nextStarted(news);
        assertEquals(WebActivityShow0.class.getName(), open.getComponent().getClassName());
        // Row 0 carries foreign_id 103, so the list puts 103 on top even though 102 was collected
        // first.
        assertEquals("103", open.getStringExtra("foreign_id"));

        // the article was un-collected there: it answers 10 with isCollect=false
        shadowOf(news).receiveResult(open, 10, new Intent().putExtra("isCollect", false));
        // After the drop the count goes from 2 to 1, and the former row 1, the bus-line article,
        // moves to position 0.
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("城区新增三条公交线路 下周一起试运行", title(rows, 0));
    }
}
