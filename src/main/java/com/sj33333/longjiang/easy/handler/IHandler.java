package com.sj33333.longjiang.easy.handler;

import android.view.View;

/**
 * 扩展列表的数据处理的接口 包括刷新 设置高度  等动作
 * 
 *
 */
public interface IHandler{
	
	/**
	 * The meaning of the returned boolean is left to implementers.
	 */
	public boolean searchByKeyWord(String string);
	//下啦到指定位置
	public void setSelection(int position);
	//判断是否加载数据中
	public boolean isLoading();

	public void setAdapter(View adapter);

}
