/*
 * Advances a ViewPager to its next page every 3 seconds and wraps back to the first page. The
 * adThread runnable posts a message to the internal handler and reschedules itself. handleMessage
 * then moves the page. Setting an adapter or attaching to a window restarts the loop, touches
 * pause it, and detaching stops it.
 */
package com.sj33333.longjiang.easy.pageindicator;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SingerViewPager extends ViewPager {

    private Context context;



    private Handler adClickHandler; //控制外部的

    public void setHandler(Handler handler){
        adClickHandler = handler;
    }

    //自己的线程与消息通道
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Skips when there is no adapter or no page. With 4 pages and page 3 showing, next is
            // 4, which wraps to 0.
            if(SingerViewPager.this.getAdapter() != null && SingerViewPager.this.getAdapter().getCount() != 0){
                int next = SingerViewPager.this.getCurrentItem() + 1;
                if(next >= SingerViewPager.this.getAdapter().getCount()){
                    next = 0;
                }
                SingerViewPager.this.setCurrentItem(next);
            }

        }
    };




    /**
     * Reposts itself every time it runs, so one post keeps the loop going until removeCallbacks is
     * called.
     */
    Runnable adThread = new Runnable() {
        public void run() {
            handler.sendEmptyMessage(1);
            handler.postDelayed(this, 3000);
        }
    };

    //构造过程
    public SingerViewPager(Context context) {
        super(context);
    }

    //构造过程
    public SingerViewPager(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
    }

    //设置ViewPager的Adapter,与ViewPager联系在一起
    public void setAdapter(PagerAdapter adapter){
        super.setAdapter(adapter);
        // Removing first keeps repeated setAdapter calls from running several loops at once.
        handler.removeCallbacks(adThread);
        handler.postDelayed(adThread, 3000);
    }

    //实现ViewPager的onTouchEvent方法
    public boolean onTouchEvent(MotionEvent event){
        // Any other touch action stops the loop, and lifting the finger or a cancelled gesture
        // starts it again after 3 seconds.
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            handler.postDelayed(adThread, 3000);
        }else
        {
            handler.removeCallbacks(adThread);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when an adapter is set, because the loop needs pages to move through.
        if(getAdapter() != null){
            handler.removeCallbacks(adThread);
            handler.postDelayed(adThread, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so it does not keep changing pages while the view is off screen.
        handler.removeCallbacks(adThread);
        super.onDetachedFromWindow();
    }



}
