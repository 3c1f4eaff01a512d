/*
 * Pairs a local file path with the form field name it is uploaded under; both are fixed at
 * construction.
 */
package com.sj33333.longjiang.easy.beans;

import java.io.File;

/**
 * 上传的文件：本地路径和表单字段名（如 "images[]"），由 SimplePost 以 multipart 提交
 */
public class FormFile {

	private String filePath;
	private String formFieldName;

	public FormFile(String filePath, String formFieldName) {
		this.filePath = filePath;
		this.formFieldName = formFieldName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFormFieldName() {
		return formFieldName;
	}

	public File getFile() {
		// Builds a new File on each call; whether the path exists is not checked here.
		return new File(filePath);
	}
}
