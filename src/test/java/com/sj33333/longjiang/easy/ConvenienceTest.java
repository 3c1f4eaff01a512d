/*
 * Drives the convenience screens under Robolectric against the portal server that Host starts. It
 * covers the web page and how its WebViewClient routes links into activities, the list and grid
 * menus built from server replies, and how JumpActivity turns an entry's open_type and module into
 * an Intent or a dialog. Each test reads its result through the shadow of the hosting activity or
 * the application, taking the next started Intent.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sj33333.longjiang.easy.common.JumpActivity;
import com.sj33333.longjiang.easy.fragment.AppsConvenientFragment;
import com.sj33333.longjiang.easy.fragment.AppsConvenientFragment2;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The convenience page and the server-built menus, and where each entry leads (JumpActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ConvenienceTest {
    /**
     * Application context shared by the tests; it is set again before each one.
     */
    private Application app;

    @Before
    public void setUp() {
        // Permissions are granted before any screen is built, so screens that check them at
        // creation see them allowed.
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    private static Map<String, Object> entry(String openType, String module, String link, String value) {
        Map<String, Object> row = new HashMap<>();
        row.put("open_type", openType);
        row.put("title", "入口");
        row.put("id", "9");
        row.put("link", link);
        row.put("module", module);
        row.put("value", value);
        row.put("hide_header", "1");
        return row;
    }

    @Test
    public void convenienceWebPageRoutesItsLinks() {
        AppsConvenientFragment page = new AppsConvenientFragment();
        FragmentActivity host = Host.hosting(page).get();
        WebView web = page.getWebView();
        // The page loads its URL asynchronously, so the looper runs until the WebView has recorded
        // a load; only then is the URL compared.
        Host.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(Host.portal().baseUrl() + "Api/AppConvenience/index?return_type=html", shadowOf(web).getLastLoadedUrl());
        assertEquals("便民服务", ((TextView) page.getView().findViewById(R.id.top_menu_title)).getText().toString());

        String link = "https://portal.example/app/page/insurance?hide_header=1&apptitle=%E7%A4%BE%E4%BF%9D";
        // Calling the client directly plays the WebView following a link, and true means the app
        // handled the link itself. The hide_header and apptitle query values come back as the
        // hideNav and title extras checked below.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("url"));
        assertEquals("1", opened.getStringExtra("hideNav"));
        assertEquals("社保", opened.getStringExtra("title"));

        // A link to Api/Complaint is routed by its path to ComplaintActivity rather than to
        // WebActivity; the return value is not checked here.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://portal.example/Api/Complaint/index?apptitle=x");
        assertEquals(ComplaintActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menusComeFromTheServer() {
        AppsConvenientFragment2 menus = new AppsConvenientFragment2();
        FragmentActivity host = Host.hosting(menus).get();
        ListView list = menus.getView().findViewById(R.id.mListView);
        ViewGroup grid = menus.getView().findViewById(R.id.mLinearLayout);
        // Both views fill from server replies that arrive on other threads; three list rows and
        // one grid row mean both requests have finished.
        Host.waitFor(() -> list.getCount() == 3 && grid.getChildCount() == 1);
        ViewGroup row = (ViewGroup) grid.getChildAt(0);
        assertEquals(2, row.getChildCount());
        assertEquals("便民热线", ((TextView) row.getChildAt(0).findViewById(R.id.adapter_text1)).getText().toString());

        // entries of type 1 without a module open the next menu level by their id
        row.getChildAt(0).performClick();
        // The tap starts MoreActivity and passes the entry's own id as pid "4".
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("pid"));

        // Launching MoreActivity directly with pid "1" checks the sub-menu fetch, and that the
        // title extra appears in the header.
        MoreActivity more = Host.launch(new Intent(app, MoreActivity.class).putExtra("pid", "1").putExtra("title", "更多服务"));
        ListView items = more.findViewById(R.id.mListView);
        // Checks for at least two items, not an exact count, so it only confirms that the fetch
        // filled the adapter.
        Host.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() >= 2);
        assertEquals("更多服务", ((TextView) more.findViewById(R.id.top_menu_title)).getText().toString());
    }

    @Test
    public void jumpOpensEachKindOfTarget() {
        // jump() builds the Intent without starting it; "wifi" is the network type that ends up as
        // networktype in the URL.
        Intent web = new JumpActivity(entry("2", "", "https://portal.example/app/page/bus", ""), app, "wifi").jump();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The link gets type=html, the app's ukey and a device_id appended. The device_id value
        // differs per device, so only the parts around it are compared.
        assertTrue(web.getStringExtra("url").startsWith("https://portal.example/app/page/bus?type=html&ukey="
                + app.getString(R.string.myukey) + "&device_id="));
        assertTrue(web.getStringExtra("url").endsWith("&networktype=wifi"));
        assertEquals("1", web.getStringExtra("hideNav"));

        // With open_type 3, the value rather than the link goes to the system as an ACTION_VIEW
        // intent.
        Intent view = new JumpActivity(entry("3", "", "", "https://example.org/x"), app, "wifi").jump();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/x", view.getDataString());

        // The Sms module returns an SMS compose intent whose body is the pushaddress string
        // resource.
        Intent sms = new JumpActivity(entry("1", "Sms", "", ""), app, "wifi").jump();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(app.getString(R.string.pushaddress), sms.getStringExtra("sms_body"));

        // The Phone module needs an activity to show its dialog, so it gets a real
        // FragmentActivity; jump() returns null and a call dialog shows instead.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertNull(new JumpActivity(entry("1", "Phone", "", "0757-12345"), screen, "wifi").jump());
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(call.isShowing());

        // The Contactus module opens ContactusActivity, which takes its header from the entry's
        // title and loads the Contactus page from the portal's base URL.
        Intent contact = new JumpActivity(entry("1", "Contactus", "", ""), app, "wifi").jump();
        ContactusActivity contactus = Host.launch(contact);
        assertEquals("入口", ((TextView) contactus.findViewById(R.id.top_menu_title)).getText().toString());
        assertEquals(Host.portal().baseUrl() + "Api/Contactus/index?return_type=html",
                shadowOf((WebView) contactus.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
