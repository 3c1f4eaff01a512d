/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): no speech
 * service can be reached here, so what is "heard" comes from SpeechRecognizer.feed(text).
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A dictation recognizer. It keeps the parameters it is given (language, accent, ...) and, while
 * listening, delivers fed text as iFlytek result segments: one with the words ("ls":false), then
 * the closing one ("ls":true). A listening session with nothing fed waits until it is cancelled.
 */
public class SpeechRecognizer {
    /** onInit code when SpeechUtility.createUtility has not been called. */
    public static final int ERROR_NO_UTILITY = -1;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static SpeechRecognizer recognizer;
    private static String fed;

    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        recognizer = new SpeechRecognizer();
        int code = SpeechUtility.getUtility() == null ? ERROR_NO_UTILITY : 0;
        if (initListener != null) main.post(() -> initListener.onInit(code));
        return recognizer;
    }

    /** The recognizer made last, or null once it is destroyed. */
    public static synchronized SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    /**
     * Gives the recognizer something to hear: delivered to the session listening now, or else to
     * the next one that starts.
     */
    public static synchronized void feed(String text) {
        fed = text;
        if (recognizer != null && recognizer.listening) recognizer.hear();
    }

    /** Sets a parameter; a null value removes it, and "params" with null clears them all. */
    public boolean setParameter(String key, String value) {
        synchronized (SpeechRecognizer.class) {
            if ("params".equals(key) && value == null) {
                params.clear();
            } else if (value == null) {
                params.remove(key);
            } else {
                params.put(key, value);
            }
        }
        return true;
    }

    public String getParameter(String key) {
        synchronized (SpeechRecognizer.class) {
            return params.get(key);
        }
    }

    public int startListening(RecognizerListener listener) {
        synchronized (SpeechRecognizer.class) {
            this.listener = listener;
            listening = true;
            if (fed != null) hear();
        }
        return 0;
    }

    public void cancel() {
        synchronized (SpeechRecognizer.class) {
            listening = false;
        }
    }

    public boolean destroy() {
        synchronized (SpeechRecognizer.class) {
            listening = false;
            if (recognizer == this) recognizer = null;
        }
        return true;
    }

    /** Takes the fed text and delivers it on the main thread, unless the session ends first. */
    private void hear() {
        String text = fed;
        fed = null;
        RecognizerListener l = listener;
        main.post(() -> {
            synchronized (SpeechRecognizer.class) {
                if (!listening || listener != l) return;
                listening = false;
            }
            // This stub never calls onVolumeChanged, whereas the iFlytek SDK reports the volume
            // while it records.
            l.onBeginOfSpeech();
            l.onEndOfSpeech();
            l.onResult(new RecognizerResult(segment(1, false, text)), false);
            l.onResult(new RecognizerResult(segment(2, true, null)), true);
        });
    }

    private static String segment(int sn, boolean last, String text) {
        try {
            JSONArray ws = new JSONArray();
            if (text != null) {
                JSONArray cw = new JSONArray().put(new JSONObject().put("w", text).put("sc", 0));
                ws.put(new JSONObject().put("bg", 0).put("cw", cw));
            }
            return new JSONObject().put("sn", sn).put("ls", last).put("bg", 0).put("ed", 0).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
