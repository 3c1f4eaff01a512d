/*
 * Runs a three-step password reset by phone number: request an SMS code, check the code the user
 * types, then send the new password. Each network call runs on a new background thread. The result
 * goes back to the main thread through a Handler that updates the step labels and layouts. The
 * sendMark flag stops a second code request or reset from starting while one is in flight. mModel
 * is shared between the thread that fills it and the handler that reads it. Leaving the screen
 * asks for confirmation once a phone number has been read.
 */
package com.sj33333.longjiang.easy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.beans.UserInfo;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.model.Model;

import java.util.List;

/**
 * On success, returns result code 1 to the caller and stores the returned user through Session.
 */
public class ResetPwdActivity extends MyActivity {

    Button btnGetVerify;
    private LinearLayout layoutGetVerify;
    private LinearLayout layoutAddUser;
    private String phonenum;
    private String pwd;
    private String vercode;
    private AlertDialog.Builder builder;
    // 0:请求接口返回，1：正在请求接口
    private int SENDING = 1, SENDED = 0;
    /**
     * Reset to SENDED by the handler after every code or reset reply. The code check in
     * checkVercode never sets it.
     */
    private int sendMark = SENDED;
    /**
     * Seconds left before the code can be requested again. It counts down from 60 and is restored
     * to 60 when it reaches zero.
     */
    int counter = 60;
    /**
     * Becomes true once a code request succeeds. Until then the next-step button refuses to check
     * a code.
     */
    private boolean getVerCodeStatus = false;
    EditText editVerifyCode;
    Button btnToNext;

