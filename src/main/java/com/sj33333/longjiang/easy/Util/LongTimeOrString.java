/*
 * Formats a time given in seconds as a yyyy-MM-dd string and writes it to a TextView.
 */
package com.sj33333.longjiang.easy.Util;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LongTimeOrString {

    private static final String dateFormat = "yyyy-MM-dd";

    /**
     * Example: 86400 s becomes 86,400,000 ms, minus 28,800,000 (eight hours), giving 57,600,000
     * ms, formatted in the default time zone.
     */
    public static String longTimeOrString(Long timeSeconds){
        timeSeconds = timeSeconds*1000;
        timeSeconds = timeSeconds - 28800000;
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(timeSeconds);
        String string = sdf.format(date);
        return string;
    }

    public static void LongTimeForText(TextView tv_created_at, Long time){
        // Zero clears the text, and the Long is unboxed here, so it must not be null.
        if (time == 0) {
            tv_created_at.setText("");
        }else {
            tv_created_at.setText(longTimeOrString(time));
        }
    }
}
