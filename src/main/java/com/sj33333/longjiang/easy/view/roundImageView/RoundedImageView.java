/*
 * An ImageView that draws its content through a rounded-rectangle clip. The path is rebuilt from
 * the current size on every draw.
 */
package com.sj33333.longjiang.easy.view.roundImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（图集三图 show1 的缩略图）：绘制时裁成 4dp 圆角
 */
public class RoundedImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is in pixels, taken from 4dp at the screen density; at density 3.0 it is
        // 12px.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reset and rebuilt each time, so a size change between draws is picked up.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        // The clip must be set before super.onDraw so the image itself is cut to the rounded
        // shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
        // Restoring the canvas keeps the clip from affecting anything drawn after this view.
        canvas.restore();
    }
}
