/*
 * Walks two levels of NewsCategoryActivity. At parent_id 0 there is one row, 资讯, and clicking it
 * opens the same activity with parent_id 10. That level lists five rows, and clicking 本地 opens
 * NewsActivity with cat_id 2 and the row's title.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Categories by parent_id; a row with children opens the next level, a leaf its list.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void parentRowOpensNextLevelAndLeafOpensItsList() {
        NewsCategoryActivity top = Host.launch(new Intent(RuntimeEnvironment.getApplication(), NewsCategoryActivity.class)
                .putExtra("module", "NewsCat").putExtra("parent_id", "0").putExtra("title", "栏目"));
        ListView rows = top.findViewById(R.id.mListView);
        // The rows load after launch, so the test waits until the adapter holds the expected
        // count.
        Host.waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("资讯", text(rows, 0));

        shadowOf(rows).performItemClick(0);
        Intent next = Host.nextStarted(top);
        assertEquals(NewsCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10", next.getStringExtra("parent_id"));
        // Launching the captured intent goes one level deeper with parent_id 10.
        NewsCategoryActivity level = Host.launch(next);
        ListView children = level.findViewById(R.id.mListView);
        Host.waitFor(() -> children.getAdapter().getCount() == 5);
        assertEquals("本地", text(children, 1));

        shadowOf(children).performItemClick(1);
        Intent list = Host.nextStarted(level);
        assertEquals(NewsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("cat_id"));
        assertEquals("本地", list.getStringExtra("title"));
    }

    private static String text(ListView rows, int position) {
        // Builds a fresh row view from the adapter (no view to reuse) and reads its adapter_text1
        // label.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.adapter_text1)).getText().toString();
    }
}
