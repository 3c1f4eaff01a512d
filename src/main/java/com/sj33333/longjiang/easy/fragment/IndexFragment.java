/*
 * Builds a tabbed pager of plate pages from a list fetched from the host. The first onCreateView
 * starts plateThread, which queries the plates on a worker thread and posts the status to
 * plateHandler. On success the handler appends the plates, then builds one page fragment and one
 * title tab per plate. Tabs and pages stay in step both ways: a tab click moves the pager, and a
 * page change records currIndex and recolours the tabs.
 */
package com.sj33333.longjiang.easy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.model.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IndexFragment extends MyFragment{
	private ViewPager viewPager;
	private List<Fragment> tabs;
	private List<TextView> tab_title_text;
	private int currIndex = 0;
	
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		
		// The fetch starts only when isOnCreateView is false, and before the parent inflates the
		// view.
		if(!isOnCreateView){
			Thread t = new Thread(plateThread);
			t.start();
		}
		
		View v=super.onCreateView(inflater, container, savedInstanceState);

		return v;  
	}
	
	private void InitViewPager(){
		viewPager = (ViewPager) mView.findViewById(R.id.viewpager);
		tabs= new ArrayList<Fragment>();
		for(Map<String,Object> map: plateList){
			// The loop only counts plates; the plate map is not passed to the page fragment.
			homePlateFragment frag=new homePlateFragment();
			tabs.add(frag);
		}

		// Uses the child fragment manager because these pages are nested inside this fragment.
		viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager()));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	private void InitTextView(){
		HorizontalScrollView home_plate_wrap = (HorizontalScrollView) getActivity().findViewById(R.id.home_plate_wrap);
		LinearLayout subLayout = new LinearLayout(getActivity());
		subLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		tab_title_text = new ArrayList<TextView>();
		for(int i = 0; i < plateList.size(); i++){
			// One title view is made per plate, in plate order, so tab i matches page i.
			View home_plate_title = this.getLayoutInflater(getArguments()).inflate(R.layout.home_plate_title, null);
			TextView tab_text = (TextView)home_plate_title.findViewById(R.id.home_plate_title_text);

			// Each tab is a quarter of the screen width, e.g. 1080 px gives 270 px, so four tabs
			// fit across and more rely on the horizontal scroll view.
			tab_text.setWidth(widthOfScreen/4);
			tab_text.setText(plateList.get(i).get("name").toString());
			tab_text.setOnClickListener(new MyOnClickListener(i));
			tab_title_text.add(tab_text);
			subLayout.addView(home_plate_title);
			
		}
		home_plate_wrap.addView(subLayout);
		// Highlights the first tab, since currIndex starts at 0.
		setCurrentTab(0);
	}
	
	private Model plateModel;
	private List<Map<String,Object>> plateList = new ArrayList<Map<String,Object>>();

    Runnable plateThread = new Runnable(){
        @Override
		public void run() {
			plateModel = new Model(getActivity(), true);
			plateModel.setAccessURL(getHostName());
			plateModel.select(new PostData().add("m", "Plate").add("a", "index"));
			// The status becomes the message what; only 1 counts as success.
			plateHandler.sendEmptyMessage(plateModel.getStatus());		
		}
    };
	
    private Handler plateHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				plateList.addAll(plateModel.getList());
				// The plates are appended even when the fragment is detached; only the view
				// building is skipped.
				if (getActivity() == null) {
					return;
				}
				InitViewPager();
				InitTextView();
			}
		}
	};
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			currIndex = position;
			setCurrentTab(position);
		}
		
	}
	
	private class MyOnClickListener implements View.OnClickListener{
		private int index = 0;
		public MyOnClickListener(int i) {
			index = i;
		}
		
		@Override
		public void onClick(View v) {
			// When the page changes, onPageSelected then updates currIndex and the tab colours.
			viewPager.setCurrentItem(index);
		}
		
	}
 
	/**
	 * Resets every tab to black, then marks the tab at currIndex red, if there is one.
	 */
	public void setCurrentTab(int index){
		for(TextView t: tab_title_text){
			t.setTextColor(getResources().getColor(R.color.black));
		}
		
		if (currIndex < tab_title_text.size()) {
			tab_title_text.get(currIndex).setTextColor(getResources().getColor(R.color.red));
		}
	}

	@Override
	public int getContentView() {
		return R.layout.activity_index;
	}
	
	public class MyViewPagerAdapter extends FragmentPagerAdapter{//ViewPager的适配器
		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override  
		public Fragment getItem(int position) {  
			return tabs.get(position);
		}
	
		@Override  
		public int getCount() {  
			return tabs.size();  
		}  
		
		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are read from the tab text views, so InitTextView must have run before a
			// title is requested.
			return tab_title_text.get(position).getText();
		}
	}
	
}
