/*
 * Mutable legacy record for an ad or gallery item, with a public getter and setter for every
 * field. All fields are strings and start as null. type, module, item_id and link together
 * describe where a tap leads, and photo is the image to show.
 */
package com.sj33333.longjiang.easy.beans;

/**
 * 旧版广告/图集项（Product/ph_list、Ad/index 的行），由 Common.ListToBean 填入
 */
public class Ad {

	private String name;
	private String type;
	private String module;
	private String link;
	private String item_id;
	private String photo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
