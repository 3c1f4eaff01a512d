/*
 * Abstract binding for a layout holding one RecyclerView, exposed as itemRy, with static inflate
 * and bind factories. Each overload without a component fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload. That overload
 * passes R.layout.item_fragment_homecontent_show8_new to ViewDataBinding.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sj33333.longjiang.easy.R;

/**
 * Binding for the item_fragment_homecontent_show8_new layout: one horizontal RecyclerView
 * that the adapter fills with ShowMode8Adapter.
 */
public abstract class ItemFragmentHomecontentShow8NewBinding extends ViewDataBinding {
    /**
     * The binding sets neither an adapter nor a layout manager; a caller must set both before the
     * list shows any items.
     */
    @NonNull
    public final RecyclerView itemRy;

    /**
     * The views come in the order of the parameters (by name), not in layout order; the
     * generated implementation casts each slot to the type given here.
     */
    protected ItemFragmentHomecontentShow8NewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView itemRy) {
        // The subclass passes a local field count of 0 because it watches no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemRy = itemRy;
    }

    @NonNull
    public static ItemFragmentHomecontentShow8NewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only lends layout parameters; with true, the view is added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow8NewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemFragmentHomecontentShow8NewBinding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show8_new, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow8NewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow8NewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent: layout attributes on the root element are not applied as layout parameters
        // here.
        return ViewDataBinding.<ItemFragmentHomecontentShow8NewBinding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show8_new, null, false, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow8NewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow8NewBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout rather than inflating a new one.
        return (ItemFragmentHomecontentShow8NewBinding)bind(component, view, R.layout.item_fragment_homecontent_show8_new);
    }
}
