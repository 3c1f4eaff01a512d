/*
 * Shows the signed-in user's profile as editable rows, with the avatar and the WeChat binding
 * state, and sends each edit to the server. intiView styles the screen, fills the rows from
 * AppUtil.user through initData and prepares the bind dialog. A row tap opens UserModifyActivity
 * with request code 6664, and a tap on the avatar area opens a Matisse picker with code 6665.
 * onActivityResult sends each result to one of the two updateProfile overloads, and showBeanRe
 * holds the tapped row until its result comes back. Sending a WeChat bind request sets isCheckWX,
 * so the next onResume reloads the profile and rebuilds the rows.
 */
package com.sj33333.longjiang.easy;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.CommonUtil;
import com.sj33333.longjiang.easy.Util.PhotoUriUtils;
import com.sj33333.longjiang.easy.adapter.UCenterRyAdapter;
import com.sj33333.longjiang.easy.bean.MessageLogin;
import com.sj33333.longjiang.easy.bean.ThemeSkim;
import com.sj33333.longjiang.easy.bean.UserInfo;
import com.sj33333.longjiang.easy.bean.UserShow;
import com.sj33333.longjiang.easy.network.NetWork;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

public class UCenterActivity extends BaseActivity {

    @BindView(R.id.imgAvatar)
    ImageView imgAvatar;
    @BindView(R.id.mListView1)
    RecyclerView mRy;
    @BindView(R.id.top_menu_title)
    TextView mTitle;
    @BindView(R.id.txtOtherWX)
    TextView wXtxt;
    @BindView(R.id.tv_ucenter_logout)
    TextView tv_ucenter_logout;

