/*
 * Event payload carrying one string set at construction, with no setter.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * EventBus 消息：栏目编辑完成（"ok"），首页重新读取栏目
 */
public class MessageColumn {
    private String message;

    public MessageColumn(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
