/*
 * Read-only share content from a page: title, desc, link and imgUrl strings, with no defaults set
 * here.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * 网页通过 setPageInfoHandler 提供的分享内容
 */
public class ShareInfo {
    private String title;
    private String desc;
    private String link;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
