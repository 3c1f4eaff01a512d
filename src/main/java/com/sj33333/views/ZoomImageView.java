/*
 * Image view that handles its own touches by editing a Matrix: a single tap toggles MODE between
 * initial and full-screen, two fingers pinch-scale around their midpoint, and one finger drags
 * once a kept zoom is above 1. Each gesture copies the view's current image matrix into matrix and
 * saveMatrix; moves rebuild matrix from saveMatrix plus the new offset or scale. On ACTION_UP the
 * pinch scale is folded into savedScale, the view snaps back to FIT_CENTER when that leaves 1..2,
 * and a drag is shifted back toward the 400x400 bounds.
 */
package com.sj33333.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ZoomImageView extends ImageView implements View.OnTouchListener {


    /* 初始 */
    public int MODE = 1;
    public static final int MODE_INIT = 1;
    /* 全屏 */
    public static final int MODE_FULLSCREEN = 2;
    public final static int MODE_ZOOM = 3;
    public final static int MODE_DRAG = 4;
    private Context context;
    /* 屏幕尺寸 */
    private int mWidth;
    /**
     * Together with mWidth, set to 400 by init rather than measured; stopOutScreen pushes image
     * edges back toward 0..400 on each axis.
     */
    private int mHeight;
    /* 上下左右边界坐标 */
    float left;
    /**
     * With left, top and bottom, filled by getImageInfo from the matrix as translation plus
     * drawable size times the x-scale, in view pixels.
     */
    float right;
    float top;
    float bottom;
    /**
     * Where the first finger went down; drags translate by the offset from this point.
     */
    private PointF start;
    /* 缩放中心 */
    private PointF midPoint;
    /**
     * Finger spacing when the pinch began; each move's spacing divided by this gives scale.
     */
    private float oldDistance;
    private float newDistance;

    //缩放率
    private float scale = 1;
    /**
     * Product of the scales kept from finished pinches; above 1 makes the next single-finger touch
     * a drag.
     */
    private float savedScale = 1;
    private Matrix matrix;
    private Matrix saveMatrix;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mWidth = 400;
        mHeight = 400;
        this.context = context;
        matrix = new Matrix();
        saveMatrix = new Matrix();
        start = new PointF();
        midPoint = new PointF();
        setOnTouchListener(this);
    }

    /**
     * Returns false only when there is no drawable, leaving the edge fields at their earlier
     * values. Example: translation (20, 30), x-scale 2 and a 100x50 drawable give left 20, right
     * 220, top 30, bottom 130.
     */
    private boolean getImageInfo(ImageView imageView) {
        Drawable mDrawable = null;
        if (imageView != null) {
            mDrawable = imageView.getDrawable();
            if (mDrawable != null) {
                Rect rect = mDrawable.getBounds();
                float[] num = new float[9];
                matrix.getValues(num);
                left = num[2];
                top = num[5];
                right = left + rect.width() * num[0];
                bottom = top + rect.height() * num[0];
            }
        }
        boolean flag = true;
        if (mDrawable == null) {
            LogUtil.d("獲取圖片失敗,請檢查是否因為內存吃緊,圖片被回收");
            flag = false;
        } else {
            flag = true;
        }

        return flag;
    }

    //平移
    public void postTranslate(MotionEvent event, ImageView mImageView) {
        getImageInfo(mImageView);
        LogUtil.d("Move获取当前图片的left:" + left + "|top:" + top + "|right:" + right + "|bottom:" + bottom);
        // Restarting from saveMatrix makes the offset absolute from the down point instead of
        // adding up across move events.
        matrix.set(saveMatrix);
        float disX = event.getX() - start.x;
        float disY = event.getY() - start.y;
        LogUtil.d("把图片平移至:" + disX + "x" + disY);
        matrix.postTranslate(disX, disY);
    }

    //出画面停止平移
    public void stopOutScreen() {
        float dis_x = 0.0f;
        float dis_y = 0.0f;
        // When the image overhangs both side edges nothing moves; otherwise a gap on the right is
        // closed first, else one on the left. Example: left 50, right 350 gives dis_x 50.
        if (!(right > mWidth && left < 0)) {
            if (right < mWidth)
                dis_x = mWidth - right;
            else if (left > 0)
                dis_x = 0.0f - left;
        }
        // Vertical works the same but checks top before bottom: top -20, bottom 380 gives dis_y
        // 20.
        if (!(top < 0 && bottom > mHeight)) {
            if (top < 0)
                dis_y = 0.0f - top;
            else if (bottom > mHeight)
                dis_y = mHeight - bottom;
        }
        LogUtil.d("图片还原至:" + dis_x + "x" + dis_y);
        matrix.postTranslate(dis_x, dis_y);
    }

    //设置中心点
    public void setPoint(PointF point, MotionEvent event) {
        // Averages pointers 0 and 1, so the event must hold at least two pointers.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    //计算两点间距
    public float caculateDistance(MotionEvent event) {
        float x = 0.0f, y = 0.0f;
        // With only one pointer getX(1) throws; the catch leaves both differences at 0, so the
        // distance comes out 0 instead of crashing.
        try {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        } catch (IllegalArgumentException exception) {
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    //手指放下
    public void actionDown(ImageView image, MotionEvent event) {
        LogUtil.d("ACTION_DOWN  " + MODE);
        // Starts from the matrix the view is drawing with, so a new gesture continues from
        // whatever FIT_CENTER or an earlier pinch produced.
        matrix.set(image.getImageMatrix());
        saveMatrix.set(matrix);
        start.set(event.getX(), event.getY());
        // Only a kept zoom above 1 turns the touch into a drag; otherwise MODE is unchanged and
        // the up event toggles INIT and FULLSCREEN.
        if (savedScale > 1)
            MODE = MODE_DRAG;
        getImageInfo(image);
        image.setImageMatrix(matrix);
    }

    //手指移动
    public void actionMove(ImageView image, MotionEvent event) {
        if (MODE == MODE_DRAG) {
            postTranslate(event, image);
        } else if (MODE == MODE_ZOOM) {
            newDistance = caculateDistance(event);
            // Spacings of 5 px or less are ignored; fingers moving from 100 to 150 px apart give
            // scale 1.5, applied to saveMatrix around midPoint.
            if (newDistance > 5f) {
                matrix.set(saveMatrix);
                scale = newDistance / oldDistance;
                matrix.postScale(scale, scale, midPoint.x, midPoint.y);

            }
        }
        image.setImageMatrix(matrix);
    }

    //屏幕上有两个点被按住
    public void actionPointerDown(ImageView image, MotionEvent event) {
        LogUtil.d("ACTION_POINTER_DOWN  " + MODE);
        // A pinch starts only from FULLSCREEN or DRAG, so in MODE_INIT a second finger changes
        // nothing.
        if (MODE == MODE_FULLSCREEN || MODE == MODE_DRAG) {
            oldDistance = caculateDistance(event);
            image.setScaleType(ImageView.ScaleType.MATRIX);
            // Fingers 10 px or closer keep the old mode, so later moves are not treated as zoom.
            if (oldDistance > 10f) {
                saveMatrix.set(matrix);
                setPoint(midPoint, event);
                MODE = MODE_ZOOM;
            }
        }
        image.setImageMatrix(matrix);
    }

    //手指离开
    public void actionPointerUp(ImageView image, MotionEvent event) {
        LogUtil.d("ACTION_POINTER_UP  " + MODE);
    }

    //定位
    public void actionUp(MotionEvent enent) {
        LogUtil.d("ACTION_UP  " + MODE);
        if (MODE == MODE_INIT) {
            MODE = MODE_FULLSCREEN;
        } else if (MODE == MODE_FULLSCREEN) {
            MODE = MODE_INIT;
        } else if (MODE == MODE_ZOOM) {
            // Example: 1.2 times 1.5 is 1.8, kept with MODE left at ZOOM until the next down makes
            // it DRAG; 1.5 times 1.5 is 2.25, over 2, so the view resets to FIT_CENTER and
            // FULLSCREEN.
            savedScale *= scale;
            if (savedScale > 2) {
                this.setScaleType(ImageView.ScaleType.FIT_CENTER);
                savedScale = 1;
                scale = 1;
                MODE = MODE_FULLSCREEN;
            } else if (savedScale < 1) {
                this.setScaleType(ImageView.ScaleType.FIT_CENTER);
                savedScale = 1;
                scale = 1;
                MODE = MODE_FULLSCREEN;
            } else if (savedScale == 1) {
                MODE = MODE_FULLSCREEN;
            }
        } else if (MODE == MODE_DRAG) {
            stopOutScreen();
        }
        this.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View view0, MotionEvent event) {
        ImageView view = (ImageView) view0;
        // ACTION_MASK strips the pointer index bits so secondary-pointer down and up events match
        // their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                actionDown(view, event);
                break;
            case MotionEvent.ACTION_UP:
                actionUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                actionMove(view, event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                actionPointerDown(view, event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                actionPointerUp(view, event);
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * Debug logging helper that writes under the tag "Common".
     */
    static class LogUtil {
        public static void d(String text) {
            Log.d("Common",text);
        }
    }
}
