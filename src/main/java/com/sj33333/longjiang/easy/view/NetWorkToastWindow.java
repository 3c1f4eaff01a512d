/*
 * Shows a network-error banner in a window at the top-left of the activity and removes it on its
 * own. showWindow adds the view. After 3000 ms a Timer thread posts ANIMATION_WINDOW, and the
 * handler fades the view out over 2000 ms. When the fade ends it sends HIDE_WINDOW, and the view
 * is removed. isViewAdd records whether the view is in the window manager, so it is never removed
 * twice.
 */
package com.sj33333.longjiang.easy.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.sj33333.longjiang.easy.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 网络异常  toast
 */

public class NetWorkToastWindow {

    public NetWorkToastWindow(Activity activity) {
        mActivity = activity;
        // The Handler binds to the thread running this constructor. Build the window on the UI
        // thread so that the Timer's messages run the animation there.
        mHandler = new MyHandler(mActivity);
        mManager = mActivity.getWindowManager();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        mView = inflater.inflate(R.layout.window_network_toast, null);

    }

    private Activity mActivity;
    private WindowManager mManager;
    private View mView;
    private boolean isViewAdd;
    /**
     * Private message codes, handled only by MyHandler.
     */
    private static final int HIDE_WINDOW = 2019;
    private static final int ANIMATION_WINDOW = 2020;
    private MyHandler mHandler;

    private class MyHandler extends Handler {
        private WeakReference<Activity> weakReference;

        private MyHandler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity act = weakReference.get();
            // When the activity has already been collected, both the fade and the removal are
            // skipped.
            if (act == null) return;
            if (msg.what == HIDE_WINDOW) {
                // hideHintIm may already have run from outside. The flag stops a second
                // removeViewImmediate.
                if (isViewAdd) {
                    hideHintIm();
                }
            }
            if (msg.what == ANIMATION_WINDOW) {
                animationView();
            }
        }
    }

    /**
     * 设置弹窗
     */
    public void showWindow(final View.OnClickListener l) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Not focusable, so key input stays with the activity window.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.x = 0;
        params.y = 0;
        mView.setOnClickListener(l);
        // Call only while the view is not added. Adding a view that is already attached makes
        // WindowManager throw.
        mManager.addView(mView, params);
        isViewAdd = true;
        timeAnimation();
    }

    private void timeAnimation() {
        Timer timer = new Timer();
        TimerTask animationTask = new AnimationTask();
        timer.schedule(animationTask, 3000);
    }

    public void hideHintIm() {
        isViewAdd = false;
        // Clears the flag before removing, so a HIDE_WINDOW still queued does nothing.
        mManager.removeViewImmediate(mView);
    }

    private void animationView() {
        if (mView != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "alpha", 1f, 0f);
            animator.setDuration(2000);
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removal is sent through the handler, so it runs on the handler's thread
                    // after the fade.
                    mHandler.sendEmptyMessage(HIDE_WINDOW);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    private class AnimationTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(ANIMATION_WINDOW);
        }
    }
}
