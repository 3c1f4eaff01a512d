/*
 * Shows one article in a two-page ViewPager: page 0 is a WebFragment loading the article page
 * built from id, and page 1 is a WebFragment loading the comment page built from foreign_id.
 * intiView reads the intent extras, then setView builds the pager and, for a logged-in user, asks
 * the server for the current like and collect state. That state is kept in isLike and isCollect
 * and drawn by SetLike and SetCollect. Like, collect and publish taps that need a login start
 * LoginActivity for a result, and onActivityResult picks the action back up by request code 990, 3
 * or 315. fragment_index tracks the visible page and decides what back navigation and the comment
 * buttons do, while the bottom bar slides between show0Content and the publish panel
 * show0Content2.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.adapter.WebPagerAdapter;
import com.sj33333.longjiang.easy.bean.ShareInfo;
import com.sj33333.longjiang.easy.bean.TitleInfo;
import com.sj33333.longjiang.easy.bean.UserInfo;
import com.sj33333.longjiang.easy.fragment.WebFragment;
import com.sj33333.longjiang.easy.network.NetWork;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are assigned by WebActivityShow0_ViewBinding and must be bound before intiView runs, since
 * setView uses mVp and the state callbacks use the icons.
 */
public class WebActivityShow0 extends BaseActivity {
    ViewPager mVp;
    ImageView iv_share;
    ImageView iv_favor;
    /**
     * Set by setHeaderShare and read on a share tap; while it is null, tapping share does nothing.
     */
    public ShareInfo shareInfo;
    private WebFragment fragment1;
    private WebFragment fragment2;
    private List<Fragment> fragmentList;
    LinearLayout show0Content;
    LinearLayout show0Content2;
    TextView comment2Img;
    EditText etPublish;
    private String id;
    private String foreign_id;
    private String title;
    /**
     * Page shown by the pager: 0 for the article and 1 for comments. It is written in
     * onPageSelected and read by back handling, the comment buttons and the publish callback.
     */
    public int fragment_index = 0;
    /**
     * Server collect state for foreign_id, mirrored on iv_favor by SetCollect and returned to the
     * caller by MyNewsResult.
     */
    private boolean isCollect = false;
    /**
     * True when the intent carries any non-null "mynew" extra, including an empty one; only then
     * does leaving the activity set a result.
     */
    private boolean isMyNews = false;
    /**
     * Server like state for foreign_id; clickLike reads it to choose between removing and adding a
     * like.
     */
    private boolean isLike = false;
    ImageView iv_like;

