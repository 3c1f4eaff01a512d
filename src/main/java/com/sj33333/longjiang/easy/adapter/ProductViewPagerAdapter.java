/*
 * Builds an image-carousel adapter over a list of Ad items, with one ImageView per item created up
 * front in the constructor. Each view starts with a placeholder drawable and is replaced
 * asynchronously once its photo URL, plus the size suffix, loads. Tapping an image opens
 * ProductShowActivity with the configured news id and that image's position. The page count is
 * fixed at construction, so later changes to the list are not reflected.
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

import com.sj33333.longjiang.easy.ProductShowActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.beans.Ad;
import com.sj33333.longjiang.easy.common.LogFormat;

import java.util.ArrayList;
import java.util.List;

public class ProductViewPagerAdapter extends PagerAdapter {
    /**
     * Views created once and reused across all pager calls; index i holds the view for list item
     * i.
     */
    private List<ImageView> adList = new ArrayList<ImageView>();
    private ImageView[] imageView = new ImageView[3];
    private int count = 0;
    private AsyncImageLoader imageLoader;
    protected String imgSize = "";
    /**
     * Passed as the "newsId" extra; it is taken from the second extra constructor argument.
     */
    protected String newsId = "";

    private Context context;

    private int i;
    private List myList;

    /**
     * Every element of myNewsList must be an Ad. A null or empty list yields zero pages and no
     * views.
     */
    public ProductViewPagerAdapter(Context context, List myNewsList, String... book) {
        this.context = context;
        imageLoader = new AsyncImageLoader();
        this.myList = myNewsList;
        if (book.length > 0) {
            this.imgSize = book[0];
        }
        if (book.length > 1) {
            this.newsId = book[1];
        }

        if (myNewsList != null && myNewsList.size() > 0) {
            this.count = myNewsList.size();
            for (i = 0; i < myNewsList.size(); i++) {
                final ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setClickable(true);
                // The tag holds the item index, and the click handler parses it back, so each
                // handler finds its own item and does not depend on the shared loop field.
                iv.setTag(i);
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Ad myAd = (Ad) myList.get(Integer.parseInt(v.getTag().toString()));

                        Intent intent = new Intent(context, ProductShowActivity.class);
                        intent.putExtra("newsId", ProductViewPagerAdapter.this.newsId);
                        intent.putExtra("position", Integer.parseInt(v.getTag().toString()));
                        intent.putExtra("title", "图片展示");
                        context.startActivity(intent);
                    }
                });
                adList.add(iv);
                // The placeholder shows until the async load replaces it; a failed load leaves the
                // placeholder in place.
                adList.get(i).setImageResource(R.drawable.ad_placeholder);
                setViewImage(context, adList.get(i), ((Ad) myNewsList.get(i)).getPhoto() + this.imgSize);
            }
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * These are the View-based PagerAdapter overloads, which the ViewGroup versions call by
     * default. Each view is added at child index 0.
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
     * No pager state is saved, so restoreState has nothing to read.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View collection) {
    }

    /**
     * Starts an async load of url into v. The callback only swaps the drawable when it is non-null
     * and has a positive intrinsic width.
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
