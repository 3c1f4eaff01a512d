/*
 * Drives the app square and the subscription screens under Robolectric, checking the labels, list
 * counts and intents that taps start. setUp keeps the Application, which each test uses to build
 * launch intents and reach shadowed system services. Lists and labels fill in after launch, so
 * each test waits for a visible result before it asserts on dependent views or performs clicks.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sj33333.longjiang.easy.adapter.AdViewPagerAdapter;
import com.sj33333.longjiang.easy.fragment.AppsFragment;
import com.sj33333.longjiang.easy.fragment.AppsOldFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app square and the subscribed apps, on the older form API of the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {
    private Application app;

    @Before
    public void setUp() {
        // Runs before every test, ahead of any screen launch.
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void appSquareSplitsInstalledAppsUnderItsAds() {
        PackageInfo bus = new PackageInfo();
        bus.packageName = "com.example.bus";
        // With one package installed in the shadowed package manager, the square is expected to
        // report one installed and one not-installed app.
        shadowOf(app.getPackageManager()).installPackage(bus);

        AppsMainActivity square = Host.launch(new Intent(app, AppsMainActivity.class));
        TextView installed = square.findViewById(R.id.txtIsInstalled);
        // The wait is on this label because the counts appear together; the not-installed label
        // and grid count are then asserted directly.
        Host.waitFor(() -> installed.getText().toString().equals("已安装的应用(1)"));
        assertEquals("未安装的应用(1)", ((TextView) square.findViewById(R.id.txtNoInstalled)).getText().toString());
        assertEquals(1, ((GridView) square.findViewById(R.id.mGridView)).getCount());
        TextView adTitle = square.findViewById(R.id.adTitle);
        // The ad block fills separately from the app lists, so its title gets its own wait.
        Host.waitFor(() -> adTitle.getText().toString().equals("应用推荐"));

        ListView notInstalled = square.findViewById(R.id.mListView);
        assertEquals(1, notInstalled.getCount());
        // A null view at position 0 is enough for the list's click listener, which starts the
        // detail screen for the only not-installed app.
        notInstalled.performItemClick(null, 0, 0);
        Intent detail = Host.nextStarted(square);
        assertEquals(WebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("医院挂号", detail.getStringExtra("title"));
        // Only the suffix is checked, since the URL's prefix is not part of this test; the ukey
        // comes from the app's string resource.
        assertTrue(detail.getStringExtra("url").endsWith("/ApplicationMarket/show/id/2/ukey/" + app.getString(R.string.myukey)));
    }

    @Test
    public void offlineAppSquareShowsNoEndlessProgress() {
        // A null active network makes the device look offline; getLatestDialog then stays null
        // only if the screen opened no dialog at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Host.launch(new Intent(app, AppsMainActivity.class));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void subscriptionsLeadToTheAppsOfACategory() {
        AppsActivity mine = Host.launch(new Intent(app, AppsActivity.class));
        GridView grid = mine.findViewById(R.id.mySubscribeGrid);
        // the device's subscriptions, then the trailing "更多"
        Host.waitFor(() -> grid.getCount() == 3);
        // Position 2 is the trailing "更多" after two subscriptions; the started intent is launched
        // by hand to bring up the add screen.
        grid.performItemClick(null, 2, 2);
        AddAppsActivity add = Host.launch(Host.nextStarted(mine));

        ListView side = add.findViewById(R.id.side_list);
        ListView main = add.findViewById(R.id.main_list);
        // The side list holds the categories; clicking the first one fills the main list with that
        // category's apps.
        Host.waitFor(() -> side.getCount() == 2);
        side.performItemClick(null, 0, 0);
        Host.waitFor(() -> main.getCount() == 2);
        // Main list items are maps, with the app name under the key "appname".
        assertEquals("实时公交", ((java.util.Map<?, ?>) main.getItemAtPosition(0)).get("appname"));
    }

    @Test
    public void appTabsShowTheSquareAndTheSubscriptions() {
        AppsFragment square = new AppsFragment();
        Host.hosting(square);
        View page = square.getView();
        TextView notInstalled = page.findViewById(R.id.txtNoInstalled);
        Host.waitFor(() -> notInstalled.getText().toString().equals("未安装的应用(2)"));
        assertEquals(2, ((ListView) page.findViewById(R.id.mListView)).getCount());
        // the ads fill the pager that was built empty
        ViewPager ads = page.findViewById(R.id.viewPager);
        // The adapter's count (200) is not its number of ads; the page size (2) shows how many ads
        // actually arrived.
        Host.waitFor(() -> ads.getAdapter().getCount() == 200);
        assertEquals(2, ((AdViewPagerAdapter) ads.getAdapter()).getPageSize());

        AppsOldFragment mine = new AppsOldFragment();
        Host.hosting(mine);
        GridView grid = mine.getView().findViewById(R.id.mySubscribeGrid);
        // This grid counts 2, not the activity's 3, because no trailing "更多" cell is expected
        // here.
        Host.waitFor(() -> grid.getCount() == 2);
    }
}
