/*
 * Mutable legacy article header: id, title, source, saved flag and comment count, all strings with
 * getters and setters. As a Serializable class without a declared serialVersionUID, adding or
 * removing fields changes the computed one.
 */
package com.sj33333.longjiang.easy.beans;

import java.io.Serializable;

/**
 * 旧版资讯详情（News/index 的 data[0]）
 */
public class News implements Serializable {

	private String id;
	private String title;
	private String from;
	private String is_keep;
	private String comment_total;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getIs_keep() {
		return is_keep;
	}

	public void setIs_keep(String is_keep) {
		this.is_keep = is_keep;
	}

	public String getComment_total() {
		return comment_total;
	}

	public void setComment_total(String comment_total) {
		this.comment_total = comment_total;
	}
}
