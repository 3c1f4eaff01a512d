/*
 * Gives typed access to the views of the fragment_opinion_find layout and to the HeaderBtn
 * variable headerdata that the layout reads. The static inflate and bind methods hand the layout
 * id to the data binding library, which creates the concrete subclass. That subclass fills the
 * view fields through the constructor and implements setHeaderdata so header changes reach the
 * views. The shorter overloads pass the default binding component. Inflating without a parent is
 * the same as a null root with attachToRoot false.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.bean.HeaderBtn;

public abstract class FragmentOpinionFindBinding extends ViewDataBinding {
    public final RelativeLayout fragmentHomeHolder;
    public final LinearLayout fragmentOfHolder;
    public final TextView headerTitle;
    public final ConstraintLayout layoutTopmenu;
    public final LinearLayout llBack;
    public final TextView tvRighttitle;
    public final TextView tvUpdata;
    /**
     * Holds the current header object. Only the concrete setter writes it and getHeaderdata only
     * reads it, so it stays null until setHeaderdata is called.
     */
    @Bindable
    protected HeaderBtn mHeaderdata;

    /**
     * _localFieldCount is the number of observable slots the subclass listens on. Each view
     * argument becomes a final field that stays fixed for the life of the binding.
     */
    protected FragmentOpinionFindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout fragmentHomeHolder, LinearLayout fragmentOfHolder, TextView headerTitle
        , ConstraintLayout layoutTopmenu, LinearLayout llBack, TextView tvRighttitle
        , TextView tvUpdata) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentHomeHolder = fragmentHomeHolder;
        this.fragmentOfHolder = fragmentOfHolder;
        this.headerTitle = headerTitle;
        this.layoutTopmenu = layoutTopmenu;
        this.llBack = llBack;
        this.tvRighttitle = tvRighttitle;
        this.tvUpdata = tvUpdata;
    }

    public abstract void setHeaderdata(HeaderBtn headerdata);

    public HeaderBtn getHeaderdata() {
        return mHeaderdata;
    }

    public static FragmentOpinionFindBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOpinionFindBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates R.layout.fragment_opinion_find and returns the binding the
        // library builds for it, attached to root only when attachToRoot is true.
        return ViewDataBinding.<FragmentOpinionFindBinding>inflateInternal(inflater, R.layout.fragment_opinion_find, root, attachToRoot, component);
    }

    public static FragmentOpinionFindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOpinionFindBinding inflate(LayoutInflater inflater,
        Object component) {
        return ViewDataBinding.<FragmentOpinionFindBinding>inflateInternal(inflater, R.layout.fragment_opinion_find, null, false, component);
    }

    public static FragmentOpinionFindBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOpinionFindBinding bind(View view, Object component) {
        // The cast holds only when the view was inflated from fragment_opinion_find, because bind
        // picks the binding class by that layout id.
        return (FragmentOpinionFindBinding)bind(component, view, R.layout.fragment_opinion_find);
    }
}
