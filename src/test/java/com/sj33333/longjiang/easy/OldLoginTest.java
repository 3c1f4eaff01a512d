/*
 * Exercises the older account screens against the server. The LoginToolActivity gate sends the
 * user to FastLoginActivity and, on result 10086, forwards to the class it was given and finishes.
 * A wrong SMS code gives a login-failed dialog and no session. One phone number is then
 * registered, has its password reset and then changed, with each screen's validation message and
 * result code checked. Codes are read back through Host.portal().lastCode, and the code and submit
 * buttons are pressed through OldScreens.tap so the shared click throttle does not drop them.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sj33333.longjiang.easy.common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The older SMS login, the login gate, registration, password reset and change.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {
    /**
     * Set in setUp before each test; used to build intents and to open the shared preferences
     * file.
     */
    private Application app;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Fills an EditText found by id; the cast throws if the id names another kind of view.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Opens the SMS login screen, enters the phone and requests a code. It returns once the code
     * button is disabled, the sign used here that the request went out and a code can be read for
     * that phone.
     */
    private FastLoginActivity askCode(String phone) {
        FastLoginActivity login = Host.launch(new Intent(app, FastLoginActivity.class));
        type(login, R.id.edtPhone, phone);
        OldScreens.tap(login.findViewById(R.id.btnGetVerify));
        Host.waitFor(() -> !login.findViewById(R.id.btnGetVerify).isEnabled());
        return login;
    }

    @Test
    public void gateForwardsAfterSmsLogin() {
        // The class extra names the screen the gate opens after login; ChangePwdActivity is used
        // here.
        Intent target = new Intent(app, LoginToolActivity.class).putExtra("class", ChangePwdActivity.class);
        LoginToolActivity gate = Host.launch(target);
        // The gate starts login for a result and must stay open, since it acts on that result.
        Intent toLogin = shadowOf(gate).getNextStartedActivityForResult().intent;
        assertEquals(FastLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertFalse(gate.isFinishing());

        FastLoginActivity login = askCode("13800000001");
        type(login, R.id.edtVerifyCode, Host.portal().lastCode("13800000001"));
        OldScreens.tap(login.findViewById(R.id.btnAddUser));
        Host.waitFor(login::isFinishing);
        // 10086 is the code a successful login finishes with; the gate reacts to that code below.
        assertEquals(10086, shadowOf(login).getResultCode());
        assertNotNull(Session.getUserInfo().getToken());
        SharedPreferences sp = app.getSharedPreferences(Common.getSharedPreferencesFile(), 0);
        // The read defaults to true, so false shows the login wrote never_login.
        assertFalse(sp.getBoolean("never_login", true));

        // Handing the login result back to the gate makes it start ChangePwdActivity and finish
        // itself.
        shadowOf(gate).receiveResult(toLogin, 10086, shadowOf(login).getResultIntent());
        Intent forwarded = shadowOf(gate).getNextStartedActivityForResult().intent;
        assertEquals(ChangePwdActivity.class.getName(), forwarded.getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        FastLoginActivity login = askCode("13800000002");
        String code = Host.portal().lastCode("13800000002");
        // Types a code sure to differ from the real one: if the server sent 000000, 111111 is
        // typed instead.
        type(login, R.id.edtVerifyCode, code.equals("000000") ? "111111" : "000000");
        OldScreens.tap(login.findViewById(R.id.btnAddUser));
        AlertDialog refused = OldScreens.dialogSaying("验证码错误或已失效");
        assertEquals("登录失败", shadowOf(refused).getTitle().toString());
        // A refused login must store no user in Session and must leave the screen open.
        assertNull(Session.getUserInfo());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerResetAndChangePassword() {
        // One phone is used for all three steps, so the reset and the change act on the account
        // just registered.
        String phone = "13800000003";
        Reg_BakActivity reg = Host.launch(new Intent(app, Reg_BakActivity.class)
                .putExtra("title", "注册").putExtra("a", "register").putExtra("type", "1"));
        type(reg, R.id.phonenum, phone);
        OldScreens.tap(reg.findViewById(R.id.btnGetVerify));
        Host.waitFor(() -> !reg.findViewById(R.id.btnGetVerify).isEnabled());
        reg.findViewById(R.id.ckbAgreement).performClick();
        type(reg, R.id.editVerifyCode, Host.portal().lastCode(phone));
        OldScreens.tap(reg.findViewById(R.id.btnToNext));
        // A verified code reveals the password form, layoutAddUser.
        Host.waitFor(() -> reg.findViewById(R.id.layoutAddUser).getVisibility() == View.VISIBLE);
        type(reg, R.id.password, "secret1");
        type(reg, R.id.confirm_password, "secret2");
        OldScreens.tap(reg.findViewById(R.id.btnAddUser));
        // The mismatch is caught on the device: the toast is read straight after the tap, with no
        // wait.
        assertEquals("确认密码不一致", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.confirm_password, "secret1");
        OldScreens.tap(reg.findViewById(R.id.btnAddUser));
        AlertDialog done = OldScreens.dialogSaying("注册成功!");
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(reg::isFinishing);
        // Registration ends with 10086, the same code as the SMS login, and leaves the new user in
        // Session.
        assertEquals(10086, shadowOf(reg).getResultCode());
        assertNotNull(Session.getUserInfo());

        ResetPwdActivity reset = Host.launch(new Intent(app, ResetPwdActivity.class));
        type(reset, R.id.phonenum, phone);
        OldScreens.tap(reset.findViewById(R.id.btnGetVerify));
        Host.waitFor(() -> !reset.findViewById(R.id.btnGetVerify).isEnabled());
        type(reset, R.id.editVerifyCode, Host.portal().lastCode(phone));
        OldScreens.tap(reset.findViewById(R.id.btnToNext));
        Host.waitFor(() -> reset.findViewById(R.id.layoutAddUser).getVisibility() == View.VISIBLE);
        type(reset, R.id.password, "secret3");
        type(reset, R.id.confirm_password, "secret3");
        OldScreens.tap(reset.findViewById(R.id.btnAddUser));
        Host.waitFor(reset::isFinishing);
        // Reset finishes with result code 1 and sets the password to secret3.
        assertEquals(1, shadowOf(reset).getResultCode());

        ChangePwdActivity change = Host.launch(new Intent(app, ChangePwdActivity.class));
        type(change, R.id.oldPwd, "secret1");
        type(change, R.id.newPwd, "secret4");
        type(change, R.id.newPwd2, "secret4");
        OldScreens.tap(change.findViewById(R.id.btnAddUser));
        // After the reset secret1 is no longer the password, so the old-password check fails.
        Host.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.oldPwd, "secret3");
        OldScreens.tap(change.findViewById(R.id.btnAddUser));
        Host.waitFor(change::isFinishing);
        // A successful change finishes with result code 11.
        assertEquals(11, shadowOf(change).getResultCode());
    }
}
