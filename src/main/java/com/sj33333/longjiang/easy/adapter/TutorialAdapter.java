/*
 * Pages a fixed list of prebuilt views, such as tutorial screens, through a ViewPager using the
 * View-based PagerAdapter overloads. Each view is added when its page is needed and removed when
 * it is destroyed, and the lifecycle hooks only log. The page count comes from the list size at
 * construction.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class TutorialAdapter extends PagerAdapter {
    /**
     * Holds the caller's list itself, so its views must not already have a parent when the pager
     * adds them.
     */
    private List<View> adList;
    private ImageView[] imageView = new ImageView[3];
    private int count = 0;
    private Context context;

    private int i;

    /**
     * myNewsList must be non-null and hold Views; calling size() on a null list throws.
     */
    public TutorialAdapter(Context context, List myNewsList) {
        this.context = context;

        adList = myNewsList;

        count = myNewsList.size();

    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Adds the stored view at child index 0 and returns that view as its page key.
     */
    @Override
    public Object instantiateItem(View collection, int position) {
        ((ViewPager) collection).addView(adList.get(position), 0);
        return adList.get(position);
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        Log.d("Common", "remove position:" + position);
        ((ViewPager) collection).removeView((View) view);
    }

    /**
     * Pages match by identity, because each page key is its own view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        Log.d("Common", "is view:");
        return view == ((View) object);
    }

    @Override
    public void finishUpdate(View collection) {
        Log.d("Common", "finishUpdate");
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        Log.d("Common", "restore state:");
    }

    /**
     * Returning null means nothing is saved, and restoreState receives no state.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View collection) {
        Log.d("Common", "start update:");
    }


}
