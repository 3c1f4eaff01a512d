/*
 * Opens NewsActivity with the notices title and an empty newId, then waits for a first page of
 * three notices. Pulling up for page 2 must leave the count at 3 and toast that everything is
 * loaded. Tapping the first notice must start WebActivityShow0 with that row's id and foreign_id.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sj33333.longjiang.easy.bean.HomeContentBean;
import com.sj33333.views.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home feed's "通知公告" opens NewsActivity, which lists api/news?type=notnews and opens
 * a notice as the feed opens an article.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void noticesAreListedAndOpenLikeAnArticle() {
        NewsActivity notices = Host.launch(new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("title", "通知公告").putExtra("newId", ""));
        // The title extra becomes the top bar text.
        assertEquals("通知公告", ((TextView) notices.findViewById(R.id.top_menu_title)).getText().toString());
        ListView rows = notices.findViewById(R.id.mListView);
        Host.waitFor(() -> rows.getAdapter().getCount() == 3);
        // getView with a null convertView inflates a fresh row, so the title is read without the
        // ListView laying rows out.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("端午节假期办事大厅安排", ((TextView) first.findViewById(R.id.adapter_news_title)).getText().toString());

        // pulling up past the last notice asks for page 2, which is empty
        PullToRefreshView pull = notices.findViewById(R.id.main_pull_refresh_view);
        Host.drag(pull, 400, 0);
        Host.waitFor(() -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));
        // Page 2 came back empty, so only the three rows from page 1 remain.
        assertEquals(3, rows.getAdapter().getCount());

        shadowOf(rows).performItemClick(0);
        Intent article = Host.nextStarted(notices);
        assertEquals(WebActivityShow0.class.getName(), article.getComponent().getClassName());
        // The expected extras are read from the adapter's own item, so the check holds whatever
        // ids the server gives the notice.
        HomeContentBean.HomeContentData notice = (HomeContentBean.HomeContentData) rows.getAdapter().getItem(0);
        assertEquals(notice.getId(), article.getStringExtra("id"));
        assertEquals(notice.getForeign_id(), article.getStringExtra("foreign_id"));
    }
}