    /**
     * Runs on the main thread and renders the countdown that verRunnable drives.
     */
    Handler verHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (counter <= 0) {
                // This works because run() reposts itself before this message is handled. The
                // pending repost is still queued here and can be removed, which stops the loop at
                // zero.
                verHandler.removeCallbacks(verRunnable);
                btnGetVerify.setEnabled(true);
                counter = 60;
                btnGetVerify.setText("重新获取验证码");
            } else {
                btnGetVerify.setText(counter + "秒后重新获取");
            }
        }

    };

    /**
     * Ticks once per second: decrement, notify verHandler, reschedule. The first tick, one second
     * after start, shows 59.
     */
    Runnable verRunnable = new Runnable() {

        @Override
        public void run() {
            counter--;
            verHandler.sendEmptyMessage(0);
            verHandler.postDelayed(this, 1000);
        }

    };


    /**
     * Runs on a worker thread and asks the server to check the typed code for this phone. It uses
     * the same type "3" as the code request.
     */
    Runnable checkVercode = new Runnable() {
        public void run() {
            Model model = new Model(ResetPwdActivity.this, true);
            model.select(new PostData()
                    .add("m", "Sms")
                    .add("a", "check_verify_code")
                    .add("phone", phonenum)
                    .add("type", "3")
                    .add("verify_code", vercode));
            Message msg = new Message();
            msg.what = model.getStatus();
            // If the server gives no message, the failure toast falls back to a fixed text.
            msg.obj = model.getInfo().length() > 0 ? model.getInfo() : "验证失败!";
            // what carries the server status. checkVercodeHandler treats 1 as success.
            checkVercodeHandler.sendMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader("重置密码");
        builder = new AlertDialog.Builder(this);
        layoutGetVerify = (LinearLayout) findViewById(R.id.layoutGetVerify);
        layoutAddUser = (LinearLayout) findViewById(R.id.layoutAddUser);
        btnGetVerify = (Button) findViewById(R.id.btnGetVerify);
        btnGetVerify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //防止双击
                if (isFastDoubleClick()) {
                    showToast("请求发送中..");
                } else {
                    getVerify();
                }
            }
        });
        Button btnAddUser = (Button) findViewById(R.id.btnAddUser);
        btnAddUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止双击
                if (!isFastDoubleClick()) {
                    addUser();
                }
            }
        });
        editVerifyCode = (EditText) findViewById(R.id.editVerifyCode);
        btnToNext = (Button) findViewById(R.id.btnToNext);
        btnToNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //防止双击
                if (!isFastDoubleClick()) {

                    hideKeyBoard();
                    if (!getVerCodeStatus) {
                        showToast("请点击'获取验证码'!");
                        return;
                    }
                    vercode = editVerifyCode.getText().toString().trim();
                    // Empty input is rejected here, so no request is sent.
                    if (vercode.equals("") || vercode.length() <= 0) {
                        showToast("验证码不能为空");
                    } else {
                        createProgressDialog("正在校验验证码..", false);
                        showProgressDialog();
                        new Thread(checkVercode).start();
                    }
                }
            }
        });
    }

    /**
     * Status 1 moves the step highlight to step 3 and swaps the code form for the new-password
     * form. Any other status only shows the message.
     */
    Handler checkVercodeHandler = new Handler() {
        public void handleMessage(Message msg) {
            hideProgressDialog();
            if (msg.what == 1) {
                TextView txtStep1 = (TextView) findViewById(R.id.txtStep1);
                TextView txtStep2 = (TextView) findViewById(R.id.txtStep2);
                TextView txtStep3 = (TextView) findViewById(R.id.txtStep3);
                txtStep1.setTextColor(getResources().getColor(R.color.gray));
                txtStep2.setTextColor(getResources().getColor(R.color.gray));
                txtStep3.setTextColor(getResources().getColor(R.color.red));
                layoutGetVerify.setVisibility(View.INVISIBLE);
                layoutAddUser.setVisibility(View.VISIBLE);
                showToast("验证通过，请输入新的密码!");
            } else {
                String info = msg.obj.toString();
                showToast(info);
            }
        }
    };

    /**
     * Starts the code request unless one is already running. Only the length of the trimmed number
     * is checked, so 10 digits are rejected but 11 letters are accepted.
     */
    void getVerify() {
        if (sendMark == SENDING) {
            showToast("请求发送中...");
        } else {
            EditText txtPhone = (EditText) findViewById(R.id.phonenum);
            // This is the only place phonenum is set. From here on, mFinish asks before leaving.
            phonenum = txtPhone.getText().toString().trim();
            if (phonenum.length() != 11) {
                showToast("手机号码格式不正确");
            } else {
                sendMark = SENDING;
                // The Model is created here on the main thread. The worker fills it, and the
                // handler reads the same instance afterwards.
                mModel = new Model(this, true);
                Thread verify = new Thread(verifyThread);
                verify.start();
            }
        }
    }

    /**
     * Fills mModel with the code-send reply, then signals what 0 so the handler can read it.
     */
    Runnable verifyThread = new Runnable() {
        public void run() {

            mModel.select(new PostData()
                    .add("m", "Sms")
                    .add("a", "index")
                    .add("type", "3")
                    .add("phonenum", phonenum));
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Shared reply handler: what 0 handles the code request, and what 1 handles the password
     * reset.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            if (msg.what == 0) {

                // Success of the code request is judged by a non-empty result list, not by the
                // status.
                if (mModel.getList().size() > 0) {

                    TextView txtStep1 = (TextView) findViewById(R.id.txtStep1);
                    TextView txtStep2 = (TextView) findViewById(R.id.txtStep2);
                    txtStep1.setTextColor(getResources().getColor(R.color.gray));
                    txtStep2.setTextColor(getResources().getColor(R.color.red));
                    getVerCodeStatus = true;
                    btnGetVerify.setEnabled(false);
                    // Disables the button and starts the countdown one second later, so the user
                    // cannot request again until it ends.
                    verHandler.postDelayed(verRunnable, 1000);
                    showToast(mModel.getInfo());


                } else {


                    // The shared builder keeps any title set earlier, such as the one from a
                    // failed reset.
                    builder.setMessage(mModel.getInfo());
                    builder.setPositiveButton(R.string.Confirm, null);
                    builder.show();

                }

            } else if (msg.what == 1) {

                // A reset counts as done only when the status is 1 and at least one user record
                // came back. Only the first record is kept.
                if (mModel.getStatus() == 1) {

                    if (mModel.getList().size() > 0) {
                        List<UserInfo> list = (List<UserInfo>) Common.ListToBean(mModel.getList(), UserInfo.class);
                        Session.setUserInfo(list.get(0), ResetPwdActivity.this);
                        Intent intent = getIntent();
                        ResetPwdActivity.this.setResult(1, intent);
                        // This calls super.finish directly so the confirmation in the overridden
                        // finish is skipped after success.
                        ResetPwdActivity.super.finish();

                    } else {

                        showToast("未知错误");

                    }

                } else {

                    builder.setTitle("注册失败");
                    builder.setMessage(mModel.getInfo());
                    builder.setPositiveButton(R.string.Confirm, null);
                    builder.show();

                }

            }

            // Clears the in-flight flag after either reply, whatever the outcome, so a new request
            // can start.
            sendMark = SENDED;
        }

    };

    /**
     * Validates the new password and starts the reset. It does nothing unless the network check
     * returns true.
     */
    void addUser() {

        if (sendMark == SENDING) {

            showToast("请求发送中..");

        } else if (DeviceManager.netwrokChecking(this, true)) {

            EditText text = (EditText) findViewById(R.id.nickname);
            EditText password = (EditText) findViewById(R.id.password);
            EditText confirm_password = (EditText) findViewById(R.id.confirm_password);

            pwd = password.getText().toString().trim();

            // The password is trimmed but the confirmation is not. For example, a confirmation of
            // "abcdef " does not match a password that trims to "abcdef".
            if (pwd.length() < 6) {

                password.setFocusable(true);
                showToast("密码长度至少6位");

            } else if (!confirm_password.getText().toString().equals(pwd)) {

                confirm_password.setFocusable(true);
                showToast("确认密码不一致");

            } else {

                sendMark = SENDING;
                // Unlike the other requests, this Model takes networkState instead of true.
                mModel = new Model(this, networkState);
                Thread userThread = new Thread(addThread);
                userThread.start();

            }

        }

    }

    /**
     * Sends the phone number, password and code collected in the earlier steps, then signals what
     * 1.
     */
    Runnable addThread = new Runnable() {

        public void run() {

            mModel.select(new PostData()
                    .add("m", "Member")
                    .add("a", "resetPwd")
                    .add("phonenum", phonenum)
                    .add("password", pwd)
                    .add("vercode", vercode));
            handler.sendEmptyMessage(1);

        }

    };

    /**
     * Asks before closing only if a phone number was read. Confirm calls super.finish, since
     * calling finish would reopen this dialog.
     */
    public void mFinish() {
        if (phonenum != null && !phonenum.equals("")) {
            AlertDialog.Builder bd = new AlertDialog.Builder(this);
            bd.setMessage("您确定要返回吗??");
            bd.setTitle(R.string.tip);
            bd.setPositiveButton(R.string.Confirm,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            ResetPwdActivity.super.finish();
                        }
                    });
            bd.setNegativeButton(R.string.Cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            return;
                        }
                    });
            bd.create().show();
        } else {
            super.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The Back key is always consumed and sent to mFinish. Other keys keep the default
        // handling.
        boolean ret = false;
        Log.d("DBG", "onKeyDown ");
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.d("DBG", "keyCode ");
                mFinish();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    public void finish() {
        mFinish();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_reset_pwd;
    }
}
