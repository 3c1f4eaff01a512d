/*
 * Opens DiscountStreetFragment in a plain host activity with a signed-in user. It checks that the
 * loaded URL ends in that user's token and that the portal accepts it. It then switches users
 * while the activity is paused and checks that the page reloads with the new token on resume.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.sj33333.longjiang.easy.beans.UserInfo;
import com.sj33333.longjiang.easy.fragment.DiscountStreetFragment;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The discount street page opens with the user's token and follows a change of login.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountStreetTest {

    @Before
    public void setUp() {
        Host.grantAll();
    }

    /**
     * Opens a plain HTTP connection only to read the status code; the finally block disconnects
     * even when reading fails.
     */
    private static int status(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    @Test
    public void pageCarriesTheTokenAndReloadsWhenItChanges() throws Exception {
        UserInfo first = OldHost.signIn("13800000031");
        DiscountStreetFragment street = new DiscountStreetFragment();
        ActivityController<FragmentActivity> controller = Host.hosting(street);
        WebView web = street.getWebView();
        String page = Host.portal().baseUrl() + "Api/DiscountStreet/index/token/";
        Host.waitFor(() -> (page + first.getToken()).equals(shadowOf(web).getLastLoadedUrl()));
        // A 200 shows that the server accepts the token carried in the path.
        assertEquals(200, status(shadowOf(web).getLastLoadedUrl()));

        // another login while the tab is in the background: back on the tab, the page follows it
        controller.pause();
        OldHost.signOut();
        UserInfo second = OldHost.signIn("13800000032");
        controller.resume();
        Host.waitFor(() -> (page + second.getToken()).equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(200, status(shadowOf(web).getLastLoadedUrl()));
        // The bare page URL without a token answers 401, which shows that the 200s above depend on
        // the token.
        assertEquals(401, status(page));
    }
}
