package com.sj33333.longjiang.easy.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sj33333.longjiang.easy.App;
import com.sj33333.longjiang.easy.BaseActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.ScanActivity;
import com.sj33333.longjiang.easy.SearchActivity;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.HomeTabImage;
import com.sj33333.longjiang.easy.adapter.HomePagerAdapter;
import com.sj33333.longjiang.easy.adapter.HomeTabRecyclerViewAdapter;
import com.sj33333.longjiang.easy.bean.HomeTabBean;
import com.sj33333.longjiang.easy.bean.MessageColumn;
import com.sj33333.longjiang.easy.bean.WeatherBean;
import com.sj33333.longjiang.easy.manager.RecycleViewManager;
import com.sj33333.longjiang.easy.network.NetWork;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页标签：顶部天气、搜索框（话筒直接语音搜索）和扫一扫，下面是栏目条，每个栏目一页 HomeContentFragment。
 * 栏目取自 api/NewsCategory，按用户在栏目编辑页保存的顺序（AppUtil.getHomeTabData）排；
 * 编辑页关闭时（MessageColumn "ok"）重新读取。栏目上的红点是各栏目上次取数以来的新内容数。
 */
public class HomeFragment extends BaseFragment {
    LinearLayout ll_home_top;
    ImageView iv_top_tag_bg;
    TextView tv_weather;
    ImageView iv_weather;
    RecyclerView rv_tab;
    ViewPager vp_home;

    /**
     * 当前栏目（每项有 id、name），与 tabs、页的顺序一致
     */
    private JSONArray channels = new JSONArray();
    private List<HomeTabBean.HomeTab> tabs = new ArrayList<>();
    private HomePagerAdapter pagerAdapter;

