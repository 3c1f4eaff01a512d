package com.sj33333.longjiang.easy;

import android.app.AlertDialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/**
 * A user on the older screens: pauses between taps, reads the dialog on top.
 */
final class OldScreens {
    private OldScreens() {
    }

    /**
     * A user's pause: the older screens drop a second tap within a second, and name camera shots
     * by the second.
     */
    static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The message of the dialog on top, or null. */
    static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for the dialog on top to say the message and returns it. */
    static AlertDialog dialogSaying(String message) {
        Host.waitFor(() -> message.equals(dialogMessage()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
