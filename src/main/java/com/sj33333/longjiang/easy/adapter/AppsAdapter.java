/*
 * Extends MySimpleAdapter's row binding to turn the raw download count into display text and to
 * use a 120x120 placeholder image.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;

import java.util.List;
import java.util.Map;

/**
 * 应用广场里未安装应用的列表：图标、名称、下载次数；imgSize 加在图标地址后取对应尺寸
 */
public class AppsAdapter extends MySimpleAdapter {

	public AppsAdapter(Context context, List<? extends Map<String, Object>> data, int resource,
			String[] from, int[] to, String imgSize) {
		super(context, data, resource, from, to, imgSize);
	}

	@Override
	protected void bindView(int position, View view) {
		super.bindView(position, view);
		Object count = mData.get(position).get("count_download");
		// The row's tag holds its bound views in the same order as mFrom, so holder[i] is the view
		// for column mFrom[i].
		View[] holder = (View[]) view.getTag();
		for (int i = 0; i < mFrom.length; i++) {
			// Only the TextView for count_download is rewritten: a count of 42 shows as 42次下载, and
			// a missing count leaves the text the superclass set.
			if (mFrom[i].equals("count_download") && count != null && holder[i] instanceof TextView) {
				((TextView) holder[i]).setText(count + "次下载");
			}
		}
	}

	@Override
	protected int getDefaultImageResource() {
		return R.drawable.adapter_placeholder_120x120;
	}
}
