/*
 * Sizes the menu and content panes once on the first measure, then keeps the scroll at one of two
 * ends: 0 shows the menu and mMenuWidth hides it. Dragging scrolls freely through
 * HorizontalScrollView, and on release the nearer end wins. openMenu and closeMenu record isOpen
 * alongside the smooth scroll, so a later layout restores the same end.
 */
package com.sj33333.views.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的侧滑菜单：唯一的子视图是一个横向 LinearLayout，里面依次是菜单和主界面。
 * 菜单宽度为屏幕宽度减去右边留出的 menuRightPadding，主界面与屏幕同宽；
 * 平时滚到菜单之后（收起），向右滑过一半菜单宽度或调用 toggle() 打开。
 */
public class SlidingMenu extends HorizontalScrollView {

	private int mScreenWidth;
	private int mMenuRightPadding;
	private int mMenuWidth;
	private boolean measured;
	private boolean isOpen;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		mMenuRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
				context.getResources().getDisplayMetrics());
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Expects child 0 to be a LinearLayout whose first two children are the menu and content
		// ViewGroups; widths are set before super so this pass uses them.
		if (!measured && getChildCount() > 0) {
			LinearLayout wrapper = (LinearLayout) getChildAt(0);
			ViewGroup menu = (ViewGroup) wrapper.getChildAt(0);
			ViewGroup content = (ViewGroup) wrapper.getChildAt(1);
			// A 1080px screen with 80dp at density 3 (240px) gives an 840px menu.
			mMenuWidth = mScreenWidth - mMenuRightPadding;
			menu.getLayoutParams().width = mMenuWidth;
			content.getLayoutParams().width = mScreenWidth;
			measured = true;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// scrollTo is immediate, so a changed layout lands on the right end without animation.
		if (changed) {
			// 按当前开合状态放好位置，初次为收起
			scrollTo(isOpen ? 0 : mMenuWidth, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// 菜单露出不到一半就收回，否则完全打开
			if (getScrollX() >= mMenuWidth / 2) {
				closeMenu();
			} else {
				openMenu();
			}
			// Skipping super on release keeps the scroll view's own fling from running, so only
			// the smooth scroll here moves it.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public int getMenuRightPadding() {
		return mMenuRightPadding;
	}

	public boolean isOpen() {
		return isOpen;
	}

	private void openMenu() {
		smoothScrollTo(0, 0);
		isOpen = true;
	}

	public void closeMenu() {
		smoothScrollTo(mMenuWidth, 0);
		isOpen = false;
	}

	public void toggle() {
		if (isOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}
}
