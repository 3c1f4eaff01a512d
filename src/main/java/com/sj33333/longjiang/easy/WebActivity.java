/*
 * Shows web content in the fl_web container along one of two paths, chosen in intiView by runtime
 * class. WebActivity itself binds its own header, reads the title, url and type extras, and lets
 * setView add a WebFragment. Subclasses skip all of that and load url into a plain WebView through
 * init(), optionally with a TopMenuHeader from setHeader. Header buttons sent by the page arrive
 * in setHeaderRight and are stored in button. onClick serializes the chosen button and passes it
 * back to the page through the fragment's navBtnCatchHandler bridge. While a fragment exists, both
 * the back row and the back key call its goBack instead of closing.
 */
package com.sj33333.longjiang.easy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.CommonUtil;
import com.sj33333.longjiang.easy.bean.TitleInfo;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.component.TopMenuHeader;
import com.sj33333.longjiang.easy.fragment.WebFragment;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.longjiang.easy.network.NetWork;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts a WebFragment in fl_web. A type of -1 loads the url extra directly, while type 5 first
 * asks the server for the shop url. Any other type adds no fragment, so the back button closes
 * the activity.
 * 旧版子类（NewsShowActivity、ComplaintShowActivity、CommentActivity）用自己的 getContentView
 * 布局、TopMenuHeader 头部，拼好 url 后调用 init() 在 fl_web 的 WebView 里打开。
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WebActivity,";
    ImageView mIvBack;
    LinearLayout ll_back;
    TextView tv_title;
    TextView tv_rightTitle;
    ConstraintLayout cl_titleLayout;
    ImageView iv_more;

    /**
     * Set only when setView adds a WebFragment. While it is null, back closes the activity and
     * results are not forwarded.
     */
    private WebFragment fragment;
    protected String title;
    protected String url;
    public boolean isTabUpdata = false;
    /**
     * A missing extra keeps -1, which loads the url extra directly.
     */
    public int type = -1;
    /**
     * Filled only by setHeaderRight, and read by onClick for the right title and the more menu.
     */
    private List<TitleInfo.ButtonBean> button;
    /**
     * 旧版子类用的成员
     */
    protected WebView webView;
    protected TopMenuHeader topMenu;
    protected String firstImgUrl;
    protected String description;
    protected Model mModel;
    protected PostData postData;
    private ProgressDialog progressDialog;

    @Override
    protected void intiView() {
        // Exact class check: any subclass bypasses the new header and the extras, and calls init()
        // with whatever url it holds at this point.
        if (getClass() != WebActivity.class) {
            init();
            return;
        }
        cl_titleLayout = findViewById(R.id.header_title);
        mIvBack = findViewById(R.id.iv_back);
        ll_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        tv_rightTitle = findViewById(R.id.tv_righttitle);
        iv_more = findViewById(R.id.iv_more);
        ll_back.setOnClickListener(this);
        tv_rightTitle.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        setTranslucentStatus(R.color.header_color, false);
        setTitleSkimColor(cl_titleLayout, tv_title, mIvBack, tv_rightTitle, iv_more);

        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        } else {
            title = "";
        }
        // A missing url becomes an empty string with a toast, and setup still continues to
        // setView.
        if (getIntent().getStringExtra("url") != null) {
            url = getIntent().getStringExtra("url");
        } else {
            url = "";
            Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
        }

        if (getIntent() != null) {
            //前面type表示 界面的type
            type = getIntent().getIntExtra("type", -1);
        }
        setView();
    }

    /**
     * 界面
     */
    private void setView() {
        tv_title.setText(title);
        ll_back.setVisibility(View.VISIBLE);

        String isLogin;
        if (type == -1) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Log.e("url", url);
            fragment = WebFragment.newStance(url, false, true, "");
            fragment.noLazy = true;
            transaction.add(R.id.fl_web, fragment).commit();
        } else if (type == 5) {
            //积分商城
            if (!AppUtil.checkUserLoginState(context)) {
                isLogin = "true";
            } else {
                isLogin = "";
            }
            // The request is tracked in compositeDisposable. On success the returned string
            // becomes the url of a new WebFragment. On failure only a log line is written, so
            // fragment stays null.
            compositeDisposable.add(netWork.connect(App.apiService.getShop(AppUtil.getHeaderMap(context), isLogin),
                    new NetWork.OnConnectCallBack<String>() {
                        @Override
                        public void onSuccess(String url) throws JSONException {
                            Log.i(TAG, "积分商城:" + url);
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            Log.e("url", url);
                            fragment = WebFragment.newStance(url, false, true, "");
                            fragment.noLazy = true;
                            transaction.add(R.id.fl_web, fragment).commit();
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            Log.i(TAG, "throwable111:" + e.getMessage());
                        }
                    }));

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                PopupMenu popup = new PopupMenu(this, iv_more);
                popup.inflate(R.menu.more_menu);
                // Each header button name becomes a menu item, and the click handler finds the
                // button again by comparing names with the item title.
                for (TitleInfo.ButtonBean item : button) {
                    popup.getMenu().add(item.getName()).setVisible(true);
                }
                popup.setOnMenuItemClickListener(item -> {
                    for (TitleInfo.ButtonBean button1 : button) {
                        if (button1.getName().equals(item.getTitle().toString())) {
                            // The button goes through Gson, then JSONObject, then back to text
                            // before it is sent. The break after the first send means duplicate
                            // names reach the page only once, while a JSON error moves on to the
                            // next match.
                            String str = new Gson().toJson(button1);
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                fragment.bw_web.callHandler("navBtnCatchHandler", jsonObject.toString(), null);
                                break;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return true;
                });
                popup.show();
                break;
            case R.id.ll_back:
                if (fragment != null) {
                    fragment.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_righttitle:
                // Sends the first button, which matches the single-button case in which
                // setHeaderRight shows this title.
                String str = new Gson().toJson(button.get(0));
                Log.i("AAAAAAAAA", "str" + str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    fragment.bw_web.callHandler("navBtnCatchHandler", jsonObject.toString(), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while a fragment exists. Other keys, or back without a
        // fragment, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
            //点击了返回键
            fragment.goBack();
            return true;
        }
        //点击了其他键
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @function:H5传入我的头部title
     */
    public void setHeaderRight(TitleInfo titleInfo) {
        // Called with the header from the page. A title is only replaced when present. One button
        // shows as text, two or more go behind the more icon, and none hides both.
        if (titleInfo.getTitle() != null) {
            tv_title.setText(titleInfo.getTitle());
        }
        button = titleInfo.getButton();
        // The one-button branch does not touch iv_more, so the icon keeps whatever visibility it
        // had before.
        if (button.size() == 1) {
            tv_rightTitle.setText(button.get(0).getName());
            tv_rightTitle.setVisibility(View.VISIBLE);
        } else if (button.size() != 0) {
            tv_rightTitle.setVisibility(View.GONE);
            iv_more.setVisibility(View.VISIBLE);
        } else {
            tv_rightTitle.setVisibility(View.GONE);
            iv_more.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is added directly to this activity, so results that reach the activity are
        // passed on to it.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int setLayoutId() {
        // Delegates to getContentView, so a subclass replaces the layout by overriding that method
        // alone.
        return getContentView();
    }

    /**
     * 布局；旧版子类换成自己的（须有 fl_web 和 TopMenuHeader 的头部）
     */
    protected int getContentView() {
        return R.layout.activity_web;
    }

    /**
     * 旧版页面的载入：在 fl_web 里放一个 WebView 打开子类拼好的 url
     */
    protected void init() {
        // The WebView is created once and fills fl_web, since -1 is MATCH_PARENT for both sizes.
        // Later calls only load a new url. The plain WebViewClient keeps link navigation inside
        // this view.
        if (webView == null) {
            webView = new WebView(this);
            ((FrameLayout) findViewById(R.id.fl_web)).addView(webView, new FrameLayout.LayoutParams(-1, -1));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
        }
        webView.loadUrl(AppUtil.portalUrl(url));
    }

    /**
     * 旧版头部：显示 TopMenuHeader，收起新版头部
     */
    protected TopMenuHeader setHeader(String title) {
        // The layout's own header, if present, is hidden so only the TopMenuHeader shows. The
        // right title is INVISIBLE, so it keeps its space. The left button finishes directly,
        // without asking any page to go back.
        View header = findViewById(R.id.header_title);
        if (header != null) {
            header.setVisibility(View.GONE);
        }
        topMenu = new TopMenuHeader(getWindow().getDecorView());
        topMenu.menu.setVisibility(View.VISIBLE);
        topMenu.topMenuTitle.setText(title);
        topMenu.topMenuRight.setVisibility(View.INVISIBLE);
        topMenu.topMenuLeft.setOnClickListener(v -> finish());
        return topMenu;
    }

    /**
     * Same as setHeader(title), but with the right title shown.
     */
    protected TopMenuHeader setHeader(String title, String rightTitle) {
        setHeader(title);
        topMenu.topMenuRight.setText(rightTitle);
        topMenu.topMenuRight.setVisibility(View.VISIBLE);
        return topMenu;
    }

    protected ProgressDialog createProgressDialog(String message) {
        // Each call replaces the stored dialog. show and hide act only on the latest dialog and do
        // nothing when it is already in the requested state, so repeated calls have no further
        // effect.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        return progressDialog;
    }

    protected void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String tip) {
        AppUtil.toast(tip, this);
    }

    protected String getHostName() {
        return Common.getHostName(this);
    }

    /**
     * 旧接口的网络类型参数："wifi" 或 "23g"
     */
    protected String getNetworkType() {
        // Only an exact, case-sensitive "WIFI" maps to "wifi"; every other value maps to "23g".
        return CommonUtil.getNetworkType(this).equals("WIFI") ? "wifi" : "23g";
    }

    /**
     * Returns the activity itself as a Context for subclass code.
     */
    protected Context getActivity() {
        return this;
    }
}
