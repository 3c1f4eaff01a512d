/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry):
 * the callbacks of a listening session.
 */
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Told when speech begins and ends, with each result segment, volume and errors.
 */
public interface RecognizerListener {
    void onBeginOfSpeech();

    void onError(SpeechError error);

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onVolumeChanged(int volume, byte[] data);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
