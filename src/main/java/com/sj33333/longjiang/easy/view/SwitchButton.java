/*
 * A custom-drawn toggle. Clicking flips the boolean checked state and redraws. onDraw paints a
 * pill-shaped track, colored by state, and a white knob at the matching end.
 */
package com.sj33333.longjiang.easy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关，画成圆角底条和圆形滑块（开时绿色、滑块在右）
 */
public class SwitchButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked = false;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without clickable set, taps would not reach performClick and the switch would never
        // toggle.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Only redraws; no listener is notified when the state is set from code.
        invalidate();
    }

    /**
     * 打开开关
     */
    public void open() {
        setChecked(true);
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so any OnClickListener already sees the new
        // state.
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using half the height as corner radius makes fully rounded ends. For a 100x50 view r is
        // 25, and the knob centre sits at x=75 when checked or x=25 when not.
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(checked ? Color.parseColor("#4CD964") : Color.parseColor("#DDDDDD"));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is r - 2, which leaves a 2-pixel band of track color around it.
        canvas.drawCircle(checked ? w - r : r, r, r - 2, paint);
    }
}
