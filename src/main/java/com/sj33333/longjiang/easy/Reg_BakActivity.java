/*
 * Runs a two-step phone flow that either registers a user or resets a password, chosen by the "a"
 * extra. Step one sends an SMS code and checks it with the server; step two submits the password.
 * Each network call runs on a background thread through Model, and its result comes back to the
 * main thread through a Handler: handler serves the send-code (what 0) and submit (what 1)
 * results, checkVercodeHandler serves the code check, and verHandler drives the resend countdown.
 * sendMark blocks a second send-code or submit request until handler has run, and getVerCodeStatus
 * makes leaving ask for confirmation.
 */
package com.sj33333.longjiang.easy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.beans.UserInfo;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.model.Model;

import java.util.List;

public class Reg_BakActivity extends MyActivity {
	/**
	 * SENDING and SENDED are the two values of sendMark; sendMark starts at 0, which equals
	 * SENDED, so no request counts as in flight at start.
	 */
	private int SENDING = 1;
	private int SENDED = 0;
	private int sendMark = 0;
	/**
	 * Seconds left on the resend countdown; verRunnable lowers it and verHandler puts it back to
	 * 60 when it reaches zero.
	 */
	int counter = 60;
	/**
	 * btnToNext refuses to go on while this is false; the checkbox toggles it, and password reset
	 * forces it true.
	 */
	boolean agree = false;
	/**
	 * Both are read once in onCreate and then used by every background request; in handler, type
	 * "1" picks the registration message over the reset one.
	 */
	String action, type;
	private AlertDialog.Builder builder;
	private LinearLayout layoutGetVerify, layoutAddUser;
	EditText editVerifyCode;
	TextView txtReadAgreement;
	CheckBox ckbAgreement;

	Button btnGetVerify, btnToNext;
	private String vercode, phonenum, pwd;
	/**
	 * Becomes true only after the server accepts a send-code request; it gates the code check and
	 * the exit confirmation.
	 */
	private boolean getVerCodeStatus = false;
	
