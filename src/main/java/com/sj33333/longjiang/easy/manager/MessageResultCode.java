/*
 * Holds the integer result codes reported for login success and login failure.
 */
package com.sj33333.longjiang.easy.manager;

public class MessageResultCode {
    public static final int LOGIN_SUCCESS = 204;
    public static final int LOGIN_FAIL = 205;
}
