/*
 * A ViewPager whose touch handling swallows IllegalArgumentException from the superclass. In that
 * case it reports the event as unhandled instead of crashing.
 */
package com.sj33333.longjiang.easy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放缩放图片（PhotoView）的 ViewPager：多指缩放时 ViewPager 会因指针下标越界抛
 * IllegalArgumentException，这里吞掉它，让这次触摸不翻页
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // When the exception is caught, returning false drops this event for the pager, so no
            // page turn starts from it.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // Returning false here means the pager does not intercept, and the event stays with
            // the child view.
            return false;
        }
    }
}
