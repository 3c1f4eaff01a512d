/*
 * A single-method callback that carries one string of result data across the bridge.
 */
package com.sj33333.longjiang.easy.jsbridge;

/**
 * 桥的一次回调：原生把结果回给页面，或页面把结果回给原生
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
