/*
 * Covers the older profile editing and the older personal centre against the server. The first
 * test edits nickname, intro and password on EditProfileActivity and checks the mismatch toast and
 * the stored signature. It then updates the email through EditProfileFieldActivity and checks that
 * Session carries both changes. The second hosts MoreFragment and opens two list entries. It then
 * signs out through the confirm dialog, waits until the server rejects the old token, and shows
 * that a signed-out entry goes through login and opens with the new token.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.beans.UserInfo;
import com.sj33333.longjiang.easy.fragment.MoreFragment;
import com.sj33333.longjiang.easy.model.Model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older profile edit screens and the older personal centre.
 */
@RunWith(RobolectricTestRunner.class)
public class OldProfileTest {
    /**
     * Set in setUp before each test; used for intents, Model and string resources.
     */
    private Application app;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    /** The profile as the server has it now (User/index). */
    private Model profile() {
        // Queries User/index with no token field, unlike the sign-out check below, which passes
        // the old token explicitly.
        Model model = new Model(app, true);
        model.select(new PostData().add("m", "User").add("a", "index"));
        return model;
    }

    @Test
    public void profileAndOneFieldAreUpdated() {
        OldHost.signIn("13800000021");
        EditProfileActivity edit = Host.launch(new Intent(app, EditProfileActivity.class));
        EditText nickname = edit.findViewById(R.id.nickname);
        // The edit screen starts filled with the nickname of the user held in Session.
        assertEquals(Session.getUserInfo().getNickname(), nickname.getText().toString());
        nickname.setText("龙江居民");
        ((EditText) edit.findViewById(R.id.intro)).setText("住在老街");
        ((EditText) edit.findViewById(R.id.password)).setText("secret1");
        ((EditText) edit.findViewById(R.id.confirm_password)).setText("secret2");
        OldScreens.tap(edit.findViewById(R.id.btnAddUser));
        // The mismatch is caught before any request, so the toast is read straight after the tap.
        assertEquals("确认密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.confirm_password)).setText("secret1");
        OldScreens.tap(edit.findViewById(R.id.btnAddUser));
        Host.waitFor(edit::isFinishing);
        // Saving the whole profile finishes with result code 11.
        assertEquals(11, shadowOf(edit).getResultCode());
        // The intro text is stored on the server as signature and is read back from User/index.
        assertEquals("住在老街", profile().getList().get(0).get("signature"));

        EditProfileFieldActivity field = Host.launch(new Intent(app, EditProfileFieldActivity.class)
                .putExtra("name", "邮箱").putExtra("paramName", "email").putExtra("paramVal", ""));
        ((EditText) field.findViewById(R.id.edtValue)).setText("  ");
        OldScreens.tap(field.findViewById(R.id.top_menu_right));
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) field.findViewById(R.id.edtValue)).setText("me@example.org");
        OldScreens.tap(field.findViewById(R.id.top_menu_right));
        Host.waitFor(field::isFinishing);
        // Saving one field finishes with 10 and updates Session. The new email is there, and the
        // nickname from the earlier save is kept.
        assertEquals(10, shadowOf(field).getResultCode());
        assertEquals("me@example.org", Session.getUserInfo().getEmail());
        assertEquals("龙江居民", Session.getUserInfo().getNickname());
    }

    @Test
    public void personalCentreShowsTheUserOpensLinksAndSignsOut() {
        UserInfo user = OldHost.signIn("13800000022");
        MoreFragment centre = new MoreFragment();
        FragmentActivity host = Host.hosting(centre).get();
        View page = centre.getView();
        TextView name = page.findViewById(R.id.txtName);
        assertEquals(user.getNickname(), name.getText().toString());
        View signOut = page.findViewById(R.id.top_menu_right);
        // The sign-out control is the top bar's right view. It is visible while signed in and
        // INVISIBLE after sign-out, as checked below.
        assertEquals(View.VISIBLE, signOut.getVisibility());

        ListView links = page.findViewById(R.id.mListView1);
        assertEquals(5, links.getCount());
        // Position 3, id 3 opens the coupons page in WebActivity, whose URL has the user's token
        // between token/ and #/mytickets.
        links.performItemClick(null, 3, 3);
        Intent coupons = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals(app.getString(R.string.api_hostname) + "DiscountStreet/index/header/hide/token/" + user.getToken() + "#/mytickets",
                coupons.getStringExtra("url"));
        // Position 2 opens ComplaintActivity with myself set to 1.
        links.performItemClick(null, 2, 2);
        Intent mine = shadowOf(host).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("1", mine.getStringExtra("myself"));

        signOut.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming signs out: the name falls back to 未登录, Session is cleared and the control is
        // hidden.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> "未登录".equals(name.getText().toString()));
        assertNull(Session.getUserInfo());
        assertEquals(View.INVISIBLE, signOut.getVisibility());
        // User/signout revokes the token on the server
        Host.waitFor(() -> {
            Model check = new Model(app, true);
            check.select(new PostData().add("m", "User").add("a", "index").add("token", user.getToken()));
            return check.getStatus() == -1;
        });

        // signed out, an entry that needs the user goes through login and then opens
        links.performItemClick(null, 3, 3);
        Intent login = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(FastLoginActivity.class.getName(), login.getComponent().getClassName());
        UserInfo again = OldHost.signIn("13800000022");
        // The 10086 result makes the fragment open the pending entry, whose URL now carries the
        // new token.
        shadowOf(host).receiveResult(login, 10086, new Intent());
        Intent after = shadowOf(host).getNextStartedActivity();
        assertTrue(after.getStringExtra("url").contains("/token/" + again.getToken()));
        // Signing in again issues a fresh token, different from the revoked one.
        assertFalse(again.getToken().equals(user.getToken()));
    }
}
