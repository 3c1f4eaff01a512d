/*
 * Uses ViewDragHelper to slide the second child horizontally between 0 and range, about 75% of the
 * width, over the first child. Dragging either child moves the main view. Every position change
 * passes through dispatchDragEvent, which stores the left edge, works out the open, closed or
 * dragging status and notifies the listener. onLayout puts the main view back at the stored edge
 * so a relayout does not snap it shut. Children are read in onFinishInflate, so the layout expects
 * menu and main views inflated from XML in that order.
 */
package com.sj33333.views.DragLayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑抽屉：第一个子视图是菜单，第二个是主界面。向右拖动主界面（或调用 open()）露出菜单，
 * 主界面最多移到宽度的 75% 处（菜单内容的宽度）；松手时按位置和速度打开或收起。
 */
public class DragLayout extends FrameLayout {

	public enum Status {
		Drag, Open, Close
	}

	public interface DragListener {
		void onOpen();

		void onClose();

		void onDrag(float percent);
	}

	private ViewDragHelper dragHelper;
	private DragListener dragListener;
	private View menuView;
	private View mainView;
	/**
	 * The travel limit in pixels, set in onSizeChanged; it stays 0 until the first size is known.
	 */
	private int range;
	/**
	 * The last left edge reported for the main view, reapplied on each layout.
	 */
	private int mainLeft;
	private Status status = Status.Close;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new DragCallback());
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

	public Status getStatus() {
		return status;
	}

	public void open() {
		moveMainTo(range);
	}

	public void close() {
		moveMainTo(0);
	}

	private void moveMainTo(int left) {
		if (mainView != null) {
			// This jumps with no animation. The offset is relative, so it is the target minus the
			// current left.
			mainView.offsetLeftAndRight(left - mainView.getLeft());
		}
		// Listeners and the stored position update even when mainView is null.
		dispatchDragEvent(left);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		menuView = getChildAt(0);
		mainView = getChildAt(1);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// For example, a width of 1080 gives a range of 810.
		range = (int) (w * 0.75f);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 重新布局时保持主界面的位置
		if (mainView != null) {
			// FrameLayout layout puts the child back at 0, so the stored offset is applied again
			// after it.
			mainView.offsetLeftAndRight(mainLeft - mainView.getLeft());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dragHelper.processTouchEvent(event);
		// Always consuming the event keeps later MOVE and UP events coming to the drag helper.
		return true;
	}

	@Override
	public void computeScroll() {
		// Drives the settle animation started on release, one frame at a time, until the helper
		// reports it has finished.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private void dispatchDragEvent(int left) {
		mainLeft = left;
		Status last = status;
		// For example, with range 810, left 0 is Close, 810 is Open and 405 is Drag.
		status = left <= 0 ? Status.Close : left >= range ? Status.Open : Status.Drag;
		if (dragListener == null) {
			return;
		}
		// The fraction is open progress, for example 405 / 810 = 0.5. A zero range reports 0
		// instead of dividing by zero.
		dragListener.onDrag(range == 0 ? 0 : (float) left / range);
		// onOpen and onClose fire only on a change into that status, not on every drag step that
		// stays there.
		if (last != status && status == Status.Close) {
			dragListener.onClose();
		} else if (last != status && status == Status.Open) {
			dragListener.onOpen();
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Nothing is captured until the main view exists; both children may start a drag.
			return mainView != null && (child == mainView || child == menuView);
		}

		@Override
		public void onViewCaptured(View capturedChild, int activePointerId) {
			// 拖动菜单时实际移动的是主界面
			if (capturedChild == menuView) {
				// Capture is moved to the main view, so a drag that starts on the menu slides the
				// main view instead.
				dragHelper.captureChildView(mainView, activePointerId);
			}
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Keeps the captured view between 0 and range whatever the finger does.
			return Math.max(0, Math.min(left, range));
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// A non-zero range lets the helper treat horizontal motion on these views as a drag.
			return range;
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			dispatchDragEvent(left);
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// Any rightward fling opens and any leftward fling closes. With no velocity, the main
			// view opens only past half the range, for example past 405 when range is 810.
			boolean open = xvel > 0 || (xvel == 0 && mainView.getLeft() > range / 2);
			// Settling is animated by computeScroll, and each step comes back through
			// onViewPositionChanged.
			if (dragHelper.settleCapturedViewAt(open ? range : 0, 0)) {
				ViewCompat.postInvalidateOnAnimation(DragLayout.this);
			}
		}
	}
}
