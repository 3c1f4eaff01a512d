/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * the old API's e-mail platform handler.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Makes e-mail available; the text goes to the system's mail composer.
 */
public class EmailHandler extends UMSsoHandler {
    @Override
    protected SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.EMAIL;
    }
}
