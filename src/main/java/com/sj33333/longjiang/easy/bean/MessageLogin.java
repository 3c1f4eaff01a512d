/*
 * Event payload carrying one status string fixed at construction; no setter changes it.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * EventBus 登录状态消息："ok" 登录，"out" 退出
 */
public class MessageLogin {
    private String message;

    public MessageLogin(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
