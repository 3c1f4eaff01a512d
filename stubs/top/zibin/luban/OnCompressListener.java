/*
 * Stand-in for the Luban image compressor (top.zibin.luban, not served by any registry):
 * the callback of an asynchronous compression.
 */
package top.zibin.luban;

import java.io.File;

/**
 * Told on the main thread before each image, and with its result.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
