/*
 * Read-only holder for one app-centre entry's title, icon and link, with no setters.
 */
package com.sj33333.longjiang.easy.bean;

/**
 * 应用中心的一项（api/AppCenter）
 */
public class AppCentreInfo {
    private String title;
    private String icon;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
