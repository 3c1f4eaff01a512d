/*
 * Downloads a remote file, saves it locally and opens it in the Tencent X5 file reader. init()
 * sets the extension and download folder, shows the loading dialog and starts an asynchronous
 * download through App.sjRetrofit. On success a background thread copies the body to a timestamped
 * file, then posts message 1111 to MyHandler. MyHandler dismisses the dialog and passes
 * tempFileName to displayFile(). The fields extension, downloadPath and tempFileName must be set
 * by init() before the callbacks read them. onLoading() and unLoading() drive a separate
 * ProgressDialog and are not used by the download path.
 */
package com.sj33333.longjiang.easy.Util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sj33333.longjiang.easy.App;
import com.sj33333.longjiang.easy.view.LoadingDialog;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileReader {

    /**
     * Shown when init() starts and dismissed on every outcome: a non-successful HTTP response, a
     * network failure, a failed write, or a successful write in MyHandler.
     */
    LoadingDialog loadingDialog;

    private Activity activity;

    /**
     * Built in the constructor, so it posts to the Looper of whichever thread created this
     * FileReader.
     */
    private MyHandler handler;
    private String downloadPath;

    /**
     * Static, so it is shared by every FileReader; MyHandler opens whichever path was written here
     * last.
     */
    private static String tempFileName;
    private File futureStudioIconFile;

    /**
     * Must run on a thread with a Looper, normally the main thread, because the no-argument
     * Handler constructor attaches to the current thread's Looper.
     */
    public FileReader(Activity activity) {
        super();
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);
        handler = new MyHandler(activity);
    }

    /**
     * Needs a URL whose last path segment has an extension, because the saved file is named
     * "<current millis>.<extension>" and the reader opens it by that name.
     */
    public void init(String fileUrl){
        // 仅创建 TbsReaderView 实例，实例本身不再使用
        TbsReaderView tbsReaderView = new TbsReaderView(activity, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {

            }
        });

        // 1.下载文件
        extension = parseFormat(parseName(fileUrl));
        downloadPath = AppUtil.fileCat;
        File file = new File(downloadPath);
        // mkdir() creates only the last directory level and its result is ignored, so an existing
        // folder is fine but a missing parent directory is not created.
        file.mkdir();

        Log.e("url", fileUrl);
        Log.e("extension", extension);

        loadingDialog.show();
        App.sjRetrofit.downloadFile(fileUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final  Response<ResponseBody> response) {
                // A non-2xx response only closes the dialog; no message is shown, unlike
                // onFailure.
                if (response.isSuccessful()) {
                    // 将下载的文件写入本地
                    tempFileName = downloadPath + File.separator  + System.currentTimeMillis() + "." + extension;
                    // The body is copied off the calling thread; tempFileName is set first so that
                    // the handler later reads this path.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean writtenToDisk = writeFileToSDCard(response.body(), tempFileName);
                            // On a failed write the loading dialog is closed and an error is shown
                            // on the handler's thread.
                            if(writtenToDisk){
                                // The success code is handled by MyHandler.handleMessage, which
                                // opens tempFileName.
                                handler.sendEmptyMessage(1111);
                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();

                } else {
                    loadingDialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingDialog.dismiss();
                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds only a weak reference to the Activity, so a pending message does not keep a closed
     * Activity alive.
     */
    private class MyHandler extends Handler {

        private WeakReference<Activity> weakReference;
        private MyHandler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = weakReference.get();
            // If the Activity has been collected, nothing is shown and the loading dialog is left
            // as it is.
            if (activity == null) return;
            if (msg.what == 1111) {
                loadingDialog.dismiss();
                displayFile(tempFileName);
            }
        }
    }

    /**
     * Opens the file at filePath with QbSdk.openFileReader; the "local" = "true" entry goes into
     * the reader's parameters.
     */
    private void displayFile(String filePath){
        HashMap<String, String> params = new HashMap<>();
        params.put("local", "true");
        JSONObject object = new JSONObject();
        try {
            object.put("pkgName", activity.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Log.i("webview", "pkgName："+ activity.getPackageName() + filePath);

        QbSdk.openFileReader(activity, filePath, params, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // The reader's callback value is only logged; nothing else depends on it.
                Log.i("webview", "信息：" + s);
            }
        });
    }

    /**
     * Returns true only after every chunk is written and flushed; an IOException while copying
     * returns false, and the partly written file stays on disk.
     */
    private boolean writeFileToSDCard(ResponseBody responseBody, String fileName) {
        try {
            futureStudioIconFile = new File(fileName);
            int count;
            byte[] data = new byte[4096];
            long fileSize = responseBody.contentLength();

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = responseBody.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);
                // Copies in 4096-byte chunks until read() returns -1, so it does not depend on the
                // reported content length.
                while ((count = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // If a close() throws here, the exception reaches the outer catch, so the method
                // returns false even after the copy itself succeeded.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }

    }

    /**
     * Set by init() and read when naming the saved file.
     */
    String extension;
    private static String parseName(String url) {
        String fileName = "";
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    /**
     * Takes the text after the last '.': "doc.pdf" gives "pdf", while a name without a dot, such
     * as a timestamp fallback, is returned whole.
     */
    private static String parseFormat(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * Created on the first call only and reused afterwards, so it stays bound to the first
     * Activity passed in.
     */
    private ProgressDialog dialog1;
    public void onLoading(Activity context){
        if(dialog1 == null){
            dialog1 = new ProgressDialog(context);
            dialog1.setMessage("正在下载中");
            dialog1.setCanceledOnTouchOutside(false
            );
            dialog1.setIndeterminate(true);
            dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        dialog1.show();
    }
    /**
     * Does nothing if onLoading() was never called.
     */
    public void unLoading(){
        if(dialog1 != null){
            dialog1.dismiss();
        }
    }
}
