/*
 * Composes and submits one comment. The text field gets focus and the soft keyboard is forced up
 * after 300 ms. The top-right button validates the text, then posts "Comment/insert" on a worker
 * thread. The handler shows the server's message in a dialog. On status 1 the dialog cannot be
 * cancelled, and its button sets result 100 and finishes, which CommentActivity counts.
 */
package com.sj33333.longjiang.easy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.model.Model;

import java.util.Timer;
import java.util.TimerTask;

public class CommentAddActivity extends MyActivity implements View.OnClickListener {
	String itemId,module,from,postTip;
	AlertDialog.Builder builder;
	private EditText content ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		module = intent.getStringExtra("module");
		itemId = intent.getStringExtra("itemId");
		from = intent.getStringExtra("from");
		
		setHeader("我要评论","完成");
		
        // An empty listener on the title consumes taps so they do nothing.
        topMenu.topMenuTitle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			}
        	});

		topMenu.topMenuRight.setOnClickListener(this);
		
		
		content = (EditText) findViewById(R.id.message);
		content.requestFocus();

		mModel = new Model(this,true);
		builder = new AlertDialog.Builder(this);
		builder.setPositiveButton(R.string.Confirm, null);

		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		
		// 显示软键盘
		Timer timer = new Timer();
		// The keyboard is requested after a delay from the Timer thread, presumably so the view
		// has been laid out by then.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(content,InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}, 300);
	}
	
	@Override
	public void onClick(View v) {
		// A fast second tap only shows the sending toast and starts no request.
		if (isFastDoubleClick()) {
			showToast("数据发送中..", 0);
		}else if (content.getText().toString().trim().length() == 0) {
				// Whitespace-only input is cleared, and an alert asks for content.
				content.setText("");
				builder.setMessage("评论内容不能为空!!");
				builder.create().show();
			}else if (checkNetworkState() == true) {
				progressDialog.setMessage("数据提交中..");
				progressDialog.show();

				Thread thread = new Thread(postThread);
				thread.start();
			} else {
				showToast(R.string.network_error);
			}
		
		
		
	}

	public void finish() {
		// Hides the keyboard before the activity closes, including after a successful post.
		hideKeyBoard();
		super.finish();
	}
	
	public void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(  
                Context.INPUT_METHOD_SERVICE);  
        // Toggles the keyboard only when the input method is active.
        if (imm.isActive()) {  
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,  
                    InputMethodManager.HIDE_NOT_ALWAYS);  
           }  
    } 
	
	Runnable postThread = new Runnable() {
		public void run() {
			mModel = new Model(CommentAddActivity.this,true);
			
			// The parameters are added to the inherited postData, and the content is read from the
			// EditText on this worker thread.
			postData.add("m", "Comment")
					  .add("a", "insert")
				.add("item_id",itemId)
				.add("item", module)
				.add("content",content.getText().toString())
				.add("device_id", DeviceManager.getOpenUDID(getActivity()))
				;
			// "from" is optional and is sent only when the caller supplied it.
			if(from!=null){
				postData.add("from",from);
			}
			mModel.select(postData);

			// Stored before the message so the handler can show the server's text.
			postTip = mModel.getInfo();
			
			// The model status becomes the message code, and 1 means success.
			handler.sendEmptyMessage(mModel.getStatus());
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			AlertDialog.Builder bl = new AlertDialog.Builder(CommentAddActivity.this);
			
			// Uses a generic error text when no info came back.
			bl.setMessage(postTip != null ? postTip : "出错了..");
			

			if (msg.what == 1) {
				bl.setCancelable(false);
				bl.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = getIntent();
								// Result 100 is the success code that CommentActivity checks to
								// increase its count and reload.
								setResult(100, intent);
								finish();
							}
						});
			} else {
				bl.setPositiveButton("确定",null);

			}

			// Cleared so that a later failure without info does not show this message again.
			postTip = null;
			// Any exception from showing the dialog is ignored.
			try {
				bl.show();

			} catch (Exception e) {
			}
		}
	};

	@Override
	public int getContentView() {
		return R.layout.activity_comment_add;
	}

}
