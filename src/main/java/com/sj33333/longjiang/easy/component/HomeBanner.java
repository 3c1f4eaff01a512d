/*
 * Rotates a banner ImageView through the "image" URLs in data. autoSwitch starts a Timer that
 * posts runnableUi to mainHandler every 3 seconds, the first time at once. runnableUi loads the
 * next URL through AsyncImageLoader and sets the image when it arrives. Callers must call
 * setMainHandler, setBanner_image and setData before autoSwitch, because the timer uses all three.
 */
package com.sj33333.longjiang.easy.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.sj33333.longjiang.easy.adapter.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomeBanner {
	private Context context;
	// imageview刷新消息
	private Handler mainHandler;
	
	private AsyncImageLoader imageLoader;
	
	public ImageView banner_image;;
	
	private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	
	private int index = 0;
	
	// 轮流切换到下一张图片
	Runnable runnableUi = new Runnable() {

		@Override
		public void run() {
			// Wraps the position back to the first entry: with 3 entries, index runs 0, 1, 2, and
			// then 3 is reset to 0. data must hold at least one map with an "image" key.
			index = index>data.size()-1?0:index;
			String path = data.get(index++).get("image").toString();
			setViewImage(context, banner_image, path);
		}
	};
	
	public HomeBanner(Context _context, View v) {
		context = _context;
        imageLoader = new AsyncImageLoader();
	}
	
	public Handler getMainHandler() {
		return mainHandler;
	}

	public void setMainHandler(Handler mainHandler) {
		this.mainHandler = mainHandler;
	}
	
	private Timer timer;

	/**
	 * Each call cancels the timer of the call before and starts a new one.
	 */
	public void autoSwitch(){
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Posting runs the view change on mainHandler's thread rather than on the Timer's
				// background thread.
				mainHandler.post(runnableUi);
			}
		}, 0, 3000);
	};
	
	public ImageView getBanner_image() {
		return banner_image;
	}

	public void setBanner_image(ImageView banner_image) {
		this.banner_image = banner_image;
	}
	
	
	public List<Map<String, Object>> getData() {
		return data;
	}

	public void setData(List<Map<String, Object>> data) {
		this.data = data;
	}
	
	/**
	 * 设置imageview的图片
	 * 
	 * @param context
	 * @param v
	 * @param url
	 */
    public void setViewImage(Context context,final ImageView v, String url) {
    	imageLoader.loadDrawable(context, url, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				// A null or zero-width result keeps the previous image.
				if (null != imageDrawable && imageDrawable.getIntrinsicWidth()>0) {
					v.setImageDrawable(imageDrawable);
				}
			}

		});
    }

}
