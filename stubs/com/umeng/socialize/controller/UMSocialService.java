/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * the old API's share service with its board configuration.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.ShareBoard;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Holds per-platform content and defaults; openShare shows the configured platforms and hands the
 * picked platform's content on, then reports a status code to the listeners.
 */
public class UMSocialService {
    /** Status code of a share handed on to the platform. */
    public static final int ST_OK = 200;
    /** Status code when the platform's client app (or composer) is not available. */
    public static final int ST_NOT_AVAILABLE = 404;

    private final Config config = new Config();
    private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<>(SHARE_MEDIA.class);
    private final Map<SHARE_MEDIA, String> webSites = new EnumMap<>(SHARE_MEDIA.class);
    private String shareContent;
    private String appWebSite;
    private AlertDialog board;

    UMSocialService() {
    }

    public void setShareMedia(BaseShareContent content) {
        media.put(content.getTargetPlatform(), content);
    }

    /** The board hands on text only (see BaseShareContent.toText), so the image is not kept. */
    public void setShareImage(UMImage image) {
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setAppWebSite(String url) {
        appWebSite = url;
    }

    public void setAppWebSite(SHARE_MEDIA platform, String url) {
        webSites.put(platform, url);
    }

    public Config getConfig() {
        return config;
    }

    public void openShare(Activity activity, boolean forceLogin) {
        board = ShareBoard.show(activity, config.shown(), platform -> share(activity, platform));
    }

    public void dismissShareBoard() {
        if (board != null) board.dismiss();
    }

    private void share(Activity activity, SHARE_MEDIA platform) {
        for (SocializeListeners.SnsPostListener l : new ArrayList<>(config.listeners)) l.onStart();
        BaseShareContent content = media.get(platform);
        if (content == null) {
            // No content of its own: the platform gets the defaults.
            content = new BaseShareContent(platform);
            content.setShareContent(shareContent);
            content.setTargetUrl(webSites.containsKey(platform) ? webSites.get(platform) : appWebSite);
        }
        Throwable failure = ShareBoard.deliver(activity, platform, content.getTitle(), content.toText());
        int stCode = failure == null ? ST_OK : ST_NOT_AVAILABLE;
        SocializeEntity entity = new SocializeEntity();
        for (SocializeListeners.SnsPostListener l : new ArrayList<>(config.listeners)) {
            l.onComplete(platform, stCode, entity);
        }
    }

    /**
     * Which platforms the board shows, in which order, and who is told about shares.
     */
    public static class Config {
        private List<SHARE_MEDIA> platforms = new ArrayList<>();
        private List<SHARE_MEDIA> order = new ArrayList<>();
        private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<>();

        public void setPlatforms(SHARE_MEDIA... platforms) {
            this.platforms = Arrays.asList(platforms);
        }

        public void setPlatformOrder(SHARE_MEDIA... order) {
            this.order = Arrays.asList(order);
        }

        public void registerListener(SocializeListeners.SnsPostListener listener) {
            listeners.add(listener);
        }

        public void cleanListeners() {
            listeners.clear();
        }

        /**
         * The set platforms, ordered ones first, that are built in (Sina, Tencent) or have had
         * their handler added.
         */
        List<SHARE_MEDIA> shown() {
            List<SHARE_MEDIA> all = new ArrayList<>();
            for (SHARE_MEDIA p : order) if (platforms.contains(p) && !all.contains(p)) all.add(p);
            for (SHARE_MEDIA p : platforms) if (!all.contains(p)) all.add(p);
            List<SHARE_MEDIA> shown = new ArrayList<>();
            for (SHARE_MEDIA p : all) {
                if (p == SHARE_MEDIA.SINA || p == SHARE_MEDIA.TENCENT || UMSsoHandler.isAdded(p)) shown.add(p);
            }
            return shown;
        }
    }
}
