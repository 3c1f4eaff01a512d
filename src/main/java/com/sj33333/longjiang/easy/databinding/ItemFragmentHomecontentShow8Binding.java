/*
 * Abstract binding for the item_fragment_homecontent_show8 photo-over-title layout, giving typed
 * access to its ImageView and TextView plus static factories. Each factory without a component
 * supplies DataBindingUtil.getDefaultComponent() and calls the deprecated overload. That overload
 * hands R.layout.item_fragment_homecontent_show8 to ViewDataBinding, and the concrete type built
 * is the one mapped to that id.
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
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;

/**
 * Binding for the older item_fragment_homecontent_show8 layout, a single photo over its title
 * (show mode 8 now uses show8_new). It is only registered in the mapper.
 */
public abstract class ItemFragmentHomecontentShow8Binding extends ViewDataBinding {
    /**
     * The view fields are final and set once in the constructor, so a binding always refers to the
     * views of the tree it was built from.
     */
    @NonNull
    public final ImageView adapterPhoto;
    @NonNull
    public final TextView adapterTitle;

    /**
     * The views come in the order of the parameters (by name), not in layout order; the
     * generated implementation casts each slot to the type given here.
     */
    protected ItemFragmentHomecontentShow8Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView adapterPhoto, TextView adapterTitle) {
        // The subclass calls this with _localFieldCount 0, since it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.adapterPhoto = adapterPhoto;
        this.adapterTitle = adapterTitle;
    }

    @NonNull
    public static ItemFragmentHomecontentShow8Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false and a non-null root, root only supplies layout parameters and
        // the view is returned unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow8Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemFragmentHomecontentShow8Binding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show8, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow8Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow8Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the root element's layout attributes are not turned into layout
        // parameters until the view is added somewhere.
        return ViewDataBinding.<ItemFragmentHomecontentShow8Binding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show8, null, false, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow8Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow8Binding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view of this layout; the cast relies on the library returning the
        // binding type registered for this id.
        return (ItemFragmentHomecontentShow8Binding)bind(component, view, R.layout.item_fragment_homecontent_show8);
    }
}
