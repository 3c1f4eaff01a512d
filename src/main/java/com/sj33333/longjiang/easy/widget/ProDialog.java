/*
 * Builds a spinner-style ProgressDialog with a fixed loading message and stores it in a static
 * field; callers must show and dismiss it themselves.
 */
package com.sj33333.longjiang.easy.widget;

import android.app.ProgressDialog;
import android.content.Context;

public class ProDialog {
     private static ProgressDialog progressDialog = null;
     private static String message = "";

     /**
      * Each call creates a new dialog and resets message, overwriting any value setMessage stored.
      */
     public static ProgressDialog setProgressDialog(Context context){
          message = "数据加载中..";
          progressDialog = new ProgressDialog(context);
          progressDialog.setMessage(message);
          progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
          return progressDialog;
     }

     public void setMessage(String message) {
          ProDialog.message = message;
     }
}
