/*
 * Adds nothing to Model; updateData sends "Product" as the default "m".
 */
package com.sj33333.longjiang.easy.model;

import android.content.Context;

public class ProductModel extends Model{
	
	

	public ProductModel(Context context,boolean networkState) {
		
		super(context,networkState);
		
		
	}
}
