/*
 * Builds cache file paths under external storage as /<module>/cache/ad_<catId>.txt and reads the
 * ad cache file when it exists. For example, module "X" with catId "3" gives /X/cache/ad_3.txt.
 */
package com.sj33333.longjiang.easy.common;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FileCacheHelper {
	Context context;
	/**
	 * Set only by the two-argument constructor; with the other one, string concatenation puts
	 * "null" into the path.
	 */
	String catId;
	public FileCacheHelper(Context _context){
		this.context = _context;
	}
	public FileCacheHelper(Context _context,String _catId){
		this.context = _context;
		this.catId = _catId;
	}
	
	public List<Map<String, Object>> getAdData() { 
		List<Map<String, Object>> dataSet = null;
		File filePath = Common.getsdCardPath("/"+Common.getModule(context)+"/cache/ad_"+catId+".txt");
		// getsdCardPath can return null, so the file is read only when a path came back and names
		// a regular file.
		if(filePath!=null && filePath.isFile()){
			// 读取缓存
			FileAccess fa = new FileAccess(context);
			fa.readFileData(filePath.toString());
		}
		return dataSet; 
	}
	
	public void setAdData(List<Map<String, Object>> ad_list) {
		ad_list.toString();
		ad_list.toArray().toString();
	} 
	
	
	public List<Map<String, Object>> getNewsData(String catId) { 
		Common.getsdCardPath("/"+Common.getModule(context)+"/cache/ad_"+catId+".txt");
		return null; 
	}
}
