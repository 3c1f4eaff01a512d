/*
 * Builds a suffix for log lines that names the calling file, line and method, read from the stack
 * of a new Exception.
 */
package com.sj33333.longjiang.easy.common;

/**
 * 日志工具类
 * 
 */
public class LogFormat {
	/**
	 * Shared log tag for callers to pass with the suffix.
	 */
	public static String tag = "智慧龙江";
	
	/**
	 * 日志锁定类，格式 (位于：主类 第几行 方法名：某方法())
	 */
	public static String e(){
		StackTraceElement[] stackEs = new Exception().getStackTrace(); //当前堆栈
		StackTraceElement currrentStackE = stackEs[1]; //调用者的堆栈帧
		StringBuffer toStringBuffer = new StringBuffer(" (位于：").append(currrentStackE.getFileName())
		.append(" 第").append(currrentStackE.getLineNumber()).append("行")
		.append(" 方法名：").append(currrentStackE.getMethodName())
		.append("()")
		.append(" )");
		
		return toStringBuffer.toString();
	}
}
