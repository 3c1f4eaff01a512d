/*
 * Application subclass that prepares process-wide state once at startup: a cache directory path
 * for AppUtil, a list of live activities kept by lifecycle callbacks, two Retrofit service
 * interfaces that share one OkHttp client, and the WeChat API handle. Other classes reach all of
 * this through static fields, so those fields are usable only after onCreate has run. Startup ends
 * by loading the stored user through AppUtil and registering the device for push.
 */
package com.sj33333.longjiang.easy;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.network.ApiService;
import com.sj33333.longjiang.easy.network.NetWorkInerceptor;
import com.sj33333.longjiang.easy.network.SJRetrofit;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 新版 Application：在 Session（旧版的全局状态和图片加载）之上建立网络接口、微信接口和打开的界面列表
 */
public class App extends Session {
    public static ApiService apiService;
    public static SJRetrofit sjRetrofit;
    public static IWXAPI mIWXAPI;
    /**
     * 当前打开的界面，按打开顺序
     */
    public static List<Activity> activities = new ArrayList<>();
    private static Context appContext;
    /**
     * 语音搜索语言："zh" 普通话，"yue" 粤语
     */
    private static String searchLangage = "zh";

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // getExternalCacheDir returns null when shared storage is unavailable, and then the
        // internal cache dir is used instead. mkdirs leaves an existing directory as it is, so
        // repeated starts are fine.
        File cache = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "sjcache");
        cache.mkdirs();
        AppUtil.fileCat = cache.getPath();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });

        // Both services below share this client, so the 20-second connect and read timeouts and
        // NetWorkInerceptor apply to every request either service makes.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new NetWorkInerceptor())
                .build();
        // The two services differ only in base URL: apiService uses BuildConfig.baseUrl and
        // sjRetrofit uses the pushhost string resource, and both go through AppUtil.portalUrl.
        apiService = retrofit(client, BuildConfig.baseUrl).create(ApiService.class);
        sjRetrofit = retrofit(client, getString(R.string.pushhost)).create(SJRetrofit.class);
        // The true argument to WXAPIFactory.createWXAPI turns on the SDK's signature check.
        // registerApp then registers the same app id with WeChat so later share and login calls
        // can use it.
        mIWXAPI = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_appid), true);
        mIWXAPI.registerApp(getString(R.string.weixin_appid));
        AppUtil.getUserInfo(this);
        bindPush();
    }

    /**
     * 推送登记（Public/pushLogin）：没有推送 SDK 给的 device token，用本机 OpenUUID 代替
     */
    private void bindPush() {
        Map<String, String> device = new HashMap<>();
        device.put("appkey", getString(R.string.myappkey));
        device.put("device_id", AppUtil.getOpenUUID(this));
        device.put("devicetoken", AppUtil.getOpenUUID(this));
        device.put("device_name", Build.MANUFACTURER);
        device.put("device_model", Build.MODEL);
        device.put("os_version", Build.VERSION.RELEASE);
        device.put("app_version", AppUtil.getVersionName(this));
        // The version code is sent as text, for example 12 becomes "12", matching how
        // AboutActivity sends it.
        device.put("app_vercode", AppUtil.getVersionCode(this) + "");
        sjRetrofit.bindYouMeng(device).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The reply is only logged; a failed registration is not retried until the next
                // process start.
                Log.i("App", "pushLogin: " + response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.i("App", "pushLogin: " + t.getMessage());
            }
        });
    }

    private static Retrofit retrofit(OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(AppUtil.portalUrl(baseUrl))
                .client(client)
                // 返回 String 的接口拿原文，其余按 Gson 解析
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Call.enqueue 的回调回到主线程
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getSearchLangage() {
        return searchLangage;
    }

    public static void setSearchLangage(String searchLangage) {
        App.searchLangage = searchLangage;
    }
}
