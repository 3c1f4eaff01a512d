/*
 * Abstract binding for one photo-and-title tile layout, holding typed references to its ImageView
 * and TextView. Static factories either inflate that layout or wrap an existing view of it.
 * Overloads without a component delegate with DataBindingUtil.getDefaultComponent() to the
 * deprecated ones. Those pass R.layout.item_fragment_homecontent_show6_item to ViewDataBinding, so
 * the subclass registered for that id builds the instance.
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
 * Binding for one tile of the scrolling show6 row (and of the show8 list): a photo over
 * its title. The root LinearLayout is the click target.
 */
public abstract class ItemFragmentHomecontentShow6ItemBinding extends ViewDataBinding {
    /**
     * The binding never loads an image into this view, so callers set the picture.
     */
    @NonNull
    public final ImageView adapterPhoto;
    /**
     * The binding never writes text here; callers set the title themselves.
     */
    @NonNull
    public final TextView adapterTitle;

    /**
     * The views come in the order of the parameters (by name), not in layout order; the
     * generated implementation casts each slot to the type given here.
     */
    protected ItemFragmentHomecontentShow6ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView adapterPhoto, TextView adapterTitle) {
        // The views are assigned right after super, so the fields are set before the subclass
        // constructor's invalidateAll requests a pass.
        super(_bindingComponent, _root, _localFieldCount);
        this.adapterPhoto = adapterPhoto;
        this.adapterTitle = adapterTitle;
    }

    @NonNull
    public static ItemFragmentHomecontentShow6ItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the view is added to root, yet the returned binding still
        // holds the tile's own views.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow6ItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemFragmentHomecontentShow6ItemBinding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show6_item, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow6ItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow6ItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the three-argument form with no parent and no attach.
        return ViewDataBinding.<ItemFragmentHomecontentShow6ItemBinding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show6_item, null, false, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow6ItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow6ItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of making a new one. The cast is
        // to this abstract type, whichever subclass the library returns for the id.
        return (ItemFragmentHomecontentShow6ItemBinding)bind(component, view, R.layout.item_fragment_homecontent_show6_item);
    }
}
