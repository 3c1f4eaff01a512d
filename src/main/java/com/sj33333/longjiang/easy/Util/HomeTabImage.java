/*
 * Styles the home screen's top tabs: loads the top background image and sets tab title colours and
 * sizes depending on whether the current theme (AppUtil.skim) has a non-empty top background URL.
 */
package com.sj33333.longjiang.easy.Util;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sj33333.longjiang.easy.App;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.bean.ThemeSkim;

public class HomeTabImage {

    /**
     * Uses the fallback mipmap if the URL fails to load.
     */
    public static void HomeTabImageUtil(ImageView iv_top_tag_bg, String url){
        Glide.with(App.getAppContext())
                .load(url)
                .error(R.mipmap.caiji)
                .into(iv_top_tag_bg);
    }


    public static void HomeTabSelection(TextView textView, int position){
        ThemeSkim skim = AppUtil.skim;
        if (skim != null) {
            String imgUrl;
            try {
                // Any exception in this getter chain, such as a null part, is handled like an
                // empty URL.
                imgUrl = skim.getData().getImages().getIndex_top_bg();
            }catch (Exception e){
                e.printStackTrace();
                imgUrl = "";
            }

            // When a theme image is present, titles are white, full for the selected position 0
            // and partly transparent for the rest, so they show against the image.
            if (imgUrl != null && !imgUrl.equals("")) {
                if(position == 0){
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(17);
                }else {
                    textView.setTextColor(Color.parseColor("#BFFFFFFF"));
                    textView.setTextSize(15);
                }
            }else {
                setTopTagBg(textView, position);
            }
        }else {
            setTopTagBg(textView, position);
        }
    }

    /**
     * Used when no theme image exists: black 17 sp for position 0, gray 15 sp for every other
     * position.
     */
    public static void setTopTagBg(TextView textView, int position) {
        if(position ==0){
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(17);
        }else {
            textView.setTextColor(Color.GRAY);
            textView.setTextSize(15);
        }
    }

}
