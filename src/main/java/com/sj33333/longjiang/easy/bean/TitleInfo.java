package com.sj33333.longjiang.easy.bean;

import java.util.List;

/**
 * 网页通过 navCtlHandler 设置的标题和右上角按钮
 */
public class TitleInfo {
    private String title;
    private List<ButtonBean> button;

    public String getTitle() {
        return title;
    }

    public List<ButtonBean> getButton() {
        return button;
    }

    /**
     * A header button; it goes back to the page as JSON when tapped, so every field is kept.
     */
    public static class ButtonBean {
        /**
         * Only name has a getter. type, icon and callback are reached only through serialization,
         * so they must not be removed as unused.
         */
        private String name;
        private String type;
        private String icon;
        private String callback;

        public String getName() {
            return name;
        }
    }
}