    @Override
    protected int setResourceId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy. onColumnChanged receives nothing before this
        // line.
        EventBus.getDefault().register(this);
        setBatHeight(ll_home_top);
        setTopBg();
        rv_tab.setLayoutManager(RecycleViewManager.getHorizontalManager(context));
        // Handles both swipes and tab taps, since a tap only moves the pager.
        vp_home.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        initWeather();
        initTabs();
    }

    /**
     * 皮肤有顶部背景图时铺在标题区，文字改白色（栏目条的颜色由 HomeTabImage 按同一条件设置）
     */
    private void setTopBg() {
        // skim is null when no skin is loaded, and the default header is kept.
        if (AppUtil.skim == null) {
            return;
        }
        String topBg = AppUtil.skim.getData().getImages().getIndex_top_bg();
        if (topBg != null && !topBg.equals("")) {
            HomeTabImage.HomeTabImageUtil(iv_top_tag_bg, topBg);
            tv_weather.setTextColor(Color.WHITE);
        }
    }

    private void initWeather() {
        compositeDisposable.add(netWork.connect(App.apiService.getWeather(AppUtil.getHeaderMap(context)), new NetWork.OnConnectCallBack<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean weather) {
                tv_weather.setText(weather.getTemperature() + " " + weather.getWeather());
                // Without an icon URL the layout's own image stays.
                if (weather.getIcon() != null && !weather.getIcon().equals("")) {
                    Glide.with(context).load(weather.getIcon()).into(iv_weather);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                Log.i("HomeFragment", "weather:" + e.getMessage());
            }
        }));
    }

    /**
     * 取栏目；没有网络或取不到时用上次保存的栏目（各栏目页显示缓存的内容）
     */
    private void initTabs() {
        // Read before the request, so the merge uses the order saved up to now rather than what
        // the reply writes.
        final String saved = AppUtil.getHomeTabData(context);
        if (!isNetworkConnected(context)) {
            setTabs(saved);
            return;
        }
        compositeDisposable.add(netWork.connect(App.apiService.getHomeTab(AppUtil.getHeaderMap(context)), new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String json) throws JSONException {
                String homeTab = mergeTabs(new JSONArray(json), saved);
                // Saved before showing, so the next offline start shows the same channels.
                AppUtil.setHomeTabData(context, homeTab);
                setTabs(homeTab);
            }

            @Override
            public void onFailed(Throwable e) {
                Log.i("HomeFragment", "NewsCategory:" + e.getMessage());
                // On failure the saved channels are shown. If none were saved, setTabs does
                // nothing.
                setTabs(saved);
            }
        }));
    }

    /**
     * 用户排过栏目时：按保存的顺序留下服务器上还有的栏目，再接上新出现的，用户删掉的（编辑页记在
     * CancelHomeTabData）不再加回
     */
    private String mergeTabs(JSONArray server, String saved) throws JSONException {
        // Nothing is saved yet, so the server order is used as it is.
        if (saved.equals("")) {
            return server.toString();
        }
        JSONArray mine = new JSONArray(saved);
        String cancel = AppUtil.getCancelHomeTabData(context);
        JSONArray cancelled = new JSONArray(cancel.equals("") ? "[]" : cancel);
        JSONArray result = new JSONArray();
        // Example: saved ids [3,1], server [1,2,3,4] and cancelled [4] give [3,1,2]. Entries are
        // taken from server, so a renamed channel shows its new name, and ids the server dropped
        // disappear.
        for (int i = 0; i < mine.length(); i++) {
            int index = indexOfId(server, mine.getJSONObject(i).getInt("id"));
            if (index != -1) {
                result.put(server.getJSONObject(index));
            }
        }
        // Server ids that are neither in the saved order nor cancelled go at the end, in server
        // order.
        for (int i = 0; i < server.length(); i++) {
            int id = server.getJSONObject(i).getInt("id");
            if (indexOfId(mine, id) == -1 && indexOfId(cancelled, id) == -1) {
                result.put(server.getJSONObject(i));
            }
        }
        return result.toString();
    }

    /**
     * Every entry must have an int "id". A missing one throws JSONException, which passes to the
     * caller.
     */
    private static int indexOfId(JSONArray array, int id) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getInt("id") == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 按栏目 JSON 重建栏目条和栏目页，回到第一个栏目
     */
    private void setTabs(String homeTab) {
        // Empty means nothing was saved or fetched, so the current channels stay.
        if (homeTab.equals("")) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        try {
            channels = new JSONArray(homeTab);
            tabs = new ArrayList<>();
            for (int i = 0; i < channels.length(); i++) {
                JSONObject channel = channels.getJSONObject(i);
                // isDisplay 0 是选中的栏目（HomeTabImage.HomeTabSelection）
                tabs.add(new HomeTabBean.HomeTab(channel.getString("name"), i == 0 ? 0 : 1, 0));
                HomeContentFragment fragment = new HomeContentFragment();
                Bundle bundle = new Bundle();
                // The "newId" key holds the channel id as a string.
                bundle.putString("newId", channel.getString("id"));
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtil.toast("栏目数据有误", context);
            return;
        }
        // A new tab adapter is made every time, bound to the fresh tabs list.
        HomeTabRecyclerViewAdapter tabAdapter = new HomeTabRecyclerViewAdapter(new HomeTabBean(tabs));
        tabAdapter.setOnItemClickListener(new HomeTabRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                vp_home.setCurrentItem(pos);
            }

            @Override
            public void onLongClick(int pos) {
            }
        });
        rv_tab.setAdapter(tabAdapter);
        // The pager adapter is made once. Later calls swap its pages and jump to the first without
        // animation.
        if (pagerAdapter == null) {
            pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments);
            vp_home.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(fragments);
            vp_home.setCurrentItem(0, false);
        }
        // Runs after the rebuild, so unread counts map onto the new channels and tabs.
        initRedHot();
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            // isDisplay 0 marks the selected tab and 1 the others.
            tabs.get(i).setIsDisplay(i == position ? 0 : 1);
        }
        // 打开的栏目会取新内容，去掉它的红点
        tabs.get(position).setTabCount(0);
        rv_tab.smoothScrollToPosition(position);
    }

    /**
     * 红点：把各栏目上次取数的时间（AppUtil.getTabDataTime）发给 api/NewsTmp/unread/count，
     * 返回 [{cat_id, count}]，当前栏目之外的栏目显示新内容数
     */
    private void initRedHot() {
        String times = AppUtil.getTabDataTime(context);
        // If nothing is saved, an empty array is posted.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), times.equals("") ? "[]" : times);
        compositeDisposable.add(netWork.connect(App.apiService.setNewsTmpUnread(AppUtil.getHeaderMap(context), body), new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String json) throws JSONException {
                JSONArray counts = new JSONArray(json);
                for (int i = 0; i < counts.length(); i++) {
                    JSONObject count = counts.getJSONObject(i);
                    // channels and tabs share indexes because setTabs builds them in one loop. An
                    // unknown cat_id is skipped.
                    int index = indexOfId(channels, count.getInt("cat_id"));
                    // The open channel gets no dot, and selectTab clears the dot on switching.
                    if (index != -1 && index != vp_home.getCurrentItem()) {
                        tabs.get(index).setTabCount(count.getInt("count"));
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                Log.i("HomeFragment", "unread:" + e.getMessage());
            }
        }));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home_search:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.iv_home_mic:
                Intent intent = new Intent(context, SearchActivity.class);
                // Opens the same screen as the search box, with voicenow set for voice search.
                intent.putExtra("voicenow", "1");
                startActivity(intent);
                break;
            case R.id.iv_home_scan:
                ((BaseActivity) getActivity()).requestPermissons(granted -> {
                    if (granted) {
                        startActivity(new Intent(context, ScanActivity.class));
                    }
                }, Manifest.permission.CAMERA);
                break;
        }
    }

    /**
     * 旧版首页框架（MainFragmentActivity、MenuLeftFragment）调用：当前栏目回到顶部并刷新
     */
    public void shake() {
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            return;
        }
        // The cast holds because setTabs builds only HomeContentFragment pages.
        HomeContentFragment fragment = (HomeContentFragment) pagerAdapter.getItem(vp_home.getCurrentItem());
        // mRy is null while that page's view has not been created.
        if (fragment.mRy != null) {
            fragment.mRy.scrollToPosition(0);
            fragment.refreshLayout.autoRefresh();
        }
    }

    /**
     * 栏目编辑页关闭后重新读取保存的栏目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColumnChanged(MessageColumn message) {
        // Any other message is ignored.
        if ("ok".equals(message.getMessage())) {
            setTabs(AppUtil.getHomeTabData(context));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
