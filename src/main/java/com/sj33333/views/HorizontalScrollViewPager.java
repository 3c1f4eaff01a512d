/*
 * ViewPager that, for touches more than a margin in from its left edge, asks its parent not to
 * intercept, so an enclosing scrollable does not steal page swipes; touches within the margin stay
 * open to the parent. ACTION_CANCEL re-enables parent interception, and all paging behaviour comes
 * from ViewPager unchanged.
 */
package com.sj33333.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sj33333.longjiang.easy.common.Common;

public class HorizontalScrollViewPager extends ViewPager {

    /**
     * Overwritten in both constructors with Common.dip2px(context, 50), so the 150 never applies
     * to instances built through them.
     */
    int margin = 150;

    public HorizontalScrollViewPager(Context context) {
        super(context);
        margin = Common.dip2px(context,50);
    }

    public HorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = Common.dip2px(context,50);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        float fdownx = ev.getX();
        float fdowny = ev.getY();

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                if(fdownx>margin){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_MOVE:


                // Checked again on every move with that move's x, so a drag that wanders into the
                // left margin stops renewing the request.
                if(fdownx>margin){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;

            case MotionEvent.ACTION_UP:
                break;

            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
