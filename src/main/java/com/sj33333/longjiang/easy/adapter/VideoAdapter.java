/*
 * Shows video thumbnails as a list, sizing each row's first image to half the screen width after a
 * fixed margin is taken off. The parent adapter does the normal binding, and this class then
 * overrides that image's height.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sj33333.longjiang.easy.common.Common;

import java.util.List;
import java.util.Map;

public class VideoAdapter extends MySimpleAdapter {
    /**
     * Defaults to 480, replaced by the second extra constructor argument when that argument is
     * non-null.
     */
    protected int screen_width = 480;
    private int videoImageHeight = 0;

    public VideoAdapter(Context context, List<? extends Map<String, Object>> data,
                        int resource, String[] from, int[] to, String... sizes) {
        super(context, data, resource, from, to, sizes);
        // sizes must hold at least two entries, and a non-null second entry must parse as an
        // integer.
        screen_width = (sizes[1] != null) ? Integer.parseInt(sizes[1]) : screen_width;
        // For example, with a width of 720 and dip2px returning 24, the height is (720 - 24) / 2 =
        // 348 pixels.
        this.videoImageHeight = (screen_width - Common.dip2px(context, 12.0F)) / 2;
    }

    /**
     * Binds normally, then sets the height of the first ImageView found in the row's cached views.
     */
    @Override
    protected void bindView(int position, View view) {
        super.bindView(position, view);
        // A height of 0 or less, for example from a narrow width, leaves the layout's own height
        // untouched.
        if (videoImageHeight > 0) {
            final View[] holder = (View[]) view.getTag();
            final int count = holder.length;
            for (int i = 0; i < count; i++) {
                final View v = holder[i];
                if (v instanceof ImageView) {
                    holder[i].getLayoutParams().height = this.videoImageHeight;
                    break;
                }
            }
        }
    }
}
