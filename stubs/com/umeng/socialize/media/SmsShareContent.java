/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * the old API's SMS content.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share content for a text message.
 */
public class SmsShareContent extends BaseShareContent {
    public SmsShareContent() {
        super(SHARE_MEDIA.SMS);
    }
}
