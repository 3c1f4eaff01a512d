/*
 * Base IDataHandler whose methods do nothing: lookups return null, close returns true, and the
 * setters and clearData ignore their arguments. LocalDataHandler extends it and overrides the
 * methods it supports.
 */
package com.sj33333.longjiang.easy.handler;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DataHandler implements IDataHandler {
	
	/**
	 * Protected slot that subclasses fill with the result of their last getData call.
	 */
	protected Map<String, Object> mData = null;

	@Override
	public Map<String, Object> getData(Map<String, String> mapParam) {
		return null;
	}

	@Override
	public String getValue(String mapString) {
		return null;
	}

	@Override
	public Map<String, Object> getRow(String mapString) {
		return null;
	}

	@Override
	public List<Map<String, Object>> getAll(String mapString) {
		return null;
	}

	@Override
	public void setAccessURL(String url) {
		
	}

	@Override
	public JSONObject getJSONObject(Map<String, String> map) {
		return null;
	}	

	@Override
	public String getString(Map<String, String> map) {
		return null;
	}

	@Override
	public boolean close() {
		return true;
	}

	@Override
	public void setAutoClose(boolean closeAfterUse) {
		
	}

	@Override
	public void clearData(String module) {
		
	}

}
