/*
 * Read-only OAuth result: access_token, openid and unionid strings, with no expiry or refresh data
 * kept.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * 微信 OAuth access_token 接口的结果
 */
public class WXauthorization {
    private String access_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
