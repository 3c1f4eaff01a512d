/*
 * Drives the account tab: a header showing the user's nickname and round avatar, plus rows that
 * each open another screen. onResume, and clickUp after the first resume, run checkUp. checkUp
 * shows the logged-out header, the stored profile when offline, or calls getProfile when online. A
 * fetched profile is stored by setUserAndGotoMain and then drawn. A failure whose message contains
 * 401 clears the stored user instead. userIconUrl remembers the last avatar URL loaded so an
 * unchanged avatar is not fetched again, and initView only applies the theme's header background.
 */
package com.sj33333.longjiang.easy.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.sj33333.longjiang.easy.AboutActivity;
import com.sj33333.longjiang.easy.App;
import com.sj33333.longjiang.easy.LoginActivity;
import com.sj33333.longjiang.easy.MainActivity;
import com.sj33333.longjiang.easy.MyNewsActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.SettingActivity;
import com.sj33333.longjiang.easy.UCenterActivity;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.GlideUtils;
import com.sj33333.longjiang.easy.WebActivity;
import com.sj33333.longjiang.easy.bean.ThemeSkim;
import com.sj33333.longjiang.easy.bean.UserInfo;
import com.sj33333.longjiang.easy.network.NetWork;

import org.json.JSONException;

public class UserFragment extends BaseFragment {
    @BindView(R.id.tv_account_username)
    TextView user_title;
    @BindView(R.id.iv_account_headpic)
    ImageView user_icon;
    @BindView(R.id.iv_account_frame)
    FrameLayout iconFrame;
    @BindView(R.id.iv_user_settings)
    ImageView iv_user_settings;
    @BindView(R.id.rl_user_header)
    RelativeLayout rl_titleTalyout;

    /**
     * Profile last read back from AppUtil.getUserInfo; it is refreshed before every header update
     * rather than kept as the source of truth.
     */
    private UserInfo userInfo;
    /**
     * URL of the avatar currently shown, compared with each new avatar URL to skip reloading. It
     * is reset to empty whenever the default icon is put back, so after a new login the avatar is
     * always loaded again.
     */
    private String userIconUrl = "";
    /**
     * Set on the first onResume and never cleared in this class; clickUp reads it so checkUp is
     * not run before the fragment has resumed once.
     */
    private boolean isOnResume = false;

    @Override
    protected int setResourceId() {
        return R.layout.fragment_user;
    }

    /**
     * Only the header theming happens here; login state is handled in onResume through checkUp.
     */
    @Override
    protected void initView() {
        setTitleSkimColor();
    }

