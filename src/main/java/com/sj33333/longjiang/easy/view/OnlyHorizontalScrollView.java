/*
 * A HorizontalScrollView that decides the direction of each gesture from its first movement of
 * more than 5 px. On down it asks its ancestors not to intercept. If the first clear movement is
 * vertical it lets them intercept again, so a vertical swipe can reach the parent, while a
 * horizontal one stays here. After the direction is set, move events are still passed to
 * HorizontalScrollView but reported as not handled. The two touch overrides only log and defer to
 * super.
 */
package com.sj33333.longjiang.easy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class OnlyHorizontalScrollView extends HorizontalScrollView {
    public OnlyHorizontalScrollView(Context context) {
        super(context);

    }

    public OnlyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * direction is 0 while undecided, 1 for horizontal and 2 for vertical. abc is 1 until the
     * direction has been chosen for the current gesture.
     */
    private int direction = 0;
    private int abc = 1;
    private float mLastMotionY;
    private float mLastMotionX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.e("test09", "dispatchTouchEvent " + ev.getAction());
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On a ViewGroup this request also travels up the parent chain, so no ancestor
                // intercepts at the start of a gesture.
                this.requestDisallowInterceptTouchEvent(true);
                direction = 0;
                abc = 1;
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:

                final float xDiff = Math.abs(x - mLastMotionX);
                final float yDiff = Math.abs(y - mLastMotionY);
                if (abc == 1) {
                    // Decided once per gesture. Moving 8 px across and 3 px down counts as
                    // horizontal, and 3 across and 8 down counts as vertical.
                    if (xDiff > 5 || yDiff > 5) {
                        abc = 0;
                        if (xDiff > yDiff) {
                            //横向滚动
                            direction = 1;
                            Log.e("test09", "横向滚动");
                        } else {
                            //纵向滚动
                            direction = 2;
                            Log.e("test09", "纵向滚动");
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                        }

                    }
                }
                // From here on the scroll view still gets every move, but the caller sees false.
                if (direction != 0) {
                    super.dispatchTouchEvent(ev);
                    return false;
                }

                break;
            case MotionEvent.ACTION_UP:
                // On finger up both this view and its parent block interception again until the
                // next gesture starts.
                this.requestDisallowInterceptTouchEvent(true);
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e("test09", "onInterceptTouchEvent " + ev.getAction());
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.e("test09", "onTouchEvent " + ev.getAction());
        return super.onTouchEvent(ev);
    }

}
