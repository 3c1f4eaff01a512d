/*
 * Abstract binding for a favourite-article row, holding typed references to the time, title and
 * root views plus a MyNewsBean variable. setData is implemented by the subclass, which stores the
 * bean, flags it and schedules a pass. getData returns whatever was last stored, or null before
 * any setData. Static factories inflate or wrap R.layout.item_mynew, filling in the default
 * component where none is given.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.bean.MyNewsBean;

/**
 * Binding for the item_mynew layout: one favourite article, its title and time in a LinearLayout
 * root that takes the row click.
 */
public abstract class ItemMynewBinding extends ViewDataBinding {
    @NonNull
    public final TextView mynewTime;
    @NonNull
    public final TextView mynewTitle;
    @NonNull
    public final LinearLayout rootView;

    @Bindable
    protected MyNewsBean mData;

    /**
     * The parameter order is time, title, root, which differs from the view tree; the subclass
     * passes slots 2, 1, 0.
     */
    protected ItemMynewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView mynewTime, TextView mynewTitle, LinearLayout rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mynewTime = mynewTime;
        this.mynewTitle = mynewTitle;
        this.rootView = rootView;
    }

    /**
     * The implementation stores the bean, marks it dirty and requests a rebind. Passing null sends
     * null text to both views on the next pass.
     */
    public abstract void setData(@Nullable MyNewsBean data);

    @Nullable
    public MyNewsBean getData() {
        return mData;
    }

    @NonNull
    public static ItemMynewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the row is added to root; with false, root only lends layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMynewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMynewBinding>inflateInternal(inflater, R.layout.item_mynew, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMynewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMynewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the root element's layout attributes are not applied as layout
        // parameters.
        return ViewDataBinding.<ItemMynewBinding>inflateInternal(inflater, R.layout.item_mynew, null, false, component);
    }

    @NonNull
    public static ItemMynewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMynewBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing item_mynew view, so an already inflated row can get a binding without
        // being inflated again.
        return (ItemMynewBinding)bind(component, view, R.layout.item_mynew);
    }
}
