/*
 * Retrofit declaration of the app's REST endpoints, each returning an RxJava Observable that can
 * be handed to NetWork.connect. Relative paths resolve against the Retrofit base URL, and most
 * calls take a caller-built HeaderMap, so any per-request headers come from the call site; getCode
 * and changePassword send none. Methods marked TypeString declare Observable<String>, and the
 * annotation is kept at runtime so the Retrofit setup can read it per method, while endpoints
 * declaring a bean type are parsed into that bean. Path parameters such as the news id in the like
 * endpoints are substituted into the URL, and FormUrlEncoded methods send their Field values as a
 * form body.
 */
package com.sj33333.longjiang.easy.network;

import com.sj33333.longjiang.easy.bean.PhotoAdvertisementBean;
import com.sj33333.longjiang.easy.bean.UserBean;
import com.sj33333.longjiang.easy.bean.WXauthorization;
import com.sj33333.longjiang.easy.bean.WeatherBean;
import com.sj33333.longjiang.easy.bean.WxUserInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {


    /**
     * Only headers are sent; the response body is parsed into WeatherBean.
     */
    @GET("api/Weather")
    Observable<WeatherBean> getWeather(@HeaderMap Map<String, String> header);

    /**
     * Raw theme data comes back as a String for the caller to parse.
     */
    @TypeString
    @GET("api/Theme")
    Observable<String> getThemeSkim(@HeaderMap Map<String, String> header);


    /**
     * Form-encoded: the name argument is sent as the mobile field and pwd as the code field, so
     * the Java parameter names differ from the wire names.
     */
    @FormUrlEncoded
    @POST("api/member/login")
    Observable<UserBean> login(@HeaderMap Map<String, String> header, @Field("mobile") String name, @Field("code") String pwd);

    /**
     * Same path as the overload below, but without the not_login query parameter.
     */
    @GET("api/Shop")
    Observable<String> getShop(@HeaderMap Map<String, String> header);

    /**
     * The app-center response is delivered as an unparsed String.
     */
    @TypeString
    @GET("api/AppCenter")
    Observable<String> getAppCenter(@HeaderMap Map<String, String> header);

    /**
     * Retrofit omits a Query parameter whose value is null, so passing null for noShop sends the
     * same request as the one-argument getShop.
     */
    @GET("api/Shop")
    Observable<String> getShop(@HeaderMap Map<String, String> header, @Query("not_login") String noShop);

    /**
     * type is sent as the cat_id query parameter.
     */
    @TypeString
    @GET("api/Banner")
    Observable<String> getBanner(@HeaderMap Map<String, String> header, @Query("cat_id") String type);

    /**
     * The type=notnews query is fixed in the path, and each entry of map is appended as a further
     * query parameter.
     */
    @TypeString
    @GET("api/news?type=notnews")
    Observable<String> getNotNews(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);

    //获取头部数据
    @TypeString
    @GET("api/NewsCategory")
    Observable<String> getHomeTab(@HeaderMap Map<String, String> header);

    //获取首页新闻列表数据
    @TypeString
    @GET("api/NewsTmp")
    Observable<String> getHomeNewTmp(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);

    /**
     * Url replaces the base URL, so callers pass the full WeChat token request URL including its
     * query string.
     */
    @GET
    Observable<WXauthorization> getWeiXinAccessToken(@Url String url);

    /**
     * Also takes a complete URL; the response is parsed into WxUserInfo.
     */
    @GET
    Observable<WxUserInfo> getWeiXinUserInfo(@Url String url);

    /**
     * Description : 获取验证码
     */
    @TypeString
    @FormUrlEncoded
    @POST("api/member/code")
    Observable<String> getCode(@Field("mobile") String phone);

    /**
     * Map entries become query parameters, and the advertisement response is parsed into
     * PhotoAdvertisementBean.
     */
    @GET("api/News/other/ad")
    Observable<PhotoAdvertisementBean> getOtherAd(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);

    /**
     * The page number is sent as the p query parameter.
     */
    @TypeString
    @GET("api/NewsCollect")
    Observable<String> getNewsCollect(@HeaderMap Map<String, String> header, @Query("p") int page);

    /**
     * Description : 更新会员资料
     */
    @TypeString
    @POST("api/member/updateProfile")
    Observable<String> updateProfile(@HeaderMap Map<String, String> header, @Body RequestBody requestBody);

    /**
     * url: /api/appShare
     * get app Share information
     */
    @TypeString
    @GET("api/appShare")
    Observable<String> getAppShare(@HeaderMap Map<String, String> header);


    /**
     * Method : POST
     * url: /api/Member/changePwd
     * <p>
     * Description : 会员改密
     */
    @TypeString
    @FormUrlEncoded
    @POST("api/Member/changePwd")
    Observable<String> changePassword(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code);


    /**
     * Method : POST
     * url: /api/Member/getProfile
     * <p>
     * description : 获取会员相关信息
     */
    @TypeString
    @POST("api/Member/getProfile")
    Observable<String> getProfile(@HeaderMap Map<String, String> header);

    /**
     * 提交热聊数据
     */
    @TypeString
    @POST("api/hotchat")
    Observable<String> setHotchat(@HeaderMap Map<String, String> header, @Body RequestBody requestBody);

    /**
     * Each map entry is sent as a query parameter.
     */
    @TypeString
    @GET("api/MemberShare")
    Observable<String> getShareto(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);


    /**
     * 微信绑定
     */
    @FormUrlEncoded
    @TypeString
    @POST("api/Member/bindWechat")
    Observable<String> bindWeChat(@HeaderMap Map<String, String> header, @FieldMap Map<String, String> map);

    /**
     * 注销请求
     */
    @TypeString
    @DELETE("api/member/logout")
    Observable<String> logout(@HeaderMap Map<String, String> header);

    /**
     * 添加用户收藏
     */
    @TypeString
    @FormUrlEncoded
    @POST("api/NewsCollect/collect")
    Observable<String> setNewsCollect(@HeaderMap Map<String, String> header, @Field("news_id") String collect);

    /**
     * 添加用户点赞
     */
    @TypeString
    @POST("api/like/news/{id}")
    Observable<String> setNewsLike(@HeaderMap Map<String, String> header, @Path("id") String id);

    /**
     * 取消用户点赞
     */
    @TypeString
    @DELETE("api/like/news/{id}")
    Observable<String> DELLike(@HeaderMap Map<String, String> header, @Path("id") String id);

    /**
     * 获取用户对不同新闻的点赞情况
     */
    @TypeString
    @GET("api/likeStatus/news/{id}")
    Observable<String> getMemberLike(@HeaderMap Map<String, String> header, @Path("id") String id);

    /**
     * NewsTmp 获取未读评论状态[post]
     */
    @TypeString
    @POST("api/NewsTmp/unread/count")
    Observable<String> setNewsTmpUnread(@HeaderMap Map<String, String> header, @Body RequestBody requestBody);

    /**
     * 发送评论
     */
    @TypeString
    @FormUrlEncoded
    @POST("api/NewsComment")
    Observable<String> postNewsComment(@HeaderMap Map<String, String> header, @Field("new_id") String new_id, @Field("content") String content);

    /**
     * 验证是否收藏
     */
    @TypeString
    @FormUrlEncoded
    @POST("api/NewsCollect/checkCollect")
    Observable<String> checkCollect(@HeaderMap Map<String, String> header, @Field("news_id") String id);

    /**
     * 获取html5启动页的视频和图片
     */
    @TypeString
    @GET("api/AppAdverVideo")
    Observable<String> getAppAdverVideo(@HeaderMap Map<String, String> header);

}
