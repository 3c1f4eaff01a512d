/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * the common part of shareable media.
 */
package com.umeng.socialize.media;

/**
 * Shareable media with an optional thumbnail.
 */
public abstract class BaseMediaObject {
    protected UMImage thumb;

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    /** The web address of the media, or null when it has none. */
    public abstract String toUrl();
}
