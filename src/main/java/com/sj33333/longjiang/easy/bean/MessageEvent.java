/*
 * Event payload carrying a single int code fixed at construction.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * EventBus 消息，带一个结果码
 */
public class MessageEvent {
    private int code;

    public MessageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
