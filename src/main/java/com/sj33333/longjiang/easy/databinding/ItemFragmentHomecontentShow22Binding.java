/*
 * Declares typed handles for a layout with a root RelativeLayout, a LinearLayout row and three
 * ImageViews, and the static entry points that create them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_fragment_homecontent_show22, and every bind
 * overload ends in the parent's bind with the same layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the views through the
 * protected constructor, after which the fields never change.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sj33333.longjiang.easy.R;

/** 三个图片的 广告 */

public abstract class ItemFragmentHomecontentShow22Binding extends ViewDataBinding {

    /** 根布局*/
    @NonNull
    public final RelativeLayout rootView;
    /**
     * Each view field is final, assigned once in the constructor, and points at a view inside this
     * binding's own tree.
     */
    @NonNull
    public final android.widget.ImageView adapterPhoto3;
    @NonNull
    public final android.widget.LinearLayout adapterPhotoLayout;
    @NonNull
    public final android.widget.ImageView adapterPhoto1;
    @NonNull
    public final android.widget.ImageView adapterPhoto2;

        /**
         * The parameter order differs from the field order, so a subclass must pass photos 1, 2
         * and 3, then the row, then the root, exactly as listed.
         */
        protected ItemFragmentHomecontentShow22Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView adapterPhoto1
        , android.widget.ImageView adapterPhoto2
        , android.widget.ImageView adapterPhoto3
        , android.widget.LinearLayout adapterPhotoLayout
        , RelativeLayout rootView
    ) {
        // _localFieldCount tells the parent how many observable objects the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.adapterPhoto3 = adapterPhoto3;
        this.adapterPhotoLayout = adapterPhotoLayout;
        this.adapterPhoto1 = adapterPhoto1;
        this.adapterPhoto2 = adapterPhoto2;
    }

    @NonNull
    public static ItemFragmentHomecontentShow22Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegating keeps a single inflation path: attachToRoot true adds the new view to root,
        // while false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemFragmentHomecontentShow22Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemFragmentHomecontentShow22Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_fragment_homecontent_show22, root, attachToRoot, component);
    }
    @NonNull
    public static ItemFragmentHomecontentShow22Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form but with no parent, so the caller must add the returned
        // root view somewhere.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ItemFragmentHomecontentShow22Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false returns a detached view.
        return (ItemFragmentHomecontentShow22Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_fragment_homecontent_show22, null, false, component);
    }
    public static ItemFragmentHomecontentShow22Binding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout instead of creating a new tree.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemFragmentHomecontentShow22Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds when view was inflated from item_fragment_homecontent_show22.
        return (ItemFragmentHomecontentShow22Binding)bind(component, view, com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show22);
    }
}
