/*
 * Base screen that shows one result list twice, in a ListView and a GridView, each inside its own
 * pull-to-refresh view. init() builds a fresh Model, starts a new "getData" worker thread and
 * posts LOAD to it. The worker tells the main-thread handler LOADING, runs
 * mModel.updateData(postData), then sends LOADED. On LOADED the main handler hides the progress UI
 * and calls mModel.update(); update(), which runs when the model notifies its observers, rebuilds
 * or extends result. The direction field records whether a header pull or a footer pull started
 * the load, and show_dialog chooses between a progress dialog and a toast.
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
import android.widget.GridView;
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

public class GridListActivity extends MyActivity implements
		AdapterView.OnItemClickListener, Observer {

	protected ListView listView = null;
	protected GridView gridView = null;
	protected int firstItem;
	protected int lastItem;

	protected MyHandler myHandler;

	protected FrameLayout frameLayout;
	protected int textViewPosition = -1;
	protected List<View> list;

	/**
	 * Set to LOADING by loadMore() and to LOADED when the main handler receives LOADED.
	 */
	protected int mark = 1;

	protected static final int LOAD = 0;
	protected static final int LOADED = 1;
	protected static final int LOADING = 2;
	protected static final int FULL = 3;
	/**
	 * ERROR has the same value as LOAD; only the main-thread handler reads it, and LOAD is only
	 * sent to the worker handler.
	 */
	protected static final int ERROR = 0;

	protected TextView loading, nodata;

	protected LinearLayout loading_footer;
	protected ProgressBar pbar;
	protected List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();

	protected MySimpleAdapter mAdapter;
    protected MySimpleAdapter gridAdapter;

	protected boolean show_dialog = true;

	private int HEADER = 1, FOOTER = 2;
	/**
	 * Starts as HEADER, so the first load replaces the contents of result instead of appending to
	 * them.
	 */
	private int direction = HEADER;

	protected PullToRefreshView mPullToRefreshView;
	protected PullToRefreshView mPullToRefreshViewGrid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshViewGrid = (PullToRefreshView) findViewById(R.id.pull_refresh_view_grid);
		listView = getListView();
		gridView = getGridView();
		mPullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// A pull-triggered reload shows a toast instead of the dialog;
						// refreshCompleted() sets show_dialog back to true.
						show_dialog = false;
						direction = HEADER;
						init();
					}
				});
		mPullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					public void onFooterRefresh(PullToRefreshView view) {
						Log.d("Common", "count: " + mModel.getCount());
						Log.d("Common", "page: " + mModel.getPage());
						Log.d("Common", "rows: " + mModel.getListRows());
						Log.d("Common", "listSize: " + mModel.getList().size());
						// Another page is requested only when the current page came back full. For
						// example, with 10 rows per page, a list of 10 loads more, while a list of
						// 7 closes the footer and reports that everything is loaded.
						if (mModel.getList().size()>=mModel.getListRows()) {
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
		mPullToRefreshViewGrid
		.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				show_dialog = false;
				direction = HEADER;
				init();
			}
		});
		mPullToRefreshViewGrid
		.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			public void onFooterRefresh(PullToRefreshView view) {
				Log.d("Common", "count: " + mModel.getCount());
				Log.d("Common", "page: " + mModel.getPage());
				Log.d("Common", "rows: " + mModel.getListRows());
				Log.d("Common", "listSize: " + mModel.getList().size());
				if (mModel.getList().size()>=mModel.getListRows()) {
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
		// Must run before init(), because init() and the main handler call show() and dismiss() on
		// this dialog.
		progressDialog=ProDialog.setProgressDialog(this);
	}

	protected List<Map<String, Object>> changeListValue(
			List<Map<String, Object>> list) {

		// Returns the given list unchanged.
		return list;
	}

	@Override
	public int getContentView() {
		return 0;
	}

	/**
	 * Each call quits the previous "getData" HandlerThread, starts a new one and replaces
	 * myHandler. It also replaces the model and observer through
	 * createModel().
	 */
	public void init() {
		createModel();
		if (show_dialog) {
			progressDialog.show();
		}
		// Quitting the previous looper ends the old worker thread, so repeated refreshes leave
		// only one thread running; any LOAD still queued there is dropped.
		if (myHandler != null) {
			myHandler.getLooper().quit();
		}
		HandlerThread handlerThread = new HandlerThread("getData");
		handlerThread.start();
		myHandler = new MyHandler(handlerThread.getLooper());
		loading_footer = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.loading_progress_bar, null);
		// pbar and loading belong to this freshly inflated footer, and the main handler switches
		// their visibility.
		pbar = (ProgressBar) loading_footer.findViewById(R.id.mProgressBar);
		loading = (TextView) loading_footer.findViewById(R.id.loading);
		// mAdapter and gridAdapter must be created by the subclass before init() is called.
		listView.setAdapter(mAdapter);
 
		listView.setOnItemClickListener(this);
         
		 
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		
		myHandler.sendEmptyMessage(LOAD);
	}

	AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

		public void onScrollStateChanged(AbsListView arg0, int arg1) {
			// Every scroll state falls through to default, so each state change refreshes both
			// adapters.
			switch (arg1) {
			default:
				mAdapter.notifyDataSetChanged();
				gridAdapter.notifyDataSetChanged();
				break;
			}

		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
	
	protected void createModel() {
		// Each call replaces the model, so data held by the previous model is no longer read, and
		// this activity registers as an observer of the new model.
		mModel = new Model(this, networkState);
		mModel.addObserver(this);
	}

	public void loadMore() {
		mark = LOADING;
		// Reuses the current worker thread and model; unlike init(), it builds no new model and no
		// new thread.
		myHandler.sendEmptyMessage(LOAD);
	}

	protected ListView getListView() {
		return (ListView) findViewById(R.id.mListView);
	}
	
	protected GridView getGridView() {
		return (GridView) findViewById(R.id.mGridView);
	}

	@Override
	public void update(Observable arg0, Object arg1) {
		// A header refresh discards the old rows, while a footer load appends to them. For
		// example, 10 rows shown plus a footer page of 10 gives 20 rows in result.
		if (direction == HEADER) { 
			result.clear();
			mAdapter.clearView();
			gridAdapter.clearView();
		}
		result.addAll(mModel.getList());
		mAdapter.notifyDataSetChanged();
		gridAdapter.notifyDataSetChanged();
		Log.d("Common","come to update");
	}

	class MyHandler extends Handler {

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			
			// The lock is this handler, and the handler runs on a single worker thread.
			synchronized (this) {
				switch (msg.what) {
				case LOAD:
					// handler was created on the main thread, so LOADING and LOADED touch the
					// views there while updateData runs on the worker.
					handler.sendEmptyMessage(LOADING);
					mModel.updateData(postData);
					handler.sendEmptyMessage(LOADED);
					break; 
				}
			}

		}

	}

	protected void refreshCompleted() {
		// Resets the flag set by a header pull, so the next non-pull load shows the dialog again.
		show_dialog = true;
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshViewGrid.onHeaderRefreshComplete();
	}

	protected void moreCompleted() {
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshViewGrid.onFooterRefreshComplete();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOADED:
				mark = LOADED;
				if (show_dialog) {
					progressDialog.dismiss();
				} else {
					showToast("数据刷新成功");
				}
				pbar.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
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

			case FULL:
				pbar.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
				showToast(getResources().getString(R.string.nodata));
				break;
			case ERROR:
				Log.d("Common", "error,missing data");
			}
			// Any message except LOADING closes a dialog that is still showing, so LOADED, FULL
			// and ERROR all end it.
			if (progressDialog.isShowing() && !(msg.what == LOADING)) {
				progressDialog.dismiss();
			}
		}
	};

	@Override
	public void onDestroy() {
		// Stops the worker thread so its looper does not outlive the activity.
		if (myHandler != null) {
			myHandler.getLooper().quit();
		}
		super.onDestroy();
	}

}
