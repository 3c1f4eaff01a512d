/*
 * Holds typed references to the views of the item_fragment_homecontent_show0 layout, together with
 * the HomeContentData object shown in them. Callers get an instance from an inflate overload,
 * which inflates that layout, or from bind, which wraps a view that is already inflated. Both
 * paths return the concrete subclass, which implements setContent and copies content fields into
 * the views. getContent returns whatever setContent last stored, or null before any call.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.bean.HomeContentBean;

public abstract class ItemFragmentHomecontentShow0Binding extends ViewDataBinding {
    @NonNull
    public final ImageView adapterMark;
    @NonNull
    public final TextView adapterMessageCount;
    @NonNull
    public final ImageView adapterNewsImage;
    @NonNull
    public final TextView adapterNewsTitle;
    @NonNull
    public final TextView adapterTime;
    @NonNull
    public final RelativeLayout rootView;

    @Bindable
    protected HomeContentBean.HomeContentData mContent;

    /**
     * The first three arguments go unchanged to ViewDataBinding. _localFieldCount is the number of
     * observable objects the subclass watches; the concrete class passes 1, for the content
     * object.
     */
    protected ItemFragmentHomecontentShow0Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView adapterMark, TextView adapterMessageCount, ImageView adapterNewsImage, TextView adapterNewsTitle,
        TextView adapterTime, RelativeLayout rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adapterMark = adapterMark;
        this.adapterMessageCount = adapterMessageCount;
        this.adapterNewsImage = adapterNewsImage;
        this.adapterNewsTitle = adapterNewsTitle;
        this.adapterTime = adapterTime;
        this.rootView = rootView;
    }

    /**
     * The implementation registers for change notices on the passed object, stores it and
     * schedules a rebind. Null is accepted: the views then get null text, label id 0 and read
     * false.
     */
    public abstract void setContent(@Nullable HomeContentBean.HomeContentData content);

    @Nullable
    public HomeContentBean.HomeContentData getContent() {
        return mContent;
    }

    @NonNull
    public static ItemFragmentHomecontentShow0Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component held by DataBindingUtil, which is null unless one has been
        // installed there.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow0Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which XML is inflated. The cast to this type holds because the
        // binding created for that id is this class's subclass.
        return ViewDataBinding.<ItemFragmentHomecontentShow0Binding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show0, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow0Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow0Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflating with a null parent and attachToRoot false leaves the new view unattached. The
        // XML's root layout parameters take effect only once the caller adds the view to a parent.
        return ViewDataBinding.<ItemFragmentHomecontentShow0Binding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show0, null, false, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow0Binding bind(@NonNull View view) {
        // Wraps a view that is already inflated from this layout, instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow0Binding bind(@NonNull View view, @Nullable Object component) {
        return (ItemFragmentHomecontentShow0Binding)bind(component, view, R.layout.item_fragment_homecontent_show0);
    }
}
