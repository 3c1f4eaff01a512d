/*
 * Drives the user-centre screen as a signed-in user. Each test signs a phone number in, builds
 * UCenterActivity through its whole lifecycle and reads the profile rows of its RecyclerView.
 * Edits go through a real UserModifyActivity, and its result is handed back to the same
 * UCenterActivity. Outcomes are checked both on screen and in the account profile the portal
 * returns. The fields are set by open and edit and read by the later helpers, so open must run
 * before row, edit or save, and each save needs the edit just before it.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhihu.matisse.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import retrofit2.HttpException;

/**
 * UCenterActivity with UserModifyActivity edits the profile on the portal stand-in, uploads
 * a picked avatar, binds WeChat through WXEntryActivity and logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class UCenterActivityTest {
    /**
     * Application context, used in the logout test for the header map and the login state check.
     */
    private Context app;
    /**
     * Kept so the WeChat test can pause and resume this same screen around WXEntryActivity.
     */
    private ActivityController<UCenterActivity> controller;
    private UCenterActivity ucenter;
    /**
     * The intent the last edit started; save returns the result against it, so it is only valid
     * after edit.
     */
    private Intent modifyIntent;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    private void open(String phone) {
        // Signing in comes before the activity is built, so the first lifecycle pass already has
        // the user.
        Accounts.signIn(phone);
        // Robolectric's setup() takes the activity through create, start, postCreate and resume
        // and makes it visible, so the rows can load.
        controller = Robolectric.buildActivity(UCenterActivity.class).setup();
        ucenter = controller.get();
    }

    private View row(int position) {
        RecyclerView rows = ucenter.findViewById(R.id.mListView1);
        // A holder exists only once the adapter has bound that position, so
        // findViewHolderForAdapterPosition can be null right after open. The wait covers that
        // before the second lookup dereferences it.
        Host.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private String value(int position) {
        // Each row's value is its txtOther text; as the tests read them, position 0 is the phone,
        // 1 the nickname and 2 the gender.
        return ((TextView) row(position).findViewById(R.id.txtOther)).getText().toString();
    }

    /** Taps a row, edits it in UserModifyActivity and hands its result back, as the system does. */
    private UserModifyActivity edit(int position) {
        row(position).performClick();
        // Host.nextStarted gives the intent the row tap started; keeping it in modifyIntent lets
        // save answer that exact request.
        modifyIntent = Host.nextStarted(ucenter);
        return Host.launch(modifyIntent);
    }

    private void save(UserModifyActivity modify) {
        // The right title button of UserModifyActivity is its save action and sets the activity's
        // result.
        tap(modify, R.id.tv_righttitle);
        // Robolectric does not deliver a finished activity's result by itself, so the code and
        // data UserModifyActivity set are passed by hand into UCenterActivity's onActivityResult.
        shadowOf(ucenter).receiveResult(modifyIntent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
    }

    /** A user's tap; ButterKnife's click listeners take one tap per frame, so the frame runs after it. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the posted runnable that turns ButterKnife clicks back on,
        // so a second tap later in the same test is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // Takes the most recent dialog, so it must follow the tap that showed one; with no dialog
        // shown, the cast value is null and the button lookup fails.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void editNicknameAndGender() {
        open("13800005555");
        // A new account shows its phone number and a nickname ending in its last four digits:
        // 13800005555 gives 用户5555.
        assertEquals("13800005555", value(0));
        assertEquals("用户5555", value(1));

        UserModifyActivity name = edit(1);
        assertEquals("用户5555", ((TextView) name.findViewById(R.id.modify_name)).getText().toString());
        ((TextView) name.findViewById(R.id.modify_name)).setText("龙江小王");
        save(name);
        // The row changes only once the save has gone through, so this waits for it; the profile
        // check then shows the nickname was also stored on the portal.
        Host.waitFor(() -> value(1).equals("龙江小王"));
        assertEquals("龙江小王", Accounts.profile().getNickname());

        // gender: the row shows 男/女, the edit screen selects the matching button, the portal gets 2/1
        UserModifyActivity gender = edit(2);
        tap(gender, R.id.modify_sex_man);
        save(gender);
        Host.waitFor(() -> value(2).equals("男"));
        assertEquals(2, Accounts.profile().getGender());
        // Opening the editor again shows that a stored gender of 2 preselects the man button and
        // not the other.
        UserModifyActivity again = edit(2);
        assertTrue(again.findViewById(R.id.modify_sex_man).isSelected());
        assertFalse(again.findViewById(R.id.modify_sex_girl).isSelected());
    }

    @Test
    public void pickAndUploadAvatar() throws IOException {
        // The picture the picker will offer is written to the shared Pictures directory before the
        // screen opens; TestApp mounts shared storage so mkdirs can create it.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            // An 8 by 8 ARGB bitmap compressed to PNG gives a small, valid image file to upload.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        open("13800006666");
        // Tapping the user info header starts the Matisse image picker rather than an edit screen.
        tap(ucenter, R.id.lyUserInfo);
        Intent pick = Host.nextStarted(ucenter);
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());

        Host.pickPhoto(ucenter, pick);

        // The profile's avatar URL moves under /img/avatar/ only after the picked file has been
        // uploaded, so this wait is the check that the upload happened.
        Host.waitFor(() -> Accounts.profile().getAvatar().contains("/img/avatar/"));
    }

    @Test
    public void bindWeChat() {
        open("13800007777");
        TextView wx = ucenter.findViewById(R.id.txtOtherWX);
        // An account that is not yet bound shows the bind prompt, and confirm() accepts the dialog
        // the tap shows.
        assertEquals("点击绑定微信", wx.getText().toString());
        tap(ucenter, R.id.rl_account_wx);
        confirm();
        // Pausing the screen matches the WeChat app coming to the front; the resume below gives it
        // the chance to show the new binding.
        controller.pause();

        // WeChat answers the SendAuth request by opening WXEntryActivity with the grant code
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is success in the WeChat SDK's BaseResp.
        resp.errCode = 0;
        resp.code = "grant-7777";
        resp.state = "diandi_wx_login";
        entry.onResp(resp);
        // WXEntryActivity finishes itself once it has handled the response, so the test waits for
        // that before going back to the user centre.
        Host.waitFor(entry::isFinishing);

        controller.resume();
        Host.waitFor(() -> wx.getText().toString().equals("已绑定"));
        // AppUtil.user is the static user record; its auth_wechat flag reads 1 once the binding is
        // stored.
        assertEquals(1, AppUtil.user.getAuth_wechat());
    }

    @Test
    public void logoutClearsUserAndToken() {
        open("13800008888");
        // The headers carrying the signed-in token are captured before logout, so the old token
        // can be tried afterwards.
        Map<String, String> headers = AppUtil.getHeaderMap(app);
        tap(ucenter, R.id.tv_ucenter_logout);
        confirm();
        Host.waitFor(ucenter::isFinishing);
        assertFalse(AppUtil.checkUserLoginState(app));
        // Retrofit's HttpException carries the response status: a 401 shows the portal dropped the
        // token, while a successful call falls through to the AssertionError.
        try {
            App.apiService.getProfile(headers).blockingFirst();
            throw new AssertionError("the portal still knows the token");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }
}
