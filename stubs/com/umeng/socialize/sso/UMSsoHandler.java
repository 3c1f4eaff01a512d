/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * the common part of the old API's platform handlers.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

/**
 * A platform handler; adding it to the SDK makes its platform available on the share board.
 */
public abstract class UMSsoHandler {
    private static final Set<SHARE_MEDIA> added = EnumSet.noneOf(SHARE_MEDIA.class);

    protected abstract SHARE_MEDIA getTargetPlatform();

    public void addToSocialSDK() {
        synchronized (added) {
            added.add(getTargetPlatform());
        }
    }

    /** Whether a handler for the platform has been added. */
    public static boolean isAdded(SHARE_MEDIA platform) {
        synchronized (added) {
            return added.contains(platform);
        }
    }
}
