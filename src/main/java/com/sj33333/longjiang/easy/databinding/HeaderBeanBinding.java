/*
 * Gives typed access to the four views of the header_bean layout, which declares no binding
 * variables. The static inflate and bind methods pass the layout id to the data binding library,
 * which creates the concrete subclass. The shorter overloads supply the default binding component.
 * Inflating without a parent uses a null root and attachToRoot false.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;

public abstract class HeaderBeanBinding extends ViewDataBinding {
    public final TextView headerTitle;
    public final ConstraintLayout layoutTopmenu;
    public final LinearLayout llBack;
    public final TextView tvRighttitle;
    /**
     * Each view argument is kept in a final field, so callers reach the title, top-menu container,
     * back area and right title without looking them up.
     */
    protected HeaderBeanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView headerTitle, ConstraintLayout layoutTopmenu, LinearLayout llBack
        , TextView tvRighttitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerTitle = headerTitle;
        this.layoutTopmenu = layoutTopmenu;
        this.llBack = llBack;
        this.tvRighttitle = tvRighttitle;
    }
    public static HeaderBeanBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HeaderBeanBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<HeaderBeanBinding>inflateInternal(inflater, R.layout.header_bean, root, attachToRoot, component);
    }
    public static HeaderBeanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HeaderBeanBinding inflate(LayoutInflater inflater,
        Object component) {
        // With a null root and attachToRoot false, the inflated view is returned unattached for
        // the caller to place.
        return ViewDataBinding.<HeaderBeanBinding>inflateInternal(inflater, R.layout.header_bean, null, false, component);
    }
    public static HeaderBeanBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HeaderBeanBinding bind(View view, Object component) {
        // The cast holds only when the view came from the header_bean layout.
        return (HeaderBeanBinding)bind(component, view, R.layout.header_bean);
    }
}
