/*
 * List screen that loads rows on a background HandlerThread and shows them in a ListView inside a
 * PullToRefreshView, starting the first load from onCreate. init creates and observes a Model and
 * posts LOAD to a newly started worker. The worker sends LOADING, runs mModel.updateData(postData)
 * and sends LOADED to the main-thread handler. LOADED calls mModel.update(), whose observer
 * callback update() replaces or extends result depending on direction, and then finishes the
 * header or footer refresh. Only the pull listeners set direction, so it stays FOOTER after a
 * footer load until the next header pull.
 */
package com.sj33333.longjiang.easy;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sj33333.longjiang.easy.adapter.MySimpleAdapter;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.longjiang.easy.widget.ProDialog;
import com.sj33333.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MyScrollActivity extends MyActivity implements
        AdapterView.OnItemClickListener, Observer {
    // ListView
    protected ListView listView = null;

    protected int textViewPosition = -1;
    // 第一个可见的item的位置
    protected int firstItem;
    // 最后一个可见的item的位置
    protected int lastItem;
    // Handler
    protected MyHandler myHandler;

    // 数据标记
    protected int mark = 1;
    // ListView适配器
    protected MySimpleAdapter mAdapter;

    // 滚动图的每项的界面
    protected List<View> list;
    /**
     * Rows backing the adapter; a subclass's adapter is built over this same list, so changes here
     * followed by notifyDataSetChanged show on screen.
     */
    protected List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();

    // 加载数据的标志
    protected static final int LOAD = 0x00;
    // 加载完毕的标志
    protected static final int LOADED = 0x01;
    // 加载中的标志
    protected static final int LOADING = 0x02;
    // 出错的标志
    protected static final int ERROR = 0x00;

    /**
     * The main handler treats this as "everything loaded": it hides the footer progress views and
     * toasts the nodata string.
     */
    protected static final int FULL = 0x03;
    // Activity 根布局
    protected FrameLayout frameLayout;
    //没有数据
    protected TextView nodata;
    //加载更多布局
    protected LinearLayout loading_footer;
    protected ProgressBar pbar;
    protected TextView loading;
    /**
     * True makes a load show the blocking progress dialog; pulls set it false for a toast instead,
     * and refreshCompleted restores it.
     */
    protected boolean show_dialog = true;
    protected PullToRefreshView mPullToRefreshView;

    private int HEADER = 0x01;
    private int FOOTER = 0x02;
    /**
     * Starts as HEADER, so the first load from onCreate replaces result; after that only the pull
     * listeners change it.
     */
    private int direction = HEADER;

    protected List<Map<String, Object>> changeListValue(
            List<Map<String, Object>> result) {
        return result;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);

        listView = this.getListView();
        // 下拉刷新
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A pull refresh uses the header spinner instead of the dialog.
                show_dialog = false;
                // Reset here because init does not touch direction; without it a refresh after a
                // footer load would append.
                direction = HEADER;
                init();
            }
        });
        // 加载更多
        mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                Log.d("Common", "count: " + mModel.getCount());
                Log.d("Common", "page: " + mModel.getPage());
                Log.d("Common", "rows: " + mModel.getListRows());
                Log.d("Common", "listSize: " + mModel.getList().size());
                // Example: with getListRows() of 10, a returned list of 10 rows asks for another
                // page, while 6 rows ends the footer refresh and reports that everything is
                // loaded.
                if (mModel.getList().size() >= mModel.getListRows()) {
                    Log.d("nimei", "加载更多");
                    show_dialog = false;
                    direction = FOOTER;
                    loadMore();
                } else {
                    Log.d("nimei", "没有更多");
                    moreCompleted();
                    showToast("已加载全部");
                }
            }
        });


        // Must come before init, which shows this dialog when show_dialog is true.
        progressDialog = ProDialog.setProgressDialog(this);
        // The first load starts here, so it binds mAdapter and sends postData as they stand at
        // this point in onCreate.
        init();

    }

    public void init() {
        createModel();
        if (show_dialog) {
            progressDialog.show();
        }
        // 启动handler线程取数据
        if (myHandler != null) {
            myHandler.getLooper().quit();
        }
        HandlerThread handlerThread = new HandlerThread("getData");
        handlerThread.start();
        myHandler = new MyHandler(handlerThread.getLooper());
        // 加载更多布局
        loading_footer = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.loading_progress_bar, null);
        pbar = (ProgressBar) loading_footer.findViewById(R.id.mProgressBar);
        loading = (TextView) loading_footer.findViewById(R.id.loading);
        // 设置ListView的适配器
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // 加载数据
        myHandler.sendEmptyMessage(LOAD);

    }

    protected void createModel() {
        mModel = new Model(this, this.networkState);
        mModel.addObserver(this);
    }

    protected ListView getListView() {
        return (ListView) findViewById(R.id.mListView);
    }

    /**
     * HEADER clears result before the model's rows are appended; FOOTER only appends. Example: a
     * first load of 10 rows leaves 10, and a footer load of 10 more leaves 20.
     */
    @Override
    public void update(Observable observable, Object data) {
        //下拉刷新数据
        if (direction == HEADER) {
            result.clear();
        }
        result.addAll((mModel.getList()));
        mAdapter.notifyDataSetChanged();
        Log.d("Common", "come to update");
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    public void loadMore() {
        // Callers set direction to FOOTER first, so update appends.
        this.mark = LOADING;
        // 加载数据
        myHandler.sendEmptyMessage(LOAD);
    }

    /**
     * 滚动的监听器
     */
    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // Only a default branch, so every scroll state change redraws the adapter.
            switch (scrollState) {
                default:
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, final int firstItems,
                             final int visibleItems, final int totalItems) {
        }
    };

    /**
     * Runs on the getData worker thread; the blocking fetch between the LOADING and LOADED
     * messages holds only that thread.
     */
    class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            synchronized (this) {
                switch (msg.what) {
                    case LOAD:
                        handler.sendEmptyMessage(LOADING); // 正在加载...
                        mModel.updateData(postData); // 取数据
                        handler.sendEmptyMessage(LOADED); // 加载完成
                        break;
                }
            }
        }
    }

    /**
     * Built during construction on the main thread, so the no-argument Handler uses the main
     * looper and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // ERROR shares the value 0 with LOAD, so an ERROR message also lands here and is
                // only logged.
                case LOAD: // 缺少数据
                    Log.d("Common", "error,missing data");
                    break;
                case LOADED: // 加载结束
                    mark = LOADED;
                    if (show_dialog) {
                        progressDialog.dismiss();
                    } else {
                        showToast("数据刷新成功");
                    }

                    pbar.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                    // Called on the main thread, so an observer callback it makes synchronously,
                    // such as update(), touches the adapter on the UI thread.
                    mModel.update();
                    if (direction == HEADER) {
                        refreshCompleted();
                    } else {
                        moreCompleted();
                    }

                    break;
                case LOADING:
                    if (show_dialog) {
                        progressDialog.show();
                    }

                    pbar.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.VISIBLE);
                    break;
                case FULL: // 所有列表信息加载完成
                    pbar.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                    showToast(getResources().getString(R.string.nodata));
                    break;
                default:
                    break;
            }
            // Every message except LOADING ends with the dialog dismissed.
            if (progressDialog.isShowing() && msg.what != LOADING)
                progressDialog.dismiss();
        }
    };

    /**
     * 下拉完成
     */
    protected void refreshCompleted() {
        // Restores the dialog for the next load that is not started by a pull.
        show_dialog = true;
        mPullToRefreshView.onHeaderRefreshComplete();
    }


    /**
     * 加载完成
     */
    protected void moreCompleted() {
        mPullToRefreshView.onFooterRefreshComplete();
    }

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the current worker thread and discards any queued LOAD.
        if (myHandler != null) {
            myHandler.getLooper().quit();
        }
        super.onDestroy();
    }
}
