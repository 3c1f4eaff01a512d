/*
 * Supplies a ViewPager with one full-screen, stretched ImageView per drawable id, creating each
 * page on demand and removing it when the pager drops it. Only the last page reacts to taps,
 * calling go() on the hosting FirstActivity. No state is saved across restores.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sj33333.longjiang.easy.FirstActivity;

/**
 * ViewPager的adapter
 * 
 */

public class FirstPagerAdapter extends PagerAdapter {

	private Context context;

	private int count = 0;

	private int[] pics = null;

	/**
	 * The array must be non-null; its length fixes the page count.
	 */
	public FirstPagerAdapter(Context context, int[] _pics) {
		this.context = context;
		pics = _pics;
		count = pics.length;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		ImageView iv = new ImageView(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		iv.setLayoutParams(layoutParams);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageResource(pics[position]);

		((ViewPager) collection).addView(iv, 0);

		// The context must be a FirstActivity for the last page's tap to work; the other pages get
		// no listener.
		if (position == (count - 1)) {
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((FirstActivity) context).go();
				}
			});
		}

		return iv;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		Log.d("Common", "remove position:" + position);
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		Log.d("Common", "is view:");
		// Pages are keyed by the view itself, so the object compared here is the view returned
		// from instantiateItem.
		return view == ((View) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		Log.d("Common", "finishUpdate");
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		Log.d("Common", "restore state:");
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps no adapter state across recreation.
		return null;
	}

	@Override
	public void startUpdate(ViewGroup container) {
		Log.d("Common", "start update:");
	}
}
