/*
 * MySimpleAdapter for grids that reads an optional top margin from the second extra parameter and
 * uses a 120x120 placeholder.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;

import com.sj33333.longjiang.easy.R;

import java.util.List;
import java.util.Map;

public class GridViewAdapter extends MySimpleAdapter {
	protected int marginTop = 0;

	public GridViewAdapter(Context context,
			List<? extends Map<String, Object>> data, int resource,
			String[] from, int[] to, String... param) {
		super(context, data, resource, from, to, param);
		if (param.length > 1) {
			// Must be an integer string; otherwise Integer.parseInt throws NumberFormatException.
			marginTop = Integer.parseInt(param[1]);
		}
	}

	@Override
	protected int getDefaultImageResource() {
		return R.drawable.adapter_placeholder_120x120;
	}

}
