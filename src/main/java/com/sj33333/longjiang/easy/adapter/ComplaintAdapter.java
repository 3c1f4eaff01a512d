/*
 * Binds feedback records into list rows, formats their timestamps, and lays out each record's
 * photos as a grid of thumbnails, three to a row. When the adapter type is "myfb", each row also
 * offers a delete. A delete runs in this order: a confirmation dialog, then a background
 * DelRunnable that sends the hide request and stores the Model in delModel and the row index in
 * curitem, then a message to handler. On the creating thread, handler either removes the row and
 * rebinds the list or shows the server's message. Row binding reuses MySimpleAdapter's view holder
 * array and bound-position cache.
 */
package com.sj33333.longjiang.easy.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sj33333.longjiang.easy.MyActivity;
import com.sj33333.longjiang.easy.PhotoShowActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.imageload.Options;
import com.sj33333.longjiang.easy.model.Model;

import java.util.List;
import java.util.Map;

public class ComplaintAdapter extends MySimpleAdapter {

	/**
	 * Comes from the second extra constructor parameter, after the image size; only "myfb" enables
	 * the delete button.
	 */
	protected String type = "";
	private ProgressDialog progressDialog = null;
	/**
	 * curitem and delModel are shared between DelRunnable and handler; the worker sets both before
	 * sending the message, so handleMessage reads the finished request and its row.
	 */
	int curitem = -1;
	private Model delModel = null;
	int widthOfScreen = 0;
	/**
	 * Created in a field initializer, so handleMessage runs on the looper of the thread that
	 * builds the adapter, where dialogs and list changes are allowed; the message code is ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (delModel.getStatus() == 1) {
				try {
					((MyActivity) context).showToast(delModel.getInfo());
				} catch (Exception e) {
				}
				// curitem is the position captured when the delete was requested. The row is
				// removed by that index, and every view is bound again as the rows after it move up.
				mData.remove(curitem);
				clearView();
				notifyDataSetChanged();
				return;
			}
			// Any status other than 1 is a failure: the server's info is shown, or a fixed
			// fallback text when info is empty.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.tip);
			builder.setMessage(delModel.getInfo().equals("") ? "清楚失败!" : delModel
					.getInfo());
			builder.setPositiveButton(R.string.Confirm, null);
			try {
				builder.create().show();
			} catch (Exception e) {
			}
		}

	};

	int width;
	protected DisplayImageOptions avatarOption;

	public ComplaintAdapter(Context context,
			List<? extends Map<String, Object>> data, int resource,
			String[] from, int[] to, String... param) {
		super(context, data, resource, from, to, param);
		try {
			// The context must be an Activity; the screen width feeds the thumbnail size below.
			WindowManager wm = ((Activity) context).getWindowManager();
			widthOfScreen = wm.getDefaultDisplay().getWidth();

		} catch (Exception e) {
			Log.d("Common", "get the Metrics Error!");
		}
		// If the first lookup threw and left the width at 0, it retries through the system window
		// service.
		if (widthOfScreen == 0) {
			Log.e("nimei", "宽度：" + widthOfScreen);
			WindowManager wm = (WindowManager) ((Activity) context)
					.getSystemService(Context.WINDOW_SERVICE);
			widthOfScreen = wm.getDefaultDisplay().getWidth();
		}
		// Thumbnail edge in pixels: three per row after an 80dp allowance, minus 30px per cell.
		// For a 1080px screen where dip2px returns 240, (1080 - 240) / 3 - 30 = 250.
		width = (widthOfScreen - Common.dip2px(context, 80.0F)) / 3 - 30;
		if (param.length > 1) {
			type = param[1];
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("数据处理中..");
		// Placeholder options for ImageView fields bound directly from a URL in bindView, which
		// get no size suffix.
		avatarOption = Options.getListOptions(R.drawable.avatar_placeholder);
	}

	@Override
	protected void bindView(final int position, View view) {
		final Map dataSet = mData.get(position);
		if (dataSet == null) {
			return;
		}
		// The row map is rewritten in place, so later reads of create_time see the formatted date
		// rather than the raw timestamp.
		if (dataSet.get("create_time") != null) {
			String create_time = dataSet.get("create_time").toString();
			dataSet.put("create_time", Common.TimeStampDate(create_time, null));
		}
		// A missing or "0" update time becomes an empty string, so the field shows blank.
		if (dataSet.get("update_time") == null
				|| dataSet.get("update_time").equals("0")) {
			dataSet.put("update_time", "");
		} else {
			String update_time = dataSet.get("update_time").toString();
			dataSet.put("update_time",
					Common.TimeStampDate(update_time, null));
		}
		ImageView iType = (ImageView) view.findViewById(R.id.imgDel);
		if (type.equals("myfb")) {
			iType.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setTitle(R.string.tip);
					builder.setMessage("是否清除该记录？");
					builder.setPositiveButton(R.string.Confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// position is the one captured when this row was bound; the
									// worker thread looks up the record by it.
									progressDialog.show();
									final Thread t = new Thread(
											new DelRunnable(position));
									t.start();
								}
							});
					builder.setNegativeButton(R.string.Cancel, null);
					builder.create().show();
				}
			});

		} else {
			// Non-owner lists hide the delete icon and zero its height so it takes no space.
			iType.setVisibility(View.INVISIBLE);
			iType.getLayoutParams().height = 0;
		}

		// Same binding loop as MySimpleAdapter, except that ImageView fields skip the size suffix
		// and LinearLayout fields become a photo grid.
		final ViewBinder binder = mViewBinder;
		final View[] holder = (View[]) view.getTag();
		final String[] from = mFrom;
		final int count = mTo.length;
		for (int i = 0; i < count; i++) {
			final View v = holder[i];
			if (v != null) {
				final Object data = dataSet.get(from[i]);
				String text = data == null ? "" : data.toString();
				boolean bound = false;
				if (binder != null) {
					bound = binder.setViewValue(v, data, text);
				}

				if (!bound) {
					if (v instanceof Checkable) {
						if (data instanceof Boolean) {
							((Checkable) v).setChecked((Boolean) data);
						} else {
							throw new IllegalStateException(v.getClass()
									.getName()
									+ " should be bound to a Boolean, not a "
									+ data.getClass());
						}
					} else if (v instanceof TextView) {
						// Note: keep the instanceof TextView check at the
						// bottom
						// of these
						// ifs since a lot of views are TextViews (e.g.
						// CheckBoxes).
						setViewText((TextView) v, text);
					} else if (v instanceof ImageView) {
						mImageLoader.displayImage(text, (ImageView) v,
								avatarOption);
					} else if (v instanceof LinearLayout) {
						// The row must carry images and img_path; images is a comma list of names,
						// each prefixed with img_path.
						LinearLayout llPhotos = (LinearLayout) v;
						// 根据images字段分割图片，依次创建ImageView
						initPicContrller(dataSet.get("images").toString(),
								llPhotos, dataSet.get("img_path").toString());
					} else {
						throw new IllegalStateException(
								v.getClass().getName()
										+ " is not a "
										+ " view that can be bounds by this SimpleAdapter");
					}
				}
			}
		}
	}

	/**
	 * Cleans the comma list and joins it into full URLs. For ",a.jpg,,b.jpg" with img_path "P/",
	 * split gives "", "a.jpg", "", "b.jpg"; the empties are dropped and the result is
	 * "P/a.jpg,P/b.jpg". Nothing is built if no name remains.
	 */
	void initPicContrller(String photos, LinearLayout parent, String img_path) {

		// 先清空已有图片
		int viewCount = parent.getChildCount();
		for (int i = 0; i < viewCount; i++) {
			View v = parent.getChildAt(i);
			if ((v instanceof ImageView)) {
				((ImageView) v).setImageBitmap(null);
			}
		}
		// Old photos are removed first because the same LinearLayout is reused across rows.
		parent.removeAllViews();

		if (photos == null || photos.equals("") || photos.equals(",")) {
			return;
		}
		String[] photoList;
		photoList = photos.split(",");
		int count = photoList.length;
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < count; i++) {
			if (!photoList[i].equals("")) {
				if (builder.length() > 0) {
					builder.append(",");
				}
				builder.append(img_path + photoList[i]);
			}

		}
		String photoStr = builder.toString();
		if (photoStr.length() > 0) {
			initPicContrller(photoStr, parent);
		}

	}

	/**
	 * Builds one horizontal LinearLayout per row of three square thumbnails of the computed width.
	 */
	void initPicContrller(String photos, LinearLayout parent) {
		String[] photoList = null;
		if (photos == null || photos.equals("") || photos.equals("")) {
			return;
		}
		photoList = photos.split(",");

		if (photoList == null) {
			return;
		}

		int count = photoList == null ? 0 : photoList.length;
		int cols = 3;
		// Ceiling of count / 3: 4 photos give (4 - 1) / 3 + 1 = 2 rows, and 3 photos give 1.
		int page = (count - 1) / cols + 1;

		for (int i = 0; i < page; i++) {
			LinearLayout layout = new LinearLayout(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(params);
			for (int j = 0; j < cols; j++) {
				final int position = i * cols + j;
				if (position >= count) {
					break;
				}
				final ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						width, width);
				layoutParams.rightMargin = 20;
				// The first row gets a 14px top margin and later rows 20px; the last row also gets
				// a 14px bottom margin, so a single row has both 14px margins.
				if (i == 0) {
					layoutParams.topMargin = 14;
				} else {
					layoutParams.topMargin = 20;
				}

				if (i == page - 1) {
					layoutParams.bottomMargin = 14;
				}
				imageView.setLayoutParams(layoutParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								PhotoShowActivity.class);
						// The viewer gets the whole URL list plus the tapped index, so it can page
						// through all photos.
						intent.putExtra("photo", photos);
						intent.putExtra("position", position);
						context.startActivity(intent);
					}
				});

				layout.addView(imageView);
				Log.e("madan", "刷新图片：" + photoList[position] + imgSize);
				// Loading goes through MySimpleAdapter.setViewImage, which uses the shared options
				// placeholder rather than avatarOption.
				setViewImage(imageView, photoList[position] + imgSize, false);
			}

			parent.addView(layout);
		}
	}

	/**
	 * MySimpleAdapter's constructor calls this too, so it sets the loading placeholder in options
	 * as well as the empty-URL image.
	 */
	@Override
	protected int getDefaultImageResource() {
		return R.drawable.adapter_placeholder_120x120;
	}

	/**
	 * Runs the hide request off the main thread; it is started only after progressDialog is shown,
	 * because the handler dismisses it.
	 */
	class DelRunnable implements Runnable {

		int position = -1;

		public DelRunnable(int position) {
			this.position = position;
		}

		@Override
		public void run() {

			delModel = new Model(context, true);
			// Sends module Feedback, action hide_mine, the row's id and the device id; the row
			// must have an id.
			delModel.select(new PostData().add("m", "Feedback")
					.add("a", "hide_mine")
					.add("id", mData.get(position).get("id").toString())
					.add("device_id", DeviceManager.getOpenUDID(context)));
			// curitem and delModel are both set before the message is sent, so handleMessage reads
			// this request's result.
			curitem = position;
			handler.sendEmptyMessage(1);

		}
	}

}
