/*
 * Lists gender choices and marks the one matching the logged-in user's stored sex with a selection
 * icon.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Session;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置性别adapter
 * 
 */
public class GenderAdapter extends ArrayAdapter<String> {

	protected Context context;
	protected int mResource;
	protected String[] data;
	protected LayoutInflater mInflater;
	protected Map<Integer, View> viewMap = new HashMap<Integer, View>();
	protected String imgSize = "";

	public GenderAdapter(Context _context, int textViewResourceId,
			String[] objects) {
		super(_context, textViewResourceId, objects);
		context = _context;
		mResource = textViewResourceId;
		data = objects;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call instead of reusing convertView, so the icon starts
		// in the layout's default visibility and never needs hiding again.
		View rowView = mInflater.inflate(mResource, null);

		TextView txtSex = (TextView) rowView
				.findViewById(R.id.adapter_text_1);
		txtSex.setText(data[position]);

		ImageView iv = (ImageView) rowView.findViewById(R.id.adapter_selected);
		// Session.getUserInfo() and its sex must be non-null; the match is exact string equality
		// with the choice.
		if (Session.getUserInfo().getSex().equals(data[position])) {
			iv.setVisibility(View.VISIBLE);
		}

		return rowView;
	}

}
