package com.sj33333.longjiang.easy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sj33333.longjiang.easy.fragment.WebFragment;
import com.sj33333.longjiang.easy.jsbridge.BridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The page's side of the JS bridge in tests: under Robolectric a WebView runs no JavaScript, so
 * tests send what the injected JS side would send through its transport (SJBridge.send) and read
 * what the app hands to WebViewJavascriptBridge._handleMessageFromNative.
 */
final class Page {
    /**
     * Every script that delivers a message starts with this; lastMessage returns null for any
     * other script.
     */
    private static final String TO_PAGE = "WebViewJavascriptBridge._handleMessageFromNative(";

    private Page() {
    }

    /** Opens a page on the portal stand-in in WebActivity, as the app's callers do, and waits for its load. */
    static WebActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", Host.portal().baseUrl() + path).putExtra("title", "测试页");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The fragment is looked up again on each poll, since it may be added after setup returns.
        Host.waitFor(() -> fragment(activity) != null && shadowOf(fragment(activity).bw_web).getLastLoadedUrl() != null);
        return activity;
    }

    /** The WebFragment a WebActivity shows. */
    static WebFragment fragment(WebActivity activity) {
        return (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_web);
    }

    /** The WebView finishes loading its page (the JS side is injected then). */
    static void loaded(BridgeWebView web) {
        // Robolectric never calls onPageFinished itself, so it is called here with the last loaded
        // URL; idling then runs whatever the callback posted.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page calls an app handler, as WebViewJavascriptBridge.callHandler does. */
    static void calls(BridgeWebView web, String handlerName, String data, String callbackId) {
        try {
            // org.json drops a key put with a null value, so a null callbackId leaves the message
            // without one.
            send(web, new JSONObject().put("handlerName", handlerName).put("data", data).put("callbackId", callbackId));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The page answers a message the app sent it. */
    static void answers(BridgeWebView web, String responseId, String data) {
        try {
            send(web, new JSONObject().put("responseId", responseId).put("responseData", data));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static void send(BridgeWebView web, JSONObject message) {
        BridgeWebView.JavascriptBridge bridge =
                (BridgeWebView.JavascriptBridge) shadowOf(web).getJavascriptInterface(BridgeWebView.INTERFACE_NAME);
        // The interface is found under the name the app registered, and send reaches the app as
        // the page's script would.
        bridge.send(message.toString());
        // Runs the work the message posted, so callers can assert right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message the app handed to the page, or null when the last script was no message. */
    static JSONObject lastMessage(BridgeWebView web) {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        if (js == null || !js.startsWith(TO_PAGE)) {
            return null;
        }
        try {
            // The message arrives as a JS string literal ending at the last ')'; JSONTokener
            // unquotes it before parsing. For example,
            // _handleMessageFromNative("{\"responseId\":\"1\"}") gives {"responseId":"1"}.
            String quoted = js.substring(TO_PAGE.length(), js.lastIndexOf(')'));
            return new JSONObject((String) new JSONTokener(quoted).nextValue());
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
