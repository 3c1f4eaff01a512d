package com.sj33333.longjiang.easy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 图集的页面，末尾可再加一页（updateData），与 HomePagerAdapter 相同
 */
public class PhotoPagerAddAdapter extends HomePagerAdapter {

    public PhotoPagerAddAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
