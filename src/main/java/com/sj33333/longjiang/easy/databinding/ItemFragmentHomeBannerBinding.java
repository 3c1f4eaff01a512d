/*
 * Gives typed access to the item_fragment_home_banner layout: the Banner view and its LinearLayout
 * container. The layout declares no binding variables. The static inflate and bind methods hand
 * the layout id to the data binding library, which returns the concrete subclass. The shorter
 * overloads pass the default binding component.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ms.banner.Banner;
import com.sj33333.longjiang.easy.R;

public abstract class ItemFragmentHomeBannerBinding extends ViewDataBinding {
    public final Banner bannerBn;
    public final LinearLayout bannerViewRoom;
    /**
     * _localFieldCount is 0 in the concrete subclass, since nothing is observed. The two views are
     * stored once and never replaced.
     */
    protected ItemFragmentHomeBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Banner bannerBn, LinearLayout bannerViewRoom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerBn = bannerBn;
        this.bannerViewRoom = bannerViewRoom;
    }
    public static ItemFragmentHomeBannerBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemFragmentHomeBannerBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemFragmentHomeBannerBinding>inflateInternal(inflater, R.layout.item_fragment_home_banner, root, attachToRoot, component);
    }
    public static ItemFragmentHomeBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemFragmentHomeBannerBinding inflate(LayoutInflater inflater,
        Object component) {
        // With a null root and attachToRoot false, the caller must add the returned root view to a
        // parent itself.
        return ViewDataBinding.<ItemFragmentHomeBannerBinding>inflateInternal(inflater, R.layout.item_fragment_home_banner, null, false, component);
    }
    public static ItemFragmentHomeBannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemFragmentHomeBannerBinding bind(View view,
        Object component) {
        // The cast holds only when the view was inflated from item_fragment_home_banner.
        return (ItemFragmentHomeBannerBinding)bind(component, view, R.layout.item_fragment_home_banner);
    }
}
