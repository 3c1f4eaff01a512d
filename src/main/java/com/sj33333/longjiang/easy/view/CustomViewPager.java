/*
 * A ViewPager view that only forwards the two standard view constructors and inherits all paging
 * and touch handling from HorizontalScrollViewPager.
 */
package com.sj33333.longjiang.easy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页底部标签的 ViewPager（MainActivity 的 vp_main）：即 HorizontalScrollViewPager，
 * 用 setScanScroll(false) 关掉左右滑动，只由底部标签切换
 */
public class CustomViewPager extends HorizontalScrollViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from a layout.
     */
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
