package com.sj33333.longjiang.easy;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/**
 * A user on the older screens: taps, pauses, reads the dialog on top.
 */
final class OldScreens {
    private OldScreens() {
    }

    /**
     * A user's tap, a moment after the last one: the older screens drop a tap within a second of
     * the last (MyActivity.lastClickTime, shared by all of them).
     */
    static void tap(View view) {
        // Zeroing the shared last-click time lets the one-second guard pass, so back-to-back taps
        // in a test are never dropped.
        MyActivity.lastClickTime = 0;
        view.performClick();
    }

    /** A user's pause: the older screens name camera shots by the second. */
    static void pause() {
        try {
            // 1100 ms always crosses a whole-second boundary, so shots taken either side of a
            // pause get different names.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The message of the dialog on top, or null. */
    static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Throws ClassCastException if the latest dialog is not an AlertDialog.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for the dialog on top to say the message and returns it. */
    static AlertDialog dialogSaying(String message) {
        Host.waitFor(() -> message.equals(dialogMessage()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
