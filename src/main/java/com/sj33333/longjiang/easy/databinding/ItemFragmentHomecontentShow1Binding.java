/*
 * Holds typed references to the views of the item_fragment_homecontent_show1 layout, three of
 * which are RoundedImageView instances, together with the HomeContentData shown in them. Instances
 * come from an inflate overload, which inflates that layout, or from bind on a view that is
 * already inflated. Both return the concrete subclass, which implements setContent. Only the mark
 * image and the title are filled from the content by that subclass. The three photos and their
 * LinearLayout are exposed here for callers to fill themselves.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.bean.HomeContentBean;
import com.sj33333.longjiang.easy.view.roundImageView.RoundedImageView;

public abstract class ItemFragmentHomecontentShow1Binding extends ViewDataBinding {
    @NonNull
    public final ImageView adapterMark;
    @NonNull
    public final RoundedImageView adapterPhoto1;
    @NonNull
    public final RoundedImageView adapterPhoto2;
    @NonNull
    public final RoundedImageView adapterPhoto3;
    @NonNull
    public final LinearLayout adapterPhotoLayout;
    @NonNull
    public final TextView adapterPhotoTitle;
    @NonNull
    public final RelativeLayout rootView;

    @Bindable
    protected HomeContentBean.HomeContentData mContent;

    /**
     * _localFieldCount and the first two arguments go unchanged to ViewDataBinding. The concrete
     * class passes 1, for the single watched content object.
     */
    protected ItemFragmentHomecontentShow1Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView adapterMark, RoundedImageView adapterPhoto1, RoundedImageView adapterPhoto2,
        RoundedImageView adapterPhoto3, LinearLayout adapterPhotoLayout, TextView adapterPhotoTitle,
        RelativeLayout rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adapterMark = adapterMark;
        this.adapterPhoto1 = adapterPhoto1;
        this.adapterPhoto2 = adapterPhoto2;
        this.adapterPhoto3 = adapterPhoto3;
        this.adapterPhotoLayout = adapterPhotoLayout;
        this.adapterPhotoTitle = adapterPhotoTitle;
        this.rootView = rootView;
    }

    /**
     * The implementation registers for change notices on the object and schedules a rebind. A null
     * content leaves the title text null and the label id at 0.
     */
    public abstract void setContent(@Nullable HomeContentBean.HomeContentData content);

    @Nullable
    public HomeContentBean.HomeContentData getContent() {
        return mContent;
    }

    @NonNull
    public static ItemFragmentHomecontentShow1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one has been installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects the XML to inflate. The cast holds because that id maps to this
        // class's subclass.
        return ViewDataBinding.<ItemFragmentHomecontentShow1Binding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show1, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passing a null parent and attachToRoot false returns a detached view. The root's XML
        // layout parameters then apply only after the caller adds the view to a parent.
        return ViewDataBinding.<ItemFragmentHomecontentShow1Binding>inflateInternal(inflater, R.layout.item_fragment_homecontent_show1, null, false, component);
    }

    @NonNull
    public static ItemFragmentHomecontentShow1Binding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, without inflating again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemFragmentHomecontentShow1Binding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed in lets the lookup build the binding class that matches this
        // layout.
        return (ItemFragmentHomecontentShow1Binding)bind(component, view, R.layout.item_fragment_homecontent_show1);
    }
}
