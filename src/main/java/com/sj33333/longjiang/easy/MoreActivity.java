/*
 * List screen that loads app setting entries for the "pid" passed in the intent and shows each
 * entry's image and title. Tapping a row turns that row's fields into a JumpActivity and starts
 * the intent it returns.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sj33333.longjiang.easy.adapter.MySimpleAdapter;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.JumpActivity;
import com.sj33333.longjiang.easy.model.Model;

import java.util.Map;

public class MoreActivity extends MyListActivity{
	
	protected String show_mode;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		
		//获取app的设置项
		postData.add("m", "App_set").add("pid", intent.getStringExtra("pid")).add("ukey", Common.getUkey(this));
		setHeader(intent.getStringExtra("title"));
		// Model, observer and adapter are all set up before init(), which binds mAdapter to the
		// list.
		mModel = new Model(this, networkState);
		mModel.addObserver(this);
		mAdapter = new MySimpleAdapter(this, result,
				R.layout.adapter_news_activity_2, new String[] { "image_def",
						"title" }, new int[] { R.id.adapter_img,
						R.id.adapter_text1 });
		init();
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The click position indexes result directly, so list positions must match result
		// positions.
		Map<String, Object> dataSet=result.get(arg2);
		String jump_type=dataSet.get("jump_type").toString();
		String title=dataSet.get("title").toString();
		//获得模块pid
		String id=dataSet.get("id").toString();
		//获得外链网址
		String url = "";

		// Only "url" is optional. The other keys read here must be present, or toString() throws.
		if (dataSet.get("url")!=null) {
			url=dataSet.get("url").toString();
		}
   
		//获得模块名称
		String module=dataSet.get("module").toString();
		//获得操作名称
		String action=dataSet.get("action").toString();
		//获得操作参数
		String value = "0";

		// An empty "value" is sent on as "0".
		if (!dataSet.get("value").toString().equals("")) {
			value=dataSet.get("value").toString();
		}
		
		JumpActivity jump=new JumpActivity(jump_type, title, action, module, value, id, url, getActivity(), getNetworkType());
		
		Intent intent=jump.jump();
		// When jump() returns null for a row, the tap does nothing.
		if (intent!=null) {
			startActivity(intent);
		}
		
		
		

	}

	@Override
	public int getContentView() {
		return R.layout.activity_news;
	}
}
