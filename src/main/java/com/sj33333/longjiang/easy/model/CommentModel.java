/*
 * Adds nothing to Model; updateData sends "Comment" as the default "m".
 */
package com.sj33333.longjiang.easy.model;

import android.content.Context;

public class CommentModel extends Model{

	

	public CommentModel(Context context,boolean networkState){
		super(context,networkState);
	}
}
