/*
 * Holds a custom permission name as a compile-time string constant.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public final class Manifest {
	public static final class permission {
		public static final String easy = "getui.permission.GetuiService.com.sj33333.longjiang.easy";
	}
}
