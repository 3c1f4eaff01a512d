/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * an image to share, from a bitmap or a drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An image held as a bitmap or as a resource id of the app.
 */
public class UMImage extends BaseMediaObject {
    private final Context context;
    private final Bitmap bitmap;
    private final int resId;

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.bitmap = null;
        this.resId = resId;
    }

    /** The image as a bitmap; a resource image is decoded when asked for. */
    public Bitmap asBitmap() {
        return bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** A bitmap or resource image has no web address. */
    @Override
    public String toUrl() {
        return null;
    }
}
