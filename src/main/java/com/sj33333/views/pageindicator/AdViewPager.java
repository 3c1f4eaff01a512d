/*
 * Advances the pager one page on a timer, wrapping from the last page back to the first. A
 * Runnable reposts itself on the internal Handler every delayTime milliseconds. Each run sends a
 * message that moves to the next item, but only when an adapter with at least one page is set.
 * That message then sends -1 to the optional text handler, which setAdapter also does. Touches
 * pause the cycle, and lifting or cancelling a touch restarts it.
 */
package com.sj33333.views.pageindicator;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AdViewPager extends ViewPager {
	private Context context;
	protected Handler changeTextHanlder;
	private Handler adClickHandler;
	/**
	 * Milliseconds; startAutoPlay only schedules when this is at least 1000, so setdelayTime(0)
	 * turns autoplay off.
	 */
	protected int delayTime = 5000;

	public AdViewPager(Context context) {
		super(context);
	}

	public AdViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandler(Handler ahandler) {
		adClickHandler = ahandler;
	}

	public void setChangeTextHandler(Handler temp) {
		changeTextHanlder = temp;
	}

	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		if (changeTextHanlder != null) {
			changeTextHanlder.sendEmptyMessage(-1);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getAdapter() != null && getAdapter().getCount() != 0) {
				// 实现无限滑动效果
				int temp = getCurrentItem() + 1;
				// With 3 pages, item 2 gives temp 3, which wraps to 0.
				if (temp >= getAdapter().getCount()) {
					temp = 0;
				}
				setCurrentItem(temp);
				if (changeTextHanlder != null) {
					changeTextHanlder.sendEmptyMessage(-1);
				}
			}
		}
	};

	public void stopAutoPlay() {
		handler.removeCallbacks(adThread);
	}

	Runnable adThread = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(1);
			// Clears any other pending posts of this Runnable before reposting, so only one run
			// stays queued.
			stopAutoPlay();
			handler.postDelayed(adThread, delayTime);
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Any touch other than lifting the finger or a cancelled gesture pauses autoplay; either of
		// those restarts the full delay from that moment.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			startAutoPlay();
		} else {
			stopAutoPlay();
		}
		return super.onTouchEvent(event);
	}

	public void setdelayTime(int temp) {
		// Takes seconds, so 3 becomes 3000.
		delayTime = temp * 1000;
	}

	public void startAutoPlay(int temp) {
		setdelayTime(temp);
		startAutoPlay();
	}

	public void startAutoPlay() {
		if (adThread != null) {
			// 避免因为反复开线程造成重复，否则到达指定间隔时间的时候会快速翻动多条
			handler.removeCallbacks(adThread);
		}
		if (delayTime >= 1000) {
			handler.postDelayed(adThread, delayTime);
		}
	}
}
