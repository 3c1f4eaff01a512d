/*
 * Binds one feed row at a time into a fresh HomeContentMultiAdapter hosted by MainActivity, taps
 * one of its views, and checks the intent that tap started. Rows are built from JSON with Gson, so
 * each case states only the fields its show mode reads. The single test runs every case in
 * sequence on one MainActivity: main and parent must be set before bind is called, and the adapter
 * field keeps the last bound adapter for the banner pages. Each tap takes the next started intent,
 * so an intent left unread would be returned by a later tap.
 */
package com.sj33333.longjiang.easy.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.sj33333.longjiang.easy.Host;
import com.sj33333.longjiang.easy.MainActivity;
import com.sj33333.longjiang.easy.NewsActivity;
import com.sj33333.longjiang.easy.PhotoActivity;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.WebActivity;
import com.sj33333.longjiang.easy.WebActivityShow0;
import com.sj33333.longjiang.easy.bean.BannerBean;
import com.sj33333.longjiang.easy.bean.HomeContentBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Where a tap on each kind of feed row leads (HomeContentMultiAdapter's routes), on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeContentRoutesTest {
    /**
     * Shared by bind and tap; set at the start of the test.
     */
    private MainActivity main;
    private RecyclerView parent;
    private HomeContentMultiAdapter adapter;

    /**
     * Each call builds a new adapter over a one-item list, creates a holder for the item's own
     * view type and binds position 0; the 1080 screen width is given before binding so sizes can
     * be computed.
     */
    private HomeContentMultiAdapter.ViewHolder bind(MultiItemEntity item) {
        List<MultiItemEntity> list = new ArrayList<>();
        list.add(item);
        adapter = new HomeContentMultiAdapter(list, main);
        adapter.setScreenWidth(1080);
        HomeContentMultiAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, item.getItemType());
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    /**
     * Gson parses leniently here, which accepts the single-quoted strings and unquoted field names
     * used by the cases.
     */
    private static HomeContentBean.HomeContentData row(String json) {
        return new Gson().fromJson(json, HomeContentBean.HomeContentData.class);
    }

    /**
     * Takes the oldest started intent not yet read, so each tap sees the intent its own click
     * started.
     */
    private Intent tap(View view) {
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void eachShowModeOpensItsTarget() {
        Host.grantAll();
        main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        parent = new RecyclerView(main);
        parent.setLayoutManager(new LinearLayoutManager(main));
        // Discards the intent the main screen started on launch, so the first tap reads its own.
        shadowOf(main).getNextStartedActivity();

        // 0 (and unknown modes): the article page; the row is then marked read
        Intent intent = tap(bind(row("{id:'7',foreign_id:'70',show_mode:0,title:'t',cover:'',count_click:'1',create_time:'x'}")).show0Binding.rootView);
        assertOpens(WebActivityShow0.class, intent);
        assertEquals("7", intent.getStringExtra("id"));
        assertEquals("70", intent.getStringExtra("foreign_id"));
        assertTrue(AppUtil.isReadNewid("70"));

        // 12: the link in the in-app browser; 13: the link in the system browser
        intent = tap(bind(row("{id:'8',foreign_id:'80',show_mode:12,title:'t',cover:'',link:'https://a.example/x'}")).show0Binding.rootView);
        assertOpens(WebActivity.class, intent);
        assertEquals("https://a.example/x", intent.getStringExtra("url"));
        intent = tap(bind(row("{id:'9',foreign_id:'90',show_mode:13,title:'t',cover:'',link:'https://a.example/y'}")).show0Binding.rootView);
        // Mode 13 hands the link to the system as an ACTION_VIEW intent with the link as its data.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://a.example/y", intent.getDataString());

        // 1: the photo set at the tapped photo
        HomeContentMultiAdapter.ViewHolder photos = bind(row("{id:'1',foreign_id:'10',show_mode:1,title:'t',cover:'a,b,c',image_title:'x,y,z'}"));
        // adapterPhoto3 is the third photo, so the click index is 2 counted from zero, while the
        // whole cover list "a,b,c" travels along.
        intent = tap(photos.show1Binding.adapterPhoto3);
        assertOpens(PhotoActivity.class, intent);
        assertEquals(2, intent.getIntExtra("click", -1));
        assertEquals("a,b,c", intent.getStringExtra("cover"));

        // 2: the description URL; 4: each tile its own URL
        intent = tap(bind(row("{id:'2',foreign_id:'20',show_mode:2,title:'t',cover:'a',description:'https://a.example/big'}")).show2JpgBinding.rootView);
        assertEquals("https://a.example/big", intent.getStringExtra("url"));
        HomeContentMultiAdapter.ViewHolder tiles = bind(row("{id:'4',foreign_id:'40',show_mode:4,cover:'a,b,c',image_title:'A,B,C',"
                + "description:'https://a.example/1,https://a.example/2,https://a.example/3'}"));
        intent = tap(tiles.show4Binding.rootView2);
        assertOpens(WebActivity.class, intent);
        assertEquals("https://a.example/2", intent.getStringExtra("url"));
        assertEquals("B", intent.getStringExtra("title"));

        // 20: a Base64 {"id"} opens the article by that id
        String encoded = Base64.encodeToString("{\"id\":\"55\"}".getBytes(), Base64.NO_WRAP);
        intent = tap(bind(row("{id:'6',foreign_id:'60',show_mode:20,cover:'a',description:'" + encoded + "'}")).show20Binding.rootView);
        assertOpens(WebActivityShow0.class, intent);
        // The decoded {"id":"55"} supplies the foreign_id for the article screen.
        assertEquals("55", intent.getStringExtra("foreign_id"));

        // 23: the 3D picture, here with a single cover, opens its description URL
        intent = tap(bind(row("{id:'11',foreign_id:'110',show_mode:23,cover:'a',description:'https://a.example/3d'}")).show23Binding.rootView);
        // With a single cover the 3D row behaves like a plain picture opening its description URL.
        assertEquals("https://a.example/3d", intent.getStringExtra("url"));

        // 31: the notice block opens the notice list, the title the notice
        HomeContentMultiAdapter.ViewHolder notice = bind(row("{id:'3',foreign_id:'30',show_mode:31,title:'停水通知'}"));
        assertEquals("停水通知", notice.show31Binding.tvTitle.getText().toString());
        assertOpens(NewsActivity.class, tap(notice.show31Binding.tvAnnouncement));
        assertOpens(WebActivityShow0.class, tap(notice.show31Binding.tvTitle));

        // banner: read_type 1 opens the link in the app ("0") or the browser, 2 the article
        BannerBean.DataBean inApp = new Gson().fromJson("{title:'b',read_type:1,link_type:'0',link:'https://a.example/b'}", BannerBean.DataBean.class);
        BannerBean.DataBean outside = new Gson().fromJson("{title:'b',read_type:1,link_type:'1',link:'https://a.example/c'}", BannerBean.DataBean.class);
        BannerBean.DataBean news = new Gson().fromJson("{title:'b',read_type:2,news_id:'102'}", BannerBean.DataBean.class);
        // The page holder belongs to the adapter from the last bind; each createView call makes
        // one banner page whose tap is checked.
        HomeContentMultiAdapter.CustomViewHolder page = adapter.new CustomViewHolder(100);
        assertOpens(WebActivity.class, tap(page.createView(main, 0, inApp)));
        // link_type "1" sends the same kind of banner to the system browser instead of
        // WebActivity.
        assertEquals(Intent.ACTION_VIEW, tap(page.createView(main, 1, outside)).getAction());
        // A read_type 2 banner opens the article whose news_id becomes the foreign_id extra.
        assertEquals("102", tap(page.createView(main, 2, news)).getStringExtra("foreign_id"));

        // a tile whose URL is a share link shares the app instead
        HomeContentMultiAdapter.ViewHolder share = bind(row("{id:'5',foreign_id:'50',show_mode:3,cover:'a,b',image_title:'A,B',"
                + "description:'https://a.example/app/share,https://a.example/2'}"));
        // The first tile's URL is a share link, so the click is expected to show an AlertDialog
        // rather than open the URL.
        share.show3Binding.rootView1.performClick();
        Host.showing(AlertDialog.class);
    }
}
