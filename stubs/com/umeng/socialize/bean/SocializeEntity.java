/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * what the old API reports back with a finished share.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareContent;

/**
 * The service descriptor and the content that was handed to the platform.
 */
public class SocializeEntity {
    public final String descriptor;
    public final BaseShareContent content;

    public SocializeEntity(String descriptor, BaseShareContent content) {
        this.descriptor = descriptor;
        this.content = content;
    }
}
