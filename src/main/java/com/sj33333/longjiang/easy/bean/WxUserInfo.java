/*
 * Read-only WeChat profile: openid, unionid, nickname and headimgurl, the avatar address, all kept
 * as plain strings without checks.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * 微信 userinfo 接口的结果
 */
public class WxUserInfo {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
