/*
 * Chooses one IDataHandler when it is constructed: a RemoteDataHandler when networkState is true,
 * and a LocalDataHandler otherwise. It stores that handler in iDataHandler and passes getData,
 * setAccessURL, getJSONObject, getString, close, setAutoClose and clearData straight through to
 * it. createLocalDataHandler and createRemoteDataHandler return a fresh handler without replacing
 * iDataHandler.
 */
package com.sj33333.longjiang.easy.handler;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public class DataHandlerFactory {
	
	public IDataHandler iDataHandler;
	
	public DataHandlerFactory(Context context, boolean networkState) {
		iDataHandler = createDataHandler(context, networkState);
	}

	/**
	 * Builds a new handler on every call; only the result of the constructor's call is kept in
	 * iDataHandler.
	 */
	public IDataHandler createDataHandler(Context context, boolean networkState) {
		IDataHandler dataHandler = null;
		if(networkState) {
			Log.d("nimei", "远程数据");
			dataHandler = new RemoteDataHandler(context);
		}else{
			Log.d("nimei", "本地数据");
			dataHandler = new LocalDataHandler(context);
		}
		
		return dataHandler;
	}
	
	public Map<String, Object> getData(Map<String, String> mapParam) {
		return iDataHandler.getData(mapParam);
	}
	

	public IDataHandler createLocalDataHandler(Context context) {
		IDataHandler dataHandler  = new LocalDataHandler(context);
		return dataHandler;
	}

	/**
	 * Uses RemoteDataHandler's no-argument constructor, whereas createDataHandler passes the
	 * context.
	 */
	public IDataHandler createRemoteDataHandler() {
		IDataHandler dataHandler  = new RemoteDataHandler();
		return dataHandler;
	}

	public void setAccessURL(String uRLAction) {
		iDataHandler.setAccessURL(uRLAction);
	}

	public JSONObject getJSONObject(Map<String, String> htmlTxt) {
		return iDataHandler.getJSONObject(htmlTxt);
	}
	


	public String getString(Map<String, String> map) {
		return iDataHandler.getString(map);
	}

	public boolean close() {
		return iDataHandler.close();
	}

	public void setAutoClose(boolean closeAfterUse) {
		iDataHandler.setAutoClose(closeAfterUse);
	}

	public void clearData(String module) {
		 iDataHandler.clearData(module); 
	}
}
