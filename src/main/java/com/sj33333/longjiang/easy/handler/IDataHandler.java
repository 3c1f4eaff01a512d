/*
 * Contract for a data source driven by parameter maps. getData is the main entry point and returns
 * a result map, while getValue, getRow and getAll take the parameters as a single string. close
 * and setAutoClose control the underlying connection.
 */
package com.sj33333.longjiang.easy.handler;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface IDataHandler {
	/**
	 *  流程：
	 *  1.构造函数  数据库助手实例化 和打开
	 *  2.写动作 包括 增、删、改
	 *  3.获取数据
	 *  4.关闭连接
	 *  
	 * @param mapParam
	 * @return
	 */
	public Map<String, Object> getData(Map<String, String> mapParam);
	public String getValue(String mapString);
	public Map<String, Object> getRow(String mapString);
	public List<Map<String, Object>> getAll(String mapString);
	public void setAccessURL(String uRLAction);
	public JSONObject getJSONObject(Map<String, String> map);
	public String getString(Map<String, String> string);
	public boolean close();
	public void setAutoClose(boolean closeAfterUse);
	public void clearData(String module);
}
