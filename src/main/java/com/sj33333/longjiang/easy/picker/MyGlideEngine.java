/*
 * Glide-backed image engine for the Matisse picker that loads content Uris into ImageViews.
 * Thumbnails are decoded as still bitmaps, sized square to the requested size and center-cropped.
 * Full images are center-cropped to the given width and height at high load priority, and GIFs are
 * animated only in the full-image path.
 */
package com.sj33333.longjiang.easy.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zhihu.matisse.engine.impl.GlideEngine;

public class MyGlideEngine extends GlideEngine {
    @Override
    public void loadThumbnail(
            Context context,
            final int resize,
            Drawable placeholder,
            final ImageView imageView,
            Uri uri
    ) {
        // asBitmap forces a still image even for animated sources, and override(resize, resize)
        // makes the decoded thumbnail square.
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .centerCrop()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadAnimatedGifThumbnail(
            Context context,
            int resize,
            Drawable placeholder,
            final ImageView imageView,
            Uri uri
    ) {
        // GIF thumbnails are also decoded as bitmaps, so grid cells show a still frame rather than
        // an animation.
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .centerCrop()
                .placeholder(placeholder)
                .override(resize, resize)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // No asBitmap or asGif here, so Glide chooses the decoding from the source, and HIGH
        // priority puts this load ahead of normal-priority thumbnail loads.
        Glide.with(context)
                .load(uri)
                .centerCrop()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public void loadAnimatedGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .asGif()
                .centerCrop()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Returning true lets Matisse route GIF items to the animated methods above.
        return true;
    }
}
