/*
 * A ViewPager that advances to the next page on its own on a repeating timer and wraps to page 0
 * after the last page. adThread is the loop: it posts a message that moves the page, then reposts
 * itself after delayTime. Touching the pager stops the loop, and lifting the finger starts it
 * again. Each page change and each new adapter sends an empty message with code -1 to
 * changeTextHanlder, if one is set.
 */
package com.sj33333.longjiang.easy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的广告 ViewPager
 */
public class AdViewPager extends ViewPager {

    private Context context;

    public AdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdViewPager(Context context) {
        super(context);
    }

    private Handler adClickHandler;

    public void setHandler(Handler handler) {
        this.adClickHandler = handler;
    }

    protected Handler changeTextHanlder;

    public void setChangeTextHandler(Handler handler) {
        this.changeTextHanlder = handler;
    }

    @Override
    public void setAdapter(PagerAdapter arg0) {
        super.setAdapter(arg0);
        if (changeTextHanlder != null) {
            changeTextHanlder.sendEmptyMessage(-1);
        }

    }

    protected int delayTime = 5000;//循环时间(毫秒)
    /**
     * Runs on the thread that built the view. It does nothing when there is no adapter or the
     * adapter has no pages. With 3 pages the order is 0→1→2→0.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (AdViewPager.this.getAdapter() != null && AdViewPager.this.getAdapter().getCount() != 0) {
                int nextItem = getCurrentItem() + 1;
                if (nextItem >= AdViewPager.this.getAdapter().getCount()) {
                    nextItem = 0;
                }
                AdViewPager.this.setCurrentItem(nextItem, true);
                if (changeTextHanlder != null) {
                    changeTextHanlder.sendEmptyMessage(-1);
                }
            }
        }

        ;
    };

    Runnable adThread = new Runnable() {

        @Override
        public void run() {
            // Removing pending callbacks before reposting keeps only one copy of the loop queued
            // at a time.
            handler.sendEmptyMessage(1);
            stopAutoPlay();
            handler.postDelayed(this, delayTime);
        }
    };

    public void stopAutoPlay() {
        handler.removeCallbacks(adThread);
    }

    /**
     * 设置 循环时间
     */
    public void setdelayTime(int second) {
        // Takes seconds, not milliseconds. setdelayTime(3) gives 3000 ms, and 0 gives 0, which
        // turns auto play off in startAutoPlay.
        delayTime = second * 1000;
    }


    public void startAutoPlay() {

        if (adThread != null) {
            handler.removeCallbacks(adThread);
        }
        // Any delay below one second, including 0 or a negative value, leaves auto play stopped.
        if (delayTime < 1000) {
            return;
        }
        handler.postDelayed(adThread, delayTime);
    }

    public void startAutoPlay(int second) {
        setdelayTime(second);
        startAutoPlay();
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // Every other action, down or move, pauses the loop. On release the full delay starts
        // again.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {//adViewPager 触摸事件
            startAutoPlay();
        } else {
            stopAutoPlay();
        }

        return super.onTouchEvent(event);
    }

}
