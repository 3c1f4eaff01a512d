/*
 * Home screen that fetches the list of plates on a background thread and builds one pager page and
 * one title tab for each plate. onResume() starts the fetch only when the network check passes,
 * plateList is still empty and no fetch is in progress. plateThread runs the Model select and
 * posts the model status to plateHandler on the main thread. A status of 1 builds the pager and
 * then the tabs. The page listener and setCurrentTab() share currIndex, and tapping a tab moves
 * the pager, which in turn updates the highlight.
 */
package com.sj33333.longjiang.easy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.fragment.MyFragmentActivity;
import com.sj33333.longjiang.easy.fragment.homePlateFragment;
import com.sj33333.longjiang.easy.model.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IndexActivity extends MyFragmentActivity {

	private int currIndex = 0;
	private List<Fragment> tabs;
	private ViewPager viewPager;
	private List<TextView> tab_title_text;

	private List<Map<String, Object>> plateList = new ArrayList<Map<String, Object>>();
	private Model plateModel;
	/**
	 * It starts equal to LOADED (0), so the first onResume() is allowed to fetch.
	 */
	private int loadPlateListFLAG = 0; // 是否执行过了数据加载？
	private int LOADING = 1; // 正在执行数据加载
	private int LOADED = 0; // 已经执行完成数据加载

	Runnable plateThread = new Runnable() {

		@Override
		public void run() {
			plateModel = new Model(getActivity(), true);
			plateModel.setAccessURL(Common.getHostName(IndexActivity.this));
			plateModel.select(new PostData().add("m", "Plate").add("a", "index"));
			// The model status becomes the message code; plateHandler treats 1 as success.
			plateHandler.sendEmptyMessage(plateModel.getStatus());
		}
	};

	/**
	 * 处理数据返回加载事件
	 */
	private Handler plateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The flag is reset whatever the status. After a failure plateList stays empty, so the
			// next onResume() fetches again.
			loadPlateListFLAG = LOADED;
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (msg.what == 1) {
				plateList.addAll(plateModel.getList());
				InitViewPager();
				InitTextView();
				hideProgressDialog();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// 分类信息读取
		if (checkNetworkState()) {
			if ((plateList == null || plateList.size() == 0) && loadPlateListFLAG == LOADED) {
				// A new dialog is created for each fetch, replacing any earlier one.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("数据加载中..");
				progressDialog.show();
				loadPlateListFLAG = LOADING;
				Thread t = new Thread(plateThread);
				t.start();
			}
		}
	}

	private void InitViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabs = new ArrayList<Fragment>();
		// One fragment is created per plate, in list order, so page i lines up with tab i built in
		// InitTextView().
		for (Map<String, Object> map : plateList) {
			homePlateFragment frag = new homePlateFragment();
			tabs.add(frag);
		}
		viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void InitTextView() {

		HorizontalScrollView home_plate_wrap = (HorizontalScrollView) findViewById(R.id.home_plate_wrap);
		LinearLayout subLayout = new LinearLayout(getActivity());
		subLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		tab_title_text = new ArrayList<TextView>();
		for (int i = 0; i < plateList.size(); i++) {
			View home_plate_title = getLayoutInflater().inflate(R.layout.home_plate_title, null);
			TextView tab_text = (TextView) home_plate_title.findViewById(R.id.home_plate_title_text);
			// Each tab is a quarter of the screen wide, so four tabs fill the width and any more
			// scroll inside the HorizontalScrollView.
			tab_text.setWidth(widthOfScreen / 4);
			// Every plate map must contain a "name" entry; otherwise toString() throws.
			tab_text.setText(plateList.get(i).get("name").toString());
			tab_text.setOnClickListener(new MyOnClickListener(i));
			tab_title_text.add(tab_text);
			subLayout.addView(home_plate_title);
		}
		// A HorizontalScrollView can hold only one child, so the old row of tabs is removed first.
		home_plate_wrap.removeAllViews();
		home_plate_wrap.addView(subLayout);
		setCurrentTab(0);
	}

	/**
	 * 设置当前Tab项
	 * 
	 * @param index
	 */
	public void setCurrentTab(int index) {
		for (TextView t : tab_title_text) {
			t.setTextColor(getResources().getColor(R.color.black));
		}
		// Highlights currIndex, not index; callers must set currIndex first, as onPageSelected
		// does. Highlights nothing if the tab list is empty.
		if (currIndex < tab_title_text.size()) {
			tab_title_text.get(currIndex).setTextColor(getResources().getColor(R.color.red));
		}
	}

	@Override
	public int getContentView() {
		return R.layout.activity_index;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			// Only IndexActivity itself asks before exiting; a subclass simply finishes on Back.
			if (this.getClass().getSimpleName().equals("IndexActivity")) {
				Common.exitDialog(this);
				return true;
			} else {
				finish();
				return false;
			}
		}
		return false;
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {
			// 修改当前页
			currIndex = arg0;
			setCurrentTab(arg0);
		}

	}

	public class MyViewPagerAdapter extends FragmentPagerAdapter {

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return tabs.get(arg0);
		}

		@Override
		public int getCount() {
			return tabs.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Page titles are read from the tab TextViews, so the tabs must be built before the
			// pager asks for a title.
			return tab_title_text.get(position).getText();
		}

	}

	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Moving the pager fires onPageSelected, which sets currIndex and recolours the tabs.
			viewPager.setCurrentItem(index);
		}

	}
}
