/*
 * Shows menu entries with an icon and title, swapping in the highlighted icon for the entry whose
 * position equals selectedItemId.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.beans.SampleItem;

public class MenuAdapter extends ArrayAdapter<SampleItem> {

	private int selectedItemId = -1;

	public MenuAdapter(Context context) {
		// Resource id 0 because getView inflates its own layout; items are added through
		// ArrayAdapter.
		super(context, 0);
	}

	/**
	 * Takes a list position, not an item id; -1 highlights nothing. The change shows only on the
	 * next getView.
	 */
	public void setSelectedItemId(int itemId) {
		selectedItemId = itemId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;

		if (convertView == null) {
			view = (View) LayoutInflater.from(getContext()).inflate(
					R.layout.adapter_menu, null);
		} else {
			view = convertView;
		}

		if (position == getCount() - 1) {
		}

		LinearLayout layoutRoot = (LinearLayout) view
				.findViewById(R.id.rootView);
		ImageView icon = (ImageView) view.findViewById(R.id.menu_icon);
		// The normal icon is always set first, so a recycled view that was highlighted loses its
		// highlight.
		icon.setImageResource(getItem(position).icon);
		
		if (position == selectedItemId) {
			icon.setImageResource(getItem(position).icon_s);
		}

		TextView title = (TextView) view.findViewById(R.id.menu_title);
		title.setText(getItem(position).title);

		return view;
	}
}
