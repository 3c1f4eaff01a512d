/*
 * Lists the products of one category in two views that can be switched: a list and a grid. Both
 * adapters share the inherited result list. onCreate builds the request parameters on the
 * inherited postData, creates a Model this activity observes and calls init(). The search button
 * adds a name filter to the same postData and calls init() again. Tapping an item opens the
 * product's image carousel in ProductViewPageActivity.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.sj33333.longjiang.easy.adapter.MySimpleAdapter;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.views.PullToRefreshView;

public class ProductsActivity extends GridListActivity {
    private EditText search_txt;
    private Button btn_list_type;
    private Button btn_grid_type;
    private Button search_btn;
    private PullToRefreshView pull_refresh_view_list;
    private PullToRefreshView pull_refresh_view_grid;
    /**
     * Last search text, sent as the "name" parameter.
     */
    private String keyName = "";
    /**
     * Category id from the calling activity; it may be null when no "cat_id" extra is given.
     */
    private String cat_id = "";
    protected String show_mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn_list_type = (Button) findViewById(R.id.btn_list_type);
        btn_grid_type = (Button) findViewById(R.id.btn_grid_type);
        search_btn = (Button) findViewById(R.id.btn_search);
        search_txt = (EditText) findViewById(R.id.search_text);
        pull_refresh_view_list = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        pull_refresh_view_grid = (PullToRefreshView) findViewById(R.id.pull_refresh_view_grid);
        Intent intent = getIntent();
        // 获取上级的id
        cat_id = intent.getStringExtra("cat_id");
        postData.add("m", "Product");
        // Without a category id, only "m" is sent at first; ukey is then added only by a search.
        if (cat_id != null) {
            postData.add("cat_id", cat_id).add("ukey", Common.getUkey(this));
        }
        setHeader(intent.getStringExtra("title"));
        mModel = new Model(this, networkState);
        mModel.addObserver(this);
        // show_mode is fixed to "1" here, so the list and grid adapters below are the ones
        // created.
        show_mode = "1";
        if (show_mode.equals("1")) {
            // Both adapters bind the same result rows, so one load fills both the list and the
            // grid.
            mAdapter = new MySimpleAdapter(this, result, R.layout.adapter_products_list,
                    new String[]{"image", "name"}, new int[]{
                    R.id.adapter_img, R.id.adapter_text1},
                    Common.getImgSize("ArticleList", isWIFI()));
            gridAdapter = new MySimpleAdapter(this, result, R.layout.adapter_products_grid,
                    new String[]{"image", "name"}, new int[]{
                    R.id.adapter_img, R.id.adapter_text1},
                    Common.getImgSize("ArticleList", isWIFI()));
        } else {
            mAdapter = new MySimpleAdapter(this, result, R.layout.adapter_news_activity_1,
                    new String[]{"title", "create_time"}, new int[]{R.id.adapter_text1,
                    R.id.adapter_text2});
        }
        init();
        btn_list_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching views only changes which pull-to-refresh container is visible; the
                // data is not reloaded.
                pull_refresh_view_grid.setVisibility(View.INVISIBLE);
                pull_refresh_view_list.setVisibility(View.VISIBLE);
            }
        });

        btn_grid_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pull_refresh_view_grid.setVisibility(View.VISIBLE);
                pull_refresh_view_list.setVisibility(View.INVISIBLE);
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                keyName = search_txt.getText().toString();
                // Writes cat_id, ukey and name onto the same postData used since onCreate, then
                // calls init() again with those parameters.
                postData.add("cat_id", cat_id).add("ukey", Common.getUkey(ProductsActivity.this)).add("name", keyName);
                init();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int idx, long arg3) {
        // In mode "1" the product name becomes the carousel's title and its id is passed as
        // "newsId", the key ProductViewPageActivity reads.
        if ("1".equals(show_mode)) {
            Intent intent = new Intent(this, ProductViewPageActivity.class);
            intent.putExtra("title", result.get(idx).get("name").toString());
            intent.putExtra("newsId", result.get(idx).get("id").toString());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, WebActivity.class);
            // Otherwise a news page URL is built, such as host +
            // "News/show/?ukey=K&id=12&networktype=T".
            String url = getHostName() + "News/show/?ukey=" + Common.getUkey(this) + "&id=" + result.get(idx).get("id").toString() + "&networktype=" + getNetworkType();
            intent.putExtra("url", url);
            intent.putExtra("title", "资讯详情");
            startActivity(intent);
        }
    }

    private void setBtnType() {
    }

    @Override
    public int getContentView() {
        return R.layout.activity_products;
    }
}
