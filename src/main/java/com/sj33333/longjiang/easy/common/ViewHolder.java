/*
 * Plain holder of public view references that callers fill and read directly; it has no logic of
 * its own.
 */
package com.sj33333.longjiang.easy.common;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

public class ViewHolder {
	public ImageView image;
	public LinearLayout mLinearLayout;
	
	public EditText username;
	public EditText password;
	public EditText confirm_password;
	
	public EditText old_password;
	public EditText new_password;
	
	public EditText message;
	
	public ListView listView1;
	public ListView listView2;
	
}
