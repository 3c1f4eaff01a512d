/*
 * Builds a banner carousel over a list of Ad items, with one full-bleed ImageView per ad created
 * in the constructor and loaded asynchronously over a placeholder. Tapping a banner acts on that
 * ad's type. Type "1" opens WebActivity with the ad's name and link, while type "2" with module
 * "News" opens NewsShowActivity for the ad's item id. Any other combination does nothing. The page
 * count is taken once at construction.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.sj33333.longjiang.easy.NewsShowActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.WebActivity;
import com.sj33333.longjiang.easy.beans.Ad;
import com.sj33333.longjiang.easy.common.LogFormat;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Views created once and reused; index i is the banner for myList.get(i).
     */
    private List<ImageView> adList = new ArrayList<ImageView>();
    private int count = 0;
    private AsyncImageLoader imageLoader;
    private List<Ad> myList;
    /**
     * Suffix appended to every photo URL, taken from the first extra argument.
     */
    protected String imgSize = "";

    private Context context;

    /**
     * A null or empty list yields no pages. Only the first extra argument is read.
     */
    public ViewPagerAdapter(Context context, List<Ad> myNewsList, String... book) {
        this.context = context;
        imageLoader = new AsyncImageLoader();
        this.myList = myNewsList;
        if (book.length > 0) {
            this.imgSize = book[0];
        }
        if (myNewsList != null && myNewsList.size() > 0) {
            this.count = myNewsList.size();
            for (int i = 0; i < myNewsList.size(); i++) {
                final ImageView iv = new ImageView(context);
                // FIT_XY stretches each photo to fill the banner, ignoring its aspect ratio.
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setClickable(true);
                // The index stored here is read back in the click handler to find the ad.
                iv.setTag(i);
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Ad myAd = myList.get(Integer.parseInt(v.getTag().toString()));
                        Log.e("nimei", "点我：" + myAd.getName());
                        String module = myAd.getModule();
                        String type = myAd.getType();

                        // type must be non-null. module is only compared when type is "2", so
                        // there it must be non-null too.
                        if (type.equals("1")) {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("title", myAd.getName());
                            intent.putExtra("url", myAd.getLink());
                            context.startActivity(intent);
                        } else if (type.equals("2") && module.equals("News")) {
                            Intent intent = new Intent(context, NewsShowActivity.class);
                            intent.putExtra("newsId", myAd.getItem_id());
                            intent.putExtra("title", "资讯详情");
                            context.startActivity(intent);
                        }
                    }
                });
                adList.add(iv);
                // The placeholder stays visible if the photo never loads.
                adList.get(i).setImageResource(R.drawable.ad_placeholder);
                // The suffix is appended unconditionally, unlike the "!" check in the product
                // adapter.
                setViewImage(context, adList.get(i), myNewsList.get(i).getPhoto() + this.imgSize);

            }
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Adds the prebuilt banner at child index 0 and returns it as the page key.
     */
    @Override
    public Object instantiateItem(View collection, int position) {
        ((ViewPager) collection).addView(adList.get(position), 0);
        return adList.get(position);
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {

        ((ViewPager) collection).removeView((ImageView) view);
    }

    /**
     * Identity comparison, because each page's key is its banner view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ImageView) object);
    }

    @Override
    public void finishUpdate(View collection) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * No state is saved, so the pager restores nothing.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View collection) {
    }

    /**
     * Starts an async load. The callback replaces the placeholder only with a non-null drawable of
     * positive intrinsic width.
     */
    public void setViewImage(Context context, final ImageView v, String url) {
        Log.e(LogFormat.tag, "url:" + url + LogFormat.e());

        imageLoader.loadDrawable(context, url,
                new AsyncImageLoader.ImageCallback() {
                    @Override
                    public void imageLoaded(Drawable imageDrawable, String imageUrl) {

                        if (imageDrawable != null
                                && imageDrawable.getIntrinsicWidth() > 0) {
                            v.setImageDrawable(imageDrawable);
                        }
                    }

                });
    }
}
