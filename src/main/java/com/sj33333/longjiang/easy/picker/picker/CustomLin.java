/*
 * LinearLayout that claims every touch gesture from its children, so they never receive touch
 * events.
 */
package com.sj33333.longjiang.easy.picker.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CustomLin extends LinearLayout {
    public CustomLin(Context context) {
        super(context);
    }

    public CustomLin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true for every event sends each gesture to this layout's own onTouchEvent; its
     * children never see any touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
