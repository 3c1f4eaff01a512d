/*
 * Static helpers for an Android app. They read settings from string resources, convert data
 * between database cursors, JSON, maps and bean objects, format timestamps given in Unix seconds,
 * scale and recycle bitmaps, and show the exit and call dialogs. The bean converters find each
 * setter or getter by reflection: they capitalise the first letter of a declared field name and
 * add "set" or "get" in front of it. changeClassType then parses the string value into the field's
 * type. The only shared state is the static mScroller, which controlViewPagerSpeed installs into a
 * ViewPager. Many converters catch exceptions and return whatever they had built up to that point.
 */
package com.sj33333.longjiang.easy.Util;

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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.view.FixedSpeedScroller;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {
    /**
     * Holds the last FixedSpeedScroller that controlViewPagerSpeed installed. Each call replaces
     * it, so it refers only to the scroller of the most recently configured ViewPager.
     */
    private static FixedSpeedScroller mScroller;
    /**
     * Log tag used by the JSON conversions and by converListsValue.
     */
    public static final String TAG = "Common";

    /**
     * 从string.xml取当前使用的模块
     *
     * @param oContext
     * @return
     */
    public static String getModule(Context oContext) {
        return oContext.getResources().getString(R.string.mymodule);
    }

    /**
     * 从string.xml取当前APP名称
     *
     * @param oContext
     * @return
     */
    public static String getAppName(Context oContext) {
        return oContext.getResources().getString(R.string.app_name);
    }

    /**
     * 从string.xml取当前host
     *
     * @param oContext
     * @return
     */
    public static String getHostNameIP(Context oContext) {
        return oContext.getResources().getString(R.string.api_hostip);
    }

    /**
     * 取时间戳
     *
     * @return
     */
    public static long getSystemTime() {
        // Integer division truncates to whole seconds, e.g. 1234567 ms gives 1234. This matches
        // the second-based timestamps read by TimeStampDate, converListsValue and longlongAgo.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 取当前时间毫秒数
     *
     * @return
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Cursor转换成list中取特定字段
     *
     * @param cursor 游标
     * @return List
     */
    public static List<Map<String, Object>> converCursorToList(Cursor cursor,
                                                               String[] aColName) {
        // Rows are read from the cursor's current position onward with moveToNext, so a cursor
        // already at its end gives an empty list. Every value is read with getString, so numeric
        // columns come back as strings. Each listed name must be a column of the cursor.
        String tmp_key = "";
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        while (cursor.moveToNext()) {
            Map<String, Object> data = new HashMap<String, Object>();
            // A null aColName is replaced on the first row and then reused for every later row.
            // With no rows, the column names are never read.
            if (aColName == null) {
                aColName = cursor.getColumnNames();
            }
            for (int i = 0; i < aColName.length; i++) {
                tmp_key = aColName[i];
                data.put(tmp_key, cursor.getString(cursor.getColumnIndex(tmp_key)));
            }
            list.add(data);
        }
        return list;
    }

    /**
     * Cursor转换成list中取特定字段
     *
     * @param cursor 游标
     * @return List
     */
    public static List<Map<String, Object>> converCursorToList(Cursor cursor,
                                                               Class oClass) {
        // The column list comes from oClass's declared field names, so a bean class can choose
        // which cursor columns to copy. If oClass is null or declares no fields, aColName stays
        // null and the loop below falls back to all of the cursor's columns.
        String[] aColName = null;
        String tmp_key = "";
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (oClass != null) {
            Field[] arrayOfField = oClass.getDeclaredFields();
            if ((arrayOfField != null) && (arrayOfField.length > 0)) {
                aColName = new String[arrayOfField.length];
            }
            for (int i = 0; i < arrayOfField.length; i++) {
                aColName[i] = arrayOfField[i].getName();
            }
        }
        while (cursor.moveToNext()) {
            Map<String, Object> data = new HashMap<String, Object>();
            if (aColName == null) {
                aColName = cursor.getColumnNames();
            }
            for (int i = 0; i < aColName.length; i++) {
                tmp_key = aColName[i];
                data.put(tmp_key, cursor.getString(cursor.getColumnIndex(tmp_key)));
            }
            list.add(data);
        }
        return list;
    }

    /**
     * 转换时间戳为时间
     *
     * @param timestampString
     * @param pattern
     * @return
     */
    public static String TimeStampDate(String timestampString, String pattern) {
        // date starts as the input, so any failure returns the input unchanged: a non-numeric
        // string, or null (parseLong throws NumberFormatException, which is caught).
        // SimpleDateFormat uses the device's default time zone and locale. For example, "0" with a
        // null pattern gives "1970-01-01" in a UTC zone.
        String date = timestampString;
        try {
            if (pattern == null) {
                pattern = "yyyy-MM-dd";
            }
            // The input is in seconds but Date takes milliseconds, so 86400 becomes 86400000,
            // which is one day after the epoch.
            Long timestamp = Long.parseLong(timestampString) * 1000;
            date = new SimpleDateFormat(pattern).format(new Date(timestamp));
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 转换时间
     *
     * @param aList
     * @param aColName
     * @param dateType
     * @return
     */
    public static List<Map<String, Object>> converTimeStampByList(
            List<Map<String, Object>> aList, String[] aColName, String dateType) {
        // The maps are changed in place. The returned list is new but holds the same map objects,
        // so the caller's rows also end up with formatted dates. Every listed column must be
        // present and non-null in every row, because each value is read with toString.
        if (aList == null) {
            return null;
        }
        List<Map<String, Object>> new_alist = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < aList.size(); i++) {
            Map<String, Object> tmp_map = aList.get(i);
            for (int j = 0; j < aColName.length; j++) {
                String date = TimeStampDate(tmp_map.get(aColName[j]).toString(),
                        dateType);
                tmp_map.remove(aColName[j]);
                tmp_map.put(aColName[j], date);
            }
            new_alist.add(tmp_map);
        }
        return new_alist;
    }

    /**
     * map转ContentValues
     *
     * @param aList
     * @param aMaptoSQL
     * @return
     */
    public static List ListToContentValues(List<Map<String, String>> aList,
                                           String[] aMaptoSQL) {
        // Turns each row into one ContentValues holding only the keys in aMaptoSQL, with every
        // value stored as a string. A key missing from a row makes toString fail inside the
        // per-key try, so only that column is left out of that row. Rows keep their order in the
        // returned list.
        int c = aList.size();
        List tmp = new ArrayList();
        for (int x = 0; x < c; x++) {
            Map map = aList.get(x);
            ContentValues databaseValues = new ContentValues();
            for (int i = 0; i < aMaptoSQL.length; i++) {
                try {
                    databaseValues.put(aMaptoSQL[i],
                            map.get(aMaptoSQL[i]).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tmp.add(databaseValues);
        }
        return tmp;
    }

    /**
     * 取类字段名称
     *
     * @param aClass
     * @return
     */
    public static String[] getFields(Class aClass) {
        // Returns only the fields declared on aClass itself, of any access level, and no inherited
        // ones. A null class throws inside the try, and the method returns null.
        String[] aColName = null;
        try {
            Field[] arrayOfField = aClass.getDeclaredFields();
            aColName = new String[arrayOfField.length];
            for (int i = 0; i < arrayOfField.length; i++) {
                aColName[i] = arrayOfField[i].getName();
            }
        } catch (Exception e) {
            aColName = null;
        }
        return aColName;
    }

    /**
     * JSONObject JSON转换成 Map
     *
     * @param oJsonobject
     * @return Map
     */
    public static Map<String, Object> JSONObjectToMap(
            JSONObject oJsonobject, String[] aKeys) {
        // Each top-level JSONArray becomes a List of Maps, one per element. Every other top-level
        // value is stored as the string from getString. For example,
        // {"count":"2","list":[{"id":1,"name":" a "}]} with aKeys {"name"} gives {count="2",
        // list=[{name="a"}]}.
        String name = null;
        JSONObject json = null;
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            Iterator oKeys = oJsonobject.keys();
            while (oKeys.hasNext()) {
                name = oKeys.next().toString();
                // The check compares exact classes. A nested JSONObject value falls through to
                // getString and is stored as its JSON text, not as a Map.
                if (oJsonobject.get(name).getClass().equals(JSONArray.class)) {
                    List tmp = new ArrayList();
                    JSONArray otmp_json = oJsonobject.getJSONArray(name);
                    int count = otmp_json.length();
                    for (int i = 0; i < count; i++) {
                        try {
                            // An element that is not a JSONObject throws JSONException, which the
                            // inner catch swallows. That element is skipped and the rest of the
                            // array is still converted.
                            json = otmp_json.getJSONObject(i);
                            Map map_tmp = new HashMap();
                            if (aKeys != null) {
                                for (int j = 0; j < aKeys.length; j++) {
                                    if (json.has(aKeys[j])) {
                                        map_tmp.put(aKeys[j], json.getString(aKeys[j])
                                                .trim());
                                    } else {
                                        Log.e(TAG, "has not obj:" + aKeys[j]);
                                    }
                                }
                            } else {
                                // Without aKeys, every key of the element is copied with its raw
                                // org.json value (numbers, booleans, nested objects). The filtered
                                // branch instead stores trimmed strings.
                                Iterator oKey = json.keys();
                                while (oKey.hasNext()) {
                                    String _name = (String) oKey.next();
                                    map_tmp.put(_name, json.get(_name));
                                }
                            }
                            tmp.add(map_tmp);
                        } catch (JSONException e) {
                        }
                    }
                    map.put(name, tmp);
                } else {
                    map.put(name, oJsonobject.getString(name));
                }

            }
        } catch (Exception ex) {
            // Any other failure adds these two fallback keys. Entries already added before the
            // failure stay in the map.
            map.put("list", null);
            map.put("count", 0);
            ex.printStackTrace();
            Log.e(TAG, "error:" + ex.toString());
        }
        return map;
    }

    /**
     * List<Map> 转换成JSONArray
     *
     * @param aMap
     * @return
     */
    public static JSONArray ListToJSONArray(List<Map<String, Object>> aMap) {
        // A null input gives an empty array. A fresh JSONObject is built for each map. A key whose
        // value JSONObject.put rejects is skipped without notice. A null value is not stored,
        // because put with null removes the name.
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        if (aMap == null) {
            return jsonArray;
        }
        for (int i = 0; i < aMap.size(); i++) {
            json = new JSONObject();
            Map<String, Object> map = aMap.get(i);
            for (String key : map.keySet()) {
                try {
                    json.put(key, map.get(key));
                } catch (JSONException e) {
                }
            }
            jsonArray.put(json);
        }
        return jsonArray;
    }

    /**
     * JSONArray 转 List<Map>
     *
     * @param array
     * @return List<Map<String, Object>>
     */
    public static List<Map<String, Object>> JSONArrayToList(JSONArray array,
                                                            String[] aKeys) {
        // Each element is converted the same way as the arrays inside JSONObjectToMap. Here,
        // though, the try surrounds the whole loop, so the first element that is not an object
        // ends the conversion and only the rows before it are returned. A null array also returns
        // an empty list.
        JSONObject json = null;
        List<Map<String, Object>> aTmp = new ArrayList<Map<String, Object>>();
        try {
            for (int i = 0; i < array.length(); i++) {
                json = array.getJSONObject(i);
                Map<String, Object> map_tmp = new HashMap<String, Object>();
                if (aKeys != null) {
                    for (int j = 0; j < aKeys.length; j++) {
                        if (json.has(aKeys[j])) {
                            map_tmp.put(aKeys[j], json.getString(aKeys[j]).trim());
                        } else {
                            Log.e(TAG, "has not obj:" + aKeys[j]);
                        }
                    }
                } else {
                    Iterator oKey = json.keys();
                    while (oKey.hasNext()) {
                        String _name = (String) oKey.next();
                        map_tmp.put(_name, json.get(_name));
                    }
                }
                aTmp.add(map_tmp);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "error:" + ex.toString());
        }
        return aTmp;
    }

    /**
     * For each declared field that appears in the JSON, the value is read as a string. It is
     * passed to the public setter named "set" plus the capitalised field name, whose parameter
     * type is the field's type, after changeClassType converts it. Any failure, such as a missing
     * setter or a bad number, leaves the loop. The object is then returned with only the fields
     * set so far, or null if there is no public no-argument constructor.
     */
    public static Object JSONObjectToBean(JSONObject oJson, Class aClass) {
        Constructor[] oConstructors = aClass.getConstructors();
        Field[] arrayOfField = aClass.getDeclaredFields();
        Object oItem = null;
        String method_name = "";
        String value = "";
        try {

            // Only the public no-argument constructor is used. Constructors that need arguments
            // are skipped.
            for (int i = 0; i < oConstructors.length; i++) {
                if (oConstructors[i].getParameterTypes().length != 0) {
                    continue;
                }
                oItem = oConstructors[i].newInstance();
                for (int j = 0; j < arrayOfField.length; j++) {
                    String field_name = arrayOfField[j].getName();
                    if (oJson.has(field_name)) {
                        value = oJson.getString(field_name);
                        // For example, the field "userName" gives "UserName", and the setter
                        // looked up below is setUserName.
                        method_name = field_name.substring(0, 1)
                                .toUpperCase()
                                + field_name.substring(1);
                        Method oMethod = aClass.getMethod("set" + method_name,
                                arrayOfField[j].getType());
                        oMethod.invoke(oItem,
                                changeClassType(value, arrayOfField[j].getType().toString()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oItem;
    }

    /**
     * oConstructors[0] must be a public no-argument constructor, because newInstance is called
     * without arguments. In effect, the class should have exactly one public constructor, and it
     * should take no arguments. A class with no public constructor makes the index fail, and the
     * result is an empty list.
     */
    public static List<Object> JSONArrayToBean(JSONArray oJson, Class aClass) {
        Constructor[] oConstructors = aClass.getConstructors();
        Field[] arrayOfField = aClass.getDeclaredFields();
        List<Object> list = new ArrayList<Object>();
        Object oItem = null;
        String method_name = "";
        String value = "";
        try {

            for (int i = 0; i < oJson.length(); i++) {
                oItem = oConstructors[0].newInstance();
                JSONObject json = oJson.getJSONObject(i);
                for (int j = 0; j < arrayOfField.length; j++) {
                    String field_name = arrayOfField[j].getName();
                    if (json.has(field_name)) {
                        value = json.getString(field_name);
                        method_name = field_name.substring(0, 1)
                                .toUpperCase()
                                + field_name.substring(1);
                        Method oMethod = aClass.getMethod("set" + method_name,
                                arrayOfField[j].getType());
                        oMethod.invoke(oItem,
                                changeClassType(value, arrayOfField[j].getType().toString()));
                    }
                }
                // A row is added only after all its fields are set, so an exception partway
                // through a row drops that row and every row after it. Rows already converted are
                // kept.
                list.add(oItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps each row to a bean, skipping null values. NoSuchMethodError, NoSuchMethodException and
     * IllegalAccessException are caught per field, so a missing setter skips only that field. A
     * bad number throws NumberFormatException, which ends the whole list at that
     * row.
     */
    public static List<?> ListToBean(List<Map<String, Object>> list,
                                     Class aClass) {
        Constructor[] oConstructors = aClass.getConstructors();
        Field[] arrayOfField = aClass.getDeclaredFields();
        List result = new ArrayList();
        Object oItem = null;
        String method_name = "";
        String value = "";
        try {
            for (int i = 0; i < list.size(); i++) {
                // Uses the first public constructor without arguments, with the same constructor
                // rule as JSONArrayToBean.
                oItem = oConstructors[0].newInstance();
                Map map = list.get(i);
                for (int j = 0; j < arrayOfField.length; j++) {
                    String field_name = arrayOfField[j].getName();
                    if (map.get(field_name) != null) {
                        // Values are turned into text before parsing, so an Integer 5 in the map
                        // becomes "5" and changeClassType parses it back into the field's type.
                        value = map.get(field_name).toString();
                        method_name = field_name.substring(0, 1).toUpperCase()
                                + field_name.substring(1);
                        try {
                            Method oMethod = aClass.getMethod("set" + method_name,
                                    arrayOfField[j].getType());
                            // An exception thrown inside the setter itself arrives as
                            // InvocationTargetException. None of the per-field catches below
                            // handles it, so it also ends the list at this row.
                            oMethod.invoke(oItem,
                                    changeClassType(value, arrayOfField[j].getType().toString()));
                        } catch (NoSuchMethodError err) {

                        } catch (NoSuchMethodException nsm) {

                        } catch (IllegalAccessException ill) {

                        }
                    }
                }
                result.add(oItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A key whose value put rejects is logged and skipped. A key with a null value is not stored,
     * because put with null removes the name.
     */
    public static JSONObject MapToJSONObject(Map<String, Object> aMap) {
        JSONObject josnObject = new JSONObject();
        for (String key : aMap.keySet()) {
            try {
                josnObject.put(key, aMap.get(key));
            } catch (JSONException e) {
                Log.e("nimeia", "json转换错误:" + key + " {" + aMap.get(key) + "}");
            }
        }
        return josnObject;
    }

    /**
     * Each field has its own try, so a missing setter or an unparsable value only skips that field
     * and logs it. The method returns null only when the object cannot be constructed.
     */
    public static Object MapToBean(Map<String, Object> map, Class aClass) {
        Constructor[] oConstructors = aClass.getConstructors();
        Field[] arrayOfField = aClass.getDeclaredFields();
        List result = new ArrayList();
        Object oItem = null;
        String method_name = "";
        String value = "";
        try {
            oItem = oConstructors[0].newInstance();

            for (int j = 0; j < arrayOfField.length; j++) {
                String field_name = arrayOfField[j].getName();
                try {
                    if (map.get(field_name) != null) {
                        value = map.get(field_name).toString();
                        method_name = field_name.substring(0, 1).toUpperCase()
                                + field_name.substring(1);
                        Method oMethod = aClass.getMethod("set" + method_name,
                                arrayOfField[j].getType());
                        oMethod.invoke(oItem,
                                changeClassType(value, arrayOfField[j].getType().toString()));
                    }
                } catch (Exception e) {
                    Log.e("nimei", field_name + "字段不存在");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oItem;
    }

    /**
     * Reads each declared field through its public no-argument getter, named "get" plus the
     * capitalised field name, and stores the result as a string. For example, a field age whose
     * getter returns 3 gives age="3". A field with no such getter, or whose getter returns null,
     * is logged and left out.
     */
    public static Map<String, Object> BeanToMap(Object aObject) {
        Class aClass = aObject.getClass();
        Field[] arrayOfField = aClass.getDeclaredFields();
        String field_name = null;
        String value = "";
        Map map = new HashMap<Object, Object>();
        String method_name = "";
        try {
            for (int j = 0; j < arrayOfField.length; j++) {
                try {
                    field_name = arrayOfField[j].getName();
                    method_name = field_name.substring(0, 1).toUpperCase()
                            + field_name.substring(1);
                    Method oMethod = aClass.getMethod("get" + method_name);
                    Object value_tmp = oMethod.invoke(aObject);
                    value = value_tmp.toString();
                    map.put(field_name, value);
                } catch (Exception e) {
                    Log.e("nimei", field_name + "字段不存在 " + e.getStackTrace()
                            + " \n\n " + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Picks a parser by searching the text of Class.toString() for a wrapper name, e.g. "class
     * java.lang.Integer". Primitive types print as "int" or "long" and are matched by their exact
     * name. Any other type gets the raw String.
     * Order matters: any type name containing "String" is caught before the numeric checks.
     */
    private static Object changeClassType(String value, String class_name) {

        if (class_name.indexOf("String") > -1) {
            return value.toString();
        } else if (class_name.indexOf("Integer") > -1 || class_name.equals("int")) {
            // A value that is not a number throws NumberFormatException back to the calling
            // converter. Boolean.parseBoolean never throws: it gives true only for "true" in any
            // letter case, and false for anything else.
            return Integer.parseInt(value);
        } else if (class_name.indexOf("Long") > -1 || class_name.equals("long")) {
            return Long.parseLong(value);
        } else if (class_name.indexOf("Double") > -1 || class_name.equals("double")) {
            return Double.parseDouble(value);
        } else if (class_name.indexOf("Float") > -1 || class_name.equals("float")) {
            return Float.parseFloat(value);
        } else if (class_name.indexOf("Boolean") > -1 || class_name.equals("boolean")) {
            return Boolean.parseBoolean(value);
        }
        return value;
    }

    public static long getMaxId(List<Map<String, Object>> list, String id,
                                String order) {
        // The key defaults to "id" when id is null or empty. The list must be non-empty and order
        // non-null. With "desc" the first row is read, and with any other order the last row. For
        // example, ids [9,7,5] with "desc" give 9.
        String mid = "id";
        if (id != null && !id.equals("")) {
            mid = id;
        }
        int index = 0;
        if (order.equals("desc")) {
            index = 0;
        } else {
            index = list.size() - 1;
        }
        return Long.parseLong(list.get(index).get(mid).toString());
    }

    public static int getDrawableWidth(Resources res, int aResid) {
        // decodeResource decodes the whole image, scaled for the device's density, so the width is
        // in device pixels for this screen and not the file's pixel size.
        Bitmap bm = BitmapFactory.decodeResource(res, aResid);
        return bm.getWidth();
    }

    public static int getDrawableHeight(Resources res, int aResid) {
        // Like getDrawableWidth, this decodes the full bitmap only to read its density-scaled
        // height.
        Bitmap bm = BitmapFactory.decodeResource(res, aResid);
        return bm.getHeight();
    }

    /**
     * 取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension named status_bar_height in the android package.
        // getIdentifier returns 0 when there is no such resource, so the result is then 0.
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 退出提示窗口
     *
     * @param activity
     */
    public static void exitDialog(final Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(R.string.exit);
        dialog.setTitle("温馨提示");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The activity is finished first, and then the whole process is killed. This also
                // ends every other activity and service running in the same process.
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Map中数据转换
     *
     * @param aList
     * @param strDate
     * @return
     */
    public static List<Map<String, Object>> converListsValue(
            List<Map<String, Object>> aList, String strDate) {
        // Changes each map in place. status 0 or 1 is replaced with a text label. createdate and
        // validdate are formatted with strDate. Every row also gets a remainingtime entry.
        String value = null;
        if (aList == null) {
            return null;
        }
        List<Map<String, Object>> new_alist = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < aList.size(); i++) {
            Map<String, Object> tmp_map = aList.get(i);
            String key_status = "";
            for (String key : tmp_map.keySet()) {
                if (key.equals("status")) {
                    int state = Integer.parseInt(tmp_map.get(key).toString());
                    Log.e(TAG, "status:" + state);
                    if (state == 0) {
                        value = "已使用";
                    } else if (state == 1) {
                        value = "未使用";
                    }
                    tmp_map.put(key, value);
                }
                if (key.equals("validdate")) {
                    // This must run before the formatting block below, in the same pass for this
                    // key. That block replaces the number with date text, which parseLong could
                    // not read. Whole days are floored, e.g. 3 days and 5 hours ahead gives 3.
                    if (Long.parseLong(tmp_map.get(key).toString()) > getSystemTime()) {
                        key_status = "剩余["
                                + (Long.parseLong(tmp_map.get(key).toString()) - getSystemTime())
                                / (24 * 60 * 60) + "]天";
                    } else {
                        key_status = "已过期";
                    }
                }
                if (key.equals("createdate") || key.equals("validdate")) {
                    try {
                        value = tmp_map.get(key).toString();
                        value = TimeStampDate(value, strDate);
                        tmp_map.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "finish");
                }
            }
            // Rows without a validdate key get an empty remainingtime.
            tmp_map.put("remainingtime", key_status);
            new_alist.add(tmp_map);
        }
        return new_alist;
    }

    /**
     * JSON字符串转换Map
     *
     * @param strJson
     * @return
     */
    public static Map stringToMap(String strJson) {
        // Null or blank input gives an empty map, while malformed JSON gives null, so callers can
        // tell the two cases apart. Values keep their org.json types and are not converted to
        // strings.
        try {
            Map aMap = new HashMap();

            if (strJson == null || strJson.trim().equals("")) {
                return aMap;
            }

            JSONObject oJsonobject = new JSONObject(strJson);
            Iterator oIterator = oJsonobject.keys();

            while (oIterator.hasNext()) {
                String tmp_name = oIterator.next().toString();
                aMap.put(tmp_name, oJsonobject.get(tmp_name));
            }
            return aMap;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "e:" + e.toString());
            return null;
        }
    }

    /**
     * 取SDCard卡路径
     *
     * @return
     */
    public static File getsdCardPath(String extDir) {
        // Returns null when external storage is not mounted. extDir is appended verbatim, so it
        // must start with a path separator, e.g. "/app/images". A missing directory is created,
        // but the result of mkdirs is not checked before the File is returned.
        File oExternalStorageDirectory = null;
        boolean isMounted = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (isMounted) {
            String sdpath = Environment.getExternalStorageDirectory()
                    .toString();
            if (extDir != null) {
                sdpath += extDir;
            }
            try {
                File dir = new File(sdpath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                oExternalStorageDirectory = dir;
            } catch (Exception e) {
            }
        }
        return oExternalStorageDirectory;
    }

    public static ContentValues MapToContentValues(Map<String, ?> tmp_map,
                                                   String[] aMaptoSQL) {
        // Only keys listed in aMaptoSQL are copied, each as a string. Null or missing values are
        // logged and left out of the result.
        ContentValues databaseValues = new ContentValues();
        for (int i = 0; i < aMaptoSQL.length; i++) {
            try {
                if (tmp_map.get(aMaptoSQL[i]) != null) {
                    if (!aMaptoSQL[i].equals("id")) {
                        databaseValues.put(aMaptoSQL[i], tmp_map.get(aMaptoSQL[i])
                                .toString());
                    } else {
                        databaseValues.put(aMaptoSQL[i], tmp_map.get(aMaptoSQL[i])
                                .toString());
                    }
                } else {
                    Log.e("nimei", "为空：" + aMaptoSQL[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return databaseValues;
    }

    public static String getImgSizeByDp(Activity act) {
        DisplayMetrics metric = new DisplayMetrics();
        // Fills metric with the default display's size and density.
        act.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int h = metric.heightPixels;
        return "";
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest whole pixel for positive values. For
     * example, 11 dp at density 1.5 is 16.5, which becomes 17 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The inverse of dip2px with the same rounding. For example, 25 px at density 2 is 12.5, which
     * becomes 13 dp.
     */
    public static int px2dip(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    public static int px2dip(float pxValue, float scale) {
        // Divides pxValue by scale, the same order as px2dip(Context, float) above.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Scales img to exactly size pixels wide and keeps the aspect ratio; the new height is
     * truncated. This also enlarges images narrower than size. When scaling happens, the input
     * bitmap is recycled, so callers must use only the returned bitmap. When the width already
     * equals size, img itself is returned untouched.
     */
    public static Bitmap resizeBitmap(Bitmap img, int size) {
        int bmpWidth = img.getWidth();
        if (bmpWidth == size)
            return img;
        int bmpHeight = img.getHeight();
        float dH = bmpHeight;
        float dW = bmpWidth;

        float scale = size;

        int w = size;
        // For example, 800x600 scaled to 400 gives h = 600/800*400 = 300, so both scale factors
        // are 0.5.
        int h = (int) (dH / dW * w);
        scale /= dW;

        float scaleWidth = scale;
        // The vertical factor is derived from the truncated integer height, so the output height
        // is exactly h.
        float scaleHeight = h / dH;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(img, 0, 0, bmpWidth,
                bmpHeight, matrix, true);
        img.recycle();
        img = null;
        return resizeBitmap;
    }

    /**
     * Shrinks only: images 480 px wide or narrower are returned as they are, and larger ones are
     * scaled to 480 wide and recycled. For example, 1080x1920 gives h = 853, with scaleHeight
     * 853/1920 just below scaleWidth 480/1080.
     */
    public static Bitmap resizeBitmap480(Bitmap img) {
        int bmpWidth = img.getWidth();
        Log.e("nimei", "擦擦擦: " + bmpWidth + " 480");
        if (bmpWidth <= 480)
            return img;
        int bmpHeight = img.getHeight();
        float dH = bmpHeight;
        float dW = bmpWidth;

        int w = 480;
        int h = (int) (dH / dW * w);

        float scaleWidth = 480 / dW;
        float scaleHeight = h / dH;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(img, 0, 0, bmpWidth,
                bmpHeight, matrix, true);
        Log.e("nimei", "擦擦擦: " + bmpWidth + " " + bmpHeight + " " + w + " " + h);
        img.recycle();
        img = null;
        return resizeBitmap;
    }

    /**
     * 获取图片大小
     *
     * @param type
     * @param isbig
     * @return
     */
    public static String getImgSize(String type, boolean isbig) {
        // Returns the suffix stored under type in the large or the small table. An unknown or null
        // type gives an empty string. Both tables are rebuilt on every call.
        Map spcoils = new HashMap();
        spcoils.put("ProductList", "!mini");
        spcoils.put("VideoList", "!640x320");
        spcoils.put("FeedbackList", "!w240");
        spcoils.put("PhotoShow", "!w720");
        spcoils.put("Apps", "!mini");
        Map ncoils = new HashMap();
        ncoils.put("ProductList", "!64x64");
        ncoils.put("VideoList", "!320x160");
        ncoils.put("FeedbackList", "!w128");
        ncoils.put("PhotoShow", "!w320");
        ncoils.put("Apps", "!64x64");
        String result = "";
        if (isbig) {
            result = (String) spcoils.get(type);
        } else {
            result = (String) ncoils.get(type);
        }
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * @param context
     * @param uri     package name you want to check
     * @return boolean whether the app has installed
     */
    public static boolean isInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed.
            // That exception leaves info null, so the method returns false.
            info = pm.getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null)
            return false;
        else
            return true;
    }

    /**
     * 拨号对话框确认
     *
     * @param tel
     * @param context
     */
    public static void showCallConfirmBox(final String tel,
                                          final Context context) {
        // A blank number shows a toast and no dialog. tel must not be null. The dialog needs a
        // context that can show windows, such as an Activity.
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
                        // ACTION_CALL starts the call straight away without the dialer's own
                        // confirmation. This is why the dialog above asks first; it also needs the
                        // CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:" + tel));
                        context.startActivity(intent);
                    }
                });
        builder.setNegativeButton(R.string.Cancel, null);
        builder.show();
    }

    /**
     * 保存到相册
     *
     * @param context
     * @param bmp
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        // 创建相应的文件存储位置
        File appDaceDir = new File(AppUtil.fileCat);
        // mkdir creates only the last directory level, so the parent of AppUtil.fileCat must
        // already exist.
        if (!appDaceDir.exists()) {
            appDaceDir.mkdir();
        }
        // 文件名称
        String fileName = System.currentTimeMillis() + ".jpg";
        // The file is named by the current time in milliseconds, e.g. 1500000000000.jpg, so
        // separate saves do not overwrite each other.
        File file = new File(appDaceDir, fileName);

        // The bitmap is written as a JPEG at quality 100. A write failure is only printed, and the
        // MediaStore insert below is still attempted.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // 保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // insertImage adds a copy of the saved file to the system image store, with fileName
            // as its title.
            MediaStore.Images.Media.insertImage(
                    context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        Uri uri = Uri.fromFile(file);
        // Asks the media scanner to index the saved file itself as well.
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * Recycles the bitmap behind a BitmapDrawable. The ImageView still holds that drawable, and
     * drawing a recycled bitmap throws, so the caller must replace or clear the image first.
     */
    public static void destroyImageView(ImageView image) {
        if (image != null) {
            Drawable oDrawable = image.getDrawable();
            if (oDrawable != null && oDrawable instanceof BitmapDrawable) {
                Bitmap sourBitmap = ((BitmapDrawable) oDrawable).getBitmap();
                destroyBitmap(sourBitmap);
            }
        }
    }

    /**
     * Recycles the ImageView's bitmap unless it equals the thumbnail's bitmap, so that a shared
     * thumbnail survives. A null thumbDrawable, or one that is not a BitmapDrawable, throws inside
     * the try, and then nothing is recycled.
     */
    public static void destroyImageView(ImageView image, Drawable thumbDrawable) {
        if (image != null) {
            Drawable oDrawable = image.getDrawable();
            if (oDrawable != null && oDrawable instanceof BitmapDrawable) {
                try {
                    Bitmap sourBitmap = ((BitmapDrawable) oDrawable).getBitmap();
                    Bitmap thumbBitmap = ((BitmapDrawable) thumbDrawable)
                            .getBitmap();
                    if (!thumbBitmap.equals(sourBitmap)) {
                        destroyBitmap(sourBitmap);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Recycles at most once, because an already recycled bitmap is skipped. Assigning null to the
     * parameter does not clear the caller's variable.
     */
    public static void destroyBitmap(Bitmap oBitmap) {
        if (oBitmap != null) {
            if (!oBitmap.isRecycled()) {
                oBitmap.recycle();
                oBitmap = null;
            }
        }
    }

    /**
     * 截屏
     *
     * @param v
     * @return
     */
    public static Bitmap getScreenshots(View v) {
        // The half-size copy must be made before the cache is disabled. Disabling the cache
        // destroys the cache bitmap, while the scaled copy survives. For example, a 1080x1920 view
        // gives 540x960. When there is no cache bitmap, the method returns null.
        v.setDrawingCacheEnabled(true);
        Bitmap b = v.getDrawingCache();
        if (b != null) {
            try {
                b = Bitmap.createScaledBitmap(b, b.getWidth() / 2,
                        b.getHeight() / 2, false);
            } catch (Exception e) {

            }
        }
        v.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * Picks the largest unit that fits into the elapsed seconds, counting months as 30 days and
     * years as 365. For example, 90000 seconds is at least 86400, so it gives 1 followed by the
     * day unit. A last_time equal to now or in the future gives an empty string.
     */
    public static String longlongAgo(long last_time) {
        long intervals = CommonUtil.getSystemTime() - last_time;
        long[] numbers = {365 * 24 * 60 * 60, 30 * 24 * 60 * 60,
                24 * 60 * 60, 60 * 60, 60, 1};

        String[] units = {"年前", "月前", "天前", "小时前", "分钟前", "秒前"};

        for (int i = 0; i < numbers.length; i++) {
            if (intervals >= numbers[i]) {
                long times = intervals / numbers[i];
                if (times > 0) {
                    return times + units[i];
                }
            }
        }
        return "";
    }

    public static void controlViewPagerSpeed(Context context, ViewPager viewPager, int duration) {
        try {
            // Replaces ViewPager's private mScroller field by reflection with a
            // FixedSpeedScroller. That scroller has an accelerating interpolator and a fixed
            // duration for page changes. If the field cannot be found or set, the error is printed
            // and the pager keeps its default scrolling.
            Field mScrollerField = ViewPager.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            mScroller = new FixedSpeedScroller(context, new AccelerateInterpolator());
            mScroller.setmDuration(duration);
            mScrollerField.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 收缩状态栏
     *
     * @param context
     */
    public static void collapseStatusBar(Context context) {
        try {
            // Calls the status bar service by reflection. Devices on API 16 or lower expose
            // collapse, and later ones expose collapsePanels. Any failure is only printed.
            Object statusBarService = context.getSystemService("statusbar");
            Method collapse;

            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarService.getClass().getMethod("collapse");
            } else {
                collapse = statusBarService.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The SharedPreferences file name used by the app, which is always "config".
     */
    public static String getSharedPreferencesFile() {
        String ret;
        ret = "config";
        return ret;
    }

    public static String getNetworkType(Context context) {
        // Returns "none" when there is no active network or it is unavailable. Wi-Fi gives "WIFI"
        // whatever the letter case of the type name. Any other type is returned exactly as
        // getTypeName gives it, e.g. "MOBILE".
        String strNetworkType = "none";

        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            // 当前网络不可达
            return strNetworkType;
        } else {
            // 当前网络可达

            String type = networkInfo.getTypeName();
            if (type.toUpperCase().equals("WIFI")) {

                strNetworkType = "WIFI";
            } else {
                strNetworkType = type;
            }
        }
        return strNetworkType;
    }


}
