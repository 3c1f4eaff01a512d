package com.sj33333.longjiang.easy.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.bean.UserShow;

/**
 * Binding for the item_ucenter layout: one profile row, its label and its current value.
 */
public abstract class ItemUcenterBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtName;
    @NonNull
    public final TextView txtOther;

    /**
     * Set only through the subclass setUser, which also observes the bean. It is null until then.
     */
    @Bindable
    protected UserShow.UserShowBean mUser;

    protected ItemUcenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView txtName, TextView txtOther) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtName = txtName;
        this.txtOther = txtOther;
    }

    /**
     * Implemented in ItemUcenterBindingImpl. Passing null empties both texts on the next pass.
     */
    public abstract void setUser(@Nullable UserShow.UserShowBean user);

    /**
     * Returns what was last passed to setUser, or null.
     */
    @Nullable
    public UserShow.UserShowBean getUser() {
        return mUser;
    }

    @NonNull
    public static ItemUcenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUcenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root at once.
        return ViewDataBinding.<ItemUcenterBinding>inflateInternal(inflater, R.layout.item_ucenter, root, attachToRoot, component);
    }

    @NonNull
    public static ItemUcenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUcenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemUcenterBinding>inflateInternal(inflater, R.layout.item_ucenter, null, false, component);
    }

    @NonNull
    public static ItemUcenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUcenterBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_ucenter layout.
        return (ItemUcenterBinding)bind(component, view, R.layout.item_ucenter);
    }
}
