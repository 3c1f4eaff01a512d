/*
 * Serves data requests from a local SQLite database through DatabaseHelper. getData reads the
 * action key "a" and routes the request to insert, delete, update, raw SQL or a paged list read,
 * and Table maps the module key "m" to a table name. List reads pass through initMap, which
 * rewrites the caller's map in place with selection, arguments, order and limit, and then through
 * query, which feeds those keys to SQLiteDatabase.query. The db field is opened lazily by open();
 * while autoClose is true it is closed again after each getData call, so the lower-level methods
 * expect it to be open already.
 */
package com.sj33333.longjiang.easy.handler;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sj33333.longjiang.easy.Session;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.db.DatabaseHelper;
import com.sj33333.longjiang.easy.db.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalDataHandler extends DataHandler {

	private DatabaseHelper dbHelp;
	/**
	 * Null until open() or open(String) first runs; the methods that use it directly need it to be
	 * open.
	 */
	private SQLiteDatabase db;
	private Context context;
	/**
	 * When true, getData closes the helper after every call; setAutoClose(false) keeps the
	 * database open across calls.
	 */
	private boolean autoClose = true;

	public LocalDataHandler(Context context) {
		this.context = context;
		// 打开或创建数据库
		int code = Session.getSqliteVersionCode();
		
		// Zero means Session has no version yet, so the stored value is read from shared
		// preferences (defaulting to 1) and cached in Session for later instances.
		if( code == 0){
			SharedPreferences sp = context.getSharedPreferences(Common.getSharedPreferencesFile(),context.MODE_PRIVATE);
			code = sp.getInt("sqlite_version_code", 1);
			Session.setSqliteVersionCode(code);
		}
		
		Log.e("nimei", "当前version_code："+code);
		dbHelp = new DatabaseHelper(this.context,code);
	}
	

	public void setAutoClose(boolean closeAfterUse) {
		Log.e("pujie","设置不关闭数据库");
		autoClose = closeAfterUse;
		
	}
	
	public boolean getAutoClose() {
		return autoClose;	
	}

	/**
	 * 向表中增加一条数据
	 * 
	 * @param tbName
	 * @param data
	 * @return
	 */
	public Map<String, Object> insert(String tbName,
			Map<String, String> data) {
		// Passes the table's field list to Common.MapToContentValues together with the request map
		// to build the row. Needs db to be open, which getData ensures.
		String fields[] = Table.getFieldsByTbName(tbName);
		ContentValues cv = Common.MapToContentValues(data, fields);
		long status = db.insert(tbName, null, cv);
		Map<String, Object> map = new HashMap<String, Object>();
		// SQLiteDatabase.insert returns the new row id, or -1 on error, so a successful insert
		// reports that row id as its status, for example "12".
		if (status > 0) {
			map.put("status", "" + status);
			map.put("info", "添加成功");
		}else{
			map.put("status", "0");
			map.put("info", "添加失败");
		}
		return map;
	}

	/**
	 * 根据条件删除表中的数据 1=1 and username='zhangsan' get 方式
	 * 
	 * @param String
	 *            tbName 表名 method = delete&table=tb_user&username=zhangsan
	 * 
	 * @return Map<String, Object >
	 */
	public Map<String, Object> delete(String tbName,
			Map<String, String> data) {
		// Builds a WHERE clause from every non-null entry except the routing keys m and a. For
		// example, {m=news, a=delete, id=5} gives "1 and id= ?" with arguments ["5"]. When no
		// other entries remain, the bare "1" matches every row.
		String condition = "1", field;
		List<String> conditionArr = new ArrayList<String>();
		for (Iterator it = data.keySet().iterator(); it.hasNext();) {
			field = (String) it.next();
			if (!field.equals("m") && !field.equals("a") && data.get(field) != null) {
				condition += " and " + field + "= ?";
				conditionArr.add(data.get(field));
			}
		}
		Log.e("nimei", "条件："+condition);
		int len = conditionArr.size();
		String[] whereArgs = new String[len];
		for(int i = 0 ;i < len; i++){
			whereArgs[i] = conditionArr.get(i);
		}
		// Status is 1 only when at least one row was removed; zero matches or an SQLiteException
		// both give status 0.
		boolean status = delete(tbName, condition, whereArgs);
		Map<String, Object> map = new HashMap<String, Object>();
		if (status) {
			map.put("status", "1");
			map.put("info", "删除成功");
			Log.e("nimei","删除成功");
		} else {
			map.put("status", "0");
			map.put("info", "删除失败");
			Log.e("nimei","删除失败");
		}
		return map;

	}

	/**
	 * 更新数据 只更新非空的数据
	 * @param tbName
	 * @param data 更新条件 id = 1时 tb_news&a=delete&id=1&member_id=5
	 * @return
	 */
	public Map<String, Object> update(String tbName, Map<String, String> data){
		Map<String, Object> map = new HashMap<String, Object>();
		// The id is required because it is the only condition used.
		if (data.get("id") == null) {
			map.put("status", "0");
			map.put("info", "参数错误");
			Log.e("nimei","参数错误");
		}else{
			String condition = "1", field;
			condition += " and id = ?";
			String[] whereArgs = {data.get("id").toString()};
			ContentValues cv = new ContentValues();
			for (Iterator<String> it = data.keySet().iterator(); it.hasNext();) {
				field = it.next();
				// Every other non-null entry besides m, a and id becomes a column to set, so keys
				// that are absent leave their columns untouched.
				if (!field.equals("m") && !field.equals("a") && !field.equals("id")  && data.get(field) != null) {
					cv.put(field, data.get(field));
				}
			}
			long status = update(tbName, cv, condition, whereArgs);
			// update returns the affected row count, so an id that matches no row reports failure.
			if (status > 0) {
				map.put("status", "1");
				map.put("info", "更新成功");
			}else {
				map.put("status", "0");
				map.put("info", "更新失败");
			}
		}
		return map;
	}
	
	
	/**
	 * Inserts each converted row separately and ignores the results. db must already be open,
	 * because this overload does not call open().
	 */
	public void insert(String tbName, List<Map<String,String> > data) {
	
		String fields[] = Table.getFieldsByTbName(tbName);
		List<ContentValues> ListCV = Common.ListToContentValues(data, fields);
		Log.d("nimei", tbName+" size: "+ListCV.size());
		for (int i = 0; i < ListCV.size(); i++) {
			ContentValues cv = ListCV.get(i);
			long status = db.insert(tbName, null, cv);
		}

	}
	
	public Map<String, Object> getData(Map<String, String> mapParam) {
		String tbName;
		// With no action key, or with an unknown one, the request is treated as a paged list read.
		if (mapParam.get("a") != null) {
			this.open();
			tbName = Table.getTbNameByModule(mapParam.get("m"));
			if (mapParam.get("a").equals("insert")) {
				mData = this.insert(tbName, mapParam);
			} else if (mapParam.get("a").equals("delete")) {
				mData = this.delete(tbName, mapParam);
			} else if (mapParam.get("a").equals("update")) {
				mData = this.update(tbName, mapParam);
			} else if (mapParam.get("a").equals("query")) {
				mData = this.execSql(mapParam);
			}else{
				mData = this.getDataList(mapParam);	
			}

		} else {
			mData = this.getDataList(mapParam);
		}
		if (autoClose) {
			Log.e("pujie", "用完关闭数据库"+mapParam.get("m"));
			this.close();
		}
		return mData;
	}
	

	/**
	 * Parses the string into a parameter map with Common.stringToMap and returns the first column
	 * of the first row, or an empty string when there is none.
	 */
	public String getValue(String mapString){
		Map<String, String> map = Common.stringToMap(mapString);
		Object obj = this.getValue(map);
		return obj.toString();
	}
	
	public Map<String, Object> getRow(String mapString) {
		Map<String, String> map = Common.stringToMap(mapString);
		return this.getRow(map);
	}

	public List<Map<String, Object>> getAll(String mapString){
		Map<String, String> map = Common.stringToMap(mapString);
		return this.getAll(map);
	}
	
	/**
	 * Runs the paged query, then runs it again with count(1) as the only column and no limit. That
	 * way count holds the total number of matching rows while data holds only the current page.
	 * status is 0, with the exception message, on any failure.
	 */
	public Map<String, Object> getDataList(Map map) {

		Map<String, Object> mapReturn = new HashMap<String, Object>();
		if (map.get("status") == null) {//status 用于控制tabs 只加载一遍数据
			
		}
		// initMap changes this same map object, so the keys it adds stay in the caller's map.
		map = this.initMap(map);
		Cursor cursor = null;
		Cursor cursor1 = null;
		List< Map<String, Object> > dataList = new ArrayList<Map<String, Object>>();
		Integer rowCount = 0;
		try {
			this.open();
			// 当面表所有的字段属性
			
			cursor = this.query(map);
			String fields[] = Table.getFieldsByTbName(map.get("table").toString());
			dataList = Common.converCursorToList(cursor, fields);
			
			map.put("columns", new String[] { "count(1) as count" });
			if(map.get("limit")!=null){
				map.remove("limit");
			}
			cursor1 = this.query(map);
			rowCount = 0;
			if (cursor1.moveToNext()) {
				if(cursor1.getString(0) != null){
					rowCount = Integer.parseInt(cursor1.getString(0));
				}
				
			}
			mapReturn.put("status", 1);
			mapReturn.put("info", null);
			mapReturn.put("data", dataList);
			mapReturn.put("count", rowCount);
		} catch (Exception e) {
			Log.e("nimei", "数据读取异常");
			mapReturn.put("status", 0);
			mapReturn.put("info", e.getMessage());
			mapReturn.put("data", null);
			mapReturn.put("count", 0);
		} finally {
			
			// columns is removed because the caller's map is reused; p and listRows, already
			// normalised by initMap, are copied into the result for paging.
			if(map.get("columns")!=null){
				map.remove("columns");
			}
			if (cursor != null) {
				cursor.close();
			}
			if (cursor1 != null) {
				cursor1.close();
			}
		}
		mapReturn.put("p",map.get("p")==null?null:map.get("p"));
		mapReturn.put("listRows", map.get("listRows")!=null?map.get("listRows"):null);
		return mapReturn;
	}
	
	
	public Map<String, Object> execSql(Map<String, String> map){
		String module = map.get("m").toString();
		String sql = map.get("sql").toString();
		return execSql(module, sql);
	}
	
	/**
	 * Runs the SQL as given, with no bound arguments, and maps the rows with the module's field
	 * list; count here is only the number of rows returned.
	 */
	public Map<String, Object> execSql(String module, String sql) {
		Map<String, Object> mapReturn = new HashMap<String, Object>();
		this.open();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql,null);
			String fields[] = Table.getFieldsByModuleName(module);
			List<Map<String, Object>> dataList = Common.converCursorToList(cursor, fields );
			mapReturn.put("status", 1);
			mapReturn.put("info", null);
			mapReturn.put("data", dataList);
			mapReturn.put("count", dataList.size());
		
		} catch (Exception e) {
			Log.e("nimei", "数据读取异常");
			mapReturn.put("status", 0);
			mapReturn.put("info", e.getMessage());
			mapReturn.put("data", null);
			mapReturn.put("count", 0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return mapReturn;
	}
	
	/**
	 * Same page query as getDataList, but it neither opens the database nor counts, so db must be
	 * open; the paging from initMap still applies.
	 */
	public List getAll(Map map) {
		map = this.initMap(map);
		Cursor cursor = null;
		List dataList = new ArrayList();
		cursor = this.query(map);
		String fields[] = Table
				.getFieldsByTbName(map.get("table").toString());
		dataList = Common.converCursorToList(cursor, fields);
		return dataList;
	}

	public Map<String, Object> getRow(Map map) {
		Map<String, Object> mData = new HashMap<String, Object>();
		Cursor cursor = null;
		List dataList = new ArrayList();
		if (map.get("listRow") != null) {
			map.remove("listRow");
			map.put("listRow", 1);
		}
		map = this.initMap(map);
		cursor = this.query(map);
		String fields[] = Table
				.getFieldsByTbName(map.get("table").toString());
		dataList = Common.converCursorToList(cursor, fields);
		mData = (dataList == null || dataList.isEmpty())? new HashMap():(Map<String, Object>) dataList.get(0);
		return mData;
	}
	
	/**
	 * Needs db to be open, like getAll; returns the first column of the first row, or an empty
	 * string.
	 */
	public String getValue(Map map) {
		map = this.initMap(map);
		Cursor cursor = null;
		String value = "" ;
		cursor = this.query(map);
		if (cursor.moveToNext()) {
			if(cursor.getString(0) != null) value = cursor.getString(0);
			
		}
		return value;
	}

	/**
	 * Rewrites the request map in place into the arguments SQLiteDatabase.query expects and
	 * returns it, or returns null when no table name results.
	 */
	public Map initMap(Map map) {
		if (map.get("m") != null) {
			map.put("table", Table.getTbNameByModule(map.get("m").toString()));
		}


		// 条件
		if (map.get("table") == null) {
			map = null;
		} else {
			String condition = "1 ", tmp[];
			List<String> conditionArr = new ArrayList<String>();
			String fields[] = Table.getFieldsByTbName(map.get("table").toString());
			Set fieldSet = map.keySet();
			for (Iterator it = fieldSet.iterator(); it.hasNext();) {
				String field = (String) it.next();
				// Only keys that match a column of the table become conditions; all other keys are
				// skipped.
				for (int i = 0; i < fields.length; i++) {
					if (field.equals(fields[i])) {
						if(map.get(field) != null){
							String fieldString = map.get(field).toString();
							int len =  fieldString.indexOf(",");
							// A value containing a comma is read as an operator followed by an
							// operand: title="like,%news%" adds " and title like ? " with the
							// argument "%news%". A value without a comma becomes an equality test.
							if(len > -1){
								tmp = fieldString.split(",");
								condition += " and " + field + " " + tmp[0] + " ? ";
								conditionArr.add(tmp[1]);
								break;
							}
						}
						condition += " and " + field + "= ?";
						conditionArr.add(map.get(field).toString());
						break;
					}
				}
				
			}
			String[] whereArgs = new String[conditionArr.size()];
			for(int i = 0 ;i < conditionArr.size(); i++){
				whereArgs[i] = conditionArr.get(i);
			}
		
			map.put("selection", condition);
			map.put("selectionArgs", whereArgs);

			//排序
			if (map.get("orderBy") == null){
				// When no orderBy is given, the module's default sort from Table is used.
				map.put("orderBy", Table.getSortByModule(map.get("m").toString()));
			}
				
			
			//当前页
			Integer p = map.get("p")==null? 1 : Integer.parseInt(map.get("p").toString());
			map.put("p", ""+p);
			Integer listRows =  map.get("listRows")==null? 20 : Integer.parseInt(map.get("listRows").toString());
			// The limit is offset,count: p=3 and listRows=20 give "40,20", and the defaults of
			// page 1 and 20 rows give "0,20".
			String limit = ((p -1) * listRows) + "," + listRows;
			map.put("listRows", listRows);
			map.put("limit", limit );
			// _group and _field are copied into the groupBy and columns keys that query reads;
			// _field is a comma-separated list of columns.
			if(map.get("_group") != null){
				map.put("groupBy", map.get("_group").toString());
			}
			if(map.get("_field") != null){
				map.put("columns", map.get("_field").toString().split(","));
			}
						
		}
		
		return map;
	}

	/**
	 * "read" opens the helper's readable database, and any other value falls back to open().
	 * Failures are only logged, which leaves db unchanged.
	 */
	public void open(String rw) {
		Log.d("Common","db open");
		try {
			if (rw.equals("read")) {
				Log.e("nimei", "只读数据库");
				db = dbHelp.getReadableDatabase();
			} else {
				this.open();
			}
		} catch (SQLException e) {
			Log.e("nimei", "无法打开数据库~!");
		} catch (Exception ee) {
			Log.e("nimei", "无法打开数据库~!!!");
		}

	}

	public void open() {
		// Reopens only when there is no connection or the existing one was closed, so repeated
		// calls reuse one database object.
		if (db == null || ! db.isOpen()) {
			Log.e("nimei", "读写数据库");
			try {
				db = dbHelp.getWritableDatabase();
			} catch (SQLException e) {
				
				Log.e("nimei", "无法打开数据库~!!"+e.getMessage());
			} catch (Exception ee) {
				Log.e("nimei", "打开数据库异常~!!"+ee.getMessage());
			}
		}
	}
	
	/**
	 * Closing the helper also closes the database handles it gave out. The result is true whenever
	 * a helper exists, even if closing threw.
	 */
	public boolean close() {
		boolean status = false;
		if (dbHelp != null) {
			try {
				dbHelp.close();
			} catch (Exception e) {
			}
			status = true;   
		}
		return status;
	}

	public long insert(String tableName, ContentValues initialValues) {
		return db.insert(tableName, null, initialValues);
	}

	public boolean delete(String tableName, String whereClause,
			String[] whereArgs) {
		try {
			return db.delete(tableName, whereClause,
					whereArgs) > 0;
		} catch (SQLiteException sqle) {
			return false;
		}

	}

	/**
	 * Reads each clause from the map. A missing key gives null, which SQLiteDatabase.query treats
	 * as no clause, and null columns select all columns.
	 */
	public Cursor query(Map map) {
		String table = null, groupBy = null, having = null, orderBy = null,selection = null, limit = null;
		String[] columns = null, selectionArgs = null;
		try {
			table = this.condition(map, "table");
			orderBy =  this.condition(map, "orderBy");
			having = this.condition(map, "having");
			groupBy = this.condition(map, "groupBy");
			selectionArgs = this.conditionForArray(map, "selectionArgs");
			selection = this.condition(map, "selection");
			columns = this.conditionForArray(map, "columns");
			limit = this.condition(map, "limit");
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		
		return db.query(table, columns, selection, selectionArgs, groupBy,
				having, orderBy, limit);
	}

	public int  update(String tableName, ContentValues values,
			String whereClause, String[] whereArgs) {
		return db.update(tableName, values, whereClause, whereArgs);
	}

	/**
	 * A missing key makes toString throw; the exception is caught and null is returned.
	 */
	public String condition(Map map, String field) {
		String value = null;
		try {
			value = map.get(field).toString();
		} catch (Exception e) {
			value = null;
		}
		return value;
	}
	
	public String[] conditionForArray(Map map, String field) {
		String[] arr = null;
		try {
			arr =  (String[]) map.get(field);
		} catch (Exception e) {
			arr = null;
		}
		return arr;
	}
	
	public Cursor query(String sql){
		return db.rawQuery(sql, null);
	}
	//暴露给外这的接口
	public String getString(Map<String , String> map) {
		String html = "";
		try {
			// Runs the full getData routing, including autoClose, and returns the content field of
			// the first data row; no rows or a missing field give an empty string.
			Map<String, Object>  result = this.getData(map);
			List<Map<String, Object>> list = (List) result.get("data");
			Map<String, Object> rs = (Map) list.get(0);
			//获取content
			html = rs.get("content").toString();

		} catch (Exception e) {
			Log.e("nimei", "本地数据读取异常 getString");
		}
		return html;
	}
	public JSONObject getJSONObject(PostData postData) {
		JSONObject json = null;
		try {
			List jsonList = new ArrayList();
			Map<String, Object> mapReturn = this.getData(postData.getMap());
			jsonList = (List) mapReturn.get("data");
		} catch (com.alibaba.fastjson.JSONException e) {
			Log.e("nimei", "异常");
		}
		return json;
	}

}
