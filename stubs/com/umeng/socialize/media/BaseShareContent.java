/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * the old API's per-platform share content.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.ShareBoard;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Title, text and link meant for one platform.
 */
public class BaseShareContent {
    private final SHARE_MEDIA platform;
    private String title;
    private String shareContent;
    private String targetUrl;

    public BaseShareContent(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public SHARE_MEDIA getTargetPlatform() {
        return platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /** Only text is handed on (toText), so the image is not kept. */
    public void setShareImage(UMImage shareImage) {
    }

    /** The text handed to the platform: the share text followed by the link. */
    public String toText() {
        return ShareBoard.join(shareContent, targetUrl);
    }
}
