/*
 * Declares view handles for a content item with a cover image, a title, a corner mark and a root
 * RelativeLayout, together with the bindable content object that fills them. Callers pass a
 * HomeContentBean.HomeContentData to setContent, which the subclass implements to store mContent
 * and schedule a rebind. getContent returns that stored value. Every inflate and bind overload
 * resolves to R.layout.item_fragment_homecontent_show2_jpg, and the overloads without a component
 * use DataBindingUtil.getDefaultComponent().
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
* 通用 文字图片 广告
 */
public abstract class ItemFragmentHomecontentShow2JpgBinding extends ViewDataBinding {

    /**
     * Marked bindable so the content property can be announced on change; it is null until
     * setContent is first called.
     */
    @Bindable
    protected HomeContentBean.HomeContentData mContent;
    /**
     * Receives the cover picture chosen from content in the subclass's binding pass.
     */
    @NonNull
    public final android.widget.ImageView adapterAdImage;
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
         * Subclasses pass the views in the order image, title, mark, root, which matches the field
         * order here.
         */
        protected ItemFragmentHomecontentShow2JpgBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView adapterAdImage
        , android.widget.TextView adapterAdTitle
        , android.widget.ImageView adapterMark
        , RelativeLayout rootView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adapterAdImage = adapterAdImage;
        this.adapterAdTitle = adapterAdTitle;
        this.adapterMark = adapterMark;
        this.rootView = rootView;
    }

    /**
     * Implementations must assign mContent and request a rebind, because getContent and the
     * binding pass read only that field.
     */
    public abstract void setContent(@Nullable HomeContentBean.HomeContentData content);
    @Nullable
    public HomeContentBean.HomeContentData getContent() {
        // Returns the last value set, or null if none was.
        return mContent;
    }

    @NonNull
    public static ItemFragmentHomecontentShow2JpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new view to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemFragmentHomecontentShow2JpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemFragmentHomecontentShow2JpgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_fragment_homecontent_show2_jpg, root, attachToRoot, component);
    }
    @NonNull
    public static ItemFragmentHomecontentShow2JpgBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the returned view.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ItemFragmentHomecontentShow2JpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemFragmentHomecontentShow2JpgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_fragment_homecontent_show2_jpg, null, false, component);
    }
    public static ItemFragmentHomecontentShow2JpgBinding bind(@NonNull View view) {
        // Wraps an existing view of this layout instead of inflating a new tree.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemFragmentHomecontentShow2JpgBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds when view came from item_fragment_homecontent_show2_jpg.
        return (ItemFragmentHomecontentShow2JpgBinding)bind(component, view, com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show2_jpg);
    }
}
