/*
 * Robolectric tests of MainFragmentActivity against the portal through Host. The logged-out first
 * run reads the tabs through the static mTabHost and advances the main looper one second to reach
 * the guide. It also polls a local Model for the prefetched ad and clicks the drawer entries,
 * checking the intent each one starts. The second test stores a signed-in user before launch and
 * checks the profile refresh and the entries that carry the token. The third stores a user with an
 * unknown token and checks that it is dropped.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.beans.UserInfo;
import com.sj33333.longjiang.easy.fragment.HomeFragment;
import com.sj33333.longjiang.easy.fragment.WebFragment;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.views.DragLayout.DragLayout;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The older home (MainFragmentActivity): bottom tabs, the drawer and its entries, the profile refresh,
 * the splash-ad prefetch into the local store and the first-run jump to RegGuideActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {
    private Application app;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * This expects an explicit intent; an implicit one has no component and getClassName would
     * fail on it.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static void clickRow(ListView list, int position) {
        // The row view is built from the adapter rather than taken from the screen, so the click
        // works whether or not the row is laid out. The position is passed as both the position
        // and the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void firstRunTabsDrawerAdPrefetchAndGuide() {
        MainFragmentActivity main = Host.launch(new Intent(app, MainFragmentActivity.class));

        // three bottom tabs, the home one first
        String[] tags = {"home", "phone", "service"};
        String[] titles = {"资讯首页", "便民热线", "便民服务"};
        for (int i = 0; i < tags.length; i++) {
            // Each tab's indicator view is reached through its shadow, and its title is compared
            // with the label at the same index.
            TabHost.TabSpec spec = shadowOf(MainFragmentActivity.mTabHost).getSpecByTag(tags[i]);
            View indicator = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
            assertEquals(titles[i], ((TextView) indicator.findViewById(R.id.title)).getText().toString());
        }
        assertEquals("home", MainFragmentActivity.mTabHost.getCurrentTabTag());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
        // Idling the main looper lets the tab switch and its fragment transaction run before the
        // phone fragment is looked up.
        MainFragmentActivity.mTabHost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("phone", MainFragmentActivity.mTabHost.getCurrentTabTag());
        WebFragment phone = (WebFragment) main.getSupportFragmentManager().findFragmentByTag("phone");
        // its page, handed in by the tab's arguments, comes from the portal setting too
        Host.waitFor(() -> shadowOf(phone.getWebView()).getLastLoadedUrl() != null);
        assertEquals(Host.portal().baseUrl() + "Api/Telphone/index?&apptitle=%E4%BE%BF%E6%B0%91%E7%83%AD%E7%BA%BF&hide_header=0",
                shadowOf(phone.getWebView()).getLastLoadedUrl());

        // never logged in: the registration guide one second after start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The intent queued after the one-second delay is launched, so the guide's own button can
        // be tapped.
        RegGuideActivity guide = Host.launch(Host.nextStarted(main));
        guide.findViewById(R.id.btnRegGuideLogin).performClick();
        assertEquals(FastLoginActivity.class.getName(), started(Host.nextStarted(guide)));
        // The guide finishes itself once it hands over to the login screen.
        assertTrue(guide.isFinishing());

        // the splash ads of OpenAd/index land in the local store, their images downloaded beside it
        Model local = new Model(app, false);
        // The OpenAd select is retried until it returns rows and exactly one ad is stored.
        Host.waitFor(() -> local.select(new PostData().add("m", "OpenAd")) != null && local.getCount() == 1);
        Map<String, Object> ad = local.getList().get(0);
        assertEquals("城市旅游节", ad.get("title"));
        File image = new File(ad.get("image").toString());
        // The ad's image path points into external storage, and the file is waited on because its
        // download can finish after the row is written.
        assertTrue(image.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        Host.waitFor(() -> image.length() > 0);

        // the drawer opens and closes; logged out, its entries that need the user ask for a login first
        DragLayout drawer = main.findViewById(R.id.menu);
        // toggleMenu opens the closed drawer, and the first row click closes it again before
        // starting its screen.
        main.toggleMenu();
        assertEquals(DragLayout.Status.Open, drawer.getStatus());
        ListView entries = main.findViewById(R.id.mMenuListView1);
        // Logged out, row 0 and the avatar lead to FastLoginActivity. Rows 2 and 4, the settings
        // line and the version line open their screens without a login.
        assertEquals(5, entries.getCount());
        clickRow(entries, 0);
        assertEquals(DragLayout.Status.Close, drawer.getStatus());
        assertEquals(FastLoginActivity.class.getName(), started(Host.nextStarted(main)));
        clickRow(entries, 2);
        assertEquals(WifiActivity.class.getName(), started(Host.nextStarted(main)));
        clickRow(entries, 4);
        assertEquals(AppsMainActivity.class.getName(), started(Host.nextStarted(main)));
        main.findViewById(R.id.lySetting).performClick();
        assertEquals(SettingActivity.class.getName(), started(Host.nextStarted(main)));
        main.findViewById(R.id.imgAvatar).performClick();
        assertEquals(FastLoginActivity.class.getName(), started(Host.nextStarted(main)));
        main.findViewById(R.id.txtVersion).performClick();
        // The version line opens a WebActivity whose url extra carries the getVersionInfo query
        // with the app key.
        Intent versions = Host.nextStarted(main);
        assertEquals(WebActivity.class.getName(), started(versions));
        assertTrue(versions.getStringExtra("url").contains("/Apps/getVersionInfo?appkey="));
        assertEquals("未登录", ((TextView) main.findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void loggedInProfileRefreshAndDrawerEntries() {
        // The user is signed in and then stored with an old nickname and level 0, so the values
        // the screen shows afterwards can only come from the refresh.
        UserInfo user = OldHost.signIn("13800001111");
        user.setNickname("旧昵称");
        user.setLevel("0");
        Session.setUserInfo(user, app);

        MainFragmentActivity main = Host.launch(new Intent(app, MainFragmentActivity.class));
        // Member/profile and User/getProfile bring the stored profile up to date, and the drawer shows it
        TextView name = main.findViewById(R.id.txtName);
        // The refreshed nickname must reach both the drawer and Session, the level must become 1
        // and the stored token must be kept.
        Host.waitFor(() -> "用户1111".equals(name.getText().toString()));
        assertEquals("用户1111", Session.getUserInfo().getNickname());
        assertEquals("1", ((TextView) main.findViewById(R.id.txtLevel)).getText().toString());
        assertEquals(user.getToken(), Session.getUserInfo(app).getToken());

        // no guide for a user; the entries open their screens directly
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView entries = main.findViewById(R.id.mMenuListView1);
        // Clearing the intents queued during startup makes nextStarted return the one each click
        // starts.
        shadowOf(main).clearNextStartedActivities();
        clickRow(entries, 1);
        Intent mine = Host.nextStarted(main);
        assertEquals(ComplaintActivity.class.getName(), started(mine));
        // Row 1 opens the complaint list with the myself extra set to "1".
        assertEquals("1", mine.getStringExtra("myself"));
        clickRow(entries, 3);
        Intent coupons = Host.nextStarted(main);
        assertEquals(WebActivity.class.getName(), started(coupons));
        // The token appears in the url path of both the discount street page and the sign-in page.
        assertTrue(coupons.getStringExtra("url").contains("DiscountStreet/index/header/hide/token/" + user.getToken()));
        main.findViewById(R.id.llSignin).performClick();
        assertTrue(Host.nextStarted(main).getStringExtra("url").endsWith("/Member/signin/token/" + user.getToken()));
        main.findViewById(R.id.imgAvatar).performClick();
        assertEquals(UCenterActivity.class.getName(), started(Host.nextStarted(main)));
    }

    @Test
    public void expiredTokenLogsOut() {
        // This stored user has a token the server does not know.
        UserInfo user = new UserInfo();
        user.setNickname("过期用户");
        user.setToken("no-such-token");
        Session.setUserInfo(user, app);

        MainFragmentActivity main = Host.launch(new Intent(app, MainFragmentActivity.class));
        // the older API answers -1: the stored user goes, the drawer turns back to logged out
        TextView name = main.findViewById(R.id.txtName);
        // The cleared session and the logged-out name in the drawer must both hold at the same
        // moment.
        Host.waitFor(() -> Session.getUserInfo(app) == null && "未登录".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llLoginBefore).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llLoginAfter).getVisibility());
    }
}
