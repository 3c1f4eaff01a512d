/*
 * Mutable pair of a channel id and its cst string, both with setters so callers can build and
 * update entries.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * 栏目最后一次取数的时间，用于统计未读数
 */
public class TabCountBean {
    private String cat_id;
    private String cst;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }
}
