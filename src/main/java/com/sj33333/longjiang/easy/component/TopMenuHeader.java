/*
 * Finds the title bar's views once under a given root and keeps them in public fields for the
 * caller to set up.
 */
package com.sj33333.longjiang.easy.component;

import android.view.View;
import android.widget.TextView;

import com.sj33333.longjiang.easy.R;

/**
 * 旧版界面的标题栏（布局 top_menu_header）：返回键、标题、右侧按钮和附加按钮
 */
public class TopMenuHeader {

	/**
	 * 标题栏本身
	 */
	public View menu;
	public View topMenuLeft;
	public TextView topMenuTitle;
	public TextView topMenuRight;
	public View topMenuOther;

	/**
	 * @param root 含有标题栏的视图（界面的 DecorView 或碎片的根视图）
	 */
	public TopMenuHeader(View root) {
		// A missing id leaves its field null, and a view of another type at the title or right id
		// throws ClassCastException.
		menu = root.findViewById(R.id.top_menu);
		topMenuLeft = root.findViewById(R.id.top_menu_left);
		topMenuTitle = (TextView) root.findViewById(R.id.top_menu_title);
		topMenuRight = (TextView) root.findViewById(R.id.top_menu_right);
		topMenuOther = root.findViewById(R.id.top_menu_other);
	}
}
