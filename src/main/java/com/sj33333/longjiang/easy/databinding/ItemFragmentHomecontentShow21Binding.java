/*
 * Holds typed references to the views of the item_fragment_homecontent_show21 layout: a mark
 * image, three numbered photo and title pairs, a RelativeLayout and three numbered LinearLayouts.
 * It declares no bindable variable, so it has no setContent or getContent. Callers reach the views
 * only through these fields and fill them in code. Instances come from an inflate overload, which
 * inflates that layout, or from bind on a view that is already inflated.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;

public abstract class ItemFragmentHomecontentShow21Binding extends ViewDataBinding {
    @NonNull
    public final ImageView adapterMark;
    @NonNull
    public final ImageView adapterPhoto1;
    @NonNull
    public final ImageView adapterPhoto2;
    @NonNull
    public final ImageView adapterPhoto3;
    @NonNull
    public final TextView adapterTitle1;
    @NonNull
    public final TextView adapterTitle2;
    @NonNull
    public final TextView adapterTitle3;
    /**
     * A RelativeLayout, unlike the three numbered roots below, which are LinearLayouts.
     */
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final LinearLayout rootView1;
    @NonNull
    public final LinearLayout rootView2;
    @NonNull
    public final LinearLayout rootView3;

    /**
     * All eleven views are stored as given. _localFieldCount and the first two arguments go
     * unchanged to ViewDataBinding.
     */
    protected ItemFragmentHomecontentShow21Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView adapterMark, ImageView adapterPhoto1, ImageView adapterPhoto2, ImageView adapterPhoto3,
        TextView adapterTitle1, TextView adapterTitle2, TextView adapterTitle3, RelativeLayout rootView,
        LinearLayout rootView1, LinearLayout rootView2, LinearLayout rootView3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adapterMark = adapterMark;
        this.adapterPhoto1 = adapterPhoto1;
        this.adapterPhoto2 = adapterPhoto2;
        this.adapterPhoto3 = adapterPhoto3;
        this.adapterTitle1 = adapterTitle1;
        this.adapterTitle2 = adapterTitle2;
        this.adapterTitle3 = adapterTitle3;
        this.rootView = rootView;
        this.rootView1 = rootView1;
        this.rootView2 = rootView2;
        this.rootView3 = rootView3;
    }

    @NonNull
    public static ItemFragmentHomecontentShow21Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one has been installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow21Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects both the XML to inflate and the binding class returned for it.
        return ViewDataBinding.<ItemFragmentHomecontentShow21Binding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show21, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow21Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow21Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached view. Its XML layout parameters
        // apply only after the caller adds it to a parent.
        return ViewDataBinding.<ItemFragmentHomecontentShow21Binding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show21, null, false, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow21Binding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one. The
        // caller then sets each view through its field.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow21Binding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed in lets the lookup build the binding class that matches this
        // layout, so the cast holds.
        return (ItemFragmentHomecontentShow21Binding)bind(component, view, R.layout.item_fragment_homecontent_show21);
    }
}
