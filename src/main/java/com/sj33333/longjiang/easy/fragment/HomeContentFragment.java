/*
 * Shows a paged feed for one category tab, whose id comes from the "newId" argument, in a
 * RecyclerView with pull-to-refresh and load-more. Online, it fetches the banner, caches it, and
 * then requests content pages of 10, caching the first page's JSON; offline, it rebuilds the list
 * from the cached banner and first-page JSON. All entries go into one shared list that backs the
 * adapter. Positions of show-mode-23 items are recorded, and a scroll listener accumulates scroll
 * distance while the first such item is attached, turning it into a 0–90 rotation on that item's
 * adapter3d view. The lifecycle overrides only log.
 */
package com.sj33333.longjiang.easy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sj33333.longjiang.easy.App;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.CommonUtil;
import com.sj33333.longjiang.easy.adapter.HomeContentMultiAdapter;
import com.sj33333.longjiang.easy.bean.BannerBean;
import com.sj33333.longjiang.easy.bean.HomeContentBean;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.bean.TabCountBean;
import com.sj33333.longjiang.easy.databinding.ItemFragmentHomecontentShow23Binding;
import com.sj33333.longjiang.easy.network.NetWork;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeContentFragment extends BaseFragment {
    /**
     * 1-based page number sent as "p"; reset to 1 on refresh, raised on load-more, and lowered
     * again when a load-more fails so the same page is requested next time.
     */
    private int page = 1;
    /**
     * Category id sent as newscat_id and used as the key for the cached banner and page data.
     */
    private  String newId;//Tab的Id

    /**
     * Used by the scroll listeners to get the first visible adapter position.
     */
    private OffsetLinearLayoutManager layoutManager;
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.fragment_homeContent_ry)
    RecyclerView mRy;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.fragment_home_updata)
    TextView updata;
    int putDy;
    /**
     * In the online scroll listener, the first time the tracked item is attached its rotation is
     * forced to 90; refresh sets this back to true.
     */
    boolean isFirst=true;
    private HomeContentMultiAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so appended items show once the adapter is
     * notified; null after a refresh until initData recreates it.
     */
    private ArrayList<MultiItemEntity> res;
    /**
     * Scroll distance, in pixels, added up only while the tracked item is attached; reset to 0
     * when that item lies below the visible range.
     */
    int hd;//滚动长度

    /**
     * Counts refreshes; the online rotation threshold grows by three refresh-header heights for
     * each one.
     */
    int reloadCount = 0;
    /**
     * Only element 0 is read by the scroll listeners. Indexes are shifted by one when res already
     * starts with an item of type 80.
     */
    private List<Integer> otf = new ArrayList<>();//记录三组在数组的下标
    @Override
    protected int setResourceId() {
        return R.layout.fragment_homecontent;
    }

    @Override
    protected void initView() {
        // initView runs after onCreateView, so the arguments are read here, before initData needs
        // newId.
        Bundle bundle = getArguments();
        if(bundle!=null){
            newId = bundle.getString("newId");
        }
        linearLayoutManager = new LinearLayoutManager(getContext());
        layoutManager = new OffsetLinearLayoutManager(getContext());
        mRy.setLayoutManager(layoutManager);
        initData();
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // A refresh drops the list and adapter so the next load builds fresh ones, taking the
        // adapter == null branch that installs a new adapter and caches page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                if (!isNetworkConnected(context)){
                    AppUtil.toast("没有网络",context);
                    // Without network the header is closed as failed and the current list is kept.
                    refreshLayout.finishRefresh(false);
                }else{
                    page=1;
                    res = null;
                    adapter = null;
                    isFirst=true;
                    reloadCount++;
                    initData();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                if (!isNetworkConnected(context)){
                    AppUtil.toast("没有网络",context);
                    refreshLayout.finishLoadMore(false);
                }else{
                    // The page number is raised before the request; initContentView's failure
                    // paths lower it again.
                    page++;
                    initContentView();
                }
            }
        });
    }

    /**
     * Offline, the list is rebuilt synchronously from cache. Online, only initBannerData is
     * called, and it chains into initContentView, so the banner always goes in ahead of the first
     * content page.
     */
    private void initData() {
        AppUtil.initUserRead(context);
        if (res == null)
            res = new ArrayList<>();
        if (!isNetworkConnected(context)){
            String bannerData = AppUtil.getBannerData(context, newId);
            Gson gson = new Gson();
            String newIdData;
            JSONArray jsonArray;
            // The cached banner is used only when a non-empty value was stored and its status is
            // 1, the same condition initBannerData uses before adding it online.
            if (!bannerData.equals("")){
                BannerBean bannerBean = gson.fromJson(bannerData, BannerBean.class);
                if(bannerBean.getStatus()==1){
                    res.add(bannerBean);
                }
            }
            // This is the raw first-page JSON that initContentView stores when it creates a new
            // adapter.
            newIdData = AppUtil.getNewIdData(context, newId);
            if ( !newIdData.equals("")){
                mRy.setVisibility(View.VISIBLE);
                try {
                    jsonArray = new JSONArray(newIdData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HomeContentBean.HomeContentData homeContentData = gson.fromJson(jsonArray.getJSONObject(i).toString(), HomeContentBean.HomeContentData.class);
                        // Here i is the index within this JSON array, plus one when a leading
                        // type-80 entry is already in res.
                        if (homeContentData.getShow_mode() == 23) {
                            if(!res.isEmpty() && res.get(0).getItemType()==80){
                                otf.add(i+1);
                            }else{
                                otf.add(i);
                            }
                        }
                        res.add(homeContentData);
                    }
                    // adapter is null on the first load and after a refresh; otherwise the whole
                    // list is re-bound in place.
                    if (adapter == null) {
                        adapter = new HomeContentMultiAdapter(res, context);
                        adapter.setScreenWidth(widthOfScreen);
                        ((SimpleItemAnimator) mRy.getItemAnimator()).setSupportsChangeAnimations(false);
                        mRy.setAdapter(adapter);
                        mRy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                putDy+=dy;
                                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                                if(otf.size()>0) {
                                    int needScrollPosition ;//要滑动的position
                                    int min_move;
                                    needScrollPosition = otf.get(0);
                                    // Child views are indexed relative to the first visible
                                    // position, so this is null whenever the tracked item is not
                                    // attached.
                                    View childAt = recyclerView.getChildAt(needScrollPosition - firstItemPosition);
                                    if (childAt != null) {
                                        HomeContentMultiAdapter.ViewHolder childViewHolder = (HomeContentMultiAdapter.ViewHolder) recyclerView.getChildViewHolder(childAt);
                                        ItemFragmentHomecontentShow23Binding show23Binding = childViewHolder.getShow23Binding();
                                        hd += dy;//滚动到当前item时，计入滚动距离
                                        int height = show23Binding.rootView.getHeight();
                                        // Usable height is the screen height minus 120 dp
                                        // converted to pixels.
                                        int screenHeight = heightOfScreen - CommonUtil.dip2px(context, 120f);
                                        // Example: item height 400 and usable height 1600 give 400
                                        // + (1600 - 400) / 4 = 700.
                                        min_move = height + (screenHeight - height) / 4;
                                        if (hd > 0 && hd > min_move) {
                                            Log.i("AAAAAAAAAA", "当前屏幕的高度|" + screenHeight + " item滑动的距离|" + hd);
                                            // Continuing the example with min_move 700: hd 700
                                            // gives 90, hd 1150 gives 0, and hd 900 gives 90 - 200
                                            // / 5 = 50; values outside 0..90 are clamped below.
                                            int i = 90 - Math.abs(hd-min_move) / 5;
                                            if(i<0) {
                                                show23Binding.adapter3d.setRotateDegree(0);
                                            }else if(i>90){
                                                show23Binding.adapter3d.setRotateDegree(90);
                                            }else{
                                                show23Binding.adapter3d.setRotateDegree(i);
                                            }
                                        }
                                    }else{
                                        // A detached item above the first visible row keeps hd,
                                        // while one below it resets hd so tracking starts again
                                        // from zero.
                                        if(needScrollPosition>firstItemPosition){//滑动到了第一条
                                            hd=0;
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        adapter.notifyItemRangeChanged(0, res.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed cached JSON stops the rebuild at the bad element; entries already
                    // added stay in res.
                    AppUtil.toast("数据格式有误,请咨询后台管理。",context);
                }
            }
            }else{
                initBannerData();
            }
    }
    /**
     * Requests one page of up to 10 entries for newId at the current page number; the request is
     * added to compositeDisposable, so it is disposed with the fragment.
     */
    private void initContentView() {

        PostData postData = new PostData();
        postData.add("newscat_id", newId);
        postData.add("p", page + "");
        postData.add("listRows", "10");
        compositeDisposable.add(netWork.connect(App.apiService.getHomeNewTmp(AppUtil.getHeaderMap(context), postData.getMap()), new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                mRy.setVisibility(View.VISIBLE);
                // Each successful response stores the current time for this tab through
                // initRedHot.
                initRedHot();
                Log.i("HomeContentFragment", "newId" + newId + ":" + json);
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HomeContentBean.HomeContentData homeContentData = gson.fromJson(jsonArray.getJSONObject(i).toString(), HomeContentBean.HomeContentData.class);
                        if (homeContentData.getShow_mode() == 23) {
                            if(!res.isEmpty() && res.get(0).getItemType()==80){
                                otf.add(i+1);
                            }else{
                                otf.add(i);
                            }
                        }
                        res.add(homeContentData);
                    }
                    // A null adapter means this is the first page after start or refresh, so only
                    // that page's JSON is cached for offline use.
                    if (adapter == null) {
                        AppUtil.setNewIdData(context,newId,json);
                        adapter = new HomeContentMultiAdapter(res, context);
                        adapter.setScreenWidth(widthOfScreen);
                        mRy.setAdapter(adapter);
                        ((SimpleItemAnimator) mRy.getItemAnimator()).setSupportsChangeAnimations(false);
                        mRy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                putDy+=dy;
                                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                                if(otf.size()>0) {
                                    int needScrollPosition ;//要滑动的position
                                    int min_move;
                                    needScrollPosition = otf.get(0);
                                    View childAt = recyclerView.getChildAt(needScrollPosition - firstItemPosition);
                                    if (childAt != null) {
                                        HomeContentMultiAdapter.ViewHolder childViewHolder = (HomeContentMultiAdapter.ViewHolder) recyclerView.getChildViewHolder(childAt);
                                        ItemFragmentHomecontentShow23Binding show23Binding = childViewHolder.getShow23Binding();
                                        hd += dy;//滚动到当前item时，计入滚动距离
                                        // Sets the item fully rotated the first time it is seen,
                                        // before any threshold check runs.
                                        if(isFirst){
                                            isFirst = false;
                                            show23Binding.adapter3d.setRotateDegree(90);
                                        }
                                        int height = show23Binding.rootView.getHeight();
                                        // Here the item height is already subtracted, so with
                                        // usable height 1600 and item height 400 this holds 1200.
                                        int screenHeight = heightOfScreen - CommonUtil.dip2px(context, 120f)-height;
                                        // Example: 400 + 1200 / 4 = 700 with reloadCount 0; after
                                        // two refreshes with a 150 px header it becomes 700 + 2 *
                                        // 150 * 3 = 1600.
                                        min_move = height + screenHeight / 4+reloadCount*refreshLayout.getRefreshHeader().getView().getHeight()*3;
                                        if (hd > 0 && hd > min_move) {
                                            int i = 90 - Math.abs(hd - min_move) / 5;

                                            if (i < 0) {
                                                show23Binding.adapter3d.setRotateDegree(0);
                                            } else if (i > 90) {
                                                show23Binding.adapter3d.setRotateDegree(90);
                                            } else {
                                                show23Binding.adapter3d.setRotateDegree(i);
                                            }
                                        }
                                    } else {
                                        if (needScrollPosition > firstItemPosition) {//滑动到了第一条
                                            hd = 0;
                                        }
                                    }
                                }
                            }
                        });
                        // Only a refresh leaves the header open; the first automatic load has no
                        // animation to finish.
                        if(refreshLayout.getState().isOpening){
                            refreshLayout.finishRefresh(true);
                        }
                    } else {
                        refreshLayout.finishLoadMore(true);
                        // Only the appended range is reported, as new rows at the end of the list.
                        adapter.notifyItemRangeInserted(res.size() - jsonArray.length(), jsonArray.length());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error during load-more, the page is rolled back, but not below 1,
                    // and the footer is closed as failed.
                    if(refreshLayout.getState().isFooter){
                        if(page>1)--page;
                        refreshLayout.finishLoadMore(false);
                    }
                    if(refreshLayout.getState().isOpening){
                        refreshLayout.finishRefresh(false);
                    }
                }
            }
            @Override
            public void onFailed(Throwable throwable) {
                Log.i("homeFragment", "" + throwable.getMessage());
                if(refreshLayout.getState().isFooter){
                    if(page>1)--page;
                    refreshLayout.finishLoadMore(false);
                }
                if(refreshLayout.getState().isOpening){
                    refreshLayout.finishRefresh(false);
                }
            }
        }));
    }

    /**
     * 联网获取banner数据
     */
    private void initBannerData() {
        compositeDisposable.add(netWork.connect(App.apiService.getBanner(AppUtil.getHeaderMap(context), newId), new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String json) throws JSONException {
                Gson gson2 = new Gson();
                BannerBean bannerBean = gson2.fromJson(json, BannerBean.class);
                if(bannerBean.getStatus()==1){
                    res.add(bannerBean);
                    AppUtil.setBannerData(context,newId,json);
                }else{
                    AppUtil.setBannerData(context,newId,"");
                }
                initContentView();
            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.i("HomeContentFragment", "banner_data/throwable:" + throwable.getMessage());
                if(refreshLayout.getState().isFooter){
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
                if(refreshLayout.getState().isOpening){
                    refreshLayout.finishRefresh(false);
                }
                // Content is still requested when the banner fails, so the list can load without a
                // banner.
                initContentView();
            }
        }));
    }
    /**
     * 更新最新下载的时间
     */
    private void initRedHot() {
        // Saves the current time, in whole seconds since the epoch as a string, together with this
        // tab's id through AppUtil.addTabDataTime; a JSON failure is only logged.
        TabCountBean tabCountBean = new TabCountBean();
        tabCountBean.setCst(new Date().getTime() / 1000 + "");
        tabCountBean.setCat_id(newId + "");
        try {
            AppUtil.addTabDataTime(context, tabCountBean);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("initRedHot", "为Tab添加更新时间失败:" + e.getMessage());
        }
    }

    /**
     * Gives RecyclerView a scroll offset by adding up stored item heights. After each layout pass,
     * heights are stored under the child's index within that pass. The offset is then found from
     * the keys 0 up to the first visible position.
     */
    public class OffsetLinearLayoutManager extends LinearLayoutManager {
        public Map<Integer, Integer> heightMap = new HashMap<>();

        public OffsetLinearLayoutManager(Context context) {
            super(context);
        }


        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);

            int childCount = getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View view = getChildAt(i);
                // Existing keys are overwritten and keys beyond the current child count are kept,
                // so the map only grows.
                heightMap.put(i, view.getHeight());
            }
        }

        @Override
        public int computeVerticalScrollOffset(RecyclerView.State state) {
            if (getChildCount() == 0) {
                return 0;
            }
            try {
                final View cur = findViewByPosition(findFirstVisibleItemPosition());
                int itemPos = findFirstVisibleItemPosition();
                // Example: first visible position 2 at y = -50 with stored heights 300 and 200
                // gives 50 + 300 + 200 = 550.
                int offset = -(int) cur.getY();
                for (int i = 0; i < itemPos; ++i) {
                    //没有记录高度的item按0计算
                    offset += heightMap.get(i) == null ? 0 : heightMap.get(i);
                }
                return offset;
            } catch (Exception e) {
                return 0;
            }
        }
    }
    /**
     * Each lifecycle override calls super first, so BaseFragment's setup, analytics and disposal
     * still run; the added line only writes a log entry.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Toast("onDestroyView");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Toast("onAttach");
    }

    @Override
    public void onStart() {
        super.onStart();
        Toast("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Toast("onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        Toast("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Toast("onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast("onDestroy");
    }

    /**
     * Reports whether the fragment was hidden or shown through the same logging helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden)
            Toast("onHiddenChanged--隐藏了");
        else
            Toast("onHiddenChanged--显示了");
    }

    /**
     * Despite its name, this only writes to logcat with tag "LLLLLL" and shows nothing on screen.
     */
    private void Toast(String s){
        Log.i("LLLLLL","HomeContentFragment:"+s);
    }
}
