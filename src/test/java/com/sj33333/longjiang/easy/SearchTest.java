/*
 * Checks the three ways SearchActivity starts a search, each ending in a SearchWebActivity whose
 * web fragment loads baseUrl + app/search/<encoded keyword>/<module>. A typed keyword is trimmed
 * and searched in module "all". A tile opens the results screen for its module, which runs its own
 * keyword search. Voice search is set to Cantonese in its dialog, takes the text recognized
 * between press and release of the hold button, and passes keyword and language on. resultsPage
 * waits for the web fragment and then for its first load, and returns that URL.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.iflytek.cloud.SpeechRecognizer;
import com.sj33333.longjiang.easy.fragment.WebFragment;
import com.sj33333.longjiang.easy.jsbridge.BridgeWebView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A search by keyword, by module tile and by voice (Cantonese chosen) opens the results page
 * for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private Application app;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void searchesByKeywordTileAndVoice() {
        SearchActivity search = Host.launch(new Intent(app, SearchActivity.class));

        EditText keyword = search.findViewById(R.id.editKeyword);
        // The surrounding spaces are there to show that the keyword is trimmed: the asserted URL
        // encodes "龙江" without them.
        keyword.setText(" 龙江 ");
        // The IME search action stands for the keyboard's search key; there is no search button
        // press.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent byKeyword = Host.nextStarted(search);
        assertEquals("all", byKeyword.getStringExtra("module"));
        assertEquals(Host.portal().baseUrl() + "app/search/" + Uri.encode("龙江") + "/all", resultsPage(Host.launch(byKeyword)));

        // the guide tile opens the results screen for that module, which searches what is typed there
        GridView tiles = search.findViewById(R.id.gv_search);
        // Position and id 2 are the guide tile, as the "guide" module in the started intent shows.
        tiles.performItemClick(null, 2, 2);
        Intent byTile = Host.nextStarted(search);
        assertEquals("guide", byTile.getStringExtra("module"));
        SearchWebActivity guide = Host.launch(byTile);
        EditText guideKeyword = guide.findViewById(R.id.editKeyword);
        guideKeyword.setText("公积金");
        guideKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Host.portal().baseUrl() + "app/search/" + Uri.encode("公积金") + "/guide", resultsPage(guide));

        // voice: Cantonese is chosen, the button is held while speaking and let go
        search.findViewById(R.id.iv_mic_1).performClick();
        Dialog voice = ShadowDialog.getLatestDialog();
        // The right button chooses Cantonese, which sets the app's search language to "yue" and
        // the recognizer's accent to "cantonese".
        voice.findViewById(R.id.voicesearch_rightbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("yue", App.getSearchLangage());
        assertEquals("cantonese", SpeechRecognizer.getRecognizer().getParameter("accent"));
        View hold = voice.findViewById(R.id.voicesearch_button);
        // The order copies a real press: finger down, speech recognized while held, queued work
        // run, then release.
        hold.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        SpeechRecognizer.feed("天气预报");
        shadowOf(Looper.getMainLooper()).idle();
        hold.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        // The looper clock moves a full second ahead so delayed work after release runs before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent byVoice = Host.nextStarted(search);
        assertEquals("天气预报", byVoice.getStringExtra("keyword"));
        // The chosen language travels with the recognized keyword, yet the results URL still uses
        // module "all".
        assertEquals("yue", byVoice.getStringExtra("language"));
        assertEquals(Host.portal().baseUrl() + "app/search/" + Uri.encode("天气预报") + "/all", resultsPage(Host.launch(byVoice)));
    }

    /** The page the results screen's web view loads. */
    private static String resultsPage(SearchWebActivity results) {
        // The web fragment is added after launch, so it must exist before its bw_web is read.
        Host.waitFor(() -> results.getSupportFragmentManager().findFragmentById(R.id.roodView) != null);
        BridgeWebView web = ((WebFragment) results.getSupportFragmentManager().findFragmentById(R.id.roodView)).bw_web;
        // The URL is read only after the web view has loaded something; before that it is null.
        Host.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are both now, at point (10, 10) with no meta state, so the pair
        // reads as one press.
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}
