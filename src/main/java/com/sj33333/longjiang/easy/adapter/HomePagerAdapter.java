/*
 * Pages a list of Fragments in a ViewPager and keeps pages alive, using show and hide transactions
 * on the same FragmentManager rather than letting FragmentStatePagerAdapter discard them.
 * getItemPosition returns POSITION_NONE for fragments that are not attached or are no longer in
 * the list. After updateData swaps the list and notifies, the pager drops stale pages and
 * destroyItem removes them outright. saveState returns null, so no page state is stored.
 */
package com.sj33333.longjiang.easy.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * A private copy of the caller's list, so later changes to that list are seen only through
     * updateData.
     */
    private List<Fragment> mlist = new ArrayList<>();
    FragmentManager Mfm;
    public HomePagerAdapter(FragmentManager fm,List<Fragment> list) {
        super(fm);
        Mfm = fm;
        mlist.addAll(list);
    }

    @Override
    public Fragment getItem(int position) {
        return mlist.get(position);
    }


    @Override
    public int getCount() {
        return mlist==null?0:mlist.size();
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment mFragment = mlist.get(position);
        // If the superclass returned the list's own fragment, showing it is enough. Otherwise the
        // list's fragment is shown if it is already attached, or added to the pager's container at
        // once.
        if (fragment == mFragment){
            Mfm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        if (mFragment.isAdded()){
            Mfm.beginTransaction().show(mFragment).commit();
        }else {
            Mfm.beginTransaction().add(container.getId(), mFragment).commitNowAllowingStateLoss();
        }
        return mFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        Fragment mfragment = (Fragment) object;
        // A Fragment still in the list is only hidden, not removed, so it keeps its view while off
        // screen. The one hidden is the object passed in.
        if (mlist.contains(mfragment)){
            Mfm.beginTransaction().hide(mfragment).commit();
        }else {
            Mfm.beginTransaction().remove(mfragment).commitNowAllowingStateLoss();
        }

    }

    @Override
    public int getItemPosition(Object object) {
        Fragment mFragment = (Fragment) object;
        if (mFragment.isAdded() && mlist.contains(mFragment)){
            // Returning the current index lets pages follow a reordered list without being
            // rebuilt.
            return mlist.indexOf(object);
        }else {
            return POSITION_NONE;
        }
    }

    /**
     * A null list is ignored. Otherwise every fragment the manager holds, not just this adapter's,
     * is removed in one transaction committed synchronously. Then the list is replaced and the
     * pager notified.
     */
    public void updateData(List<Fragment> fragmentList){
        if (fragmentList ==null){
            return;
        }else {
            FragmentTransaction ft = Mfm.beginTransaction();
            List<Fragment> fragments = Mfm.getFragments();
            if (fragments != null){
                for (Fragment fragment : fragments){
                    ft.remove(fragment);
                }
            }
            Mfm.executePendingTransactions();
            ft.commitNowAllowingStateLoss();

            mlist.clear();
            mlist.addAll(fragmentList);
            notifyDataSetChanged();
        }
    }

}
