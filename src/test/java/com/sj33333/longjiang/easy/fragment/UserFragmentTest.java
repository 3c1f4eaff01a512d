/*
 * Drives the account fragment in a host activity and checks, for each login state, what it shows
 * and which activity each tap starts. The test sets the login state first and only then calls
 * open(), which builds a new fragment and looks up the username view. tapAndFollow clicks a view
 * of the fragment and returns the class name of the next intent the host started. One test signs
 * in and expects the profile name and menu targets. The other stores a token the server refuses
 * and expects a logout and login redirects.
 */
package com.sj33333.longjiang.easy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.sj33333.longjiang.easy.Accounts;
import com.sj33333.longjiang.easy.Host;
import com.sj33333.longjiang.easy.LoginActivity;
import com.sj33333.longjiang.easy.MyNewsActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.UCenterActivity;
import com.sj33333.longjiang.easy.Util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account tab (hosted in a plain FragmentActivity here; MainActivity hosts it in the
 * app) shows the portal's profile, and sends a logged-out user, or one whose token the portal
 * refuses (401), to LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    private Context app;
    private FragmentActivity host;
    private UserFragment user;
    /**
     * The username view, kept so that waits and assertions can read its text after the fragment
     * loads.
     */
    private TextView name;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Must run after the login state is set, so that the new fragment sees that state.
     */
    private void open() {
        user = new UserFragment();
        host = Host.hosting(user).get();
        name = user.getView().findViewById(R.id.tv_account_username);
    }

    private String tapAndFollow(int id) {
        user.getView().findViewById(id).performClick();
        return Host.nextStarted(host).getComponent().getClassName();
    }

    @Test
    public void loggedInShowsProfileAndMenu() {
        Accounts.signIn("13800004444");
        open();
        // The profile arrives asynchronously, so the test waits for the name instead of asserting
        // it; the expected name ends with the last four digits of the signed-in number.
        Host.waitFor(() -> name.getText().toString().equals("用户4444"));

        assertEquals(UCenterActivity.class.getName(), tapAndFollow(R.id.ll_user_avatar));
        assertEquals(MyNewsActivity.class.getName(), tapAndFollow(R.id.rl_account_collect));
        user.getView().findViewById(R.id.rl_account_center).performClick();
        Intent centre = Host.nextStarted(host);
        // The points entry opens a page whose address travels in the "url" extra.
        assertEquals("https://portal.example/app/integral", centre.getStringExtra("url"));
    }

    @Test
    public void refusedTokenLogsOutAndTapsLeadToLogin() {
        // Stores a token that the server answers with 401, so the fragment's profile request is
        // refused.
        AppUtil.setUserLoginState(app, "expired-token");
        open();
        // The refusal is handled asynchronously and signalled by this toast, so the later asserts
        // wait on it.
        Host.waitFor(() -> "用户登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请点击登录", name.getText().toString());
        // The refusal must clear both the stored login state and the static user.
        assertFalse(AppUtil.checkUserLoginState(app));
        assertNull(AppUtil.user);

        // With no one logged in, the avatar, coupon and collect entries each lead to LoginActivity
        // instead of their own screens.
        assertEquals(LoginActivity.class.getName(), tapAndFollow(R.id.ll_user_avatar));
        assertEquals(LoginActivity.class.getName(), tapAndFollow(R.id.rl_account_coupon));
        assertEquals(LoginActivity.class.getName(), tapAndFollow(R.id.rl_account_collect));
    }
}
