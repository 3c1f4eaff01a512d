/*
 * Main screen with four tab pages in a pager and a bottom bar that switches between them. On
 * creation it first opens any splash-ad target, then tries to fetch a theme skin. Tabs are built
 * only after that request ends, whether it succeeds or fails, or at once when there is no network,
 * so the bar and pages are drawn with whatever AppUtil.skim holds at that point. Tab titles are
 * read from the bar's text views, and the bar's click callback moves the pager. setMiHeader,
 * setInHeader and switchContent rely on the fragments and bar that initTabs creates.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.NetWorkUtils;
import com.sj33333.longjiang.easy.adapter.MainPagerAdapter;
import com.sj33333.longjiang.easy.bean.ShareInfo;
import com.sj33333.longjiang.easy.bean.ThemeSkim;
import com.sj33333.longjiang.easy.bean.TitleInfo;
import com.sj33333.longjiang.easy.fragment.HomeFragment;
import com.sj33333.longjiang.easy.fragment.IntegrateFragment;
import com.sj33333.longjiang.easy.fragment.OpinionFragment;
import com.sj33333.longjiang.easy.fragment.UserFragment;
import com.sj33333.longjiang.easy.network.NetWork;
import com.sj33333.longjiang.easy.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：vp_main 里放四个标签页（首页、民意、活动、我的），底部栏由 BottomGroupManager 管理，
 * 中间方块打开应用中心。先取主题皮肤（api/Theme）再建底部栏和各页，它们都按 AppUtil.skim 换肤。
 */
public class MainActivity extends BaseActivity {

    CustomViewPager mVpMain;
    FrameLayout mFlBottom;

    private BottomGroupManager bottomGroupManager;
    private List<Fragment> fragments = new ArrayList<>();
    private OpinionFragment opinionFragment;
    private IntegrateFragment integrateFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color, false);
        // This runs before the tabs exist, so an ad target opens on top of the main screen while
        // it is still loading.
        openAdTarget();
        // 没有网络时 NetWork 不回调，直接用默认样式
        if (!NetWorkUtils.isNetworkConnected(context)) {
            initTabs();
            return;
        }
        compositeDisposable.add(netWork.connect(App.apiService.getThemeSkim(AppUtil.getHeaderMap(context)), new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                ThemeSkim skim = new Gson().fromJson(json, ThemeSkim.class);
                // The skin is kept only when the body parses and has data; otherwise the current
                // AppUtil.skim stays as it is.
                if (skim != null && skim.getData() != null) {
                    AppUtil.skim = skim;
                }
                initTabs();
            }

            @Override
            public void onFailed(Throwable e) {
                initTabs();
            }
        }));
    }

    /**
     * 开机广告点进来时（SplashActivity 带 module "new"）：action_type 2 打开链接，3 打开该条资讯
     */
    private void openAdTarget() {
        Intent data = getIntent();
        if (!"new".equals(data.getStringExtra("module"))) {
            return;
        }
        String link = data.getStringExtra("link");
        // A missing action_type reads as 0, so only types 2 and 3 open anything, and any other
        // value just shows the main screen.
        int actionType = data.getIntExtra("action_type", 0);
        if (actionType == 2) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", link);
            startActivity(intent);
        } else if (actionType == 3) {
            Intent intent = new Intent(context, WebActivityShow0.class);
            intent.putExtra("id", link);
            // The same link value is passed as both id and foreign_id for the article screen.
            intent.putExtra("foreign_id", link);
            startActivity(intent);
        }
    }

    /**
     * 建底部栏和四个标签页；各页的标题取底部栏上的文字（皮肤可改）
     */
    private void initTabs() {
        bottomGroupManager = new BottomGroupManager(mFlBottom, context);
        bottomGroupManager.init();
        opinionFragment = new OpinionFragment();
        integrateFragment = new IntegrateFragment();
        fragments.add(new HomeFragment());
        fragments.add(opinionFragment);
        fragments.add(integrateFragment);
        fragments.add(new UserFragment());
        // These ids follow the fragment order, so index 0 (HomeFragment) takes tv_first's text and
        // index 3 (UserFragment) takes tv_forth's. The bar must already be initialised, because
        // the titles are read from its views.
        int[] titleIds = {R.id.tv_first, R.id.tv_second, R.id.tv_third, R.id.tv_forth};
        for (int i = 0; i < fragments.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("title", ((TextView) mFlBottom.findViewById(titleIds[i])).getText().toString());
            fragments.get(i).setArguments(bundle);
        }
        mVpMain.setScanScroll(false);
        // A limit equal to the page count keeps all four pages alive, so switching tabs does not
        // recreate them.
        mVpMain.setOffscreenPageLimit(fragments.size());
        mVpMain.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        bottomGroupManager.setOnClick(position -> {
            // Passing false jumps to the page without a scroll animation.
            mVpMain.setCurrentItem(position, false);
            // 积分可能在别处变了，切到活动页时让网页刷新
            if (fragments.get(position) == integrateFragment) {
                integrateFragment.upUIdata();
            }
        });
        // The screen starts on index 0, the home page.
        bottomGroupManager.setClickPosition(0);
    }

    /**
     * 分享本应用：分享内容（标题、描述、链接、图片）从 api/appShare 取
     */
    public void openAppShare() {
        compositeDisposable.add(netWork.connect(App.apiService.getAppShare(AppUtil.getHeaderMap(context)), new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                ShareInfo info = new Gson().fromJson(json, ShareInfo.class);
                // 没有图片时 openWebShare 用应用自带的分享图
                openWebShare(info.getTitle(), info.getDesc(), info.getLink(), info.getImgUrl() == null ? "" : info.getImgUrl());
            }

            @Override
            public void onFailed(Throwable e) {
                AppUtil.toast("获取分享内容失败", context);
            }
        }));
    }

    /**
     * 民意页（OpinionFragment 里的网页）要求的标题栏按钮
     */
    public void setMiHeader(List<TitleInfo.ButtonBean> button) {
        opinionFragment.setHeaderRight(button);
    }

    /**
     * 活动页（IntegrateFragment 里的网页）要求的标题栏按钮
     */
    public void setInHeader(List<TitleInfo.ButtonBean> button) {
        integrateFragment.setHeaderRight(button);
    }

    /**
     * 旧侧滑菜单（MenuLeftFragment）切换内容：切到显示同类页面的标签，本页没有的不切换
     */
    public void switchContent(Fragment fragment) {
        for (int i = 0; i < fragments.size(); i++) {
            // Matching uses the exact runtime class, so subclasses do not match. For example, a
            // UserFragment instance selects index 3, while a fragment type not in the list leaves
            // the current tab as it is.
            if (fragments.get(i).getClass() == fragment.getClass()) {
                bottomGroupManager.setClickPosition(i);
                return;
            }
        }
    }
}
