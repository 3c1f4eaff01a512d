/*
 * Calls a page's openShareHandler through the JS bridge and checks what reaches the share SDK.
 * setUp opens the activities page and waits for its bridge. Each test sends a share request, gets
 * the share board, and picks a platform with pick(). It then reads the last ShareAction's platform
 * and media. A request with a URL becomes a UMWeb with title, description and cover thumbnail. A
 * request whose cover is a PNG data URI and whose URL is empty becomes a UMImage.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.util.Base64;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.jsbridge.BridgeWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * What a page asks to share (a link, or a picture it sends itself) is built into share
 * content and handed to the share SDK for the platform the user picks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    private BridgeWebView web;

    @Before
    public void setUp() {
        Host.grantAll();
        // The page's web fragment supplies bw_web, and waiting for the page to load makes the
        // bridge ready before any handler is called.
        web = Page.fragment(Page.open("app/activity/index")).bw_web;
        Page.loaded(web);
    }

    @Test
    public void aLinkIsSharedWithItsTitleDescriptionAndCover() throws Exception {
        String cover = Host.portal().baseUrl() + "img/banner1.png";
        // The description is sent empty on purpose, to show what a missing description becomes.
        Page.calls(web, "openShareHandler", "{\"title\":\"城市旅游节\",\"description\":\"\",\"url\":\"https://app.example/festival\",\"cover\":\"" + cover + "\"}", "cb_1");
        // The handler answers the page at once with the 200 status code, before any platform is
        // picked.
        assertEquals(AppUtil.sStatusCode200, Page.lastMessage(web).getString("responseData"));

        pick(1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getLastShared().mPlatform);
        UMWeb link = (UMWeb) ShareAction.getLastShared().mMedia;
        assertEquals("https://app.example/festival", link.toUrl());
        assertEquals("城市旅游节", link.getTitle());
        // The empty description is replaced with this fixed text rather than passed on empty.
        assertEquals("智慧龙江", link.getDescription());
        // The cover URL is fetched into a thumbnail bitmap, so the link has an image.
        assertNotNull(link.getThumbImage().asBitmap());
    }

    @Test
    public void aPictureFromThePageIsSharedAsAnImage() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The picture comes inline as a Base64 PNG data URI, so no fetch is involved.
        String cover = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        Page.calls(web, "openShareHandler", "{\"title\":\"\",\"description\":\"\",\"url\":\"\",\"cover\":\"" + cover + "\"}", "cb_2");

        pick(0);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShared().mPlatform);
        Bitmap shared = ((UMImage) ShareAction.getLastShared().mMedia).asBitmap();
        // The shared image keeps the 40 × 30 size sent by the page, so it is decoded without
        // scaling.
        assertEquals(40, shared.getWidth());
        assertEquals(30, shared.getHeight());
    }

    /** The user picks a platform on the share board. */
    private static void pick(int item) {
        // The share board is an AlertDialog whose items are the platforms: item 0 gave WEIXIN and
        // item 1 WEIXIN_CIRCLE above.
        shadowOf(Host.showing(AlertDialog.class)).clickOnItem(item);
    }
}
