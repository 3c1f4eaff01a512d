/*
 * Static helpers shared across the app: they read configuration strings from resources, move data
 * between Cursor rows, JSON, maps, ContentValues and bean objects, format Unix timestamps, and
 * handle bitmaps, dialogs and external storage. The bean converters follow getter/setter naming: a
 * field name with its first letter upper-cased gets a get or set prefix and is looked up by
 * reflection. String values pass through changeClassType to fit the setter's parameter type.
 * Timestamps here are seconds since the epoch, as getSystemTime returns them. The class keeps no
 * state between calls beyond the TAG constant.
 */
package com.sj33333.longjiang.easy.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.adapter.AsyncImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common {

	/**
	 * Log tag for the error messages this class writes.
	 */
	public static final String TAG = "Common";

	// 获取模块
	public static String getModule(Context mContext) {
		return mContext.getResources().getString(R.string.mymodule);
	}

	// 获取应用名称
	public static String getAppName(Context mContext) {
		return mContext.getResources().getString(R.string.app_name);
	}

	// 获取ukey
	public static String getUkey(Context mContext) {
		return mContext.getResources().getString(R.string.myukey);
	}

	// 获取appkey
	public static String getAppkey(Context mContext) {
		return mContext.getResources().getString(R.string.myappkey);
	}

	// 获得推送Host
	public static String getPushHost(Context mContext) {
		return mContext.getResources().getString(R.string.pushhost);
	}

	// 获得HostName
	public static String getHostName(Context mContext) {
		return mContext.getResources().getString(R.string.api_hostname);
	}

	// 获得HostNameIP
	public static String getHostNameIP(Context mContext) {
		return mContext.getResources().getString(R.string.api_hostip);
	}

	// 获取共享的文件名
	public static String getSharedPreferencesFile() {
		// A fixed literal, so every caller that opens preferences through this name gets the same
		// file.
		return "config";
	}

	// 接口地址
	public static String getAccessUrl(Context mContext) {
		// Reads the same resource as getHostName, so both methods return the same string.
		return mContext.getResources().getString(R.string.api_hostname);
	}

	// 获取当前的系统时间戳
	public static long getSystemTime() {
		long timestamp;
		// Integer division drops the milliseconds to give whole seconds, e.g. 12345 ms becomes 12.
		timestamp = System.currentTimeMillis() / 1000;
		return timestamp;
	}

	// 获取当前系统时间数字
	public static long getCurrentTimeMillis() {
		long currentMillis = System.currentTimeMillis();
		return currentMillis;
	}

	/*************************************************************************
	 * 内容协议相关
	 *************************************************************************/

	/**
	 * 方法：converCursorToList() 功能：将cursor类型的数据转化成List
	 * 
	 * @param cursor
	 *            需要转化的cursor
	 * @param arg
	 *            需要取值的字段，为空时等于全部字段
	 * @return List 返回List类型的数据
	 * 
	 */
	public static List<Map<String, Object>> converCursorToList(Cursor cursor,
			String[] arg) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Reads from the cursor's current position to past its last row, so a cursor that was
		// already advanced yields only its remaining rows, and afterwards it is left exhausted.
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			// 空为获取全部字段内容
			if (arg == null) {
				arg = cursor.getColumnNames();
			}
			for (int i = 0; i < arg.length; i++) {
				map.put(arg[i],
						cursor.getString(cursor.getColumnIndex(arg[i])));
			}
			list.add(map);
		}
		return list;
	}

	/*
	 * 方法：converCursorToList() 功能：将cursor类型的数据转化成List
	 * 
	 * @param cursor 需要转化的cursor
	 * 
	 * @param cls 类名
	 * 
	 * @return List 返回List类型的数据
	 */
	@SuppressWarnings("unused")
	public static List<Map<String, Object>> converCursorToList(Cursor cursor,
			@SuppressWarnings("rawtypes") Class cls) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String[] arg = null;
		// The declared field names of cls (its own fields, private ones included, but not
		// inherited ones) act as the column list, so they must match the cursor's column names.
		if (cls != null) {
			Field[] field = cls.getDeclaredFields();
			// A class with no declared fields leaves arg null, and then every column is read as in
			// the other overload.
			if (field != null && field.length > 0) {
				arg = new String[field.length];
			}
			for (int j = 0; j < field.length; j++) { // 遍历所有属性
				arg[j] = field[j].getName();
			}
		}
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			// 空为获取全部字段内容
			if (arg == null) {
				arg = cursor.getColumnNames();
			}
			for (int i = 0; i < arg.length; i++) {
				map.put(arg[i],
						cursor.getString(cursor.getColumnIndex(arg[i])));
			}
			list.add(map);
		}
		return list;
	}

	/**
	 * 功能 ：bean转换成ContentValues
	 * 
	 * @param ob
	 * @param arg
	 * @return
	 */
	public static ContentValues BeanToContentValue(Object ob, String[] arg) {
		ContentValues cv = new ContentValues();
		Class<?> cls = ob.getClass();
		Constructor<?>[] cons = cls.getConstructors();
		Field[] field = cls.getDeclaredFields();
		// For each requested name, the declared fields are scanned; a match builds a getter name,
		// e.g. field "title" gives "getTitle", and getMethod finds it only if it is public.
		for (int j = 0; j < arg.length; j++) {
			for (int i = 0; i < field.length; i++) {
				if (arg[j].equals(field[i].getName())) {
					try {
						String stt = field[i].getName();
						String fisrt = stt.substring(0, 1);
						String upFisrt = fisrt.toUpperCase();
						String geter = "get" + upFisrt + stt.substring(1);
						Method m = cls.getMethod(geter, new Class[] {});
						// The getter result is stored as its toString text; a missing getter or a
						// null result throws, is logged below, and that key is left out of the
						// ContentValues.
						cv.put(arg[j], m.invoke(ob, new Object[] {}).toString());
					} catch (Exception e) {
						Log.e(TAG, "error:" + e.toString());
						e.printStackTrace();
					}
				}
			}
		}
		return cv;
	}

	/*
	 * 功能：将时间戳转成指定格式
	 */
	public static String TimeStampDate(String timestampString, String formats) {
		// The input is kept as the default, so text that is not a number comes back unchanged,
		// e.g. "abc" gives "abc".
		String date = timestampString;
		try {
			String format = formats;
			if (formats == null) {
				format = "yyyy-MM-dd";
			}
			// Seconds are multiplied by 1000 because Date takes milliseconds; formatting uses the
			// default time zone, and a null format falls back to yyyy-MM-dd.
			Long timestamp = Long.parseLong(timestampString) * 1000;
			date = new SimpleDateFormat(format).format(new Date(timestamp));
			return date;
		} catch (Exception e) {
			return date;
		}
	}

	/*
	 * 功能：time=》键值为arg数组值，将对应的时间戳转为formats格式
	 */
	public static List<Map<String, Object>> converTimeStampByList(
			List<Map<String, Object>> list, String[] arg, String formats) {
		// A null list gives null, not an empty list.
		List<Map<String, Object>> temp = null;
		if (list == null)
			return temp;
		temp = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> mm = list.get(i);
			// The maps are changed in place, so the returned list holds the same map objects as
			// the input. Each name in arg must be present in every map: a missing key makes
			// toString throw, and that is not caught here.
			for (int j = 0; j < arg.length; j++) {
				String tempString = TimeStampDate(mm.get(arg[j]).toString(),
						formats);
				mm.remove(arg[j]);
				mm.put(arg[j], tempString);
			}
			temp.add(mm);
		}
		return temp;
	}

	/**
	 * 功能 ： 将list中的值插入到ContentValues
	 * 
	 * @param list
	 * @param arg
	 * @return
	 */
	public static List ListToContentValues(List<Map<String, String>> list,
			String[] arg) {
		// One ContentValues per input map, in the same order, returned as a raw List.
		List result = new ArrayList();
		int count = list.size();
		for (int i = 0; i < count; i++) {
			Map<?, ?> map = list.get(i);
			ContentValues cv = new ContentValues();
			for (int j = 0; j < arg.length; j++) {
				// A missing key throws on toString; the exception is caught, so that key is left
				// out and the row is still added, empty if every key was missing.
				try {
					cv.put(arg[j], map.get(arg[j]).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			result.add(cv);
		}
		return result;
	}

	/**
	 * 功能：获取beand的 fields
	 * 
	 * @param cls
	 * @return
	 */
	public static String[] getFields(@SuppressWarnings("rawtypes") Class cls) {
		// Stays null if cls is null, because getDeclaredFields then throws and the catch swallows
		// it.
		String[] str = null;
		try {
			Field[] field = cls.getDeclaredFields();
			str = new String[field.length];
			for (int j = 0; j < field.length; j++) { // 遍历所有属性
				str[j] = field[j].getName();
			}
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * 功能：JSONObject转map
	 * 
	 * @param jsonObj
	 * @param arg
	 *            数组元素中需要取出的字段，为空时取全部字段
	 * @return
	 */
	public static Map<String, Object> JSONObjectToMap(JSONObject jsonObj,
			String[] arg) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Each top-level key is copied: JSONArray values become a list of maps, and any other
			// value is stored as its string form.
			Iterator<?> jsonIterator = jsonObj.keys();
			while (jsonIterator.hasNext()) {
				String k = jsonIterator.next().toString();
				
				// This is an exact class comparison, so only values whose runtime class is
				// JSONArray take the list path.
				if(jsonObj.get(k).getClass().equals(JSONArray.class)){
					
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					JSONArray a = jsonObj.getJSONArray(k);
					int length = a.length();
					for (int i=0; i<length; i++){
						// 无法解析的元素跳过
						try {
							JSONObject json = a.getJSONObject(i);
							Map<String, Object> map = new HashMap<String, Object>();
						  
							// 空为获取全部字段内容
							if (arg != null) {
								for (int i2 = 0; i2 < arg.length; i2++) {
									if (json.has(arg[i2])) {
										map.put(arg[i2],
												json.getString(arg[i2]).trim());
									} else {
										Log.e(TAG, "has not obj:" + arg[i2]);
									}
								}
							} else {
								Iterator<String> jsonIteratoritem = json.keys();
								while (jsonIteratoritem.hasNext()) {
									String key = jsonIteratoritem.next();
									Object value = json.get(key);
									map.put(key, value);
								}
							}
							list.add(map);
						} catch (JSONException e) {
						}
					}
				
					result.put(k, list);
				
				}else{
					result.put(k, jsonObj.getString(k));
				}
				Log.e("nimei", "原始数据："+k+" "+jsonObj.getString(k));
			}

		} catch (Exception e) {
			// On failure the keys copied so far stay in the map, and "list" = null and "count" = 0
			// are added next to them.
			result.put("list", null);
            result.put("count", 0);
			e.printStackTrace();
			Log.e(TAG, "error:" + e.toString());
		}
		return result;
	}

	/**
	 * list转JSONArray
	 * 
	 * @param list
	 * @return
	 */
	public static JSONArray ListToJSONArray(List<Map<String, Object>> list) {
		JSONArray result = new JSONArray();
		// A null list gives an empty array rather than null.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject job = new JSONObject();
				Map<String, Object> map = list.get(i);
				Iterator<String> key = map.keySet().iterator();

				while (key.hasNext()) {
					String k = key.next();
					try {
						// A value JSONObject rejects is dropped without a log; the object is still
						// appended with the keys that were accepted.
						job.put(k, map.get(k));
					} catch (JSONException e) {
					}

				}
				result.put(job);

			}
		}
		return result;

	}

	/**
	 * JSONArray转List
	 * 
	 * @param a
	 * @param arg
	 * @return
	 */
	public static List<Map<String, Object>> JSONArrayToList(JSONArray a,
			String[] arg) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			// Each element must be a JSON object. The first one that is not ends the loop through
			// the outer catch, so only the elements before it are returned.
			for (int i = 0; i < a.length(); i++) {
				JSONObject json = a.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();

				// 空为获取全部字段内容
				if (arg != null) {
					for (int i2 = 0; i2 < arg.length; i2++) {
						if (json.has(arg[i2])) {
							map.put(arg[i2],
									json.getString(arg[i2]).trim());
						} else {
							Log.e(TAG, "has not obj:" + arg[i2]);
						}
					}
				} else {
					Iterator<String> jsonIterator = json.keys();
					while (jsonIterator.hasNext()) {
						String k = jsonIterator.next();
						Object value = json.get(k);
						map.put(k, value);
					}
				}
				list.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "error:" + e.toString());
		}
		return list;
	}

	/**
	 * json 数据转bean 功能：将JSONObject转换成cls
	 * 
	 * @param jo
	 * @param cls
	 * @return
	 */
	public static Object JSONObjectToBean(JSONObject jo,
			@SuppressWarnings("rawtypes") Class cls) {
		@SuppressWarnings("rawtypes")
		Constructor[] cons = cls.getConstructors();
		Field[] field = cls.getDeclaredFields();
		Object ob = null;
		try {
			// Every public constructor is called with no arguments and the new object is filled,
			// so the object returned is the last one created. An exception stops the loop and
			// returns the last object created, possibly half-filled, or null if there is no public
			// constructor.
			for (int j = 0; j < cons.length; j++) {
				ob = cons[j].newInstance();
				for (int i = 0; i < field.length; i++) {
					String stt = field[i].getName();
					if (jo.has(stt)) {
						// getString turns numbers into text; changeClassType parses them back to
						// the field's type before the setter is called.
						String value = jo.getString(stt);
						String fisrt = stt.substring(0, 1);
						String upFisrt = fisrt.toUpperCase();
						String seter = "set" + upFisrt + stt.substring(1);
						@SuppressWarnings("unchecked")
						Method m = cls.getMethod(seter,
								new Class[] { field[i].getType() }); // 获得set方法
						m.invoke(
								ob,
								Common.changeClassType(value, field[i]
										.getType().toString()));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ob;
	}

	/**
	 * jsonArray转bean
	 * 
	 * @param a
	 * @param cls
	 * @return
	 */
	public static List<Object> JSONArrayToBean(JSONArray a,
			@SuppressWarnings("rawtypes") Class cls) {
		Object ob = null;
		@SuppressWarnings("rawtypes")
		Constructor[] cons = cls.getConstructors();
		Field[] field = cls.getDeclaredFields();
		List<Object> list = new ArrayList<Object>();
		try {
			for (int j = 0; j < a.length(); j++) {
				// One object per array element, built with cons[0] and no arguments; a class with
				// no public constructor makes this throw, and the empty list is returned.
				ob = cons[0].newInstance();
				JSONObject jo = a.getJSONObject(j);
				for (int i = 0; i < field.length; i++) {
					String stt = field[i].getName();
					if (jo.has(stt)) {
						String value = jo.getString(stt);
						String fisrt = stt.substring(0, 1);
						String upFisrt = fisrt.toUpperCase();
						String seter = "set" + upFisrt + stt.substring(1);
						@SuppressWarnings("unchecked")
						Method m = cls.getMethod(seter,
								new Class[] { field[i].getType() }); // 获得set方法
						m.invoke(
								ob,
								Common.changeClassType(value, field[i]
										.getType().toString()));
					}
				}
				// An object is added only after all its fields are set, so an exception part way
				// through drops that element and every later one.
				list.add(ob);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * list转bean 功能：将List转换成对应的bean
	 * 
	 * @param data
	 * @param cls
	 * @return
	 */
	public static <T> List<T> ListToBean(List<Map<String, Object>> data,
			Class<T> cls) {
		Object ob = null;
		@SuppressWarnings("rawtypes")
		Constructor[] cons = cls.getConstructors();
		Field[] field = cls.getDeclaredFields();
		List<Object> list = new ArrayList<Object>();
		try {
			for (int j = 0; j < data.size(); j++) {
				ob = cons[0].newInstance();
				Map<String, Object> map = data.get(j);
				for (int i = 0; i < field.length; i++) {
					String stt = field[i].getName();
					// Keys that are absent or map to null are skipped; other values are turned
					// into text and then converted to the field's type.
					if (map.get(stt) != null) {
						String value = map.get(stt).toString();
						// 将key首字母大写以方便构造get，set方法
						String fisrt = stt.substring(0, 1);
						String upFisrt = fisrt.toUpperCase();
						String seter = "set" + upFisrt + stt.substring(1);
						// Only a missing or inaccessible setter is ignored here; a parse failure
						// in changeClassType or an exception from the setter reaches the outer
						// catch and ends the whole conversion.
						try {
							@SuppressWarnings("unchecked")
							Method m = cls.getMethod(seter,
									new Class[] { field[i].getType() });
							m.invoke(
									ob,
									Common.changeClassType(value, field[i]
											.getType().toString()));
						} catch (NoSuchMethodException e) {
						} catch (IllegalAccessException e) {
						}

					}
				}
				list.add(ob);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cast is unchecked, but each element was created from a constructor of cls.
		return (List<T>) list;
	}

	/**
	 * map转bean
	 * 
	 * @param map
	 * @param cls
	 * @return
	 */
	public static <T> T MapToBean(Map map,
			Class<T> cls) {
		Object ob = null;
		@SuppressWarnings("rawtypes")
		Constructor[] cons = cls.getConstructors();
		Field[] field = cls.getDeclaredFields();
		List<Object> list = new ArrayList<Object>();
		try {
			// Returns null when cls has no public constructor or the no-argument call fails.
			ob = cons[0].newInstance();
			for (int i = 0; i < field.length; i++) {
				String stt = field[i].getName();
				// The try sits inside the loop, so a missing setter or a value that cannot be
				// parsed skips only that field and the others are still set.
				try {
					if (map.get(stt) != null) {
						String value = map.get(stt).toString();
						// 将key首字母大写以方便构造get，set方法
						String fisrt = stt.substring(0, 1);
						String upFisrt = fisrt.toUpperCase();
						String seter = "set" + upFisrt + stt.substring(1);
						@SuppressWarnings("unchecked")
						Method m = cls.getMethod(seter,
								new Class[] { field[i].getType() });
						m.invoke(
								ob,
								Common.changeClassType(value, field[i]
										.getType().toString()));
					}
				} catch (Exception e) {
					Log.e("nimei", stt + "字段不存在");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (T) ob;
	}

	/**
	 * 功能： bean转化为map
	 * 
	 * @param ob
	 * @return
	 */
	public static Map<String, Object> BeanToMap(Object ob) {
		Class<?> cls = ob.getClass();
		Field[] field = cls.getDeclaredFields();
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			String stt = null;
			// Each declared field is read through its public getter, e.g. id through getId, and
			// stored as its toString text. A missing getter or a null result is logged and that
			// field is left out.
			for (int i = 0; i < field.length; i++) {
				try {
					stt = field[i].getName();
					String fisrt = stt.substring(0, 1);
					String upFisrt = fisrt.toUpperCase();
					String geter = "get" + upFisrt + stt.substring(1);
					Method m = cls.getMethod(geter, new Class[] {});
					result.put(stt, m.invoke(ob, new Object[] {}).toString());
				} catch (Exception ep) {
					Log.e("nimei", stt + "字段不存在 " + ep.getStackTrace() + " \n\n "
							+ ep.getMessage());

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/* 将String类型转换成对应类型 */
	private static Object changeClassType(String value,
			String old_classType) {
		Object new_value = value;
		// Matching is by substring of the type's toString, e.g. "class java.lang.Integer" leads to
		// Integer.parseInt. A primitive such as "int" or "long" matches none of the names, because
		// the search is case-sensitive, and the string is returned unchanged. A non-numeric value
		// for a numeric type throws NumberFormatException to the caller.
		if (old_classType.indexOf("String") > -1) {
			value = value.toString();
			new_value = value;
		} else if (old_classType.indexOf("Integer") > -1) {
			new_value = Integer.parseInt(value);
		} else if (old_classType.indexOf("Long") > -1) {
			new_value = Long.parseLong(value);
		} else if (old_classType.indexOf("Double") > -1) {
			new_value = Double.parseDouble(value);
		} else if (old_classType.indexOf("Float") > -1) {
			new_value = Float.parseFloat(value);
		} else if (old_classType.indexOf("Boolean") > -1) {
			new_value = Boolean.parseBoolean(value);
		}
		return new_value;
	}

	/**
	 * 功能：获取最大的id，list为空时取不到值
	 * 
	 * @param list
	 * @param id
	 * @param order
	 * @return
	 */
	public static long getMaxId(List<Map<String, Object>> list, String id,
			String order) {
		// A null or empty key name defaults to "id".
		if (id == null || id.equals("") == true)
			id = "id";
		// Relies on the list already being sorted by that key: "desc" takes the first row, any
		// other order the last, e.g. ten ascending rows give index 9. An empty list throws, and
		// order must not be null.
		int pos = (order.equals("desc")) ? 0 : list.size() - 1;
		Map<String, Object> map = list.get(pos);
		return (Long.parseLong(map.get(id).toString()));
	}

	public static int getDrawableWidth(Resources r, int resources_id) {
		// Decodes the whole resource just to read its size; BitmapFactory applies density scaling,
		// so the size can differ from the image file's own pixels.
		Bitmap b = BitmapFactory.decodeResource(r, resources_id);
		return b.getWidth();
	}

	public static int getDrawableHeight(Resources r, int resources_id) {
		Bitmap b = BitmapFactory.decodeResource(r, resources_id);
		return b.getHeight();
	}

	public static int getStatusBarHeight(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);

		return 0;
	}

	/***************************************************************
	 * Android Code
	 ***************************************************************/

	public static void exitDialog(final Activity activity) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setMessage(R.string.exit);
		dialog.setTitle("温馨提示");
		dialog.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The activity is finished and then the process itself is killed, so the
						// whole app exits, not just this screen.
						dialog.dismiss();
						activity.finish();
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});
		dialog.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only closes the dialog and the activity stays open.
						dialog.dismiss();

					}
				});

		dialog.create().show();
	};

	/**
	 * 功能：固定key status为0时转为已使用，为1时转为未使用；由validdate 计算剩余时间；createdate和validdate进行时间戳转换
	 */
	public static List<Map<String, Object>> converListsValue(
			List<Map<String, Object>> list, String formats) {
		List<Map<String, Object>> temp = null;
		if (list == null)
			return temp;
		String tempString = null;
		temp = new ArrayList<Map<String, Object>>();
		// Maps are changed in place and also collected into temp.
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> mm = list.get(i);
			String remainingtime = "";
			Set<String> set = mm.keySet();
			for (String key : set) {
				// status must parse as an int; 0 and 1 are replaced by the two fixed labels.
				if (key.equals("status")) {
					int status = Integer.parseInt(mm.get(key).toString());
					Log.e(TAG, "status:" + status);
					if (status == 0) {
						tempString = "已使用";
					} else if (status == 1) {
						tempString = "未使用";
					}
					mm.put(key, tempString);
				}

				// This runs before the formatting step below in the same pass, so the remaining
				// time is worked out from the raw seconds before validdate is replaced by
				// formatted text.
				if (key.equals("validdate")) {
					if (Long.parseLong(mm.get(key).toString()) > getSystemTime()) {
						remainingtime = "剩余["
								+ TimeStampDate(
										(Long.parseLong(mm.get(key).toString()) - getSystemTime())
												+ "", "d") + "]天";
					} else {
						remainingtime = "已过期";
					}
				}
				// Replacing the value of a key that already exists does not change the map's key
				// set, so iterating keySet is not disturbed. The new remainingtime key is added
				// only after the loop for that reason.
				if (key.equals("createdate") || key.equals("validdate")) {
					try {
						tempString = mm.get(key).toString();
						tempString = TimeStampDate(tempString, formats);
						mm.put(key, tempString);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.e(TAG, "finish");
				}
			}
			mm.put("remainingtime", remainingtime);
			temp.add(mm);
		}

		return temp;
	}

	/**
	 * string转map
	 * 
	 * @param personString
	 * @return
	 */
	public static Map stringToMap(String personString) {
		Map personHashMap = null;
		try {
			personHashMap = new HashMap();
			// A null or blank string gives an empty map, invalid JSON gives null, and values keep
			// their raw org.json types.
			if (personString != null && personString.trim().equals("") == false) {
				JSONObject person = new JSONObject(personString);
				Iterator<?> personIterator = person.keys();
				while (personIterator.hasNext()) {
					String key = personIterator.next().toString();
					Object value = person.get(key);
					personHashMap.put(key, value);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "e:" + e.toString());
			personHashMap = null;
		}
		return personHashMap;
	}

	/**
	 * 功能：检测sd卡
	 * 
	 * @return
	 */
	public static File getsdCardPath(String mPath) {
		File file = null;
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		// Returns null unless external storage reports MEDIA_MOUNTED.
		if (sdCardExist) {
			String sdpath = Environment.getExternalStorageDirectory()
					.toString();
			String path = sdpath;
			// mPath is appended with no separator, so it has to start with one, e.g. "/app/img"
			// gives the storage root followed by /app/img.
			if (mPath != null) {
				path = sdpath + mPath;
			}
			try {
				file = new File(path);
				if (!file.exists()) {
					// mkdirs also creates any missing parent directories.
					file.mkdirs();
				}

			} catch (Exception e) {
				file = null;
			}
		}
		return file;
	}

	/**
	 * 介绍: Map转ContentValues 功能:
	 * 
	 * @param m
	 * @param arg
	 * @return
	 */
	public static ContentValues MapToContentValues(Map<String, ?> m,
			String[] arg) {
		ContentValues cv = new ContentValues();
		for (int j = 0; j < arg.length; j++) {
			try {
				// Null values are logged and skipped; the others are stored as their toString
				// text.
				if (m.get(arg[j]) != null) {
					if (arg[j].equals("id")) {

					}
					cv.put(arg[j], m.get(arg[j]).toString());
				} else {
					Log.e("nimei", "为空：" + arg[j]);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cv;
	}

	/*
	 * 读取屏幕尺寸，目前始终返回空字符串
	 */
	public static String getImgSizeByDp(Activity activity) {
		String size = "";
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		return size;
	}

	/*
	 * 介绍：滚动时的预加载器 功能： 参数： context: 上下文 list：待加载的内容 tbInfo：取值域
	 * 如：String[] info = {"httphead","!mini","!w200"};
	 * 如果第一个值为"savename",则只加载type为image的项
	 */
	public static void loaderImg(Context context,
			List<Map<String, Object>> list, String[] tbInfo) {
		if (tbInfo != null) {
			String url = null;
			// With "savename" first, only items whose type is "image" are loaded, and every item
			// must have a type key. Each later entry is a suffix added to the item's savename,
			// e.g. {"savename","!mini","!w200"} over three image items makes six requests, all
			// items with the first suffix before the second.
			if ("savename".equals(tbInfo[0])) {
				for (int i = 1; i < tbInfo.length; i++) {
					for (int j = 0; j < list.size(); j++) {
						if (list.get(j).get("type").equals("image") == false) {
							Log.e("nimei",
									"type is: " + list.get(j).get("type"));
							continue;
						}
						url = list.get(j).get(tbInfo[0]).toString()
								+ tbInfo[i];
						// A new loader is made for each URL. The callback does nothing with the
						// drawable, so the call has no effect beyond whatever loadDrawable does
						// itself.
						AsyncImageLoader asyncImageLoader = new AsyncImageLoader(
								1, 1, 1l);
						asyncImageLoader.loadDrawable(context, url,
								new AsyncImageLoader.ImageCallback() {
									public void imageLoaded(
											Drawable imageDrawable,
											String imageUrl) {
										if (imageDrawable != null
												&& imageDrawable
														.getIntrinsicWidth() > 0) {
											return;
										}
									}

								});
					}
				}
			} else {
				// Without "savename", every item is loaded whatever its type, using the value
				// under the key named by tbInfo[0].
				for (int i = 1; i < tbInfo.length; i++) {
					for (int j = 0; j < list.size(); j++) {
						url = list.get(j).get(tbInfo[0]).toString()
								+ tbInfo[i];
						AsyncImageLoader asyncImageLoader = new AsyncImageLoader(
								1, 1, 1l);
						asyncImageLoader.loadDrawable(context, url,
								new AsyncImageLoader.ImageCallback() {
									public void imageLoaded(
											Drawable imageDrawable,
											String imageUrl) {
										if (imageDrawable != null
												&& imageDrawable
														.getIntrinsicWidth() > 0) {
											Log.e("nimei", "url is: " + imageUrl);
											return;
										}
									}

								});
					}

				}
			}
		}

	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding the other way, e.g. 5 px at density 1.5 gives 3.33 + 0.5 = 3.83, truncated
		// to 3.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int px2dip(float scale, float pxValue) {
		return (int) (pxValue / scale + 0.5f);
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int newsize) {
		int width = bitmap.getWidth();
		int newWidth = newsize;
		// Scales to the new width and keeps the aspect ratio, e.g. 800x600 to 400 gives a height
		// ratio of 0.75, a new height of 300 and scale factors of 0.5 on both axes.
		if (width != newWidth) {
			int height = bitmap.getHeight();
			float w = (float) height / width;
			int newHeight = (int) (newWidth * w);
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
					height, matrix, true);
			// The source bitmap is recycled, so callers must use only the returned bitmap. When
			// the width already matches, the same object comes back untouched.
			bitmap.recycle();
			bitmap = resizedBitmap;
		}
		return bitmap;
	}

	/**
	 * 功能:当设置图片宽度到480以下时，方便上传上面
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap resizeBitmap480(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int newWidth = 480;
		Log.e("nimei", "擦擦擦: " + width + " " + newWidth);
		// Only wider images are shrunk, e.g. 1920x1080 becomes 480x270; anything 480 wide or
		// narrower is returned as it is.
		if (width > newWidth) {
			int height = bitmap.getHeight();
			float w = (float) height / width;
			int newHeight = (int) (newWidth * w);
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
					height, matrix, true);
			Log.e("nimei", "擦擦擦: " + width + " " + height + " " + newWidth
					+ " " + newHeight);
			bitmap.recycle();
			bitmap = resizedBitmap;
		}
		return bitmap;
	}

	/**
	 * 功能：获取action在不同网络情况下的图片大小
	 * 
	 * @param action
	 * @return
	 */
	public static String getImgSize(String action, boolean netStatus) {
		Map<String, String> bigSize = new HashMap<String, String>();
		bigSize.put("ProductList", "!mini");
		bigSize.put("VideoList", "!640x320");
		bigSize.put("FeedbackList", "!w240");
		bigSize.put("PhotoShow", "!w720");
		bigSize.put("Apps", "!mini");
		Map<String, String> smallSize = new HashMap<String, String>();
		smallSize.put("ProductList", "!64x64");
		smallSize.put("VideoList", "!320x160");
		smallSize.put("FeedbackList", "!w128");
		smallSize.put("PhotoShow", "!w320");
		smallSize.put("Apps", "!64x64");
		String size = null;
		// netStatus true picks the larger suffix table. An action in neither table gives "", so
		// the result can be appended to a URL without a null check.
		if (netStatus) {
			size = bigSize.get(action);
		} else {
			size = smallSize.get(action);
		}
		if (size == null)
			size = "";
		return size;
	}

	/**
	 * 功能：判断是否安装了app
	 * 
	 * @param context
	 * @param packName
	 * @return
	 */
	public static boolean isInstalled(Context context, String packName) {
		PackageInfo pInfo = null;
		try {
			// Flags 0 asks only for basic package info; NameNotFoundException means the package is
			// not installed and gives false.
			pInfo = context.getPackageManager().getPackageInfo(packName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			pInfo = null;
			e.printStackTrace();
		}
		return (pInfo == null) ? false : true;
	}

	/**
	 * 功能：弹出拨打电话对话框
	 * 
	 * @param tel
	 *            电话号码
	 */
	public static void showCallConfirmBox(final String tel,
			final Context context) {
		// tel must not be null; a blank number shows a toast and no dialog.
		if (tel.trim().length() == 0) {
			Toast.makeText(context, "错误的号码", Toast.LENGTH_LONG).show();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("确定要拨打吗？");
		builder.setMessage(tel);
		builder.setPositiveButton(R.string.Call,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL places the call directly rather than opening the dialer,
						// which on Android needs the CALL_PHONE permission.
						Intent phoneIntent = new Intent("android.intent.action.CALL",
								Uri.parse("tel:" + tel));
						context.startActivity(phoneIntent);
					}
				});
		// A null listener means Cancel just closes the dialog.
		builder.setNegativeButton(R.string.Cancel, null);
		builder.show();

	}

	/**
	 * 功能：保存bitmap图片
	 * 
	 * @param bmp
	 */
	public static void saveImageToGallery(Context mContext,Bitmap bmp) {
		// 首先保存图片
		final File appDir = new File(Environment.getExternalStorageDirectory(),
				"智慧龙江");
		// mkdir creates only this last directory level, under the external storage root.
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		// The name comes from the current milliseconds, so saves a millisecond or more apart get
		// different files.
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// JPEG at quality 100. If writing fails the error is only printed, and the gallery
			// steps below still run.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		// insertImage reads the saved file and adds it to the MediaStore images; it throws
		// FileNotFoundException if the file is absent.
		try {
			// 其次把文件插入到系统图库
			MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
					file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// 再次通知图库更新
		mContext.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

	}
	/**
	 * Recycles the bitmap behind the view's drawable while the view still holds that drawable, so
	 * the view needs a new image before it is drawn again.
	 */
	public static void destroyImageView(ImageView iv) {  
	    if (iv != null) {  
	        Drawable d = iv.getDrawable();  
	        if (d != null && d instanceof BitmapDrawable) {  
	            Bitmap b = ((BitmapDrawable) d).getBitmap();  
	            destroyBitmap(b);  
	        }  
	    }  
	}  
	
	/**
	 * Recycles the view's current bitmap only if it is not equal to the bitmap of _d, e.g. the one
	 * about to be shown. A null or non-bitmap _d throws inside the try, and then nothing is
	 * recycled.
	 */
	public static void destroyImageView(ImageView iv,Drawable _d) {  
	    if (iv != null) {  
	        Drawable d = iv.getDrawable();  
	        if (d != null && d instanceof BitmapDrawable) {  
	        	try {
	        		Bitmap b = ((BitmapDrawable) d).getBitmap();  
	        		Bitmap _b = ((BitmapDrawable) _d).getBitmap();  
		            if(_b.equals(b)==false){
		            	Log.e("我日", "销毁了");
		            	destroyBitmap(b);  
		            }
				} catch (Exception e) {
				}
	            
	        }  
	    }  
	}  
	public static void destroyBitmap(Bitmap bitmap) {  
	    // Skips null and already recycled bitmaps, so it can be called more than once on the same
	    // bitmap.
	    if (bitmap != null && bitmap.isRecycled() == false) {  
	        bitmap.recycle();  
	    }  
	} 
	/**
     * 获取当前屏幕的截图
     * 
     * @param v 操作视图
     * @return Bitmap
     */
    public static Bitmap getScreenshots(View v) {
        // Enabling the cache lets getDrawingCache render the view into a bitmap, and that may be
        // null.
        v.setDrawingCacheEnabled(true);
        Bitmap catchBmp = v.getDrawingCache();
        if (catchBmp != null) {
            try {
                // Halves both dimensions, e.g. 1080x1920 becomes 540x960. A failure here, such as
                // a one-pixel view halving to zero, keeps the unscaled cache bitmap.
                catchBmp = Bitmap.createScaledBitmap(catchBmp,
                        catchBmp.getWidth() / 2, catchBmp.getHeight() / 2,
                        false);
            } catch (Exception e) {
            }
        }

        // The scaled copy is made while the cache is still enabled, since disabling it discards
        // the cached bitmap.
        v.setDrawingCacheEnabled(false);
        return catchBmp;
    }
   /**
    * 功能：计算longlongTime距今多久，如"3天前"
    * @param longlongTime
    * @return
    */
	public static String longlongAgo(long  longlongTime) {
		// delta is in seconds because getSystemTime returns seconds; longlongTime must be in
		// seconds as well.
		long delta=getSystemTime()-longlongTime;
		String sb = "";
        long[] itimes = new long[]{ 3600 * 24 * 365,  
                                    3600 * 24 * 30,  
                                    3600 * 24,  
                                    3600,  
                                    60,  
                                    1 };  
        String[] sunits = new String[]{"年前", "月前", "天前", "小时前", "分钟前", "秒前"};  
  
        int len = itimes.length;  
        // Units are tried from largest to smallest with a month of 30 days and a year of 365. The
        // first unit that fits gives the whole count, e.g. delta 7200 skips years, months and days
        // and gives 2 with the hours label. A delta below one second, or a time in the future,
        // gives "".
        for (int i = 0; i < len; i++) {  
            long itemp = itimes[i];  
            if (delta >= itemp) {  
                long temp2 = delta / itemp;  
                if (temp2 > 0) {  
                    sb = temp2 + sunits[i];  
                    break;  
                }  
            }  
        }         
        return sb;
	}
}
