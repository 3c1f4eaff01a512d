package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.bean.TitleInfo;
import com.sj33333.longjiang.easy.fragment.WebFragment;
import com.sj33333.longjiang.easy.network.NetWork;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts a WebFragment in fl_web. A type of -1 loads the url extra directly, while type 5 first
 * asks the server for the shop url. Any other type adds no fragment, so the back key and back
 * button would dereference null.
 */
public class WebActivity extends BaseActivity {
    private static final String TAG = "WebActivity,";
    ImageView mIvBack;
    LinearLayout ll_back;
    TextView tv_title;
    TextView tv_rightTitle;
    ConstraintLayout cl_titleLayout;
    ImageView iv_more;

    private WebFragment fragment;
    private String title;
    private String url;
    public boolean isTabUpdata = false;
    public int type = -1;
    private List<TitleInfo.ButtonBean> button;

    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color, false);
        setTitleSkimColor(cl_titleLayout, tv_title, mIvBack, tv_rightTitle, iv_more);

        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        } else {
            title = "";
        }
        if (getIntent().getStringExtra("url") != null) {
            url = getIntent().getStringExtra("url");
        } else {
            url = "";
            Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
        }

        // getIntent() was already dereferenced above, so this check never changes the outcome.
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
            // The request is tracked in compositeDisposable, and the fragment is added only once
            // the url arrives. Until then, fragment stays null.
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

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                PopupMenu popup = new PopupMenu(this, iv_more);
                popup.inflate(R.menu.more_menu);
                // button is only set by setHeaderRight. A tap before the page supplies a header
                // would fail on a null list.
                for (TitleInfo.ButtonBean item : button) {
                    popup.getMenu().add(item.getName()).setVisible(true);
                }
                popup.setOnMenuItemClickListener(item -> {
                    for (TitleInfo.ButtonBean button1 : button) {
                        // Menu items are matched back to buttons by name, so two buttons with the
                        // same name both resolve to the first one.
                        if (button1.getName().equals(item.getTitle().toString())) {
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
                fragment.goBack();
                break;
            case R.id.tv_righttitle:
                // The single right-hand title is shown only when there is exactly one button, so
                // index 0 is that button.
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
        // The back key is always consumed and passed to the fragment's page navigation instead of
        // closing the activity here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
        // shows as text, two or more go behind the more icon, and none hides nothing already
        // shown.
        if (titleInfo.getTitle() != null) {
            tv_title.setText(titleInfo.getTitle());
        }
        button = titleInfo.getButton();
        if (button.size() == 1) {
            tv_rightTitle.setText(button.get(0).getName());
            tv_rightTitle.setVisibility(View.VISIBLE);
        } else if (button.size() != 0) {
            iv_more.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the fragment receives results for requests started through this
        // activity.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web;
    }
}
