/*
 * Grid adapter that renders each row map as one image cell, sized to the column width, with its
 * height following the image's aspect ratio.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

/**
 * 搜索页的热门模块格子：每格显示 "pic" 图片，getItem 返回该格的 "module" 名
 */
public class SearchGridAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> data;

    public SearchGridAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's module value, not the map, so click handlers receive the module name
        // directly.
        return data.get(position).get("module");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are always the ImageViews created below, so the cast holds and the setup
        // runs once per cell.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // pic must be an Integer drawable id, and module also becomes the content description for
        // screen readers.
        imageView.setImageResource((Integer) data.get(position).get("pic"));
        imageView.setContentDescription(data.get(position).get("module").toString());
        return imageView;
    }
}
