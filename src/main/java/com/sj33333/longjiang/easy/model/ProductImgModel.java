/*
 * Adds nothing to Model; updateData sends "ProductImg" as the default "m".
 */
package com.sj33333.longjiang.easy.model;

import android.content.Context;

public class ProductImgModel extends Model{
	
	

	public ProductImgModel(Context context,boolean networkState) {
		
		super(context,networkState);
		
		
	}
}
