/*
 * Turns a picker code from PickerBean into an activity launch: camera capture, a Matisse album
 * picker, or PickerActivity for files. Each path first requests runtime permissions through
 * RxPermissions and launches only when they are granted; otherwise it shows a toast. Results
 * return to the host activity's onActivityResult under OPEN_CAMERA, OPEN_ALUM or 2222. For the
 * camera, the output Uri is left in the static imageUri for the result handler to read.
 */
package com.sj33333.longjiang.easy.picker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.sj33333.longjiang.easy.picker.picker.PickerActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PickerAchieve {
    /**
     * Request codes that the host activity compares against requestCode in onActivityResult.
     */
    public static int OPEN_CAMERA = 5555;
    public static int OPEN_ALUM = 6666;
    /**
     * Static, so it holds the output Uri of the most recent camera launch from any instance, and
     * each new launch overwrites it.
     */
    public static Uri imageUri;
    File file;
    private Activity activity;
    private ArrayList<String> imgList;
    private ArrayList<String> fileList;
    /**
     * Created only for a FragmentActivity; for any other activity it stays null and every open
     * method returns before using it.
     */
    RxPermissions rxPermissions;

    PickerAchieve(Activity activity) {
        this.activity = activity;
        if (activity instanceof FragmentActivity) {
            rxPermissions = new RxPermissions((FragmentActivity) activity);
        }
        imgList = new ArrayList<String>();
        fileList = new ArrayList<String>();
    }

    private void openCamera() {
        if (activity == null) return;
        if (activity instanceof FragmentActivity) {
            rxPermissions
                    .request(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // Cleared first, so a failure while building the new path cannot
                                // leave the previous shot's file in place.
                                file = null;
                                // 文件目录
                                File outDir = new File(Environment.getExternalStorageDirectory()
                                        .getAbsolutePath() + File.separator + "qifuImages");
                                // mkdir creates only the last directory level, and its result is
                                // not checked.
                                if (!outDir.exists()) outDir.mkdir();
                                // Two digits each for year, month, day, hour, minute and second
                                // make a 12-character name, so two shots within the same second
                                // get the same file name.
                                String timeStamp = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
                                // 文件名
                                file = new File(outDir.getAbsolutePath() + File.separator + timeStamp + ".jpg");
                                // The DATA column points the new MediaStore row at the planned
                                // file. The Uri returned by insert is passed as EXTRA_OUTPUT so
                                // the camera app writes the full image there.
                                ContentValues values = new ContentValues(1);
                                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // 通过ContentProvider创建一个文件，返回的是该文件的一个Uri
                                imageUri =
                                        activity.getContentResolver()
                                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                activity.startActivityForResult(intent, OPEN_CAMERA);
                            } else {
                                Toast.makeText(activity, "请授予拍照,读写手机权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
    }

    /**
     * 打开相册
     */
    private void openAlum() {
        if (activity == null) return;
        if (activity instanceof FragmentActivity) {
            rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) { // Always true pre-M
                                // Allows every MIME type but only one selection, with Glide
                                // thumbnails scaled to 0.85, and delivers the result under
                                // OPEN_ALUM.
                                Matisse.from(activity)
                                        .choose(MimeType.allOf())
                                        .countable(true)
                                        .maxSelectable(1)
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                        .thumbnailScale(0.85f)
                                        .imageEngine(new MyGlideEngine())
                                        .forResult(OPEN_ALUM);
                            } else {
                                Toast.makeText(activity, "请给予权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

    }

    /**
     * 打开文件管理器
     */
    private void openFileChoose() {
        if (activity == null) return;
        // rxPermissions only exists for a FragmentActivity
        if (!(activity instanceof FragmentActivity)) return;
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) { // Always true pre-M
                            Intent intent = new Intent(activity, PickerActivity.class);
                            // The file picker's result arrives under request code 2222, which has
                            // no named constant here.
                            activity.startActivityForResult(intent, 2222);
                        } else {
                            Toast.makeText(activity, "请给予权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void done(Integer type) {
        // The Integer is unboxed for the switch, so null throws NullPointerException. A code not
        // listed here falls through and does nothing.
        switch (type) {
            case PickerBean.PICKER_CAMERA:
                openCamera();
                break;
            case PickerBean.PICKER_ALUM:
                openAlum();
                break;
            case PickerBean.PICKER_FILE:
                openFileChoose();
                break;
        }
    }
}
