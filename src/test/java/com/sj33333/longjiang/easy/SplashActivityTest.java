/*
 * Covers SplashActivity's routes from a start through the app's launch intent. On the first run,
 * the agreement dialog decides everything: accepting stores "yes" under "first" and opens the
 * FirstActivity guide, while refusing asks again and, on the negative answer, finishes. Later
 * runs, marked by putSP("first", "yes"), show the portal's ad image and then start MainActivity. A
 * tapped ad passes the module, action type and link on, and a refused location permission still
 * leads to MainActivity.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.view.AgreementDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash ad from api/AppAdverVideo, the first-run agreement, the guide and the way to
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    private SplashActivity start() {
        // The package's launch intent is used, so the test also checks that the launcher entry is
        // SplashActivity.
        return Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void firstRunAcceptsTheAgreementAndShowsTheGuide() {
        SplashActivity splash = start();
        Dialog agreement = Host.showing(AgreementDialog.class);
        agreement.findViewById(R.id.tv_start).performClick();

        Intent guide = Host.nextStarted(splash);
        assertEquals(FirstActivity.class.getName(), guide.getComponent().getClassName());
        // The stored "yes" is what later runs check to skip the agreement; the other tests write
        // it directly.
        assertEquals("yes", AppUtil.accord(app, "first"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunGoesStraightToTheMainScreen() {
        AppUtil.putSP(app, "first", "yes");
        SplashActivity splash = start();
        // the portal's ad is an image shown for its duration, then the app moves on
        Host.waitFor(() -> splash.findViewById(R.id.photo_splash).getVisibility() == View.VISIBLE);
        Intent main = Host.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Without a tap on the ad, MainActivity is given no module to open.
        assertEquals(null, main.getStringExtra("module"));
    }

    @Test
    public void refusedPermissionStillGoesOnToTheMainScreen() {
        AppUtil.putSP(app, "first", "yes");
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = start();
        // Denying the permission starts the system's request screen, which is dropped so the next
        // intent read is MainActivity.
        shadowOf(splash).clearNextStartedActivities(); // the system's permission dialog
        Fragment asking = splash.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        // The refusal is delivered by hand to the RxPermissions fragment, with request code 1 and
        // PERMISSION_DENIED for the one permission.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});

        Intent main = Host.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void tappedAdOpensItsArticleThroughTheMainScreen() {
        AppUtil.putSP(app, "first", "yes");
        SplashActivity splash = start();
        View ad = splash.findViewById(R.id.photo_splash);
        Host.waitFor(() -> ad.getVisibility() == View.VISIBLE);
        ad.performClick();

        Intent main = Host.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("new", main.getStringExtra("module"));
        // The ad's target arrives as action type 3 with link "102"; getIntExtra's default of 0
        // would show it missing.
        assertEquals(3, main.getIntExtra("action_type", 0));
        assertEquals("102", main.getStringExtra("link"));
    }

    @Test
    public void refusedAgreementAsksAndLeaves() {
        SplashActivity splash = start();
        Host.showing(AgreementDialog.class).findViewById(R.id.tv_refuse).performClick();
        AlertDialog ask = Host.showing(AlertDialog.class);
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Host.waitFor(splash::isFinishing);
        // After a refusal "first" stays empty, so the next start shows the agreement again.
        assertEquals("", AppUtil.accord(app, "first"));
    }
}
