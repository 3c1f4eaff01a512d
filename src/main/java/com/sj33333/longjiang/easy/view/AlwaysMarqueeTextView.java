/*
 * A TextView whose marquee keeps scrolling because it always reports that it has focus.
 */
package com.sj33333.longjiang.easy.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
    /**
     *  控件始终视为有焦点，使跑马灯一直滚动
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty, without calling super, so gaining or losing focus never runs TextView's own
     * focus handling, and the marquee starts and stops there.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

    }
}
