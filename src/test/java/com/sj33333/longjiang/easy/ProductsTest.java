/*
 * Walks a product category from list to detail. ProductsActivity loads category 21 into a list and
 * a grid that share the rows shown, filters both by a search, and switches to grid mode. A row
 * click starts ProductViewPageActivity, whose image pager opens ProductShowActivity. The second
 * test starts that image screen directly at position 1 and uses the long-press menu to save the
 * image to external storage and to share it by SMS. firstName reads a row's name cell and gives ""
 * while no row is laid out.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Products listed and searched in list or grid, one product's page, its images paged, saved
 * and shared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductsTest {

    @Test
    public void listSearchAndGridLeadToTheProductPage() {
        // The category id and title travel as string extras; the title heads the screen.
        ProductsActivity products = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ProductsActivity.class)
                .putExtra("cat_id", "21").putExtra("title", "农产品"));
        ListView rows = products.findViewById(R.id.mListView);
        GridView grid = products.findViewById(R.id.mGridView);
        // The list and the grid must show the same first product, which proves both are bound to
        // one result.
        Host.waitFor(() -> rows.getAdapter().getCount() == 2 && firstName(rows).equals("高山绿茶") && firstName(grid).equals("高山绿茶"));

        ((EditText) products.findViewById(R.id.search_text)).setText("腊肉");
        products.findViewById(R.id.btn_search).performClick();
        // the rows already shown are bound again to the rows found, in both modes
        Host.waitFor(() -> rows.getAdapter().getCount() == 1 && firstName(rows).equals("农家腊肉") && firstName(grid).equals("农家腊肉"));
        // The list becomes INVISIBLE, not GONE, and keeps its adapter, so the row click below
        // still reaches it.
        products.findViewById(R.id.btn_grid_type).performClick();
        assertEquals(View.VISIBLE, products.findViewById(R.id.pull_refresh_view_grid).getVisibility());
        assertEquals(View.INVISIBLE, products.findViewById(R.id.main_pull_refresh_view).getVisibility());

        shadowOf(rows).performItemClick(0);
        // The clicked row's product name is carried as the page title.
        Intent page = Host.nextStarted(products);
        assertEquals("农家腊肉", page.getStringExtra("title"));
        // The captured intent is launched as is, so the page receives exactly the extras the list
        // sent.
        ProductViewPageActivity product = Host.launch(page);
        TextView intro = product.findViewById(R.id.txt_description);
        Host.waitFor(() -> intro.getText().toString().equals("传统工艺烟熏，咸香适口。"));
        // The indicator is one-based over the product's two images, so the first image shows "1 /
        // 2".
        assertEquals("1 / 2", ((TextView) product.findViewById(R.id.txt_ad_title)).getText().toString());

        ((ViewPager) product.findViewById(R.id.viewpager)).getChildAt(0).performClick();
        // Tapping the first pager page passes the product id "2" on as newsId.
        Intent show = Host.nextStarted(product);
        assertEquals(ProductShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("2", show.getStringExtra("newsId"));
    }

    private static String firstName(AbsListView list) {
        // Returning "" instead of failing lets a wait condition stay false until the first row
        // exists.
        View row = list.getChildAt(0);
        return row == null ? "" : ((TextView) row.findViewById(R.id.adapter_text1)).getText().toString();
    }

    @Test
    public void imagesArePagedSavedAndShared() {
        // Position 1 asks the image screen to open on its second image.
        ProductShowActivity show = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ProductShowActivity.class)
                .putExtra("newsId", "2").putExtra("position", 1));
        ViewPager pager = show.findViewById(R.id.viewpager1);
        Host.waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getCurrentItem() == 1);
        // The view tagged img1 is the image on the current page, which is the second one, as its
        // "2/2" indicator shows.
        View image = pager.findViewWithTag("img1");
        // The page number sits two parents above the image view, in the same page layout.
        assertEquals("2/2", ((TextView) ((View) image.getParent().getParent()).findViewById(R.id.txtPageNumber)).getText().toString());

        image.performLongClick();
        ListView menu = show.findViewById(R.id.lvMenu);
        // On this screen, item 0 of the menu saves; the viewer in PictureShowActivityTest orders
        // its items differently.
        shadowOf(menu).performItemClick(0);
        assertEquals("图片保存成功!", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "智慧龙江");
        // Exactly one file is expected, so this save must be the only one made into that folder
        // during the test.
        assertEquals(1, saved.listFiles().length);

        image.performLongClick();
        shadowOf(menu).performItemClick(1);
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // The SMS entry is found by its label rather than its index, so the check holds if the
        // board's order changes.
        int sms = Arrays.asList(shadowOf(board).getItems()).indexOf("短信");
        shadowOf(board).clickOnItem(sms);
        Intent sent = Host.nextStarted(show);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // Passing the body as the message prints it when the prefix check fails.
        assertTrue(sent.getStringExtra("sms_body"), sent.getStringExtra("sms_body").startsWith("农家腊肉细节"));
    }
}
