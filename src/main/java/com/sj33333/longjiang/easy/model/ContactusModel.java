/*
 * Adds nothing to Model; updateData sends "Contactus" as the default "m".
 */
package com.sj33333.longjiang.easy.model;

import android.content.Context;

public class ContactusModel extends Model{
	
	
	public ContactusModel(Context context,boolean networkState) {
		
		super(context,networkState);
		
		
	}
}
