/*
 * Every movement comes from one value, the header's top margin: at -mHeaderHeight the header sits
 * just above the screen and the footer just below. A less negative margin reveals the header, and
 * a more negative one pushes the list up to reveal the footer. onInterceptTouchEvent asks
 * isRefreshViewScroll whether to take over, which also records the pull direction. onTouchEvent
 * then shifts the margin and, on release, either enters a refreshing state and calls the listener
 * or snaps back. While either side is REFRESHING no new pull starts, so callers must finish with
 * the matching complete method.
 */
package com.sj33333.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器（竖直 LinearLayout）。
 * 布局里只放一个列表（AdapterView）；刷新头放在它上方、加载尾放在它下方，
 * 平时都在可见区域外。列表已到顶时下拉露出刷新头，拉够高度松手即回调 onHeaderRefresh；
 * 已到底时上拉露出加载尾，松手回调 onFooterRefresh。数据取完后调用
 * onHeaderRefreshComplete() / onFooterRefreshComplete() 收起。
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Label states for the header and footer; REFRESHING blocks new pulls.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	/**
	 * Direction of the current drag; chosen in isRefreshViewScroll and reset on every down and
	 * release.
	 */
	private static final int PULL_UP = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_NONE = -1;

	private View mHeaderView;
	private View mFooterView;
	private TextView mHeaderText;
	private TextView mFooterText;
	private ProgressBar mHeaderProgress;
	private ProgressBar mFooterProgress;
	private int mHeaderHeight;
	private int mFooterHeight;
	private AdapterView<?> mAdapterView;
	/**
	 * Screen Y of the last handled position, in raw coordinates.
	 */
	private int mLastMotionY;
	private int mTouchSlop;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	private int mPullState = PULL_NONE;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private OnPullDownStateListener mOnPullDownStateListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// Header and footer share one height of 56dp, for example 112px at density 2.0; all margin
		// limits below are built from it.
		mHeaderHeight = mFooterHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
				getResources().getDisplayMetrics());
		mHeaderProgress = new ProgressBar(getContext());
		mHeaderText = new TextView(getContext());
		mHeaderView = bar(mHeaderProgress, mHeaderText);
		// The header is the first child, and its negative margin equal to its own height places it
		// just above the visible area.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		params.topMargin = -mHeaderHeight;
		addView(mHeaderView, params);
		setHeaderState(PULL_TO_REFRESH);
	}

	private View bar(ProgressBar progress, TextView text) {
		LinearLayout bar = new LinearLayout(getContext());
		bar.setGravity(Gravity.CENTER);
		// The spinner is a square half the bar's height, and the text is indented a quarter: a
		// 112px bar gives a 56px spinner and 28px padding.
		int size = mHeaderHeight / 2;
		bar.addView(progress, new LayoutParams(size, size));
		text.setPadding(size / 2, 0, 0, 0);
		bar.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Built here rather than in init because the inflated list is only added after the
		// constructor, so adding now makes the footer the last child, below the list.
		mFooterProgress = new ProgressBar(getContext());
		mFooterText = new TextView(getContext());
		mFooterView = bar(mFooterProgress, mFooterText);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
		setFooterState(PULL_TO_REFRESH);
		// Keeps the last AdapterView child; with none, mAdapterView stays null and no pull is ever
		// taken over.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) child;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			// Returning false below lets the list still receive the down and handle taps.
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// 移动超过触摸阈值才算拖动，轻点仍交给列表
			if (Math.abs(y - mLastMotionY) > mTouchSlop && isRefreshViewScroll(y - mLastMotionY)) {
				// Stealing the gesture sends later moves to onTouchEvent with mPullState already
				// set; mLastMotionY is still the down point, so the next delta counts from there.
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 没有子视图接住按下事件时，后续的移动直接交到这里
			mLastMotionY = y;
			mPullState = PULL_NONE;
			// Claiming the down keeps the following moves coming to this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// A move that does not start a pull is swallowed without moving anything, and
			// mLastMotionY stays put, so the distance adds up until the list reaches an edge.
			if (mPullState == PULL_NONE && !isRefreshViewScroll(deltaY)) {
				return true;
			}
			mLastMotionY = y;
			if (mPullState == PULL_DOWN) {
				// Release arms once the header is fully shown (margin 0). From -112 at half speed,
				// that takes 224px of finger travel.
				int topMargin = moveHeader(deltaY);
				if (mHeaderState != REFRESHING) {
					setHeaderState(topMargin >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
				}
			} else if (mPullState == PULL_UP) {
				// Pulling up moves the same header margin further negative; release arms at
				// -(header+footer), e.g. -224, when the footer is fully in view.
				int topMargin = moveHeader(deltaY);
				if (mFooterState != REFRESHING) {
					setFooterState(Math.abs(topMargin) >= mHeaderHeight + mFooterHeight
							? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
				}
			}
			// The listener hears TOUCH_SCROLL on every handled move.
			pullState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPullState == PULL_DOWN) {
				if (mHeaderState == RELEASE_TO_REFRESH) {
					headerRefreshing();
				} else {
					// Both cancelled pulls return to the resting margin, which hides the header
					// and the footer at once.
					setHeaderTopMargin(-mHeaderHeight);
				}
			} else if (mPullState == PULL_UP) {
				if (mFooterState == RELEASE_TO_REFRESH) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderHeight);
				}
			}
			// IDLE is reported only when a pull actually happened in this gesture.
			if (mPullState != PULL_NONE) {
				pullState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			}
			mPullState = PULL_NONE;
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 列表已到顶且向下拉、或已到底且向上拉时，由本容器接管手势
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		// No pull can start while a refresh or load is still showing.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return false;
		}
		if (mAdapterView != null) {
			if (deltaY > 0) {
				View child = mAdapterView.getChildAt(0);
				// A null first child means the list is empty; otherwise the list is at its top
				// when row 0 is shown and its top edge is not above the top padding.
				if (child == null || (mAdapterView.getFirstVisiblePosition() == 0
						&& child.getTop() >= mAdapterView.getPaddingTop())) {
					mPullState = PULL_DOWN;
					return true;
				}
			} else if (deltaY < 0) {
				View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
				// The list counts as at its bottom when the last adapter item is visible and its
				// bottom edge lies within the list's height.
				if (last == null || (mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
						&& last.getBottom() <= mAdapterView.getHeight())) {
					mPullState = PULL_UP;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 按手指移动的一半移动刷新头（内容随之移动），返回新的上边距
	 */
	private int moveHeader(int deltaY) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		// Content moves half as far as the finger: a 40px drag shifts the margin by 20.
		float topMargin = params.topMargin + deltaY * 0.5f;
		// 下拉时刷新头不离开顶部太远，上拉时不越过加载尾
		if (mPullState == PULL_DOWN) {
			topMargin = Math.max(-mHeaderHeight, Math.min(topMargin, mHeaderHeight));
		} else {
			// With 112px bars, a downward pull is clamped to [-112, 112] and an upward one to
			// [-336, -112].
			topMargin = Math.min(-mHeaderHeight, Math.max(topMargin, -(mHeaderHeight + mFooterHeight * 2)));
		}
		setHeaderTopMargin((int) topMargin);
		return (int) topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
		// setLayoutParams requests a new layout, which moves the header and everything below it.
		invalidate();
	}

	private void headerRefreshing() {
		setHeaderState(REFRESHING);
		// Margin 0 keeps the whole header visible while the listener works.
		setHeaderTopMargin(0);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		setFooterState(REFRESHING);
		// Margin -(header+footer) holds the footer fully in view during loading.
		setHeaderTopMargin(-(mHeaderHeight + mFooterHeight));
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderState(int state) {
		mHeaderState = state;
		mHeaderProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		// The spinner shows only while refreshing; the text follows the three states.
		mHeaderText.setText(state == REFRESHING ? "正在刷新..." : state == RELEASE_TO_REFRESH ? "松开后刷新" : "下拉刷新");
	}

	private void setFooterState(int state) {
		mFooterState = state;
		mFooterProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		mFooterText.setText(state == REFRESHING ? "正在加载..." : state == RELEASE_TO_REFRESH ? "松开后加载" : "上拉加载更多");
	}

	private void pullState(int scrollState) {
		if (mOnPullDownStateListener != null) {
			mOnPullDownStateListener.onPullDownState(this, scrollState);
		}
	}

	/**
	 * Returns the header to rest and clears REFRESHING; until this runs, isRefreshViewScroll
	 * refuses every new pull.
	 */
	public void onHeaderRefreshComplete() {
		setHeaderTopMargin(-mHeaderHeight);
		setHeaderState(PULL_TO_REFRESH);
	}

	public void onFooterRefreshComplete() {
		// The resting header margin also puts the footer back below the list.
		setHeaderTopMargin(-mHeaderHeight);
		setFooterState(PULL_TO_REFRESH);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	/**
	 * The listener receives TOUCH_SCROLL during each pull move and IDLE when a pull is released.
	 */
	public void setOnPullUpStateListener(OnPullDownStateListener pullDownStateListener) {
		mOnPullDownStateListener = pullDownStateListener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public interface OnPullDownStateListener {
		void onPullDownState(PullToRefreshView view, int scrollState);
	}
}
