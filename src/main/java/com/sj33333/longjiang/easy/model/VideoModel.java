/*
 * Adds nothing to Model; updateData sends "Video" as the default "m".
 */
package com.sj33333.longjiang.easy.model;

import android.content.Context;

public class VideoModel extends Model{
	
	
	public VideoModel(Context context,boolean networkState) {
		
		super(context,networkState);
		
		
	}
}
