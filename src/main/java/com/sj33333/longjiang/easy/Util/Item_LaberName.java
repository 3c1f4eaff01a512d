/*
 * Sets a list item's label badge from an integer code: code 0 hides the view, each listed code
 * shows its own drawable, and any other code changes nothing.
 */
package com.sj33333.longjiang.easy.Util;

import android.view.View;
import android.widget.ImageView;

import com.sj33333.longjiang.easy.R;

public class Item_LaberName {

    /**
     * Codes 1 to 7, 10, 13 and 14 each set a drawable and make the view VISIBLE.
     */
    public static void Item_LaberNameUtil(ImageView iv_item_laber, int label){
        switch (label){
            case 0:
                iv_item_laber.setColorFilter(R.color.white);
                // INVISIBLE keeps the badge's layout space, so the item's layout does not shift.
                iv_item_laber.setVisibility(View.INVISIBLE);
                break;
            case 1:
                iv_item_laber.setImageResource(R.drawable.ic_mark_recommend);
                iv_item_laber.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_item_laber.setImageResource(R.drawable.ic_mark_popularize);
                iv_item_laber.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_item_laber.setImageResource(R.drawable.ic_mark_hot);
                iv_item_laber.setVisibility(View.VISIBLE);
                break;
            case 4:
                iv_item_laber.setImageResource(R.drawable.ic_mark_special_subject);
                iv_item_laber.setVisibility(View.VISIBLE);
                break;
            case 5:
                iv_item_laber.setImageResource(R.drawable.ic_mark_first);
                iv_item_laber.setVisibility(View.VISIBLE);
                break;
            case 6:
                iv_item_laber.setImageResource(R.drawable.ic_mark_exclusive);
                iv_item_laber.setVisibility(View.VISIBLE);
                break;
            case 7:
                iv_item_laber.setImageResource(R.drawable.ic_mark_video);
                iv_item_laber.setVisibility(View.VISIBLE);
                break;
            case 10:
                iv_item_laber.setImageResource(R.drawable.ic_mark_ad);
                iv_item_laber.setVisibility(View.VISIBLE);
                break;
            case 13:
                iv_item_laber.setImageResource(R.drawable.ic_mark_top);
                iv_item_laber.setVisibility(View.VISIBLE);
                break;
            case 14:
                iv_item_laber.setImageResource(R.drawable.ic_mark_notice);
                iv_item_laber.setVisibility(View.VISIBLE);
                break;
            // Codes 8, 9, 11, 12 and any other value leave the view's current image and visibility
            // unchanged.
            default:
                break;
        }
    }
}
