/*
 * Static helpers that load images into an ImageView with Glide and cache the source data on disk.
 * LoadCircleImage adds the nested GlideCircleTransform, which crops the centre square, draws it as
 * a circle and can add a border.
 */
package com.sj33333.longjiang.easy.Util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sj33333.longjiang.easy.R;

public class GlideUtils {

    /**
     * Centre-crops the image and shows the app icon until the image loads.
     */
    public static void LoadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.mipmap.app_icon)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * override() fixes the decoded size to width by height, whatever the size of the view.
     */
    public static void LoadImageWithSize(Context context, String url, int width , int height, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void LoadImageWithLocation(Context context, Integer resourseId, ImageView imageView) {
        Glide.with(context)
                .load(resourseId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }


    /**
     * The circle has a 1 dp border in the gray colour resource.
     */
    public static void LoadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.gray)))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }


    static class GlideCircleTransform extends BitmapTransformation {

        private Paint mBorderPaint;
        private float mBorderWidth;

        /**
         * With no border, mBorderPaint stays null and mBorderWidth stays 0, so only the circular
         * crop is drawn.
         */
        public GlideCircleTransform(Context context) {
            super(context);
        }

        public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
            super(context);
            // Converts dp to pixels with the system density, for example 1 dp at density 3 gives a
            // 3 px stroke.
            mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;

            mBorderPaint = new Paint();
            mBorderPaint.setDither(true);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(borderColor);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Example: a 200x100 bitmap with a 2 px border gives size (int)(100 - 1) = 99, x =
            // (200 - 99) / 2 = 50 and y = 0.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // Reuses a pooled bitmap of the right size and config when Glide has one, and
            // allocates a new one otherwise.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP on both axes makes the circle show the squared bitmap's pixels from (0,0).
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            if (mBorderPaint != null) {
                // A stroke is centred on its radius, so pulling it in by half its width keeps the
                // whole border inside the bitmap.
                float borderRadius = r - mBorderWidth / 2;
                canvas.drawCircle(r, r, borderRadius, mBorderPaint);
            }
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName();
        }
    }
}
