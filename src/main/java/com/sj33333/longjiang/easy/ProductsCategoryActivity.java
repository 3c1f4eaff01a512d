/*
 * Opens a category row when it is tapped. A row whose "child" value is "1" opens this same
 * activity again, with "parent_id" set to that row's cat_id, to show its sub-categories. Any other
 * row opens ProductsActivity with that row's "cat_id" to list its products.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

public class ProductsCategoryActivity extends CategoryActivity {

    protected String module = "ProductCat";

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int idx, long arg3) {
        Intent intent;
        // Only the exact string "1" means the row has sub-categories; rows without a "child" key
        // throw here.
        if (result.get(idx).get("child").toString().equals("1")) {
            intent = new Intent(this, ProductsCategoryActivity.class);
            intent.putExtra("parent_id", result.get(idx).get("cat_id").toString());
            intent.putExtra("module", "ProductCat");
            intent.putExtra("title", result.get(idx).get("cat_name").toString());
        } else {
            intent = new Intent(this, ProductsActivity.class);
            intent.putExtra("cat_id", result.get(idx).get("cat_id").toString());
            intent.putExtra("title", result.get(idx).get("cat_name").toString());
        }
        startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_news_category;
    }
}
