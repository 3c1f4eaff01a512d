/*
 * Abstract binding for the show6 layout that holds typed references to the scroll view and the row
 * inside it. It also supplies static factories that either inflate that layout or attach to an
 * already inflated view. Every overload without a component passes
 * DataBindingUtil.getDefaultComponent() into the deprecated overload that takes one. That overload
 * calls into ViewDataBinding with the layout id, and the concrete class registered for that id
 * does the view lookup.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sj33333.longjiang.easy.R;

/**
 * Binding for the item_fragment_homecontent_show6 layout: a horizontal scroll view whose
 * llPhotoList row gets one show6_item tile per cover, added by the adapter.
 */
public abstract class ItemFragmentHomecontentShow6Binding extends ViewDataBinding {
    /**
     * The binding only exposes this row, so adding or removing child tiles is left to the caller.
     */
    @NonNull
    public final LinearLayout llPhotoList;
    @NonNull
    public final HorizontalScrollView mScrollView;

    /**
     * The views come in the order of the parameters (by name), not in layout order; the
     * generated implementation casts each slot to the type given here.
     */
    protected ItemFragmentHomecontentShow6Binding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout llPhotoList, HorizontalScrollView mScrollView) {
        // _localFieldCount is the number of observable fields a subclass watches; the
        // implementation in this package passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.llPhotoList = llPhotoList;
        this.mScrollView = mScrollView;
    }

    @NonNull
    public static ItemFragmentHomecontentShow6Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view is added to root; with false, root only supplies layout
        // parameters and the view comes back unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow6Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemFragmentHomecontentShow6Binding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show6, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow6Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow6Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the root element's layout attributes are not turned into layout
        // parameters until the view is added to some parent.
        return ViewDataBinding.<ItemFragmentHomecontentShow6Binding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show6, null, false, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow6Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow6Binding bind(@NonNull View view, @Nullable Object component) {
        // The library looks up the binding type for this layout id and wraps the given view; the
        // cast back to this type follows from that id.
        return (ItemFragmentHomecontentShow6Binding)bind(component, view, R.layout.item_fragment_homecontent_show6);
    }
}
