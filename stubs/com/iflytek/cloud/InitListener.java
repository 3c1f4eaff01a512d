/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry):
 * told when a recognizer is ready.
 */
package com.iflytek.cloud;

/**
 * code 0 means the engine is ready.
 */
public interface InitListener {
    void onInit(int code);
}
