/*
 * Declares handles for an announcement item made of a LinearLayout and a title TextView, plus
 * static entry points that create or wrap it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_fragment_homecontent_show31, and every bind
 * overload ends in the parent's bind with the same layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies both views through the
 * protected constructor.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;

/**
* 功能公告
 */
public abstract class ItemFragmentHomecontentShow31Binding extends ViewDataBinding {

    /**
     * tvAnnouncement holds a LinearLayout, not a TextView, so callers must treat it as a
     * container.
     */
    @NonNull
    public final android.widget.LinearLayout tvAnnouncement;
    @NonNull
    public final TextView tvTitle;

        /**
         * Subclasses pass the LinearLayout first and the title second; the fields are final and
         * set only here.
         */
        protected ItemFragmentHomecontentShow31Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout tvAnnouncement
        , TextView tvTitle
    ) {
        // _localFieldCount tells the parent how many observable objects the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAnnouncement = tvAnnouncement;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemFragmentHomecontentShow31Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new view to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemFragmentHomecontentShow31Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemFragmentHomecontentShow31Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_fragment_homecontent_show31, root, attachToRoot, component);
    }
    @NonNull
    public static ItemFragmentHomecontentShow31Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the returned view.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ItemFragmentHomecontentShow31Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemFragmentHomecontentShow31Binding) ViewDataBinding.inflateInternal(inflater, R.layout.item_fragment_homecontent_show31, null, false, component);
    }
    public static ItemFragmentHomecontentShow31Binding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout rather than creating a new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemFragmentHomecontentShow31Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds when view came from item_fragment_homecontent_show31.
        return (ItemFragmentHomecontentShow31Binding)bind(component, view, com.sj33333.longjiang.easy.R.layout.item_fragment_homecontent_show31);
    }
}
