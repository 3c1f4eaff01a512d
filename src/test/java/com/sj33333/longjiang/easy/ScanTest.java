/*
 * Feeds ScanActivity's ZXingView synthetic camera frames built by frame(), each carrying a QR code
 * of a given text. Plain text is ignored: nothing starts and the scanner stays open. An article
 * link carrying Base64 JSON opens WebActivityShow0 with the id taken from the JSON and finishes
 * the scanner. Any other link opens WebActivity with the link itself. setUp launches a fresh
 * scanner for every test, so each test decodes on its own view.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Camera frames with QR codes: an article link opens the article by the id inside it, another
 * link opens the in-app browser, plain text keeps the scanner going.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * One size serves both the QR matrix and the frame's width and height; they must match, or the
     * luminance rows would not line up.
     */
    private static final int SIZE = 240;
    private ScanActivity scan;
    private ZXingView camera;

    @Before
    public void setUp() {
        Host.grantAll();
        scan = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class));
        camera = scan.findViewById(R.id.zxing_activity_scan);
    }

    @Test
    public void textKeepsScanningAndAnArticleLinkOpensTheArticle() throws Exception {
        camera.onPreviewFrame(frame("取件码 2046"), SIZE, SIZE);
        // Running the main looper's queued work delivers the decode result before the test checks
        // that nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());

        // NO_WRAP keeps the Base64 on one line, so no line break lands inside the link's path.
        String id = Base64.encodeToString("{\"id\":\"102\"}".getBytes(), Base64.NO_WRAP);
        camera.onPreviewFrame(frame("https://portal.example/app/article/" + id + "?sjfrom=qrcode"), SIZE, SIZE);
        Intent article = Host.nextStarted(scan);
        assertEquals(WebActivityShow0.class.getName(), article.getComponent().getClassName());
        // foreign_id is the id decoded from the JSON, while id keeps the raw Base64 segment.
        assertEquals("102", article.getStringExtra("foreign_id"));
        assertEquals(id, article.getStringExtra("id"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void otherLinksOpenInTheBrowser() throws Exception {
        String link = "https://portal.example/app/page/volunteer";
        camera.onPreviewFrame(frame(link), SIZE, SIZE);
        Intent page = Host.nextStarted(scan);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("url"));
    }

    /** A camera preview frame (NV21) showing the QR code of the text. */
    private static byte[] frame(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        // NV21 is a full Y plane followed by a half-size interleaved VU plane: 240 × 240 = 57600
        // luma bytes plus 28800 chroma bytes, 86400 in all.
        byte[] nv21 = new byte[SIZE * SIZE * 3 / 2];
        // 128 is neutral chroma, so only the luminance written below carries the code.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Rows are stored one after another, and set modules get luminance 0 (dark) while
                // the rest get 255.
                nv21[y * SIZE + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }
}
