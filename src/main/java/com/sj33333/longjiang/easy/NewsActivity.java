/*
 * The mode is chosen by whether the intent has "newId", and onCreate and getContentView both use
 * that same test, so the layout always matches the mode. In notice mode, notices, page and
 * noticeAdapter form one paged list that is filled by loadNotices and driven by PullToRefreshView.
 * In the older mode, the activity only adds NewsListFragment, which builds its own request from
 * the extras.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.adapter.NewsFragmentAdapter;
import com.sj33333.longjiang.easy.bean.HomeContentBean;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.databinding.ItemNewsBinding;
import com.sj33333.longjiang.easy.fragment.MyFragmentActivity;
import com.sj33333.longjiang.easy.fragment.MyListFragment;
import com.sj33333.longjiang.easy.network.NetWork;
import com.sj33333.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资讯列表，按启动它的 extras 二选一：
 * 带 "newId" 的（首页“通知公告”）分页列出 api/news?type=notnews 的通知，点开同首页的文章；
 * 其余是旧版列表，cat_id、show_mode、a、id 原样交给 News 模块，由 NewsListFragment 分页，
 * 点开 NewsShowActivity（图集 show_mode 1 点开 ProductShowActivity）。
 */
public class NewsActivity extends MyFragmentActivity {
    private final List<HomeContentBean.HomeContentData> notices = new ArrayList<>();
    /**
     * This holds the last page that returned at least one row; the footer asks for page + 1.
     */
    private int page = 1;
    private PullToRefreshView mPullToRefreshView;

    private final BaseAdapter noticeAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return notices.size();
        }

        @Override
        public Object getItem(int position) {
            return notices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_news, parent, false);
            // The binding is created again for each call, whether the view is new or recycled,
            // before its fields are set.
            ItemNewsBinding binding = DataBindingUtil.bind(view);
            HomeContentBean.HomeContentData data = notices.get(position);
            binding.adapterNewsTitle.setText(data.getTitle());
            binding.adapterTime.setText(data.getCreate_time());
            // The cover may hold several comma-separated URLs, and only the first is shown; for
            // example "a.jpg,b.jpg" loads "a.jpg".
            String cover = data.getCover() == null ? "" : data.getCover().split(",")[0];
            Glide.with(NewsActivity.this).load(cover).into(binding.adapterNewsImage);
            return view;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isNotice()) {
            // The fragment is added only on a first creation; after recreation the fragment
            // manager restores the existing one, so two copies are not stacked.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_news, new NewsListFragment()).commit();
            }
            // Returning here means none of the notice setup runs in this mode, so
            // mPullToRefreshView stays unset.
            return;
        }
        setHeader(getIntent().getStringExtra("title"));
        ListView listView = (ListView) findViewById(R.id.mListView);
        listView.setAdapter(noticeAdapter);
        // 与首页一样：记为已读，打开文章页
        listView.setOnItemClickListener((parent, view, position, id) -> {
            HomeContentBean.HomeContentData data = notices.get(position);
            AppUtil.setNewsId(this, data.getForeign_id());
            Intent intent = new Intent(this, WebActivityShow0.class);
            intent.putExtra("id", data.getId());
            intent.putExtra("foreign_id", data.getForeign_id());
            startActivity(intent);
        });
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(view -> loadNotices(1));
        // Because page advances only when a page has rows, an empty page is asked for again next
        // time. For example, with page 3, the footer loads 4; if 4 is empty, a toast is shown and
        // page stays 3.
        mPullToRefreshView.setOnFooterRefreshListener(view -> loadNotices(page + 1));
        loadNotices(1);
    }

    private boolean isNotice() {
        return getIntent().hasExtra("newId");
    }

    /**
     * 取第 p 页通知（每页 10 条）；第 1 页替换列表，之后的页接在后面
     */
    private void loadNotices(final int p) {
        // The page number and a page size of 10 are sent as strings.
        PostData postData = new PostData().add("p", p + "").add("listRows", "10");
        // A new NetWork is created for each call, and the subscription is not stored anywhere.
        new NetWork(this).connect(App.apiService.getNotNews(AppUtil.getHeaderMap(this), postData.getMap()), new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                List<HomeContentBean.HomeContentData> rows = new Gson().fromJson(json, new TypeToken<List<HomeContentBean.HomeContentData>>() {
                }.getType());
                // Page 1 clears the list even when it comes back empty, so pulling to refresh an
                // empty feed leaves an empty list.
                if (p == 1) {
                    notices.clear();
                } else if (rows.isEmpty()) {
                    showToast("已加载全部");
                }
                if (!rows.isEmpty()) {
                    page = p;
                }
                notices.addAll(rows);
                noticeAdapter.notifyDataSetChanged();
                // Both indicators are stopped, because either the header or the footer may have
                // started this load.
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
            }

            @Override
            public void onFailed(Throwable e) {
                showToast("数据加载失败");
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
            }
        });
    }

    @Override
    protected int getContentView() {
        return isNotice() ? R.layout.activity_news : R.layout.activity_news_list;
    }

    /**
     * 旧版资讯列表（MyListFragment + NewsFragmentAdapter），带自己的头部
     */
    public static class NewsListFragment extends MyListFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = getActivity().getIntent();
            setHeader(intent.getStringExtra("title") != null ? intent.getStringExtra("title") : "资讯");
            postData.add("m", "News");
            // Only extras that are present as strings are copied into the request; any others are
            // left out of the query entirely.
            for (String key : new String[]{"cat_id", "show_mode", "a", "id"}) {
                if (intent.getStringExtra(key) != null) {
                    postData.add(key, intent.getStringExtra(key));
                }
            }
            mAdapter = new NewsFragmentAdapter(getActivity(), result);
            mAdapter.setScreenHeight(widthOfScreen);
            initView();
            init();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, Object> row = result.get(position);
            // show_mode is compared through its string form, so only a value whose text is "1"
            // opens the atlas screen.
            boolean atlas = "1".equals(String.valueOf(row.get("show_mode")));
            Intent intent = new Intent(getActivity(), atlas ? ProductShowActivity.class : NewsShowActivity.class);
            // The atlas screen reads the id from "itemId" and the article screen from "newsId". A
            // field missing from the row is sent as the text "null", because String.valueOf turns
            // a null Object into "null".
            intent.putExtra(atlas ? "itemId" : "newsId", String.valueOf(row.get("id")));
            intent.putExtra("title", String.valueOf(row.get("title")));
            intent.putExtra("from", String.valueOf(row.get("from")));
            startActivity(intent);
        }

        @Override
        protected int getContentView() {
            return R.layout.activity_news;
        }
    }
}
