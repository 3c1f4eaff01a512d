/*
 * Adds nothing to GridViewAdapter; each constructor argument, including the trailing varargs, is
 * passed through unchanged.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 便民服务的宫格适配器（同 GridViewAdapter）
 */
public class AppsConvenientGridAdapter extends GridViewAdapter {

	public AppsConvenientGridAdapter(Context context, List<? extends Map<String, Object>> data,
			int resource, String[] from, int[] to, String... param) {
		super(context, data, resource, from, to, param);
	}
}
