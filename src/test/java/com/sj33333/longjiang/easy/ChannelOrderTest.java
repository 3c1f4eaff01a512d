package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;

import com.sj33333.longjiang.easy.databinding.ItemFragmentHomeTabBinding;
import com.sj33333.longjiang.easy.fragment.HomeFragment;
import com.sj33333.longjiang.easy.jsbridge.BridgeWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The channel editor page reads and saves the user's channels through the bridge, and the
 * home tabs follow the saved order, also on the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelOrderTest {

    /**
     * Channels arrive after start, so this waits until the tab strip has at least one tab.
     */
    private static MainActivity start() {
        MainActivity main = Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Host.waitFor(() -> tabs(main).size() > 0);
        return main;
    }

    /** The channel names on the home tab strip, in order. */
    private static List<String> tabs(MainActivity main) {
        List<String> names = new ArrayList<>();
        HomeFragment home = Host.fragment(main, HomeFragment.class);
        if (home != null && home.getView() != null) {
            RecyclerView strip = home.getView().findViewById(R.id.rv_home_tab);
            // The adapter can be unset before the first load, so the count is read only when it
            // exists.
            for (int i = 0; strip.getAdapter() != null && i < strip.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder row = strip.findViewHolderForAdapterPosition(i);
                // A row not yet bound makes the whole strip count as not ready, so waitFor keeps
                // polling instead of comparing a partial list.
                if (row == null) {
                    return new ArrayList<>();
                }
                ItemFragmentHomeTabBinding binding = DataBindingUtil.bind(row.itemView);
                names.add(binding.tabTv.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void editorOrderBecomesTheHomeTabs() throws Exception {
        // Permissions are granted first, so MainActivity starts without stopping at a request.
        Host.grantAll();
        MainActivity main = start();
        assertEquals(List.of("推荐", "本地", "图集", "视频"), tabs(main));

        // the editor page (a server page in the in-app browser) reads the channels
        WebActivity editor = Page.open("app/channel/edit");
        BridgeWebView web = Page.fragment(editor).bw_web;
        Page.loaded(web);
        Page.calls(web, "getChannelHandler", "", "cb_get");
        // responseData carries the channel list as a JSON array string.
        JSONArray mine = new JSONArray(Page.lastMessage(web).getString("responseData"));
        assertEquals(4, mine.length());
        assertEquals("推荐", mine.getJSONObject(0).getString("name"));

        // puts 本地 first and drops 视频, then the user leaves the page
        JSONArray edited = new JSONArray().put(mine.get(1)).put(mine.get(0)).put(mine.get(2));
        Page.calls(web, "setChannelHandler", edited.toString(), "cb_set");
        Page.fragment(editor).goBack();
        // The tabs change only once the user leaves the editor, so the wait comes after goBack.
        Host.waitFor(() -> tabs(main).equals(List.of("本地", "推荐", "图集")));

        // the next start keeps the order and does not bring the dropped channel back
        main.finish();
        assertEquals(List.of("本地", "推荐", "图集"), tabs(start()));
    }
}
