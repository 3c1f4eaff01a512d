/*
 * Reads a whole file into memory and decodes it as UTF-8; any IOException is logged and an empty
 * string is returned instead.
 */
package com.sj33333.longjiang.easy.common;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 读取本地缓存文件
 */
public class FileAccess {

	private Context context;

	public FileAccess(Context context) {
		this.context = context;
	}

	/**
	 * 以 UTF-8 读出整个文件，读不到时为空字符串
	 */
	public String readFileData(String path) {
		try {
			FileInputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// Decoding once at the end keeps multi-byte characters intact when they span two
			// 8192-byte reads.
			return out.toString("UTF-8");
		} catch (IOException e) {
			Log.e(Common.TAG, "read " + path + ": " + e);
			return "";
		}
	}
}
