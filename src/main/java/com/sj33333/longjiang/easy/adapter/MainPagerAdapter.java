/*
 * Serves a list of Fragments to a ViewPager. Pages are shown when instantiated and hidden, not
 * detached, when destroyed, so they stay attached. getItem stamps each fragment's arguments with
 * its page index as "id" and keeps any existing "title". getItemPosition always returns
 * POSITION_NONE, so each notifyDataSetChanged makes the pager rebuild every page. setFragments
 * relies on this to swap in a whole new list.
 */
package com.sj33333.longjiang.easy.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mlist = new ArrayList<>();
    FragmentManager Mfm;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        Mfm = fm;
        mlist.addAll(list);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mlist.get(position);
        Bundle arguments = fragment.getArguments();
        String title =null;
        if (arguments != null){
            title=arguments.getString("title");
        }else {
            arguments = new Bundle();
            title = "";
        }
        // For page 2, "id" becomes "2". A fragment that had no arguments gets a new Bundle whose
        // title is the empty string.
        arguments.putString("id",position+"");
        arguments.putString("title",title);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        Mfm.beginTransaction().show(fragment).commit();
        return fragment;



    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        Fragment fragment = (Fragment) object;

        // Hiding keeps the fragment and its view in the manager, ready for instantiateItem to show
        // it again.
        Mfm.beginTransaction().hide(fragment).commit();
    }




    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }

    public void setFragments(List<Fragment> fragmentList){
        if (mlist !=null){

            // The old fragments are removed and executePendingTransactions runs the commit at
            // once, so they are gone before the list changes and the pager rebuilds.
            FragmentTransaction ft = Mfm.beginTransaction();
            for (Fragment f:mlist){
                ft.remove(f);
            }
            ft.commit();
            Mfm.executePendingTransactions();

            mlist.clear();
            mlist.addAll(fragmentList);
            notifyDataSetChanged();
        }
    }
}
