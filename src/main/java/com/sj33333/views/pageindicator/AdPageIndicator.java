/*
 * Moves the dot row to the right edge by returning width - paddingRight - rowWidth + radius as the
 * first dot's center.
 */
package com.sj33333.views.pageindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 广告栏的页码指示器：与 CirclePageIndicator 相同，圆点靠右排在广告标题之后
 */
public class AdPageIndicator extends CirclePageIndicator {

	public AdPageIndicator(Context context) {
		super(context);
	}

	public AdPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float getStartX(float rowWidth) {
		return getWidth() - getPaddingRight() - rowWidth + mRadius;
	}
}
