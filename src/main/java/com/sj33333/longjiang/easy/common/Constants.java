package com.sj33333.longjiang.easy.common;

/**
 * Category marks; each value must stay unique, because they tell the categories apart.
 */
public class Constants {

	// 默认 行业精选
	public static final int mark_recom = 1;
	// 默认 每日精讲
	public static final int mark_popularize = 2;
	// 默认 热点传真
	public static final int mark_hot = 3;
	// 默认 专题聚焦
	public static final int mark_special_subject = 4;
	
	// 头条
	public static final int mark_frist = 5;
	
	// 独家
	public static final int mark_exclusive = 6;

	public static final int mark_discount = 7;

	public static final int mark_favor = 8;

}
