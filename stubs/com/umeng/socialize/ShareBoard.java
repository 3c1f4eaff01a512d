/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * the share board and the hand-off to a platform, used by the new and the old API alike.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * Shows a plain chooser of platforms and hands the picked content on. SMS and e-mail go to the
 * system composers; the other platforms need their client app, and fail when it is not installed.
 */
public final class ShareBoard {

    /** Called with the platform the user picked. */
    public interface OnPick {
        void onPick(SHARE_MEDIA platform);
    }

    private ShareBoard() {
    }

    public static AlertDialog show(Activity activity, List<SHARE_MEDIA> platforms, OnPick onPick) {
        String[] labels = new String[platforms.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = platforms.get(i).label;
        }
        AlertDialog board = new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(labels, (dialog, which) -> onPick.onPick(platforms.get(which)))
                .create();
        board.show();
        return board;
    }

    /**
     * Hands the text on to the platform. Returns null when it was handed on, or why it could not be.
     */
    public static Throwable deliver(Activity activity, SHARE_MEDIA platform, String subject, String text) {
        Intent intent;
        if (platform == SHARE_MEDIA.SMS) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
        } else if (platform == SHARE_MEDIA.EMAIL) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        } else {
            try {
                activity.getPackageManager().getPackageInfo(platform.clientPackage, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return new IllegalStateException(platform.label + "客户端未安装 (" + platform
                        + " client not installed: " + platform.clientPackage + ")");
            }
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.clientPackage)
                    .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            activity.startActivity(intent);
            return null;
        } catch (ActivityNotFoundException e) {
            return e;
        }
    }

    /** Joins the non-empty parts with a space. */
    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        return sb.toString();
    }
}
