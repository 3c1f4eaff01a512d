/*
 * Horizontal scroll view that stops its parent from intercepting touch events landing more than a
 * margin from its left edge, so an enclosing scrolling container does not take those gestures
 * over. Events nearer the left edge leave the parent free to claim them, and ACTION_CANCEL gives
 * interception back. Scrolling itself is left to HorizontalScrollView.
 */
package com.sj33333.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.sj33333.longjiang.easy.common.Common;

public class HorizontalScrollHorizontalScrollView extends HorizontalScrollView {

    /**
     * Pixel threshold; 150 is only a default, since both constructors replace it with
     * Common.dip2px(context, 50).
     */
    int margin = 150;

    public HorizontalScrollHorizontalScrollView(Context context) {
        super(context);
        margin = Common.dip2px(context,50);
    }

    public HorizontalScrollHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = Common.dip2px(context,50);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        float fdownx = ev.getX();
        float fdowny = ev.getY();

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // Tested against this event's x in view coordinates: with margin 150, x=200 blocks
                // the parent and x=120 does not.
                if(fdownx>margin){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_MOVE:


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
