/*
 * Keeps a list of string sub-values under one key of a SharedPreferences file. The list is stored
 * as one string with a comma before and after every entry, such as ",a,b,". Commas inside an entry
 * are written as "^_^" and turned back into commas by getArray and getList, so they never split an
 * entry. Each writing method reads the current string, edits it, and commits through the editor
 * created in the constructor.
 */
package com.sj33333.longjiang.easy.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

//自定义配置文件类---在原有功能的基础上扩展了一些方法

public class MySharedPreferences {
	// 获取SharedPreferences对象
	protected SharedPreferences sp;
	// 定义一个读写SharedPreferences对象的编辑器对象
	SharedPreferences.Editor editor;

	/**
	 * The one preference entry that every method of this instance reads and writes.
	 */
	String key;

	/**
	 * @param _key
	 *            配置项的键
	 * @param context
	 *            上下文
	 */
	public MySharedPreferences(String _key, Context context) {
		// The file name comes from Common.getSharedPreferencesFile(), so all instances built with
		// a Context share one file.
		sp = context.getSharedPreferences(Common.getSharedPreferencesFile(),
				Context.MODE_PRIVATE);
		key = _key;
		editor = sp.edit();
	}

	/**
	 * @param _key
	 *            配置项的键
	 * @param _sp
	 *            配置文件SharedPreferences对象
	 */
	public MySharedPreferences(String _key, SharedPreferences _sp) {
		sp = _sp;
		key = _key;
		editor = sp.edit();
	}

	/**
	 * @return 根据key值获取配置文件中的字段值（去掉首尾的分隔符）【在不确定key是否有值的情况下，依然能返回空字符串】
	 * */
	public String getString() {
		String value = sp.getString(key, "").trim();
		// Strips the leading and trailing comma, so ",a,b," becomes "a,b". A value of two chars or
		// fewer, such as the "," left after removing the last entry, holds no entries and gives
		// "".
		if (value.length() > 2) {
			value = value.substring(1);
			value = value.substring(0, value.length() - 1);
			Log.e("nimei", "最终值1："+value);
		} else {
			Log.e("nimei", "最终值2："+value);
			value = "";
		}
		return value;
	}

	/**
	 * @param subValue
	 * @return 配置值中是否包含该子值
	 * */
	public boolean hasSubValue(String subValue) {
		String value = sp.getString(key, "");
		// Searching with a comma on both sides keeps "a" from matching inside ",ab,".
		return value.lastIndexOf("," + subValue.replace(",", "^_^") + ",") > -1;
	}

	/**
	 * @param subValue
	 * @return 子值已存在则移除并返回false，否则添加并返回true
	 * */
	public boolean changeSubValue(String subValue) {
		boolean flag = false;
		String thisSubValue = subValue.replace(",", "^_^");
		thisSubValue = "," + thisSubValue + ",";
		String value = sp.getString(key, "");
		// Removal replaces ",x," by "," so the neighbours keep their delimiters: ",a,x,b," becomes
		// ",a,b,".
		if (value.lastIndexOf(thisSubValue) > -1) {//去掉
			value = value.replace(thisSubValue, ",");
			flag = false;
			editor.putString(key, value);
			editor.commit();
		} else {//添加
			if (value.equals("")) {
				value = thisSubValue;
			} else {
				// The stored string already ends with a comma, so only "x," is appended. After
				// every entry has been removed the value is ",", and this gives ",x,".
				value = value + thisSubValue.substring(1);
			}
			flag = true;
			editor.putString(key, value);
			editor.commit();
		}
		return flag;
	}

	/**
	 * @param subValue
	 *            从配置值中移除该子值
	 * */
	public void removeSubValue(String subValue) {
		String thisSubValue = ","+subValue.replace(",", "^_^")+",";
		String value = sp.getString(key, "");
		value = value.replace(thisSubValue, ",");
		Log.e("nimei", "当前值："+value);
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * @param subValue
	 *            向配置值末尾添加该子值
	 * */
	public void addSubValue(String subValue) {
		String thisSubValue = subValue.replace(",", "^_^");
		String value = sp.getString(key, "");
		// Unlike changeSubValue, this does not check for an existing entry, so the same entry can
		// be stored twice.
		if (value.equals("")) {//强行设置值
			value = ","+thisSubValue+",";
		} else {
			value = value + thisSubValue+",";
		}
		Log.e("nimei", "当前值："+value);
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * @return 以数组形式返回所有子值，没有值时返回空数组
	 * */
	public String[] getArray() {
		String[] rtnArray;
		String value = getString();
		if (value.equals(""))
			rtnArray = new String[0];
		else {
			// Splitting "a,b" from getString gives ["a","b"]; each "^_^" is then turned back into
			// a comma.
			rtnArray = value.split(",");
			for (int i = 0; i < rtnArray.length; i++) {
				rtnArray[i] = rtnArray[i].replace("^_^", ",");
			}
		}
		return rtnArray;
	}

	/**
	 * @return 以列表形式返回所有子值，没有值时返回空列表
	 * */
	public List<String> getList() {
		List<String> rtnList = new ArrayList<String>();
		String value = getString();
		if (!value.equals("")) {
			String[] rtnArray = value.split(",");
			for (int i = 0; i < rtnArray.length; i++) {
				rtnList.add(rtnArray[i].replace("^_^", ","));
			}
		}
		return rtnList;
	}

	/**
	 * 根据key值清空配置文件中的内容
	 */
	public void clear() {
		// Removes only this key; other keys in the same file stay.
		editor.remove(key);
		editor.commit();
	}

}
