/*
 * Static helpers that keep app-wide state in one private SharedPreferences file: the login token
 * and the serialized user, the night flag, a generated device id, read article ids, and cached
 * home, banner and tab JSON. Getters built on accord return an empty string for a missing key, and
 * callers treat that empty string as absent. The user and readIds statics mirror stored data in
 * memory. getUserInfo and setUser refresh user, while readIds is loaded lazily and written back on
 * each change. Request headers are built from the stored token, so logging in or out changes them
 * on the next call.
 */
package com.sj33333.longjiang.easy.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sj33333.longjiang.easy.bean.TabCountBean;
import com.sj33333.longjiang.easy.bean.ThemeSkim;
import com.sj33333.longjiang.easy.bean.UserInfo;
import com.sj33333.longjiang.easy.common.AESHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局工具：登录状态与用户资料、请求头、主题皮肤、夜间模式、首次启动标记和首页缓存，
 * 都保存在 SharedPreferences "sj_app" 中
 */
public class AppUtil {
    private static final String SP_NAME = "sj_app";
    /**
     * 本机门户地址的设置（系统属性），设置后所有占位主机都指向它
     */
    public static final String PORTAL_PROPERTY = "sj.portal.url";

    /**
     * 缓存目录（开机广告、压缩后的图片、下载的文档），由 App 启动时设置
     */
    public static String fileCat;
    /**
     * Fixed JSON bodies that carry only a state_code field, kept as ready-made strings.
     */
    public static String sStatusCode200 = "{\"state_code\":\"200\"}";
    public static String sStatusCode204 = "{\"state_code\":\"204\"}";
    public static String sStatusCode500 = "{\"state_code\":\"500\"}";
    /**
     * 主题皮肤，未取到时为 null
     */
    public static ThemeSkim skim;
    /**
     * 当前用户资料，未登录或未取到时为 null
     */
    public static UserInfo user;
    /**
     * 已读文章 id，由 initUserRead 或第一次 setNewsId 从 SharedPreferences 读出（读出前为 null）
     */
    private static Set<String> readIds;