	@Override
	public int getContentView() {		
		return R.layout.activity_reg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setHeader(intent.getStringExtra("title"));
		topMenu.topMenuLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFinish();
			}
		});

		action = intent.getStringExtra("a");
		type = intent.getStringExtra("type");
		builder = new AlertDialog.Builder(this);
		
		layoutGetVerify = (LinearLayout) this.findViewById(R.id.layoutGetVerify);
		layoutAddUser = (LinearLayout) this.findViewById(R.id.layoutAddUser);
		
		btnGetVerify = (Button) this.findViewById(R.id.btnGetVerify);
		btnGetVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFastDoubleClick()) {
					showToast("请求发送中..");
				} else {
					getVerify();
				}
			}
		});

		Button btnAddUser = (Button) this.findViewById(R.id.btnAddUser);
		btnAddUser.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				if (!isFastDoubleClick()) {
					addUser();
				}
			}
		});
		
		// Password reset hides the agreement row and pre-accepts it, so step one needs no checkbox
		// there.
		if(action.equals("reset_password")){
			agree = true;
			LinearLayout llAgreement = (LinearLayout) this.findViewById(R.id.llAgreement);
			llAgreement.setVisibility(View.INVISIBLE);
		}

		ckbAgreement = (CheckBox) this.findViewById(R.id.ckbAgreement);
		ckbAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(agree) {

				}
				// agree flips on each click instead of reading the checkbox's checked state.
				agree = !agree;
			}
		});

		txtReadAgreement = (TextView) findViewById(R.id.txtReadAgreement);
		txtReadAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
		txtReadAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Reg_BakActivity.this, WebActivity.class);
				intent.putExtra("title", "用户协议");
				intent.putExtra("url", Common.getHostName(Reg_BakActivity.this) + "/Public/user_protocol/device_id/"+ DeviceManager.getOpenUDID(getActivity()));
				startActivity(intent);
			}
		});
		
		editVerifyCode = (EditText) findViewById(R.id.editVerifyCode);
		((TextView) findViewById(R.id.txtStep1)).setSelected(true);
		
		btnToNext = (Button) findViewById(R.id.btnToNext);
		btnToNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isFastDoubleClick()) {
					return;
				}
				hideKeyBoard();
				if(agree) {
					// Checks run in order: agreement, then a sent code, then non-empty input; only
					// then does the check thread start behind a progress dialog that
					// checkVercodeHandler hides.
					if(!getVerCodeStatus){
						showToast("请点击'获取验证码'!");
					}else {
						vercode = editVerifyCode.getText().toString().trim();
						if (vercode.equals("") || vercode.length() <= 0) {
							showToast("验证码不能为空");
						} else { 
							createProgressDialog("正在校验验证码..", false);
							showProgressDialog();
							new Thread(checkVercode).start();
						}
					}
				}else{
					showToast("请先勾选用户协议!!");
				}
			}
		});
	}

	/**
	 * 获取短信验证码倒计时
	 */
	Handler verHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread once per tick. removeCallbacks can stop the loop because
			// verRunnable has already queued its next run before this message is handled. Example:
			// the first tick shows 59; after 60 ticks counter is 0, the button is enabled again
			// and counter goes back to 60.
			if(counter<=0){
				verHandler.removeCallbacks(verRunnable);
				btnGetVerify.setEnabled(true);
				counter = 60;
				btnGetVerify.setText("重新获取验证码");
			}else{
				btnGetVerify.setText(counter+"秒后重新获取");
			}
		}
	};

	Runnable verRunnable = new Runnable() {
		@Override
		public void run() {
			// Each run lowers counter, asks verHandler to redraw, and schedules itself one second
			// later.
			counter--;
			verHandler.sendEmptyMessage(0);
			verHandler.postDelayed(this, 1000);
		}
	};

	void getVerify(){
		if(sendMark == SENDING){
			showToast("请求发送中...");
		}else{
			EditText txtPhone = (EditText) findViewById(R.id.phonenum);
			phonenum = txtPhone.getText().toString().trim();
			// Only the length is checked: exactly 11 characters after trimming.
			if (phonenum.length() != 11) {
				showToast("手机号码格式不正确");				
			} else {
				// Set before the thread starts so another tap during the request only shows a
				// toast; handler sets it back to SENDED.
				sendMark = SENDING;
				mModel = new Model(this, true);
				Thread verify = new Thread(verifyThread);
				verify.start();
			}
		}
	}
	Runnable verifyThread = new Runnable() {
		public void run() {
			// Results stay in the shared mModel, which handler reads when message 0 arrives.
			mModel.select(new PostData().add("m", "Sms").add("a", "index")
					.add("type", type).add("phone", phonenum));
			handler.sendEmptyMessage(0);
		}
	};

	/**
	 * 注册 or 重置密码
	 */
	void addUser(){
		// When netwrokChecking returns false, nothing more happens in this method.
		if(sendMark == SENDING){
			showToast("请求发送中..");
		}else if (!DeviceManager.netwrokChecking(this, true)) {
		}else{
			EditText text = (EditText) findViewById(R.id.nickname);
			EditText editText_password = (EditText) findViewById(R.id.password);
			EditText confirm_password = (EditText) findViewById(R.id.confirm_password);
			pwd = editText_password.getText().toString().trim();
			// The password is trimmed before the length check, while the confirmation text is
			// compared untrimmed with the trimmed password.
			if(pwd.length()<6){
				editText_password.requestFocus();
				showToast("密码长度至少6位");
			}else if(!confirm_password.getText().toString().equals(pwd)){
				confirm_password.requestFocus();
				showToast("确认密码不一致");
			}else{
				sendMark = SENDING;
				mModel = new Model(this, networkState);
				Thread userThread = new Thread(addThread);
				userThread.start();
			}
		}
	}

	Runnable addThread = new Runnable() {
		public void run() {
			// Uses phonenum and vercode captured in step one, so both are set by the time the
			// second layout is reachable.
			mModel.select(new PostData().add("m", "User").add("a", action)
					.add("phone", phonenum).add("password", pwd)
					.add("verify_code", vercode)
					.add("screenHeight", "" + heightOfScreen)
					.add("screenWidth", "" + widthOfScreen));
			handler.sendEmptyMessage(1);
		}
	};


	/**
	 * 校验验证码
	 */
	Runnable checkVercode = new Runnable() {
		public void run() {
			Model model = new Model(Reg_BakActivity.this, true);
			model.select(new PostData().add("m", "Sms").add("a", "check_verify_code")
					.add("phone", phonenum).add("type", type).add("verify_code", vercode));
			Message msg = new Message();
			// The status becomes msg.what; msg.obj carries the server's info text, or a fixed
			// failure text when that text is empty.
			msg.what = model.getStatus();
			msg.obj = model.getInfo().length()>0?model.getInfo():"验证失败!";
			checkVercodeHandler.sendMessage(msg);
		}
	};

	Handler checkVercodeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			// Status 1 moves the step marker from txtStep1 to txtStep2 and swaps the visible
			// layout to the password form.
			if (msg.what==1) {
				TextView txtStep1 = (TextView) findViewById(R.id.txtStep1);
				TextView txtStep2 = (TextView) findViewById(R.id.txtStep2);
				txtStep1.setSelected(false);
				txtStep2.setSelected(true);
				layoutGetVerify.setVisibility(View.INVISIBLE);
				layoutAddUser.setVisibility(View.VISIBLE);
				showToast("验证通过，请输入密码!");
			}else{
				String info = msg.obj.toString();
				showToast(info);
			}
		}
	};

	/**
	 * 异步处理
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// For a send-code result any positive status counts as success, while the submit
				// branch below needs exactly 1.
				if (mModel.getStatus() > 0) {
					getVerCodeStatus = true;
					btnGetVerify.setEnabled(false);
					// The countdown's first tick comes one second later; the button stays disabled
					// until counter reaches 0.
					verHandler.postDelayed(verRunnable, 1000);
					editVerifyCode.requestFocus();
					showToast("注册短信验证码已发送到您的手机，请查收！");
				} else {
					builder.setMessage(mModel.getInfo());
					builder.setPositiveButton(R.string.Confirm,null);
					builder.show();
				}

			}else if(msg.what==1){
				if (mModel.getStatus()==1) {
					//注册用户成功
					if(mModel.getList().size()>0){
						// Only the first row of the returned list is turned into a UserInfo and
						// stored in the session.
						List<UserInfo> list = (List<UserInfo>) Common.ListToBean(mModel.getList(), UserInfo.class);
						Session.setUserInfo(list.get(0), Reg_BakActivity.this);
						
						AlertDialog.Builder builder = new AlertDialog.Builder(Reg_BakActivity.this);
						builder.setMessage(type.equals("1") ? "注册成功!" : "密码重置成功!");
						builder.setCancelable(false);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Returns result code 10086 with the starting intent, then
										// calls super.finish directly so mFinish's confirmation is
										// skipped.
										setResult(10086,getIntent());
										Reg_BakActivity.super.finish();
									}
								});
						builder.create().show();
					}else{
						showToast("未知错误");
					}
				}else{
					builder.setTitle("注册失败");
					builder.setMessage(mModel.getInfo());
					builder.setPositiveButton(R.string.Confirm,null);
					builder.show();
				}
			}			
			// Cleared after both message kinds, so send-code and submit accept new taps again.
			sendMark = SENDED;
		}
	};
	
	public void mFinish() {
		// Once a code has been sent, leaving asks for confirmation; before that the activity
		// closes at once.
		if(getVerCodeStatus){
			AlertDialog.Builder bd = new AlertDialog.Builder(Reg_BakActivity.this);
			bd.setMessage("确定要退出吗？");
			bd.setTitle(R.string.tip);
			bd.setPositiveButton(R.string.Confirm,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int i) {
							dialog.dismiss();
							Reg_BakActivity.super.finish();
						}
					});
			bd.setNegativeButton(R.string.Cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int i) {
							dialog.dismiss();
						}
					});
			bd.create().show();
		}else{
			super.finish();			
		}
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("DBG", "onKeyDown ");
		// The back key goes through mFinish and is consumed, so the default back handling never
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			Log.d("DBG", "keyCode ");
			mFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	
}
