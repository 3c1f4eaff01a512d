/*
 * Shows R.layout.activity_about, inflated with the application context, and logs
 * Common.getSystemTime at onCreate, before and after inflation in onCreateView, and at onResume,
 * so the gaps between these lifecycle steps can be read from the log.
 */
package com.sj33333.longjiang.easy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.common.Common;

public class TestFragment extends Fragment{
	@Override
	public void onCreate(Bundle savedInstanceSate) {
		super.onCreate(savedInstanceSate);
		Log.e("madan", "当前时间TestFragment 1："+Common.getSystemTime());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("madan", "当前时间TestFragment 2："+Common.getSystemTime());
		View mView = View.inflate(getActivity().getApplicationContext(), R.layout.activity_about, null);
		Log.e("madan", "当前时间TestFragment 2.5："+Common.getSystemTime());
		return mView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.e("madan", "当前时间TestFragment 3："+ Common.getSystemTime());
	}
	
}
