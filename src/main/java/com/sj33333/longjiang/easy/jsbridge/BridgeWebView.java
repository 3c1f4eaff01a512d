package com.sj33333.longjiang.easy.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带 JS 桥的 WebView（WebViewJavascriptBridge 式）。页面载入完成后注入 JS 端
 * window.WebViewJavascriptBridge；页面用 callHandler(name, data, callback) 调原生接口，
 * 消息（JSON：handlerName、data、callbackId）经 @JavascriptInterface 的 SJBridge.send 送到这里，
 * 在主线程交给 registerHandler 登记的处理者，处理者的回复按 callbackId 回给页面。
 * 原生用 callHandler 调页面登记的接口，页面的回复按 responseId 交回 CallBackFunction。
 * 未登记的接口名不做任何处理，页面也收不到回复。
 */
public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";
    /**
     * 页面端调原生时用的对象名
     */
    public static final String INTERFACE_NAME = "SJBridge";
    /**
     * 注入页面的 JS 端：收到原生消息时若页面还没 init，先排队
     */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},queue=[],defaultHandler=null,uid=1;"
            + "function doSend(m,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}"
            + INTERFACE_NAME + ".send(JSON.stringify(m));}"
            + "function dispatch(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){cb(m.responseData);delete callbacks[m.responseId];}return;}"
            + "var respond=m.callbackId?function(d){doSend({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,respond);}}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;var q=queue;queue=null;for(var i=0;i<q.length;i++){dispatch(q[i]);}},"
            + "send:function(data,cb){doSend({data:data},cb);},"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "callHandler:function(name,data,cb){doSend({handlerName:name,data:data},cb);},"
            + "_handleMessageFromNative:function(json){if(queue){queue.push(json);}else{dispatch(json);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * 页面的 JS 端就绪前要发给页面的消息；就绪后为 null
     */
    private List<String> startupMessages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Together with the current time, this counter makes callback ids unique.
     */
    private long uniqueId = 0;
    private int oldt = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Exposed to the page as window.SJBridge, the name BRIDGE_JS calls.
        addJavascriptInterface(new JavascriptBridge(), INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * 页面端的入口：SJBridge.send(json)，在 WebView 的线程上调用
     */
    public class JavascriptBridge {
        @JavascriptInterface
        public void send(final String json) {
            // JS interface calls arrive off the main thread. Posting keeps handlers, both maps and
            // WebView calls on the main thread.
            mainHandler.post(() -> handleMessage(json));
        }
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            // A later registration under the same name replaces the earlier one. A null handler is
            // ignored.
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 调页面登记的接口；callBack 为 null 时不要回复
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                // Example: "JAVA_CB_1_" followed by the time in milliseconds. The page returns
                // this id as responseId.
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e(TAG, "callHandler: " + e.getMessage());
            return;
        }
        queueMessage(message.toString());
    }

    private void queueMessage(String json) {
        // Messages wait here until the page's JS side is injected.
        if (startupMessages != null) {
            startupMessages.add(json);
        } else {
            dispatchMessage(json);
        }
    }

    private void dispatchMessage(String json) {
        // quote turns the JSON into a JS string literal, so quotes and newlines in data pass
        // through intact.
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(json) + ");", null);
    }

    /**
     * 新页面开始载入（BridgeWebViewClient）：上一页的 JS 端已不在，消息排队到页面载入完成
     */
    void onPageStarted() {
        if (startupMessages == null) {
            // An existing queue is kept, so messages queued before this load are still sent.
            startupMessages = new ArrayList<>();
        }
    }

    /**
     * 页面载入完成（BridgeWebViewClient）：注入 JS 端，再送出排队的消息
     */
    void onPageFinished() {
        // Injected first, so the flushed messages find _handleMessageFromNative.
        evaluateJavascript(BRIDGE_JS, null);
        if (startupMessages != null) {
            List<String> messages = startupMessages;
            startupMessages = null;
            for (String message : messages) {
                dispatchMessage(message);
            }
        }
    }

    /**
     * 处理页面发来的一条消息：对原生调用的回复，或对原生接口的调用
     */
    void handleMessage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "bad message: " + json);
            return;
        }
        // optString gives "" for a missing key, so a message without responseId is treated as a
        // call.
        String responseId = message.optString("responseId");
        if (!responseId.equals("")) {
            // remove makes each callback fire at most once. A reply with an unknown id is dropped.
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(message.optString("responseData"));
            }
            return;
        }
        String handlerName = message.optString("handlerName");
        BridgeHandler handler = messageHandlers.get(handlerName);
        if (handler == null) {
            Log.w(TAG, "no handler: " + handlerName);
            return;
        }
        final String callbackId = message.optString("callbackId");
        // The reply goes through queueMessage, so during a page load it waits for the next page to
        // finish loading.
        handler.handler(message.optString("data"), data -> {
            // The page sent no callbackId, so the reply is dropped.
            if (callbackId.equals("")) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", data);
            } catch (JSONException e) {
                return;
            }
            queueMessage(response.toString());
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Stores the new top position, despite the field's name.
        this.oldt = t;
    }

    /**
     * 最近一次滚动后的纵向位置，0 即在页面顶部
     */
    public int getOldt() {
        return oldt;
    }
}
