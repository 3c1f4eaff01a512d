/*
 * Shows picked image files in a grid and, while fewer than nine are present, adds a trailing "add
 * photo" cell. getCount adds that extra cell, and getView either shows the add button or decodes
 * the file at that position into a bitmap.
 */
package com.sj33333.longjiang.easy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sj33333.longjiang.easy.R;

import java.io.File;
import java.util.List;

public class PhotoGridViewAdapter extends BaseAdapter {
	protected Context context;
	protected List<File> mList;
	protected LayoutInflater mInflater;
	protected int mResource;
	protected int[] mTo;
	protected String imgSize = "";

	public PhotoGridViewAdapter(Context context, List<File> data, int resource) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		mResource = resource;// 保存布局资源
		mList = data;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// For example, 3 files give 4 cells, the fourth being the add button. With 9 or more files
		// there is no add cell.
		return mList.size() < 9 ? mList.size() + 1 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// convertView is ignored, so a new row is inflated from the supplied layout for every
		// call.
		view = mInflater.inflate(mResource, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.adapter_img);
		if (mList.size() < 9 && position == mList.size()) {
			imageView.setImageResource(R.drawable.btn_addphoto_selector);
		} else {
			// Decodes the whole file from its path at its stored size; nothing is scaled or
			// cached.
			Bitmap bitmap = BitmapFactory.decodeFile(mList.get(position).toString());
			imageView.setImageBitmap(bitmap);
		}
		return view;
	}

	ImageLoader imageLoader;

}
