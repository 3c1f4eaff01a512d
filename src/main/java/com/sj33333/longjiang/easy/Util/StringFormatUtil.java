/*
 * Returns the string with every backslash-slash pair turned into a single slash, e.g. "a\/b" to
 * "a/b".
 */
package com.sj33333.longjiang.easy.Util;

public class StringFormatUtil{
	//将网络获取的字符串"\/"转化为"/"
	public static String formatting(String str){
		return str.replace("\\/","/");
	}
}
