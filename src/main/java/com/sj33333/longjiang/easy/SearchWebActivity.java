/*
 * Shows search results for a module and keyword in a WebFragment, using an address built from a
 * fixed search path plus the URL-encoded keyword and the module as path segments. When opened with
 * module "all" it loads the given keyword at once; with any other module it waits until the user
 * types and presses search. mFragment is created only once, and later searches reload its web view
 * instead of adding another fragment. Whenever a fragment exists, a back press is passed to it.
 */
package com.sj33333.longjiang.easy;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.fragment.WebFragment;

import butterknife.BindView;
import butterknife.OnClick;

public class SearchWebActivity extends BaseActivity {
    @BindView(R.id.editKeyword)
    EditText txtKeyword;
    @BindView(R.id.iv_search_back)
    ImageView ivBack;
    @BindView(R.id.layout_search_box)
    LinearLayout ll_titleLayout;

    private Fragment mFragment;
    /**
     * When module stays "", neither branch below runs, and only the editor listener gets set up.
     */
    private String module = "";
    private String kw = "";
    private String language = "";

    @ OnClick({R.id.iv_search_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_search_back:
                finish();
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_searchweb;
    }

    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color, false);
        setTitleSkimColor(ll_titleLayout, null,ivBack);
        Bundle bundle = getIntent().getExtras();
        module = bundle.getString("module","");
        language = bundle.getString("language","");
        if (!module.equals("")){
            if (module.equals("all")){
                kw = getIntent().getStringExtra("keyword");
                txtKeyword.setText(kw);
                // The keyword is read back from the box and trimmed, so an extra like " park "
                // becomes "park" before it is encoded.
                kw=txtKeyword.getText().toString().trim();
                // Uri.encode escapes spaces and reserved characters, so "a b" goes into the path
                // as "a%20b".
                String url = "https://smartcity.example/app/search/"+ Uri.encode(kw)+"/"+module;
                mFragment = WebFragment.newStance(url,false,true,"");
                getWebViewUI();
            }else {
                txtKeyword.requestFocus();
            }
        }
        txtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyBoard();
                    txtKeyword.clearFocus();
                    kw=txtKeyword.getText().toString().trim();
                    if (kw.isEmpty()){
                        AppUtil.toast("请输入关键字!!",context);
                        return true;
                    }
                    // The first search creates the fragment. Later searches reuse it, and
                    // getWebViewUI then reloads the page with the new keyword.
                    if (mFragment==null) {
                        String url = "https://smartcity.example/app/search/" + Uri.encode(kw) + "/" + module;
                        mFragment = WebFragment.newStance(url, false, true,"");
                    }
                    getWebViewUI();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * If the fragment is not yet attached, it replaces the roodView container and goes onto the
     * back stack. If it is already attached, the address is passed through AppUtil.portalUrl and
     * loaded into its web view. So only reloads go through portalUrl, not the first load.
     */
    private void getWebViewUI() {
        if (mFragment!=null) {
            if (!mFragment.isAdded()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.roodView, mFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else {
                String url = AppUtil.portalUrl("https://smartcity.example/app/search/" + Uri.encode(kw) + "/" + module);
                ((WebFragment) mFragment).bw_web.loadUrl(url);
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Once a fragment exists, back goes to the fragment's goBack, and this method never calls
        // finish itself.
        if (mFragment != null) {
            ((WebFragment)mFragment).goBack();
        } else {
            finish();
        }
    }
}
