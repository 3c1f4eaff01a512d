/*
 * Shows a web page in a child WebFragment under a themed title bar and forwards the bar's right
 * button to the page. initView registers with EventBus, colours the bar, sets the title and loads
 * a page whose address embeds AppUtil.getOpenUUID(context); onDestroy unregisters. When a
 * MessageLogin with message "out" arrives, the page is reloaded.
 */
package com.sj33333.longjiang.easy.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.bean.MessageLogin;
import com.sj33333.longjiang.easy.bean.ThemeSkim;
import com.sj33333.longjiang.easy.bean.TitleInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OpinionFragment extends BaseFragment {
        ConstraintLayout cl_titleLayout;
        RelativeLayout ml;
    TextView header_tv;
    private WebFragment mFragment;
    private String url;
    /**
     * Last list given to setHeaderRight; the click sends only element 0.
     */
    private List<TitleInfo.ButtonBean> button ;


    TextView tv_rightTitle;

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; initView must not run twice on one instance
        // without that unregister, since EventBus rejects a second registration.
        EventBus.getDefault().register(this);
        setTitleSkimColor();
        Bundle bundle =  getArguments();
        if(bundle!=null&&bundle.get("title")!=null)
            header_tv.setText(bundle.getString("title"));

       setBatHeight(ml);

        // The open UUID is placed as a path segment between fixed parts of the address.
        url = "https://smartcity.sj33333.com/app/hotchat/8/"+AppUtil.getOpenUUID(context)+"/all";
        Log.i("OpinionFragment", "url: " + url);

        mFragment = WebFragment.newStance(url,false,true,"");
        if(mFragment != null){
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The web fragment fills the fragment_of_holder container through this fragment's own
            // child manager.
            transaction.replace(R.id.fragment_of_holder,mFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }


    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_righttitle:
                // Uses the same protocol as IntegrateFragment: the bean becomes JSON text and is
                // handed to the page's "navBtnCatchHandler" with no reply callback.
                if (button == null || button.isEmpty()) break;
                String toJson= new Gson().toJson(button.get(0));
                try {
                    JSONObject jsonObject = new JSONObject(toJson);
                    mFragment.bw_web.callHandler("navBtnCatchHandler",jsonObject.toString(),null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected int setResourceId() {
        return R.layout.fragment_opinion_find;
    }

    /**
     * 设置标题栏底色和字体(开始生活)
     */
    private void setTitleSkimColor() {
        ThemeSkim skim = AppUtil.skim;
        if(skim!=null){
            String themeColar = skim.getData().getColors().getMain_color();
            if (!themeColar.equals("")){
                cl_titleLayout.setBackgroundColor(Color.parseColor(themeColar));
                header_tv.setTextColor(Color.WHITE);
            }
        }
    }


    public void setHeaderRight(List<TitleInfo.ButtonBean> button) {
        this.button =button ;
        // The TextView is updated directly, and only for exactly one button; nothing here hides it
        // again.
        if(button==null)return;
        Log.i("AAAAAA", "button:"+button.toString());
        if(button.size()==1){
            tv_rightTitle.setText(button.get(0).getName());
            tv_rightTitle.setVisibility(View.VISIBLE);
        }
    }


    /**
     * MAIN delivers the event on the UI thread, which WebView.reload needs; any message other than
     * "out" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upViewData(MessageLogin message) {
        if(message.getMessage().equals("out"))
            mFragment.bw_web.reload();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
