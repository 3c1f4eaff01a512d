/*
 * Lets the user write a complaint, attach photos taken with the camera or picked from the gallery,
 * and post it with an anonymity flag and the session location. Each photo is decoded, resized by
 * Common.resizeBitmap and rewritten as a timestamped JPEG in the module's tmp folder. fileList
 * holds these files and feeds the grid adapter, while imgList holds ImageViews added in step with
 * them. send checks the text and starts postThread on a worker thread, which uploads the form with
 * SimplePost and reports to handler; handler shows the reply and, on success, deletes the temp
 * files. The camera target path survives recreation through onSaveInstanceState and onCreate.
 */
package com.sj33333.longjiang.easy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sj33333.longjiang.easy.adapter.PhotoGridViewAdapter;
import com.sj33333.longjiang.easy.beans.FormFile;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.common.SimplePost;
import com.sj33333.longjiang.easy.model.Model;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ComplaintAddActivity extends MyActivity implements
		View.OnClickListener {
	/**
	 * Request code for the camera; onActivityResult tells it apart from RESULT_LOAD_IMAGE (2).
	 */
	private static final int TAKE_PHOTO_ID = 1;
	/**
	 * Camera output target: set in startCamera, read in onActivityResult, then deleted either in
	 * saveBitmap's finally block or when decoding runs out of memory.
	 */
	private File file = null;
	private EditText content;
	private CheckBox ckbHideName;
	private ImageView imgBtnSelecte;
	/**
	 * One builder is reused for the empty-content warning, with its message set again before each
	 * show.
	 */
	AlertDialog.Builder builder;
	private static final int RESULT_LOAD_IMAGE = 2;
	private GridView gvPhotoList;
	private BaseAdapter mAdapter;
	/**
	 * Kept so closePhotoUploadDialog can dismiss it after a choice is made or after a photo is
	 * saved.
	 */
	Dialog photoUploadDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restoring the path lets onActivityResult find the camera's file if the activity was
		// recreated while the camera app was in front.
		if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
			this.file = new File(savedInstanceState.getString("cameraFile"));
		}
		setHeader("我要留言", "发布");
		// Both lists must exist before the adapter is built below and before any camera result
		// arrives.
		this.fileList = new ArrayList();
		this.imgList = new ArrayList();
		this.topMenu.topMenuTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			}
		});

		this.topMenu.topMenuRight.setOnClickListener(this);
		this.content = ((EditText) findViewById(R.id.edtContent));
		this.content.requestFocus();

		// This Model is replaced at the end of onCreate by one built with networkState, so only
		// that later instance stays in mModel.
		this.mModel = new Model(getActivity(), true);
		this.builder = new AlertDialog.Builder(getActivity());
		this.builder.setPositiveButton(R.string.Confirm, null);

		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setCancelable(false);

		// With the startCamera extra the camera opens at once; otherwise MyTimerTask raises the
		// keyboard for content after 300 ms on the Timer's thread.
		if (getIntent().getBooleanExtra("startCamera", false)) {
			startCamera();
		} else {
			Timer timer = new Timer();
			timer.schedule(new MyTimerTask(), 300L);
		}

		this.mAdapter = new PhotoGridViewAdapter(this, this.fileList, R.layout.adapter_grid_photo);
		this.gvPhotoList = ((GridView) findViewById(R.id.gvPhotoList));
		this.gvPhotoList.setAdapter(this.mAdapter);

		this.gvPhotoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView,
					View view, final int position, long id) {
				// A tap at position fileList.size() while fewer than nine files are held opens the
				// add-photo dialog; any other position asks to delete that photo. With three
				// files, position 3 adds and positions 0 to 2 delete.
				if ((fileList.size() < 9)
						&& (position == fileList.size())) {
					showPhotoUploadDialog();
				} else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					dialog.setMessage("确定要删除图片吗??");
					dialog.setPositiveButton(R.string.Confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int which) {
									// The same index is used in imgList and fileList because
									// saveBitmap appends to both together.
									imgList.remove(position);
									if (fileList.get(position) != null) {

										// The temp file is removed from disk before it leaves the
										// list and the grid is refreshed.
										fileList.get(position).delete();
										fileList.remove(position);
										mAdapter.notifyDataSetChanged();
									}

								}
							});
					dialog.setNegativeButton(R.string.Cancel, null);
					dialog.show();
				}
			}
		});


		this.ckbHideName = ((CheckBox) findViewById(R.id.ckbHideName));


		this.mModel = new Model(this, this.networkState);
	}

	void initPicContrller() {
		// 50dp converted to pixels, used as each thumbnail's width.
		int height = Common.dip2px(this, 50.0F);
		int count;
		if (this.imgList == null)
			count = 0;
		else
			count = this.imgList.size();

		// Number of four-wide rows, rounded up: 5 images give (5-1)/4+1 = 2.
		int rowCount = (count - 1) / 4 + 1;
		for (int index = 0; index < count; index++) {
			LinearLayout layout = new LinearLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
			layout.setLayoutParams(params);
			int column = 0;
			// the inner loop advances the same counter as the outer loop
			for (; index < 4; index++) {
				// Maps a row and column to a fileList index as index*4+column.
				int position = index * 4 + column;
				ImageView imageView = new ImageView(getActivity());
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(height, -1);
				imageParams.leftMargin = Common.dip2px(this, 10.0F);
				imageView.setLayoutParams(imageParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageBitmap(BitmapFactory.decodeFile(((File) this.fileList.get(position)).toString()));
				imageView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
						dialog.setMessage("确定要删除图片吗??");
						dialog.setPositiveButton(R.string.Confirm,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface, int which) {
										// Looks up the clicked view in imgList to find the
										// matching file index.
										int i = imgList.lastIndexOf(view);
										imgList.remove(i);
										if (fileList.get(i) != null) {
											fileList.get(i).delete();
											mAdapter.notifyDataSetChanged();
										}
									}
								});
						dialog.setNegativeButton(R.string.Cancel, null);
						dialog.show();
					}
				});
				imgList.add(imageView);
			}
		}
	}

	public void showPhotoUploadDialog() {
		// The limit check counts imgList, not fileList, against photoUpperLimit (9).
		if (this.imgList.size() >= this.photoUpperLimit) {
			showToast("最多可上传" + this.photoUpperLimit + "张图片");
		} else if (checkNetworkState()) {
			AlertDialog.Builder photoUploadBuilder = new AlertDialog.Builder(this);
			photoUploadBuilder.setTitle("添加图片");
			String[] photoUploadItems = new String[2];
			photoUploadItems[0] = "拍照上传";
			photoUploadItems[1] = "选择手机中的相片";
			// Position 0 opens the camera, position 1 the gallery picker.
			final ArrayAdapter adap = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, photoUploadItems);
			ListView lv = new ListView(this);
			lv.setBackgroundColor(getResources().getColor(R.color.white));
			lv.setAdapter(adap);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					switch (position) {
						case 0:
							startCamera();
							break;
						case 1:
							Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							try {
								// The literal 2 equals RESULT_LOAD_IMAGE, so the result is handled
								// by the gallery branch.
								startActivityForResult(intent, 2);
							} catch (ActivityNotFoundException e) {
								ComplaintAddActivity.this.showToast("相册不可用!!");
							}
							break;
					}
					// The chooser closes after either choice, including when the gallery could not
					// be opened.
					ComplaintAddActivity.this.closePhotoUploadDialog();
				}
			});
			// 创建一个复杂的对话框
			photoUploadBuilder.setView(lv);
			photoUploadBuilder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
				}
			});
			// show() returns the created dialog, which is stored for closePhotoUploadDialog.
			this.photoUploadDialog = photoUploadBuilder.show();
		}
	}

	void closePhotoUploadDialog() {
		if (this.photoUploadDialog != null && this.photoUploadDialog.isShowing())
			this.photoUploadDialog.dismiss();
	}

	public void onClick(View v) {
		send();
	}

	private void send() {
		// Repeated taps within isFastDoubleClick's window only show a toast and send nothing.
		if (isFastDoubleClick()) {
			showToast("数据发送中..", 0);
		} else {
			// Whitespace-only text counts as empty; the field is cleared and refocused before the
			// warning.
			if (this.content.getText().toString().trim().length() == 0) {
				this.content.setText("");
				this.content.requestFocus();
				this.builder.setMessage("请输入内容!");
				this.builder.create().show();

			} else {
				if (checkNetworkState()) {
					this.progressDialog.setMessage("数据提交中..");
					// The progress dialog cannot be cancelled (set in onCreate) and stays up until
					// handler dismisses it.
					this.progressDialog.show();
					Thread thread = new Thread(this.postThread);
					thread.start();
				} else {
					showToast(R.string.network_error);
				}

			}
		}
	}

	/**
	 * Receives postThread's result on the thread that created the activity: what 1 means the
	 * server returned status "1"; 2 and -1 mean failure. The message text comes from postTip, set
	 * before the message is sent.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (ComplaintAddActivity.this.progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setMessage(postTip == null?"出错了..":postTip);
			if (msg.what == 1) {
				if (ComplaintAddActivity.this.fileList != null) {
					for (int i = 0; i < ComplaintAddActivity.this.fileList.size(); i++) {
						Log.e("nimei", "删除文件：" + i);
						// On success every temp photo file is deleted before the dialog appears.
						ComplaintAddActivity.this.fileList.get(i).delete();
					}
				}
				dialog.setCancelable(false);
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int which) {
						Intent intent = ComplaintAddActivity.this.getIntent();
						// Returns result code 100 with the starting intent and calls super.finish
						// to skip the exit confirmation in the overridden finish.
						ComplaintAddActivity.this.setResult(100, intent);
						ComplaintAddActivity.super.finish();
					}
				});
			} else {
				dialog.setPositiveButton("确定", null);
			}
			// Cleared so a later attempt cannot show this reply again.
			postTip = null;
			// Any exception thrown by show is caught and dropped.
			try {
				dialog.show();
			} catch (Exception e) {
			}
			return;
		}
	};

	String postTip;
	int photoUpperLimit = 9;

	/**
	 * Runs on a plain Thread started by send; it reads the checkbox and text field from that
	 * thread.
	 */
	Runnable postThread = new Runnable() {
		public void run() {
			List photoList = new ArrayList();
			if (fileList.size() > 0){
				for (int i = 0; i < fileList.size(); i++) {
					Log.e("nimei","图片：" + i);
					// Each temp file is uploaded under the form field name "images[]".
					photoList.add(new FormFile((fileList.get(i)).toString(), "images[]"));
				}
			}
			// "1" marks the complaint as anonymous, "0" as named.
			String strAnonymity = (ckbHideName.isChecked())?"1":"0";
			PostData postData = new PostData()
					.add("version_code", "" + DeviceManager.getVersionCode(getActivity()))
					.add("version_name", DeviceManager.getVersionName(getActivity()))
					.add("device_id", DeviceManager.getOpenUDID(getActivity()))
					.add("anonymity",strAnonymity)
					.add("content",content.getText().toString().trim())
					.add("lat","" + Session.getLat())
					.add("log","" + Session.getLng());
			try {
				// The endpoint is the host from Common.getHostName plus "Complaint/insert/"; the
				// reply is read as a map.
				Map postResult = SimplePost.post(Common.getHostName(getActivity()) + "Complaint/insert/", postData.getMap(), photoList);
				if (postResult != null){
					// The server's "info" text becomes the dialog message, and "status" equal to
					// "1" means success.
					postTip = ((postResult.get("info") == null) ? "出错了!" : postResult.get("info").toString());
					if ((postResult.get("status") != null) && (postResult.get("status").toString().equals("1")))
						handler.sendEmptyMessage(1);
					else
						handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(2);
				}
			} catch (IOException e) {
				Log.d("Common", "噢，出错了!!");
				postTip = "出错了..";
				// A network failure is reported with what -1 and a fixed message.
				handler.sendEmptyMessage(-1);
				e.printStackTrace();
			}
		}
	};

	protected String typeId = "";
	/**
	 * Temp JPEGs written by saveBitmap; this same list is the grid adapter's data.
	 */
	List<File> fileList;
	List<ImageView> imgList;

	@Override
	public void finish() {
		this.hideKeyBoard();
		// With photos attached, leaving needs confirmation, and confirming deletes the temp files
		// before closing; with none, the activity closes directly.
		if (this.fileList.size() > 0) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					for (int j = 0; j < fileList.size(); j++) {
						if (fileList.get(j) != null) {
							fileList.get(j).delete();
						}
					}
					ComplaintAddActivity.super.finish();
				}
			});
			dialog.setNegativeButton("取消",null);
			dialog.setMessage("确定要退出吗？");
			dialog.show();
		} else {
			super.finish();
		}
	}

	public void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Toggles the keyboard only when the input method reports it is active.
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 调用照相机照相
	 */
	void startCamera() {
		this.hideKeyBoard();
		// The camera needs mounted external storage because the photo is written to the sd card's
		// module tmp folder.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Log.d("Common", " File.separator " + File.separator);
			// Twelve digits, two each for year, month, day, hour, minute and second, name the
			// file.
			SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss");
			String dateSfx = df.format(new Date());

			file = new File(Common.getsdCardPath(
					"/" + Common.getModule(getActivity()) + "/tmp/").toString()
					+ File.separator + dateSfx + ".jpg");
			Log.d("Common", "file is : " + file.toString());
			// EXTRA_OUTPUT makes the camera app write into file, so onActivityResult reads the
			// photo from file rather than from the returned intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			try {
				// Any failure to launch a camera app is caught and shown as a toast.
				startActivityForResult(intent, TAKE_PHOTO_ID);
			} catch (Exception e) {
				showToast("相机打开失败，请确认相机可用!");
			}
		} else {
			showToast("请插入SD卡");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Bitmap tmpBitMap = null;
		if (TAKE_PHOTO_ID == requestCode) {
			// A cancelled capture returns early, leaving file set.
			if (resultCode != ComplaintAddActivity.this.RESULT_OK) {
				return;
			}
			try {
				Drawable bd = Drawable.createFromPath(file.toString());
				tmpBitMap = ((BitmapDrawable) bd).getBitmap();
				// A landscape image (wider than tall) is turned 90 degrees so it is stored
				// upright.
				if (tmpBitMap.getWidth() > tmpBitMap.getHeight()) {
					Matrix matrix = new Matrix();
					matrix.setRotate(90);
					tmpBitMap = Bitmap.createBitmap(tmpBitMap, 0, 0,
							tmpBitMap.getWidth(), tmpBitMap.getHeight(),
							matrix, true);
				}
			} catch (OutOfMemoryError e) {
				// Out of memory while decoding deletes the camera file and clears file, so nothing
				// is saved.
				showToast("内存不足!!");
				// 删除图片文件
				file.delete();
				file = null;
			}
		} else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != intent) {
			//从相册选择的图片
			Uri selectedImage = intent.getData();
			// The gallery result is a content URI; the MediaStore DATA column gives its file path.
			String[] filePathColumn = {MediaStore.Images.Media.DATA};

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			// A missing or empty path stops here with a toast.
			if(picturePath == null || picturePath.equals("")) {
				showToast("您选择的图片不存在，请换个相册试试!!");
				return;
			}
			cursor.close();
			tmpBitMap = BitmapFactory.decodeFile(picturePath);
		}

		if (tmpBitMap != null) {
			// Both sources are resized with 320 passed to Common.resizeBitmap before saving.
			tmpBitMap = Common.resizeBitmap(tmpBitMap,320);
			saveBitmap(tmpBitMap);
		} else {
			Log.d("Common", "bitMap不存在");
		}
	}

	/**
	 * Compresses the bitmap to JPEG at quality 100, writes it to a new timestamped file in the tmp
	 * folder, appends that file to fileList and an ImageView with a delete-confirm listener to
	 * imgList. The finally block deletes the camera original and closes the chooser.
	 */
	void saveBitmap(Bitmap tmpBitMap) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			tmpBitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] photoBytes = baos.toByteArray();

			SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss");
			String dateSfx = df.format(new Date());
			final File f = new File(Common.getsdCardPath(
					"/" + Common.getModule(getActivity()) + "/tmp/").toString()
					+ File.separator + dateSfx + ".jpg");

			FileOutputStream outputStream = new FileOutputStream(f);
			outputStream.write(photoBytes);
			outputStream.close();
			this.fileList.add(f);
			this.mAdapter.notifyDataSetChanged();
			ImageView imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Common.dip2px(this, 50.0F), -1);
			layoutParams.leftMargin = Common.dip2px(this, 10.0F);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageBitmap(tmpBitMap);
			final ImageView clickedImageView = imageView;
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					dialog.setMessage("确定要删除图片吗??");
					dialog.setPositiveButton(R.string.Confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int which) {
									// Finds the clicked view's index so the matching file can be
									// deleted.
									int i = imgList.lastIndexOf(clickedImageView);
									imgList.remove(i);
									if (fileList.get(i) != null)
										fileList.get(i).delete();
								}
							});
					dialog.setNegativeButton(R.string.Cancel, null);
					dialog.show();
				}
			});
			this.imgList.add(imageView);
			Log.d("info", "onPictureTaken - wrote bytes: " + photoBytes.length);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			//删除旧图片文件
			if (file != null) {
				// Runs whether or not the write succeeded, so the camera's original never stays
				// next to the resized copy.
				file.delete();
				file = null;
			}
			closePhotoUploadDialog();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (file != null) {
			// Saves the pending camera path so onCreate can restore it after recreation.
			outState.putString("cameraFile", file.getAbsolutePath());
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.e("nimei", "onConfigurationChanged");
		// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
		if (newConfig.orientation == 2) {
			Log.e("nimei", "当前为横屏");
			showToast("当前为横屏");
		} else {
			Log.e("nimei", "当前为竖屏");
			showToast("当前为竖屏");
		}
	}

	/**
	 * Runs on the Timer's thread and forces the soft keyboard open for content.
	 */
	class MyTimerTask extends TimerTask {
		MyTimerTask() {
		}

		public void run() {
			InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
			imm.showSoftInput(content, InputMethodManager.SHOW_FORCED);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	@Override
	protected View.OnClickListener rightButtonOnClick() {
		return new View.OnClickListener() {
			public void onClick(View view) {
				ComplaintAddActivity.this.send();
			}
		};
	}

	@Override
	public int getContentView() {
		return R.layout.activity_complaint_add;
	}
}
