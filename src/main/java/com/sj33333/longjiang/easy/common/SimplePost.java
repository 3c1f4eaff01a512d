/*
 * Builds a multipart form from string fields and files and posts it through one shared
 * OkHttpClient to the URL resolved by AppUtil.portalUrl. A reply that is a JSON object is turned
 * into a Map with Common.JSONObjectToMap.
 */
package com.sj33333.longjiang.easy.common;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.beans.FormFile;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以 multipart/form-data 提交表单字段和文件（投诉举报的图片上传）
 */
public class SimplePost {

	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(20, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.build();

	/**
	 * @return 服务器返回的 JSON 对象转成的 Map（数组值转成列表），不是 JSON 对象时为 null
	 * @throws IOException 连接或读写失败
	 */
	public static Map post(String url, Map<String, String> params, List<FormFile> files) throws IOException {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		// Null params or files are skipped, so either one may be omitted.
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.addFormDataPart(entry.getKey(), entry.getValue());
			}
		}
		if (files != null) {
			for (FormFile file : files) {
				// Each file is sent as application/octet-stream under its form field name, with
				// the file's own name as the filename.
				RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file.getFile());
				builder.addFormDataPart(file.getFormFieldName(), file.getFile().getName(), fileBody);
			}
		}
		Request request = new Request.Builder()
				.url(AppUtil.portalUrl(url))
				.header("Charset", "UTF-8")
				.post(builder.build())
				.build();
		String body;
		// An HTTP error status does not throw here; its body is read and parsed like any other
		// reply. The response is closed once its body has been read.
		try (Response response = CLIENT.newCall(request).execute()) {
			body = response.body().string();
		}
		try {
			return Common.JSONObjectToMap(new JSONObject(body), null);
		} catch (JSONException e) {
			return null;
		}
	}
}
