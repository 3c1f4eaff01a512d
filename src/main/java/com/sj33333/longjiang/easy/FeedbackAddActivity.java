/*
 * Collects free-text feedback and posts it to the server. Tapping the top-right header button runs
 * onClick, which rejects blank text and missing network, shows a progress dialog and starts
 * postThread. That thread posts FeedbackSimple/insert with the text and the device id, keeps the
 * server's info in postTip, and sends the status as the message code. The handler shows that info,
 * and on status 1 confirming the dialog closes the activity with result 100. A timer opens the
 * soft keyboard 300 ms after creation.
 */
package com.sj33333.longjiang.easy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

public class FeedbackAddActivity extends MyActivity implements View.OnClickListener {

    AlertDialog.Builder builder;
    private EditText content;
    /**
     * Written by the posting thread, then read and cleared by the handler on the next message.
     */
    String postTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader("意见反馈", "完成");
        // Title clicks are given an empty listener, so tapping the title does nothing.
        topMenu.topMenuTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        topMenu.topMenuRight.setOnClickListener(this);
        content = (EditText) findViewById(R.id.message);
        content.requestFocus();
        mModel = new Model(this, true);
        builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.Confirm, null);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // The keyboard is shown after a 300 ms delay on the Timer's own thread, letting the layout
        // settle first.
        Timer timer = new Timer();
        //延迟弹出软键盘
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(content, 2);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        if (isFastDoubleClick()) {
            showToast("数据发送中..", 0);
            return;
        }
        // Whitespace-only input counts as empty. The field is cleared and a dialog asks for
        // content.
        if (content.getText().toString().trim().length() == 0) {
            content.setText("");
            builder.setMessage("请输入内容!");
            builder.create().show();
            return;
        }
        if (checkNetworkState()) {
            progressDialog.setMessage("数据提交中..");
            progressDialog.show();
            Thread thread = new Thread(postThread);
            thread.start();
        } else {
            showToast(R.string.network_error);
        }
    }

    /**
     * 上传参数并请求数据
     */
    Runnable postThread = new Runnable() {
        public void run() {
            mModel = new Model(FeedbackAddActivity.this, true);
            postData.add("m", "FeedbackSimple")
                    .add("a", "insert")
                    .add("content", content.getText().toString())
                    .add("device_id", DeviceManager.getOpenUDID(getActivity()));
            mModel.select(postData);
            postTip = mModel.getInfo();
            // The server status becomes msg.what directly, so only status 1 gets the dialog that
            // finishes the activity. Any other value, such as 0 or a negative status, just offers
            // a dismiss button.
            handler.sendEmptyMessage(mModel.getStatus());
        }
    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AlertDialog.Builder bl = new AlertDialog.Builder(FeedbackAddActivity.this);
            // When the server returned no info, a generic error text is shown instead.
            bl.setMessage(postTip != null ? postTip : "出错了..");
            if (msg.what == 1) {
                bl.setCancelable(false);
                bl.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = getIntent();
                        setResult(100, intent);
                        FeedbackAddActivity.this.finish();
                    }

                });
            } else {
                bl.setPositiveButton("确定", null);
            }
            // Cleared so that a later reply without info does not show this message again.
            postTip = null;
            // Any exception thrown while showing the dialog is caught and ignored.
            try {
                bl.show();
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void finish() {
        // The keyboard is hidden before the activity closes.
        hideKeyBoard();
        super.finish();
    }

    /**
     * 收缩输入法
     */
    public void collapseSoftInputMethod() {
        //获取InputManager，在后面隐藏输入法时需要使用
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // The toggle is sent only while the input method manager reports that it is active.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_feedback_add;
    }
}
