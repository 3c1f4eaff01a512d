/*
 * Edits a single profile field, whose server parameter name, current value and display label come
 * from intent extras. Tapping the header's save button runs addUser, which rejects an empty value
 * and starts updateProfile on a worker thread. The handler then stores the returned user in
 * Session and finishes with result code 10, or shows the error. sendMark blocks a second
 * submission until the handler runs.
 */
package com.sj33333.longjiang.easy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.beans.UserInfo;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.model.Model;

public class EditProfileFieldActivity extends MyActivity {
    private String paramName;
    private String paramVal;
    private EditText edtValue;
    private String name;
    private int SENDING = 1;
    private int SENDED = 0;
    //标记状态
    private int sendMark = SENDED;
    /**
     * On success the first returned row replaces the session's user info. The caller gets result
     * code 10, and sendMark is reset in every case.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (mModel.getStatus() == 1) {
                Session.setUserInfo(Common.ListToBean(mModel.getList(), UserInfo.class).get(0), EditProfileFieldActivity.this);
                setResult(10, getIntent());
                finish();
            } else {
                showToast(mModel.getInfo().equals("") ? "很抱歉，数据提交出错！" : mModel.getInfo());
            }
            sendMark = SENDED;
        }
    };
    Runnable updateProfile = new Runnable() {
        public void run() {
            mModel = new Model(EditProfileFieldActivity.this, true);
            // The edited value is posted under the parameter name taken from the "paramName"
            // extra.
            postData = new PostData().add("m", "User").add("a", "update")
                    .add(paramName, paramVal);
            mModel.select(postData);
            handler.sendEmptyMessage(0);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "name" extra serves as the header title and in the empty-value message.
        name = getIntent().getStringExtra("name");
        setHeader(name, "保存");
        edtValue = (EditText) findViewById(R.id.edtValue);
        edtValue.requestFocus();

        edtValue.setText(getIntent().getStringExtra("paramVal"));
        // The cursor goes to the end of the current value. The "paramVal" extra must be present,
        // or length() throws.
        edtValue.setSelection(getIntent().getStringExtra("paramVal").length());
        edtValue.requestFocus();
        paramName = getIntent().getStringExtra("paramName");
        autoShowKeyBroad(edtValue);
    }


    /**
     * The trimmed value must be non-empty. For example, "  " is rejected with "<name>不能为空" and
     * nothing is sent.
     */
    void addUser() {
        if (sendMark == SENDING) {// 标识正在发送中
            showToast("数据提交中..");
        } else if (DeviceManager.netwrokChecking(this, true)) {
            paramVal = edtValue.getText().toString().trim();
            if (paramVal.length() == 0) {
                edtValue.requestFocus();
                showToast(name + "不能为空");
            } else {
                sendMark = SENDING;// 发送中

                progressDialog = new ProgressDialog(EditProfileFieldActivity.this);
                progressDialog.setMessage("数据提交中..");
                progressDialog.show();
                mModel = new Model(EditProfileFieldActivity.this, networkState);
                Thread userThread = new Thread(updateProfile);
                userThread.start();
            }
        }
    }

    /**
     * The header's right-hand save button submits the field, with repeated fast taps ignored.
     */
    protected View.OnClickListener rightButtonOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastDoubleClick()) {
                    addUser();
                }
            }
        };
    }

    @Override
    public int getContentView() {
        return R.layout.activity_edit_profile_field;
    }
}
