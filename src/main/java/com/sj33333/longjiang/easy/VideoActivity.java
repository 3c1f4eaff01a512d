/*
 * Lists videos through the shared list-activity flow. It sets a title, the request parameters, a
 * VideoModel observed by this activity and an adapter, then calls init. Tapping a row opens the
 * player with that row's url.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sj33333.longjiang.easy.adapter.VideoAdapter;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.model.VideoModel;

public class VideoActivity extends MyListActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses a fixed title when the intent carries none.
		String title = "视频";
		if( getIntent().getStringExtra("title") != null){
			title = getIntent().getStringExtra("title");
		}
		setHeader(title);
		postData.add("m", "Video").add("ukey", Common.getUkey(this));
		mModel = new VideoModel(this, networkState);
		mModel.addObserver(this);
		mAdapter = new VideoAdapter(
			this, 
			result, 
			R.layout.adapter_video, 
			new String[]{"title", "image", "total_time"}, 
			new int[]{R.id.title, R.id.video_img, R.id.total_time}, 
			Common.getImgSize("VideoList", isWIFI()),
			"" + widthOfScreen
		);
		init();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, VideoPlayActivity.class);
		// position indexes result directly, so each row must carry a url; when result is null, the
		// player starts without a video_url extra.
		if(result != null){
			intent.putExtra("video_url", result.get(position).get("url").toString());
		}
		startActivity(intent);
	}

	
	@Override
	public int getContentView() {
		return R.layout.activity_video;
	}
}
