/*
 * Read-only saved-article entry with its id, foreign_id, title and creation time as strings, with
 * no parsing or validation here.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * 我的收藏（api/NewsCollect 数组中的一条），item_mynew 的 data
 */
public class MyNewsBean {
    private String id;
    private String foreign_id;
    private String title;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getForeign_id() {
        return foreign_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }
}
