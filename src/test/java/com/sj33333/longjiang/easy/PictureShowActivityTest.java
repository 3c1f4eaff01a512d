/*
 * Drives the full-screen picture viewer from its intent to its long-press menu. qrImage renders a
 * QR code of a fixed link into a PNG in the cache directory, and that path becomes the second of
 * two pictures, opened at position 1. Once the viewer shows that picture as a loaded Glide bitmap,
 * the test long-presses it twice. The first pick must start WebActivity with the encoded link, and
 * the second must add one file to AppUtil.fileCat. shown() reaches the picture through the pager
 * adapter's primary page.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sj33333.longjiang.easy.Util.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Pictures shown full screen; one is saved, and the link in a QR code inside a picture is
 * opened in the in-app browser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureShowActivityTest {

    @Before
    public void setUp() {
        Host.grantAll();
    }

    @Test
    public void savesAPictureAndFollowsTheQrCodeInIt() throws Exception {
        // A fixed link, as ScanTest's: one holding the stand-in's random port gives another QR
        // pattern each run, and ZXing's finder misses a few of them (port 37865, for one).
        String link = "https://portal.example/app/page/festival";
        // The first entry is a portal URL and the second a local file path, so position 1 opens
        // the QR picture and the menu's QR item has a code to read.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(Host.portal().baseUrl() + "img/photo1.png", qrImage(link)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureShowActivity.class)
                .putStringArrayListExtra("list", list).putExtra("position", 1);
        PictureShowActivity activity = Robolectric.buildActivity(PictureShowActivity.class, intent).setup().get();
        // All three conditions are needed: page 1 current, a primary page bound, and a
        // GlideBitmapDrawable in it, so that the long-press acts on the loaded picture.
        Host.waitFor(() -> activity.vp_picture.getCurrentItem() == 1 && shown(activity) != null
                && shown(activity).getDrawable() instanceof GlideBitmapDrawable);

        shown(activity).performLongClick();
        ListView menu = activity.findViewById(R.id.lvMenu);
        // This menu has three items; item 2 follows the QR code and item 1 saves, as the two picks
        // below show.
        assertEquals(3, menu.getAdapter().getCount());
        shadowOf(menu).performItemClick(2);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("url"));

        // Counting first makes the check one new file, whatever earlier runs left in the shared
        // folder.
        int saved = new File(AppUtil.fileCat).list().length;
        // The menu is shown again by a second long-press before the save item is picked.
        shown(activity).performLongClick();
        shadowOf(menu).performItemClick(1);
        // The count is taken only after the save toast appears, so a save that finishes later is
        // not missed.
        Host.waitFor(() -> "图片保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved + 1, new File(AppUtil.fileCat).list().length);
    }

    /** The picture on screen. */
    private static PhotoView shown(PictureShowActivity activity) {
        // getPrimaryItem is null until the pager has set its current page, and callers rely on the
        // null to keep waiting.
        View page = ((PictureShowActivity.PictureAdapter) activity.vp_picture.getAdapter()).getPrimaryItem();
        return page == null ? null : page.findViewById(R.id.iv_picture);
    }

    /** Writes a picture holding a QR code of the text and returns its path. */
    private static String qrImage(String text) throws Exception {
        // The matrix is 300 by 300 and is copied pixel for pixel into a bitmap of the same size:
        // set modules black, the rest white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The file name is fixed, so a second call overwrites the first picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
