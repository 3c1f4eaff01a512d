/*
 * Pages through an array of image URLs, showing one zoomable PhotoView per page, loaded by the
 * shared image loader with an optional size suffix. The context must be a PhotoShowActivity: a tap
 * toggles its header and a long press shows its menu. Pages are added in instantiateItem and
 * removed in destroyItem, and no pager state is saved or restored.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sj33333.longjiang.easy.PhotoShowActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.views.photoview.PhotoView;

public class PhotoViewPagerAdapter extends PagerAdapter {
	/**
	 * Taken once from the array length at construction.
	 */
	private int count = 0;
	private Context context;
	protected ImageLoader mImageLoader;
	protected DisplayImageOptions option;
	protected LayoutInflater mInflater;
	protected String imgSize = "";
	protected String[] list;

	public PhotoViewPagerAdapter(Context context, String[] list, String... params) {
		this.context = context;
		// Only the first extra argument is used. It is appended as-is to every URL, with no check
		// for an existing suffix.
		if (params.length > 0) {
			this.imgSize = params[0];
		}
		this.list = list;
		count = list.length;
		mImageLoader = ImageLoader.getInstance();
		option = com.sj33333.longjiang.easy.imageload.Options.getListOptions(getDefaultImageResource());
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void finishUpdate(ViewGroup arg0) {
	}

	@Override
	public Object instantiateItem(ViewGroup collection, final int position) {
		View rowView = mInflater.inflate(R.layout.adapter_photo_show, null);
		PhotoView iv = (PhotoView) rowView.findViewById(R.id.product_image);
		// Marks each page's image view with its page index.
		iv.setTag("img" + position);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((PhotoShowActivity)context).toggleHeader();
			}
		});
		iv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				((PhotoShowActivity)context).showMenu();
				// Returning false leaves the long press unconsumed, so the view may also deliver
				// the click, and toggle the header, when the finger lifts.
				return false;
			}
		});
		mImageLoader.displayImage(list[position] + imgSize, iv, option);
		Log.e("nimei", "图片路径：" + list[position]);
		((ViewPager) collection).addView(rowView, 0);

		// The returned root view is the page's key object, and isViewFromObject matches pages by
		// identity against it.
		return rowView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {

		// Null means there is no adapter state to keep across a restore.
		return null;
	}

	protected int getDefaultImageResource() {

		return R.drawable.ad_placeholder;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// The object here is the root view that instantiateItem returned and added to the pager.
		container.removeView((View) object);
	}

}
