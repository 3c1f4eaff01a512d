/*
 * Plays the video whose address arrives in the video_url extra in a VideoView, and starts playback
 * as soon as the activity is created.
 */
package com.sj33333.longjiang.easy;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放视频列表里选中的视频（extra "video_url"），带系统播放控制条
 */
public class VideoPlayActivity extends MyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = (VideoView) findViewById(R.id.video_play);
        // Attaching the MediaController gives play, pause and seek controls when the video is
        // touched.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_url")));
        videoView.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_play;
    }
}
