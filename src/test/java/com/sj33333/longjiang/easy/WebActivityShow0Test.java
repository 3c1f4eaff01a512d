/*
 * Opens an article screen made of two WebFragment pages, the article at index 0 and its comments
 * at index 1, and drives its bottom bar. Each action is checked on screen, through the drawable or
 * toast it sets, and on the portal, through the matching API call with the same headers. The id
 * extra 2 is loaded as app/article/2, while foreign_id 102 keys likes, collections and comments.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.fragment.WebFragment;
import com.sj33333.longjiang.easy.jsbridge.BridgeWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An article and its comments; like, collect, comment and share go to the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityShow0Test {
    /**
     * Set by the test and read by page() to find the WebFragments.
     */
    private WebActivityShow0 activity;

    @Before
    public void setUp() {
        Host.grantAll();
    }

    @Test
    public void articleIsLikedCollectedCommentedAndShared() throws Exception {
        Accounts.signIn("13800000005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivityShow0.class)
                .putExtra("id", "2").putExtra("foreign_id", "102");
        activity = Robolectric.buildActivity(WebActivityShow0.class, intent).setup().get();
        BridgeWebView article = page(0);
        // The article page loads after setup, so the last loaded URL may still be null at first.
        Host.waitFor(() -> shadowOf(article).getLastLoadedUrl() != null);
        assertEquals(Host.portal().baseUrl() + "app/article/2", shadowOf(article).getLastLoadedUrl());

        ImageView like = activity.findViewById(R.id.iv_like);
        like.performClick();
        // The wait ends when the like icon's drawable comes from sj_giveup; the like is then read
        // back from the portal for item 102.
        Host.waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.mipmap.sj_giveup);
        assertEquals(1, new JSONObject(App.apiService.getMemberLike(headers(), "102").blockingFirst()).getInt("status"));

        ImageView favor = activity.findViewById(R.id.iv_favor);
        favor.performClick();
        Host.waitFor(() -> shadowOf(favor.getDrawable()).getCreatedFromResId() == R.mipmap.sj_web_collection_s);
        // checkCollect reports its status as the string "1", while getMemberLike's status is read
        // as an integer.
        assertEquals("1", new JSONObject(App.apiService.checkCollect(headers(), "102").blockingFirst()).getString("status"));

        // the comment button turns to the comment page and opens the input
        activity.findViewById(R.id.show0_comment).performClick();
        BridgeWebView comments = page(1);
        Host.waitFor(() -> shadowOf(comments).getLastLoadedUrl() != null);
        assertEquals(Host.portal().baseUrl() + "app/articlecomment/102", shadowOf(comments).getLastLoadedUrl());
        // The comment button also shows the input area show0_content2 under the comment page.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.show0_content2).getVisibility());
        ((EditText) activity.findViewById(R.id.et_publish)).setText("老街改得真好");
        activity.findViewById(R.id.ll_publish).performClick();
        Host.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Posting reloads the comment page exactly once and empties the input box.
        assertEquals(1, shadowOf(comments).getReloadInvocations());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_publish)).getText().toString());

        // the article page supplies what to share
        Page.loaded(article);
        Page.calls(article, "setPageInfoHandler",
                "{\"title\":\"老街改造完成\",\"desc\":\"重现历史风貌\",\"link\":\"https://news.example/app/article/2\",\"imgUrl\":\"\"}", "cb_1");
        // setPageInfoHandler answers the page's callback with the 200 status code and keeps the
        // title, link and image for sharing.
        assertEquals(AppUtil.sStatusCode200, Page.lastMessage(article).getString("responseData"));
        activity.findViewById(R.id.iv_share).performClick();
        // The share board is an AlertDialog; clicking item 0 shares to WeChat, and
        // ShareAction.getLastShared records the platform and media.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(board).clickOnItem(0);
        UMWeb shared = (UMWeb) ShareAction.getLastShared().mMedia;
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShared().mPlatform);
        assertEquals("https://news.example/app/article/2", shared.toUrl());
        assertEquals("老街改造完成", shared.getTitle());
        // imgUrl was empty, yet the shared page still carries a thumbnail.
        assertTrue(shared.getThumbImage() != null);
    }

    /**
     * Picks the index-th WebFragment in the fragment manager's list, so 0 and 1 rely on the
     * article fragment coming before the comment one. An index past the count throws
     * ArrayIndexOutOfBoundsException.
     */
    private BridgeWebView page(int index) {
        return ((WebFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WebFragment).toArray()[index]).bw_web;
    }

    /**
     * Read afresh on each call, so the headers carry the token of whoever is signed in at that
     * moment.
     */
    private java.util.Map<String, String> headers() {
        return AppUtil.getHeaderMap(RuntimeEnvironment.getApplication());
    }
}
