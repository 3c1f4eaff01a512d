/*
 * Updates a count badge: 1 to 99 shows the number, above 99 shows "99", 0 hides it, and negative
 * counts leave it unchanged.
 */
package com.sj33333.longjiang.easy.Util;

import android.view.View;
import android.widget.TextView;

public class TabRedHot {

    public static void setTabRedHot(TextView redHot, int count){
        if(count > 0 && count <= 99) {
            redHot.setVisibility(View.VISIBLE);
            redHot.setText("" + count);
        } else if (count == 0) {
            redHot.setVisibility(View.GONE);
        } else if(count > 99) {
            redHot.setVisibility(View.VISIBLE);
            redHot.setText("99");
        }
    }
}
