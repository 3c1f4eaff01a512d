/*
 * Adds nothing to Model; updateData sends "NewsCat" as the default "m".
 */
package com.sj33333.longjiang.easy.model;

import android.content.Context;

public class NewsCatModel extends Model{

	public NewsCatModel(Context context,boolean networkState) {
		super(context,networkState);
	}
}
