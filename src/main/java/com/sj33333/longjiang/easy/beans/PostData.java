/*
 * Collects string key/value pairs for a request. add chains onto one map, setMap swaps in a
 * caller's map, and setMapObject converts object values to strings. getMap hands out the live map,
 * so edits made through it show up here.
 */
package com.sj33333.longjiang.easy.beans;

import java.util.HashMap;
import java.util.Map;

public class PostData {

	Map<String, String> map = new HashMap<String, String>();

	public PostData add(String key, String value) {
		map.put(key, value);
		return this;
	}
	
	/**
	 * A null argument keeps the current map; otherwise the caller's map object itself becomes the
	 * backing map.
	 */
	public PostData setMap(Map<String, String> map){
		if(map != null)this.map = map;
		return this;
	}

	// 将值转为字符串，值为 null 的键会被跳过
	public PostData setMapObject(Map<String, Object> map) {
		Map<String, String> data = new HashMap<String, String>();
		for(String key : map.keySet()){
			try{
				data.put(key, map.get(key).toString());
			}catch(NullPointerException e){
				
			}
		}
		this.map = data;
		return this;
	}
	
	public boolean isEmpty(String key) {
		return  map.isEmpty();
	}
	
	public boolean isNull(String key) {
		return map.get(key) == null;
	}
	
	public void remove(String key) {
		// Removes only keys whose value is non-null, so a key stored with a null value stays in
		// the map.
		if(!isNull(key))map.remove(key);
	}
	
	public Map<String, String> getMap(){
		return this.map;
	}
	
	public void clear(){
		map.clear();
	}
	
}
