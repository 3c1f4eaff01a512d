/*
 * Loads the app market list on a worker thread and splits it by whether each package is installed
 * on the device. Installed apps fill a one-row GridView and the rest fill a ListView, and the two
 * lists back those adapters directly. A second worker loads banner ads into an auto-playing
 * ViewPager whose title follows the current page. Both workers return through Handlers created on
 * the main thread, so list changes and view updates happen there. The Handler can only run after
 * onCreate returns, which means the adapters built later in onCreate already exist by then.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sj33333.longjiang.easy.adapter.AdViewPagerAdapter;
import com.sj33333.longjiang.easy.adapter.AppsAdapter;
import com.sj33333.longjiang.easy.adapter.GridViewAdapter;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.views.ChildViewPager;
import com.sj33333.views.pageindicator.AdPageIndicator;
import com.sj33333.views.pageindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsMainActivity extends MyActivity {

    GridView mGridView;
    ListView mListView;
    BaseAdapter mAdapter;
    GridViewAdapter gridAdapter;
    PageIndicator mIndicator;
    ScrollView mScrollView;
    /**
     * Backs gridAdapter, and is filled only by handler; noInstalled backs mAdapter in the same
     * way.
     */
    List<Map<String, Object>> isInstalled = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> noInstalled = new ArrayList<Map<String, Object>>();

    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);

        setHeader("应用广场");

        mScrollView = (ScrollView) findViewById(R.id.mScrollView);

        RelativeLayout banner = (RelativeLayout) findViewById(R.id.layout_banner);
        // The banner keeps a 18:7 width-to-height ratio; a 1080 px wide screen gives 1080*7/18 =
        // 420 px.
        banner.getLayoutParams().height = widthOfScreen * 7 / 18;

        // The dialog is hidden only when handler runs, which happens only after getData starts,
        // so it is shown only with network.
        if (networkState) {
            createProgressDialog("数据获取中..").show();
            Thread thread = new Thread(getData);
            thread.start();
        }


        gridAdapter = new GridViewAdapter(this, isInstalled, R.layout.adapter_apps_isinstalled,
                new String[]{"icon", "name"}, new int[]{R.id.adapter_icon, R.id.adapter_title},
                Common.getImgSize("Apps", isWIFI()));
        mGridView = (GridView) findViewById(R.id.mGridView);
        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                PackageManager packageManager = getPackageManager();
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity, for example after the app was removed since the list was split, so a
                // toast is shown in that case.
                Intent intent = packageManager.getLaunchIntentForPackage(isInstalled.get(i).get("package").toString());
                if (intent != null) {
                    startActivity(intent);
                } else {
                    showToast("应用未安装");
                }
            }
        });

        mAdapter = new AppsAdapter(this, noInstalled, R.layout.adapter_apps_noinstalled,
                new String[]{"icon", "name", "count_download"}, new int[]{R.id.adapter_icon, R.id.adapter_text1, R.id.adapter_text2},Common.getImgSize("Apps", isWIFI()));

        mListView = (ListView) findViewById(R.id.mListView);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The detail URL is host + "/ApplicationMarket/show/id/" + the item's id, and
                // showAppDetail then appends the ukey segment.
                showAppDetail(noInstalled.get(i).get("name").toString(),
                        Common.getHostName(AppsMainActivity.this) + "/ApplicationMarket/show/id/" + noInstalled.get(i).get("id") );
            }
        });


        ImageView imageView1 = (ImageView) findViewById(R.id.btnShowMore1);
        ImageView imageView2 = (ImageView) findViewById(R.id.btnShowMore2);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AppsMainActivity.this, AppsActivity.class));
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AppsMainActivity.this, AppsActivity.class));
            }
        });

        if (networkState) {
            Thread thread = new Thread(runAd);
            thread.start();
        }
    }

    Runnable getData = new Runnable() {
        @Override
        public void run() {
            // mModel is assigned here on the worker thread and read by handler after the message
            // arrives, so it must be set before sendEmptyMessage.
            mModel = new Model(AppsMainActivity.this, true);
            mModel.select(new PostData().add("m", "ApplicationMarket").add("a", "index").add("platform", "1"));
            handler.sendEmptyMessage(0);
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            // An empty list is treated as a failed fetch and only a toast is shown.
            int count = mModel.getList().size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    Map<String, Object> map = mModel.getList().get(i);
                    // Each item goes into exactly one of the two lists, based on whether its
                    // "package" value is installed.
                    if (Common.isInstalled(AppsMainActivity.this, map.get("package").toString())) {
                        isInstalled.add(map);
                    } else {
                        noInstalled.add(map);
                    }
                }
                //更新GridView
                int w = Common.dip2px(AppsMainActivity.this, 82);
                int m = 0;
                // The grid is sized to exactly fit one row: n installed apps times (82 dp + 0
                // spacing), so 5 apps give a 410 dp wide grid with 5 columns and no stretching.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(isInstalled.size() * (w + m), LinearLayout.LayoutParams.WRAP_CONTENT);
                mGridView.setLayoutParams(params);
                mGridView.setColumnWidth(w);
                mGridView.setHorizontalSpacing(m);
                mGridView.setStretchMode(GridView.NO_STRETCH);
                mGridView.setNumColumns(isInstalled.size());
                // The adapters hold the same list objects that were filled above, so notifying
                // them is enough to refresh the views.
                gridAdapter.notifyDataSetChanged();

                mAdapter.notifyDataSetChanged();
                TextView txtIsInstalled = (TextView) findViewById(R.id.txtIsInstalled);
                txtIsInstalled.setText("已安装的应用(" + isInstalled.size() + ")");
                TextView txtNoInstalled = (TextView) findViewById(R.id.txtNoInstalled);
                txtNoInstalled.setText("未安装的应用(" + noInstalled.size() + ")");
            } else {
                showToast("数据获取失败");
            }
        }
    };

    void showAppDetail(String title, String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url + "/ukey/" + Common.getUkey(this));
        startActivity(intent);
    }


    private PagerAdapter viewPagerAdapter;
    private ChildViewPager viewPager;
    private TextView adTitle;
    /**
     * Starts empty and is replaced by the model's list only when the ad request reports status 1.
     */
    protected List<Map<String, Object>> adData = new ArrayList<Map<String, Object>>();

    Runnable runAd = new Runnable() {
        @Override
        public void run() {

            Model model = new Model(AppsMainActivity.this, true);
            model.select(new PostData().add("m", "Ad").add("a", "index").add("item_cat_id", "-1"));
            if (model.getStatus() == 1) {
                adData = model.getList();
            }
            // The model status becomes the message code, and adHandler builds the banner only for
            // status 1.
            adHandler.sendEmptyMessage(model.getStatus());
        }
    };
    Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {


                adTitle = (TextView) findViewById(R.id.adTitle);

                viewPagerAdapter = new AdViewPagerAdapter(getActivity(), adData, "-1", "应用广场", 0);
                viewPager = (ChildViewPager) findViewById(R.id.viewPager);
                // The pager uses changeTextHanlder to update adTitle when the page changes.
                viewPager.setChangeTextHandler(changeTextHanlder);

                viewPager.setAdapter(viewPagerAdapter);

                viewPager.startAutoPlay(3);
                mIndicator = (AdPageIndicator) findViewById(R.id.indicator);
                mIndicator.setViewPager(viewPager);

                // Sets the title for the first page, because no page change has happened yet.
                changeTextHanlder.sendEmptyMessage(0);
            }
        }
    };

    Handler changeTextHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (adData != null && adData.size() > 0) {
                try {
                    // The pager position is reduced modulo the ad count to get a data index; with
                    // 3 ads, page 7 maps to ad 7 % 3 = 1. Null or out-of-range errors are
                    // swallowed and leave the title unchanged.
                    adTitle.setText(adData.get(viewPager.getCurrentItem() % adData.size()).get("name")
                            .toString());
                } catch (NullPointerException e) {

                } catch (IndexOutOfBoundsException e) {

                }
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_apps_main;
    }

}
