/*
 * Read-only target for a new window: a module with id and query, or a plain url, plus a title;
 * this class does not decide which one applies.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * 网页通过 openNewWindowHandler 要求打开的目标
 */
public class WebData {
    private String module;
    private String id;
    private String query;
    private String title;
    private String url;

    public String getModule() {
        return module;
    }

    public String getId() {
        return id;
    }

    public String getQuery() {
        return query;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
