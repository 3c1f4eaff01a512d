/*
 * Caches lists of maps as JSON text in the private "cache" preferences file, one entry per key.
 * setCacheData turns the list into a JSONArray string and commits it, and getCacheData parses that
 * string back through Common.JSONArrayToList. Both methods lock on the instance, so calls on one
 * helper don't interleave, but separate instances don't share the lock.
 */
package com.sj33333.longjiang.easy.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * cache助手类是以key-value的方式存储数据
 */
public class SharedCacheHelper {
	
	/** 上下文实例 */
	Context context;
	
	// 获取SharedPreferences对象
	SharedPreferences sp;
	
	// 定义一个读写SharedPreferences对象的编辑器对象
	SharedPreferences.Editor editor;
	
	/**
	 * 构造方法
	 * @param _context 上下文内容
	 */
	public SharedCacheHelper(Context _context) {
		context = _context;
		sp = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	
	/**
	 * 获取缓存数据，如果没有缓存，则会返回空集合，而不是返回null。
	 * <p>获取不到数据的原因可能为：原来的存储值为字符串空，或者转JSON失败。
	 * @param key 键值
	 * @return 缓存的数据。
	 */
	public synchronized List<Map<String, Object>> getCacheData(String key) {
		Log.e("madan", "从缓存中打捞数据 "+key);
		List<Map<String, Object>> tmpList = null;
			// A missing key gives null and skips parsing. A stored "" fails in the JSONArray
			// constructor, and the caught JSONException also leaves tmpList null, so both cases
			// end as an empty list.
			String content = sp.getString(key, null);
			if (null != content) {
				try {
					JSONArray array = new JSONArray(content);
					tmpList = Common.JSONArrayToList(array, null);
				} catch (JSONException e) {
				}
			}
		if(tmpList == null){//没有取到值时返回空集合
			tmpList = new ArrayList<Map<String,Object>>();
		}
		Log.e("madan", "打捞到数据："+key+" "+ tmpList.size());
		return tmpList;
	}
	
	/**
	 * 设置缓存
	 * @param key 键值
	 * @param tmpList 缓存对象
	 */
	public synchronized void setCacheData(String key, List<Map<String, Object>> tmpList) {
		Log.e("madan", "缓存数据");
			// An empty or null list is written as "", which getCacheData reads back as an empty
			// list.
			if(tmpList == null || tmpList.size() == 0){//没有数据时存为空字符串
				editor.putString(key, "");
			}else{
				JSONArray array = Common.ListToJSONArray(tmpList);
				Log.e("madan", "缓存数据："+key+" "+array.toString());
				editor.putString(key, array.toString());
			}
			editor.commit();
	}

}
