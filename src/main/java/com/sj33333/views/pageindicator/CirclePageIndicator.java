/*
 * Draws one dot per real page of the attached ViewPager and fills the dot at the current position
 * modulo that count. It registers itself as the pager's page-change listener, stores each selected
 * position and redraws. Every callback is forwarded to an optional outer listener. Subclasses
 * place the row by overriding getStartX.
 */
package com.sj33333.views.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.sj33333.longjiang.easy.adapter.AdViewPagerAdapter;

/**
 * 圆点页码指示器：每页一个圆点，当前页实心。
 * 广告 ViewPager 的页数放大成实际条数的 100 倍以便无限滑动，圆点只按实际条数画，当前页取余。
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	/**
	 * 3dp in pixels, for example 6px at density 2; protected so subclasses can position by it.
	 */
	protected final float mRadius;
	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 3 * getResources().getDisplayMetrics().density;
		mPaintPage.setStyle(Paint.Style.FILL);
		// White at alpha 0x88 for the pages that are not current.
		mPaintPage.setColor(0x88FFFFFF);
		mPaintCurrent.setStyle(Paint.Style.FILL);
		mPaintCurrent.setColor(Color.WHITE);
	}

	/** 实际页数：广告适配器取实际条数 */
	protected int getPageCount() {
		// Zero pages makes onDraw return without drawing.
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return 0;
		}
		PagerAdapter adapter = mViewPager.getAdapter();
		if (adapter instanceof AdViewPagerAdapter) {
			return ((AdViewPagerAdapter) adapter).getPageSize();
		}
		return adapter.getCount();
	}

	/** 当前页在实际页数中的位置 */
	public int getCurrentPage() {
		int count = getPageCount();
		// With 5 ads and the pager on item 253, dot 3 is filled.
		return count == 0 ? 0 : mCurrentPage % count;
	}

	/** 第一个圆点的圆心横坐标；默认整排居中 */
	protected float getStartX(float rowWidth) {
		// Width 200, no padding and a 66px row give (200 - 66) / 2 + 6 = 73 as the first center.
		return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + mRadius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// Centers lie three radii apart, leaving a one-radius gap; with r = 6 and 4 dots the row
		// is 18 * 3 + 12 = 66px.
		float step = mRadius * 3;
		float x = getStartX(step * (count - 1) + mRadius * 2);
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		int current = getCurrentPage();
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x + step * i, y, mRadius, i == current ? mPaintCurrent : mPaintPage);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Passing the pager already attached does nothing, so the listener is not added twice.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = view;
		mViewPager.addOnPageChangeListener(this);
		mCurrentPage = view.getCurrentItem();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Requires setViewPager first, since it uses the pager directly; the dot updates at once
		// without waiting for onPageSelected.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// Redraw is enough because onDraw reads the page count fresh from the adapter.
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
