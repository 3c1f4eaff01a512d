package com.sj33333.longjiang.easy.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sj33333.longjiang.easy.BR;
import com.sj33333.longjiang.easy.adapter.HomeContentMultiAdapter;

/**
 * 首页资讯列表（api/NewsTmp）的条目
 */
public class HomeContentBean {

    /**
     * One row of the feed. show_mode picks the row layout; read is a local flag, not JSON.
     */
    public static class HomeContentData extends BaseObservable implements MultiItemEntity {
        private String id;
        private String foreign_id;
        private String title;
        private String description;
        private String cover;
        private String image_title;
        private String link;
        private String count_click;
        private String create_time;
        private int show_mode;
        private int label_id;
        /**
         * Gson skips transient fields. read is never taken from or written to JSON, and every
         * freshly parsed row starts as false.
         */
        private transient boolean read;

        public String getId() {
            return id;
        }

        public String getForeign_id() {
            return foreign_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCover() {
            return cover;
        }

        public String getImage_title() {
            return image_title;
        }

        public String getLink() {
            return link;
        }

        public String getCount_click() {
            return count_click;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getShow_mode() {
            return show_mode;
        }

        public int getLabel_id() {
            return label_id;
        }

        @Bindable
        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
            // Only bindings on read are refreshed. The other fields have no setters and do not
            // change after parsing.
            notifyPropertyChanged(BR.read);
        }

        /**
         * The row layout: show_mode when the adapter has one for it, else its fallback type (the
         * show0 layout; show modes 12, 13 and 14 are such rows that only open differently).
         */
        @Override
        public int getItemType() {
            // This scans the whole array on every call. A new row layout must also have its mode
            // added to SHOWMODE, or rows with that mode keep the fallback.
            for (int mode : HomeContentMultiAdapter.SHOWMODE) {
                if (mode == show_mode) {
                    return show_mode;
                }
            }
            return HomeContentMultiAdapter.EXPLOSION_PROOF;
        }
    }
}
