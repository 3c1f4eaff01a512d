/*
 * Category list screen whose rows either open a deeper level of the same screen or open the news
 * list for that category.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 新闻分类
 */
public class NewsCategoryActivity extends CategoryActivity {

    protected String module = "NewsCat";

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Rows with child "1" open another NewsCategoryActivity with this row's cat_id as
        // parent_id; any other value opens NewsActivity with cat_id, title and show_mode. A row
        // missing one of the keys read here throws NullPointerException at toString.
        Intent intent;

        //父级
        if (result.get(i).get("child").toString().equals("1")) {
            intent = new Intent(this, NewsCategoryActivity.class);
            intent.putExtra("parent_id", result.get(i).get("cat_id").toString());
            intent.putExtra("title", result.get(i).get("cat_name").toString());
            startActivity(intent);

        } else {
            intent = new Intent(this, NewsActivity.class);
            intent.putExtra("cat_id", result.get(i).get("cat_id").toString());
            intent.putExtra("title", result.get(i).get("cat_name").toString());
            intent.putExtra("show_mode", result.get(i).get("show_mode").toString());

            startActivity(intent);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_news_category;
    }
}
