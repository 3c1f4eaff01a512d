/*
 * A dialog that can't be cancelled and shows a loading message, by default "正在加载...", or the text
 * given to the constructor.
 */
package com.sj33333.longjiang.easy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;

public class LoadingDialog extends Dialog {
    private Context mContext;
    private View mView;
    private String title = "正在加载...";

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    public LoadingDialog(Context context, String text) {
        super(context, R.style.dialog);
        mContext = context;
        this.title = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is kept in mView so that setText can reach the label later.
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        setContentView(mView);
        setCancelable(false);
        TextView tv = mView.findViewById(R.id.tv_loading);
        tv.setText(title);
    }

    /**
     * Has an effect only after onCreate has inflated the view. Text set before the dialog is first
     * shown is dropped, so pass it to the constructor instead.
     */
    public void setText(String text){
        if(mView!=null){
            TextView tv = mView.findViewById(R.id.tv_loading);
            tv.setText(text);
        }
    }
}
