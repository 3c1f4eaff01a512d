/*
 * Read-only login result holding just the token string.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * 登录结果（api/member/login）
 */
public class UserBean {
    private String token;

    public String getToken() {
        return token;
    }
}