    @BindView(R.id.header_title)
    LinearLayout ll_titleLayout;
    @BindView(R.id.top_menu_left)
    ImageView ivBack;
    /**
     * Copy of AppUtil.user taken by initData; when it is null no rows, avatar or WeChat text are
     * set.
     */
    private UserInfo userInfo;
    private UCenterRyAdapter adapter;
    /**
     * The adapter is given this list instance once, so later refreshes clear and refill it in
     * place rather than replacing it.
     */
    private List<UserShow.UserShowBean> list;
    private AlertDialog.Builder builder;
    /**
     * Set when a WeChat auth request is sent and cleared by the next onResume, which then
     * refreshes the profile once.
     */
    private boolean isCheckWX = false;
    /**
     * The row last opened in UserModifyActivity; the 6664 result and the text-field updateProfile
     * both act on it.
     */
    private UserShow.UserShowBean showBeanRe;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ucenter;
    }

    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color, false);
        setTitleSkimColor(ll_titleLayout, mTitle, ivBack);
        setTvLogoutBackground();
        mTitle.setText("个人信息");
        // initData runs before setDialog, but builder is only used on a click, so the order does
        // not matter for the dialog.
        initData();
        setDialog();
    }

    /**
     * main_color is either an http address, loaded as a bitmap and used as the button background,
     * or a hex color such as "#FF8800", drawn as a rounded shape with a 30dp radius; an empty or
     * other value leaves the layout background.
     */
    private void setTvLogoutBackground() {
        ThemeSkim skim = AppUtil.skim;
        if (skim != null && !skim.equals("")) {
            String main_color = skim.getData().getColors().getMain_color();
            if (!main_color.equals("")) {
                if (main_color.startsWith("http")) {
                    Glide.with(context).load(main_color).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            tv_ucenter_logout.setBackground(new BitmapDrawable(context.getResources(), resource));
                        }
                    });
                } else if (main_color.startsWith("#")) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(CommonUtil.dip2px(context, 30));
                    gradientDrawable.setColor(Color.parseColor(main_color));
                    tv_ucenter_logout.setBackground(gradientDrawable);
                }
            }
        }
    }


    /**
     * Called by UCenterActivity_ViewBinding for each of the six views it registers.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyUserInfo:
                openChooser();
                break;
            case R.id.top_menu_left:
                finish();
                break;
            case R.id.rl_account_wx:
                // The bind prompt appears only when auth_wechat is not 1, the value setWxTv shows
                // as already bound; a bound account ignores the tap.
                if (AppUtil.user.getAuth_wechat() != 1) {
                    builder.show();
                }
                break;
            case R.id.imgAvatar:
                Intent intent1 = new Intent(context, UserImgShowActivity.class);
                // Without a loaded user the viewer is not opened, so UserImgShowActivity is never
                // started without a url extra.
                if (userInfo != null) {
                    intent1.putExtra("url", userInfo.getAvatar());
                    startActivity(intent1);
                }
                break;
            case R.id.tv_ucenter_logout:
                AlertDialog.Builder build = new AlertDialog.Builder(context);
                build.setTitle("是否退出登录？");
                build.setNegativeButton("取消", null);
                // All three paths end the same way: the stored user is cleared,
                // MessageLogin("out") is posted and the screen closes, so logout takes effect
                // locally even if the server call fails or there is no network.
                build.setPositiveButton("确定", (dialog, which) -> {
                    if (isNetworkConnected(context)) {
                        compositeDisposable.add(netWork.connect(App.apiService.logout(AppUtil.getHeaderMap(context)), new NetWork.OnConnectCallBack<String>() {
                            @Override
                            public void onSuccess(String outBean) throws JSONException {
                                Log.i("AAAAA", "callback:" + outBean);
                                AppUtil.setUser(context, null);
                                EventBus.getDefault().post(new MessageLogin("out"));
                                finish();
                            }

                            @Override
                            public void onFailed(Throwable throwable) {
                                Log.i("AAAAA", "throwable:" + throwable.getMessage());
                                AppUtil.setUser(context, null);
                                EventBus.getDefault().post(new MessageLogin("out"));
                                finish();
                            }
                        }));
                    } else {
                        AppUtil.setUser(context, null);
                        EventBus.getDefault().post(new MessageLogin("out"));
                        finish();
                    }

                });
                build.show();
                break;
            case R.id.rl_extend_info:
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "https://smartcity.example/app/userinfo");
                intent.putExtra("title", "拓展信息");
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds five rows in a fixed order: mobile, nickname, gender, email, bio. The adapter and
     * click listener are created on the first call only; later calls, such as the one from
     * onResume, refill the same list and call notifyDataSetChanged.
     */
    private void initData() {
        userInfo = AppUtil.user;

        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        if (userInfo != null) {
            UserShow.UserShowBean showBean = new UserShow.UserShowBean();
            showBean.setName("账号");
            showBean.setParamName("mobile");
            showBean.setParamVal(userInfo.getMobile());
            list.add(showBean);

            showBean = new UserShow.UserShowBean();
            showBean.setName("用户名");
            showBean.setParamName("nickname");
            showBean.setParamVal(userInfo.getNickname());
            list.add(showBean);

            showBean = new UserShow.UserShowBean();
            showBean.setName("性别");
            showBean.setParamName("gender");
            int gender = userInfo.getGender();
            // Gender 0 is shown as blank, 2 and 1 as the labels "男"/"女" that UserModifyActivity
            // reads and returns; getBody maps the labels back to "2"/"1".
            if (gender == 0) {
                showBean.setParamVal("");
            } else {
                showBean.setParamVal(gender == 2 ? "男" : "女");
            }
            list.add(showBean);

            showBean = new UserShow.UserShowBean();
            showBean.setName("邮箱");
            showBean.setParamName("email");
            showBean.setParamVal(userInfo.getEmail());
            list.add(showBean);

            showBean = new UserShow.UserShowBean();
            showBean.setName("个性签名");
            showBean.setParamName("bio");
            showBean.setParamVal(userInfo.getBio());
            list.add(showBean);

            if (adapter == null) {
                mRy.setLayoutManager(new LinearLayoutManager(context));
                adapter = new UCenterRyAdapter(context, list);
                mRy.setAdapter(adapter);
                adapter.setListener((v, p) -> {
                    // Position 0 is the mobile row, which opens no editor, so the account number
                    // cannot be changed here.
                    if (p != 0) {
                        // Saved so onActivityResult knows which parameter name the returned value
                        // belongs to.
                        showBeanRe = list.get(p);
                        Intent intent = new Intent(context, UserModifyActivity.class);
                        intent.putExtra("name", showBeanRe.getName());
                        intent.putExtra("paramName", showBeanRe.getParamName());
                        intent.putExtra("paramVal", showBeanRe.getParamVal());
                        // The result comes back to onActivityResult under code 6664.
                        startActivityForResult(intent, 6664);
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }
            setIcon();
            setWxTv();
        }
    }

    /**
     * An empty avatar string leaves imgAvatar as it is; a failed load shows R.drawable.icon.
     */
    private void setIcon() {
        if (userInfo != null) {
            String imgUrl = userInfo.getAvatar();
            if (!imgUrl.equals("")) {
                Glide.with(context)
                        .load(imgUrl)
                        .error(R.drawable.icon)
                        .into(imgAvatar);
            }
        }
    }

    /**
     * The builder is made once and reused by every tap on the WeChat row.
     */
    private void setDialog() {
        builder = new AlertDialog.Builder(context);
        builder.setTitle("是否绑定微信?");
        builder.setPositiveButton("确定", (dialog, which) -> {
            // The flag is set before the request is sent, so the return to this activity from the
            // WeChat client triggers the profile refresh in onResume.
            isCheckWX = true;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            App.mIWXAPI.sendReq(req);
        });
        builder.setNegativeButton("取消", (dialog, which) -> {

        });
    }

    /**
     * Creates the AppUtil.fileCat directory if it is missing (mkdir makes only the last level),
     * then asks for storage and camera permissions. Once granted it opens a picker for one item,
     * with camera capture stored through this package's ".fileProvider" authority, and the pick
     * returns under code 6665.
     */
    private void openChooser() {
        File fileCat = new File(AppUtil.fileCat);
        if (!fileCat.exists()) {
            fileCat.mkdir();
        }
        requestPermissons(isGranted -> {
                    if (isGranted) {
                        Matisse.from(UCenterActivity.this)
                                .choose(MimeType.allOf())
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileProvider"))
                                .countable(true)
                                .theme(R.style.custom_style)
                                .maxSelectable(1)
                                .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .forResult(6665);
                    } else {
                        AppUtil.toast("请给予相关权限", context);
                    }
                }
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // -1 is Activity.RESULT_OK; only the first URI is read because the picker allows a single
        // selection.
        if (requestCode == 6665 && resultCode == -1) {
            List<Uri> selected = null;
            if (data != null) {
                selected = Matisse.obtainResult(data);
            }
            if (selected != null) {
                // getPathFromUri can return a guessed path, so the file is checked for existence
                // before it is uploaded.
                String path = getPathFromUri(selected.get(0));
                File file = new File(path);
                if (file.exists()) {
                    if (isNetworkConnected(context)) {
                        loadingDialog.show();
                        updateProfile(file);
                    } else {
                        AppUtil.toast("请打开网络", context);
                    }
                } else {
                    AppUtil.toast("图片不存在", context);
                }
            }
        }
        // A new bean carries the edit: its name comes from showBeanRe and its value from the
        // editor's "paramVal" extra, so showBeanRe itself changes only after the server accepts
        // it.
        if (requestCode == 6664 && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                UserShow.UserShowBean showBean = new UserShow.UserShowBean();
                if (isNetworkConnected(context)) {
                    showBean.setParamName(showBeanRe.getParamName());
                    showBean.setParamVal(extras.getString("paramVal"));
                    loadingDialog.show();
                    updateProfile(showBean);
                } else {
                    AppUtil.toast("请打开网络", context);
                }

            }
        }
    }

    /**
     * Sends the file as the multipart "avatar" part. On success the local file, not a server copy,
     * is shown in imgAvatar. The caller shows loadingDialog and both outcomes dismiss it.
     */
    private void updateProfile(File file) {
        Log.i("UCenterActivity1", file.getAbsolutePath());
        compositeDisposable.add(netWork.connect(App.apiService.updateProfile(AppUtil.getHeaderMap(context), getBody(file)), new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Log.i("UCenterActivity1", "data:" + data);
                Glide.with(context)
                        .load(file)
                        .error(R.drawable.icon)
                        .into(imgAvatar);
                loadingDialog.dismiss();
            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.i("UCenterActivity1", "throwable:" + throwable.getMessage());
                AppUtil.toast("上传图片失败", context);
                loadingDialog.dismiss();
            }
        }));
    }

    /**
     * The row is updated only after the server accepts the change; setParamVal notifies the row's
     * binding, which redraws the value.
     */
    private void updateProfile(UserShow.UserShowBean showBean) {
        compositeDisposable.add(netWork.connect(App.apiService.updateProfile(AppUtil.getHeaderMap(context), getBody(showBean)), new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String data) throws JSONException {
                Log.i("UCenterActivity1", "data:" + data);
                showBeanRe.setParamVal(showBean.getParamVal());
                loadingDialog.dismiss();
                // The refetched profile replaces the stored user, so later initData calls and
                // other screens see the saved value; this screen's rows are not rebuilt here, and
                // a failed refetch only logs and leaves the stored user as it was.
                compositeDisposable.add(netWork.connect(App.apiService.getProfile(AppUtil.getHeaderMap(context)), new NetWork.OnConnectCallBack<String>() {
                    @Override
                    public void onSuccess(String profile) throws JSONException {
                        AppUtil.setUser(context, new Gson().fromJson(profile, UserInfo.class));
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        Log.i("UCenterActivity1", "throwable:" + throwable.getMessage());
                    }
                }));
            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.i("UCenterActivity1", "throwable:" + throwable.getMessage());
                loadingDialog.dismiss();
            }
        }));
    }

    /**
     * When PhotoUriUtils finds no path, the last URI segment is joined to the external storage
     * root; for example ".../media/photo.jpg" gives "<external storage>/photo.jpg".
     */
    private String getPathFromUri(Uri uri) {
        String path = PhotoUriUtils.getRealPathFromUri(context, uri);
        if (TextUtils.isEmpty(path)) {
            String[] split = uri.toString().split("/");
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + split[split.length - 1];
        }
        return path;
    }

    private RequestBody getBody(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        RequestBody imageStream = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("avatar", file.getName(), imageStream);
        return builder.build();
    }

    /**
     * Sends one form field named by paramName. Gender labels become codes, e.g. "男" is sent as
     * "2"; any other gender text and every other field are sent as they are.
     */
    private RequestBody getBody(UserShow.UserShowBean showBean) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        String paramName = showBean.getParamName();
        String paramVal = showBean.getParamVal();
        if (paramName.equals("gender")) {
            if (paramVal.equals("男")) {
                paramVal = "2";
            } else if (paramVal.equals("女")) {
                paramVal = "1";
            }
        }
        builder.addFormDataPart(paramName, paramVal);
        return builder.build();
    }


    private void setWxTv() {
        // Reads AppUtil.user directly; initData calls this only after checking that the same
        // object is non-null.
        int auth_wechat = AppUtil.user.getAuth_wechat();
        Log.i("AAAAAA", "auth_wechat:" + auth_wechat);
        if (auth_wechat != 1) {
            wXtxt.setText("点击绑定微信");
        } else {
            wXtxt.setText("已绑定");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCheckWX) {
            // Cleared before the request so that later resumes do not fetch the profile again.
            isCheckWX = false;
            compositeDisposable.add(netWork.connect(App.apiService.getProfile(AppUtil.getHeaderMap(context)), new NetWork.OnConnectCallBack<String>() {
                @Override
                public void onSuccess(String data) throws JSONException {
                    Log.i("UCenterActivity", "UserInfo::" + data.toString());
                    UserInfo userInfo = new Gson().fromJson(data, UserInfo.class);
                    AppUtil.setUser(context, userInfo);
                    // Rebuilds the rows, avatar and WeChat text from the refreshed user.
                    initData();
                }

                @Override
                public void onFailed(Throwable throwable) {
                    Log.i("UCenterActivity", "throwable:" + throwable.getMessage());
                    // Only a message containing "401" clears the stored user. Other failures keep
                    // it, and so does a null message.
                    if (throwable.getMessage() != null && throwable.getMessage().contains("401")) {
                        AppUtil.setUser(context, null);
                    }
                }
            }));
        }

    }
}
