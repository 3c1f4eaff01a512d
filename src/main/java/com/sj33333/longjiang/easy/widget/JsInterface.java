/*
 * Exposes one annotated method that JavaScript in a WebView can call.
 */
package com.sj33333.longjiang.easy.widget;

import android.webkit.JavascriptInterface;

public class JsInterface {


    @JavascriptInterface
    public void toastMessage(String message) {

    }
}
