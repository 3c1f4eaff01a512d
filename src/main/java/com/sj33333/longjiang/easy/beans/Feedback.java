/*
 * Mutable complaint or message record whose counters for comments, clicks, saves and praises and
 * whose saved flag are all strings, so callers parse them before any arithmetic. As a Serializable
 * class without a declared serialVersionUID, it gets one computed from the class shape, so adding
 * or removing fields changes it.
 */
package com.sj33333.longjiang.easy.beans;

import java.io.Serializable;

/**
 * 投诉举报/留言（Complaint/index 的行），在界面之间作为 Intent extra 传递
 */
public class Feedback implements Serializable {

	private String id;
	private String content;
	private String comment_total;
	private String count_click;
	private String count_keep;
	private String count_praise;
	/**
	 * is_keep is a string flag rather than a boolean; its allowed values are not constrained here.
	 */
	private String is_keep;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getComment_total() {
		return comment_total;
	}

	public void setComment_total(String comment_total) {
		this.comment_total = comment_total;
	}

	public String getCount_click() {
		return count_click;
	}

	public void setCount_click(String count_click) {
		this.count_click = count_click;
	}

	public String getCount_keep() {
		return count_keep;
	}

	public void setCount_keep(String count_keep) {
		this.count_keep = count_keep;
	}

	public String getCount_praise() {
		return count_praise;
	}

	public void setCount_praise(String count_praise) {
		this.count_praise = count_praise;
	}

	public String getIs_keep() {
		return is_keep;
	}

	public void setIs_keep(String is_keep) {
		this.is_keep = is_keep;
	}
}
