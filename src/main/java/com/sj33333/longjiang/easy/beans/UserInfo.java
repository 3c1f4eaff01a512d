/*
 * Mutable legacy account profile in which every field is a String with a public getter and setter,
 * so numeric values such as counts, experience, credits, upgrade percent and level stay as text.
 * Whoever does arithmetic with them must parse them first and handle null for fields never set.
 * Being Serializable, the whole object, token included, can be written out in one piece.
 */
package com.sj33333.longjiang.easy.beans;

import java.io.Serializable;

/**
 * 旧版用户资料（User/getProfile、Member/profile 等的 data[0]），字段名即接口字段名，由 Common.ListToBean 填入，Session 存于 SharedPreferences "config"
 */
public class UserInfo implements Serializable {

	private String account;
	private String nickname;
	private String signature;
	private String sex;
	/**
	 * The token sits alongside display fields, so serializing or storing this object also carries
	 * the token.
	 */
	private String token;
	private String phone;
	private String email;
	private String head_portrait;
	/**
	 * weibo_sina and wechat are kept as strings; this class does not define which value means
	 * bound or unbound.
	 */
	private String weibo_sina;
	private String wechat;
	private String count_comment;
	private String count_keep;
	private String count_feedback;
	private String remark;
	/**
	 * The registration address and the timestamps are opaque strings; no date parsing or format
	 * check happens here.
	 */
	private String register_ip;
	private String create_time;
	private String last_modify_time;
	private String exp;
	private String credits;
	/**
	 * upgrade_percent is text as well; a caller turning it into a progress value parses it first.
	 */
	private String upgrade_percent;
	/**
	 * The sign-in streak is a string count, so compare it only after parsing: as text "10" sorts
	 * before "9".
	 */
	private String continuous_signin_count;
	private String level;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHead_portrait() {
		return head_portrait;
	}

	public void setHead_portrait(String head_portrait) {
		this.head_portrait = head_portrait;
	}

	public String getWeibo_sina() {
		return weibo_sina;
	}

	public void setWeibo_sina(String weibo_sina) {
		this.weibo_sina = weibo_sina;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public String getCount_comment() {
		return count_comment;
	}

	public void setCount_comment(String count_comment) {
		this.count_comment = count_comment;
	}

	public String getCount_keep() {
		return count_keep;
	}

	public void setCount_keep(String count_keep) {
		this.count_keep = count_keep;
	}

	public String getCount_feedback() {
		return count_feedback;
	}

	public void setCount_feedback(String count_feedback) {
		this.count_feedback = count_feedback;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRegister_ip() {
		return register_ip;
	}

	public void setRegister_ip(String register_ip) {
		this.register_ip = register_ip;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getLast_modify_time() {
		return last_modify_time;
	}

	public void setLast_modify_time(String last_modify_time) {
		this.last_modify_time = last_modify_time;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getCredits() {
		return credits;
	}

	public void setCredits(String credits) {
		this.credits = credits;
	}

	public String getUpgrade_percent() {
		return upgrade_percent;
	}

	public void setUpgrade_percent(String upgrade_percent) {
		this.upgrade_percent = upgrade_percent;
	}

	public String getContinuous_signin_count() {
		return continuous_signin_count;
	}

	public void setContinuous_signin_count(String continuous_signin_count) {
		this.continuous_signin_count = continuous_signin_count;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
