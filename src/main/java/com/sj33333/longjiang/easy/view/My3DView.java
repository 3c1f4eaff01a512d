/*
 * Draws two bitmaps as the faces of a cube turning around the X axis, driven by setRotateDegree
 * from 0 to 90. Both faces start as the placeholder image. The updata methods stretch them to the
 * measured view size, and the second form swaps in two images loaded through Glide. onDraw builds
 * each face's matrix with Camera. The current face hinges on its top edge and the next face on its
 * bottom edge, and both hinges sit at axisY.
 */
package com.sj33333.longjiang.easy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.sj33333.longjiang.easy.R;

public class My3DView extends View {

    public Bitmap b1;
    public Bitmap b2;
    Paint mPaint;
    //整个View的宽度和高度
    int viewWidth;
    int viewHeight;

    //依据旋转角度来计算出的两个图片的中心y轴坐标
    //x轴由于不旋转不会改变,所以剧中即可
    float axisY;
    //当前角度,由0渐变为90
    int currentDegree;

    Camera camera;
    Matrix matrix;

    public My3DView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both faces start as the same placeholder, so onDraw has bitmaps before any images load.
        b1 = BitmapFactory.decodeResource(getResources(), R.mipmap.news_placeholder);
        b2 = BitmapFactory.decodeResource(getResources(), R.mipmap.news_placeholder);


        init();
    }

    public void init() {
        //初始化相机（三维效果）
        camera = new Camera();
        //初始化矩阵，用来给绘制的图片进行处理
        matrix = new Matrix();
        //初始化画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        //没有旋转的时候绘制的肯定事正中间,此时等价于滚动的偏移量=0
        axisY = 0;
        currentDegree = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updata();
    }

    /**
     * Runs on every measure and rescales from the current bitmaps. A size of 0 in either direction
     * skips scaling, and the bitmaps keep their size.
     */
    public void updata() {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        if(viewWidth==0||viewHeight==0)return;
        //对图片进行缩放
        b1 = scaleBitmap(b1);
        b2 = scaleBitmap(b2);

    }

    /**
     * images needs at least two entries. The two loads finish later on their own schedule, and
     * each one rescales and redraws only its own face. The lines at the end rescale the current
     * bitmaps straight away, so both faces fit the view until the loads arrive.
     */
    public void updata(Context context, String[] images) {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        if(viewWidth==0||viewHeight==0)return;
        // These ImageViews are never shown. They only give Glide a target of the view's size.
        ImageView imageView1=new ImageView(context);
        imageView1.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, viewHeight));
        ImageView imageView2=new ImageView(context);
        imageView2.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, viewHeight));

        Glide.with(context).load(images[0]).asBitmap().into(new BitmapImageViewTarget(imageView1) {
            @Override
            protected void setResource(Bitmap resource) {
                super.setResource(resource);
                b1 = scaleBitmap(resource);
                invalidate();
            }
        });
        Glide.with(context).load(images[1]).asBitmap().into(new BitmapImageViewTarget(imageView2) {
            @Override
            protected void setResource(Bitmap resource) {
                super.setResource(resource);
                b2 = scaleBitmap(resource);
                invalidate();
            }
        });
        //对图片进行缩放
        b1 = scaleBitmap(b1);
        b2 = scaleBitmap(b2);


    }

    /**
     * Scales width and height each on its own, so the aspect ratio is not kept. A 200×100 bitmap
     * in a 400×300 view gets sx 2 and sy 3. The result is a new bitmap.
     */
    private Bitmap scaleBitmap(Bitmap b) {
        if (b==null)return null;
        int width = b.getWidth();
        int height = b.getHeight();
        float sx = (float) 1 * viewWidth / width;
        float sy = (float) 1 * viewHeight / height;//计算缩放比例

        Matrix mx = new Matrix();
        mx.postScale(sx, sy);//设置缩放比例
        b = Bitmap.createBitmap(b, 0, 0, width, height, mx, false);//建立新的bitmap，其内容是对原bitmap的缩放后的图
        return b;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        /***-----------------当前页---------------------**/
        //先对camera对象进行x轴旋转,第一个参数为x轴旋转的角度,具体写法可以看API
        //旋转角度逐渐增大，X轴不断向照相机移动
        camera.save();
        // The current face tilts away as currentDegree grows. At 90 it is edge-on.
        camera.rotateX(-currentDegree);
        //将camera矩阵映射到matrix中
        camera.getMatrix(matrix);
        camera.restore();

        //图片的绘制是左上角为坐标原点的,我们的X轴旋转应该从View的竖直方向的中间为基点
        //此时构建的新的矩阵的原点为(0,0),我们需要将它置于View的正中间,
        //所以,需要先向左上移动原点本应该位于图片中间的位置.
        //又需要将原点移动到View的中间,又得向右下移动
        matrix.preTranslate(-viewWidth / 2, 0);
        matrix.postTranslate(viewWidth / 2, axisY);
        canvas.drawBitmap(b1, matrix, mPaint);

        /***-----------------下一页---------------------**/

        //旋转角度逐渐增大，Y轴不断向照相机移动
        camera.save();
        // The next face starts edge-on at 90 degrees and lies flat when currentDegree reaches 90.
        camera.rotateX(90 - currentDegree);
        camera.getMatrix(matrix);
        camera.restore();

        // Pivots at the middle of the bottom edge, so this face's bottom meets the current face's
        // top at axisY.
        matrix.preTranslate(-viewWidth / 2, -viewHeight);
        matrix.postTranslate(viewWidth / 2, axisY);

        canvas.drawBitmap(b2, matrix, mPaint);
    }

    public void setRotateDegree(int currentRotateDegree) {

        //记录角度并按角度计算中心点的y轴偏移
        this.currentDegree = currentRotateDegree;
        // The hinge moves down in step with the angle. With a 400 px view, 45 degrees puts it at
        // 200, and 90 puts it at 400.
        this.axisY = currentRotateDegree / 90f * viewHeight;
        invalidate();
    }


}
