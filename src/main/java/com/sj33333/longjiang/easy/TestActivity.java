/*
 * Shows an ad pager as the header of a news list for category 15. onCreate builds the header pager
 * and both adapters, then init starts two worker threads. Each thread fetches through its own
 * Model and posts a message to dataHandler, 1 for ads and 2 for news. The handler runs on the main
 * thread and copies the model's list into the adapter data. The models are written by the worker
 * threads and read by the handler only after the message arrives.
 */
package com.sj33333.longjiang.easy;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sj33333.longjiang.easy.adapter.AdViewPagerAdapter;
import com.sj33333.longjiang.easy.adapter.MySimpleAdapter;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.views.PagerListView;
import com.sj33333.views.pageindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestActivity extends MyActivity {
	
	private View listViewHeader;
	private ViewPager viewPager;
	private ListView listView;
	private AdViewPagerAdapter adAdapter;
	protected MySimpleAdapter newsAdapter;
	
	protected List<Map<String, Object>> adData = new ArrayList<Map<String, Object>>();
	protected List<Map<String, Object>> newsData = new ArrayList<Map<String, Object>>();

	private Model adModel;
	private Model newsModel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Puts the saved id back into dataMap, only when the bundle holds one, before the base
		// onCreate runs.
		if(savedInstanceState!=null){
			if(savedInstanceState.getString("id")!=null){
				dataMap = new HashMap<String, Object>();
				dataMap.put("id", savedInstanceState.getString("id"));
			}
		}
		
		super.onCreate(savedInstanceState);

		
		// The height is 394/720 of the screen width plus one grid item height; for a 1080 px width
		// the first part is 394*1080/720 = 591. Multiplying before dividing keeps integer
		// precision.
		int viewpager_height = (int)((394 * widthOfScreen) / (720));
		viewpager_height += getResources().getDimensionPixelSize(R.dimen.homeGridItemHeight);
		
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listViewHeader = inflater.inflate(R.layout.view_listview_header, null);
		
		viewPager = (ViewPager) listViewHeader.findViewById(R.id.viewPager);
		
	    adAdapter = new AdViewPagerAdapter(getActivity(), adData, "", "", 0);
	    viewPager.setAdapter(adAdapter);
	    viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// The layout must supply a PagerListView with this id, or the cast fails.
		listView =  (PagerListView) findViewById(R.id.mListView);
		// The header is added before setAdapter, which ListView on older Android versions
		// requires.
		listView.addHeaderView(listViewHeader);

		
		   newsAdapter = new MySimpleAdapter(
					getActivity(), 
					newsData, 
					R.layout.adapter_news_activity_3, 
					new String[]{"title", "summary", "comment_total", "surface"}, 
					new int[]{R.id.adapter_title, R.id.adapter_summary, R.id.adapter_messages, R.id.adapter_cover}
			);
			listView.setAdapter(newsAdapter);
			
			// Started only after both adapters exist, because the handler updates them.
			init();
        
	};
	
	
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private Map<String, Object> dataMap;
	public void init(){
		Thread t1 = new Thread(getAd);
		t1.start();
		
		
		Thread t2 = new Thread(getNews);
		t2.start();
		
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		 
        @Override
        public void onPageSelected(int position) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
         
        }
        @Override
        public void onPageScrollStateChanged(int state) {
         
        }
    }
	
	Runnable getAd = new Runnable() {
        @Override
        public void run() {
        	// select runs on this worker thread, and the message is sent only after it returns.
        	adModel = new Model(getActivity(), networkState);
        	adModel.select(new PostData().add("m", "Ad").add("a", "index").add("item_cat_id", "15"));
        	dataHandler.sendEmptyMessage(1);
        }
    };
    
    Runnable getNews = new Runnable() {
        @Override
        public void run() {
        	newsModel = new Model(getActivity(), networkState);
        	newsModel.select(new PostData().add("m", "News").add("a", "getNewsByCatId").add("cat_id", "15"));
        	dataHandler.sendEmptyMessage(2);
           
        }
    };

	
	/**
	 * Created on the main thread and bound to its looper, so handleMessage may touch views.
	 */
	private Handler dataHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
		    
			// The ad list is emptied only for ad results, which refill it below.
			if(msg.what==1){
				adData.clear();
			}
		    
		    
			if(msg.what==2){
				
				// News rows are appended without clearing the list, and the adapter is notified
				// only when rows arrived.
				if (newsModel.getList().size() > 0 ) {
		    		newsData.addAll(newsModel.getList());
			    	newsAdapter.notifyDataSetChanged();
					
				}
				
				
				
				return;
			}
			
			
			
			if(msg.what==1){
				
		    // When there are no ads, one placeholder row with a local drawable keeps the pager
		    // from being empty; the indicator is attached only when real ads exist.
		    if (adModel.getList().size() > 0 ) {
		    	adData.addAll(adModel.getList());
		    	
		    	CirclePageIndicator mIndicator = (CirclePageIndicator) listViewHeader.findViewById(R.id.indicator);
				mIndicator.setViewPager(viewPager);
				
		    }else{
		    	Map<String, Object> tmp = new HashMap<String, Object>();
		    	tmp.put("name", ""); tmp.put("item_id", ""); tmp.put("module", "");  tmp.put("photo", R.drawable.ad_placeholder);
		    	adData.add(tmp);
		    }
		    
		    adAdapter.notifyDataSetChanged();
		    // Returns the pager to the first page after the data changes.
		    viewPager.setCurrentItem(0);
		    
			}
			
		}

		
	};
	
	
	
	
	



	
	/**
	 * Replaces dataMap with the map as passed; the map is not copied.
	 */
	public void setMap(Map map){
		dataMap = map;
	}
	
	
	@Override
	public int getContentView() {
		return R.layout.fragment_home_plate;
	};
	
	
}
