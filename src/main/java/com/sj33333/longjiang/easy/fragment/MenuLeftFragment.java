/*
 * A left menu of seven fixed entries, each of which switches the main content to a fragment.
 * Fragments are created lazily into fragmentList, with one slot per title, and are reused on later
 * taps. The host activity must be MainActivity, whose switchContent does the swap.
 */
package com.sj33333.longjiang.easy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sj33333.longjiang.easy.MainActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.adapter.MenuAdapter;
import com.sj33333.longjiang.easy.beans.SampleItem;

public class MenuLeftFragment extends MyFragment {
	ListView mListView;
	MenuAdapter mAdapter;
	Fragment fmSetting;
	Fragment[] fragmentList = null;
	/**
	 * titles and icons are matched by index and need the same length, because the menu loop reads
	 * icons[i] for each title.
	 */
	String[] titles = {"本地行情","政务行情","军事行情","企业行情",
			"网络行情","图片行情","学习进行时"};
    int[] icons = {R.drawable.menu_left_icon_1,R.drawable.menu_left_icon_2,R.drawable.menu_left_icon_3,R.drawable.menu_left_icon_4,
			R.drawable.menu_left_icon_5,R.drawable.menu_left_icon_6,R.drawable.menu_left_icon_7};

	public HomeFragment homeFragment;
	public MenuLeftFragment(){ 
		// homeFragment is always null when the constructor runs, so each instance creates its
		// HomeFragment and a seven-slot array with slot 0 already filled.
		if (homeFragment == null) {

            homeFragment = new HomeFragment();
            fragmentList = new Fragment[titles.length];
            fragmentList[0] = homeFragment;
        }
	}      
 
	public HomeFragment getFirstFragment() {
		return homeFragment;   
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mListView = (ListView) findViewById(R.id.mMenuListView1);
		mAdapter = new MenuAdapter(getActivity());

		for(int i = 0; i < titles.length; i++){
			// The same icon is passed for both icon arguments.
			mAdapter.add(new SampleItem(titles[i], icons[i],icons[i]));
		}
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,	long id) {
                showFragment(position);
                mAdapter.notifyDataSetChanged();
			}
		});
	}

	private void showFragment(int position) {
		// Only empty slots are created, so a later tap on the same entry reuses the existing
		// fragment.
		if (fragmentList[position] == null) {
			Log.e("nimei","创建" + position);
			createFragment(position);
		}
		
		// Positions 4 to 6 have no case in createFragment, so their slots stay null and a tap on
		// them switches nothing.
		if (fragmentList[position] != null && getActivity() != null)
			showFragment(fragmentList[position]);
	}
	
	private void showFragment(Fragment fragment) {
		// The cast fails if the host activity is not a MainActivity.
		MainActivity fca = (MainActivity) getActivity();
		fca.switchContent(fragment);
	}
	
	private void createFragment(int position) {
		switch (position) {
		case 0:
			// Slot 0 is filled by the constructor, so this case runs only if that slot is empty.
			fragmentList[position] = new HomeFragment();
			break;
		case 1:
			fragmentList[position] = new AppsConvenientFragment();
			break;
		case 2:
			fragmentList[position] = new WifiFragment();
			break;
		case 3:
			fragmentList[position] = new AppsFragment();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected int getContentView() {
		return R.layout.fragment_menu_left;
	}
	
}
