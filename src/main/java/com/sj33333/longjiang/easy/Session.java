/*
 * Holds app-wide state in static fields of the Application subclass, so every screen reads and
 * writes the same values for as long as the process lives. Most values live only in memory.
 * Location, selected city and user profile are also written to the shared preferences file named
 * by Common, and their Context-taking getters reload them from there when the value in memory is
 * unset. The town list is built from two parallel arrays, and getCityIdInListPosition searches it
 * to find the row of the selected city. onCreate configures the global image loader before any
 * screen runs.
 */
package com.sj33333.longjiang.easy;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TabHost;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sj33333.longjiang.easy.beans.Ad;
import com.sj33333.longjiang.easy.beans.UserInfo;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.SharedCacheHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session extends Application {
	
	/**
	 * SQLite database script version code
	 */
	private static int sqliteVersionCode;
	
	public static int getSqliteVersionCode() {
		return sqliteVersionCode;
	}

	public static void setSqliteVersionCode(int sqliteVersionCode) {
		Session.sqliteVersionCode = sqliteVersionCode;
	}
	
	
	private static String IMEI;
	
	public static String getIMEI() {
		return IMEI;
	}

	public static void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	/**
	 * User account
	 */
	private static String account;
	
	public static String getAccount() {
		return account;
	}

	public static void setAccount(String account) {
		Session.account = account;
	}

	/**
	 * Session id
	 */
	private static String sessionId;
	
	public static void setSessionId(String sessionId) {
		Session.sessionId = sessionId;
	}

	public static String getSessionId() {
		return sessionId;
	}

	/**
	 * whether if get location data
	 */
	private static boolean reLocation;
	
	public static boolean getReLocation() {
		return reLocation;
	}

	public static void setReLocation(boolean reLocation) {
		Session.reLocation = reLocation;
	}

	/**
	 * selected city Id
	 */
	private static String cityId = null;
	
	/**
	 * selected city name
	 */
	private static String cityName = null;
	
	
	/**
	 * my current lat
	 */
	private static double lat=0.0;


	/**
	 * my current lng
	 */
	private static double lng=0.0;
	
	private static String text = "my test";
	
	private static List<Map<String, Object>> appIconList = null;
	
	private static boolean isRunning = false;
	
	private static boolean initFinished = false;
	
	private static String id = null;
	
	private static String ukey = null;
	
	private static List<Ad> adlist = null;
	
	private static int appUpdateState = 0;
	
	private static UserInfo userInfo;
	
	/**
	 * Cached row of the selected city in the town list; -1 means it has not been found yet.
	 */
	private static int cityIdInListPosition = -1;
	
	private static boolean turnOnGPS = true;
	

	/**
	 * Unlike the rest of the state, this is per-instance, so it is reached through the Application
	 * object rather than through the class.
	 */
	private int update = 0;
	
	/**
	 * Returns a new array on each call, and its order must match getTownIdArray index by index,
	 * because getTownList pairs the two arrays by position.
	 */
	public static String[] getTowns() {
		String[] str = {"大良","容桂","勒流","龙江","杏坛","北滘","均安","伦教","陈村","乐从"};
		return str;
	}
	
	/**
	 * Town ids by position: the first town gets id 2, the second 4, and so on. Because the ids are
	 * not in ascending order, a row cannot be computed from an id and has to be searched for.
	 */
	public static int[] getTownIdArray(){
		int[] intIds = {2,4,5,3,6,7,10,8,11,9};
		return intIds;
	}
	
	/**
	 * Holds the last list built by getTownList or passed to setTownList; it is public, so callers
	 * can also reach it directly.
	 */
	public static List<Map<String, Object>> townList;
	
	public static List<Map<String, Object>> getTownList() {
		
		if(townList!=null){
		}
		
		// A new list is built on every call and assigned to townList at the end, so a list set
		// through setTownList is replaced on the next call.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String[] towns = getTowns();
		int[] townIdList = getTownIdArray();
		
		// Each row holds cat_name, id as a string, and from fixed to "1"; for example, index 0
		// turns the int 2 into id "2". The towns array sets the length, so the id array must be at
		// least as long.
		for(int i=0;i<towns.length;i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("cat_name", towns[i]);
			map.put("id", townIdList[i] + "");
			map.put("from", "1");
			list.add(map);
		}
		
		
		townList = list;
		return list;
	}
	
	/**
	 * Returns the row index of the selected city, or -1 when cityId is null or matches no id. The
	 * match is string equality, so "2" matches but "02" does not.
	 */
	public static int getCityIdInListPosition() {
		String cityId = Session.cityId != null ? Session.cityId : "";
		// The position found is cached and reused while it still matches the city id; a
		// miss is not cached and the list is searched again on each call.
		if(cityIdInListPosition > -1 && getTownList().get(cityIdInListPosition).get("id").equals(Session.cityId)){
			return cityIdInListPosition;
		}
		// Reset before searching so that an old position is not returned once the city is no
		// longer in the list.
		cityIdInListPosition = -1;
		List<Map<String, Object>> list = getTownList();
		for(int i=0;i<list.size();i++){
			if(list.get(i).get("id").equals(Session.cityId)){
				cityIdInListPosition = i;
				break;
			}
		}
		return cityIdInListPosition;
	}
	
	private static String[] villageList;
	public static void setTownList(List<Map<String, Object>> townList){
		Session.townList = townList;
	}
	
	private static SharedCacheHelper cacheHelper;
	
	/**
	 * Creates the helper on the first call and reuses it afterwards, so only the first caller's
	 * context is handed to it.
	 */
	public static SharedCacheHelper getCacheHelper(Context context){
		
		if(cacheHelper == null){
			cacheHelper = new SharedCacheHelper(context);
		}
		
		return cacheHelper;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once when the process starts, before any activity, so image loads anywhere in the
		// app find the loader already configured.
		initImageLoader(getApplicationContext());
	}

	@Override
    public void onTerminate() {
        super.onTerminate();
    }

	public int getUpdate() {
		return update;
	}

	public void setUpdate(int update) {
		this.update = update;
	}

	/**
	 * Updates memory and the preferences file; commit writes synchronously on the calling thread.
	 * The value is stored as a float, so digits beyond float precision are lost when it is read
	 * back.
	 */
	public  static void setLat(double _lat,Context context){
		lat = _lat;
		/*
		 * 保存数据到文件
		 */
		SharedPreferences sp = context.getSharedPreferences(Common.getSharedPreferencesFile(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
		editor.putFloat("lat", (float)_lat);
		editor.commit();
	}
	/**
	 * Reads memory only, which holds 0.0 until a value is set in this process.
	 */
	public static double getLat(){
		return lat;
	}
	
	public static double getLat(Context context){
		// Any value below 1 counts as unset, including the 0.0 default and negative latitudes, and
		// triggers a read of the stored float, which defaults to 0.0. If the stored value is also
		// below 1, the file is read again on every call.
		if(lat<1){
			SharedPreferences sp = context.getSharedPreferences(Common.getSharedPreferencesFile(), Context.MODE_PRIVATE);
			lat = sp.getFloat("lat", 0.0f);
			Log.e("nimei","经度："+lat);
		}
		Log.e("nimei","经度 - "+lat);
		return lat;
	    
	} 
	
	/**
	 * Works like setLat, but under the key "lng".
	 */
	public static void setLng(double _lng,Context context){
		lng = _lng;
		/*
		 * 保存数据到文件
		 */
		
		SharedPreferences sp = context.getSharedPreferences(Common.getSharedPreferencesFile(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
		editor.putFloat("lng", (float)_lng);
		editor.commit();
	}
	public static double getLng(){
		return lng;
	}
	
	public static double getLng(Context context){
		// Uses the same fallback as getLat(Context): any value below 1 is reloaded from the "lng"
		// key.
		if(lng<1){
			SharedPreferences sp = context.getSharedPreferences(Common.getSharedPreferencesFile(), Context.MODE_PRIVATE);
			lng = sp.getFloat("lng", 0.0f);
			Log.e("nimei","纬度："+lng);
		}
		Log.e("nimei","纬度 - "+lng);
		return lng;
	    
	} 
	
	
	
	
	
	
	
	private static TabHost tabHost;
	public static TabHost getTabHost() {
		return tabHost;
	}

	public static void setTabHost(TabHost tabHost) {
		Session.tabHost = tabHost;
	}

	public static String getText() {
		return text;
	}

	public static void setText(String text) {
		Session.text = text;
	}
	
	public static void setAppIconList(List<Map<String, Object>> list){
		appIconList = list;
	}
	public static List<Map<String, Object>> getAppIconList(){
		return appIconList;
	}
	
	public static void setIsRunning(boolean isRun){
		isRunning = isRun;
	}
	public static boolean getIsRunning(){
		return isRunning;
	}
	
	public static void setInitFinished(boolean initFinish){
		initFinished = initFinish;
	}
	public static boolean getInitFinished(){
		return initFinished;
	}
	
	
	public static void setId(String id) {
		Session.id = id;
	}

	public static String getId() {
		return id;
	}

	public static void setUkey(String ukey) {
		Session.ukey = ukey;
	}

	public static String getUkey() {
		return ukey;
	}
	
	
	
	public static void setVillageList(String[] villageList) {
		Session.villageList = villageList;
	}
	public static String[] getVillageList() {
		return villageList;
	}
	
	
	
	public static List<Ad> getAdlist() {
		return adlist;
	}
	public static void setAdlist(List<Ad> adlist) {
		Session.adlist = adlist;
	}
	
	
	
	public static int getAppUpdateState() {
		return appUpdateState;
	}
	public static void setAppUpdateState(int appUpdateState) {
		Session.appUpdateState = appUpdateState;
	}


	
	public static UserInfo getUserInfo() {
		return userInfo;
	}
	
	/**
	 * Returns the cached profile. Otherwise it rebuilds the profile from preferences, but only
	 * when a non-empty token is stored, so the token marks a saved login. It returns null when
	 * neither exists. Missing fields come back as empty strings, and the rebuilt object is cached
	 * so later calls skip the file.
	 */
	public static UserInfo getUserInfo(Context context) {
		UserInfo info = getUserInfo();
		if(info == null){
			// Mode 0 is MODE_PRIVATE, the same file that the other setters write.
			SharedPreferences settings = context.getSharedPreferences(Common.getSharedPreferencesFile(), 0);
			String userId = settings.getString("token", null);
			if(userId != null && !userId.equals("")){
				info = new UserInfo();
				
				info.setAccount(settings.getString("account", ""));
				info.setNickname(settings.getString("nickname", ""));
				info.setSignature(settings.getString("signature", ""));
				info.setSex(settings.getString("sex", ""));
				info.setToken(settings.getString("token", ""));
				info.setPhone(settings.getString("phone", ""));
				info.setEmail(settings.getString("email", ""));
				info.setHead_portrait(settings.getString("head_portrait", ""));
				info.setWeibo_sina(settings.getString("weibo_sina", ""));
				info.setWechat(settings.getString("wechat", ""));
				info.setCount_comment(settings.getString("count_comment", ""));
				info.setCount_keep(settings.getString("count_keep", ""));
				info.setCount_feedback(settings.getString("count_feedback", ""));
				
				info.setRemark(settings.getString("remark", ""));
				info.setRegister_ip(settings.getString("register_ip", ""));
				info.setCreate_time(settings.getString("create_time", ""));
				info.setLast_modify_time(settings.getString("last_modify_time", ""));
				info.setExp(settings.getString("exp", ""));
				info.setCredits(settings.getString("credits", ""));
				info.setUpgrade_percent(settings.getString("upgrade_percent", ""));
				info.setContinuous_signin_count(settings.getString("continuous_signin_count", ""));
				info.setLevel(settings.getString("level", ""));
				
				userInfo = info;
			}
		}
		return info;
	}
	
	
	/**
	 * Sets memory and the file together. The keys written here match those read in
	 * getUserInfo(Context), so a field added to one must be added to the other.
	 */
	public static void setUserInfo(UserInfo userInfo, Context context) {
		
		Session.userInfo = userInfo;
		
		SharedPreferences settings = context.getSharedPreferences(Common.getSharedPreferencesFile(), 0);
		SharedPreferences.Editor editor = settings.edit();
		
		// A null user removes every profile key, token included, so getUserInfo(Context) returns
		// null after a restart.
		if(userInfo == null){
			
			editor.remove("account");
			editor.remove("nickname");
			editor.remove("signature");
			editor.remove("sex");
			editor.remove("token");
			editor.remove("phone");
			editor.remove("email");
			editor.remove("head_portrait");
			editor.remove("weibo_sina");
			editor.remove("wechat");
			editor.remove("count_comment");
			editor.remove("count_keep");
			editor.remove("count_feedback");
			
			editor.remove("remark");
			editor.remove("register_ip");
			editor.remove("create_time");
			editor.remove("last_modify_time");
			editor.remove("exp");
			editor.remove("credits");
			editor.remove("upgrade_percent");
			editor.remove("continuous_signin_count");
			editor.remove("level");
			
			
			editor.commit();
			
		}else{
			
			editor.putString("account", userInfo.getAccount());
			editor.putString("nickname", userInfo.getNickname());
			editor.putString("signature", userInfo.getSignature());
			editor.putString("sex", userInfo.getSex());
			editor.putString("token", userInfo.getToken());
			editor.putString("phone", userInfo.getPhone());
			editor.putString("email", userInfo.getEmail());
			editor.putString("head_portrait", userInfo.getHead_portrait());
			editor.putString("weibo_sina", userInfo.getWeibo_sina());
			editor.putString("wechat", userInfo.getWechat());
			editor.putString("count_comment", userInfo.getCount_comment());
			editor.putString("count_keep", userInfo.getCount_keep());
			editor.putString("count_feedback", userInfo.getCount_feedback());

			editor.putString("remark", userInfo.getRemark());
			editor.putString("register_ip", userInfo.getRegister_ip());
			editor.putString("create_time", userInfo.getCreate_time());
			editor.putString("last_modify_time", userInfo.getLast_modify_time());
			editor.putString("exp", userInfo.getExp());
			editor.putString("credits", userInfo.getCredits());
			editor.putString("upgrade_percent", userInfo.getUpgrade_percent());
			editor.putString("continuous_signin_count", userInfo.getContinuous_signin_count());
			editor.putString("level", userInfo.getLevel());
			editor.commit();
		}
	}

	
	/**
	 * Stores the value as given; an empty string is saved as is and later read back as "0" by
	 * getCityId(Context).
	 */
	public static void setCityId(String cid,Context context) {
		cityId = cid;
		
		/*
		 * 保存数据到文件
		 */
		SharedPreferences sp = context.getSharedPreferences(Common.getSharedPreferencesFile(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
		editor.putString("city_id", cid);
		editor.commit();
	}

	public static void setCityName(String cname,Context context) {
		cityName = cname;
		
		/*
		 * 保存数据到文件
		 */
		SharedPreferences sp = context.getSharedPreferences(Common.getSharedPreferencesFile(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
		editor.putString("city_name", cname);
		editor.commit();
	}
	
	/**
	 * Writes both keys in one commit, so the stored id and name change together.
	 */
	public static void setCity(String cid, String cname,Context context){
		cityId = cid;
		cityName = cname;
		
		/*
		 * 保存数据到文件
		 */
		SharedPreferences sp = context.getSharedPreferences(Common.getSharedPreferencesFile(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
		editor.putString("city_id", cid);
		editor.putString("city_name", cname);
		editor.commit();
	}
	
	/**
	 * Reads memory only and never touches the file; before getCityId(Context) or a setter runs, it
	 * returns "0" without caching it.
	 */
	public static String getCityId(){
		return cityId != null ? cityId : "0";
	}
	
	public static String getCityId(Context context){
		// Loads the stored id once and turns a missing or empty value into "0", which is cached so
		// the file is not read again. "0" is not among the town ids, so getCityIdInListPosition
		// then returns -1.
		if(cityId == null){
			String city_id = null;
			SharedPreferences sp = context.getSharedPreferences(Common.getSharedPreferencesFile(), Context.MODE_PRIVATE);
			city_id = sp.getString("city_id", null);
			if(city_id == null || city_id.equals("")){
				city_id = "0";
			}
			
			cityId = city_id;
			return cityId;
		}
		return cityId;
	}
	
	/**
	 * When no name is held in memory, returns the first town name from getTowns, without caching
	 * it.
	 */
	public static String getCityName(){
		return cityName != null ? cityName : "大良";
	}
	public static String getCityName(Context context){
		
		
		// Follows the same load-once pattern as getCityId(Context), turning a missing or empty
		// stored name into the first town.
		if(cityName == null){
			String city_name = null;
			SharedPreferences sp = context.getSharedPreferences(Common.getSharedPreferencesFile(), Context.MODE_PRIVATE);
			city_name = sp.getString("city_name", null);
			
			Log.e("madan", "获取新的城市："+ city_name);
			
			if(city_name == null || city_name.equals("")){
			city_name = "大良";
			}
			cityName = city_name;
			return cityName;
		}
		
		return cityName;
	}
	
	public static boolean isTurnOnGPS() {
		return turnOnGPS;
	}

	public static void setTurnOnGPS(boolean turnOnGPS) {
		Session.turnOnGPS = turnOnGPS;
	}
	
	
	private static List<Map<String, Object>> photoList;
	
	public static List<Map<String, Object>> getPhotoList() {
		return photoList;
	}

	public static void setPhotoList(List<Map<String, Object>> photoList) {
		Session.photoList = photoList;
	}
	
	private static String userAgent;
	
	public static String getUserAgent(){
		return userAgent;
	}
	
	public static void setUserAgent(String _userAgent){
		userAgent = _userAgent;
	}
	
	public static void initImageLoader(Context context){
		// Images go into an image_cache folder under the module directory given by Common.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, Common.getModule(context) + "/image_cache");
		Log.d("cacheDir", cacheDir.getPath());
		
		// Uses three worker threads at below-normal priority and a 10 MB memory cache that keeps
		// one size per image. MD5 file names give every URL a valid file name, LIFO loads the most
		// recently requested images first, and the disk cache has no size limit.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(10 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiskCache(cacheDir))
                .writeDebugLogs() // Remove for release app
                .build();
		// Configures the shared singleton instance that image loads elsewhere in the app go
		// through.
		ImageLoader.getInstance().init(config);
		
		
	}
	
}
