/*
 * Drives the older news screens. Signed in, the cat_id list loads ten rows, and its first row
 * opens NewsShowActivity. There the favourite label toggles twice, a like shows a toast, and share
 * offers a mail entry that sends the article link. A second test writes a comment through
 * CommentAddActivity, passes its result back so the count rises, then opens the comment list for
 * item 113. The third starts signed out: the favourite tap starts FastLoginActivity, and after
 * sign-in and a 10086 result the favourite is applied with no second tap.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older news list by cat_id, the article with favourite, like and share, its comments;
 * a logged-out action goes through login and replays.
 */
@RunWith(RobolectricTestRunner.class)
public class OldNewsTest {

    @Test
    public void listedArticleTogglesFavouriteCountsLikeAndShares() {
        OldHost.signIn("13800000001");
        NewsActivity list = Host.launch(new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("cat_id", "2").putExtra("title", "本地"));
        ListView rows = list.findViewById(R.id.mListView);
        // The adapter may still be null when polling starts, so it is checked before the count;
        // ten rows is what cat_id 2 yields.
        Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
        assertEquals("本地", ((TextView) list.findViewById(R.id.top_menu_title)).getText().toString());

        shadowOf(rows).performItemClick(0);
        Intent detail = Host.nextStarted(list);
        assertEquals(NewsShowActivity.class.getName(), detail.getComponent().getClassName());
        // Robolectric only records the started intent, so the detail screen is launched by hand
        // from it.
        NewsShowActivity show = Host.launch(detail);
        TextView favourite = show.findViewById(R.id.txtFavorites);
        // Both labels are waited on, since they are filled in after the screen opens.
        Host.waitFor(() -> ((TextView) show.findViewById(R.id.txtComments)).getText().toString().equals("0条评论"));
        Host.waitFor(() -> favourite.getText().toString().equals("添加收藏"));
        // The article body is loaded into the WebView from the Api News/show endpoint.
        assertTrue(shadowOf(show.webView).getLastLoadedUrl().contains("/Api/News/show/?"));

        // Each tap flips the favourite state and the label follows: 添加收藏 when not collected, 取消收藏
        // when collected.
        show.findViewById(R.id.llFavorites).performClick();
        Host.waitFor(() -> favourite.getText().toString().equals("取消收藏"));
        show.findViewById(R.id.llFavorites).performClick();
        Host.waitFor(() -> favourite.getText().toString().equals("添加收藏"));
        show.findViewById(R.id.llLikes).performClick();
        Host.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));

        show.findViewById(R.id.llShare).performClick();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // The share board is a list dialog; the mail entry is found by its label, not by a fixed
        // index.
        shadowOf(board).clickOnItem(Arrays.asList(shadowOf(board).getItems()).indexOf("邮件"));
        Intent mail = Host.nextStarted(show);
        // Mail sharing uses ACTION_SENDTO, with the article link, containing News/show/?ukey=, in
        // the text.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("News/show/?ukey="));
    }

    @Test
    public void commentIsAddedAndListed() {
        OldHost.signIn("13800000003");
        // Opened straight from newsId 113 with no list; the comment list URL below must name the
        // same id.
        NewsShowActivity show = Host.launch(new Intent(RuntimeEnvironment.getApplication(), NewsShowActivity.class)
                .putExtra("newsId", "113"));
        TextView comments = show.findViewById(R.id.txtComments);
        Host.waitFor(() -> comments.getText().toString().equals("0条评论"));

        show.findViewById(R.id.llAddComment).performClick();
        Intent write = Host.nextStarted(show);
        CommentAddActivity form = Host.launch(write);
        ((EditText) form.findViewById(R.id.message)).setText("通知很及时");
        // The send button is the top bar's right view.
        OldScreens.tap(form.findViewById(R.id.top_menu_right));
        OldScreens.dialogSaying("评论成功").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(form::isFinishing);
        // The form's own result code and intent are handed back to the article. The count is
        // asserted with no wait, so it updates on receipt.
        shadowOf(show).receiveResult(write, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("1条评论", comments.getText().toString());

        show.findViewById(R.id.llCommentList).performClick();
        CommentActivity list = Host.launch(Host.nextStarted(show));
        assertEquals("评论", ((TextView) list.findViewById(R.id.top_menu_title)).getText().toString());
        String page = shadowOf(list.webView).getLastLoadedUrl();
        // The URL is passed as the assertion message, so a failure shows what was loaded.
        assertTrue(page, page.contains("/Comment/index_list/item/News/item_id/113?"));
    }

    @Test
    public void loggedOutFavouriteGoesThroughLoginAndReplays() {
        // No sign-in happens in this test, so the favourite tap finds no user.
        NewsShowActivity show = Host.launch(new Intent(RuntimeEnvironment.getApplication(), NewsShowActivity.class)
                .putExtra("newsId", "112"));
        TextView favourite = show.findViewById(R.id.txtFavorites);
        Host.waitFor(() -> ((TextView) show.findViewById(R.id.txtComments)).getText().toString().equals("0条评论"));

        show.findViewById(R.id.llFavorites).performClick();
        Intent login = Host.nextStarted(show);
        assertEquals(FastLoginActivity.class.getName(), login.getComponent().getClassName());
        // The label is unchanged, because nothing was collected before login.
        assertEquals("添加收藏", favourite.getText().toString());

        OldHost.signIn("13800000002");
        // Signing in before delivering 10086 means a user exists when the screen acts on the
        // result. The label then turns to 取消收藏 with no further tap.
        shadowOf(show).receiveResult(login, 10086, new Intent());
        Host.waitFor(() -> favourite.getText().toString().equals("取消收藏"));
    }
}
