/*
 * WebView that asks its parent not to intercept touch events landing more than a margin from its
 * left edge, letting page content handle horizontal drags inside a scrolling parent while the left
 * strip stays available to the parent. ACTION_CANCEL hands interception back; everything else is
 * standard WebView handling.
 */
package com.sj33333.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.sj33333.longjiang.easy.common.Common;

public class HorizontalScrollWebView extends WebView {

    /**
     * Threshold in pixels, reset by both constructors to Common.dip2px(context, 50).
     */
    int margin = 150;

    public HorizontalScrollWebView(Context context) {
        super(context);
        margin = Common.dip2px(context,50);
    }

    public HorizontalScrollWebView(Context context, AttributeSet attrs) {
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
        // The superclass result is returned unchanged, so this override only toggles the parent
        // flag and never consumes or drops events.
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
