package com.sj33333.longjiang.easy.imageload;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader 的显示选项
 */
public class Options {

	/**
	 * 列表图片：加载中、地址为空和加载失败时都显示占位图，缓存在内存和磁盘
	 */
	public static DisplayImageOptions getListOptions(int placeholderResId) {
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. Images are rotated by
		// their EXIF orientation.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderResId)
				.showImageForEmptyUri(placeholderResId)
				.showImageOnFail(placeholderResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
