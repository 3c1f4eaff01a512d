/*
 * Lets a user sign in with a phone number and an SMS verification code. getVerify checks that the
 * number is 11 characters long and starts a thread that asks the server (Sms/index) to send a
 * code; handler message 0 then either starts a 60-second countdown on the button, driven by
 * verRunnable and verHandler, or shows the server's info in a dialog. addUser runs only after a
 * code was sent and one has been typed; its thread posts User/smsLogin, and handler message 1
 * stores the first returned UserInfo in Session and closes with result 10086. Both flows share
 * sendMark, which blocks a second request while one is running.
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
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.beans.UserInfo;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.model.Model;

import java.security.SecureRandom;
import java.util.List;

/**
 * <p>Title: FastLoginActivity</p>
 * <p/>
 * <p>Description:快速登录</p>.
 *
 */
public class FastLoginActivity extends MyActivity {

    private AlertDialog.Builder builder;
    EditText edtPhone;
    Button btnGetVerify;
    EditText edtVerifyCode;
    private String phonenum;
    private String pwd;
    private String vercode;
    /**
     * sendMark starts at SENDED (idle). It is set to SENDING before each request thread starts and
     * set back to SENDED at the end of every handler message.
     */
    private int SENDING = 1;
    private int SENDED = 0;
    private int sendMark = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader("用户登录");
        topMenu.topMenuLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mFinish();
            }
        });
        builder = new AlertDialog.Builder(this);
        btnGetVerify = (Button) findViewById(R.id.btnGetVerify);
        btnGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerify();
            }
        });

        Button btnAddUser = (Button) findViewById(R.id.btnAddUser);
        btnAddUser.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the button path is guarded by isFastDoubleClick. The keyboard path below
                // relies on the sendMark check inside addUser.
                if (!isFastDoubleClick()) addUser();
            }
        });

        edtPhone = (EditText) findViewById(R.id.edtPhone);
        autoShowKeyBroad(edtPhone);
        //键盘监听
        edtVerifyCode = (EditText) findViewById(R.id.edtVerifyCode);
        edtVerifyCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME send action or an Enter key event submits. Returning true
                // consumes every editor action, including ones that do not submit.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    addUser();
                }
                return true;
            }
        });

        ((LinearLayout) findViewById(R.id.llContent)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
            }
        });

        TextView txtVersion = (TextView) findViewById(R.id.txtVersion);
        txtVersion.setText("版本:" + DeviceManager.getVersionName(this));
        txtVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", Common.getPushHost(getActivity()) + "/Apps/getVersionInfo?appkey=" + Common.getAppkey(getActivity()));
                intent.putExtra("title", "历史版本");
                startActivity(intent);
            }
        });

        // When the status bar height is known, the layout is sized to screen height minus the
        // status bar minus 50dp. For example, 1920 - 72 - 150 (50dp at density 3) gives 1698 px.
        int statusBarHeight = DeviceManager.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            ((RelativeLayout) findViewById(R.id.layoutGetVerify)).getLayoutParams().height = heightOfScreen - statusBarHeight - Common.dip2px(this, 50);
        }
        Log.e("nimei", "状态栏:" + statusBarHeight);
    }

    /**
     * Seconds left before the code button is re-enabled. It is put back to 60 once it reaches 0.
     */
    int counter = 60;
    /**
     * This handler is built with the no-argument Handler constructor while the activity is being
     * created, so its messages run on that thread's looper, where it can touch the button.
     */
    Handler verHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // At zero, the pending tick is removed so the loop stops and the button becomes usable
            // again.
            if (counter <= 0) {
                verHandler.removeCallbacks(verRunnable);
                btnGetVerify.setEnabled(true);
                counter = 60;
                btnGetVerify.setText("重新获取");
            } else {
                btnGetVerify.setText(counter + "秒");
            }
        }
    };

    /**
     * Each tick decrements first and then reschedules itself one second later. The first shown
     * value is 59, and after 60 ticks the handler sees 0 and resets.
     */
    Runnable verRunnable = new Runnable() {
        @Override
        public void run() {
            counter--;
            verHandler.sendEmptyMessage(0);
            verHandler.postDelayed(this, 1000);
        }
    };

    void getVerify() {
        phonenum = edtPhone.getText().toString().trim();
        // Only the length is checked, not whether every character is a digit.
        if (phonenum.length() != 11) {
            showToast("手机号码格式不正确");
        } else {
            if (isFastDoubleClick() || sendMark == SENDING) {
                showToast("请求发送中...");
                return;
            }
            sendMark = SENDING;
            // A new Model is made per request and stored in the shared mModel field, because the
            // handler reads the result from that field after the thread finishes.
            mModel = new Model(this, true);
            Thread verify = new Thread(verifyThread);
            verify.start();
        }
    }

    private boolean getVerCodeStatus = false;

    Runnable verifyThread = new Runnable() {
        @Override
        public void run() {
            mModel.select(new PostData().add("m", "Sms").add("a", "index").add("type", "2").add("phone", phonenum).add("test3", "1"));
            // Message 0 tells the handler that this is the verification-code response.
            handler.sendEmptyMessage(0);
        }
    };

    void addUser() {
        if (sendMark == SENDING) {
            showToast("请求发送中..");
            return;
        }
        if (!DeviceManager.netwrokChecking(this, true)) {
            return;
        }
        EditText nickname = (EditText) findViewById(R.id.nickname);
        // The password is a random integer from 0 to 999999 turned into a decimal string without
        // padding, so 4821 is sent as "4821". It is regenerated on each call.
        pwd = new SecureRandom().nextInt(1000000) + "";
        // getVerCodeStatus becomes true only after the server accepts a code request, and nothing
        // in this class sets it back to false.
        if (!getVerCodeStatus) {
            showToast("请点击'获取验证码'!");
            return;
        }
        vercode = edtVerifyCode.getText().toString().trim();
        if ("".equals(vercode) || vercode.length() == 0) {
            showToast("请输入验证码");
            return;
        }
        sendMark = SENDING;
        createProgressDialog("数据提交中..", null, false);
        showProgressDialog();
        mModel = new Model(this, true);
        Thread userThread = new Thread(addThread);
        userThread.start();
    }

    Runnable addThread = new Runnable() {
        @Override
        public void run() {
            mModel.select(new PostData()
                    .add("m", "User").add("a", "smsLogin")
                    .add("phone", phonenum).add("password", pwd).add("verify_code", vercode)
                    .add("screenHeight", "" + heightOfScreen)
                    .add("screenWidth", "" + widthOfScreen));
            // Message 1 marks the login response for the handler.
            handler.sendEmptyMessage(1);
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            if (msg.what == 0) {
                // The code request counts as successful for any positive status, while the login
                // below requires status exactly 1.
                if (mModel.getStatus() > 0) {
                    getVerCodeStatus = true;
                    btnGetVerify.setEnabled(false);
                    verHandler.postDelayed(verRunnable, 1000);
                    edtVerifyCode.requestFocus();
                    showToast("短信验证码已发送，请查收！", 1);
                } else {
                    builder.setMessage(mModel.getInfo());
                    builder.setPositiveButton(R.string.Confirm, null);
                    builder.show();
                }
            } else if (msg.what == 1) {
                if (mModel.getStatus() == 1) {
                    if (mModel.getList().size() > 0) {
                        List<UserInfo> siteList = (List<UserInfo>) Common.ListToBean(mModel.getList(), UserInfo.class);
                        Session.setUserInfo(siteList.get(0), FastLoginActivity.this);
                        editor.putBoolean("never_login", false);
                        editor.commit();
                        // super.finish is called directly so that this class's finish override,
                        // which would replace the result with -1, is skipped.
                        setResult(10086, getIntent());
                        FastLoginActivity.super.finish();
                    } else {
                        showToast("未知错误");
                    }
                } else {
                    builder.setTitle("登录失败");
                    builder.setMessage(mModel.getInfo());
                    builder.setPositiveButton(R.string.Confirm, null);
                    builder.show();
                }
            }
            // The flag is released whatever the outcome, so the user can retry after a failure.
            sendMark = SENDED;
        }
    };

    /**
     * Once a code has been sent, leaving asks for confirmation; otherwise the activity closes at
     * once. Both paths call super.finish and so bypass the finish override below.
     */
    public void mFinish() {
        if (getVerCodeStatus) {
            AlertDialog.Builder bd = new AlertDialog.Builder(this);
            bd.setMessage("确定要退出登录吗？");
            bd.setTitle(R.string.tip);
            bd.setPositiveButton(R.string.Confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            FastLoginActivity.super.finish();
                        }
                    });
            bd.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            bd.create().show();
        } else {
            super.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        Log.e("nimeia", "onKeyDown ");
        // Back is routed through mFinish and consumed, while every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("nimeia", "keyCode ");
            mFinish();
            result = true;
        }
        return result ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * Closing through this override sets the result to -1, the value of Activity.RESULT_OK.
     */
    public void finish() {
        setResult(-1);
        super.finish();
    }

    public int getContentView() {
        return R.layout.activity_fast_reg;
    }
}
