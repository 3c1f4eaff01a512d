/*
 * Wraps a status code and a list of banner slides, and acts as one entry in a multi-type list by
 * reporting a fixed item type.
 */
package com.sj33333.longjiang.easy.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 首页轮播图（api/Banner），在列表中占类型 80 的一行
 */
public class BannerBean implements MultiItemEntity {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public int getItemType() {
        // The type is constant, so a multi-type adapter picks the same row layout for this object
        // whatever its data holds.
        return 80;
    }

    /**
     * One slide: image, caption, target link with its link type, related news id and an int
     * read_type, all read-only.
     */
    public static class DataBean {
        private String cover;
        private String title;
        private String link;
        private String link_type;
        private String news_id;
        private int read_type;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getLink_type() {
            return link_type;
        }

        public String getNews_id() {
            return news_id;
        }

        public int getRead_type() {
            return read_type;
        }
    }
}
