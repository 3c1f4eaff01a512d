package com.sj33333.longjiang.easy.jsbridge;

/**
 * 页面通过桥调用的一个原生接口：data 是页面发来的数据，function 把结果回给页面
 */
public interface BridgeHandler {
    /**
     * Runs on the main thread. function sends a reply only if the page supplied a callback.
     */
    void handler(String data, CallBackFunction function);
}
