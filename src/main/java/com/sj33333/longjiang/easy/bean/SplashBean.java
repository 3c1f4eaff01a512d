/*
 * Read-only launch ad description: media type, click action, display duration, media address and
 * size, and the click target as module plus item id or as a link.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * 开机广告（api/AppAdverVideo 数组中的一条）
 */
public class SplashBean {
    private int type;
    private int action_type;
    private int duration;
    private String address;
    private String size;
    private String module;
    private String item_id;
    private String link;

    public int getType() {
        return type;
    }

    public int getAction_type() {
        return action_type;
    }

    /**
     * duration is an int with no unit fixed in this class.
     */
    public int getDuration() {
        return duration;
    }

    public String getAddress() {
        return address;
    }

    public String getSize() {
        return size;
    }

    public String getModule() {
        return module;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        // Lists every field for logging; string values are quoted, so a null field prints as
        // 'null'.
        return "SplashBean{type=" + type + ", action_type=" + action_type + ", duration=" + duration
                + ", address='" + address + "', size='" + size + "', module='" + module
                + "', item_id='" + item_id + "', link='" + link + "'}";
    }
}
