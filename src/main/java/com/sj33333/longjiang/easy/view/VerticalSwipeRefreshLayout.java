/*
 * A SwipeRefreshLayout that only forwards the two standard view constructors and adds no behaviour
 * of its own.
 */
package com.sj33333.longjiang.easy.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 网页的下拉刷新：是否已滚到顶由使用者用 setOnChildScrollUpCallback 判断
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    public VerticalSwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from a layout.
     */
    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
