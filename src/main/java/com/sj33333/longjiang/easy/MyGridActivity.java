/*
 * Paged grid screen built on MyActivity. init() creates the Model, a background HandlerThread with
 * MyHandler, the footer views and the grid, then queues the first LOAD; mAdapter must be set and
 * the layout inflated before that. MyHandler runs mModel.updateData(postData) off the main thread
 * and brackets it with LOADING and LOADED messages to the main-thread handler. That handler shows
 * or hides the progress UI and calls mModel.update(). As an Observer of the model, update()
 * appends mModel.getList() to result and refreshes mAdapter. onScroll asks for the next page when
 * the current page's last row becomes visible and more rows exist.
 */
package com.sj33333.longjiang.easy;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.longjiang.easy.widget.ProDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MyGridActivity extends MyActivity implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener, Observer {
	protected BaseAdapter mAdapter;
	protected List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
	protected GridView mListView;
	protected ProgressBar pbar;
	protected TextView loading,nodata;
	protected LinearLayout loading_footer;
	/**
	 * Positions written by onScroll; lastItem is the index of the last visible item.
	 */
	protected int firstItem,lastItem;
	protected MyHandler myHandler;
	/**
	 * LOAD is sent only to myHandler and ERROR only to handler, so their shared value 0 never
	 * meets in one switch.
	 */
	protected static final int LOAD = 0;
	protected static final int LOADED = 1;
	protected static final int LOADING = 2;
	protected static final int FULL = 3;
	protected static final int ERROR = 0;
	/**
	 * 1 means a page may be requested. onScroll sets 2 when it queues LOAD and LOADED sets it back
	 * to 1, so only one page loads at a time.
	 */
	protected int mark=1;
	/**
	 * Separate from the inherited field of the same name. init() assigns this one and the handler
	 * below uses it, while the parent's show and hide helpers act on their own field.
	 */
	protected ProgressDialog progressDialog;
	/**
	 * Created with the activity, so it runs on the main thread; MyHandler posts the UI states
	 * here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ERROR:
				Log.d("Common", "error,missing data");
				break;

			case LOADED:
				mark=1;
				progressDialog.dismiss();
				pbar.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
				// The model is updated after the load; update() below, the Observer callback,
				// appends the new rows.
				mModel.update();										
				break;
			case LOADING:
				progressDialog.show();
				pbar.setVisibility(View.VISIBLE);
				loading.setVisibility(View.VISIBLE);
				break;
			case FULL:
				pbar.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
				showToast(getResources().getString(R.string.nodata));
				break;
			default:
				break;
			}
			// Every message except LOADING closes the dialog, including ERROR and FULL.
			if(progressDialog.isShowing() && msg.what!=LOADING)
				progressDialog.dismiss();
		}
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.d("Common", "firstVisibleItem:" + firstVisibleItem);
		Log.d("Common", "visibleItemCount:" + visibleItemCount);
		Log.d("Common", "totalItemCount:" + totalItemCount);
		lastItem = firstVisibleItem + visibleItemCount-1;
		firstItem = firstVisibleItem;
		// Example: page 1, 10 rows per page and count 25. With items 4 to 9 visible, lastItem is
		// 9, which equals 1*10-1, and 25 > 10, so with mark 1 the next page is queued. With count
		// 10 nothing loads.
		if(lastItem == mModel.getPage()*mModel.getListRows()-1 && mModel.getCount()>mModel.getPage()*mModel.getListRows() && mark==1)
		{
			mark=2;
			myHandler.sendEmptyMessage(LOAD);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		Log.d("Common", "onScrollStateChanged");
		Log.d("Common", "scrollState:" + scrollState );
		Log.d("Common", "lastItem:" + lastItem +",firstItem:" + firstItem);
	}
	protected List<Map<String, Object>> changeListValue(List<Map<String, Object>> list){
		return list;
	}
	

	
	public void init() {
		// Clears earlier rows so a repeated init starts over; mAdapter must already be set by the
		// subclass because it is attached to the grid below.
		result.clear();
		createModel();
		progressDialog = ProDialog.setProgressDialog(this);
		progressDialog.show();
		// Each init starts a new thread; onDestroy quits the looper of the most recent one.
		HandlerThread handlerThread= new HandlerThread("getData");
        handlerThread.start();// 创建一个HandlerThread并启动它
        myHandler = new MyHandler(handlerThread.getLooper());
        loading_footer = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.loading_progress_bar, null); 
        pbar=(ProgressBar)loading_footer.findViewById(R.id.mProgressBar);
        loading=(TextView)loading_footer.findViewById(R.id.loading);
        mListView = getListView();

		
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		// Queues the first page; the progress dialog shown above is closed when LOADED arrives.
		myHandler.sendEmptyMessage(LOAD);

	}
	
	protected void createModel(){
		// networkState comes from the check made in MyActivity.onCreate.
		mModel = new Model(this, networkState);
		mModel.addObserver(this);
	}
	
	protected GridView getListView(){
		return (GridView) findViewById(R.id.mGridView);
	}

	@Override
	protected void onDestroy() {
		if (myHandler != null) {
			myHandler.getLooper().quit();
		}
		super.onDestroy();
	}

	
	//Model 数据更新后会执行此方法
	@Override
   public void update(Observable observable, Object data) {
		// Appends rather than replaces, so the rows of each page build up in result.
		result.addAll(mModel.getList());
		mAdapter.notifyDataSetChanged();
		Log.d("Common", "come to update");
	}
	protected class MyHandler extends Handler {	
        public MyHandler(Looper looper) {
                super(looper);
        }
        //子线程用来处理Handler消息
        @Override
        public void handleMessage(Message msg) {
        	// Runs on the getData thread. LOADING is posted before the blocking
        	// mModel.updateData(postData) and LOADED after it returns, so the main thread applies
        	// them in that order.
        	synchronized(this){
                switch (msg.what) { 
                case LOAD:
                		handler.sendEmptyMessage(LOADING);
                		mModel.updateData(postData);
                        handler.sendEmptyMessage(LOADED);
                        
                        break;
                default:
                        break;
                }
            }
        }
	}
	
	
}
