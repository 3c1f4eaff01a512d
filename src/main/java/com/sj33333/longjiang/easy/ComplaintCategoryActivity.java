/*
 * Lists complaint categories; a tap opens a deeper level of this same screen when the category has
 * children, or the complaint list for that category otherwise.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 投诉栏目
 */
public class ComplaintCategoryActivity extends CategoryActivity {
    protected String module = "ComplaintCat";

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent it;
        // child equal to "1" marks a category with subcategories, so the screen opens again with
        // parent_id; any other value opens ComplaintActivity with cat_id. In both cases cat_name
        // becomes the title.
        if (result.get(position).get("child").toString().equals("1")) {
            it = new Intent(this, ComplaintCategoryActivity.class);
            it.putExtra("parent_id", result.get(position).get("cat_id").toString());
            it.putExtra("title", result.get(position).get("cat_name")
                    .toString());
            startActivity(it);
        } else {
            it = new Intent(this, ComplaintActivity.class);
            it.putExtra("cat_id", result.get(position).get("cat_id").toString());
            it.putExtra("title", result.get(position).get("cat_name")
                    .toString());
            startActivity(it);
        }
    }

    @Override
    public int getContentView() {
        // Uses the same layout as the news category screen.
        return R.layout.activity_news_category;
    }

}