    /**
     * Rows that need an account call AppUtil.checkUserLoginState first and open LoginActivity when
     * it is false. Otherwise they open a native screen, or WebActivity with url and title extras.
     * Settings, about, share and the integral shop open without any login check.
     */
    @OnClick({R.id.rl_account_center, R.id.rl_app_share, R.id.iv_user_settings, R.id.rl_account_collect, R.id.rl_account_coupon, R.id.rl_account_argue, R.id.rl_account_apps, R.id.rl_account_about, R.id.ll_user_avatar, R.id.rl_app_integral})
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_account_center:
                if (AppUtil.checkUserLoginState(context)) {
                    intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("url", "https://portal.example/app/integral");
                    intent.putExtra("title", "会员中心");
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.rl_app_share:
                ((MainActivity) context).openAppShare();
                break;
            case R.id.iv_user_settings:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.rl_account_collect:
                //我的收藏
                startActivity(AppUtil.checkUserLoginState(context) ? new Intent(activity, MyNewsActivity.class) : new Intent(activity, LoginActivity.class));
                break;
            case R.id.rl_account_coupon:
                //我的优惠券
                if (AppUtil.checkUserLoginState(context)) {
                    intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("url", "https://portal.example/index.php/api/shop?redirect=myExchange/list&auto_redirect=true");
                    intent.putExtra("title", "我的优惠卷");
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.rl_account_argue:
                //我的投诉
                if (AppUtil.checkUserLoginState(context)) {
                    // The page path is built by appending the value from AppUtil.getOpenUUID and a
                    // fixed suffix, so the loaded page depends on that identifier.
                    String idString = AppUtil.getOpenUUID(getContext());
                    intent = new Intent(activity, WebActivity.class);
                    String url = "https://portal.example/app/hotchat/8/" + idString + "/own";
                    intent.putExtra("url", url);
                    intent.putExtra("title", "我的投诉举报");
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.rl_account_apps:
                Toast.makeText(getContext(), "第六项", Toast.LENGTH_SHORT).show();
                //我使用的app
                break;
            case R.id.rl_account_about:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.ll_user_avatar:
                if (!AppUtil.checkUserLoginState(context)) {
                    intent = new Intent(activity, LoginActivity.class);
                } else {
                    //进入我的信息界面
                    if (AppUtil.getUserInfo(context) == null) {
                        AppUtil.toast("用户信息出未知错误...", context);
                        return;
                    }
                    intent = new Intent(activity, UCenterActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.rl_app_integral:
                //积分商城
                intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", "-");
                intent.putExtra("title", "积分商城");
                intent.putExtra("type", 5);
                startActivity(intent);
                break;

        }
    }

    /**
     * Three outcomes. When logged out, the default title and icon are shown and userIconUrl is
     * reset. When logged in but offline, the stored profile is drawn. When logged in and online,
     * the header is left as it is until getProfile's callback updates it.
     */
    public void checkUp() {
        Log.i("UserFragment1", "checkUp:");
        if (!AppUtil.checkUserLoginState(context)) {
            user_title.setText("请点击登录");
            user_icon.setImageResource(R.mipmap.user_icon);
            userIconUrl = "";
        } else {
            if (!isNetworkConnected(context)) {
                userInfo = AppUtil.getUserInfo(context);
                user_title.setText(userInfo.getNickname());
                String newUrl = userInfo.getAvatar();
                // Example: with userIconUrl "a.png" and a stored avatar of "a.png", nothing is
                // reloaded; a stored "b.png" loads once and becomes the new userIconUrl.
                if (!userIconUrl.equals(newUrl)) {
                    userIconUrl = newUrl;
                    GlideUtils.LoadCircleImage(context, newUrl, user_icon);
                }
            } else {
                getProfile();
            }
        }
    }

    /**
     * Fetches the profile with the headers from AppUtil.getHeaderMap; the subscription is added to
     * compositeDisposable inherited from BaseFragment. Success and failure both update the header
     * from inside the callback.
     */
    private void getProfile() {
        Log.i("UserFragment1", "登录状态::");
        compositeDisposable.add(netWork.connect(
                App.apiService.getProfile(AppUtil.getHeaderMap(context)),
                new NetWork.OnConnectCallBack<String>() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        Log.i("UserFragment1", "UserInfo::" + result.toString());
                        // The whole response body is parsed as one UserInfo; a JSONException
                        // thrown here is declared by onSuccess and left to NetWork to handle.
                        UserInfo info = new Gson().fromJson(result, UserInfo.class);
                        setUserAndGotoMain(info);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        Log.i("UserFragment1", "throwable:" + throwable.getMessage());
                        // Only a message containing "401" counts as an expired session; other
                        // failures leave the header alone. A null message is ignored. Clearing
                        // the stored user is what makes the next checkUp show the logged-out
                        // state.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("401")) {
                            AppUtil.setUser(context, null);
                            user_title.setText("请点击登录");
                            user_icon.setImageResource(R.mipmap.user_icon);
                            userIconUrl = "";
                            AppUtil.toast("用户登录已过期", context);
                        }
                    }
                }));
    }

    /**
     * Reads the personal_bg value of the theme held in AppUtil.skim and does nothing if there is
     * no theme or the value is empty. A value starting with http is loaded as a bitmap background,
     * and one starting with # is parsed as a color, e.g. "#3366FF". Any other non-empty value
     * leaves the background unchanged but still turns the title white.
     */
    private void setTitleSkimColor() {
        ThemeSkim skim = AppUtil.skim;
        if (skim != null) {
            String color = skim.getData().getImages().getPersonal_bg();
            if (!color.equals("")) {
                if (color.startsWith("http")) {
                    // The image loads asynchronously, so the background only changes when
                    // onResourceReady runs. With DiskCacheStrategy.ALL, Glide keeps both the
                    // source and the transformed image on disk.
                    Glide.with(context).load(color).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            rl_titleTalyout.setBackground(new BitmapDrawable(getResources(),resource));

                        }
                    });
                } else if (color.startsWith("#")) {
                    rl_titleTalyout.setBackgroundColor(Color.parseColor(color));
                }
                user_title.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Stores the profile first, then checks login state and reads the profile back from AppUtil,
     * so the header shows what was actually saved. If the login check fails after saving, the
     * header is left untouched. No screen is started here.
     */
    private void setUserAndGotoMain(UserInfo info) {
        AppUtil.setUser(context, info);
        if (AppUtil.checkUserLoginState(context)) {
            userInfo = AppUtil.getUserInfo(context);
            user_title.setText(userInfo.getNickname());
            String newUrl = userInfo.getAvatar();
            if (!userIconUrl.equals(newUrl)) {
                userIconUrl = newUrl;
                GlideUtils.LoadCircleImage(context, newUrl, user_icon);
            }
        }
    }

    /**
     * checkUp runs on every resume, so returning from the login or profile screens refreshes the
     * header.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isOnResume) {
            isOnResume = true;
        }
        checkUp();
    }

    /**
     * Lets callers refresh the header on demand, but only after the fragment has resumed at least
     * once.
     */
    public void clickUp() {
        if (isOnResume)
            checkUp();
    }
}
