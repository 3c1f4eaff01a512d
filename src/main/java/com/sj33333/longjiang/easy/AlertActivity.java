/*
 * Shows a non-cancelable dialog for an incoming message, using the "msg" extra as its text or a
 * default prompt. Read and Later rebroadcast the launching extras with an added action code on the
 * getui_push action. Ignore only closes the activity.
 */
package com.sj33333.longjiang.easy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class AlertActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No content view is set; the activity only hosts this dialog. setCancelable(false) makes
        // the user pick one of the three buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.app_name);
        Bundle data = getIntent().getExtras();
        String title;
        if (data != null && data.get("msg") != null) {
            title = data.get("msg").toString();
        } else {
            title = "您有新的消息，现在阅读吗？";
        }
        builder.setMessage(title);
        builder.setPositiveButton("阅读", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Extras may be absent, so a fresh Bundle is used to keep putInt off null. In that
                // case the receiver gets only the action code.
                Bundle data = getIntent().getExtras();
                if (data == null) {
                    data = new Bundle();
                }
                Intent intent = new Intent();
                // This action value marks the Read choice for the receiver and differs from the
                // value sent by Later.
                data.putInt("action", 1234569);
                intent.putExtras(data);
                intent.setAction(getString(R.string.getui_push));
                sendBroadcast(intent);
                // Finishing after the broadcast closes the dialog's host activity, as every button
                // path does.
                AlertActivity.this.finish();
            }
        });
        builder.setNeutralButton("稍后", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(AlertActivity.this, "已为您添加到通知栏！", 0).show();
                Bundle data = getIntent().getExtras();
                if (data == null) {
                    data = new Bundle();
                }
                Intent intent = new Intent();
                data.putInt("action", 1234568);
                intent.putExtras(data);
                intent.setAction(getString(R.string.getui_push));
                sendBroadcast(intent);
                AlertActivity.this.finish();
            }
        });
        builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AlertActivity.this.finish();
            }
        });
        builder.create().show();
    }

    protected int getContentView() {
        return R.layout.activity_web;
    }
}
