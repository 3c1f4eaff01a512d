/*
 * Supplies the rows of a news ListView from a list of maps, where each item's "show_mode" picks
 * one of seven layouts: plain news, photo set, and ads with one, two, three, four or any number of
 * images. getView hands each position to a per-layout builder that inflates a row or reuses a
 * recycled one through its ViewHolder tag, fills the title, read colour and images, then sets or
 * clears the label mark from "label_id". Every image goes through setViewImage, which adds a size
 * suffix and skips reloading when the ImageView already holds that URL. Ad cells with links get a
 * touch listener that opens WebActivity only for a short, still tap, with lastClickTime shared
 * across all cells.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.WebActivity;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.imageload.Options;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsFragmentAdapter extends BaseAdapter {
	LayoutInflater inflater = null;
	protected Context context;
	protected List<? extends Map<String, Object>> mData;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * One display option set per placeholder image; setViewImage picks one by position % 3, so
	 * neighbouring rows show different placeholders while loading.
	 */
	DisplayImageOptions options[] = new DisplayImageOptions[3];
	/**
	 * Suffix that setViewImage adds to image URLs containing no "!"; the three-argument
	 * constructor replaces it.
	 */
	protected String imgSize = "!mini";
	/**
	 * Holds the last value given to setScrollState, where 0 is SCROLL_STATE_IDLE.
	 */
	protected int scrollState = 0;
	/**
	 * Pixel size given to the single-ad image, read only when such a row is first inflated; both
	 * stay 0 until setScreenHeight runs.
	 */
	private int adWidth;
	private int adHeight = 0;
	/**
	 * One value for the whole adapter, so the one-second gap between accepted taps applies across
	 * every ad cell, not per cell.
	 */
	long lastClickTime;
	ListView listView;
	
	//创建NewsFragmentAdapter对象
	public NewsFragmentAdapter(Context context, List<? extends Map<String, Object>> data) {
		this.context = context;
		mData = data;
		inflater = LayoutInflater.from(context);
		// Option sets are built once here, so rows reuse them instead of creating new ones per
		// bind.
		options[0] = Options.getListOptions(this.getDefaultImageResource(0));//获取资源占位图片的显示选项
		options[1] = Options.getListOptions(this.getDefaultImageResource(1));
		options[2] = Options.getListOptions(this.getDefaultImageResource(2));
	}
	
	public void setListView(ListView listView){
		this.listView = listView;
	}
	
	//设置屏幕的高宽
	public void setScreenHeight(int screenWidth){
		// Width is the screen width less 20 dp converted to pixels; height is two fifths of the
		// width, multiplied before dividing to keep integer precision, e.g. 1080 gives 1080*2/5 =
		// 432.
		adWidth = screenWidth - Common.dip2px(context, 20);
		adHeight = screenWidth * 2 / 5;
	}

	/**
	 * Same as the two-argument constructor, but image URLs without "!" get this suffix instead of
	 * "!mini".
	 */
	public NewsFragmentAdapter(Context context, List<? extends Map<String, Object>> data, String imgSize) {
		this(context, data);
		this.imgSize = imgSize;
	}

	@Override
	public int getCount() {
		// mData must be non-null here.
		return mData.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
		// An empty list gives null; an index outside a non-empty list still throws from List.get.
		if (mData == null || mData.size() == 0) {
			return null;
		}
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// "show_mode" must be present and hold integer text from 0 to 6, matching
		// getViewTypeCount; a non-numeric value throws NumberFormatException.
		return mData.size() > 0 ? Integer.parseInt(mData.get(position).get("show_mode").toString()) : 0;
	}

	@Override
	public int getViewTypeCount() {
		// Seven types, one per mode 0–6, so the ListView passes each builder only a convertView
		// made by that same builder, which is why the builders can cast its tag to ViewHolder and
		// use their own fields.
		return 7;
	}
	
	//若返回1，则表示是图集新闻；若返回2，则表示单广告；若返回3，则表示二图广告；若返回4，则表示三图广告；若返回5，则表示四图广告；若返回6，则表示多图广告；默认为普通新闻：0。
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int show_mode = getItemViewType(position);
		View view;
		if (show_mode == 1) {
			view = getView1(position, convertView);
		} else if (show_mode == 2) {
			view = getView10(position, convertView);
		} else if (show_mode == 3) {
			view = getView20(position, convertView);
		} else if (show_mode == 4) {
			view = getView30(position, convertView);
		} else if (show_mode == 5) {
			view = getView40(position, convertView);
		} else if (show_mode == 6) {
			view = getViewMulti(position, convertView);
		} else {
			view = getView0(position, convertView);//获取并显示普通新闻
		}
		// "label_id" must be present and numeric; the mark is cleared when it is not positive so a
		// recycled row does not keep the previous item's mark.
		int flag = Integer.parseInt(mData.get(position).get("label_id").toString());
		//flag为ic_mark_*图片标号:1~8，flag大于0时显示对应标记图片，否则清除标记。
		if(flag > 0){
			((ViewHolder) view.getTag()).adapter_mark.setImageResource(getAltMarkResID(flag, false));
		}else{
			((ViewHolder) view.getTag()).adapter_mark.setImageDrawable(null);
		}
		return view;
	}
	
	//获取并显示普通新闻
	private View getView0(int position, View convertView) {
		ViewHolder mHolder;
		// Only a new row looks up its child views; a recycled row reuses the references stored in
		// its tag.
		if (convertView == null) {
			Log.e("madan", "当前创建View：" + position);
			convertView = inflater.inflate(R.layout.adapter_newsfragment_news, null);

			mHolder = new ViewHolder();
			mHolder.adapter_title = (TextView) convertView.findViewById(R.id.adapter_news_title);
			mHolder.adapter_other = (TextView) convertView.findViewById(R.id.adapter_message_count);
			mHolder.adapter_image = (ImageView) convertView.findViewById(R.id.adapter_news_image);
			mHolder.adapter_mark = (ImageView) convertView.findViewById(R.id.adapter_mark);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// "title", "count_click", "surface" and "from" must all be non-null, as toString or equals
		// is called on each.
		Map<String, Object> item = mData.get(position);	

		mHolder.adapter_title.setText(item.get("title").toString());
		mHolder.adapter_other.setText(item.get("count_click").toString());
		// Any value under "is_read", even false, greys the title; only a missing key keeps it
		// black.
		if (item.get("is_read") == null) {
			mHolder.adapter_title.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			mHolder.adapter_title.setTextColor(context.getResources().getColor(R.color.gray));
		}
		// When "from" is "0" the adapter's imgSize suffix is used; otherwise the suffix is empty,
		// so the URL is loaded unchanged.
		if(item.get("from").equals("0")){
			setViewImage(mHolder.adapter_image, item.get("surface").toString(), position, true);
		}else{
			setViewImage(mHolder.adapter_image, item.get("surface").toString(), position, true,"");
		}

		return convertView;
	}
	
	//获取并显示图集新闻
	private View getView1(int position, View convertView) {
		ViewHolder mHolder;
		if (convertView == null) {
			Log.e("madan", "当前创建View：" + position);
			convertView = inflater.inflate(R.layout.adapter_newsfragment_atlas, null);

			mHolder = new ViewHolder();
			mHolder.adapter_title = (TextView) convertView.findViewById(R.id.adapter_photo_title);
			mHolder.adapter_photo = new ArrayList<ImageView>();
			mHolder.adapter_photo.add((ImageView) convertView.findViewById(R.id.adapter_photo_1));
			mHolder.adapter_photo.add((ImageView) convertView.findViewById(R.id.adapter_photo_2));
			mHolder.adapter_photo.add((ImageView) convertView.findViewById(R.id.adapter_photo_3));
			mHolder.adapter_mark = (ImageView) convertView.findViewById(R.id.adapter_mark);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> item = mData.get(position);

		mHolder.adapter_title.setText(item.get("title").toString());
		if (item.get("is_read") == null) {
			mHolder.adapter_title.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			mHolder.adapter_title.setTextColor(context.getResources().getColor(R.color.gray));
		}

		// "surface" is a comma-separated list; cells beyond its length get "", e.g. "a.jpg,b.jpg"
		// fills two cells and blanks the third.
		String[] photoList = item.get("surface").toString().split(",");
		int count = photoList.length;
		for (int i = 0; i < 3; i++) {
			setViewImage(mHolder.adapter_photo.get(i), count > i ? photoList[i] : "", position, true);
		}

		return convertView;

	}
	
	//获取并显示单广告
	private View getView10(int position, View convertView) {
		ViewHolder mHolder;
		if (convertView == null) {
			Log.e("madan", "当前创建View：" + position);
			convertView = inflater.inflate(R.layout.adapter_newsfragment_ad10, null);

			mHolder = new ViewHolder();
			mHolder.adapter_title = (TextView) convertView.findViewById(R.id.adapter_ad_title);
			mHolder.adapter_image = (ImageView) convertView.findViewById(R.id.adapter_ad_image);
			// Layout size is set only at inflation, so a later setScreenHeight call does not
			// resize rows already created.
			mHolder.adapter_image.getLayoutParams().width = adWidth;
			mHolder.adapter_image.getLayoutParams().height = adHeight;
			mHolder.adapter_mark = (ImageView) convertView.findViewById(R.id.adapter_mark);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> item = mData.get(position);

		mHolder.adapter_title.setText(item.get("title").toString());
		if (item.get("is_read") == null) {
			mHolder.adapter_title.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			mHolder.adapter_title.setTextColor(context.getResources().getColor(R.color.gray));
		}

		// Single ads use the "!w720" suffix instead of imgSize when the URL has no "!".
		setViewImage(mHolder.adapter_image, item.get("surface").toString(), position, true, "!w720");

		return convertView;
	}
	
	//获取并显示两图广告
	private View getView20(int position, View convertView) {
		ViewHolder mHolder;
		if (convertView == null) {
			Log.e("madan", "当前创建View：" + position);
			convertView = inflater.inflate(R.layout.adapter_newsfragment_ad20, null);

			mHolder = new ViewHolder();
			mHolder.adapter_photo = new ArrayList<ImageView>();
			mHolder.adapter_photo.add((ImageView) convertView.findViewById(R.id.adapter_photo_1));
			mHolder.adapter_photo.add((ImageView) convertView.findViewById(R.id.adapter_photo_2));
			mHolder.adapter_photo_title = new ArrayList<TextView>();
			mHolder.adapter_photo_title.add((TextView) convertView.findViewById(R.id.adapter_title_1));
			mHolder.adapter_photo_title.add((TextView) convertView.findViewById(R.id.adapter_title_2));
			mHolder.adapter_mark = (ImageView) convertView.findViewById(R.id.adapter_mark);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> item = mData.get(position);

		
		// Images and their captions are paired by index in the two comma-separated lists.
		String[] photoList = item.get("surface").toString().split(",");
		String[] ad_title = item.get("image_title").toString().split(",");
		item.get("summary").toString().split(",");

		// The loop runs over the two cells of this layout, so extra list entries are ignored and
		// missing ones become "".
		int size = mHolder.adapter_photo.size();
		for (int i = 0; i < size; i++) {
			setViewImage(mHolder.adapter_photo.get(i), photoList.length > i ? photoList[i] : "", position, true);
			String s = ad_title.length > i ? ad_title[i] : "";
			mHolder.adapter_photo_title.get(i).setText(s);
		}

		return convertView;

	}
	
	//获取并显示三图广告
	private View getView30(int position, View convertView) {
		ViewHolder mHolder;
		if (convertView == null) {
			Log.e("madan", "当前创建View：" + position);
			convertView = inflater.inflate(R.layout.adapter_newsfragment_ad30, null);

			mHolder = new ViewHolder();
			mHolder.adapter_photo = new ArrayList<ImageView>();
			mHolder.adapter_photo.add((ImageView) convertView.findViewById(R.id.adapter_photo_1));
			mHolder.adapter_photo.add((ImageView) convertView.findViewById(R.id.adapter_photo_2));
			mHolder.adapter_photo.add((ImageView) convertView.findViewById(R.id.adapter_photo_3));
			mHolder.adapter_photo_title = new ArrayList<TextView>();
			mHolder.adapter_photo_title.add((TextView) convertView.findViewById(R.id.adapter_title_1));
			mHolder.adapter_photo_title.add((TextView) convertView.findViewById(R.id.adapter_title_2));
			mHolder.adapter_photo_title.add((TextView) convertView.findViewById(R.id.adapter_title_3));
			mHolder.adapter_mark = (ImageView) convertView.findViewById(R.id.adapter_mark);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> item = mData.get(position);

		String[] photoList = item.get("surface").toString().split(",");
		String[] ad_title = item.get("image_title").toString().split(",");
		item.get("summary").toString().split(",");
		

		// Same pairing as the two-image ad, over three cells.
		int size = mHolder.adapter_photo.size();
		for (int i = 0; i < size; i++) {
			setViewImage(mHolder.adapter_photo.get(i), photoList.length > i ? photoList[i] : "", position, true);
			String s = ad_title.length > i ? ad_title[i] : "";
			mHolder.adapter_photo_title.get(i).setText(s);
		}

		return convertView;

	}
	
	//获取并显示四图广告
	private View getView40(int position, View convertView) {
		ViewHolder mHolder;
		if (convertView == null) {
			Log.e("madan", "当前创建View：" + position);
			convertView = inflater.inflate(R.layout.adapter_newsfragment_ad40, null);

			mHolder = new ViewHolder();
			mHolder.adapter_photo = new ArrayList<ImageView>();
			mHolder.adapter_photo.add((ImageView) convertView.findViewById(R.id.adapter_photo_1));
			mHolder.adapter_photo.add((ImageView) convertView.findViewById(R.id.adapter_photo_2));
			mHolder.adapter_photo.add((ImageView) convertView.findViewById(R.id.adapter_photo_3));
			mHolder.adapter_photo.add((ImageView) convertView.findViewById(R.id.adapter_photo_4));
			mHolder.adapter_photo_title = new ArrayList<TextView>();
			mHolder.adapter_photo_title.add((TextView) convertView.findViewById(R.id.adapter_title_1));
			mHolder.adapter_photo_title.add((TextView) convertView.findViewById(R.id.adapter_title_2));
			mHolder.adapter_photo_title.add((TextView) convertView.findViewById(R.id.adapter_title_3));
			mHolder.adapter_photo_title.add((TextView) convertView.findViewById(R.id.adapter_title_4));
			mHolder.adapter_mark = (ImageView) convertView.findViewById(R.id.adapter_mark);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> item = mData.get(position);

		String[] photoList = item.get("surface").toString().split(",");
		String[] ad_title = item.get("image_title").toString().split(",");
		// "summary" holds the comma-separated links, paired by index with images and titles.
		String[] ad_link = item.get("summary").toString().split(",");

		int size = mHolder.adapter_photo.size();
		for (int i = 0; i < size; i++) {
			setViewImage(mHolder.adapter_photo.get(i), photoList.length > i ? photoList[i] : "", position, true);
			String s = ad_title.length > i ? ad_title[i] : "";
			mHolder.adapter_photo_title.get(i).setText(s);
			
			//设置单张广告图的跳转链接
			LinearLayout parent = (LinearLayout) mHolder.adapter_photo.get(i).getParent();

			parent.setOnTouchListener(new MyOnTouchListener(ad_link.length > i ? ad_link[i] : "", s));
		}

		return convertView;

	}
	
	//获取并显示多图广告，并设置各广告图的跳转链接
	private View getViewMulti(int position, View convertView) {

		Map<String, Object> item = mData.get(position);

		// Unlike the other builders, the cell count comes from the data, so the list is split
		// before deciding whether convertView can be reused.
		String[] photoList = item.get("surface").toString().split(",");
		// The number of image cells is taken from this item's surface list. Cells are created when
		// the row is inflated; a recycled row with a different cell count is inflated anew.
		int size = photoList.length;

		ViewHolder mHolder;
		// Example: a recycled row with 3 cells and an item with 5 surface entries is dropped and a
		// new 5-cell row inflated.
		if (convertView != null && ((ViewHolder) convertView.getTag()).adapter_photo.size() != size) {
			convertView = null;
		}
		if (convertView == null) {
			Log.e("madan", "当前创建View：" + position);
			convertView = inflater.inflate(R.layout.adapter_newsfragment_admulti, null);

			LinearLayout llPhotoList = (LinearLayout) convertView.findViewById(R.id.llPhotoList);
			
			mHolder = new ViewHolder();
			mHolder.adapter_photo = new ArrayList<ImageView>();
			mHolder.adapter_photo_title = new ArrayList<TextView>();
			for (int i = 0; i < size; i++) {
				// The parent is passed for layout params but not attached (false), since each cell
				// is added to llPhotoList on the next lines.
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.adapter_newsfragment_admulti_item, (ViewGroup) convertView, false);
				ImageView imageView = (ImageView) layout.findViewById(R.id.adapter_photo);
				mHolder.adapter_photo.add(imageView);
				mHolder.adapter_photo_title.add((TextView) layout.findViewById(R.id.adapter_title));
				llPhotoList.addView(layout);
			}
			mHolder.adapter_mark = (ImageView) convertView.findViewById(R.id.adapter_mark);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		String[] ad_title = item.get("image_title").toString().split(",");
		String[] ad_link = item.get("summary").toString().split(",");

		// size equals photoList.length, so every photo index is valid here; shorter title or link
		// lists give "".
		for (int i = 0; i < size; i++) {
			setViewImage(mHolder.adapter_photo.get(i), photoList.length > i ? photoList[i] : "", position, true);
			String s = ad_title.length > i ? ad_title[i] : "";
			mHolder.adapter_photo_title.get(i).setText(s);
			LinearLayout parent = (LinearLayout) mHolder.adapter_photo.get(i).getParent();
			parent.setOnTouchListener(new MyOnTouchListener(ad_link.length > i ? ad_link[i] : "", s));
		}

		return convertView;
	}

	/**
	 * Shared by all seven layouts; each builder fills only the fields its layout uses, but every
	 * one sets adapter_mark because getView always reads it.
	 */
	static class ViewHolder {
		TextView adapter_position;
		ImageView adapter_image;
		TextView adapter_title;
		TextView adapter_other;
		ImageView adapter_mark;
		List<ImageView> adapter_photo;
		List<TextView> adapter_photo_title;
	}

	/**
	 * Opens WebActivity with "title" and "url" extras, only when the link is non-null and
	 * non-empty.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		String link = null;
		String title = "";

		public MyOnClickListener(String _link, String _title) {
			link = _link;
			title = _title;
		}

		@Override
		public void onClick(View v) {
			if (link != null && !link.equals("")) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("url", link);
				context.startActivity(intent);
			}

		}
	}

	/**
	 * Turns a short, still touch into a tap, opening the link in WebActivity.
	 */
	public class MyOnTouchListener implements View.OnTouchListener {
		float oldX = 0;
		float oldY = 0;
		String link = null;
		String title = "";

		public MyOnTouchListener(String _link, String _title) {
			link = _link;
			title = _title;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.e("madan", "摸我做啥");
				oldX = event.getX();
				oldY = event.getY();
				// Returning true on DOWN keeps the MOVE and UP events of this gesture coming to
				// this view; without it UP would never arrive.
				return true;

			case MotionEvent.ACTION_MOVE:
				Log.e("madan", "移动中：" + event.getX() + " " + event.getY());
				break;
			case MotionEvent.ACTION_UP:
				float newX = event.getX();
				float newY = event.getY();
				long curTime = Common.getCurrentTimeMillis();
				
				Log.e("madan", "放手了：" + oldX + " " + oldY);
				//间隔超过1秒且移动距离很小时才视为点击
				if (curTime - lastClickTime > 1000 && Math.abs(newX - oldX) < 15 && Math.abs(newY - oldY) < 15) {
					Log.e("madan", "点我做啥: " + newX + " " + newY);
					lastClickTime = curTime;
					if (link != null && !link.equals("")) {
						Intent intent = new Intent(context, WebActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("url", link);
						context.startActivity(intent);
					}
				}
				break;

			}
			// For MOVE and UP, false lets the view's own touch handling run as well.
			return false;
		}

	}
	
	//设置ic_mark_*图片标号:1~8
	public int getAltMarkResID(int resID, boolean isfavor) {
		// Codes outside 1–8 leave -1 unless isfavor is set.
		int flag = -1;
		switch (resID) {
		case 1:
			flag = R.drawable.ic_mark_recommend;
			break;
		case 2:
			flag = R.drawable.ic_mark_popularize;
			break;
		case 3:
			flag = R.drawable.ic_mark_hot;
			break;
		case 4:
			flag = R.drawable.ic_mark_special_subject;
			break;
		case 5:
			flag = R.drawable.ic_mark_first;
			break;
		case 6:
			flag = R.drawable.ic_mark_exclusive;
			break;
		case 7:
			flag = R.drawable.ic_mark_discount;
			break;
		case 8:
			flag = R.drawable.ic_mark_favor;
			break;
		default:
			break;
		}
		// isfavor replaces whatever the code chose; getView always passes false.
		if (isfavor) {
			flag = R.drawable.ic_mark_favor;
		}
		return flag;
	}
	
	//滚动状态stop为0
	public void setScrollState(int scrollState) {
		this.scrollState = scrollState;
		if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
		}
	}

	/**
	 * 设置Tag值，重新加载图片
	 * @param imageView
	 * @param urlText
	 * @param position
	 * @param showImg
	 * @param size
	 */
	protected void setViewImage(ImageView imageView, String urlText, int position, boolean showImg, String size) {
		// With showImg false the ImageView is left as it was, keeping any earlier image.
		if (!showImg)
			return;
		// Only non-empty URLs with no "!" get the suffix: "pic.jpg" becomes "pic.jpg!mini", while
		// "pic.jpg!w720" is kept as it is.
		if (urlText.length() > 0 && urlText.indexOf("!") < 0) {
			urlText = urlText + size;
		}
		// The ImageView's own tag, separate from the row's ViewHolder tag, holds the last
		// requested URL, so binding the same URL again while scrolling does not restart the load.
		if (imageView.getTag() == null || !imageView.getTag().equals(urlText)) {
			imageView.setTag(urlText);
			mImageLoader.displayImage(urlText, imageView, options[position % 3]);//获取并显示图片
		}
	}

	//重载setViewImage
	protected void setViewImage(ImageView imageView, String urlText, int position, boolean showImg) {
		// Uses the adapter-wide imgSize as the suffix.
		this.setViewImage(imageView, urlText, position, showImg, this.imgSize);
	}

	//获取资源占位图片
	protected int getDefaultImageResource(int position) {
		// For non-negative positions position % 3 is 0, 1 or 2; a negative position gives -1 or -2
		// and falls through to the general placeholder.
		int[] images = { R.drawable.adapter_news_placeholder_1, R.drawable.adapter_news_placeholder_2, R.drawable.adapter_news_placeholder_3 };
		if (position % 3 == 0) {
			return images[0];
		} else if (position % 3 == 1) {
			return images[1];
		} else if (position % 3 == 2) {
			return images[2];
		}
		return R.drawable.adapter_news_placeholder;
	}

	public void notifyDataSetChanged() {
		// Only calls the base class; no extra work is done on a data change.
		super.notifyDataSetChanged();

	}

}
