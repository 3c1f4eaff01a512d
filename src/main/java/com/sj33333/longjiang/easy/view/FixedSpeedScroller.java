/*
 * A Scroller that ignores the duration callers ask for and runs every scroll for its own
 * mDuration. This gives paging a fixed, slower speed.
 */
package com.sj33333.longjiang.easy.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager 的翻页 Scroller（CommonUtil.controlViewPagerSpeed 反射装入）：每次翻页都用 mDuration 毫秒
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * Given in milliseconds. A new value from setmDuration applies only to scrolls started
     * afterwards.
     */
    private int mDuration = 1500;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument from the ViewPager is dropped on purpose in favour of mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The overload without a duration would otherwise use the Scroller default, so it is also
        // forced to mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setmDuration(int time) {
        mDuration = time;
    }
}
