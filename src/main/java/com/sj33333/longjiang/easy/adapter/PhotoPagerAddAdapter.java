/*
 * Pager adapter over its own copy of a fragment list that shows and hides fragments instead of
 * tearing them down.
 */
package com.sj33333.longjiang.easy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集的页面。翻走的页只隐藏、不销毁视图（图片页只在第一次显示时载入图片）；
 * updateData 换成新的页面列表（图集末尾加一页），已有的页保留
 */
public class PhotoPagerAddAdapter extends FragmentPagerAdapter {
    private List<Fragment> mlist = new ArrayList<>();
    private FragmentManager Mfm;

    public PhotoPagerAddAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        Mfm = fm;
        // Copies the references, so later changes to the caller's list do not reach the pager
        // until updateData.
        mlist.addAll(list);
    }

    @Override
    public Fragment getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Needed because destroyItem hid the fragment; without it, a page scrolled back into range
        // would stay invisible.
        Mfm.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // super.destroyItem is not called, so the fragment stays attached with its view and only
        // its visibility changes.
        Mfm.beginTransaction().hide((Fragment) object).commit();
    }

    public void updateData(List<Fragment> fragmentList) {
        mlist.clear();
        mlist.addAll(fragmentList);
        // Tells the ViewPager the page count may have changed, for example from 5 to 6 after a
        // page is appended.
        notifyDataSetChanged();
    }
}
