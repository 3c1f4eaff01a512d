/*
 * Shows one image, loaded with Glide from the "url" extra, in a zoomable PhotoView.
 * UCenterActivity starts it with the user's avatar address. When the intent has no extras, nothing
 * is loaded. The back button finishes the activity.
 */
package com.sj33333.longjiang.easy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import butterknife.BindView;

public class UserImgShowActivity extends BaseActivity {

    @BindView(R.id.item_photo)
    PhotoView photoView;

    @BindView(R.id.header_title)
    LinearLayout ll_titleLayout;
    @BindView(R.id.top_menu_left)
    ImageView ivBack;
    private String url;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_userimgshow;
    }

    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color, false);

        // Passes null for the title view because this screen binds no title TextView.
        setTitleSkimColor(ll_titleLayout, null, ivBack);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("url");
            setView();
        }

    }

    private void setView() {
        Glide.with(context).load(url).into(photoView);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_menu_left:
                finish();
                break;
        }
    }
}
