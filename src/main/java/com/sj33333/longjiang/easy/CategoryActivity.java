/*
 * Lists the categories of a module under a parent id and drills down on tap. An item whose "child"
 * is "1" opens another CategoryActivity for that cat_id. Any other item opens NewsActivity for
 * that category. Values from the Intent extras replace the defaults before the inherited postData
 * is filled, and setAdapter must run before init.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sj33333.longjiang.easy.adapter.MySimpleAdapter;
import com.sj33333.longjiang.easy.common.Common;

public class CategoryActivity extends MyListActivity {
	/**
	 * Defaults for when the Intent lacks the extra. A nested CategoryActivity receives no
	 * "module", so it falls back to "NewsCat".
	 */
	protected String module="NewsCat";
	protected String parent_id= "0";
	protected String show_mode="0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setHeader(intent.getStringExtra("title"));
		if(intent.getStringExtra("module")!=null){module=intent.getStringExtra("module");}
		if(intent.getStringExtra("parent_id")!=null){parent_id=intent.getStringExtra("parent_id");}
		if(intent.getStringExtra("show_mode")!=null){show_mode=intent.getStringExtra("show_mode");}
		// Request parameters: the module, the parent category and the ukey. show_mode is passed on
		// to child screens but is not sent here.
		postData.add("m", module).add("parent_id", parent_id).add("ukey",Common.getUkey(this));
		
		setAdapter();
		init();
	}
	
	
	public void setAdapter(){
		// Binds each row's cat_name to adapter_text1, reading from the inherited result list.
		mAdapter = new MySimpleAdapter(this, result, R.layout.adapter_news_activity_3,
				new String[] { "cat_name"},
				new int[] { R.id.adapter_text1});
		
	}
	
	@Override
	public int getContentView() {
		return R.layout.activity_news;
	} 
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// "child" is compared as a string, so any value other than "1" counts as a leaf category.
		if(result.get(position).get("child").toString().equals("1")){
			Intent intent=new Intent(this, CategoryActivity.class);
			intent.putExtra("parent_id", result.get(position).get("cat_id").toString());
			intent.putExtra("title", result.get(position).get("cat_name").toString());
			intent.putExtra("show_mode", result.get(position).get("show_mode").toString());
			startActivity(intent);
		}else{
			Intent intent=new Intent(this, NewsActivity.class);
			intent.putExtra("cat_id", result.get(position).get("cat_id").toString());
			intent.putExtra("title", result.get(position).get("cat_name").toString());
			intent.putExtra("show_mode", result.get(position).get("show_mode").toString());
			startActivity(intent);
		}
	}
	
}
