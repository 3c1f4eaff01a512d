package com.sj33333.longjiang.easy.common;

/**
 * WiFi开关的枚举操作
 */
public class WifiOperateEnum {
	
	/** 无动作 */
	public static final int NOTHING = 4;
	
	/** 断开连接 */
	public static final int CLOSE = 1;
	
	/** 搜索 */
	public static final int SEARCH = 2;
	
	/** 创建 */
	public static final int CREATE = 3; 

}
