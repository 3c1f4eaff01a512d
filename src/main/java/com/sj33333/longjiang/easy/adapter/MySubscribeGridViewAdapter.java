/*
 * Uses GridViewAdapter unchanged for the subscribed apps grid, passing the five constructor
 * arguments straight through.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 已订阅应用的宫格；图标可以是地址，也可以是 drawable 资源 id（末尾的“更多”）
 */
public class MySubscribeGridViewAdapter extends GridViewAdapter {

	public MySubscribeGridViewAdapter(Context context, List<? extends Map<String, Object>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
