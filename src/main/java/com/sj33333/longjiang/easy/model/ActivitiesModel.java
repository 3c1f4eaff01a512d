/*
 * Reformats the rows of the shared Model list before returning them. Each row gets its start and
 * due dates as "yyyy-MM-dd" text and a shortened title.
 */
package com.sj33333.longjiang.easy.model;

import android.content.Context;

import com.sj33333.longjiang.easy.common.Common;

import java.util.List;
import java.util.Map;

public class ActivitiesModel extends Model{

	

	public ActivitiesModel(Context context,boolean networkState) {
		super(context,networkState);
		
		
	}
	
	public List<Map<String, Object>> getList(){
		List<Map<String, Object>> list = super.getList();
		if(list != null){
			for(int i = 0;i < list.size();i ++){
				Map<String,Object> map = list.get(i);
				map.put("start_date", Common.TimeStampDate(map.get("start_date").toString(), "yyyy-MM-dd"));
				map.put("due_date", Common.TimeStampDate(map.get("due_date").toString(), "yyyy-MM-dd"));
				String title = map.get("title").toString();
				// A title over 17 characters is cut to its first 14 plus "...", so a 20-character
				// title becomes 17 characters long. The maps are changed in place, so mData sees
				// the new values too.
				if(title.length() > 17){
					map.put("title", title.substring(0, 14) + "...");
				}
			}
		}
		
		return list;
	}
	
}
