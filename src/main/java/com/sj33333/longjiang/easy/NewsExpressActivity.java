/*
 * Feedback list screen built on MyListActivity. onCreate fills postData from the launching Intent,
 * builds the adapter over the shared result list and starts the first load. Results coming back
 * from the login, add and detail screens either reload the list or patch one row in place.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sj33333.longjiang.easy.adapter.NewsExpressAdapter;
import com.sj33333.longjiang.easy.beans.Feedback;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.DeviceManager;

import java.util.Map;

public class NewsExpressActivity extends MyListActivity{

	private String type = "";
	private String cat_id = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		// Used when the Intent carries no title.
		String title = "投诉举报";
		if (intent.getStringExtra("title") != null) {
			title = intent.getStringExtra("title");
		}
		setHeader(title);

		// 初始化请求参数
		postData.add("m", "Newsquickdelivery").add("ukey", Common.getUkey(this)).add("timestamp", "1");

		// 设置请求
		if (intent.getStringExtra("a") != null) {
			// action stays "index" unless the Intent gives one; onActivityResult compares it with
			// get_keep_list.
			this.action = intent.getStringExtra("a");
		}
		postData.add("a", intent.getStringExtra("a"));
		if (intent.getStringExtra("myself") != null) {
			postData.add("myself", intent.getStringExtra("myself"));
		}
		type = intent.getStringExtra("type");
		cat_id = intent.getStringExtra("cat_id");
		postData.add("cat_id", cat_id);
		// A missing type becomes "", so the equals check below cannot throw.
		if (type == null) {
			type = "";
		}
		if (type.equals("myfb")) {
			postData.add("device_id", DeviceManager.getOpenUDID(this));
		}
		// Built before init, which binds mAdapter; the keys map in order to the view ids, and
		// "!160x160" and type are passed through unchanged.
		mAdapter = new NewsExpressAdapter(this, result,
				R.layout.adapter_news_express_list, new String[] { "head_portrait",
				"nickname", "content", "create_time","images"},
				new int[] { R.id.adapter_avatar, R.id.adapter_nickname,
						R.id.adapter_content, R.id.adapter_time ,R.id.adapter_photos}, "!160x160", type);
		
		init();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Stays -1 when no data comes back, which rules out the single-row branch below.
		int p = -1;
		if (data != null) {
			p = data.getIntExtra("position", -1);
		}
		// resultCode 10086 from any request reloads the list and then opens the add form; request
		// 2 with result 100 only reloads.
		if (resultCode == 10086) {
			init();
			addFeedback();
		} else if (requestCode == 2 && resultCode == 100) {
			init();
		} else if (requestCode == 1 && resultCode == 1 && p > -1) {
			Feedback feedback = (Feedback)data.getSerializableExtra("feedback");
			Map<String, Object> feedback_map = Common.BeanToMap(feedback);
			// On the keep list a returned row with is_keep "0" is removed; otherwise row p is
			// replaced by the map of the returned Feedback. Example: p 3 on get_keep_list with
			// is_keep "0" removes the fourth row.
			if (action.equals("get_keep_list") && feedback_map.get("is_keep")!= null && feedback_map.get("is_keep").equals("0")) {
				result.remove(p);
			} else {
				result.set(p, feedback_map);
			}
			
			mAdapter.notifyDataSetChanged();
		}
	}
	// 添加投诉
	void addFeedback() {
		Intent intent = new Intent(getActivity(),
				ComplaintAddActivity.class);
		startActivityForResult(intent, 2);
	}

	@Override
	public int getContentView() {
		return R.layout.activity_complaint;
	}

	// 右按钮点击事件
	@Override
	protected View.OnClickListener rightButtonOnClick() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Logged-in users go straight to the add form as request 2; others go to
				// FastLoginActivity as request 1, and onActivityResult handles what comes back.
				if (Session.getUserInfo() != null) {
					addFeedback();
				} else {
					Intent intent = new Intent(getActivity(), FastLoginActivity.class);
					startActivityForResult(intent, 1);
				}
			}
		};
	}
}
