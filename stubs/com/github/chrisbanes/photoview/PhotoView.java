/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms: pinch to scale between 1 and the maximum scale, drag to pan a zoomed
 * image, double tap to zoom in (to the middle scale, then the maximum) and back to 1. The image is
 * fitted to the view at scale 1. A single tap and a long press reach the view's click and
 * long-click listeners.
 */
public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1.0f;

    private float maximumScale = 3.0f;
    private float scale = MIN_SCALE;
    /** Where the zoomed image is shifted to, in view pixels. */
    private float translateX = 0f;
    private float translateY = 0f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // A double tap zooms by steps; it must not also start a drag-to-zoom.
        scaleDetector.setQuickScaleEnabled(false);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float middle = middleScale();
                float target = scale < middle ? middle : scale < maximumScale ? maximumScale : MIN_SCALE;
                zoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Told only when no second tap follows, so a double tap does not click.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (!scaleDetector.isInProgress()) {
                    performLongClick();
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > MIN_SCALE) {
                    translateX -= distanceX;
                    translateY -= distanceY;
                    applyMatrix();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The largest zoom; a current zoom above it is brought down to it.
     */
    public void setMaximumScale(float maximumScale) {
        // A maximum below 1 is raised to 1 in this stub, while PhotoView throws
        // IllegalArgumentException when the maximum is not above its medium scale.
        this.maximumScale = Math.max(MIN_SCALE, maximumScale);
        if (scale > this.maximumScale) {
            zoomTo(this.maximumScale, getWidth() / 2f, getHeight() / 2f);
        }
    }

    private float middleScale() {
        // The middle zoom here is halfway between 1 and the maximum (2 at the default 3), while
        // PhotoView keeps its own medium scale, 1.75 by default.
        return MIN_SCALE + (maximumScale - MIN_SCALE) / 2f;
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(MIN_SCALE, Math.min(maximumScale, newScale));
        float factor = newScale / scale;
        // Keep the point under the focus where it is.
        translateX = focusX - (focusX - translateX) * factor;
        translateY = focusY - (focusY - translateY) * factor;
        scale = newScale;
        applyMatrix();
    }

    /**
     * Fits the image to the view (centred, whole), then applies zoom and shift, keeping the image
     * over the view where it is larger than the view.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float fit = Math.min((float) viewWidth / drawable.getIntrinsicWidth(),
                (float) viewHeight / drawable.getIntrinsicHeight());
        float imageWidth = drawable.getIntrinsicWidth() * fit * scale;
        float imageHeight = drawable.getIntrinsicHeight() * fit * scale;
        if (scale <= MIN_SCALE) {
            translateX = 0f;
            translateY = 0f;
        }
        translateX = clampShift(translateX, imageWidth, viewWidth);
        translateY = clampShift(translateY, imageHeight, viewHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(fit * scale, fit * scale);
        matrix.postTranslate(translateX, translateY);
        setImageMatrix(matrix);
    }

    /**
     * A side smaller than the view is centred; a larger one may not leave a gap at either edge.
     */
    private static float clampShift(float shift, float imageSize, float viewSize) {
        if (imageSize <= viewSize) {
            return (viewSize - imageSize) / 2f;
        }
        return Math.max(viewSize - imageSize, Math.min(0f, shift));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if ((scale > MIN_SCALE || event.getPointerCount() > 1) && getParent() != null) {
            // A zoomed image is panned; its parent (a pager) must not take the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = MIN_SCALE;
        applyMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        scale = MIN_SCALE;
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }
}
