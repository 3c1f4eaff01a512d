/*
 * Exercises the complaint screens end to end: posting from the add form, listing one's own
 * complaints, hiding one, and showing a single complaint with its like and favourite counters. The
 * photo test posts twice so that the later list holds two rows and hiding one can be checked
 * against the other. A real JPEG is written where the camera intent asks for it, which is why
 * native graphics mode is on. The empty-input test checks that validation stops the form before
 * any post.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Complaints posted with text, anonymity and a camera photo to Complaint/insert, listed with
 * the own one hidden again; one shown with likes and favourites; an empty one refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComplaintTest {

    @Test
    public void postedComplaintWithPhotoIsListedAndCanBeHidden() throws Exception {
        // A signed-in user is needed for the later list of own complaints.
        OldHost.signIn("13800000011");
        // This first complaint only exists so the own-complaint list ends up with two rows.
        ComplaintAddActivity earlier = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ComplaintAddActivity.class));
        ((EditText) earlier.findViewById(R.id.edtContent)).setText("路灯不亮");
        OldScreens.tap(earlier.findViewById(R.id.top_menu_right));
        OldScreens.dialogSaying("提交成功，感谢您的参与").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ComplaintAddActivity form = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ComplaintAddActivity.class));
        ((EditText) form.findViewById(R.id.edtContent)).setText("小区门口积水严重");
        ((CheckBox) form.findViewById(R.id.ckbHideName)).setChecked(true);
        GridView photos = form.findViewById(R.id.gvPhotoList);
        // Tapping the first photo cell opens a chooser dialog; its first entry starts the camera.
        shadowOf(photos).performItemClick(0);
        ListView sources = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        shadowOf(sources).performItemClick(0);
        Intent camera = Host.nextStarted(form);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The form chooses where the photo goes, so the test reads the output URI from the camera
        // intent rather than picking a path.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(shot.getPath()))) {
            // A 640×480 bitmap compressed at quality 90 gives a real JPEG file, which needs native
            // graphics mode to encode.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The form is paused before the result arrives, as a real camera round trip would leave
        // it.
        OldScreens.pause();
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // One photo was taken, yet the grid counts two cells.
        assertEquals(2, photos.getAdapter().getCount());

        OldScreens.tap(form.findViewById(R.id.top_menu_right));
        OldScreens.dialogSaying("提交成功，感谢您的参与").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(form::isFinishing);
        // A successful post finishes the form with result code 100.
        assertEquals(100, shadowOf(form).getResultCode());

        ComplaintActivity mine = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)
                .putExtra("myself", "1").putExtra("type", "myfb"));
        ListView rows = mine.findViewById(R.id.mListView);
        // Two rows: the new complaint and the earlier one.
        Host.waitFor(() -> rows.getAdapter().getCount() == 2);
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        // The anonymity box was checked, so the nickname reads "匿名用户" (anonymous user), and the
        // single photo gives one child view.
        assertEquals("匿名用户", ((TextView) row.findViewById(R.id.adapter_nickname)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) row.findViewById(R.id.adapter_photos)).getChildCount());
        // Deleting asks for confirmation; the positive button hides the complaint and the list
        // shrinks to one row.
        row.findViewById(R.id.imgDel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> rows.getAdapter().getCount() == 1);
        // the row that took the hidden one's place shows the earlier complaint
        row = rows.getAdapter().getView(0, row, rows);
        assertEquals("路灯不亮", ((TextView) row.findViewById(R.id.adapter_content)).getText().toString());
    }

    @Test
    public void anEmptyComplaintIsRefused() {
        ComplaintAddActivity form = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ComplaintAddActivity.class));
        ((EditText) form.findViewById(R.id.edtContent)).setText("  ");
        OldScreens.tap(form.findViewById(R.id.top_menu_right));
        assertEquals("请输入内容!", OldScreens.dialogMessage());
        // The field is left trimmed to an empty string after the refusal.
        assertEquals("", ((EditText) form.findViewById(R.id.edtContent)).getText().toString());
        assertFalse(form.isFinishing());
    }

    @Test
    public void shownComplaintCountsLikesAndTogglesFavourite() {
        OldHost.signIn("13800000012");
        ComplaintActivity list = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class));
        ListView rows = list.findViewById(R.id.mListView);
        Host.waitFor(() -> rows.getAdapter().getCount() > 0);
        // The last row is chosen; its complaint is expected to start with one like and not be a
        // favourite.
        int last = rows.getAdapter().getCount() - 1;
        shadowOf(rows).performItemClick(last);
        ComplaintShowActivity show = Host.launch(Host.nextStarted(list));
        TextView likes = show.findViewById(R.id.txtLikes);
        TextView favourite = show.findViewById(R.id.txtFavorites);
        assertEquals("1", likes.getText().toString());
        // "添加收藏" offers to add a favourite; after the click it reads "取消收藏", offering to remove
        // it.
        assertEquals("添加收藏", favourite.getText().toString());

        show.findViewById(R.id.llLikes).performClick();
        // A like click raises the counter from 1 to 2 once the request returns.
        Host.waitFor(() -> likes.getText().toString().equals("2"));
        show.findViewById(R.id.llFavorites).performClick();
        Host.waitFor(() -> favourite.getText().toString().equals("取消收藏"));
        // The favourite icon's selected state follows the favourite toggle.
        assertTrue(show.findViewById(R.id.ivFavorite).isSelected());
    }
}
