/*
 * Holds typed references to the image view and the LinearLayout root of the
 * item_fragment_homecontent_show20 layout, together with the HomeContentData shown there.
 * Instances come from an inflate overload, which inflates that layout, or from bind on a view that
 * is already inflated. The concrete subclass implements setContent and sets the image from the
 * content's cover.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.bean.HomeContentBean;

public abstract class ItemFragmentHomecontentShow20Binding extends ViewDataBinding {
    @NonNull
    public final ImageView adapterAdImage;
    @NonNull
    public final LinearLayout rootView;

    @Bindable
    protected HomeContentBean.HomeContentData mContent;

    /**
     * The first three arguments go to ViewDataBinding. The concrete class passes 1 watched local
     * field, for the content.
     */
    protected ItemFragmentHomecontentShow20Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView adapterAdImage, LinearLayout rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adapterAdImage = adapterAdImage;
        this.rootView = rootView;
    }

    /**
     * The implementation watches the new object for change notices and schedules a rebind. With
     * null content the image helper receives a null cover.
     */
    public abstract void setContent(@Nullable HomeContentBean.HomeContentData content);

    @Nullable
    public HomeContentBean.HomeContentData getContent() {
        return mContent;
    }

    @NonNull
    public static ItemFragmentHomecontentShow20Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow20Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which XML is inflated and which binding class is returned.
        return ViewDataBinding.<ItemFragmentHomecontentShow20Binding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show20, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow20Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow20Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false yields a detached view, whose XML layout
        // parameters apply once it is added to a parent.
        return ViewDataBinding.<ItemFragmentHomecontentShow20Binding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show20, null, false, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow20Binding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, instead of inflating again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow20Binding bind(@NonNull View view, @Nullable Object component) {
        return (ItemFragmentHomecontentShow20Binding)bind(component, view, R.layout.item_fragment_homecontent_show20);
    }
}
