/*
 * Static Glide helpers for list item images and titles, using the application context instead of
 * an Activity. GIF URLs load as animated GIFs and other URLs load as bitmaps.
 */
package com.sj33333.longjiang.easy.Util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sj33333.longjiang.easy.App;

public class ItemShow {

    public static void ItemShow0Util(ImageView imageView, String imgUrl) {
        Context context = App.getAppContext();
        // A ".gif" anywhere in the URL counts, so imgUrl must not be null.
        if(imgUrl.indexOf(".gif") != -1){
            Glide.with(context)
                    .load(imgUrl)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .into(imageView);
        }else {
            // Transformations run in the order given, so the image is centre-cropped before
            // GlideRoundTransform is applied.
            Glide.with(context)
                    .load(imgUrl)
                    .asBitmap()
                    .transform(new CenterCrop(context), new GlideRoundTransform(context))
                    .dontAnimate()
                    .into(imageView);
        }
    }


    public static void ItemShow2Util(ImageView imageView, String imgUrl) {
        Context context = App.getAppContext();
        Log.i("ItemShow", "url：" + imgUrl);

        // Only URLs that end in ".gif" load as GIFs, so a GIF URL followed by a query string takes
        // the plain path.
        if(imgUrl.endsWith(".gif")){
            Glide.with(context)
                    .load(imgUrl)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }else {
            // No cache strategy is set here, so Glide's default disk caching applies.
            Glide.with(App.getAppContext())
                    .load(imgUrl)
                    .into(imageView);
        }
    }

    /**
     * true greys the title and false makes it black.
     */
    public static void ItemShow0Text(TextView textView, boolean b){
        if(b){
            textView.setTextColor(Color.GRAY);
        }else {
            textView.setTextColor(Color.BLACK);
        }
    }

}
