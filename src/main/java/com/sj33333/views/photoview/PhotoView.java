package com.sj33333.views.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旧版图集页用的可缩放图片，即 com.github.chrisbanes.photoview.PhotoView
 */
public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {

    /**
     * Adds nothing of its own. Both constructors pass straight to the library PhotoView.
     */
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
