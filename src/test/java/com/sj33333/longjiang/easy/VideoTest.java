/*
 * Opens VideoActivity, waits for its ListView to fill, clicks the second video and launches the
 * player with the intent that click started. The video_url extra links the two screens: the player
 * must load exactly that URI into its VideoView and be playing.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video list (Video module) and the player for the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void listedVideoPlaysItsUrl() {
        VideoActivity list = Host.launch(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class));
        ListView rows = list.findViewById(R.id.mListView);
        // The adapter holds both videos only once the list has loaded, so the count is awaited
        // before row 1 is read.
        Host.waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("航拍新城夜景", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.title)).getText().toString());

        shadowOf(rows).performItemClick(1);
        Intent play = Host.nextStarted(list);
        String url = play.getStringExtra("video_url");
        assertTrue(url, url.endsWith("/app/video/2"));
        VideoView video = Host.<VideoPlayActivity>launch(play).findViewById(R.id.video_play);
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }
}
