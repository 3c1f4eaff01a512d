/*
 * JSONObject with a chainable add that drops any pair put rejects with JSONException.
 */
package com.sj33333.longjiang.easy.beans;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJSONObject extends JSONObject {
	public MyJSONObject add(String key, Object val){
		try {
			this.put(key, val);
		} catch (JSONException e) {
		}
		return this;
	}
}
