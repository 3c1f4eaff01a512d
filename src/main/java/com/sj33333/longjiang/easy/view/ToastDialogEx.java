/*
 * Shows a confirm dialog whose title, message, cancel visibility and click callback are all fixed
 * by the constructor and applied in onCreate. The layout is set before ButterKnife binds the
 * annotated views, and text and listeners are applied only after binding. Each click just calls
 * the callback and does not dismiss the dialog.
 */
package com.sj33333.longjiang.easy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sj33333.longjiang.easy.R;

public class ToastDialogEx extends Dialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_message)
     TextView mTvMessage;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    OnDialogClick onDialogClick;

    // 标题
    String title;
    // 内容
    String message;
    // 是否显示取消按钮
    boolean isShowCancel;

    /**
     * Shortcut that always shows the cancel button.
     */
    public ToastDialogEx(Context context, String title, String msg,OnDialogClick onDialogClick) {
        this(context, title, msg, true, onDialogClick);
    }
    public ToastDialogEx(Context context, String title, String msg,boolean isShowCancel, OnDialogClick onDialogClick) {
        super(context);
        this.title = title;
        this.message = msg;
        this.isShowCancel = isShowCancel;
        this.onDialogClick = onDialogClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sj_toast);
        // Swaps the default window background for a transparent colour, so only the layout's own
        // drawing shows.
        getWindow().setBackgroundDrawableResource(R.color.transparent);;

        // Must follow setContentView, because binding looks the annotated ids up in the current
        // content view.
        ButterKnife.bind(this);

        mTvTitle.setText(title);
        mTvMessage.setText(message);
        mTvCancel.setOnClickListener(v -> {
            onDialogClick.onCancel();
        });
        mTvConfirm.setOnClickListener(v -> {
            onDialogClick.onConfirm();
        });
        // GONE removes the cancel button from the layout entirely, rather than leaving an empty
        // gap.
        mTvCancel.setVisibility(isShowCancel?View.VISIBLE: View.GONE);


    }

    /**
     * Passes straight to setCancelable, which controls whether back-press or cancel requests close
     * the dialog.
     */
    public void setCanCancel(boolean isCanCancel){
        setCancelable(isCanCancel);
    }

    public interface OnDialogClick{
        void onCancel();
        void onConfirm();
    }

}
