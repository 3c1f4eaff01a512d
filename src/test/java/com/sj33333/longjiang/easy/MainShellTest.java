package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.fragment.UserFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main shell as SplashActivity starts it, against the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    private Application app;

    @Before
    public void setUp() {
        // Every test here starts after this, so no screen launched below stops at a permission
        // request.
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void tabsSkinAppCentreAndShare() {
        // SplashActivity.go(module, action_type, link) after a tap on an ad that names an article
        Intent start = new Intent(app, MainActivity.class)
                .putExtra("module", "new").putExtra("action_type", 3).putExtra("link", "102");
        // With action_type 3 and a link, the shell opens that article at once and passes the link
        // on as foreign_id.
        MainActivity main = Host.launch(start);
        Intent article = Host.nextStarted(main);
        assertEquals(WebActivityShow0.class.getName(), article.getComponent().getClassName());
        assertEquals("102", article.getStringExtra("foreign_id"));

        // the skin of api/Theme colours the selected tab; taps switch the pages
        Host.waitFor(() -> main.mVpMain.getAdapter() != null);
        // The skin is only there once api/Theme has answered, so it is read after the pager
        // adapter is set.
        assertNotNull(AppUtil.skim);
        TextView first = main.findViewById(R.id.tv_first);
        TextView forth = main.findViewById(R.id.tv_forth);
        // The skin holds colour strings, so they are parsed to ints before being compared with
        // getCurrentTextColor.
        assertEquals(Color.parseColor(AppUtil.skim.getData().getColors().getAfter_click_color()), first.getCurrentTextColor());
        main.findViewById(R.id.ll_forth).performClick();
        // ll_forth is the fourth tab, and the pager index is zero-based, so it moves to 3.
        assertEquals(3, main.mVpMain.getCurrentItem());
        assertEquals(Color.parseColor(AppUtil.skim.getData().getColors().getAfter_click_color()), forth.getCurrentTextColor());
        // Selecting a tab returns every other tab to the before-click colour.
        assertEquals(Color.parseColor(AppUtil.skim.getData().getColors().getBefore_click_color()), first.getCurrentTextColor());

        // the centre square opens the app centre, which lists api/AppCenter and opens an entry's link
        main.findViewById(R.id.square_main).performClick();
        AppCenterActivity centre = Host.launch(Host.nextStarted(main));
        GridView grid = centre.findViewById(R.id.gv_appcenter);
        // The grid fills asynchronously; 5 is the number of entries api/AppCenter lists here.
        Host.waitFor(() -> grid.getCount() == 5);
        // A null view still reaches the grid's click listener, so position 0 opens the first
        // entry.
        grid.performItemClick(null, 0, 0);
        Intent link = Host.nextStarted(centre);
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra("url").endsWith("app/page/insurance"));

        // "share the app" on the account tab shares the link of api/appShare
        Host.fragment(main, UserFragment.class).getView().findViewById(R.id.rl_app_share).performClick();
        // The share board is an AlertDialog list, and row 0 is its first target.
        AlertDialog board = Host.showing(AlertDialog.class);
        board.getListView().performItemClick(null, 0, 0);
        UMWeb shared = (UMWeb) ShareAction.getLastShared().mMedia;
        assertTrue(shared.toUrl().endsWith("app/page/download"));
    }
}
