/*
 * Shows a dialog with an optional title, an optional message and cancel and confirm areas that
 * report clicks to a callback. The setters only store values. onCreate builds the views once from
 * the stored title and message, so text should be set before the dialog is first shown. The click
 * callback is read at click time instead, so it can be set or replaced whenever you like.
 */
package com.sj33333.longjiang.easy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;

public class ToastDialog extends Dialog {



    private String titleMessage;
    private String message;
    /**
     * Read on each click. While it is null, both areas accept clicks but do nothing.
     */
    private OnToastOnClick onToastOnClick;
    public ToastDialog(Context context) {
        super(context);
    }

    public void setTitleMessage(String message){
        titleMessage = message;
    }


    public void setMessage(String message){
        this.message = message;
    }

    public void setOnToastOnClick(OnToastOnClick onToastOnClick) {
        this.onToastOnClick = onToastOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    TextView mTvMessage;
    TextView mTvTitle;
    private View mView;
    RelativeLayout mRlCancel;
    RelativeLayout mRlConfirm;
    /**
     * Inflates the layout before the lookups below, because findViewById needs the content view in
     * place first.
     */
    void initView(){
        setContentView(R.layout.dialog_toast);
        mTvMessage = findViewById(R.id.tv_message);
        mTvTitle = findViewById(R.id.tv_title);
        mRlCancel = findViewById(R.id.rl_cancel);
        mRlConfirm = findViewById(R.id.rl_confirm);
        // TextUtils.isEmpty treats both null and "" as empty. A message that was never set
        // therefore hides its view with GONE, so it takes no space.
        if(TextUtils.isEmpty(message)){
            mTvMessage.setVisibility(View.GONE);
        }else{
            mTvMessage.setText(message);
            mTvMessage.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(titleMessage)){
            mTvTitle.setVisibility(View.GONE);
        }else{
            mTvTitle.setText(titleMessage);
            mTvTitle.setVisibility(View.VISIBLE);
        }
        mRlCancel.setClickable(true);
        mRlConfirm.setClickable(true);
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onToastOnClick != null){
                    // Clicks only forward to the callback. The dialog stays open unless the
                    // callback dismisses it.
                    onToastOnClick.OnCanel();
                }
            }
        });

        mRlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onToastOnClick != null){
                    onToastOnClick.OnConfirm();
                }
            }
        });
    }
    public interface OnToastOnClick{
        void OnCanel();
        void OnConfirm();
    }
}
