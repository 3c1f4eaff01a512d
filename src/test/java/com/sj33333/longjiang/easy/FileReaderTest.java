package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.PDFUtilNew;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A document is downloaded from the portal into the app's folder and handed to the reader;
 * a download the server refuses leaves nothing behind.
 */
@RunWith(RobolectricTestRunner.class)
public class FileReaderTest {
    private Activity activity;

    @Before
    public void setUp() {
        Host.grantAll();
        // handlePdfByX5 needs an activity to show its dialogs, and WebActivity serves as that
        // host.
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
    }

    @Test
    public void downloadsTheDocumentAndOpensItInTheReader() throws Exception {
        String url = Host.portal().baseUrl() + "files/sample.pdf";
        PDFUtilNew.handlePdfByX5(activity, url, "年度工作报告");
        // without its engine on the machine the reader offers its own chooser for the document
        Host.waitFor(() -> ShadowDialog.getLatestDialog().getClass().getName().startsWith("com.tencent.smtt."));
        // Exactly one PDF in the folder, the one just downloaded.
        assertEquals(1, documents().length);
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // The saved file must match, byte for byte, what the portal serves at the same URL.
        assertArrayEquals(served, Files.readAllBytes(documents()[0].toPath()));
    }

    @Test
    public void aRefusedDownloadWritesNothing() {
        PDFUtilNew.handlePdfByX5(activity, Host.portal().baseUrl() + "files/none.pdf", "");
        // The progress dialog closing marks the end of the refused download.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, documents().length);
    }

    private static File[] documents() {
        // listFiles returns null when the folder does not exist, which counts as no documents.
        File[] files = new File(AppUtil.fileCat).listFiles((dir, name) -> name.endsWith(".pdf"));
        return files == null ? new File[0] : files;
    }
}
