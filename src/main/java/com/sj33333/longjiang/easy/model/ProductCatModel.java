/*
 * Adds nothing to Model; updateData sends "ProductCat" as the default "m".
 */
package com.sj33333.longjiang.easy.model;

import android.content.Context;

public class ProductCatModel extends Model{
	
	

	public ProductCatModel(Context context,boolean networkState) {
		
		super(context,networkState);
		
		
	}
}
