/*
 * Entry points for showing a PDF: handlePdfByX5 hands the URL to FileReader, and getPdfjsLocalPath
 * returns the bundled pdf.js viewer's URL prefix.
 */
package com.sj33333.longjiang.easy.Util;

import android.app.Activity;
import android.text.TextUtils;

public class PDFUtilNew {

    public static void handlePdfByX5(Activity activity, String pdfUrl, String title) {
        // A null or empty URL returns without starting a download.
        if (TextUtils.isEmpty(pdfUrl)) {
            return;
        }
        new FileReader(activity).init(pdfUrl);
    }

    /**
     * The prefix ends in "file=", so callers append the PDF's URL.
     */
    public static String getPdfjsLocalPath(){
        return "file:///android_asset/pdfjs/web/viewer.html?file=";
    }
}
