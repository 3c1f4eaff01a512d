/*
 * Declares the typed view references for a four-tile row and the static ways to obtain one. The
 * inflate overloads inflate item_fragment_homecontent_show5, and the bind overloads wrap a view
 * that is already inflated. Each overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one, and only those
 * overloads reach inflateInternal or the base bind.
 */
package com.sj33333.longjiang.easy.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;

/**
 * Binding for the item_fragment_homecontent_show5 layout: four tiles side by side, each a block
 * (rootViewN, the click target) holding a photo and a title. No bindable variable: the
 * adapter fills the views itself.
 */
public abstract class ItemFragmentHomecontentShow5Binding extends ViewDataBinding {
    /**
     * Fields that share a number belong to the same tile, whose block is the rootView with that
     * number.
     */
    @NonNull
    public final ImageView adapterPhoto1;
    @NonNull
    public final ImageView adapterPhoto2;
    @NonNull
    public final ImageView adapterPhoto3;
    @NonNull
    public final ImageView adapterPhoto4;
    @NonNull
    public final TextView adapterTitle1;
    @NonNull
    public final TextView adapterTitle2;
    @NonNull
    public final TextView adapterTitle3;
    @NonNull
    public final TextView adapterTitle4;
    @NonNull
    public final LinearLayout rootView1;
    @NonNull
    public final LinearLayout rootView2;
    @NonNull
    public final LinearLayout rootView3;
    @NonNull
    public final LinearLayout rootView4;

    /**
     * The views come in the order of the parameters (by name), not in layout order; the
     * generated implementation casts each slot to the type given here.
     */
    protected ItemFragmentHomecontentShow5Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView adapterPhoto1, ImageView adapterPhoto2, ImageView adapterPhoto3,
        ImageView adapterPhoto4, TextView adapterTitle1, TextView adapterTitle2,
        TextView adapterTitle3, TextView adapterTitle4, LinearLayout rootView1,
        LinearLayout rootView2, LinearLayout rootView3, LinearLayout rootView4) {
        // _localFieldCount is the number of observed fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.adapterPhoto1 = adapterPhoto1;
        this.adapterPhoto2 = adapterPhoto2;
        this.adapterPhoto3 = adapterPhoto3;
        this.adapterPhoto4 = adapterPhoto4;
        this.adapterTitle1 = adapterTitle1;
        this.adapterTitle2 = adapterTitle2;
        this.adapterTitle3 = adapterTitle3;
        this.adapterTitle4 = adapterTitle4;
        this.rootView1 = rootView1;
        this.rootView2 = rootView2;
        this.rootView3 = rootView3;
        this.rootView4 = rootView4;
    }

    /**
     * root supplies the layout parameters, and an attachToRoot of true also adds the row to root,
     * as with LayoutInflater.
     */
    @NonNull
    public static ItemFragmentHomecontentShow5Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow5Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both component overloads inflate the same layout id and differ only in the parent and
        // attach arguments.
        return ViewDataBinding.<ItemFragmentHomecontentShow5Binding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show5, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the layout_ attributes on the row's root
     * are not turned into layout parameters until the row is added to a parent.
     */
    @NonNull
    public static ItemFragmentHomecontentShow5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow5Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemFragmentHomecontentShow5Binding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show5, null, false, component);
    }

    /**
     * view must be the root of an inflated item_fragment_homecontent_show5 layout.
     */
    @NonNull
    public static ItemFragmentHomecontentShow5Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow5Binding bind(@NonNull View view, @Nullable Object component) {
        // Binding with this layout id yields the binding for that layout, which the cast narrows
        // to this class.
        return (ItemFragmentHomecontentShow5Binding)bind(component, view, R.layout.item_fragment_homecontent_show5);
    }
}
