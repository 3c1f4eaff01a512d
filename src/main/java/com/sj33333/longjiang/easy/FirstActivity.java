/*
 * Shows a swipeable welcome guide of four full-screen images and leaves it when the last image is
 * tapped. intiView reads an optional "type" string extra, then initData wraps each drawable in an
 * ImageView, attaches a click listener to the last one only, and hands the list to TipsAdapter on
 * mVp. mVp must already be bound by FirstActivity_ViewBinding before initData runs, since it is
 * used directly. go decides whether to open MainActivity or just close.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：显示欢迎页面的Activity
 */
public class FirstActivity extends BaseActivity {


    ViewPager mVp;


    private int[] imgList = new int[]{R.mipmap.first_1, R.mipmap.first_2, R.mipmap.first_3, R.mipmap.first_4};
    private TipsAdapter adapter;

    private String type = "0";//"1"：点击最后一页只关闭本页；其他：进入主页

    @Override
    protected int setLayoutId() {
        return R.layout.activity_first;
    }

    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color,false);
        // Without the extra, type stays "0", so go will open MainActivity; type therefore never
        // becomes null.
        if (getIntent().getStringExtra("type")!=null){
            type = getIntent().getStringExtra("type");
        }
        initData();


    }



    protected void initData() {
        List<View> mViews = new ArrayList<>();
        for (int i = 0; i < imgList.length; i++) {
            ImageView mImageView = new ImageView(context);
            mImageView.setBackgroundResource(imgList[i]);
            // Only the final page reacts to taps; the earlier pages have no click listener.
            if (i == imgList.length - 1) {
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        go();
                    }
                });
            }
            mViews.add(mImageView);
        }

        adapter = new TipsAdapter(mViews);
        mVp.setAdapter(adapter);
    }


    /**
     * Leaves the guide from its last page (also called by FirstPagerAdapter).
     */
    public void go() {
        if (!type.equals("1")) {
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }


    /**
     * Serves the prebuilt views in list order. instantiateItem returns the view itself, so
     * isViewFromObject can compare by identity, and destroyItem removes that same instance so it
     * can be added to the container again later.
     */
    public class TipsAdapter extends PagerAdapter {
        private List<View> mViews;

        public TipsAdapter(List<View> views) {
            this.mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
