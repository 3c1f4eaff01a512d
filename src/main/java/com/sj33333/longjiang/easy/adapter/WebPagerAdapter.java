/*
 * Adds nothing to MainPagerAdapter; it passes the fragment manager and page fragments straight to
 * that constructor.
 */
package com.sj33333.longjiang.easy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 资讯详情的两页（正文、评论），与首页的 MainPagerAdapter 相同
 */
public class WebPagerAdapter extends MainPagerAdapter {

    public WebPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
