/*
 * Binds a list of string-keyed maps to list rows, building one of six layouts per row from its
 * "show_mode" value: a single-image article, a three-photo atlas, or an ad row with one to four
 * clickable images. getView picks the builder for each row. Each builder fills in text, loads
 * images through the shared image loader via setViewImage, and attaches listeners that open
 * WebActivity with a link and title. A map from each returned view to its row number lets getView
 * hand back an already-bound view unchanged, and clearView empties that map. setScreenHeight must
 * run before single-ad rows are built, because their image size comes from it.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.WebActivity;
import com.sj33333.longjiang.easy.common.Common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsFragmentAdapterBak extends BaseAdapter {

	protected Context context;
	/**
	 * Each map is read by key: "show_mode", "flag", "title" and "surface" for every row, plus
	 * "comment_total", "summary" or "image_title" depending on the mode. Values that are read must
	 * be non-null, because toString is called on them.
	 */
	protected List<? extends Map<String, Object>> mData;
	LayoutInflater inflater = null;
	protected com.nostra13.universalimageloader.core.ImageLoader mImageLoader;
	/**
	 * Holds three display options, each built with a different placeholder. setViewImage picks one
	 * by position % 3, so neighbouring rows cycle through the placeholders.
	 */
	DisplayImageOptions[] options;
	protected String imgSize = "";
	protected int scrollState = 0;
	ListView listView;
	private int adHeight;//广告的高度
	/**
	 * Keys are the views getView has returned, and values are the positions they were bound to.
	 * getView checks a recycled view against this map to skip rebuilding it.
	 */
	Map<View, Integer> mView;//保存行号
	private int adWidth;
	
	public  NewsFragmentAdapterBak(Context context, List<? extends Map<String, Object>> data) {
		//初始化图片
		mView=new HashMap<View, Integer>();
		adHeight=0;
		options=new DisplayImageOptions[3];
		mImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		this.context=context;
		this.mData=data;
		inflater = LayoutInflater.from(this.context);
		// Slot i uses placeholder i, so options[position % 3] matches
		// getDefaultImageResource(position).
		options[0] = com.sj33333.longjiang.easy.imageload.Options.getListOptions(getDefaultImageResource(0));
		options[1] = com.sj33333.longjiang.easy.imageload.Options.getListOptions(getDefaultImageResource(1));
		options[2] = com.sj33333.longjiang.easy.imageload.Options.getListOptions(getDefaultImageResource(2));
	}
	
	// 设置ListView
	public void setListView(ListView m){
		this.listView=m;
	}
	//初始化屏幕宽度
	public void setScreenHeight(int screenHeight){
		// The passed value is used as the width basis. Integer multiply-then-divide gives, for
		// example, 1080 -> height 1080*370/720 = 555, and the width is 1080 minus 20dip in pixels.
		this.adWidth=screenHeight-Common.dip2px(context, 20);//取除去左右两边10dip后的宽度作为广告图片的宽度
		this.adHeight=screenHeight*370/720;//按720:370的宽高比计算广告图片高度
	}
	
	
	/**
	 * imgSize is appended by setViewImage to image URLs that contain no '!'.
	 */
	public  NewsFragmentAdapterBak(Context context, List<? extends Map<String, Object>> data, String imgSize) {
		this(context,data);
		this.imgSize=imgSize;
	}
	
	//清空保存的View及其行号（在下拉刷新时调用）
	public void clearView(){
		// After this, every row is rebuilt on its next getView, even at the same position.
		mView.clear();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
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
		// An empty list gives type 0. Otherwise "show_mode" must parse as an int in 0..5 to fit
		// getViewTypeCount, and a non-numeric value throws NumberFormatException.
		return mData.size() > 0 ? Integer.parseInt(mData.get(position).get("show_mode").toString()) : 0;
	}

	@Override
	public int getViewTypeCount() {
		// One type for each show_mode value from 0 through 5.
		return 6;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//如果已经存在转换过的view，直接返回
		if(convertView!=null&&mView.get(convertView)!=null&&mView.get(convertView).equals(position)){
			return convertView;
		}
		// In every other case the recycled view is forgotten and a new one is inflated, so a
		// convertView is never rebound to a different row.
		mView.remove(convertView);
		Map<String, Object> map = mData.get(position);
		// Mode 2 goes to getView10, 3 to getView20, 4 to getView30 and 5 to getView40. Any other
		// value, including 0, goes to getView0.
		int show_mode=getItemViewType(position);
		if (show_mode==1) {
			convertView=getView1(position);
		}else if (show_mode==2) {
			convertView=getView10(position);
		}else if (show_mode==3) {
			convertView=getView20(position);
		}else if (show_mode==4) {
			convertView=getView30(position);
		}else if (show_mode==5) {
			convertView=getView40(position);
		}else {//显示模式为0时候的处理
			convertView=getView0(position);
		}
		//处理标识图片
		int flag=Integer.parseInt(mData.get(position).get("flag").toString());
		if (flag>0) {
			ImageView adapter_mark=(ImageView) convertView.findViewById(R.id.adapter_mark);
			adapter_mark.setImageResource(getAltMarkResID(flag, false));                 //非收藏的标识
		}

		// The tag holds the row position as an Integer.
		convertView.setTag(position);   //增加的tag
		mView.put(convertView, position);//将View及其行号放入集合，方便判断
		return convertView;
	}
	
	//====================显示模式为0时候：普通文章、专题、直播，单张图片=====================================//
	private View getView0(int position){
		Map<String, Object> map = mData.get(position);
		View m = View.inflate(context, R.layout.adapter_newsfragment_news, null);
		//标题
		TextView adapter_news_title = (TextView) m.findViewById(R.id.adapter_news_title);
		adapter_news_title.setText(map.get("title").toString());
		//消息数量
		TextView adapter_message_count = (TextView) m.findViewById(R.id.adapter_message_count);
		adapter_message_count.setText(map.get("comment_total").toString());
		//设置图片
		ImageView adapter_news_image = (ImageView) m.findViewById(R.id.adapter_news_image);
		if (!map.get("surface").equals("")) {
			setViewImage(adapter_news_image, map.get("surface").toString(), position, true);
		}
		return m;
	}
	//====================显示模式为0时候：普通文章、专题、直播，单张图片=====================================//

	
	//====================显示模式为1时候：普通图集，取前三张图=====================================//
	private View getView1(int position){
		Map<String, Object> map = mData.get(position);
		View m = View.inflate(context, R.layout.adapter_newsfragment_atlas, null);
		
		//图集标题
		TextView adapter_photo_title = (TextView) m.findViewById(R.id.adapter_photo_title);
		adapter_photo_title.setText(map.get("title").toString());
		//图集图片
		String photos=map.get("surface").toString();
		if (!photos.equals("")) {
			String[] photoList=photos.split(",");
			int count=photoList.length;
			for (int i = 0; i < count; i++) {
				if (i==0) {
					ImageView adapter_photo_1 = (ImageView) m.findViewById(R.id.adapter_photo_1);
					setViewImage(adapter_photo_1, photoList[i], position, true);
				}else if (i==1) {
					ImageView adapter_photo_2 = (ImageView) m.findViewById(R.id.adapter_photo_2);
					setViewImage(adapter_photo_2, photoList[i], position, true);
				}else if (i==2) {
					ImageView adapter_photo_3 = (ImageView) m.findViewById(R.id.adapter_photo_3);
					setViewImage(adapter_photo_3, photoList[i], position, true);
				}
			}
		}
		return m;
	}
	//====================显示模式为1时候：普通图集，取前三张图=====================================//
	
	//====================显示模式为2时候：广告，单个=====================================//
	private View getView10(int position){
		Map<String, Object> map = mData.get(position);
		View m = View.inflate(context, R.layout.adapter_newsfragment_ad10, null);
		
		//标题
		TextView adapter_ad_title = (TextView) m.findViewById(R.id.adapter_ad_title);
		adapter_ad_title.setText(map.get("title").toString());
		//设置图片
		if (!map.get("surface").equals("")) {
			ImageView adapter_ad_image = (ImageView) m.findViewById(R.id.adapter_ad_image);
			adapter_ad_image.getLayoutParams().width=adWidth;
			adapter_ad_image.getLayoutParams().height=adHeight;
			setViewImage(adapter_ad_image, map.get("surface").toString(), position, true);
			adapter_ad_image.setOnClickListener(new MyOnClickListener(map.get("summary").toString(),map.get("title").toString()));//广告点击监听
		}
		
		return m;
	}
	//====================显示模式为2时候：广告，单个=====================================//
	
	//====================显示模式为3时候：广告，两个=====================================//
	private View getView20(int position){
		Map<String, Object> map = mData.get(position);
		View m = View.inflate(context, R.layout.adapter_newsfragment_ad20, null);
		
		//图集图片
		String photos=map.get("surface").toString();
		if (!photos.equals("")) {
			// String.split drops trailing empty strings, so "a,b," yields two entries, not three.
			String[] ad_title=map.get("image_title").toString().split(",");//图片标题
			String[] ad_link=map.get("summary").toString().split(",");//图片链接
			String[] photoList=photos.split(",");
			int count=photoList.length;
			for (int i = 0; i < count; i++) {
				ImageView adapter_photo=null;
				//获取imageview
				if (i==0) {
					((TextView) m.findViewById(R.id.adapter_title_1)).setText(ad_title[i]);//设置文字
					adapter_photo = (ImageView) m.findViewById(R.id.adapter_photo_1);
				}else if (i==1) {
					((TextView) m.findViewById(R.id.adapter_title_2)).setText(ad_title[i]);//设置文字
					adapter_photo = (ImageView) m.findViewById(R.id.adapter_photo_2);
				}
				//设置点击事件及图片地址
				adapter_photo.setOnClickListener(new MyOnClickListener(ad_link[i],ad_title[i]));//广告点击监听
				setViewImage(adapter_photo, photoList[i], position, true);
			}
		}
		return m;
	}
	//====================显示模式为3时候：广告，两个=====================================//
	
	//====================显示模式为4时候：广告，三个=====================================//
	private View getView30(int position){
		Map<String, Object> map = mData.get(position);
		View m = View.inflate(context, R.layout.adapter_newsfragment_ad30, null);
		
		//图集图片
		String photos=map.get("surface").toString();
		if (!photos.equals("")) {
			String[] ad_title=map.get("image_title").toString().split(",");//图片标题
			String[] ad_link=map.get("summary").toString().split(",");//图片链接
			String[] photoList=photos.split(",");
			int count=photoList.length;
			for (int i = 0; i < count; i++) {
				ImageView adapter_photo=null;
				//获取imageview
				if (i==0) {
					((TextView) m.findViewById(R.id.adapter_title_1)).setText(ad_title[i]);//设置文字
					adapter_photo = (ImageView) m.findViewById(R.id.adapter_photo_1);
				}else if (i==1) {
					((TextView) m.findViewById(R.id.adapter_title_2)).setText(ad_title[i]);//设置文字
					adapter_photo = (ImageView) m.findViewById(R.id.adapter_photo_2);
				}else if (i==2) {
					((TextView) m.findViewById(R.id.adapter_title_3)).setText(ad_title[i]);//设置文字
					adapter_photo = (ImageView) m.findViewById(R.id.adapter_photo_3);
				}
				//设置点击事件及图片地址
				adapter_photo.setOnClickListener(new MyOnClickListener(ad_link[i],ad_title[i]));//广告点击监听
				setViewImage(adapter_photo, photoList[i], position, true);
			}
		}
		return m;
	}
	//====================显示模式为4时候：广告，三个=====================================//
	
	//====================显示模式为5时候：广告，四个=====================================//
		private View getView40(int position){
			Map<String, Object> map = mData.get(position);
			View m = View.inflate(context, R.layout.adapter_newsfragment_ad40, null);
			
			//图集图片
			String photos=map.get("surface").toString();
			if (!photos.equals("")) {
				String[] ad_title=map.get("image_title").toString().split(",");//图片标题
				String[] ad_link=map.get("summary").toString().split(",");//图片链接
				String[] photoList=photos.split(",");
				int count=photoList.length;
				for (int i = 0; i < count; i++) {
					ImageView adapter_photo=null;
					//获取imageview
					if (i==0) {
						((TextView) m.findViewById(R.id.adapter_title_1)).setText(ad_title[i]);//设置文字
						adapter_photo = (ImageView) m.findViewById(R.id.adapter_photo_1);
					}else if (i==1) {
						((TextView) m.findViewById(R.id.adapter_title_2)).setText(ad_title[i]);//设置文字
						adapter_photo = (ImageView) m.findViewById(R.id.adapter_photo_2);
					}else if (i==2) {
						((TextView) m.findViewById(R.id.adapter_title_3)).setText(ad_title[i]);//设置文字
						adapter_photo = (ImageView) m.findViewById(R.id.adapter_photo_3);
					}else if (i==3) {
						((TextView) m.findViewById(R.id.adapter_title_4)).setText(ad_title[i]);//设置文字
						adapter_photo = (ImageView) m.findViewById(R.id.adapter_photo_4);
					}
					//设置点击事件及图片地址
					adapter_photo.setOnClickListener(new MyOnClickListener(ad_link[i],ad_title[i]));//广告点击监听
					setViewImage(adapter_photo, photoList[i], position, true);
				}
			}
			return m;
		}
	//====================显示模式为5时候：广告，四个=====================================//

	public int getAltMarkResID(int mark, boolean isfavor) {
		int res = R.drawable.ic_mark_favor;
		if (!isfavor) {
			switch (mark) {
			case 1:
				res = R.drawable.ic_mark_recommend;
				break;

			case 2:
				res = R.drawable.ic_mark_recommend;
				break;

			case 3:
				res = R.drawable.ic_mark_hot;
				break;

			case 5:
				res = R.drawable.ic_mark_first;
				break;

			case 6:
				res = R.drawable.ic_mark_exclusive;
				break;
			case 7:
				res = R.drawable.ic_mark_first;
				break;
			case 8:
				res = R.drawable.ic_mark_favor;
				break;
			default:
				res = -1;
				break;
			}
		}

		return res;
	}

	protected int getDefaultImageResource(int localposition) {
		// Folds the index into 0..2 so the three placeholders repeat; for example, 4 gives
		// placeholder 2. A negative index leaves a negative remainder (-1 % 3 = -1) and falls
		// through to the generic placeholder.
		localposition=localposition%3;
		if (localposition==0) {
			return R.drawable.adapter_news_placeholder_1;
		}else if (localposition==1) {
			return R.drawable.adapter_news_placeholder_2;
		}else if (localposition==2) {
			return R.drawable.adapter_news_placeholder_3;
		}
		return R.drawable.adapter_news_placeholder;
	}

	public void setScrollState(int scrollState) {
		this.scrollState = scrollState;
		if (this.scrollState == 0) {
		}
	}

	protected void setViewImage(ImageView phototView, String text, int position, boolean isDefult) {
		// Does nothing when isDefult is false or the URL is empty; every caller here passes true.
		if (!isDefult || text.length() <= 0) {
			return;
		}
		//判断使用哪个默认图片
		position=position%3;
		// A URL containing '!' is taken as already sized. Any other gets imgSize appended; for
		// example, "x.jpg" with imgSize "!200" becomes "x.jpg!200".
		if (text.indexOf("!") < 0) {
			text += imgSize;
		}

		// The URL kept in the image view's tag stops the same image from being requested again for
		// the same view. A different URL replaces the old one.
		if (phototView.getTag() == null || !phototView.getTag().equals(text)) {
			phototView.setTag(text);
			mImageLoader.displayImage(text, phototView, options[position]);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	/************************监听器*******************************/
	class MyOnClickListener implements View.OnClickListener {
		
		String link=null;
		String title="";
		
		public MyOnClickListener(String _link,String _title) {
			link=_link;
			title=_title;
		}

		@Override
		public void onClick(View v) {
			// A null or empty link makes the tap do nothing. Otherwise WebActivity starts with
			// "title" and "url" extras taken from the values given at construction.
			if (link!=null&&!link.equals("")) {
				Intent intent = new Intent(context,
						WebActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("url", link);
				context.startActivity(intent);
			}
			
		}
	}
	
	static class ViewHolder {
		LinearLayout adapter_title;
		TextView adapter_position;
		ImageView[] adapter_photo;
		TextView adapter_photo_title;
		ImageView adapter_mark;
		List<ImageView> adapter_news;
		LinearLayout adapter_photo_layout;
		LinearLayout adapter_other_layout;
	}
}
