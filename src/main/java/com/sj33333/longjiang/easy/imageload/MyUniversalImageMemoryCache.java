package com.sj33333.longjiang.easy.imageload;

import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;

/**
 * 继承自UsingFreqLimitedMemoryCache、实现自己的内存缓存策略
 */
public class MyUniversalImageMemoryCache extends UsingFreqLimitedMemoryCache{

	public MyUniversalImageMemoryCache(int sizeLimit) {
		
		super(sizeLimit);
	}
	
	@Override
 	 public Bitmap remove(String key) {
		
		Log.e("caocao", "要清除缓存了：" + key);
  	  	// The bitmap is only dropped, not recycled: a view may still be showing it, and it is
  	  	// freed once nothing holds it.
  	  	Bitmap b = super.get(key);
		 if (b != null && !b.isRecycled()) {

			  Log.e("caocao", "真的清除缓存" + key);
		  }
		  return super.remove(key); 
	 }

}
