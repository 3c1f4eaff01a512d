/*
 * Drives AboutActivity through the Host helper in two cases. With the default package info, the
 * screen reads 版本 5.0.7; the update check opens a dialog mentioning 5.0.8, and its positive button
 * starts a VIEW intent for the portal's app/download page. With versionCode set to 39, the same
 * click only shows the 已是最新版本 toast.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The about screen shows the version and offers a newer one from the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private Application app;

    @Before
    public void setUp() {
        Host.grantAll();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void offersTheNewerVersionForDownload() {
        AboutActivity about = Host.launch(new Intent(app, AboutActivity.class));
        assertEquals("版本 5.0.7", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());

        about.findViewById(R.id.tv_about_update).performClick();
        // The dialog is read only after waitFor sees one exist.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本有更新", shadowOf(offer).getTitle().toString());
        assertTrue(shadowOf(offer).getMessage().toString().contains("5.0.8"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the button so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Host.portal().baseUrl() + "app/download", download.getDataString());
    }

    @Test
    public void saysSoWhenThereIsNoNewerVersion() {
        // Changed before launch so the activity sees versionCode 39 when it checks.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 39;
        AboutActivity about = Host.launch(new Intent(app, AboutActivity.class));

        about.findViewById(R.id.tv_about_update).performClick();
        Host.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Null confirms that no dialog was created during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
