/*
 * Shows a safety-production screen: an ad banner loaded for one category, and six image tiles
 * sized from the screen width. onResume fetches the ads on a worker thread only when none are
 * loaded yet. dataHandler then fills adData and rebuilds the pager. The pager reports page changes
 * to changeTextHanlder, which shows the current ad's name. Auto-play starts in onResume and stops
 * in onStop.
 */
package com.sj33333.longjiang.easy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.adapter.AdViewPagerAdapter;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.views.ChildViewPager;
import com.sj33333.views.pageindicator.AdPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SafetyProductionActivity extends MyActivity implements View.OnClickListener {

    private AdViewPagerAdapter adAdapter;
    private Model adModel;
    private TextView adTitle;
    private ChildViewPager viewPager;
    protected List<Map<String, Object>> adData = new ArrayList<Map<String, Object>>();
    /**
     * Sent as item_cat_id in the ad request and passed to the adapter.
     */
    String catId = "28";

    /**
     * Runs off the main thread. adModel is replaced on each run, and dataHandler reads it after
     * message 2.
     */
    Runnable getAd = new Runnable() {
        @Override
        public void run() {
            adModel = new Model(getActivity(), true);
            adModel.select(new PostData()
                    .add("m", "Ad")
                    .add("a", "index")
                    .add("item_cat_id", catId));
            dataHandler.sendEmptyMessage(2);
        }
    };

    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what == 2) {
                // A non-empty reply replaces the whole list. An empty reply adds one placeholder
                // only if nothing is shown yet, so ads already loaded stay visible.
                if (adModel.getList().size() > 0) {
                    adData.clear();
                    adData.addAll(adModel.getList());
                    initAdViewPager();
                } else {
                    if (adData.size() == 0) {
                        Map<String, Object> tmp = new HashMap<String, Object>();
                        tmp.put("name", "");
                        tmp.put("item_id", "");
                        tmp.put("module", "");
                        tmp.put("photo", R.drawable.ad_placeholder);
                        adData.add(tmp);
                        initAdViewPager();
                    }
                }
            }
        }
    };

    /**
     * The pager position can exceed the list size, so it is reduced modulo the size. Missing names
     * or a list that shrank mid-update are ignored.
     */
    Handler changeTextHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (adData != null && adData.size() > 0) {
                try {
                    adTitle.setText(adData.get(viewPager.getCurrentItem() % adData.size()).get("name").toString());
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader("安全生产");
        adTitle = (TextView) this.findViewById(R.id.adTitle);

        // Keeps the banner at a 720:370 ratio. For example, a width of 1080 gives a height of 555.
        int adHeight = widthOfScreen * 370 / 720;
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_banner);
        layout.getLayoutParams().height = adHeight;
        viewPager = (ChildViewPager) this.findViewById(R.id.viewPager);
        viewPager.setChangeTextHandler(changeTextHanlder);
        initButton();
    }

    void initButton() {

        ImageView imageView1 = (ImageView) findViewById(R.id.safety_module_1);
        ImageView imageView2 = (ImageView) findViewById(R.id.safety_module_2);
        ImageView imageView3 = (ImageView) findViewById(R.id.safety_module_3);
        ImageView imageView4 = (ImageView) findViewById(R.id.safety_module_4);
        ImageView imageView5 = (ImageView) findViewById(R.id.safety_module_5);
        ImageView imageView6 = (ImageView) findViewById(R.id.safety_module_6);

        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        imageView5.setOnClickListener(this);
        imageView6.setOnClickListener(this);

        // Each tile is 28.4% of the screen width with a 352:399 aspect. For example, 1080 gives a
        // width of 306 and a height of 346 (306 * 399 / 352, truncated).
        int width = (int) (widthOfScreen * 0.284);
        int height = width * 399 / 352;

        imageView1.getLayoutParams().width = width;
        imageView1.getLayoutParams().height = height;
        imageView2.getLayoutParams().width = width;
        imageView2.getLayoutParams().height = height;
        imageView3.getLayoutParams().width = width;
        imageView3.getLayoutParams().height = height;
        imageView4.getLayoutParams().width = width;
        imageView4.getLayoutParams().height = height;
        imageView5.getLayoutParams().width = width;
        imageView5.getLayoutParams().height = height;
        imageView6.getLayoutParams().width = width;
        imageView6.getLayoutParams().height = height;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Rebuilds the adapter on each call, so a new ad list fully replaces the old pages.
     */
    private synchronized void initAdViewPager() {

        adAdapter = new AdViewPagerAdapter(getActivity(), adData, catId, "安全生产", -1);
        viewPager.setAdapter(adAdapter);
        if (adData.size() > 0) {
            System.gc();
            AdPageIndicator mIndicator = (AdPageIndicator) findViewById(R.id.indicator);
            mIndicator.setViewPager(viewPager);
            adAdapter.notifyDataSetChanged();
            // The start position is a multiple of the list size, so it maps to the first ad. For
            // example, 3 ads give position 150, and 150 % 3 = 0.
            viewPager.setCurrentItem(adData.size() * 50);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while nothing is loaded, so returning to the screen keeps the existing ads.
        if (adData.size() == 0) {
            Thread t1 = new Thread(getAd);
            t1.start();
        }
        if (viewPager != null) {
            viewPager.startAutoPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (viewPager != null) {
            // Paired with startAutoPlay in onResume, so the pager does not keep scrolling while
            // the screen is hidden.
            viewPager.stopAutoPlay();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_safety_production;
    }
}
