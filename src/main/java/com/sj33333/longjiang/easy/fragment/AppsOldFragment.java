/*
 * Shows a grid of subscribed apps for this device. onCreate binds an empty list to the grid and at
 * once starts a worker thread that queries the host for this device's subscriptions. The thread
 * posts its status to mySubscribeHandler, which on status 1 appends the result and refreshes the
 * grid. Item taps are received but do nothing.
 */
package com.sj33333.longjiang.easy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.adapter.MySubscribeGridViewAdapter;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.model.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsOldFragment extends MyFragment {
	
	private GridView mySubscribeGrid;
	private MySubscribeGridViewAdapter gridAdapter;
	private List<Map<String,Object>> mySubscribeData = new ArrayList<Map<String,Object>>();
	private Model mySubscribeModel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The grid is looked up through mView, so mView must be non-null when onCreate runs.
		mySubscribeGrid = (GridView) mView.findViewById(R.id.mySubscribeGrid);
		gridAdapter = new MySubscribeGridViewAdapter(getActivity(), mySubscribeData, R.layout.adapter_home_icon_grid,
				new String[]{"icon","appname"}, new int[]{R.id.adapter_img,R.id.adapter_text1});
		mySubscribeGrid.setAdapter(gridAdapter);		
		mySubscribeGrid.setOnItemClickListener(new GridViewOnItemClickListener());
		
		Thread t = new Thread(mySubscribeThread);
		t.start();
	}

	Runnable mySubscribeThread = new Runnable(){
		@Override
		public void run() {
			mySubscribeModel = new Model(getActivity(), true);
			// The query goes to getHostName() and carries this device's id from
			// DeviceManager.getOpenUDID.
			mySubscribeModel.setAccessURL(getHostName());
			mySubscribeModel.select(new PostData().add("m", "Apps").add("a", "mySubscribe").
					add("device_id", DeviceManager.getOpenUDID(getActivity())));
			// The status becomes the message what; only 1 is treated as success.
			mySubscribeHandler.sendEmptyMessage(mySubscribeModel.getStatus());
		}
	};
	
	private Handler mySubscribeHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Appends to whatever the list already holds; nothing clears it first.
				mySubscribeData.addAll(mySubscribeModel.getList());
				gridAdapter.notifyDataSetChanged();
			}
		}
	};
	
	class GridViewOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
		}
		
	}

	@Override
	public int getContentView() {
		return R.layout.activity_apps;
	}

}
