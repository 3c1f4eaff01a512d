/*
 * Shows the installed version name and offers two actions: replaying the guide screen and checking
 * for an update. The update check sends the app key and version code through App.sjRetrofit. Both
 * the success and the failure callback go into onChecked, so the progress dialog is hidden on
 * every path. onChecked then either opens showUpdate's dialog, whose positive button hands the
 * download link to a browser, or shows the server's message as a toast.
 */
package com.sj33333.longjiang.easy;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.common.UMEventHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 关于：应用名和版本号，功能介绍（重看引导页），检查更新（服务器有新版本时提示到浏览器下载）
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout ll_titleLayout;
    TextView title_tv;
    ImageView ivBack;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void intiView() {
        ll_titleLayout = (LinearLayout) findViewById(R.id.header_title);
        title_tv = (TextView) findViewById(R.id.top_menu_title);
        ivBack = (ImageView) findViewById(R.id.top_menu_left);
        setTranslucentStatus(R.color.header_color, false);
        setTitleSkimColor(ll_titleLayout, title_tv, ivBack);
        title_tv.setText("关于我们");
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + AppUtil.getVersionName(context));
        ivBack.setOnClickListener(this);
        findViewById(R.id.tv_about_guide).setOnClickListener(this);
        findViewById(R.id.tv_about_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_menu_left:
                finish();
                break;
            case R.id.tv_about_guide:
                //引导页看完只关闭本页
                Intent intent = new Intent(context, FirstActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.tv_about_update:
                checkUpdate();
                break;
        }
    }

    /**
     * 检查更新：status 为 1 表示有新版本，info 为说明，downurls 为下载地址
     */
    private void checkUpdate() {
        UMEventHelper.onEvent(context, UMEventHelper.check_update);
        // The dialog shown here is hidden only in onChecked, which both callbacks below reach.
        showOrHideDialog(true);
        // The version code goes up as a decimal string, for example 12 becomes "12". Callbacks
        // arrive on the main thread because App.retrofit posts them to the main looper, which is
        // what lets onChecked touch dialogs and toasts directly.
        App.sjRetrofit.checkApp(getString(R.string.myappkey), AppUtil.getVersionCode(context) + "").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                onChecked(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Passing null makes new JSONObject(null) throw NullPointerException in onChecked,
                // which lands in the same failure toast as a bad body.
                onChecked(null);
            }
        });
    }

    private void onChecked(String json) {
        // Hiding comes before parsing so that a parse error still closes the dialog.
        showOrHideDialog(false);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optInt("status") == 1) {
                // downurls is read with getString rather than optString, so a status-1 reply
                // without a link throws JSONException and shows the failure toast instead of a
                // dialog with no target.
                showUpdate(jsonObject.optString("info"), jsonObject.getString("downurls"));
            } else {
                // Any status other than 1 lands here, including a missing status, because optInt
                // reads a missing key as 0.
                AppUtil.toast(jsonObject.optString("info"), context);
            }
        } catch (JSONException | NullPointerException e) {
            AppUtil.toast("检查更新失败", context);
        }
    }

    private void showUpdate(String info, String downurls) {
        new AlertDialog.Builder(context)
                .setTitle("版本有更新")
                .setMessage(info)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    UMEventHelper.onEvent(context, UMEventHelper.notice_click);
                    try {
                        // ACTION_VIEW lets the system pick a handler for the link; when nothing
                        // can handle it, startActivity throws, and that case is caught below.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downurls)));
                    } catch (Exception e) {
                        AppUtil.toast("下载失败，可能是因为没有安装浏览器", context);
                    }
                })
                .setNegativeButton("暂不更新", null)
                .show();
    }
}
