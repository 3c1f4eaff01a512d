/*
 * Shows the first-run registration guide: one button opens fast login and closes the guide, and
 * the other uses the listener that the inherited back() returns.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 首次使用的注册引导：从未登录过时由主界面打开，可去快捷登录（即注册）或先跳过
 */
public class RegGuideActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.btnRegGuideLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FastLoginActivity.class));
				// Finishing here keeps the guide off the back stack once the user has moved on to
				// log in.
				finish();
			}
		});
		findViewById(R.id.btnRegGuideSkip).setOnClickListener(back());
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_reg_guide;
	}
}
