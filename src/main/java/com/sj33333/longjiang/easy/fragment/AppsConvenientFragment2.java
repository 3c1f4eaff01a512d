/*
 * Builds a native convenience-services screen from two server lists fetched at the same time.
 * Position 1 fills a ListView and position 2 is laid out as a grid of icon cells. Each GetApps
 * runnable sends its request on its own thread and posts the resulting Model to handler, which
 * runs on the thread that created the fragment; handler is the only code that fills the two lists
 * and their views. Taps on either list go through jump, where JumpActivity decides the target
 * intent.
 */
package com.sj33333.longjiang.easy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.adapter.AppsConvenientGridAdapter;
import com.sj33333.longjiang.easy.adapter.MySimpleAdapter;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.JumpActivity;
import com.sj33333.longjiang.easy.imageload.Options;
import com.sj33333.longjiang.easy.model.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsConvenientFragment2 extends MyFragment{

	MySimpleAdapter listAdapter;
	AppsConvenientGridAdapter gridAdapter;
	List<Map<String,Object>> listData = new ArrayList<Map<String,Object>>();
	List<Map<String,Object>> gridData = new ArrayList<Map<String,Object>>();
	protected DisplayImageOptions options;
	
	/**
	 * mark keeps a second load from starting while one is in progress, and LOADED and LOADING are
	 * the values it takes.
	 */
	int mark = 0, LOADED = 1, LOADING = 2;
	
	LinearLayout mLinearLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader("便民服务");
		topMenu.topMenuLeft.setVisibility(View.INVISIBLE);

		options = Options.getListOptions(R.drawable.adapter_placeholder_120x120);
		listAdapter = new MySimpleAdapter(getActivity(), listData, R.layout.adapter_appconvenient_list_1,
				new String[]{"background", "title", "title"},
				new int[]{R.id.adapter_image, R.id.adapter_text1, R.id.adapter_text2});
		ListView mListView = (ListView) findViewById(R.id.mListView);
		mListView.setAdapter(listAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				jump(listData.get(position));
			}
		});

		mLinearLayout = (LinearLayout) findViewById(R.id.mLinearLayout);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Loading starts only while the list is still empty, so coming back to the fragment after
		// a successful load does not fetch again.
		if( listData.size() == 0 && mark != LOADING )
		{
			if( checkNetworkState() )
			{
				mark = LOADING;
				createProgressDialog();
				showProgressDialog();
				Thread t = new Thread(new GetApps(1));
				t.start();
				Thread t1 = new Thread(new GetApps(2));
				t1.start();
			}
		}
	}

	private Handler handler = new Handler(){
		@Override
		public synchronized void handleMessage(Message msg) {
			// Whichever response arrives first sets mark to LOADED and hides the progress dialog,
			// even if the other request is still running.
			mark = LOADED;
			Model model = (Model) msg.obj;
			if( msg.what == 1 )
			{
				listData.clear();
				listData.addAll(model.getList());
				listAdapter.notifyDataSetChanged();
				Log.e("nimei", "数据1：" + model.getList().size());
			} else {
				gridData.clear();
				gridData.addAll(model.getList());
				setLayout();
				Log.e("nimei", "数据2：" + model.getList().size());
			}
			hideProgressDialog();
		}
	};

	void setLayout()
	{
		ImageLoader mImageLoader = ImageLoader.getInstance();
		int padding = Common.dip2px(getActivity(), 20);
		int margin = Common.dip2px(getActivity(), 6);
		int count = gridData.size();
		int rows = 5;
		// rows is the number of cells per line, and c rounds count up to whole lines. For example,
		// 12 items give (11 / 5) + 1 = 3 lines, with the last line holding 2. 0 items still give
		// one empty line, because -1 / 5 is 0 in Java.
		int c = (count - 1) / rows + 1;
		// Five equal square cells share the screen width minus the padding and four gaps. With a
		// 1080 px width, 60 px padding and an 18 px margin, each cell is (1080 - 60 - 72) / 5 =
		// 189 px.
		int width = (widthOfScreen - padding - margin * (rows - 1)) / rows;
		for( int i = 0; i < c; i ++ )
		{
			LinearLayout layout = new LinearLayout(getActivity());
			LinearLayout.LayoutParams params = (new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT)
			);
			layout.setLayoutParams(params);
			for( int j = 0; j < rows; j ++ )
			{
				final int position = i * rows + j;
				if( position >= count ) break;
				LinearLayout cell = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.adapter_appconvenient_grid_1, null);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
				// Only the fifth cell of a line has no right margin, so gaps fall between cells
				// but not at the end of the line.
				if( (position) % rows != rows - 1 ) layoutParams.rightMargin = margin;
				layoutParams.bottomMargin = margin;
				layoutParams.leftMargin = 0;
				cell.setLayoutParams(layoutParams);
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jump(gridData.get(position));
					}
				});
				mImageLoader.displayImage(gridData.get(position).get("background").toString(), ((ImageView) cell.findViewById(R.id.adapter_image)), options);
				((TextView) cell.findViewById(R.id.adapter_text1)).setText(gridData.get(position).get("title").toString());
				layout.addView(cell);
			}
			mLinearLayout.addView(layout);
		}
	}

	class GetApps implements Runnable
	{
		int position;
		public GetApps(int _position)
		{
			position = _position;

		}

		@Override
		public void run() {
			Model model = new Model(getActivity(), true);
			model.setAccessURL(getHostName());
			// The position goes out as a request parameter and comes back as msg.what, which tells
			// handler which list the response fills.
			model.select((new PostData()).add("m", "AppConvenience").add("a", "index").add("position", position + ""));
			Message msg = new Message();
			msg.what = position;
			msg.obj = model;
			handler.sendMessage(msg);
		}
	}

	private void jump(Map<String, Object> dataSet)
	{
		JumpActivity jump = new JumpActivity(dataSet, getActivity(), getNetworkType());
		// A null intent means the entry has no target, and the tap is ignored.
		Intent intent = jump.jump();
		if( intent != null )
		{
			startActivity(intent);
		}
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_apps_convenient;
	}
}
