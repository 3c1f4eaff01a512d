package com.sj33333.longjiang.easy.common;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.beans.FormFile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以 multipart/form-data 提交表单字段和文件（投诉举报的图片上传）
 */
public class SimplePost {

	private static final String BOUNDARY = "----SimplePostBoundary7d4a6d158c9";
	private static final String LINE_END = "\r\n";

	/**
	 * @return 服务器返回的 JSON 对象转成的 Map（数组值转成列表），不是 JSON 对象时为 null
	 * @throws IOException 连接或读写失败
	 */
	public static Map post(String url, Map<String, String> params, List<FormFile> files) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(AppUtil.portalUrl(url)).openConnection();
		conn.setConnectTimeout(20 * 1000);
		conn.setReadTimeout(60 * 1000);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				out.write(("--" + BOUNDARY + LINE_END
						+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
						+ LINE_END + entry.getValue() + LINE_END).getBytes("UTF-8"));
			}
		}
		if (files != null) {
			for (FormFile file : files) {
				out.write(("--" + BOUNDARY + LINE_END
						+ "Content-Disposition: form-data; name=\"" + file.getFormFieldName()
						+ "\"; filename=\"" + file.getFile().getName() + "\"" + LINE_END
						+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
				InputStream in = new FileInputStream(file.getFile());
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				in.close();
				out.write(LINE_END.getBytes("UTF-8"));
			}
		}
		out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
		out.flush();
		out.close();

		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
		}
		conn.disconnect();
		try {
			return Common.JSONObjectToMap(new JSONObject(body.toString("UTF-8")), null);
		} catch (JSONException e) {
			return null;
		}
	}
}
