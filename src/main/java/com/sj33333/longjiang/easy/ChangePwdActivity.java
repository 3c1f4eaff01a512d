/*
 * Changes the user's password. It checks the old, new and confirmation fields on the main thread
 * and then sends a "User/change_password" request on a worker thread. The handler dismisses the
 * progress dialog and, on status 1, finishes with result code 11. Otherwise it shows the server's
 * message. sendMark stays SENDING from submission until the handler runs, so repeated taps cannot
 * start a second request.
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

public class ChangePwdActivity extends MyActivity {
	private AlertDialog.Builder builder;

	private String old_password,password;
	/**
	 * SENDING and SENDED are the two values of sendMark.
	 */
	private int SENDING = 1;
	private int SENDED = 0;
	private int sendMark = SENDED;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader("修改密码");

		final EditText oldPwd = (EditText) findViewById(R.id.oldPwd);

		// 输入框获取焦点 并自动弹出软键盘
		oldPwd.requestFocus();
		autoShowKeyBroad(oldPwd);

		// 提交按钮
		Button btnAddUser = (Button) findViewById(R.id.btnAddUser);

		btnAddUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isFastDoubleClick()) {
					addUser();
				}
			}

		});

	}

	@Override
	public int getContentView() {

		return R.layout.activity_change_pwd;
	}

	void addUser() {
		// While a request is in flight, taps only show a toast.
		if (sendMark == SENDING) {

			showToast("数据提交中..");
		} else {
			if (!DeviceManager.netwrokChecking(this, true)) {
				return;
			}

			EditText oldPwd = (EditText) findViewById(R.id.oldPwd);

			EditText newPwd = (EditText) findViewById(R.id.newPwd);
			EditText newPwd2 = (EditText) findViewById(R.id.newPwd2);

			old_password = oldPwd.getText().toString();
			// The new password is trimmed but the old one is sent as typed.
			password = newPwd.getText().toString().trim();
			
			if(old_password.length()==0){
				oldPwd.requestFocus();
				showToast("请输入旧密码!");
			}else if (password.length() < 6) {
				newPwd.requestFocus();
				showToast("密码长度至少6位");
			} else if (!newPwd2.getText().toString().trim()
					.equals(password)) {
				newPwd2.requestFocus();
				showToast("确认密码不一致");
			} else {
				sendMark = SENDING;
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("数据提交中..");
				progressDialog.show();
				mModel = new Model(this, networkState);

				Thread userThread = new Thread(updateProfile);
				userThread.start();
			}
		}
	}

	Runnable updateProfile = new Runnable() {
		public void run() {

			// The request runs on this worker thread, and handler reads mModel only after the
			// message is sent.
			mModel = new Model(ChangePwdActivity.this, true);
			postData = new PostData().add("m", "User").add("a", "change_password")
					.add("old_password", old_password).add("password", password);
			mModel.select(postData);

			handler.sendEmptyMessage(0);

		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (mModel.getStatus() == 1) {
				// Result code 11 tells the caller that the change succeeded.
				setResult(11, getIntent());
				finish();
			} else {
				// Falls back to a generic error text when the model's info is empty.
				showToast(mModel.getInfo().equals("") ? "很抱歉，数据提交出错！":mModel.getInfo());
			}
			// Reset in both branches, so the user can retry after a failure.
			sendMark = SENDED;

		}
	};

}
