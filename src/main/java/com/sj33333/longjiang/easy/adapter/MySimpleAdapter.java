/*
 * Extends SimpleAdapter with its own copies of the data, column keys and view ids, so subclasses
 * can customise binding. getView inflates a row once and stores its found views in an array as the
 * view's tag. It then binds only when that view last showed a different position, as tracked in
 * mView. bindView formats create_time and shortens summary, then fills each view: a ViewBinder
 * first, then a Boolean for Checkable, text for TextView, or an image loaded by URL through the
 * shared ImageLoader. Callers must call clearView when rows move, or views may keep stale content.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.imageload.Options;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySimpleAdapter extends SimpleAdapter {

	/**
	 * Consulted first for each field; if it returns true, the default binding is skipped.
	 */
	protected SimpleAdapter.ViewBinder mViewBinder;
	protected Context context;
	protected int mResource;
	protected LayoutInflater mInflater;
	protected List<? extends Map<String, ?>> mData;
	protected String[] mFrom;
	protected int[] mTo;
	protected AsyncImageLoader imageLoader;
	protected DisplayImageOptions options;
	/**
	 * Comes from the first extra constructor parameter; it is appended to image URLs that contain
	 * no "!".
	 */
	protected String imgSize = "";
	protected ImageLoader mImageLoader;

	protected int scrollState = 0;
	/**
	 * Maps each row view to the position it last showed.
	 */
	protected Map<View, Integer> mView = new HashMap<View, Integer>();

	public MySimpleAdapter(Context context,
			List<? extends Map<String, Object>> data, int resource,
			String[] from, int[] to, String... param) {
		super(context, data, resource, from, to);
		mData = data;
		mResource = resource;
		mFrom = from;
		mTo = to;
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (param.length > 0) {
			imgSize = param[0];
		}

		imageLoader = new AsyncImageLoader();
		mImageLoader = ImageLoader.getInstance();
		// Calls the overridable getDefaultImageResource, so a subclass override chooses the
		// loading placeholder; such an override must not rely on subclass fields, which are not
		// yet set at this point.
		options = Options.getListOptions(getDefaultImageResource());
	}

	/**
	 * Must be called when positions shift, such as after removing a row; otherwise a view still
	 * mapped to a position skips rebinding and shows the old record.
	 */
	public void clearView() {
		mView.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, mResource);
	}

	protected View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		View v;
		if (convertView == null) {
			Log.e("nimei", "创建View：" + position);
			v = mInflater.inflate(resource, null);
			final int[] to = mTo;
			final int count = to.length;
			// One slot per id in mTo, plus an extra slot holding a detached TextView; ids not
			// found in the layout leave null slots, which binding skips.
			final View[] holder = new View[count + 1];
			for (int i = 0; i < count; i++) {
				holder[i] = v.findViewById(to[i]);
			}
			TextView temp = new TextView(context);

			holder[count] = temp;
			v.setTag(holder);
		} else {
			v = convertView;
		}

		// 只在该View尚未绑定到此位置时重新绑定
		if (mView.get(v) == null || !mView.get(v).equals(position)) {
			bindView(position, v);
			mView.put(v, position);
		}

		return v;
	}

	public void setScrollState(int scrollState) {
		this.scrollState = scrollState;
	}

	@SuppressWarnings("unchecked")
	protected void bindView(int position, View view) {

		final Map dataSet = mData.get(position);
		if (dataSet == null) {
			return;
		}

		// Rewrites the map in place: the raw create_time becomes the formatted date.
		if (dataSet.get("create_time") != null) {
			String create_time = dataSet.get("create_time").toString();
			dataSet.put("create_time", Common.TimeStampDate(create_time, null));
		}

		if (dataSet.get("summary") != null) {
			String summary = dataSet.get("summary").toString();
			// Summaries over 26 characters are cut to 26 plus "..", so a 30-character text becomes
			// 28 characters.
			if (summary.length() > 26) {
				dataSet.put("summary", summary.substring(0, 26) + "..");
			}
		}

		final ViewBinder binder = mViewBinder;
		final View[] holder = (View[]) view.getTag();
		final String[] from = mFrom;
		final int[] to = mTo;
		final int count = to.length;

		for (int i = 0; i < count; i++) {
			final View v = holder[i];
			if (v != null) {
				final Object data = dataSet.get(from[i]);
				String text = data == null ? "" : data.toString();
				boolean bound = false;
				if (binder != null) {
					bound = binder.setViewValue(v, data, text);
				}

				if (!bound) {
					if (v instanceof Checkable) {
						if (data instanceof Boolean) {
							((Checkable) v).setChecked((Boolean) data);
						} else {
							throw new IllegalStateException(v.getClass()
									.getName()
									+ " should be bound to a Boolean, not a "
									+ data.getClass());
						}
					} else if (v instanceof TextView) {
						// Note: keep the instanceof TextView check at the
						// bottom
						// of these
						// ifs since a lot of views are TextViews (e.g.
						// CheckBoxes).
						setViewText((TextView) v, text);
					} else if (v instanceof ImageView) {
						// Integer data is treated as a drawable resource id; anything else is
						// treated as a URL string.
						if (data instanceof Integer) {
							setViewImage((ImageView) v, (Integer) data);
						} else {
							setViewImage((ImageView) v, text, false,
									position);
						}
					} else {
						throw new IllegalStateException(
								v.getClass().getName()
										+ " is not a "
										+ " view that can be bounds by this SimpleAdapter");
					}
				}
			}
		}
	}

	protected void setViewImage(ImageView imageView, String url,
			boolean isLoadOnlyFromCache) {
		if (url.length() > 0) {
			// URLs already containing "!" are left alone; others get imgSize appended. With
			// imgSize "S", "x.jpg" becomes "x.jpgS", while "x.jpg!m" stays unchanged.
			if (url.indexOf("!") < 0) {
				url = url + imgSize;
			}
			Log.e("Common", "图片路径:" + url);
			mImageLoader.displayImage(url, imageView, options);
		} else {
			// An empty URL shows the placeholder, and a -1 from getDefaultImageResource clears the
			// image instead.
			int resId = getDefaultImageResource();
			if (resId == -1) {
				imageView.setImageBitmap(null);
			} else {
				imageView.setImageResource(resId);
			}
		}
	}

	/**
	 * Same as the method above, but picks the empty-URL image through the per-position hook.
	 */
	protected void setViewImage(ImageView imageView, String url,
			boolean isLoadOnlyFromCache, int position) {
		if (url.length() > 0) {
			if (url.indexOf("!") < 0) {
				url = url + imgSize;
			}
			Log.e("Common", "图片路径:" + url);
			mImageLoader.displayImage(url, imageView, options);
		} else {
			int resId = getDefaultImageResource(position);
			if (resId == -1) {
				imageView.setImageBitmap(null);
			} else {
				imageView.setImageResource(resId);
			}
		}
	}

	protected int getDefaultImageResource() {
		return R.drawable.adapter_news_placeholder;
	}

	/**
	 * Per-row placeholder hook; by default every position uses the same image.
	 */
	protected int getDefaultImageResource(int position) {
		return getDefaultImageResource();
	}
}
