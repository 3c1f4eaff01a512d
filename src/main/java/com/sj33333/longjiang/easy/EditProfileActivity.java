/*
 * Lets the logged-in user edit their nickname, introduction and, optionally, their password.
 * addUser checks the input on the UI thread, shows a progress dialog and starts updateProfile on a
 * new thread. That thread posts the form and signals the handler, which finishes with result code
 * 11 on success or shows the error. sendMark stops a second submission while one is still in
 * flight.
 */
package com.sj33333.longjiang.easy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.model.Model;

public class EditProfileActivity extends MyActivity {
    private String nickname;
    private EditText editNickname, editIntro;
    private String intro;
    private String pwd;

    private AlertDialog.Builder builder;

    /**
     * sendMark holds one of these two values, and SENDING blocks new submits until the handler
     * resets it.
     */
    private int SENDING = 1;
    private int SENDED = 0;
    //标记状态
    private int sendMark = SENDED;

    /**
     * The outcome is read from mModel rather than from the message, which is always 0. sendMark is
     * reset whether the request succeeded or failed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (mModel.getStatus() == 1) {
                // On success the caller gets result code 11 with its own intent.
                setResult(11, getIntent());
                finish();
            } else {
                // An empty server message falls back to a generic submission error.
                showToast(mModel.getInfo().equals("") ? "很抱歉，数据提交出错！" : mModel.getInfo());
            }
            sendMark = SENDED;
        }
    };
    /**
     * Runs off the UI thread and creates its own Model, replacing the one set in addUser, before
     * posting.
     */
    Runnable updateProfile = new Runnable() {
        public void run() {
            mModel = new Model(EditProfileActivity.this, true);
            postData = new PostData().add("m", "Member").add("a", "update")
                    .add("nickname", nickname).add("intro", intro);
            // The password is sent only when one was typed, so leaving it blank keeps the current
            // password.
            if (pwd != null && pwd.trim().length() > 0) {
                postData.add("password", pwd);
            }
            mModel.select(postData);
            handler.sendEmptyMessage(0);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A logged-in user is required here, because the nickname and signature are read from the
        // session without a null check.
        nickname = Session.getUserInfo().getNickname();
        editNickname = (EditText) findViewById(R.id.nickname);
        editNickname.setText(nickname);
        editIntro = (EditText) findViewById(R.id.intro);
        editIntro.setText(Session.getUserInfo().getSignature());

        setHeader("资料修改");


        // 提交按钮
        Button btnAddUser = (Button) findViewById(R.id.btnAddUser);
        btnAddUser.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The fast double-click check filters out repeated taps before the in-flight check
                // in addUser.
                if (!isFastDoubleClick()) {
                    addUser();
                }
            }
        });

    }

    void addUser() {
        // While a submission is in flight, further taps only show a toast.
        if (sendMark == SENDING) {// 标识正在发送中
            showToast("数据提交中..");
        } else if (DeviceManager.netwrokChecking(this, true)) {

            intro = editIntro.getText().toString();
            nickname = editNickname.getText().toString().trim();
            if (nickname.length() == 0) {
                editNickname.setFocusable(true);
                showToast("昵称不能为空");
            } else {
                EditText password = (EditText) findViewById(R.id.password);
                EditText confirm_password = (EditText) findViewById(R.id.confirm_password);
                pwd = password.getText().toString().trim();
                // A non-empty password needs at least 6 characters after trimming and must match
                // the confirmation field. Either failure returns before anything is sent.
                if (pwd.length() > 0) {
                    if (pwd.length() < 6) {
                        password.setFocusable(true);
                        showToast("密码长度至少6位");
                        return;
                    }

                    if (!confirm_password.getText().toString().trim().equals(pwd)) {
                        confirm_password.setFocusable(true);
                        showToast("确认密码不一致");
                        return;
                    }
                }
                sendMark = SENDING;// 发送中

                // The dialog stays up until the handler dismisses it.
                progressDialog = new ProgressDialog(EditProfileActivity.this);
                progressDialog.setMessage("数据提交中..");
                progressDialog.show();
                mModel = new Model(EditProfileActivity.this, networkState);
                Thread userThread = new Thread(updateProfile);
                userThread.start();
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_edit_profile;
    }
}
