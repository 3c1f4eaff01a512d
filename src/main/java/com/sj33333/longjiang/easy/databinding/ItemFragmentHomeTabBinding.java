/*
 * Gives typed access to the item_fragment_home_tab views and declares two variables the layout
 * reads: a HomeTabBean named tab and an int postion. The concrete subclass implements both setters
 * so it can flag and rebind the views. The static inflate and bind methods pass the layout id to
 * the data binding library. The shorter overloads use the default binding component.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.bean.HomeTabBean;

public abstract class ItemFragmentHomeTabBinding extends ViewDataBinding {
    public final LinearLayout roodView;
    public final TextView tabTv;
    /**
     * The list holder and the index are kept apart. The subclass looks up the item at postion
     * inside tab on each pass, so changing either value changes which item is shown.
     */
    @Bindable
    protected HomeTabBean mTab;
    /**
     * An int field starts at 0, so before setPostion is called the item at index 0 is used.
     */
    @Bindable
    protected int mPostion;

    /**
     * Only two views are fields here. The subclass keeps a third, unnamed view privately.
     */
    protected ItemFragmentHomeTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout roodView, TextView tabTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roodView = roodView;
        this.tabTv = tabTv;
    }

    public abstract void setTab(HomeTabBean tab);

    public HomeTabBean getTab() {
        return mTab;
    }

    public abstract void setPostion(int postion);

    public int getPostion() {
        return mPostion;
    }

    public static ItemFragmentHomeTabBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFragmentHomeTabBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemFragmentHomeTabBinding>inflateInternal(inflater, R.layout.item_fragment_home_tab, root, attachToRoot, component);
    }

    public static ItemFragmentHomeTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFragmentHomeTabBinding inflate(LayoutInflater inflater,
        Object component) {
        // Without a parent, the root is inflated unattached and the caller places it.
        return ViewDataBinding.<ItemFragmentHomeTabBinding>inflateInternal(inflater, R.layout.item_fragment_home_tab, null, false, component);
    }

    public static ItemFragmentHomeTabBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFragmentHomeTabBinding bind(View view, Object component) {
        // The cast holds only when the view came from item_fragment_home_tab.
        return (ItemFragmentHomeTabBinding)bind(component, view, R.layout.item_fragment_home_tab);
    }
}
