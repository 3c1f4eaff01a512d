/*
 * OkHttp interceptor that records each response's HTTP status in a static field and, when
 * AppUtil.isMsgCrpyt reports the body as encrypted, swaps in the text returned by
 * AppUtil.getCrpytMsg. The response is then rebuilt with its original headers, status code and
 * content type around the new body.
 */
package com.sj33333.longjiang.easy.network;

import com.sj33333.longjiang.easy.Util.AppUtil;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 统一处理响应：记录状态码，并解密加密的响应内容
 */
public class NetWorkInerceptor implements Interceptor {
    /**
     * Shared by all requests; holds the status of the most recently intercepted response, or -1
     * before any response.
     */
    public static int res_code = -1;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        int code = response.code();
        res_code = code;
        String url = response.request().url().toString();
        ResponseBody body = response.body();
        // string() reads the whole body into memory and closes it, which is why a new ResponseBody
        // must be built below.
        String bodyString = body.string();
        Headers headers2 = response.headers();
        MediaType mediaType = response.body().contentType();

        String msg = bodyString;


        if (AppUtil.isMsgCrpyt(bodyString)) {
            msg = AppUtil.getCrpytMsg(bodyString);
        }

        // newBuilder copies the original response, and the builder replaces only the body with one
        // holding msg.
        okhttp3.Response.Builder builder1 = response.newBuilder();
        Response response1 = builder1.headers(headers2)
                .code(code)
                .body(ResponseBody.create(mediaType, msg))
                .build();

        return response1;
    }
}
