/*
 * List screen base built on a pull-to-refresh ListView and a worker thread. init builds a fresh
 * model, may show the progress dialog, replaces the worker HandlerThread and sends it LOAD. The
 * worker posts LOADING, calls mModel.updateData with postData, then posts LOADED, on which the
 * main handler clears mark, hides the dialog or confirms a refresh, calls mModel.update and ends
 * the header or footer animation. As the model's observer, update copies its list into result and
 * refreshes the adapter.
 */
package com.sj33333.longjiang.easy.fragment;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.adapter.NewsFragmentAdapter;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MyListFragment extends MyFragment implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener,Observer{
	protected MyHandler myHandler;

	protected PullToRefreshView mPullToRefreshView;// 下拉刷新控件
	protected ListView listView = null;
	protected int LOAD_STATE = 0;
	protected final int LOAD = 0;// 加载
	protected final int ERROR = 0;// 跳错
	protected final int LOADED = 1;// 结束
	protected final int LOADING = 2;// 开始
	protected final int FULL = 3;// 无数据

	/**
	 * mark stays LOADING from init or loadMore until the main handler gets LOADED; init does
	 * nothing meanwhile, so overlapping pulls start no second load.
	 */
	protected int mark = LOADED;// 完成比较
	protected List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();// 返回数据
	protected NewsFragmentAdapter mAdapter;// 展示数据适配器
	protected boolean show_dialog = true;// 是否显示进度条
	protected int HEADER = 1;// 下拉刷新
	private int FOOTER = 2;// 加载更多
	/**
	 * direction picks which refresh animation ends and whether update replaces result (HEADER) or
	 * appends to it (FOOTER).
	 */
	protected int direction = HEADER;
	protected List<View> list;
	// 是否已完成过一次数据加载
	private boolean handle_refresh = false;

	/**
	 * 第一次成功初始化
	 */
	protected void initView() {

		listView = getListView();
		listView.setOnScrollListener(this);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {

				// With no network the pull only ends its animation; otherwise the reload runs
				// without the progress dialog.
				if (!checkNetworkState()) {

					refreshCompleted();
				}
				else {
					show_dialog = false;
					direction = HEADER;
					init(); // 重新加载数据
				}
			}
		});

		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {

				// An empty first page is reloaded from scratch; otherwise more is requested only
				// when the list holds at least getListRows items, e.g. 10 items with 10 rows loads
				// more, while 7 means all are loaded.
				if (!checkNetworkState()) {

					moreCompleted();
				} else if (mModel.getPage() == 1
						&& mModel.getList().size() == 0) {
					moreCompleted();
					init();
				} else {
					Log.d("Common", "count: "+mModel.getCount());
					Log.d("Common", "page: "+mModel.getPage());
					Log.d("Common", "rows: "+mModel.getListRows());
					Log.d("Common", "listSize: "+mModel.getList().size());
					if (mModel.getList().size() >= mModel.getListRows()) { // 如果数据未全部加载完成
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
			}

		});
		mPullToRefreshView.setOnPullUpStateListener(new PullToRefreshView.OnPullDownStateListener() {

			@Override
			public void onPullDownState(PullToRefreshView view,
					int direction) {
				mAdapter.setScrollState(direction);
			}

		});
		createProgressDialog();
	}
	
	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			default:
				mAdapter.setScrollState(scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
		
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		default:
			break;
		}
	}

	/**
	 * 进行最后的数据处理
	 * 
	 * @param list
	 * @return
	 */
	protected List<Map<String, Object>> changeListValue(
			List<Map<String, Object>> list) {
		return list;
	}

	/**
	 * 设置子线程和主线程
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD:
				Log.d("Common", "error,missing data");
				break;

			case FULL:
				showToast("" + getResources().getString(R.string.nodata));
				break;

			case LOADED:
				mark = LOADED;
				// The first completed load never shows the success toast; later loads without the
				// dialog, such as pull-to-refresh, do.
				if (show_dialog) { // 如果上次请求预显示进度条则隐藏
					hideProgressDialog();
				} else if (handle_refresh) { // 如果不是第一次进行数据更新,
					// 那么这次则需要提示刷新数据成功
					showToast("数据刷新成功");
				}
				handle_refresh = true;
				mModel.update();
				if (direction == HEADER) {
					refreshCompleted();
				} else {
					moreCompleted();
				}
				break;
			}
			// Every message except LOADING hides the dialog, so after LOADED it is hidden a second
			// time, which the isShowing guard turns into a no-op.
			if (msg.what != LOADING) {
				hideProgressDialog();
			}
		}
	};

	class MyHandler extends Handler {

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// The worker sends LOADING, runs the blocking updateData and sends LOADED in order, so
			// the main handler sees them in that order for each load.
			synchronized (this) {
				switch (msg.what) {
				case LOAD:
					handler.sendEmptyMessage(LOADING);
					mModel.updateData(postData);
					handler.sendEmptyMessage(LOADED);
					break;
				}
			}
		}

	}

	public synchronized void init() {
		if (mark != LOADING) {
			mark = LOADING;
			createModel();
			if (show_dialog&&networkState) {// 如果是刷新获取更多,不弹窗
				showProgressDialog();
			}
			// The previous worker's looper is quit so only the newest thread takes new LOAD
			// messages.
			if (myHandler != null) {
				myHandler.getLooper().quit();
			}
			// 开启一个子线程
			HandlerThread handlerThread = new HandlerThread("getData");
			handlerThread.start();
			// 通过looper对象创建一个子线程的handler对象
			myHandler = new MyHandler(handlerThread.getLooper());
			// mAdapter and listView must be set before init, by the subclass and initView.
			mAdapter.setListView(listView);
			listView.setAdapter(mAdapter);
			listView.setOnItemClickListener(this);
			myHandler.sendEmptyMessage(LOAD);
		}
	}

	/**
	 * 创建model类型
	 */
	protected void createModel() {
		// Each init registers a new Model with this fragment as observer, so state from the
		// previous model is not reused.
		mModel = new Model(getActivity(), true);
		mModel.addObserver(this);
	}

	/**
	 * 获取ListView的Id, 传入listview类型的控件id
	 */
	protected ListView getListView() {
		return (ListView) findViewById(R.id.mListView);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * 加载更多数据
	 */
	public void loadMore() {
		// Unlike init there is no LOADING guard and no new model; it reuses the current worker, so
		// init must have run first.
		mark = LOADING;
		myHandler.sendEmptyMessage(LOAD);
	}

	protected void refreshCompleted() {
		// Restores the dialog for the next plain init after a pull-to-refresh turned it off.
		show_dialog = true;
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	protected void moreCompleted() {
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	protected int getContentView() {
		return 0;
	}
	
	@Override
	public void update(Observable observable, Object data) {
		if(direction == HEADER){
			// Header loads replace the shown rows; footer loads append the model's list to them.
			result.clear();
		}
		result.addAll(mModel.getList());
		mAdapter.notifyDataSetChanged();
		Log.d("Common", "come to update");
	}
	protected void updateAdapter() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		// Stops the worker thread's looper so it does not outlive the fragment.
		if (myHandler != null) {
			myHandler.getLooper().quit();
		}
		super.onDestroy();
	}
}
