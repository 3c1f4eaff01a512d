/*
 * Adds nothing to Model; updateData sends "News" as the default "m".
 */
package com.sj33333.longjiang.easy.model;

import android.content.Context;

public class NewsModel extends Model{

	public NewsModel(Context context,boolean networkState) {
		super(context,networkState);
	}
	
}
