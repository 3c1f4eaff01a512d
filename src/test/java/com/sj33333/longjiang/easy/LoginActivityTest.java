/*
 * Robolectric tests of LoginActivity. setUp builds the activity afresh for each test and keeps its
 * phone field, code field and send-code button. The full-flow test reads the code the portal
 * issued through Host.portal().lastCode and listens on the EventBus for the login message. The
 * other tests check the refusals made before anything is sent, and a code the server rejects.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.bean.MessageLogin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * LoginActivity asks the portal stand-in for an SMS code, counts down, logs in with the
 * code, keeps the token and returns to its caller with result 4.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Context app;
    private LoginActivity login;
    private EditText phone;
    private EditText code;
    private TextView send;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the views looked up
        // below exist.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        phone = login.findViewById(R.id.et_account);
        code = login.findViewById(R.id.et_passwrod);
        send = login.findViewById(R.id.login_tv);
    }

    /** Stands for the screens that listen for the login (OpinionFragment). */
    public static class LoginListener {
        /**
         * The message is set by on and stays null until a MessageLogin is posted.
         */
        String message;

        @Subscribe
        public void on(MessageLogin m) {
            message = m.getMessage();
        }
    }

    private void tap(int id) {
        login.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so toasts and text changes are in
        // place before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codeCountdownLoginAndReturn() {
        LoginListener listener = new LoginListener();
        // The listener is registered before the login so the MessageLogin posted on success
        // reaches it. It is unregistered in finally, so a failed assertion does not leave it on
        // the default bus for later tests.
        EventBus.getDefault().register(listener);
        try {
            phone.setText("13800001111");
            tap(R.id.login_tv);
            Host.waitFor(() -> Host.portal().lastCode("13800001111") != null);
            // The countdown text ends in " s", and while it is shown the test expects the button
            // not to be clickable.
            Host.waitFor(() -> send.getText().toString().endsWith(" s"));
            assertFalse(send.isClickable());

            code.setText(Host.portal().lastCode("13800001111"));
            tap(R.id.login_go);
            Host.waitFor(login::isFinishing);
            // A successful login finishes the activity with result code 4 for its caller.
            assertEquals(4, shadowOf(login).getResultCode());
            assertTrue(AppUtil.checkUserLoginState(app));
            assertEquals("ok", listener.message);
            assertEquals("13800001111", Accounts.profile().getMobile());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void emptyOrShortPhoneAndEmptyCodeSendNothing() {
        tap(R.id.login_tv);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        // Six digits are too few for a phone number, so no code is issued for it and the button
        // keeps its first text.
        phone.setText("138000");
        tap(R.id.login_tv);
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        assertNull(Host.portal().lastCode("138000"));
        assertEquals("获取验证码", send.getText().toString());

        phone.setText("13800002222");
        tap(R.id.login_go);
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AppUtil.checkUserLoginState(app));
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStaysLoggedOut() {
        phone.setText("13800003333");
        tap(R.id.login_tv);
        Host.waitFor(() -> Host.portal().lastCode("13800003333") != null);
        // This picks a six-digit code that is sure to differ from whatever code was issued.
        String wrong = Host.portal().lastCode("13800003333").equals("000000") ? "111111" : "000000";
        code.setText(wrong);
        tap(R.id.login_go);
        Host.waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppUtil.checkUserLoginState(app));
    }
}
