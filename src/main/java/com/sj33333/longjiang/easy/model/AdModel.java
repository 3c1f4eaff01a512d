/*
 * Adds nothing to Model; updateData sends "Ad" as the default "m".
 */
package com.sj33333.longjiang.easy.model;

import android.content.Context;

public class AdModel extends Model{
	
	
	public AdModel(Context context,boolean networkState) {
		
		super(context,networkState);
		
		
	}
}
