/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * the new API's share request.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Collects the media, the platforms to offer and a callback; open() shows the share board and
 * hands the media to the picked platform.
 */
public class ShareAction {
    private static ShareContent lastShared;

    private final Activity activity;
    private List<SHARE_MEDIA> displayList = Collections.emptyList();
    private UMShareListener callback;
    private final ShareContent content = new ShareContent();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = Arrays.asList(platforms);
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        content.mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        content.mMedia = image;
        return this;
    }

    public ShareContent getShareContent() {
        return content;
    }

    public void open() {
        ShareBoard.show(activity, displayList, this::share);
    }

    /** The content of the last share handed to a platform (with the platform), or null. */
    public static ShareContent getLastShared() {
        return lastShared;
    }

    private void share(SHARE_MEDIA platform) {
        ShareContent sent = new ShareContent();
        sent.mMedia = content.mMedia;
        sent.mPlatform = platform;
        lastShared = sent;
        if (callback != null) callback.onStart(platform);
        String subject = null;
        String text = null;
        if (content.mMedia instanceof UMWeb) {
            UMWeb web = (UMWeb) content.mMedia;
            subject = web.getTitle();
            text = ShareBoard.join(web.getTitle(), web.getDescription(), web.toUrl());
        }
        Throwable failure = content.mMedia == null
                ? new IllegalStateException("nothing to share: no media set")
                : ShareBoard.deliver(activity, platform, subject, text);
        // This stub calls onResult as soon as the intent has started and never calls onCancel; the
        // SDK reports both from the platform client's answer.
        if (callback == null) return;
        if (failure == null) {
            callback.onResult(platform);
        } else {
            callback.onError(platform, failure);
        }
    }
}
