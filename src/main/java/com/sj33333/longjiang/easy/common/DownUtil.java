/*
 * Downloads one URL with several threads. getFileSize reads the length from a GET and keeps it in
 * fileSize. download then pre-sizes the target file and splits it into threadNum byte ranges, and
 * each DownThread fetches its own range and writes it at its own offset. download calls
 * getFileSize itself when no positive size is known yet, then joins the threads in order and
 * rethrows the first error it finds.
 */
package com.sj33333.longjiang.easy.common;

import com.sj33333.longjiang.easy.Util.AppUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程下载：把文件按线程数分段，各线程用 Range 请求取自己的一段写入同一个文件。
 * 先调用 getFileSize()，再调用 download()；download() 等所有线程写完才返回。
 */
public class DownUtil {

	private String path;
	private String targetFile;
	private int threadNum;
	private int fileSize;

	public DownUtil(String path, String targetFile, int threadNum) {
		this.path = AppUtil.portalUrl(path);
		this.targetFile = targetFile;
		this.threadNum = threadNum;
	}

	/**
	 * 向服务器询问文件大小（字节）
	 */
	public int getFileSize() throws IOException {
		HttpURLConnection conn = open();
		conn.setRequestMethod("GET");
		fileSize = conn.getContentLength();
		conn.disconnect();
		// getContentLength gives -1 when the length is unknown or above the int range, so such
		// responses fail here; fileSize keeps that value.
		if (fileSize <= 0) {
			throw new IOException("unknown size: " + path);
		}
		return fileSize;
	}

	public void download() throws Exception {
		if (fileSize <= 0) {
			getFileSize();
		}
		RandomAccessFile file = new RandomAccessFile(targetFile, "rw");
		file.setLength(fileSize);
		file.close();
		// The +1 makes the parts cover the whole file. For example, fileSize 10 with 3 threads
		// gives partSize 4, starts 0, 4 and 8, and lengths 4, 4 and 2. A threadNum of 0 throws
		// ArithmeticException.
		int partSize = fileSize / threadNum + 1;
		DownThread[] threads = new DownThread[threadNum];
		for (int i = 0; i < threadNum; i++) {
			int start = i * partSize;
			threads[i] = new DownThread(start, Math.min(partSize, fileSize - start));
			threads[i].start();
		}
		for (DownThread thread : threads) {
			thread.join();
			// An error ends the wait at that thread, and threads after it are not joined.
			if (thread.error != null) {
				throw thread.error;
			}
		}
	}

	private HttpURLConnection open() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setReadTimeout(20 * 1000);
		return conn;
	}

	private class DownThread extends Thread {
		private int start;
		private int length;
		private Exception error;

		DownThread(int start, int length) {
			this.start = start;
			this.length = length;
		}

		@Override
		public void run() {
			if (length <= 0) {
				return;
			}
			try {
				HttpURLConnection conn = open();
				// Range ends are inclusive: start 4 with length 4 asks for bytes=4-7.
				conn.setRequestProperty("Range", "bytes=" + start + "-" + (start + length - 1));
				InputStream in = conn.getInputStream();
				// 服务器不支持分段时返回整个文件，先跳过本段之前的内容
				if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					long skip = start;
					while (skip > 0) {
						long skipped = in.skip(skip);
						if (skipped <= 0) {
							throw new IOException("short file: " + path);
						}
						skip -= skipped;
					}
				}
				RandomAccessFile file = new RandomAccessFile(targetFile, "rw");
				file.seek(start);
				byte[] buffer = new byte[8192];
				int left = length, len;
				// Each read is capped at the bytes still owed, so a full-file response never
				// spills into the next part.
				while (left > 0 && (len = in.read(buffer, 0, Math.min(buffer.length, left))) != -1) {
					file.write(buffer, 0, len);
					left -= len;
				}
				file.close();
				in.close();
				conn.disconnect();
			} catch (Exception e) {
				error = e;
			}
		}
	}
}
