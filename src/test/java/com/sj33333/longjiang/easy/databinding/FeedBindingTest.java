/*
 * Checks that a news-row binding inflated without a parent copies title, click count and time from
 * a bean parsed by Gson, and turns the title from black to grey once the bean is marked read.
 * Bindings post their rebind to the main looper, so each change is followed by idling that looper
 * before the views are read.
 */
package com.sj33333.longjiang.easy.databinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.sj33333.longjiang.easy.bean.HomeContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A feed row's binding fills its views from the row bean and follows the bean's read flag.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBindingTest {

    @Test
    public void rowShowsTheBeanAndGreysOnceRead() {
        // Gson's fromJson reads leniently, so the unquoted names and single-quoted values here
        // parse.
        HomeContentBean.HomeContentData data = new Gson().fromJson(
                "{id:'1',foreign_id:'10',show_mode:0,title:'城区新增公交线路',cover:'',count_click:'128',create_time:'06-01',label_id:3}",
                HomeContentBean.HomeContentData.class);
        ItemFragmentHomecontentShow0Binding binding = ItemFragmentHomecontentShow0Binding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        binding.setContent(data);
        // Without this idle the posted rebind has not run and the text views are still empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("城区新增公交线路", binding.adapterNewsTitle.getText().toString());
        assertEquals("128", binding.adapterMessageCount.getText().toString());
        assertEquals("06-01", binding.adapterTime.getText().toString());
        assertEquals(Color.BLACK, binding.adapterNewsTitle.getCurrentTextColor());

        // The read flag's change notifies the binding, which posts another rebind; the idle below
        // runs it.
        data.setRead(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GRAY, binding.adapterNewsTitle.getCurrentTextColor());
    }
}
