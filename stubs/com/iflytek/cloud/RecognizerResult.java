/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry):
 * one segment of recognised text.
 */
package com.iflytek.cloud;

/**
 * A result segment as JSON: {"sn":n,"ls":last,"ws":[{"bg":0,"cw":[{"w":word,"sc":0}]}]}.
 */
public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
