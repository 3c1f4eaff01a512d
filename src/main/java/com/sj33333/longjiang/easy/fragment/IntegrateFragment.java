/*
 * Hosts a web page in a child WebFragmenInt2 under a themed title bar and ties the bar's buttons
 * to that page. initView colours the bar and builds a HeaderBtn that is bound into the layout.
 * setView then either loads the child fragment or, when offline, shows a retry view whose click
 * calls setView again. The back button walks the WebView history, and the right button posts the
 * first button bean as JSON to the page. The public hooks change the header state held in
 * headerBtn, so they need initView to have run first.
 */
package com.sj33333.longjiang.easy.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.bean.HeaderBtn;
import com.sj33333.longjiang.easy.bean.ThemeSkim;
import com.sj33333.longjiang.easy.bean.TitleInfo;
import com.sj33333.longjiang.easy.databinding.FragmentOpinionFindBinding;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegrateFragment extends BaseFragment {
    ConstraintLayout cl_titleLayout;
    LinearLayout mLback;
    RelativeLayout ml;
    TextView header_tv;
    TextView tv_rightTitle;
    public WebFragmenInt2 mFragment;
    /**
     * Last list given to setHeaderRight, possibly null; the right-button click sends only element
     * 0.
     */
    private List<TitleInfo.ButtonBean> button ;
    LinearLayout mRoom;

    TextView tv_updata;
    private static final String TAG = "IntegrateFragment";
    /**
     * Reset to false by cleanGoBackView; nothing in this class sets it to true.
     */
    public boolean is_NEED_CLAER = false ;
    /**
     * Holds the title text and the visibility of the back and right buttons; the views read it
     * through data binding rather than being set directly.
     */
    private HeaderBtn headerBtn;
    private FragmentOpinionFindBinding binding;
    @Override
    protected int setResourceId() {

        return R.layout.fragment_opinion_find;
    }

    @Override
    protected void initView() {
        // Runs before the binding setup and needs cl_titleLayout and header_tv already assigned by
        // IntegrateFragment_ViewBinding.
        setTitleSkimColor();
        //界面初始拿到标题栏
        headerBtn = new HeaderBtn("",4,4,getResources().getString(R.string.app_name));
        Bundle bundle = getArguments();
        // A "title" argument replaces the app name; an absent or null value keeps the default.
        if(bundle!=null&&bundle.get("title")!=null)
            headerBtn.setHearder_Title(bundle.getString("title"));
        binding = DataBindingUtil.bind(mContentView);
        binding.setHeaderdata(headerBtn);
        setBatHeight(ml);
        setView();
    }


    /**
     * 设置标题栏底色和字体(积分商城)
     */
    private void setTitleSkimColor() {
        ThemeSkim skim = AppUtil.skim;
        if(skim!=null){
            String themeColar = skim.getData().getColors().getMain_color();
            // An empty colour keeps the layout's default colours; any other value must be a string
            // Color.parseColor accepts, such as "#FF3300", or it throws IllegalArgumentException.
            if (!themeColar.equals("")){
                cl_titleLayout.setBackgroundColor(Color.parseColor(themeColar));
                header_tv.setTextColor(Color.WHITE);
            }
        }
    }

    public void setView() {
        if(!isNetworkConnected(context)){
            tv_updata.setVisibility(View.VISIBLE);
            mRoom.setVisibility(View.GONE);
        }else {
            tv_updata.setVisibility(View.GONE);
            mRoom.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            String url = "https://smartcity.sj33333.com/app/activity/index?area_id=8";
            // replace discards whatever child already sits in the holder, so calling setView again
            // after a retry still shows only one page.
            mFragment = WebFragmenInt2.newStance(url, false,true,"");
            transaction.replace(R.id.fragment_of_holder, mFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }

    }
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Back does nothing when the page has no history; after stepping back, if no
                // earlier page remains, both header buttons are hidden and the bar returns to its
                // start state.
                if (mFragment.bw_web.canGoBack()) {
                    mFragment.bw_web.goBack();
                    boolean ableBack=  mFragment.bw_web.canGoBack();
                    Log.i(TAG, "是否可以后退:" + ableBack);
                    if (!ableBack) {
                        Log.i(TAG, "隐藏按钮:" );
                        headerBtn.setBack_isVisual(View.INVISIBLE);
                        headerBtn.setRightTitle_isVisual(View.INVISIBLE);
                    }
                }
                break;
            case R.id.tv_righttitle:
                 if (button == null || button.isEmpty()) break;
                 // Gson serialises the bean and JSONObject re-parses it, so "navBtnCatchHandler"
                 // receives JSON object text; the null third argument means no reply callback.
                 String toJson= new Gson().toJson(button.get(0));
                 try {
                 JSONObject jsonObject = new JSONObject(toJson);
                     mFragment.bw_web.callHandler("navBtnCatchHandler",jsonObject.toString(),null);
                 } catch (JSONException e) {
                     e.printStackTrace();
                }

                break;
            case R.id.tv_updata://网络恢复
                setView();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        return;
    }


    //设置头部兑换按钮
    public void setHeaderRight( List<TitleInfo.ButtonBean> button) {
        // Stored before the null check, so a null list also clears what the right button would
        // send.
        this.button = button ;
       if(button==null)return;
        // Only a list of exactly one button shows the right title; with two or more nothing
        // changes on screen, but a click still sends element 0.
        if(button.size()==1){
            Log.i(TAG, "积分商城按钮:" + button.get(0).getName());
            headerBtn.setRightTitle(button.get(0).getName());
            headerBtn.setRightTitle_isVisual(View.VISIBLE);
            // If the page already has history when the button arrives, back is shown again
            // alongside it.
            if(mFragment.bw_web!=null&&mFragment.bw_web.canGoBack())
                headerBtn.setBack_isVisual(View.VISIBLE);
        } else if(button.size()>1){
        }
    }
    //刷新界面UI
    public void upUIdata() {
        // Does nothing until setView has created the child and its WebView exists.
        if(mFragment==null||mFragment.bw_web==null)return;
        mFragment.bw_web.callHandler("updateCreditHandler", null, null);
    }

    public void setWebGoBack() {
        if(headerBtn!=null)
          headerBtn.setBack_isVisual(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides both header buttons and clears the WebView history, so canGoBack turns false and back
     * stays hidden until setWebGoBack or setHeaderRight shows it again.
     */
    public void cleanGoBackView() {
        headerBtn.setBack_isVisual(View.INVISIBLE);
        headerBtn.setRightTitle_isVisual(View.INVISIBLE);
        is_NEED_CLAER = false;
        if (mFragment != null && mFragment.bw_web != null)
            mFragment.bw_web.clearHistory();
    }

}
