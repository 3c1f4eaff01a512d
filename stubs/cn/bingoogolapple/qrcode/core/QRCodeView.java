/*
 * Stand-in for BGAQRCode (cn.bingoogolapple.qrcode), which no registry serves.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Scanner view: while spotting, each camera preview frame (NV21, as the camera delivers it) is
 * decoded by the subclass; a found code stops spotting and goes to the delegate on the main
 * thread, and the frame's mean brightness tells the delegate when the scene turns dark or light.
 *
 * No camera can be opened here: startCamera/stopCamera only keep the camera's state, the
 * flashlight calls do nothing, and frames come in through onPreviewFrame from whoever owns the
 * camera.
 */
public abstract class QRCodeView extends FrameLayout {

    /** Mean luminance (0..255) below which a frame counts as dark. */
    private static final int DARK_LUMINANCE = 60;

    protected Delegate mDelegate;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean cameraOpen = false;
    private boolean spotting = false;
    private boolean showRect = false;
    private Boolean dark = null;

    public QRCodeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.GREEN);
        boxPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Opens the camera (state only; no camera here).
     */
    public void startCamera() {
        cameraOpen = true;
    }

    /**
     * Closes the camera; spotting and the flashlight end with it.
     */
    public void stopCamera() {
        stopSpot();
        closeFlashlight();
        cameraOpen = false;
    }

    /**
     * Decodes the frames that come in from now on, until a code is found.
     */
    public void startSpot() {
        spotting = true;
    }

    private void stopSpot() {
        spotting = false;
    }

    /**
     * Starts spotting and draws the scan box.
     */
    public void startSpotAndShowRect() {
        startSpot();
        showRect = true;
        invalidate();
    }

    /**
     * Stops spotting and hides the scan box.
     */
    public void stopSpotAndHiddenRect() {
        stopSpot();
        showRect = false;
        invalidate();
    }

    /**
     * Turns the camera's torch on (no torch here).
     */
    public void openFlashlight() {
    }

    /**
     * Turns the camera's torch off (no torch here).
     */
    public void closeFlashlight() {
    }

    /**
     * Stops the camera and forgets the delegate.
     */
    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * One camera preview frame in NV21 (width x height luminance bytes first). Ignored unless the
     * camera is open and the view is spotting.
     */
    public void onPreviewFrame(byte[] data, int width, int height) {
        if (!cameraOpen || !spotting || data == null || data.length < width * height) {
            return;
        }
        reportBrightness(data, width, height);
        // Decoded on the calling thread here; the library decodes preview frames in a background
        // task.
        final String result = processData(data, width, height);
        if (result != null) {
            stopSpot();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDelegate != null) {
                        mDelegate.onScanQRCodeSuccess(result);
                    }
                }
            });
        }
    }

    /**
     * The text of the code in the frame's luminance bytes, or null when none is found.
     */
    protected abstract String processData(byte[] data, int width, int height);

    private void reportBrightness(byte[] data, int width, int height) {
        long sum = 0;
        int step = 10;
        int samples = 0;
        for (int i = 0; i < width * height; i += step) {
            sum += data[i] & 0xff;
            samples++;
        }
        final boolean isDark = sum / samples < DARK_LUMINANCE;
        if (dark == null || dark != isDark) {
            dark = isDark;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDelegate != null) {
                        mDelegate.onCameraAmbientBrightnessChanged(isDark);
                    }
                }
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showRect) {
            // A square scan box in the middle, 2/3 of the shorter side.
            float side = Math.min(getWidth(), getHeight()) * 2f / 3f;
            float left = (getWidth() - side) / 2f;
            float top = (getHeight() - side) / 2f;
            canvas.drawRect(left, top, left + side, top + side, boxPaint);
        }
    }

    /**
     * What the scanner tells its owner.
     */
    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        /**
         * @param isDark whether the scene has turned dark (a hint to offer the flashlight)
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
