/*
 * Robolectric tests of MinyiPublishActivity with native graphics, so a real JPEG can be written
 * and compressed. The posting test signs in, writes a photo into the public Pictures folder, picks
 * it through the screen's picker, fills the text and the anonymous box, and taps publish. It then
 * reads the board back over HTTP from the portal and checks the name shown and that the stored
 * image is smaller than the file picked. The other test taps publish with nothing entered.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A hot-chat post with its text, the anonymous choice and a picked photo (compressed) goes
 * to api/hotchat and the screen closes; an empty post is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MinyiPublishTest {
    private Intent start;

    @Before
    public void setUp() {
        Host.grantAll();
        // Every launch gets an empty title extra.
        start = new Intent(RuntimeEnvironment.getApplication(), MinyiPublishActivity.class).putExtra("title", "");
    }

    @Test
    public void postsTextHiddenNameAndCompressedPhoto() throws Exception {
        Accounts.signIn("13800000021");
        File photo = photo();
        MinyiPublishActivity publish = Host.launch(start);
        RecyclerView tiles = publish.findViewById(R.id.rv_publish);
        // With no photo the list holds one tile, the one that opens the picker.
        Host.waitFor(() -> tiles.getChildCount() == 1);

        // the "+" tile opens the picker; the photo is picked there
        tiles.getChildAt(0).findViewById(R.id.iv_publish).performClick();
        Host.pickPhoto(publish, Host.nextStarted(publish));
        // Picking adds the photo as a second item beside the add tile.
        Host.waitFor(() -> tiles.getAdapter().getItemCount() == 2);

        ((EditText) publish.findViewById(R.id.et_publish)).setText("北门路灯不亮了");
        ((CheckBox) publish.findViewById(R.id.ckbHideName)).setChecked(true);
        publish.findViewById(R.id.tv_righttitle).performClick();
        Host.waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // the board lists the post without the poster's name, with the photo made smaller
        Matcher post = Pattern.compile("<li><b>([^<]*)</b>(?:(?!</li>).)*北门路灯不亮了(?:(?!</li>).)*</li>")
                .matcher(new String(get(Host.portal().baseUrl() + "app/hotchat/8/x/all"), StandardCharsets.UTF_8));
        // The pattern finds the list item that holds the posted text and captures the bold name at
        // its start. The (?:(?!</li>).)* parts keep the match inside a single item.
        assertTrue(post.find());
        assertEquals("匿名用户", post.group(1));
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\">").matcher(post.group());
        assertTrue(img.find());
        // The item must hold exactly one img tag, for the one photo posted.
        assertFalse(img.find());
        // The second find left the matcher with no match, so reset and find return it to the first
        // image.
        img.reset().find();
        int uploaded = get(img.group(1)).length;
        // The upload must be non-empty and smaller than the picked file, which shows it was
        // compressed before sending.
        assertTrue(uploaded > 0 && uploaded < photo.length());
    }

    @Test
    public void refusesAnEmptyPost() {
        MinyiPublishActivity publish = Host.launch(start);
        publish.findViewById(R.id.tv_righttitle).performClick();
        Host.waitFor(() -> "请填写发布内容！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
    }

    /** A noisy camera-sized JPEG in the public Pictures folder, well over Luban's 100 KB. */
    private static File photo() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The image is 800 by 600 random pixels from the fixed seed 7, so each run writes the same
        // image, and the noise keeps the JPEG at quality 95 large.
        int w = 800, h = 600;
        int[] pixels = new int[w * h];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // The alpha is forced opaque and nextInt(0xffffff) supplies the RGB bits.
            pixels[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        File file = new File(dir, "IMG_0001.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static byte[] get(String url) throws Exception {
        // This reads the whole response and is used for both the board page and the image URL
        // found in it.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
