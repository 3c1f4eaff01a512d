/*
 * Launches HomeFragmentActivity and waits for the update dialog its start produces. It checks the
 * title, a message beginning 新版本 5.0.8, and that the dialog cannot be cancelled. It then presses
 * the positive button and expects a VIEW intent for the portal's app/download page.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The older home asks Public/checkUpdate on the push host at start and offers the download when the
 * status says there is a newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class AppToolTest {

    @Before
    public void setUp() {
        Host.grantAll();
    }

    @Test
    public void newerVersionOffersTheDownload() {
        HomeFragmentActivity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeFragmentActivity.class));
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本有更新", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("新版本 5.0.8"));
        // A non-cancelable dialog closes only through its buttons, not through back or an outside
        // tap.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Host.nextStarted reads the activity the positive button started.
        Intent download = Host.nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Host.portal().baseUrl() + "app/download", download.getData().toString());
    }
}
