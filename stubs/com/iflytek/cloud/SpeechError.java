/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry):
 * a recognition error.
 */
package com.iflytek.cloud;

/**
 * An error with its description.
 */
public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
