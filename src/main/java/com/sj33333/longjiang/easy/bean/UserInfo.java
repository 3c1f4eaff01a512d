/*
 * Read-only profile snapshot: nickname, avatar, mobile, email and bio as strings, plus gender and
 * auth_wechat as int codes whose meanings are not fixed here.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * 个人资料（api/Member/getProfile），整个对象也会交给网页
 */
public class UserInfo {
    private String nickname;
    private String avatar;
    private String mobile;
    private int gender;
    private String email;
    private String bio;
    /**
     * auth_wechat is an int, not a boolean, so callers compare its value.
     */
    private int auth_wechat;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public int getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getBio() {
        return bio;
    }

    public int getAuth_wechat() {
        return auth_wechat;
    }
}
