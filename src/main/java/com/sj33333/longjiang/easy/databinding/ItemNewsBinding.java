/*
 * Abstract binding for a news row layout, holding typed references to its image, title and time
 * views. Static factories inflate it into a parent or wrap an existing view. The factories without
 * a component pass DataBindingUtil.getDefaultComponent() on to the deprecated ones, which give
 * R.layout.item_news to ViewDataBinding.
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
 * 通知公告列表的一行（item_news）：标题、时间、封面图，没有绑定变量
 */
public abstract class ItemNewsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView adapterNewsImage;
    @NonNull
    public final TextView adapterNewsTitle;
    @NonNull
    public final TextView adapterTime;

    /**
     * The parameters come as image, title, time, so a subclass must pass its slots in that order.
     */
    protected ItemNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView adapterNewsImage, TextView adapterNewsTitle, TextView adapterTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adapterNewsImage = adapterNewsImage;
        this.adapterNewsTitle = adapterNewsTitle;
        this.adapterTime = adapterTime;
    }

    @NonNull
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // There is no inflate(LayoutInflater) overload here, so callers give a parent (or null)
        // along with attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<ItemNewsBinding>inflateInternal(inflater, R.layout.item_news, root, attachToRoot, component);
    }

    @NonNull
    public static ItemNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNewsBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing item_news view instead of inflating a new one; the cast follows from
        // the layout id.
        return (ItemNewsBinding)bind(component, view, R.layout.item_news);
    }
}
