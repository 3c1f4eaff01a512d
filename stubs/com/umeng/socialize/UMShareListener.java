/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * the share callback of the new API.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Told when a picked platform starts, succeeds, fails or is cancelled.
 */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable throwable);

    void onCancel(SHARE_MEDIA platform);
}
