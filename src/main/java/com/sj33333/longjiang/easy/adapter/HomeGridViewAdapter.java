/*
 * Like the grid adapter, but keeps MySimpleAdapter's default news placeholder; an optional second
 * parameter is parsed into marginTop and must be an integer string.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class HomeGridViewAdapter extends MySimpleAdapter {
	protected int marginTop = 0;

	public HomeGridViewAdapter(Context context,
			List<? extends Map<String, Object>> data, int resource,
			String[] from, int[] to, String... param) {
		super(context, data, resource, from, to, param);
		if (param.length > 1) {
			marginTop = Integer.parseInt(param[1]);
		}
	}
}
