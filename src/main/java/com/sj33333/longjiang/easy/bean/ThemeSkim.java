/*
 * Describes a theme as nested read-only objects: data holds colors, a list of icon pairs, the
 * app-centre icons and background images. Colors are raw strings, and each icon comes as a
 * before-click and an after-click URL, so a caller can swap images on selection. Nothing here
 * parses colors or checks the icon count, and each nested object stays null unless filled, so
 * callers check every level before reading deeper.
 */
package com.sj33333.longjiang.easy.bean;

import java.util.List;

/**
 * 主题皮肤（api/Theme）：主色、底部四个图标、应用中心图标和背景图。空字符串表示用默认样式。
 */
public class ThemeSkim {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ColorsBean colors;
        /**
         * A list, so its order and length come from the data; no fixed number of slots is enforced
         * here.
         */
        private List<IconsBean> icons;
        private IconsAppcenterBean icons_appcenter;
        private ImagesBean images;

        public ColorsBean getColors() {
            return colors;
        }

        public List<IconsBean> getIcons() {
            return icons;
        }

        public IconsAppcenterBean getIcons_appcenter() {
            return icons_appcenter;
        }

        public ImagesBean getImages() {
            return images;
        }

        public static class ColorsBean {
            private String main_color;
            /**
             * Selected and unselected colors stay as raw strings and are not parsed here.
             */
            private String after_click_color;
            private String before_click_color;

            public String getMain_color() {
                return main_color;
            }

            public String getAfter_click_color() {
                return after_click_color;
            }

            public String getBefore_click_color() {
                return before_click_color;
            }
        }

        public static class IconsBean {
            private String title;
            private String before_click_url;
            private String after_click_url;

            public String getTitle() {
                return title;
            }

            public String getBefore_click_url() {
                return before_click_url;
            }

            public String getAfter_click_url() {
                return after_click_url;
            }
        }

        public static class IconsAppcenterBean {
            private String before_click_url;
            /**
             * Two URLs for the app-centre icon; this class does not choose between
             * before_click_url and its _v2 form.
             */
            private String before_click_url_v2;

            public String getBefore_click_url() {
                return before_click_url;
            }

            public String getBefore_click_url_v2() {
                return before_click_url_v2;
            }
        }

        /**
         * Background images for the top and bottom of the home screen and for the personal page,
         * kept as strings.
         */
        public static class ImagesBean {
            private String index_bottom_bg;
            private String index_top_bg;
            private String personal_bg;

            public String getIndex_bottom_bg() {
                return index_bottom_bg;
            }

            public String getIndex_top_bg() {
                return index_top_bg;
            }

            public String getPersonal_bg() {
                return personal_bg;
            }
        }
    }
}