    /**
     * Going through the application context gives the same preferences file whichever Context the
     * caller passes.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void toast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A missing key comes back as an empty string, never null.
     */
    public static String accord(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putSP(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * 把 http(s)://主机/ 换成本机门户地址（设置了 sj.portal.url 时），否则原样返回
     */
    public static String portalUrl(String url) {
        String portal = System.getProperty(PORTAL_PROPERTY);
        // With no portal set, or for a null or non-http url, the url is returned untouched.
        if (portal == null || portal.equals("") || url == null || !url.startsWith("http")) {
            return url;
        }
        int hostEnd = url.indexOf('/', url.indexOf("//") + 2);
        return hostEnd < 0 ? portal : portal + url.substring(hostEnd + 1);
    }

    /**
     * 接口请求头：登录后带上 token
     */
    public static Map<String, String> getHeaderMap(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("Accept", "application/json");
        // An empty token means logged out, so no Authorization header is sent.
        String token = accord(context, "token");
        if (!token.equals("")) {
            map.put("Authorization", "Bearer " + token);
        }
        return map;
    }

    /**
     * 网页请求头：与接口相同，页面据此识别用户
     */
    public static Map<String, String> getWebViewHeaderMap(Context context) {
        Map<String, String> map = getHeaderMap(context);
        map.remove("Accept");
        return map;
    }

    public static boolean checkUserLoginState(Context context) {
        return !accord(context, "token").equals("");
    }

    public static void setUserLoginState(Context context, String token) {
        // A null token is stored as an empty string, which checkUserLoginState reads as logged
        // out.
        putSP(context, "token", token == null ? "" : token);
    }

    public static UserInfo getUserInfo(Context context) {
        String json = accord(context, "user");
        // Each call re-reads storage and replaces the static user, so user becomes null if nothing
        // is saved.
        user = json.equals("") ? null : new Gson().fromJson(json, UserInfo.class);
        return user;
    }

    /**
     * 保存用户资料；传 null 即退出登录，同时清掉 token
     */
    public static void setUser(Context context, UserInfo info) {
        user = info;
        if (info == null) {
            // A single edit removes both keys, so the stored user and the token are cleared
            // together.
            sp(context).edit().remove("user").remove("token").apply();
        } else {
            putSP(context, "user", new Gson().toJson(info));
        }
    }

    public static boolean isNight(Context context) {
        return sp(context).getBoolean("night", false);
    }

    public static void setNight(Context context, boolean night) {
        sp(context).edit().putBoolean("night", night).apply();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // If the package lookup fails, the version code falls back to 0 and the version name to an
        // empty string.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 本机唯一标识，第一次取时生成并保存
     */
    public static String getOpenUUID(Context context) {
        String uuid = accord(context, "open_uuid");
        if (uuid.equals("")) {
            // A random UUID with its dashes removed gives 32 hex characters. It is saved so that
            // later calls return the same value.
            uuid = UUID.randomUUID().toString().replace("-", "");
            putSP(context, "open_uuid", uuid);
        }
        return uuid;
    }

    /**
     * 加密的响应是 AES 密文的 Base64（不是 JSON）；像 Base64 却解不开的，getCrpytMsg 原样返回
     */
    public static boolean isMsgCrpyt(String msg) {
        // Accepts only strings of at least 24 characters whose length is divisible by 4, made of
        // Base64 characters with at most two trailing '='. A JSON body fails at its first brace.
        return msg != null && msg.length() >= 24 && msg.length() % 4 == 0 && msg.matches("[A-Za-z0-9+/]+={0,2}");
    }

    public static String getCrpytMsg(String msg) {
        String plain = AESHelper.decrypt(msg);
        // When decryption yields null the input is passed back, so callers always get a string to
        // parse.
        return plain == null ? msg : plain;
    }

    public static String getBannerData(Context context, String newId) {
        // Each article list id has its own key, prefixed banner_ here and news_ below, so caches
        // for different ids never overwrite each other.
        return accord(context, "banner_" + newId);
    }

    public static void setBannerData(Context context, String newId, String json) {
        putSP(context, "banner_" + newId, json);
    }

    public static String getNewIdData(Context context, String newId) {
        return accord(context, "news_" + newId);
    }

    public static void setNewIdData(Context context, String newId, String json) {
        putSP(context, "news_" + newId, json);
    }

    /**
     * 读出已读文章 id
     */
    public static void initUserRead(Context context) {
        // The set from getStringSet is copied because the instance that SharedPreferences returns
        // must not be modified in place.
        readIds = new HashSet<>(sp(context).getStringSet("read_ids", new HashSet<>()));
    }

    public static boolean isReadNewid(String newId) {
        // Until readIds is loaded, every id reports as unread.
        return readIds != null && readIds.contains(newId);
    }

    public static void setNewsId(Context context, String newId) {
        // Loading lazily lets the first mark-as-read work without an earlier initUserRead call.
        if (readIds == null) {
            initUserRead(context);
        }
        readIds.add(newId);
        // A fresh copy is stored each time, so the saved set is a different instance from the one
        // kept in memory and changed later.
        sp(context).edit().putStringSet("read_ids", new HashSet<>(readIds)).apply();
    }

    /**
     * 记录栏目最后一次取数时间，每个栏目一条 {cat_id, cst}
     */
    public static void addTabDataTime(Context context, TabCountBean bean) throws JSONException {
        String saved = getTabDataTime(context);
        // An empty saved value is treated as an empty array. Stored text that is not a JSON array
        // makes this throw JSONException.
        JSONArray array = new JSONArray(saved.equals("") ? "[]" : saved);
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            // Entries with the same cat_id are dropped. For saved [{1,a},{2,b}] and a new {1,c}
            // the result is [{2,b},{1,c}]: one entry per column, with the latest moved to the end.
            if (!array.getJSONObject(i).getString("cat_id").equals(bean.getCat_id())) {
                result.put(array.getJSONObject(i));
            }
        }
        result.put(new JSONObject().put("cat_id", bean.getCat_id()).put("cst", bean.getCst()));
        putSP(context, "tab_time", result.toString());
    }

    public static String getTabDataTime(Context context) {
        return accord(context, "tab_time");
    }

    public static String getHomeTabData(Context context) {
        return accord(context, "home_tab");
    }

    public static void setHomeTabData(Context context, String json) {
        putSP(context, "home_tab", json);
    }

    public static String getCancelHomeTabData(Context context) {
        return accord(context, "home_tab_cancel");
    }

    public static void setCannlHomeTabData(Context context, String json) {
        putSP(context, "home_tab_cancel", json);
    }
}
