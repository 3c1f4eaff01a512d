/*
 * Shows one image of a gallery with an "n/total" counter and a title, all taken from the fragment
 * arguments. The action_type argument picks the tap behaviour: "1" opens link in WebActivity, "2"
 * opens WebActivityShow0 with item_id, and any other value leaves taps unhandled. A long press
 * calls showMenu on the host, so the fragment must live in a PhotoActivity.
 */
package com.sj33333.longjiang.easy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.sj33333.longjiang.easy.PhotoActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.WebActivity;
import com.sj33333.longjiang.easy.WebActivityShow0;

public class PhotoFragment extends BaseFragment {


    TextView textView;
    TextView textTitle;
    public PhotoView photoView;

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        String urlStr = bundle.getString("url");
        int posit = bundle.getInt("position");
        String sum = bundle.getString("sum");
        // These keys default to "", so the equals checks below work when they are absent; url,
        // position and sum have no such default.
        String title = bundle.getString("title", "");
        String link = bundle.getString("link", "");
        String item_id = bundle.getString("item_id", "");
        bundle.getString("module", "");
        String actionType = bundle.getString("action_type", "");

        // position is zero-based and is added to 1 before string concatenation; position 2 with
        // sum "5" shows "3/5".
        textView.setText(posit + 1 + "/" + sum);
        textTitle.setText(title);
        if (!actionType.equals("")) {
            if (actionType.equals("1")) {
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", link);
                        startActivity(intent);

                    }
                });
            } else if (actionType.equals("2")) {
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebActivityShow0.class);
                        intent.putExtra("id", item_id);
                        // item_id is sent under both the "id" and "foreign_id" keys.
                        intent.putExtra("foreign_id", item_id);
                        startActivity(intent);
                    }
                });

            }


        }
        if (!link.equals("")) {

        }

        // Glide decodes the URL as a bitmap straight into the PhotoView.
        Glide.with(getContext()).load(urlStr).asBitmap().into(photoView);

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((PhotoActivity) getActivity()).showMenu();
                // Returning true consumes the long press, so it does not also count as a tap.
                return true;
            }
        });
    }

    @Override
    protected int setResourceId() {
        return R.layout.fragment_photo;
    }
}
