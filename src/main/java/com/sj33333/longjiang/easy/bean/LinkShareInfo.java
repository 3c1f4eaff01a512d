/*
 * Read-only share request from a page with title, description, url and cover strings; nothing here
 * chooses between url and cover.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * 网页通过 openShareHandler 要求分享的链接或图片（url 为空时分享 cover 图片）
 */
public class LinkShareInfo {
    private String title;
    private String description;
    private String url;
    private String cover;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }
}
