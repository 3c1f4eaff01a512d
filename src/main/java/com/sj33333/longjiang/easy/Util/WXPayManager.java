/*
 * Builds a payment request from seven preset strings and sends it through the WeChat open SDK on a
 * background thread, and also offers an MD5 helper and a signer that hashes the sorted order
 * fields plus a key. Fields are set on WXPayBuilder, and build() wraps that builder in a manager.
 * ToWXPay then registers the app ID and rejects a builder with any null field. Otherwise, in a new
 * thread, it copies the fields into a PayReq and sends it only when the request's own argument
 * check passes.
 */
package com.sj33333.longjiang.easy.Util;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class WXPayManager {
    /**
     * The builder itself, not a copy, so setter calls made after build() still change what later
     * payments send.
     */
    private WXPayBuilder builder;
    /**
     * Holds only the most recently started payment thread.
     */
    private Thread thread;
    private IWXAPI mIWXAPI;

    private WXPayManager(WXPayBuilder builder) {
        this.builder = builder;
    }


    //使用builder中的参数在子线程中发起微信支付
    public void ToWXPay(final Context context){
        Log.e("pay:","准备打开");
        mIWXAPI = WXAPIFactory.createWXAPI(context, null);

        // Registration happens before the null check, so it takes place even when no request is
        // sent.
        mIWXAPI.registerApp(builder.appId);
        if(!check(builder)){
            Log.e("error:", "param is null");
        }else{
            Runnable payRunnable = new Runnable(){
                @Override
                public void run() {
                    PayReq request = new PayReq();
                    request.appId = builder.appId;
                    request.partnerId = builder.partnerId;
                    request.prepayId= builder.prepayId;
                    request.packageValue = builder.packageValue;
                    request.nonceStr= builder.nonceStr;
                    request.timeStamp= builder.timeStamp;
                    request.sign= builder.sign;

                    // The SDK's own argument validation; a failing request is logged and not sent.
                    boolean isPaySuccess = request.checkArgs();
                    if(isPaySuccess){
                        mIWXAPI.sendReq(request);
                    }else{
                        Log.e("error:", "sendReq error");
                    }

                }
            };

            // Each call starts a new thread and nothing waits for it, so the method returns before
            // the request is sent.
            thread = new Thread(payRunnable);
            thread.start();
        }
    }
    //使用builder中的参数在子线程中发起微信支付，appsecret未被使用
    public void ToWXPay(final Context context, final String appsecret){
        // Same flow as the one-argument overload.
        Log.e("pay:","准备打开");
        mIWXAPI = WXAPIFactory.createWXAPI(context, null);

        mIWXAPI.registerApp(builder.appId);
        if(!check(builder)){
            Log.e("error:", "param is null");
        }else{
            Runnable payRunnable = new Runnable(){
                @Override
                public void run() {
                    PayReq request = new PayReq();
                    request.appId = builder.appId;
                    request.partnerId = builder.partnerId;
                    request.prepayId= builder.prepayId;
                    request.packageValue = builder.packageValue;
                    request.nonceStr= builder.nonceStr;
                    request.timeStamp= builder.timeStamp;
                    request.sign= builder.sign;

                    boolean isPaySuccess = request.checkArgs();
                    if(isPaySuccess){
                        mIWXAPI.sendReq(request);
                    }else{
                        Log.e("error:", "sendReq error");
                    }

                }
            };

            thread = new Thread(payRunnable);
            thread.start();
        }
    }
    //检查是否为空
    private Boolean check(WXPayBuilder builder){
        // Only null is rejected; empty strings pass this check.
        if(builder.appId == null|| builder.packageValue == null || builder.partnerId == null ||
                builder.prepayId == null || builder.nonceStr == null ||
                builder.timeStamp == null || builder.sign == null){
            return false;
        }else{
            return true;
        }
    }

    //md5工具类
    public final static String getMessageDigest(byte[] buffer) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a', 'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            // MD5 yields 16 bytes, so the output is 32 lowercase hex characters.
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, and the 0xf mask keeps only the high nibble
                // after the shift: byte 0xAB (-85) becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA, masks
                // to 0xA and maps to 'a', then the low nibble gives 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Any failure yields null instead of a hash.
            return null;
        }
    }
    //产生签名SIGN,设置签名，6个参数之间不能调换顺序
    public String createSign(String appkey,String appid,String partnerid,String prepayid,
                             String packageValue,String nonceStr,String timestamp){
        // Insertion order does not reach the output, because the entries are sorted next.
        Map<String,String> signMap = new LinkedHashMap<String,String>();
        signMap.put("appid",appid);
        signMap.put("partnerid",partnerid);
        signMap.put("prepayid",prepayid);
        signMap.put("package",packageValue);
        signMap.put("noncestr",nonceStr);
        signMap.put("timestamp",timestamp);

        List<Map.Entry<String,String>> list = new ArrayList<Map.Entry<String, String>>(signMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                // Entries compare by their "key=value" text; since no key here is a prefix of
                // another, this sorts by key: appid, noncestr, package, partnerid, prepayid,
                // timestamp ("package" precedes "partnerid" at 'c' versus 'r').
                return o1.toString().compareTo(o2.toString());
            }
        });

        StringBuilder signStringBuilder = new StringBuilder();
        for(Map.Entry<String,String> entry: list){
            // Any null or empty field aborts signing and returns an empty string.
            if("".equals(entry.getValue()) || entry.getValue() == null) {
                Log.e("error","your value is null");
                return "";
            }else{
                signStringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        // The key follows the trailing "&", giving "appid=..&noncestr=..&...&timestamp=..&" then
        // "key=" and the key.
        signStringBuilder.append("key=").append(appkey);

        // getBytes uses the platform default charset, and the lowercase hex digest is uppercased,
        // giving 32 characters from 0-9 and A-F.
        return getMessageDigest(signStringBuilder.toString().getBytes()).toUpperCase();
    }

    /**
     * 建造者，链式代码
     */
    public static class WXPayBuilder{
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        /**
         * Every manager built from one builder shares its fields.
         */
        public WXPayManager build(){
            WXPayManager manager = new WXPayManager(this);
            return manager;
        }

        public WXPayBuilder setAppId(String appId){
            this.appId = appId;
            return this;
        }


        public WXPayBuilder setPartnerId(String partnerId){
            this.partnerId = partnerId;
            return this;
        }


        public WXPayBuilder setPrepayId(String prepayId){
            this.prepayId = prepayId;
            return this;
        }


        public WXPayBuilder setPackageValue(String packageValue){
            this.packageValue = packageValue;
            return this;
        }


        public WXPayBuilder setNonceStr(String nonceStr){
            this.nonceStr = nonceStr;
            return this;
        }


        public WXPayBuilder setTimeStamp(String timeStamp){
            this.timeStamp = timeStamp;
            return this;
        }


        public WXPayBuilder setSign(String sign){
            this.sign = sign;
            return this;
        }
        //获取以秒为单位的时间戳
        private String getTimeStamp(){
            // Whole seconds by integer division, e.g. 12,345 ms gives "12".
            return String.valueOf(System.currentTimeMillis()/1000);
        }

        //获取一个0-19999的随机数
        private String getNonceStr(){
            Random random = new Random();
            return String.valueOf(random.nextInt(20000));
        }
    }

}
