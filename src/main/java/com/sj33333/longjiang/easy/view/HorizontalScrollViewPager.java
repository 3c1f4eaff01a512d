/*
 * A ViewPager whose paging can be turned off with setScanScroll. On finger up it takes over the
 * gesture only when the vertical travel falls in a middle band. Passing false to setScanScroll
 * makes both touch handling and interception return false.
 */
package com.sj33333.longjiang.easy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.sj33333.longjiang.easy.Util.CommonUtil;

public class HorizontalScrollViewPager extends ViewPager {

    float downX;
    float downY;
    int margin=150;
     public HorizontalScrollViewPager(Context context) {
        super(context);
        margin = CommonUtil.dip2px(context,50);
    }

    public HorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = CommonUtil.dip2px(context,50);
        // Only this constructor sets slop. A pager built with the one-argument constructor keeps
        // slop at 0.
        slop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent arg0) {

        return isCanScroll&&super.onTouchEvent(arg0);
    };
    int slop;
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN://监听当前手指在Y轴的方向
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                float upY = ev.getY();
                // Vertical travel of 60 px or more, or at most slop, is left to the children. With
                // slop 16 a travel of 30 px is intercepted. Down and move events still reach
                // ViewPager's own interception below.
                if(Math.abs(upY-downY)>=60) return false;
                else if(Math.abs(upY-downY)<=slop) return false;
                return true;

        }
        return isCanScroll&&super.onInterceptTouchEvent(ev);
    }

    private boolean isCanScroll=true;
    public void setScanScroll(boolean isCan){
        isCanScroll = isCan;
    }
}
