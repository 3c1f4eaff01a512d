/*
 * Retrofit interface returning plain Call objects for file downloads, update checks and
 * push-service binding.
 */
package com.sj33333.longjiang.easy.network;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface SJRetrofit {
    /**
     * Streaming stops Retrofit from buffering the download, so callers must read and close the
     * ResponseBody stream themselves.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    //升级
    @GET("Public/checkUpdate")
    Call<String> checkApp(@Query("appkey") String token, @Query("versionCode") String versionCode);

    //友盟信息绑定
    @FormUrlEncoded
    @POST("Public/pushLogin")
    Call<String> bindYouMeng(@FieldMap Map<String, String> header);
}
