/*
 * Replaces MySimpleAdapter's bindView for menu rows: it hides the last row's divider, sets image
 * views from a drawable id and sets text views from their columns.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;

import java.util.List;
import java.util.Map;

/**
 * 旧版个人中心（MoreFragment）的菜单列表：每行一个图标（行里的 "icon" 为 drawable 资源 id）和名称，
 * 末行不显示分隔线。sp 与 UCenterAdapter 一样随构造传入，列表本身不读它。
 * 名为 SettingAdapter 的类已是设置页的 RecyclerView 适配器，故改用此名。
 */
public class MoreSettingAdapter extends MySimpleAdapter {

	public MoreSettingAdapter(Context context, List<? extends Map<String, Object>> data,
			int resource, String[] from, int[] to, SharedPreferences sp) {
		super(context, data, resource, from, to);
	}

	@Override
	protected void bindView(int position, View view) {
		Map<String, ?> dataSet = mData.get(position);
		if (dataSet == null) {
			return;
		}
		View ivDivider = view.findViewById(R.id.ivDivider);
		if (ivDivider != null) {
			// The check compares with getCount(), so the divider follows the current list size;
			// with 5 rows it is hidden only at position 4.
			ivDivider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
		}
		View[] holder = (View[]) view.getTag();
		for (int i = 0; i < mTo.length; i++) {
			View v = holder[i];
			// Every ImageView in the row gets the same icon, whatever its mFrom column. If icon is
			// not an Integer, the image view is left as it was.
			if (v instanceof ImageView && dataSet.get("icon") instanceof Integer) {
				((ImageView) v).setImageResource((Integer) dataSet.get("icon"));
			} else if (v instanceof TextView) {
				Object data = dataSet.get(mFrom[i]);
				// A missing value shows as empty text rather than as null.
				setViewText((TextView) v, data == null ? "" : data.toString());
			}
		}
	}
}
