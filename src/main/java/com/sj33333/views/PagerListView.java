/*
 * Remembers where each gesture went down and, once a move is more horizontal than vertical,
 * declines to intercept, so the child under the finger keeps the events.
 */
package com.sj33333.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 表头里放着 ViewPager 的 ListView：横向滑动不拦截，交给表头的 ViewPager 翻页；纵向滑动照常滚动列表。
 */
public class PagerListView extends ListView {

	/**
	 * Start of the current gesture, set on each ACTION_DOWN.
	 */
	private float mDownX, mDownY;

	public PagerListView(Context context) {
		super(context);
	}

	public PagerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// For example, 30px across and 10px down returns false; a tie or a mostly vertical
				// move falls through to ListView.
				if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
					return false;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
