/*
 * Holds a list item's title and two icon resource ids; the two-argument constructor uses one id
 * for both.
 */
package com.sj33333.longjiang.easy.beans;

public class SampleItem {
	public String title;
	public int icon;
	public int icon_s;
	
	public SampleItem(String title, int icon){
    	this(title, icon, icon);
	}
	
	public SampleItem(String title, int icon, int icon_s){
		this.title = title;
		this.icon = icon;
		this.icon_s = icon_s;
	}
}
