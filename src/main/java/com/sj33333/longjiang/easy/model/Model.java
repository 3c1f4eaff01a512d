/*
 * Fetches server data through a DataHandlerFactory and keeps the latest response map in mData for
 * the typed getters. updateData adds the module name, page size and the next page number, then
 * calls select. select stores the response and checks it for an auth failure. Each getter reads a
 * passed map, or mData when given null, and falls back to 0 or "" when the key is absent. A status
 * of -1 clears the session user and passes a message to the hosting activity's authError. update()
 * tells Observable listeners that the data changed.
 */
package com.sj33333.longjiang.easy.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sj33333.longjiang.easy.AbstractMyActivityGroup;
import com.sj33333.longjiang.easy.MyActivity;
import com.sj33333.longjiang.easy.Session;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.fragment.MyFragmentActivity;
import com.sj33333.longjiang.easy.handler.DataHandlerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class Model extends Observable {

	protected Context mContext = null;
	protected DataHandlerFactory mDataHandlerFactory = null;
	protected boolean mNetworkState = true;
	/**
	 * Latest response from select or insert; null until one of them runs.
	 */
	Map<String,Object> mData = null;
	Map<String,String> mPostData;
	/**
	 * Count of updateData calls; it is pre-incremented, so the first request sends p=1.
	 */
	int pageNo = 0;
	/**
	 * Page size sent with each request; getListRows replaces it with any "listRows" found in the
	 * request map.
	 */
	int listRows = 10;
	boolean showTokenTimeoutTip = true;

	public Model(Context context,boolean networkState) {
		mContext = context;
		mNetworkState = networkState;
		mDataHandlerFactory = new DataHandlerFactory(mContext,mNetworkState);
	}
	
	/**
	 * Calls build on each other's state: getListRows reads mPostData, which must be assigned
	 * first. The page number rises on every call and is never reset here.
	 */
	public void updateData(PostData postData){
		mPostData = postData.getMap();
		// The default module is the class name with "Model" removed, so NewsCatModel sends
		// "NewsCat" unless the caller already set "m".
		if(postData.isNull("m")){
			postData.add("m", this.getClass().getSimpleName().replace("Model", ""));
		}
		postData.add("listRows", getListRows() + "");
		postData.add("p", (++ pageNo) + "");
		select(postData);
	}

	/**
	 * 获取数据并检查登录状态
	 * @param postData
	 * @return
	 */
	public Map<String,Object> select(PostData postData){
		mData = mDataHandlerFactory.getData(postData.getMap());
		// Runs after mData is stored, because authError reads status and info from mData.
		authError();
		return getData();
	}
	
	/**
	 * 提交数据
	 * @param postData
	 * @return
	 */
	public Map<String,Object> insert(PostData postData){
		// Unlike select, skips the auth check, so a -1 status here is left for the caller.
		mData = mDataHandlerFactory.getData(postData.getMap());
		return getData();
	}
	
	/**
	 * The argument is not read; both overloads return mData.
	 */
	public Map<String, Object> getData(Map<String,Object> _data){
		return mData;
	}

	public Map<String, Object> getData(){
		return getData(null);
	}

	/**
	 * Returns the list stored in the map itself, not a copy, so edits to its rows change the
	 * response data. When the key is missing, returns a new empty list.
	 */
	public List<Map<String, Object>> getList(Map<String,Object> _data,String key){
		Map<String,Object> data;
		if(_data != null){
			data = _data;
		}else{
			data = mData;
		}
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		if(data != null && data.get(key) != null){
			list = (List<Map<String,Object>>)data.get(key);
		}else{
			Log.d("madan",key + " is null");
		}
		return list;
	}

	public List<Map<String, Object>> getList(){
		return getList(null,"data");
	}

	public List<Map<String,Object>> getListByKey(String key){
		return getList(null,key);
	}

	/**
	 * The value is parsed from its text form, so "25" gives 25 and a missing key gives 0;
	 * non-numeric text throws NumberFormatException.
	 */
	public int getCount(Map<String,Object> _data){
		Map<String,Object> data;
		if(_data != null){
			data = _data;
		}else{
			data = mData;
		}
		Integer count = 0;
		if(data != null && data.get("count") != null){
			count = Integer.parseInt(data.get("count").toString());
		}
		return count;
	}

	public int getCount(){
		return getCount(null);
	}

	public String getIntro(Map<String,Object> _data){
		Map<String,Object> data;
		if(_data != null){
			data = _data;
		}else{
			data = mData;
		}
		String string = "";
		if(data != null && data.get("intro") != null){
			string = data.get("intro").toString();
		}
		return string;
	}

	public String getIntro(){
		return getIntro(null);
	}

	public String getInfo(Map<String,Object> _data){
		Map<String,Object> data;
		if(_data != null){
			data = _data;
		}else{
			data = mData;
		}
		String string = "";
		if(data != null && data.get("info") != null){
			string = data.get("info").toString();
		}
		return string;
	}

	public String getInfo(){
		return getInfo(null);
	}

	/**
	 * Missing status reads as 0; -1 is the value that authError treats as a login failure.
	 */
	public int getStatus(Map<String,Object> _data){
		Map<String,Object> data;
		if(_data != null){
			data = _data;
		}else{
			data = mData;
		}
		Integer status = 0;
		if(data != null && data.get("status") != null){
			status = Integer.parseInt(data.get("status").toString());
		}
		return status;
	}

	public int getStatus(){
		return getStatus(null);
	}
	
	/**
	 * Stores any parsed value in listRows, so later calls without "listRows" keep returning it.
	 */
	public Integer getListRows(Map<String,String> _data){
		Map<String,String> data;
		if(_data != null){
			data = _data;
		}else{
			data = mPostData;
		}
		
		if(data != null && data.get("listRows") != null){
			listRows = Integer.parseInt(data.get("listRows").toString());
		}
		
		return listRows;
	}

	public int getListRows(){
		return getListRows(null);
	}
	
	public int getPage(){
		return pageNo;
	}

	/**
	 * Needs mData set by select or insert first, else it throws NullPointerException.
	 */
	public Object get(String index){
		return mData.get(index) != null ? mData.get(index) : null;
	}

	public void update(){
		// Observable's notifyObservers does nothing unless the changed flag is set first.
		setChanged();
		notifyObservers();
	}

	public void setAccessURL(String url){
		mDataHandlerFactory.setAccessURL(url);
	}

	public String getVal(Map<String,Object> _data,String key){
		Map<String,Object> data;
		if(_data != null){
			data = _data;
		}else{
			data = mData;
		}
		String string = "";
		if(data != null && data.get(key) != null){
			string = data.get(key).toString();
		}
		return string;
	}

	public String getVal(String key){
		return getVal(null,key);
	}

	public JSONObject getJSONObject(PostData postData){
		JSONObject jSONObject = null;
		String string = "";
		try{
			string = getString(postData);
			Log.e("nimei", "原始数据：" + string);
			jSONObject = JSON.parseObject(string);
		}catch(JSONException e){
			Log.e("nimei", "异常:" + string);
		}
		if(jSONObject != null){
			if(jSONObject.get("status").toString().equals("-1")){
				authError(jSONObject.get("info").toString());
			}
		}else{
			jSONObject = new JSONObject();
			jSONObject.put("status", "0");
			jSONObject.put("info", "数据获取错误，请重试");
		}
		return jSONObject;
	}
	
	public void hideTokenTimeoutTip(){
		showTokenTimeoutTip = false;
	}
	
	public void setTokenTimeoutTip(boolean _showTokenTimeoutTip){
		showTokenTimeoutTip = _showTokenTimeoutTip;
	}
	
	/**
	 * Uses a built-in timeout message unless the response carries its own non-empty info.
	 */
	private void authError(){
		if(getStatus() == -1){
			String info = "您的登录已超时或者该账号已被禁用，请重新登录";
			if(!getInfo().equals("")){
				info = getInfo();
			}
			authError(info);
		}
	}
	
	private void authError(String info){
		// The session user is cleared even when the tip is hidden; only the callback below depends
		// on showTokenTimeoutTip.
		Session.setUserInfo(null, mContext);
		if(showTokenTimeoutTip){
			Log.e("nimei", "读不到数据了吧 " + getStatus() + " " + mContext.getClass().getSimpleName());
			// Only the first matching host type is called; any other kind of Context gets no
			// callback.
			if(mContext instanceof MyActivity){
				((MyActivity)mContext).authError(info);
				Log.e("nimei","MyActivity 的儿子");
			}else if(mContext instanceof MyFragmentActivity){
				((MyFragmentActivity)mContext).authError(info);
				Log.e("nimei","MyFragmentActivity 的儿子");
			}else if(mContext instanceof AbstractMyActivityGroup){
				((AbstractMyActivityGroup)mContext).authError(info);
				Log.e("nimei","AbstractMyActivityGroup 的儿子");
			}
		}
	}

	public String getString(PostData postData){
		return mDataHandlerFactory.getString(postData.getMap());
	}

	/**
	 * These pass-throughs just forward to the factory created in the constructor.
	 */
	public boolean close(){
		return mDataHandlerFactory.close();
	}

	public void setAutoClose(boolean autoClose){
		mDataHandlerFactory.setAutoClose(autoClose);
	}

	public void clearData(String cacheName){
		mDataHandlerFactory.clearData(cacheName);
	}
}
