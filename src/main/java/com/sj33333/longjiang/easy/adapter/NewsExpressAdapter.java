/*
 * Binds each list row's map into views. Plain fields become text, with create_time shown as
 * relative time, the avatar comes from the image loader, and a comma-separated image list becomes
 * a grid of three-column thumbnails that open PhotoShowActivity at the tapped index. When the
 * second extra constructor argument is "myfb", each row's delete icon asks for confirmation and
 * shows a progress dialog. A worker thread then sends a hide_mine request through Model, stores
 * the result in the shared fields delModel and curitem, and messages the handler. The handler
 * closes the dialog and either removes the row or shows the failure text.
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
import android.view.ViewGroup;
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

public class NewsExpressAdapter extends MySimpleAdapter{

	/**
	 * Stays empty unless a second extra argument is passed; any value other than "myfb" hides the
	 * delete icon.
	 */
	protected String type = "";
	private ProgressDialog progressDialog = null;
	/**
	 * Index of the row whose delete request just finished; the worker thread writes it and the
	 * handler reads it.
	 */
	int curitem = -1;
	/**
	 * Result of the latest delete request, replaced on each run and read by the handler after the
	 * message arrives.
	 */
	private Model delModel = null;
	int widthOfScreen = 0;

	public NewsExpressAdapter(Context context,
			List<? extends Map<String, Object>> data, int resource,  String[] from, int[] to,String... param) {
		super(context, data, resource, from, to, param);

		
		try{
			WindowManager wm = ((Activity) context).getWindowManager();
			widthOfScreen = wm.getDefaultDisplay().getWidth();
			
		}catch(Exception e){
			Log.d("Common", "get the Metrics Error!");
		}
		// If the first lookup threw, the width is still 0, so it is read again through the window
		// service.
		if (widthOfScreen == 0) {
			WindowManager wm = (WindowManager) ((Activity) context)
					.getSystemService(Context.WINDOW_SERVICE);
			widthOfScreen = wm.getDefaultDisplay().getWidth();
		}
		// Side length of each square thumbnail. For example, with a 1080-pixel screen and
		// dip2px(context, 80) returning 240, (1080 - 240) / 3 - 30 = 250.
		width = (widthOfScreen - Common.dip2px(context, 80)) / 3 - 30;
		
		// The extra argument at index 0 is not read here.
		if(param.length > 1)
		{
			type = param[1];
		}
		
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("数据处理中..");
		
		// Used below when a row slot is an ImageView, so the avatar gets its own placeholder
		// rather than the default image resource.
		avatarOption = Options.getListOptions(R.drawable.avatar_placeholder);
	}
	
	@Override
	protected int getDefaultImageResource() {
		return R.drawable.adapter_placeholder_120x120;
	}
	
	protected DisplayImageOptions avatarOption;

	@Override
	protected void bindView(final int position,View view) {
		
		Map dataSet = mData.get(position);
        if (dataSet == null) {
            return;
        }

		ImageView iType = (ImageView)view.findViewById(R.id.imgDel);
		// Setting the height to 0 as well makes the hidden icon take no space, which INVISIBLE
		// alone would keep.
		if(type.equals("myfb")){
			iType.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(R.string.tip);
					builder.setMessage("是否清除该记录？");
					
					builder.setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							
							progressDialog.show();
							
							// The captured position names the row to delete; the request runs off
							// the UI thread.
							Thread t = new Thread(new DelRunnable(position));
							t.start();
							
						}
					});

					builder.setNegativeButton(R.string.Cancel, null);
					builder.create().show();
				}
			});
		}else{
			iType.setVisibility(View.INVISIBLE);
			iType.getLayoutParams().height = 0;
		}

		final SimpleAdapter.ViewBinder binder = mViewBinder;
        // The tag must hold an array of views indexed like mTo; null entries are skipped.
        final View[] holder = (View[]) view.getTag();
        final String[] from = mFrom;
        final int[] bindTo = mTo;
        final int count = bindTo.length;

        for (int i = 0; i < count; i++) {
            final View v = holder[i];
            if (v != null) {
                final Object data = dataSet.get(from[i]);
                String text = data == null ? "" : data.toString();

                boolean bound = false;
                if (binder != null) {
                    // A custom binder gets the first chance, and returning true skips the default
                    // handling below.
                    bound = binder.setViewValue(v, data, text);
                }

                if (!bound) {
                    if (v instanceof Checkable) {
                        if (data instanceof Boolean) {
                            ((Checkable) v).setChecked((Boolean) data);
                        } else {
                            throw new IllegalStateException(v.getClass().getName() +
                                    " should be bound to a Boolean, not a " +
                                    data.getClass());
                        }
                    } else if (v instanceof TextView) {
                        // Note: keep the instanceof TextView check at the bottom of these
                        // ifs since a lot of views are TextViews (e.g. CheckBoxes).
                        if(from[i].equals("create_time")){
                        	// The value must parse as a long, or Long.valueOf throws
                        	// NumberFormatException; the parsed value is turned into display text
                        	// by Common.longlongAgo.
                        	long create_time = Long.valueOf(dataSet.get("create_time").toString());
                        	text = Common.longlongAgo(create_time);
                        }
                        setViewText((TextView) v, text);
                    } else if (v instanceof ImageView) {
						mImageLoader.displayImage(text, ((ImageView) v), avatarOption);
						
                    } else if (v instanceof LinearLayout){
                    	LinearLayout photos = ((LinearLayout) v);
                    	// Both the "images" and "img_path" keys must hold non-null values, since
                    	// toString is called on each whatever from[i] names.
                    	initPicContrller(dataSet.get("images").toString(),photos,dataSet.get("img_path").toString());
                    }
                    else {
                        throw new IllegalStateException(v.getClass().getName() +
                                " is not a " +
                                " view that can be bounds by this SimpleAdapter");
                    }
                }
            }
        }
	}
	
	int width;
	// Builds full image URLs by prefixing each entry with img_path
	void initPicContrller(String photos,LinearLayout parent,String img_path){
    	// Bitmaps are cleared and the children are removed so that a reused row does not keep the
    	// previous row's thumbnails.
    	int viewCount = parent.getChildCount();
		for (int i = 0; i < viewCount; i++) {
			
			View v = parent.getChildAt(i);
			if (v instanceof ImageView) {
				((ImageView) v).setImageBitmap(null);
			}
		}
    	parent.removeAllViews();
    	// Empty entries are dropped, so "a.jpg,,b.jpg" with img_path "p/" becomes
    	// "p/a.jpg,p/b.jpg", and nothing is built if no entry remains.
    	if(photos != null && !photos.equals("") && !photos.equals(",")){
    		String[] photoList = photos.split(",");
    		int count = photoList.length;
    		StringBuilder builder = new StringBuilder();
    		for (int i = 0; i < count; i++) {
				if(!photoList[i].equals("")){
					if(builder.length() != 0)
						builder.append(",");
					builder.append(img_path+photoList[i]);	
				}				
			}
    		String photoStr = builder.toString();
    		if(photoStr.length()>0)
    			initPicContrller(photoStr,parent);
    		
    	}
	}
    void initPicContrller(String photos, LinearLayout parent) {
    	
        String[] photoList = null;
        if (!((photos == null) || photos.equals("") || photos
				.equals(""))) {
			photoList = photos.split(",");
		}
        
        if(photoList!=null)
		{

			int count = photoList == null? 0:photoList.length;
			int cols = 3;
			// This rounds up to full rows of three. For example, 7 photos give (7 - 1) / 3 + 1 = 3
			// rows holding 3, 3 and 1 images.
			int page = (count - 1) / cols + 1;
			for (int i = 0; i < page; i++) {
				LinearLayout layout = new LinearLayout(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(params);
				for (int j = 0; j < cols; j++) {
					final int position = i * cols + j;
					if (position >= count) {
						break;
					}
					
					
					
					ImageView imageView = new ImageView(context);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							width, width);
					layoutParams.rightMargin = 20;
					// The first row gets a top margin of 14 and later rows 20, and the last row
					// also gets a bottom margin of 14.
					if (i == 0) {
						layoutParams.topMargin = 14;
					}
					else {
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
							// The whole list is passed with the tapped index, so the viewer can
							// start at that photo.
							intent.putExtra("photo", photos);
							intent.putExtra("position", position);
							context.startActivity(intent);
						}
					});
					layout.addView(imageView);
					
					Log.e("madan", "刷新图片："+photoList[position]+imgSize);
					
					// The imgSize suffix is appended to each URL before loading.
					setViewImage(imageView, photoList[position]+imgSize, false);
				}

				parent.addView(layout);

			}
			
		}
    }
	
	/**
	 * Its handleMessage runs on the thread that built the adapter, so the dialog and list changes
	 * below happen there.
	 */
	Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
			
			
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			// A status of 1 counts as success; any other status shows the message in a dialog
			// instead.
			if(delModel.getStatus()==1)
			{
				
				try {
					((MyActivity) context).showToast(delModel.getInfo());
				} catch (Exception e) {
				}
				
				// curitem is written by DelRunnable just before this message is sent, so it names
				// the row that was deleted on the server. The rows after it move up, so every view
				// is bound again.
				mData.remove(curitem);
				clearView();
				notifyDataSetChanged();
			}else{
				
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.tip);
				// A default failure text is used when the server info is empty.
				builder.setMessage(delModel.getInfo().equals("")?"清楚失败!":delModel.getInfo());
				
				
				builder.setPositiveButton(R.string.Confirm, null);
				try {
					// Any exception from showing the dialog is swallowed.
					builder.create().show();
				} catch (Exception e) {
				}				
			}
		}
	};
	
	class DelRunnable implements Runnable {	
		
		int position = -1;

		public DelRunnable(int p) {
			super();
			position = p;
		}

		@Override
		public void run() {
			
			delModel = new Model(context,true);
			delModel.select(new PostData()
								.add("m", "Feedback")
								.add("a", "hide_mine")
								.add("id", mData.get(position).get("id").toString())
								.add("device_id", DeviceManager.getOpenUDID(context)));
			
	
			// Set after the request returns and before the message is sent, so the handler removes
			// that row.
			curitem = position;
			handler.sendEmptyMessage(1);
		}
	}

	
}
