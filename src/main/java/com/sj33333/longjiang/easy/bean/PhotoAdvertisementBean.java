/*
 * Read-only ad page data: image, name, link, module, item id and the int action_type that tells a
 * caller which target fields to use; no fallback is applied here.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * 图集末尾的广告页（api/News/other/ad）：action_type 1 打开链接，2 打开文章 item_id
 */
public class PhotoAdvertisementBean {
    private String photo;
    private String name;
    private String link;
    private String module;
    private String item_id;
    private int action_type;

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getModule() {
        return module;
    }

    public String getItem_id() {
        return item_id;
    }

    public int getAction_type() {
        return action_type;
    }
}
