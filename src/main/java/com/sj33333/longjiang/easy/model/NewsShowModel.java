/*
 * Adds nothing to Model; updateData sends "NewsShow" as the default "m".
 */
package com.sj33333.longjiang.easy.model;

import android.content.Context;

public class NewsShowModel extends Model{
	
	
	public NewsShowModel(Context context,boolean networkState) {
		
		super(context,networkState);
		
		
	}
}
