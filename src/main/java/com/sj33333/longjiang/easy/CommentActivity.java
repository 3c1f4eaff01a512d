/*
 * Shows a comment list in the inherited WebView. init builds the page URL from the Intent extras,
 * ukey, device id, network type, "from" value and login token, then hands over to
 * WebActivity.init. The top-right button opens CommentAddActivity when logged in and
 * FastLoginActivity otherwise, both with request code 1. Each successful post raises count and
 * reloads the page, and finish returns count to the caller with result 100.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.DeviceManager;

public class CommentActivity extends WebActivity {
	
	private int count = 0;
	private String mModule = "",itemId="0",from = "0";

	public void init() {
		setHeader("评论", "留言");
		topMenu.topMenuRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No user info means not logged in, so the login screen opens instead.
				if (Session.getUserInfo() != null) {
					addComment();
				} else {
					startActivityForResult(new Intent(getActivity(),
							FastLoginActivity.class), 1);
				}
			}
		});

		Intent intent = getIntent();

		// Defaults to "Feedback" when no module is given. item_id has no fallback and goes into
		// the URL as received.
		itemId = intent.getStringExtra("item_id");
		mModule = intent.getStringExtra("module");
		if (mModule == null) {
			mModule = "Feedback";
		}
		
		if(intent.getStringExtra("from")!=null){
			from=intent.getStringExtra("from");
		}

		// The token stays empty for a guest.
		String token = "";
		
		if (Session.getUserInfo() != null) {
			token = Session.getUserInfo().getToken();
		} 

		url = Common.getHostName(this)
				+ "/Comment/index_list/item/" + mModule + "/item_id/" + itemId
				+ "?ukey=" + Common.getUkey(this) + "&device_id="
				+ DeviceManager.getOpenUDID(this) + "&networktype="
				+ getNetworkType() + "&from="+from+"&token="+token;
		
		if (intent.getStringExtra("comment") != null) {
			// The comment extra is appended as it is, with no encoding.
			url += "&comment=" + intent.getStringExtra("comment");
		}

		// url is fully built before control passes to WebActivity.init.
		super.init();
	}

	@Override
	public void finish() {
		Log.e("nimei", "总数：" + count);
		// A result is set only after at least one successful post.
		if (count > 0) {
			Intent intent = getIntent();
			intent.putExtra("count", count);
			setResult(100, intent);

		}
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("nimei", "来了：" + requestCode + " " + resultCode);
		// Result code 10086 opens the add screen straight away, whatever the request code.
		if (resultCode == 10086) {
			addComment();

		} else if (resultCode == 100 && requestCode == 1) {
			count++;

			webView.reload();

		}
	}

	/**
	 * Passes the item, module and from values so the post is attached to the same item this list
	 * shows.
	 */
	void addComment() {

		Intent intent = new Intent(this, CommentAddActivity.class);
		intent.putExtra("itemId", itemId);
		intent.putExtra("module", mModule);
		intent.putExtra("from", from);
		startActivityForResult(intent, 1);

	}

}
