/*
 * Shows a grid of apps loaded once from apiService.getAppCenter. Tapping an item that has a link
 * opens that link in WebActivity, with the item's title. The grid adapter is built on the same
 * apps list, so results appear by adding them to that list and notifying the adapter. The header
 * views and the back area are wired up by AppCenterActivity_ViewBinding.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.adapter.AppCenterAdapter;
import com.sj33333.longjiang.easy.bean.AppCentreInfo;
import com.sj33333.longjiang.easy.network.NetWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用中心（底部栏中间方块打开）：api/AppCenter 的应用列成网格，点一项在内置浏览器打开它的链接
 */
public class AppCenterActivity extends BaseActivity {
    View mHeader;
    ImageView mIvBack;
    TextView mTvTitle;
    GridView mGvApps;

    private List<AppCentreInfo> apps = new ArrayList<>();
    private AppCenterAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_appcenter;
    }

    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color, false);
        setTitleSkimColor(mHeader, mTvTitle, mIvBack);
        mTvTitle.setText("应用中心");
        adapter = new AppCenterAdapter(context, apps);
        mGvApps.setAdapter(adapter);
        // Items whose link is null or empty do nothing when tapped.
        mGvApps.setOnItemClickListener((parent, view, position, id) -> {
            AppCentreInfo info = apps.get(position);
            if (info.getLink() != null && !info.getLink().equals("")) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", info.getTitle());
                intent.putExtra("url", info.getLink());
                startActivity(intent);
            }
        });
        // The request goes into compositeDisposable together with the screen's other
        // subscriptions.
        compositeDisposable.add(netWork.connect(App.apiService.getAppCenter(AppUtil.getHeaderMap(context)), new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                List<AppCentreInfo> list = new Gson().fromJson(json, new TypeToken<List<AppCentreInfo>>() {
                }.getType());
                // The list is appended to rather than replaced, which is enough because the
                // request runs only once, from intiView.
                apps.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable e) {
                AppUtil.toast("应用中心加载失败", context);
            }
        }));
    }

    /**
     * This method is public and not an override; the back area's click listener in
     * AppCenterActivity_ViewBinding calls it.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }
}
