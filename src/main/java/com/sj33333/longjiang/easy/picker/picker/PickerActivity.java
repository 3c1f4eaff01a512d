/*
 * A file-choosing screen. The radio tabs each build a fresh CommonFragement with a source signal
 * and a limit of one selection. The back key steps out of folders until none are left, then
 * cancels. Send turns CommonFragement.selectedFiles into FileProvider Uris that the caller reads
 * from the static uris list, because the result Intent itself is empty. Navigation state is kept
 * in static fields shared with the fragment, so every new instance clears that state in onCreate.
 */
package com.sj33333.longjiang.easy.picker.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.picker.bean.FileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件管理器：按来源（最近文档、微信、QQ、全部）列出文件，进出文件夹，选一个文件后"发送"，
 * 选中的文件以 FileProvider 的 Uri 放在 uris 里，结果码 RESULT_OK（请求码 2222 由调用方定）
 */
public class PickerActivity extends FragmentActivity {
    /**
     * 当前进入的文件夹层数，返回键先逐层退出
     */
    public static int count = 0;
    /**
     * 进入文件夹前列表的滚动位置，退回时滚回去
     */
    static int positon = 0;
    /**
     * 返回上一层时要列出的文件夹
     */
    static String parentPath;
    /**
     * 选中文件的 Uri
     */
    public static List<Uri> uris;
    private TextView tvSend;
    private CommonFragement fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);
        // The static fields outlive earlier instances of this screen. Reset them, and the shared
        // selection list, before any fragment is shown.
        count = 0;
        positon = 0;
        parentPath = null;
        uris = null;
        CommonFragement.selectedFiles.clear();
        tvSend = findViewById(R.id.tv_picker_send);
        tvSend.setOnClickListener(v -> send());
        findViewById(R.id.tv_picker_back).setOnClickListener(v -> onBackPressed());
        RadioGroup group = findViewById(R.id.rg_picker);
        // The listener is attached before group.check, so checking the whole-storage tab below
        // runs it and shows the first fragment.
        group.setOnCheckedChangeListener((g, checkedId) -> {
            if (checkedId == R.id.rb_picker_often) {
                showSignal(CommonFragement.OFTEN_SIGNAL);
            } else if (checkedId == R.id.rb_picker_weixin) {
                showSignal(CommonFragement.WEIXIN_SIGNAL);
            } else if (checkedId == R.id.rb_picker_qq) {
                showSignal(CommonFragement.QQ_SIGNAL);
            } else {
                showSignal(CommonFragement.WHOLE_SIGNAL);
            }
        });
        group.check(R.id.rb_picker_whole);
        // tvSend must already be found here; with zero selected the button is disabled and reads
        // plain "发送".
        showSend(0);
    }

    /**
     * Switching tabs discards folder depth and the parent path, so the back key does not return
     * into a folder from another tab.
     */
    private void showSignal(int signal) {
        count = 0;
        parentPath = null;
        fragment = CommonFragement.newStance();
        Bundle bundle = new Bundle();
        bundle.putInt("signal", signal);
        // Arguments must be set before the transaction commits so the new fragment can read them
        // when it is created.
        bundle.putInt("maxNumber", 1);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_picker, fragment).commit();
    }

    /**
     * 选中数变化时更新"发送"按钮
     */
    public void showSend(int selectedCount) {
        // For example, a count of 1 enables the button and shows "发送(1)"; 0 or less disables it.
        tvSend.setEnabled(selectedCount > 0);
        tvSend.setText(selectedCount > 0 ? "发送(" + selectedCount + ")" : "发送");
    }

    private void send() {
        // A new list replaces any earlier result, and the caller reads it only after RESULT_OK.
        uris = new ArrayList<>();
        for (FileBean bean : CommonFragement.selectedFiles) {
            // The authority is the package name plus ".fileProvider". FileProvider throws
            // IllegalArgumentException if that authority or the file's directory is not configured
            // for the provider.
            uris.add(FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(bean.getFilePath())));
        }
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Both conditions are needed. With depth above 0 and a known parent, the fragment is asked
        // to list parentPath; otherwise the screen closes as cancelled.
        if (count > 0 && parentPath != null) {
            count--;
            fragment.backPath(parentPath);
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
}
