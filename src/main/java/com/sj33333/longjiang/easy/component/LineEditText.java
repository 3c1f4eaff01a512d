/*
 * An EditText that, after its normal drawing, strokes a bottom line and two short end marks in the
 * search_line color with a 2-pixel paint.
 */
package com.sj33333.longjiang.easy.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sj33333.longjiang.easy.R;

public class LineEditText extends EditText {

	private Paint mPaint;
	private int strokeWidth = 2;

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);	
		mPaint = new Paint();
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(getResources().getColor(R.color.search_line));  // 颜色定义
	}
	
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 左右两侧的短竖线和底线
        canvas.drawLine(1, getHeight()-1, 1,  getHeight()-15, mPaint);
        // Each mark runs from one pixel above the bottom edge up 14 pixels. With height 40 it goes
        // from y 39 to y 25, at x 1 and at x width-1.
        canvas.drawLine(getWidth()-1, getHeight()-1, getWidth()-1, getHeight()-15, mPaint);        
        canvas.drawLine(0, getHeight()-1, getWidth(), getHeight()-1, mPaint);
    }
	

}
