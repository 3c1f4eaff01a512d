/*
 * A paging view for nested scrolling. On every touch event it tells its parent whether to stop
 * intercepting, and releases the parent only on UP or CANCEL, then lets AdViewPager handle the
 * event as usual.
 */
package com.sj33333.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.sj33333.views.pageindicator.AdViewPager;

/**
 * 放在 ScrollView 等可滚动父布局里的广告 ViewPager（自动轮播同 AdViewPager）。
 * 手指按下到抬起期间请父布局不要拦截触摸，左右滑动翻页不会被父布局的上下滚动抢走。
 */
public class ChildViewPager extends AdViewPager {

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		if (parent != null) {
			int action = ev.getActionMasked();
			// True is sent for DOWN, MOVE and extra pointer events. False on UP or CANCEL gives
			// the parent's own scrolling back for the next gesture.
			parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
					&& action != MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
