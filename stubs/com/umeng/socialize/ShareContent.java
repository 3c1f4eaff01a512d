/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * the content a ShareAction carries.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * The media to share and, once the user has picked one, the platform it went to.
 */
public class ShareContent {
    public BaseMediaObject mMedia;
    public SHARE_MEDIA mPlatform;
}
