/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * the old API's listener types.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Listener types of the old share API.
 */
public class SocializeListeners {

    /** Told when a share starts and when it has finished, with a status code (200 = sent). */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }
}
