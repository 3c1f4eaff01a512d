/*
 * Turns an image Uri into a file path by scheme: a file Uri gives its path directly, and any other
 * Uri is looked up in the media DATA column.
 */
package com.sj33333.longjiang.easy.Util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 把相册/相机返回的 Uri 转成文件路径
 */
public class PhotoUriUtils {

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor, and it also accepts a null cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
        }
        // Fallback when the query fails, finds no row or lacks the column: the Uri's own path,
        // which may not be a real file path.
        return uri.getPath();
    }
}
