/*
 * Paged list of the user's saved articles, with pull to refresh and load more. page and list are
 * shared state: refresh sets page to 1, load more increments it, and getData's callbacks then
 * replace the list, append to it or move page back. A tap remembers the row in openPos and opens
 * the article for a result; onActivityResult removes that row when the article reports it is no
 * longer saved.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.adapter.MyNewsRyAdapter;
import com.sj33333.longjiang.easy.bean.MyNewsBean;
import com.sj33333.longjiang.easy.network.NetWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：分页列出收藏的资讯（api/NewsCollect），点击打开 WebActivityShow0（带 "mynew"），
 * 在详情里取消收藏后返回（结果码 10，isCollect=false）时从列表去掉这一条
 */
public class MyNewsActivity extends BaseActivity {
    private LinearLayout ll_titleLayout;
    private TextView mTitle;
    private ImageView ivBack;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRy;

    private List<MyNewsBean> list = new ArrayList<>();
    private MyNewsRyAdapter adapter;
    private int page = 1;
    /**
     * 打开详情的那一行，详情返回时据此去掉取消收藏的资讯
     */
    private int openPos = -1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mynews;
    }

    @Override
    protected void intiView() {
        ll_titleLayout = findViewById(R.id.header_title);
        mTitle = findViewById(R.id.top_menu_title);
        ivBack = findViewById(R.id.top_menu_left);
        refreshLayout = findViewById(R.id.refreshLayout);
        mRy = findViewById(R.id.mynews_ry);

        setTranslucentStatus(R.color.header_color, false);
        setTitleSkimColor(ll_titleLayout, mTitle, ivBack);
        mTitle.setText(getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title") : "我的收藏");
        ivBack.setOnClickListener(v -> finish());

        mRy.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyNewsRyAdapter(list, context);
        adapter.setOnItemClickListener(pos -> {
            openPos = pos;
            Intent intent = new Intent(context, WebActivityShow0.class);
            intent.putExtra("id", list.get(pos).getId());
            intent.putExtra("foreign_id", list.get(pos).getForeign_id());
            intent.putExtra("title", "资讯详情");
            intent.putExtra("mynew", "1");
            // 10 is the request code, but onActivityResult checks for result code 10, which is
            // what the detail screen answers with.
            startActivityForResult(intent, 10);
        });
        mRy.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(layout -> {
            // page is reset before the request, so the callback knows to clear the list instead of
            // appending.
            page = 1;
            getData();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            getData();
        });
        getData();
    }

    /**
     * 取第 page 页；第一页替换列表，其余追加。失败时页码退回，下次加载同一页
     */
    private void getData() {
        compositeDisposable.add(netWork.connect(App.apiService.getNewsCollect(AppUtil.getHeaderMap(context), page), new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                List<MyNewsBean> data = new Gson().fromJson(result, new TypeToken<List<MyNewsBean>>() {
                }.getType());
                // Page 1 always clears the list, even when the reply is empty, so a refresh with
                // no saved articles shows an empty list. For example, a load of page 3 that
                // returns nothing sets page back to 2, and the footer reports no more data.
                if (page == 1) {
                    list.clear();
                    refreshLayout.finishRefresh(true);
                } else if (data.isEmpty()) {
                    // 空页即到底，页码退回
                    page--;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                list.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.i("MyNewsActivity", "throwable:" + throwable.getMessage());
                AppUtil.toast("获取收藏失败", context);
                // Example: a failed load of page 2 sets page back to 1, so the next load more asks
                // for page 2 again. A failed refresh has nothing to roll back.
                if (page > 1) {
                    page--;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WebActivityShow0 opened with "mynew" answers 10 with the article's collect state
        if (resultCode == 10 && data != null && !data.getBooleanExtra("isCollect", true)
                && openPos >= 0 && openPos < list.size()) {
            list.remove(openPos);
            adapter.notifyDataSetChanged();
        }
        // This runs for every result, including a cancelled one, so a stale position is never used
        // for a later return.
        openPos = -1;
    }
}
