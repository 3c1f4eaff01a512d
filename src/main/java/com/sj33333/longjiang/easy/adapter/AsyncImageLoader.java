/*
 * Loads images by url. A cache hit returns the Drawable at once; otherwise a pool thread downloads
 * it and the callback runs on the main thread. The cache is static, shared by every loader and
 * guarded by synchronizing on the map. It holds soft references, so the system can reclaim images
 * under memory pressure.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步加载网络图片：在线程池里下载，结果按地址软引用缓存，在主线程回调。
 */
public class AsyncImageLoader {

	/**
	 * An entry whose referent has been cleared counts as a miss and is downloaded again.
	 */
	private static final Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ThreadPoolExecutor executor;

	public AsyncImageLoader() {
		this(3, 5, 10L);
	}

	/**
	 * @param corePoolSize 常驻下载线程数
	 * @param maxPoolSize 最多下载线程数
	 * @param keepAliveSeconds 空闲线程保留的秒数
	 */
	public AsyncImageLoader(int corePoolSize, int maxPoolSize, long keepAliveSeconds) {
		executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		// Lets even core threads exit after keepAliveSeconds of idling, so an unused loader ends
		// up with no threads.
		executor.allowCoreThreadTimeOut(true);
	}

	/**
	 * @return 已缓存的图片；没有缓存时返回 null，下载完成后回调 imageLoaded（失败时图片为 null）
	 */
	public Drawable loadDrawable(final Context context, final String imageUrl, final ImageCallback imageCallback) {
		synchronized (imageCache) {
			SoftReference<Drawable> ref = imageCache.get(imageUrl);
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		// If the same url is requested twice before the first download ends, it is fetched twice.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Drawable drawable = loadImageFromUrl(context, imageUrl);
				// Failures are not cached, so the next call for that url retries the download.
				if (drawable != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
					}
				}
				// Posting to the main looper lets the callback update views, and it runs even when
				// the drawable is null.
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageCallback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		});
		return null;
	}

	private static Drawable loadImageFromUrl(Context context, String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);
			InputStream in = conn.getInputStream();
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), in);
			in.close();
			conn.disconnect();
			// A stream that cannot be decoded leaves the bitmap null, and that is reported as a
			// failure rather than as an empty drawable.
			return drawable.getBitmap() == null ? null : drawable;
		} catch (Exception e) {
			Log.e("Common", "image " + url + ": " + e);
			return null;
		}
	}

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
