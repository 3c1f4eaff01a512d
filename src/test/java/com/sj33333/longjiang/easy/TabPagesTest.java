/*
 * Opens two of MainActivity's tabs and checks how each hosts a WebFragment and wires its header to
 * the page through the JS bridge. The opinion tab loads a hotchat URL with area 8 and the open
 * UUID, shows the button the page asks for with navCtlHandler, and sends its tap back as
 * navBtnCatchHandler. The activities tab shows a retry text when offline and loads its page once
 * retried online. It titles the header with the tab's label and asks the page for
 * updateCreditHandler when the tab is shown again. main() waits for the main pager's adapter
 * before any tab is clicked.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.fragment.IntegrateFragment;
import com.sj33333.longjiang.easy.fragment.OpinionFragment;
import com.sj33333.longjiang.easy.fragment.WebFragment;
import com.sj33333.longjiang.easy.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * The opinion board and the activities page on the main tabs, their headers and
 * what the header buttons send to the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {
    private Application app;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void opinionBoardAndItsHeaderButton() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.ll_second).performClick();
        OpinionFragment opinion = Host.fragment(main, OpinionFragment.class);
        Host.waitFor(() -> opinion.getChildFragmentManager().findFragmentById(R.id.fragment_of_holder) != null);
        BridgeWebView web = ((WebFragment) opinion.getChildFragmentManager().findFragmentById(R.id.fragment_of_holder)).bw_web;
        Host.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The URL carries area 8, the device's open UUID and the "all" filter.
        assertEquals(Host.portal().baseUrl() + "app/hotchat/8/" + AppUtil.getOpenUUID(app) + "/all", shadowOf(web).getLastLoadedUrl());

        // the page asks for a button in the header; tapping it is handed back to the page
        Page.loaded(web);
        // The page's request names the header button's label and the type to send back when it is
        // tapped.
        Page.calls(web, "navCtlHandler", "{\"button\":[{\"name\":\"我要爆料\",\"type\":\"publish\"}]}", "cb_1");
        TextView right = opinion.getView().findViewById(R.id.tv_righttitle);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("我要爆料", right.getText().toString());
        right.performClick();
        // The tap arrives asynchronously, so the test waits for the handler name before reading
        // the type inside its data string.
        Host.waitFor(() -> "navBtnCatchHandler".equals(Page.lastMessage(web).optString("handlerName")));
        assertEquals("publish", new JSONObject(Page.lastMessage(web).getString("data")).getString("type"));
    }

    @Test
    public void activitiesPageOfflineRetryHeaderAndCredits() throws Exception {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The online network info is kept before it is cleared, so it can be restored for the
        // retry.
        NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        MainActivity main = main();
        main.findViewById(R.id.ll_third).performClick();
        IntegrateFragment integrate = Host.fragment(main, IntegrateFragment.class);
        Host.waitFor(() -> integrate.getView() != null);
        View retry = integrate.getView().findViewById(R.id.tv_updata);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // While offline the web holder is GONE and only the retry text shows.
        assertEquals(View.GONE, integrate.getView().findViewById(R.id.fragment_of_holder).getVisibility());

        // back online, the retry text loads the page
        network.setActiveNetworkInfo(online);
        // The retry reloads only because the network was restored just before.
        retry.performClick();
        Host.waitFor(() -> integrate.mFragment != null && integrate.mFragment.bw_web != null
                && shadowOf(integrate.mFragment.bw_web).getLastLoadedUrl() != null);
        BridgeWebView web = integrate.mFragment.bw_web;
        // This tab's page takes the area as an area_id query parameter, not as a path segment.
        assertEquals(Host.portal().baseUrl() + "app/activity/index?area_id=8", shadowOf(web).getLastLoadedUrl());
        // Once the page loads, the retry text is hidden.
        assertEquals(View.GONE, retry.getVisibility());

        // the header is bound to HeaderBtn: the tab's title, then the button the page asks for
        TextView title = integrate.getView().findViewById(R.id.header_title);
        // The header title is copied from the bottom tab's label, not from the page.
        assertEquals(((TextView) main.findViewById(R.id.tv_third)).getText().toString(), title.getText().toString());
        Page.loaded(web);
        Page.calls(web, "navCtlHandler", "{\"button\":[{\"name\":\"兑换记录\",\"type\":\"record\"}]}", "cb_1");
        TextView right = integrate.getView().findViewById(R.id.tv_righttitle);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("兑换记录", right.getText().toString());

        // coming back to the tab asks the page to update the credits
        main.findViewById(R.id.ll_first).performClick();
        main.findViewById(R.id.ll_third).performClick();
        Host.waitFor(() -> "updateCreditHandler".equals(Page.lastMessage(web).optString("handlerName")));
    }

    private MainActivity main() {
        MainActivity main = Host.launch(new Intent(app, MainActivity.class));
        // Tabs are clicked only once the main pager has its adapter, since their fragments live in
        // it.
        Host.waitFor(() -> main.mVpMain.getAdapter() != null);
        return main;
    }
}
