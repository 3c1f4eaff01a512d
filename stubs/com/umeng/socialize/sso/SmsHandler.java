/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * the old API's SMS platform handler.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Makes SMS available; the text goes to the system's message composer.
 */
public class SmsHandler extends UMSsoHandler {
    @Override
    protected SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.SMS;
    }
}
