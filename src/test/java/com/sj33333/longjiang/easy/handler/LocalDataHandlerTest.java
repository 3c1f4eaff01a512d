/*
 * Exercises Model's local database path on one table, checking status, count, list and info after
 * each call as callers of the remote API read them. Each call passes a PostData that names the
 * module in "m" and the action in "a"; with no "a" the call lists rows. The steps depend on each
 * other: three inserts feed the paged list, the update reads row 2 back, and the deletes empty the
 * table so that a final delete fails.
 */
package com.sj33333.longjiang.easy.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.model.Model;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local store (Model(ctx, false) → LocalDataHandler → DatabaseHelper/Table) answers insert,
 * query, update and delete in the envelope of the remote API.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataHandlerTest {

    /**
     * false selects the local store; each call gives a fresh Model, so paging on one does not
     * affect another.
     */
    private Model local() {
        Application app = RuntimeEnvironment.getApplication();
        return new Model(app, false);
    }

    private static PostData ad(String id, String name, String startTime) {
        return new PostData().add("m", "OpenAd").add("a", "insert").add("id", id).add("name", name)
                .add("title", "标题" + id).add("image", "/easy/ad" + id + ".png").add("start_time", startTime);
    }

    @Test
    public void insertSelectUpdateDelete() {
        Model model = local();
        model.select(ad("1", "开屏一", "100"));
        // Status 1 marks success, as in the remote envelope.
        assertEquals(1, model.getStatus());
        model.select(ad("2", "开屏二", "200"));
        model.select(ad("3", "开屏三", "300"));

        // a list by page: newest start_time first (Table's sort for OpenAd), count = all rows
        Model list = local();
        // Each updateData on the same Model moves one page on: with listRows 2 and three rows, the
        // first call returns start_time 300 and 200, the second the remaining 100.
        list.updateData(new PostData().add("m", "OpenAd").add("listRows", "2"));
        assertEquals(1, list.getStatus());
        // Count is the number of matching rows (3), not the page size.
        assertEquals(3, list.getCount());
        List<Map<String, Object>> rows = list.getList();
        assertEquals(2, rows.size());
        assertEquals("开屏三", rows.get(0).get("name"));
        assertEquals("开屏二", rows.get(1).get("name"));
        list.updateData(new PostData().add("m", "OpenAd").add("listRows", "2"));
        assertEquals(1, list.getList().size());
        assertEquals("开屏一", list.getList().get(0).get("name"));

        // a condition on a column, and a query with the caller's SQL
        model.select(new PostData().add("m", "OpenAd").add("a", "select").add("name", "开屏二"));
        assertEquals(1, model.getList().size());
        assertEquals("/easy/ad2.png", model.getList().get(0).get("image"));
        // The caller's SQL is run as written: id > 1 matches ids 2 and 3, so the count is 2.
        model.select(new PostData().add("m", "OpenAd").add("a", "query").add("sql", "select * from open_ad where id > 1"));
        assertEquals(2, model.getCount());

        // update by id changes only the given columns
        model.select(new PostData().add("m", "OpenAd").add("a", "update").add("id", "2").add("title", "新标题"));
        assertEquals(1, model.getStatus());
        model.select(new PostData().add("m", "OpenAd").add("id", "2"));
        assertEquals("新标题", model.getList().get(0).get("title"));
        assertEquals("开屏二", model.getList().get(0).get("name"));
        // An update without an id is refused with status 0 and this info text.
        model.select(new PostData().add("m", "OpenAd").add("a", "update").add("title", "没有 id"));
        assertEquals(0, model.getStatus());
        assertEquals("参数错误", model.getInfo());

        // delete by condition, then delete all
        model.select(new PostData().add("m", "OpenAd").add("a", "delete").add("id", "1"));
        assertEquals(1, model.getStatus());
        // Only the row with id 1 was deleted, so two remain.
        model.select(new PostData().add("m", "OpenAd"));
        assertEquals(2, model.getCount());
        // A delete with no condition removes every row.
        model.select(new PostData().add("m", "OpenAd").add("a", "delete"));
        model.select(new PostData().add("m", "OpenAd"));
        assertEquals(0, model.getCount());
        assertTrue(model.getList().isEmpty());
        // Deleting from the now empty table reports status 0.
        model.select(new PostData().add("m", "OpenAd").add("a", "delete"));
        assertEquals(0, model.getStatus());
    }
}
