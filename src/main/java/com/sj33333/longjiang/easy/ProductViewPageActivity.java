/*
 * Shows a product's image carousel with an "n / total" counter and a description below it. getAd
 * first reuses a non-empty ad list cached in Session; otherwise, if the network check passes, it
 * runs runAd on a worker thread. runAd requests the product's images and converts them into Ad
 * beans. Either path then signals adHandler, which builds the pager, the indicator and the counter
 * on the main thread. changeTextHanlder is given to the pager so the counter updates as the page
 * changes.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.adapter.ProductViewPagerAdapter;
import com.sj33333.longjiang.easy.beans.Ad;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.views.pageindicator.AdViewPager;
import com.sj33333.views.pageindicator.CirclePageIndicator;
import com.sj33333.views.pageindicator.PageIndicator;

import java.util.List;

public class ProductViewPageActivity extends MyActivity {

    private AdViewPager advertisement; // Ad viewPager
    PageIndicator mIndicator;
    private List<Ad> ad_list = null; // 广告url和图片的list
    private ProductViewPagerAdapter viewPagerAdapter; // ViewPagerAdapter广告适配器
    private Model model;
    private TextView txt_ad_title;
    private TextView txt_description;
    private String title = "";
    private String newsId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if (intent.getStringExtra("title") != null) {
            title = intent.getStringExtra("title").toString();
        }
        newsId = intent.getStringExtra("newsId");
        setHeader(title);

        txt_ad_title = (TextView) this.findViewById(R.id.txt_ad_title);
        txt_description = (TextView) this.findViewById(R.id.txt_description);

        // 取得广告
        getAd();
        // 调整栏目图片高度
        int height = (this.widthOfScreen * 180 / 320);
        RelativeLayout banner = (RelativeLayout) this.findViewById(R.id.banner);
        banner.getLayoutParams().height = height;
    }

    // ==================广告相关===========================
    // 获取广告
    public void getAd() {
        // Loads only once per activity; a list that is already set is not fetched again.
        if (ad_list == null) {
            if (Session.getAdlist() != null && Session.getAdlist().size() > 0) {
                ad_list = Session.getAdlist();
                adHandler.sendEmptyMessage(1);
            } else {
                // When the cached list is empty and the network check fails, nothing is loaded and
                // the banner stays without an adapter.
                if (DeviceManager.netwrokChecking(this, true)) {
                    Thread t = new Thread(runAd);
                    t.start();
                }
            }
        }
    }

    // 获取广告数据
    Runnable runAd = new Runnable() {
        public void run() {
            model = new Model(getActivity(), networkState);
            // newsId selects which product's images to fetch; postData and networkState are
            // inherited fields.
            model.select(postData.add("m", "Product").add("a", "ph_list")
                    .add("id", newsId)
                    .add("ukey", Common.getUkey(getActivity())));
            if (model.getStatus() == 1) {
                // ad_list is replaced only on success. On any other status adHandler is still
                // signalled, but it ignores everything except what == 1.
                ad_list = (List<Ad>) Common.ListToBean(model.getList(), Ad.class);
            }
            adHandler.sendEmptyMessage(model.getStatus());
        }
    };

    // 广告变化修改标题
    Handler changeTextHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (ad_list != null && ad_list.size() > 0) {
                // Shows a 1-based index; for example, the third of 8 images displays "3 / 8".
                txt_ad_title.setText(advertisement.getCurrentItem() + 1 + " / " + ad_list.size());
            }
        }
    };

    // 广告获取后处理
    Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                viewPagerAdapter = new ProductViewPagerAdapter(getActivity(), ad_list, Common.getImgSize("Ad",
                        isWIFI()), newsId);
                advertisement = (AdViewPager) findViewById(R.id.viewpager);
                advertisement.setAdapter(viewPagerAdapter);
                advertisement.setChangeTextHandler(changeTextHanlder);
                mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
                mIndicator.setViewPager(advertisement);

                // The size-0 case displays "1 / 1" instead of "1 / 0".
                txt_ad_title.setText((advertisement.getCurrentItem() + 1) + " / "
                        + (ad_list.size() == 0 ? 1 : ad_list.size()));

                // On the cached-list path model is never assigned, so the intro is shown only
                // after a network load.
                if (model != null) {
                    txt_description.setText(model.getIntro());
                }
            }
        }
    };
    // ================广告相关结束====================

    @Override
    protected int getContentView() {
        return R.layout.activity_product_view_page;
    }
}
