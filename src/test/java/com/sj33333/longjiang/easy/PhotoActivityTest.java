/*
 * Builds PhotoActivity for three images on the portal from comma-separated cover URLs and titles.
 * It checks the first page's 1/3 counter and title, then moves to the last photo so the pager
 * grows to four pages. Long-pressing the first photo then saves it as one more .jpg in
 * AppUtil.fileCat and shares it as an image. Native graphics mode makes Robolectric decode real
 * bitmaps.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.fragment.PhotoFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A photo set pages through its photos with titles, gets its extra page at the end, and
 * saves and shares a photo from the long-press menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {

    @Before
    public void setUp() {
        Host.grantAll();
    }

    @Test
    public void photoSetPagesWithTitlesThenSavesAndSharesAPhoto() {
        String img = Host.portal().baseUrl() + "img/";
        // cover and title are parallel comma lists, so photo n gets title n and photo1 shows 春日花海.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("cover", img + "photo1.png," + img + "photo2.png," + img + "photo3.png")
                .putExtra("title", "春日花海,湖畔步道,晨练人群").putExtra("foreign_id", "103").putExtra("click", 0);
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        PhotoFragment first = Host.fragment(activity, PhotoFragment.class);
        // The counter is 1-based, current/total.
        assertEquals("1/3", ((TextView) first.getView().findViewById(R.id.item_txt)).getText().toString());
        assertEquals("春日花海", ((TextView) first.getView().findViewById(R.id.item_title)).getText().toString());

        // reaching the last photo appends the portal's extra page
        activity.mVP.setCurrentItem(2);
        // The fourth page is the extra one, and the wait ends once the adapter reports it.
        Host.waitFor(() -> activity.mVP.getAdapter().getCount() == 4);
        // Back to the first photo, so its fragment is the one long-pressed below.
        activity.mVP.setCurrentItem(0);

        // The image arrives after the page shows, so the long-press waits for a drawable.
        Host.waitFor(() -> first.photoView.getDrawable() != null);
        first.photoView.performLongClick();
        ListView menu = activity.findViewById(R.id.lvMenu);
        // Counting .jpg files before and after checks that the save added exactly one, whatever
        // was there already.
        File[] before = new File(AppUtil.fileCat).listFiles((dir, name) -> name.endsWith(".jpg"));
        // Menu item 1 saves the photo; item 0 opens sharing below.
        shadowOf(menu).performItemClick(1);
        Host.waitFor(() -> "图片保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before.length + 1, new File(AppUtil.fileCat).listFiles((dir, name) -> name.endsWith(".jpg")).length);

        shadowOf(menu).performItemClick(0);
        // Item 1 of the share dialog picks a target, and the last ShareAction must carry a
        // UMImage.
        shadowOf(Host.showing(AlertDialog.class)).clickOnItem(1);
        assertEquals(UMImage.class, ShareAction.getLastShared().mMedia.getClass());
    }
}
