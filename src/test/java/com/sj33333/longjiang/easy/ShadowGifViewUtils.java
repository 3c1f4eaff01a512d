package com.sj33333.longjiang.easy;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's side of android-gif-drawable: its native GIF decoder cannot load on the JVM, so a
 * GifImageView shows a resource as a plain (first-frame) image, as ImageView does. Every test and
 * the start command use it (robolectric.properties names it and instruments pl.droidsonroids.gif).
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    /**
     * The native GIF decoder cannot load on the JVM, so this replaces it for every GifImageView
     * resource.
     */
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        // Reporting false sends the resource down the plain ImageView path described above, so the
        // first frame is shown.
        return false;
    }
}
