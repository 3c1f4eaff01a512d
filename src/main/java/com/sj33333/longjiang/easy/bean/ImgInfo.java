/*
 * Images a page asks to show full screen, each wrapped in PhotosBean, plus position, the index to
 * open first; no bounds check is made here.
 */
package com.sj33333.longjiang.easy.bean;

import java.util.List;

/**
 * 网页通过 showImagesHandler 要求全屏查看的图片和起始位置
 */
public class ImgInfo {
    private List<PhotosBean> photos;
    private int position;

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public int getPosition() {
        return position;
    }

    public static class PhotosBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
