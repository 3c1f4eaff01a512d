/*
 * Declares view handles for a home item with a My3DView, a title, a corner mark image and a root
 * RelativeLayout, plus the bindable content object that drives them. Callers hand a
 * HomeContentBean.HomeContentData to setContent, which the subclass implements to store mContent
 * and schedule a rebind. getContent returns that stored value. The static inflate and bind
 * overloads all resolve to R.layout.item_fragment_homecontent_show23, using the default binding
 * component when none is given.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.bean.HomeContentBean;

/**
* 3d 的 广告
 */
public abstract class ItemFragmentHomecontentShow23Binding extends ViewDataBinding {

    /**
     * Marked bindable so the content property can be announced when it changes; it stays null
     * until setContent is first called.
     */
    @Bindable
    protected HomeContentBean.HomeContentData mContent;
    /**
     * The 3D view is exposed for callers to drive directly; no binding expression in this pair of
     * classes writes to it.
     */
    @NonNull
    public final com.sj33333.longjiang.easy.view.My3DView adapter3d;
    /** 广告标题*/
    @NonNull
    public final android.widget.TextView adapterAdTitle;
    /** 右上角角标识*/
    @NonNull
    public final android.widget.ImageView adapterMark;
    /** 根布局*/
    @NonNull
    public final RelativeLayout rootView;

        /**
         * Subclasses pass the four views in this order: 3D view, title, mark, root.
         */
        protected ItemFragmentHomecontentShow23Binding(Object _bindingComponent, View _root, int _localFieldCount
        , com.sj33333.longjiang.easy.view.My3DView adapter3d
        , android.widget.TextView adapterAdTitle
        , android.widget.ImageView adapterMark
        , RelativeLayout rootView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adapter3d = adapter3d;
        this.adapterAdTitle = adapterAdTitle;
        this.adapterMark = adapterMark;
        this.rootView = rootView;
    }

    /**
     * Implementations must store the value in mContent and request a rebind, since getContent
     * reads only that field.
     */
    public abstract void setContent(@Nullable HomeContentBean.HomeContentData content);
    @Nullable
    public HomeContentBean.HomeContentData getContent() {
        // Returns whatever was last set, including null.
        return mContent;
    }

    @NonNull
    public static ItemFragmentHomecontentShow23Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the inflated view is added to
        // root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemFragmentHomecontentShow23Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemFragmentHomecontentShow23Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_fragment_homecontent_show23, root, attachToRoot, component);
    }
    @NonNull
    public static ItemFragmentHomecontentShow23Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned view is detached.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ItemFragmentHomecontentShow23Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemFragmentHomecontentShow23Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_fragment_homecontent_show23, null, false, component);
    }
    public static ItemFragmentHomecontentShow23Binding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout rather than inflating a new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemFragmentHomecontentShow23Binding bind(@NonNull View view, @Nullable Object component) {
        return (ItemFragmentHomecontentShow23Binding)bind(component, view, com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show23);
    }
}
