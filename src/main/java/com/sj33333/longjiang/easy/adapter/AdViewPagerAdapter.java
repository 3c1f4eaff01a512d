/*
 * Feeds a ViewPager a banner carousel that seems to loop without end. getCount reports 100 times
 * the real number of items when there are two or more, and instantiateItem maps each page position
 * back to an item with modulo, so swiping wraps through the list. Each page is a LinearLayout
 * holding one full-size ImageView. An item that is a legacy Map is filled by showAd; any other
 * item is treated as a BannerBean.DataBean, loaded with Glide, given a click handler and a zoom
 * animation. setPrimaryItem records the visible page's image so callers can read it through
 * getCurrentView.
 */
package com.sj33333.longjiang.easy.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.WebActivity;
import com.sj33333.longjiang.easy.WebActivityShow0;
import com.sj33333.longjiang.easy.bean.BannerBean;

import java.util.List;
import java.util.Map;

public class AdViewPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Real number of entries in myList. The constructors set it, notifyDataSetChanged refreshes
     * it, and getPageSize returns it.
     */
    private int count = 0;
    private List<?> myList;
    /**
     * The second constructor replaces this with the first of its trailing string arguments.
     */
    protected String imgSize = "!w720";
    private String catId;
    private int inParentPosition;//在外层列表中的位置
    private String catName;
    /**
     * Length of the zoom animation in seconds. It is multiplied by 1000 in instantiateItem.
     */
    private int time;

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    public AdViewPagerAdapter(Context context, List<?> mList, String catId, String catName, int time) {
        this.context = context;
        this.myList = mList;
        this.count = mList.size();
        this.catId = catId;
        this.catName = catName;
        this.time = time;//单个广告活动时间

    }

    /**
     * Besides the shared fields, this constructor records inParentPosition and takes an optional
     * image size suffix from ss. Only ss[0] is read, so any further strings are ignored.
     */
    public AdViewPagerAdapter(Context context, List<?> mList, String catId, String catName, int inparentpositon, int time,String... ss) {
        this.context = context;
        this.myList = mList;
        this.count = mList.size();
        this.catId = catId;
        this.catName = catName;
        inParentPosition = inparentpositon;
        if (ss.length > 0) {
            this.imgSize = ss[0];
        }
        this.time = time;
    }

    @Override
    public int getCount() {
        // With 3 banners the pager sees 300 pages, and page 7 maps to item 7 % 3 = 1. One banner
        // gives a single page with no wrapping, and an empty list gives none.
        return count >= 2 ? count * 100 : count;
    }

    public int getPageSize() {
        return count;
    }

    /**
     * 旧版调用方先用空列表建好适配器，取到数据后填进同一个列表再通知，所以页数在通知时重新按列表算
     */
    @Override
    public void notifyDataSetChanged() {
        count = myList.size();
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity check, because the page object is the LinearLayout that instantiateItem
        // returned.
        return arg0 == (LinearLayout) arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Folds the page position into the real list. For example, position 203 with 4 items gives
        // index 3.
        final int index = position % count;
        LinearLayout linearLayout = new LinearLayout(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The screen metrics can only be read through an Activity. For any other context the cast
        // throws, the error is logged, and widthPixels stays 0.
        try {
             ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
        } catch (Exception e) {
            Log.d("Common", "get the Metrics Error!");
        }
        int width = displayMetrics.widthPixels;
        // The page is as wide as the screen and 160 pixels high.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, 160);
        linearLayout.setLayoutParams(layoutParams);
        // 把imageview加入到viewpager

        final ImageView bgImageView = new ImageView(context);
        bgImageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Legacy map rows return early: they get showAd's click rules and no zoom animation.
        if (myList.get(index) instanceof Map) {
            showAd(bgImageView, (Map<String, Object>) myList.get(index));
            linearLayout.addView(bgImageView);
            ((ViewPager) container).addView(linearLayout, 0);
            return linearLayout;
        }
        // Every element that is not a Map must be a DataBean, or this cast throws
        // ClassCastException.
        final BannerBean.DataBean dataBean = (BannerBean.DataBean) myList.get(index);
        Glide.with(context).load(dataBean.getCover()).placeholder(R.mipmap.news_placeholder).into(bgImageView);

        bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        bgImageView.setClickable(true);
        bgImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = 0;
                int read_type = dataBean.getRead_type();
                type = read_type;
                String title = dataBean.getTitle();
                String open_tag = dataBean.getLink_type();
                String url = dataBean.getLink();
                String foreign_id = dataBean.getNews_id();


                // read_type 1 follows the link. link_type "0" opens it in WebActivity; any other
                // non-null link_type hands the URL to the system through ACTION_VIEW; a null
                // link_type does nothing. read_type 2 opens the news detail screen using news_id.
                // Any other read_type ignores the tap.
                if (type == 1) {
                    if (open_tag != null) {
                        if (open_tag.equals("0")) {//网页
                            Intent intent = new Intent(context,
                                    WebActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }else{//系统

                            Intent intent= new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            context.startActivity(intent);


                        }
                    }

                } else if (type == 2) {
                    Intent intent = new Intent(context, WebActivityShow0.class);
                    intent.putExtra("id", foreign_id);
                    intent.putExtra("foreign_id",foreign_id);
                    intent.putExtra("title", "资讯详情");
                    context.startActivity(intent);
                }

            }
        });
        // Zooms to 1.2 and back in both axes over the item's time, for example 5000 ms when time
        // is 5. It runs once, when the page is built.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(bgImageView, "scaleX", 1, 1.2f,1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(bgImageView, "scaleY", 1, 1.2f,1);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(scaleX, scaleY);
        animSet.setDuration(time *  1000).start();
        linearLayout.addView(bgImageView);

        ((ViewPager) container).addView(linearLayout, 0);
        return linearLayout;
    }

    /**
     * 旧版接口 Ad/index 的广告行 {name, photo, link, module, type, item_id}：photo 是图片地址，
     * 或本地占位图的资源 id；type 为 "1" 时打开 link 网页，为 "2" 且 module 为 News 时打开该条资讯。
     */
    private void showAd(ImageView imageView, final Map<String, Object> ad) {
        if (ad.get("photo") instanceof Integer) {
            imageView.setImageResource((Integer) ad.get("photo"));
        } else {
            Glide.with(context).load(String.valueOf(ad.get("photo"))).placeholder(R.drawable.ad_placeholder).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is compared as text, so both an Integer 1 and the String "1" match. The
                // module must equal "News" exactly.
                String type = String.valueOf(ad.get("type"));
                if (type.equals("1")) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("title", String.valueOf(ad.get("name")));
                    intent.putExtra("url", String.valueOf(ad.get("link")));
                    context.startActivity(intent);
                } else if (type.equals("2") && "News".equals(ad.get("module"))) {
                    Intent intent = new Intent(context, WebActivityShow0.class);
                    intent.putExtra("id", String.valueOf(ad.get("item_id")));
                    intent.putExtra("foreign_id", String.valueOf(ad.get("item_id")));
                    intent.putExtra("title", "资讯详情");
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    /**
     * Image of the page the pager last marked as primary. It is null until the first
     * setPrimaryItem call.
     */
    private View currentView;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            // Child 0 is the page's only child, the banner ImageView.
            currentView = (View) ((LinearLayout) object).getChildAt(0);
        }
    }

    public View getCurrentView() {
        return currentView;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null, together with the empty restoreState, means no adapter state survives a
        // save and restore.
        return null;
    }

}