    private List<TitleInfo.ButtonBean> button;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webshow0;
    }

    /**
     * Runs during view setup, so the extras must be in place when the activity starts.
     */
    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color, false);
        // Falls back to a fixed default title when the extra is absent.
        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        } else {
            title = "资讯详情";
        }
        // Without an "id" extra, id becomes "" and foreign_id is left unset; a toast is shown, but
        // the pages are still built.
        if (getIntent().getStringExtra("id") != null) {
            this.id = getIntent().getStringExtra("id");
            this.foreign_id = getIntent().getStringExtra("foreign_id");

        } else {
            this.id = "";
            Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
        }
        if (getIntent().getStringExtra("mynew") != null) {
            isMyNews = true;
        } else {
            isMyNews = false;
        }
        setView();
    }

    /**
     * The order in fragmentList matters: index 0 must be the article and index 1 the comments,
     * because onActivityResult, onPageSelected and the publish callback use these indices.
     */
    private void setView() {
        fragmentList = new ArrayList<>();
        String url1 = "https://news.example/app/article/" + id;
        String url2 = "https://news.example/app/articlecomment/" + foreign_id;
        Log.i("WebActivityShow01", "url1:" + url1);
        Log.i("WebActivityShow01", "url2:" + url2);
        WebFragment articleFragment = WebFragment.newStance(url1, false, true, "");
        WebFragment commentFragment = WebFragment.newStance(url2, false, true, "");
        fragmentList.add(articleFragment);
        fragmentList.add(commentFragment);
        mVp.setAdapter(new WebPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Keeps both fragments alive while the other page is shown, so their web views keep their
        // loaded pages when the user switches back and forth.
        mVp.setOffscreenPageLimit(2);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                fragment_index = position;
                if (fragment_index == 0) {
                    comment2Img.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.sj_web_comment), null, null, null);
                    comment2Img.setText("");
                    if (show0Content2.getVisibility() == View.VISIBLE) {
                        hidePublishView();
                    }
                } else {
                    comment2Img.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.sj_web_comment_s), null, null, null);
                    comment2Img.setText("正文");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setBatHeight(mVp);
        // The collect and like queries run at the same time, and each one redraws only its own
        // icon.
        initCollection();
        initLike();
    }

    /**
     * Only for a logged-in user; otherwise the like icon keeps its layout image. A status of 0
     * means not liked and any other integer means liked, and a failed request is drawn as not
     * liked.
     */
    private void initLike() {
        if (AppUtil.checkUserLoginState(context)) {
            compositeDisposable.add(
                    netWork.connect(
                            App.apiService.getMemberLike(AppUtil.getHeaderMap(context), foreign_id),
                            new NetWork.OnConnectCallBack<String>() {
                                @Override
                                public void onSuccess(String s) throws JSONException {
                                    Log.i("WebActivityShow01", "callback:" + s);
                                    JSONObject jso = new JSONObject(s);
                                    if (jso.getInt("status") == 0) {
                                        isLike = false;
                                    } else {
                                        isLike = true;
                                    }
                                    SetLike();
                                }

                                @Override
                                public void onFailed(Throwable throwable) {
                                    Log.i("WebActivityShow01", "throwable:" + throwable.getMessage());
                                    isLike = false;
                                    SetLike();
                                }
                            }
                    )
            );
        }
    }


    /**
     * Runs after a login that started from the like button. It fetches the like state and then
     * calls clickLike, so the like is toggled from the fetched state. For example, status 0 gives
     * isLike false, and clickLike then sends setNewsLike. On failure it only redraws the icon as
     * not liked.
     */
    private void initLikeResult() {
        if (AppUtil.checkUserLoginState(context)) {
            compositeDisposable.add(
                    netWork.connect(
                            App.apiService.getMemberLike(AppUtil.getHeaderMap(context), foreign_id),
                            new NetWork.OnConnectCallBack<String>() {
                                @Override
                                public void onSuccess(String s) throws JSONException {
                                    Log.i("WebActivityShow01", "callback:" + s);
                                    JSONObject jso = new JSONObject(s);
                                    if (jso.getInt("status") == 0) {
                                        isLike = false;
                                    } else {
                                        isLike = true;
                                    }
                                    clickLike();
                                }

                                @Override
                                public void onFailed(Throwable throwable) {
                                    Log.i("WebActivityShow01", "throwable:" + throwable.getMessage());
                                    isLike = false;
                                    SetLike();
                                }
                            }
                    )
            );
        }
    }

    /**
     * Same pattern as initLike, but for the collect flag. The status is compared as the string
     * "0", and any other value counts as collected.
     */
    public void initCollection() {
        if (AppUtil.checkUserLoginState(context)) {
            compositeDisposable.add(
                    netWork.connect(
                            App.apiService.checkCollect(AppUtil.getHeaderMap(context), "" + foreign_id),
                            new NetWork.OnConnectCallBack<String>() {
                                @Override
                                public void onSuccess(String s) throws JSONException {
                                    JSONObject jo = new JSONObject(s);
                                    if (jo.getString("status").equals("0")) {
                                        isCollect = false;
                                    } else {
                                        isCollect = true;
                                    }
                                    SetCollect();
                                }

                                @Override
                                public void onFailed(Throwable throwable) {
                                    Log.i("WebActivityShow01", "throwable:" + throwable.getMessage());
                                    isCollect = false;
                                    SetCollect();
                                }
                            }
                    )
            );
        }
    }


    /**
     * Every result is first forwarded to the article fragment at index 0; the cast below relies on
     * setView having put a WebFragment there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = fragmentList.get(0);
        fragment.onActivityResult(requestCode, resultCode, data);
        // A login that started from the collect button. isCollect is flipped locally here, and
        // then the responses from initCollection and from clickCollect each set it again from the
        // server status. Afterwards the article web view reloads so that it reflects the logged-in
        // user.
        if (requestCode == 3 && resultCode == 4) {
            initCollection();
            getProfile();
            if (isCollect) {
                isCollect = false;
            } else {
                isCollect = true;
            }
            clickCollect();
            ((WebFragment) fragment).bw_web.reload();
        }
        // A login that started from the like button: the profile is refreshed, the like is toggled
        // through initLikeResult, and the article is reloaded.
        if (requestCode == 990 && resultCode == 4) {
            getProfile();
            initLikeResult();
            ((WebFragment) fragment).bw_web.reload();
        }
        // A login that started from the publish button only refreshes the profile; the comment is
        // not sent until the user taps publish again.
        if (requestCode == 315 && resultCode == 4) {
            getProfile();
        }
    }


    /**
     * Receives the clicks wired in WebActivityShow0_ViewBinding and dispatches on the view id.
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_back:
                // On the article page, back sets the result and finishes. When App.activities
                // holds a single entry, MainActivity is started first. On the comment page, back
                // only returns to the article.
                if (fragment_index == 0) {
                    MyNewsResult();
                    if (App.activities.size() == 1) {
                        startActivity(new Intent(context, MainActivity.class));
                    }
                    finish();
                } else {
                    mVp.setCurrentItem(0);
                }
                break;
            case R.id.ll_back2:
                hidePublishView();
                break;
            case R.id.iv_like:
                if (AppUtil.checkUserLoginState(context)) {
                    clickLike();
                } else {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivityForResult(loginIntent, 990);
                }
                break;
            case R.id.iv_favor:
                if (AppUtil.checkUserLoginState(context)) {
                    clickCollect();
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 3);
                }
                break;
            // Does nothing until setHeaderShare has supplied a non-null ShareInfo.
            case R.id.iv_share:
                if (shareInfo != null) {
                    openWebShare(shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getLink(), shareInfo.getImgUrl());
                }
                break;
            // Moves to the comment page when needed and opens the publish panel in either case.
            case R.id.show0_comment:
                if (fragment_index == 0) {
                    mVp.setCurrentItem(1);
                }
                showPublishView();
                break;
            // Works as a toggle. From the article it moves to comments and opens the panel unless
            // it is already visible. From comments it returns to the article, and onPageSelected
            // then closes the panel.
            case R.id.show0_comment2:
                if (fragment_index == 0) {
                    mVp.setCurrentItem(1);
                    if (show0Content2.getVisibility() == View.GONE) {
                        showPublishView();
                    }
                } else {
                    mVp.setCurrentItem(0);
                }
                break;
            case R.id.ll_publish:
                if (AppUtil.checkUserLoginState(context)) {
                    // A tap while the panel is hidden does nothing. Only the exact empty string is
                    // rejected, so whitespace-only text is sent.
                    if (show0Content2.getVisibility() == View.VISIBLE) {
                        String content = etPublish.getText().toString();
                        if (content.equals("")) {
                            AppUtil.toast("请输入发布内容", context);
                            return;
                        }
                        compositeDisposable.add(
                                netWork.connect(
                                        App.apiService.postNewsComment(AppUtil.getHeaderMap(context), "" + foreign_id, content),
                                        new NetWork.OnConnectCallBack<String>() {
                                            @Override
                                            public void onSuccess(String s) throws JSONException {
                                                // The comment web view is reloaded only if the
                                                // comment page is still showing when the response
                                                // arrives. After that the input is cleared, the
                                                // panel is closed, and the server's "info" text is
                                                // shown.
                                                if (fragment_index == 1) {
                                                    Fragment content = fragmentList.get(fragment_index);
                                                    if (content instanceof WebFragment) {
                                                        ((WebFragment) content).bw_web.reload();
                                                    }
                                                }
                                                etPublish.setText("");
                                                hidePublishView();
                                                JSONObject jsonObject = new JSONObject(s);
                                                AppUtil.toast(jsonObject.getString("info"), context);
                                            }

                                            @Override
                                            public void onFailed(Throwable throwable) {
                                                AppUtil.toast("发布内容失败", context);
                                            }
                                        }
                                )
                        );
                    }
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 315);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends setNewsCollect without the current state and takes the new state from the response:
     * status "0" means not collected. A failure draws not collected whatever the earlier state
     * was.
     */
    private void clickCollect() {
        compositeDisposable.add(
                netWork.connect(
                        App.apiService.setNewsCollect(AppUtil.getHeaderMap(context), "" + foreign_id),
                        new NetWork.OnConnectCallBack<String>() {
                            @Override
                            public void onSuccess(String s) throws JSONException {
                                JSONObject jo = new JSONObject(s);
                                if (jo.getString("status").equals("0")) {
                                    isCollect = false;
                                } else {
                                    isCollect = true;
                                }
                                SetCollect();
                            }

                            @Override
                            public void onFailed(Throwable throwable) {
                                Log.i("WebActivityShow01", "收藏失败throwable:" + throwable.getMessage());
                                isCollect = false;
                                SetCollect();
                            }
                        }
                )
        );
    }

    /**
     * Picks the request from the current isLike: DELLike when liked, setNewsLike otherwise. On
     * success it sets the opposite state without reading the response body, and any failure resets
     * to not liked.
     */
    private void clickLike() {
        if (isLike) {
            compositeDisposable.add(
                    netWork.connect(
                            App.apiService.DELLike(AppUtil.getHeaderMap(context), foreign_id),
                            new NetWork.OnConnectCallBack<String>() {
                                @Override
                                public void onSuccess(String s) throws JSONException {
                                    Log.i("WebActivityShow01", "取消点赞callback:" + s);
                                    isLike = false;
                                    SetLike();
                                    AppUtil.toast("取消点赞!",context);
                                }

                                @Override
                                public void onFailed(Throwable throwable) {
                                    Log.i("WebActivityShow01", "取消点赞throwable:" + throwable.getMessage());
                                    isLike = false;
                                    SetLike();
                                    AppUtil.toast("点赞失败!",context);
                                }
                            }
                    )
            );
        } else {
            compositeDisposable.add(
                    netWork.connect(
                            App.apiService.setNewsLike(AppUtil.getHeaderMap(context), foreign_id),
                            new NetWork.OnConnectCallBack<String>() {
                                @Override
                                public void onSuccess(String s) throws JSONException {
                                    Log.i("WebActivityShow01", "点赞接口:" + s);
                                    isLike = true;
                                    SetLike();
                                    AppUtil.toast("点赞成功!",context);
                                }

                                @Override
                                public void onFailed(Throwable throwable) {
                                    Log.i("WebActivityShow01", "点赞接口throwable:" + throwable.getMessage());
                                    isLike = false;
                                    SetLike();
                                    AppUtil.toast("点赞失败!",context);
                                }
                            }
                    )
            );
        }
    }

    /**
     * Must run before finish so the caller receives result code 10 with the current isCollect in
     * the "isCollect" extra. It does nothing unless the activity was opened with "mynew".
     */
    private void MyNewsResult() {
        if (isMyNews) {
            Intent intent = new Intent();
            intent.putExtra("isCollect", isCollect);
            setResult(10, intent);
        }
    }


    private void SetCollect() {
        if (isCollect) {
            iv_favor.setImageResource(R.mipmap.sj_web_collection_s);
        } else {
            iv_favor.setImageResource(R.mipmap.sj_web_collection);
        }
    }

    private void SetLike() {
        if (isLike) {
            iv_like.setImageResource(R.mipmap.sj_giveup);
        } else {
            iv_like.setImageResource(R.mipmap.sj_give);
        }
    }

    /**
     * Handles back the same way the header back button does, but without starting MainActivity.
     * Returning true consumes the key, so the default finish does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment_index == 0) {
                MyNewsResult();
                finish();
            } else {
                mVp.setCurrentItem(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Swaps the bottom bar for the publish panel and slides the panel up from its layout-params
     * height to 0 over 160 ms. The offset is a real distance only when the layout gives the panel
     * a fixed height.
     */
    public void showPublishView() {
        show0Content.setVisibility(View.GONE);
        show0Content2.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, show0Content2.getLayoutParams().height, 0);
        animation.setDuration(160);//设置动画持续时间
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // clearAnimation drops the fill-after transform once the slide ends, leaving the
                // panel at its layout position and enabled.
                show0Content2.setEnabled(true);
                show0Content2.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        show0Content2.startAnimation(animation);

    }


    /**
     * The reverse of showPublishView: restores the bar, hides the panel, slides it from 0 down by
     * its height, and disables it when the animation ends.
     */
    public void hidePublishView() {
        show0Content.setVisibility(View.VISIBLE);
        show0Content2.setVisibility(View.GONE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, show0Content2.getLayoutParams().height);
        animation.setDuration(160);//设置动画持续时间
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                show0Content2.setEnabled(false);
                show0Content2.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        show0Content2.startAnimation(animation);
    }


    /**
     * A null argument hides the share icon and leaves the stored shareInfo as it was.
     */
    public void setHeaderShare(ShareInfo shareInfo) {
        if (shareInfo != null) {
            iv_share.setVisibility(View.VISIBLE);
            this.shareInfo = shareInfo;
        } else {
            iv_share.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Lets other code switch pages; onPageSelected then updates fragment_index and the comment
     * button.
     */
    public void setCurrentPage(int position) {
        mVp.setCurrentItem(position);
    }

    /**
     * Reloads the user profile after a login and stores it, parsed by Gson into UserInfo, through
     * AppUtil.setUser. A failure stores null and toasts the error message.
     */
    private void getProfile() {
        compositeDisposable.add(
                netWork.connect(
                        App.apiService.getProfile(AppUtil.getHeaderMap(context)),
                        new NetWork.OnConnectCallBack<String>() {
                            @Override
                            public void onSuccess(String s) throws JSONException {
                                Log.i("WebActivityShow0", "UserInfo::" + s.toString());
                                Gson gson = new Gson();
                                UserInfo userInfo = gson.fromJson(s, UserInfo.class);
                                AppUtil.setUser(context, userInfo);
                            }

                            @Override
                            public void onFailed(Throwable throwable) {
                                Log.i("WebActivityShow0", "throwable:" + throwable.getMessage());
                                AppUtil.setUser(context, null);
                                AppUtil.toast(throwable.getMessage(), context);
                            }
                        }
                )
        );
    }
}
