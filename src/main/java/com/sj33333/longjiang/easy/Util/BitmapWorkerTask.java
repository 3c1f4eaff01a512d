/*
 * Downloads one file on the AsyncTask background thread into AppUtil.fileCat, named after the
 * url's last path segment, and returns the file or null on failure.
 */
package com.sj33333.longjiang.easy.Util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载开机广告文件到 AppUtil.fileCat，文件名取链接的最后一段，供下次启动使用
 */
public class BitmapWorkerTask extends AsyncTask<String, Void, File> {
    private static final String TAG = "BitmapWorkerTask";
    private Context context;

    public BitmapWorkerTask(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(String... urls) {
        // Only the first url is used.
        String address = urls[0];
        File target = new File(AppUtil.fileCat, address.substring(address.lastIndexOf("/") + 1));
        // Bytes go to a .part file beside the target, which is renamed to the final name only
        // after the stream has been copied to its end.
        File part = new File(target.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            // 下载完整后才替换，避免下次启动读到半个文件
            if (part.renameTo(target)) {
                return target;
            }
        } catch (Exception e) {
            // Any network or file error ends up here, and the partial file is then removed below.
            Log.i(TAG, "download failed: " + e.getMessage());
        }
        // Reached after an exception or a failed rename, so no .part file is left behind.
        part.delete();
        return null;
    }
}
