/*
 * Shows an app market screen with an ad banner on top, a single-row grid of apps already on the
 * device, and a list of apps that are not. When onResume finds no ads yet, no load in progress and
 * a network, it starts two worker threads. getData fills the shared mModel and wakes handler,
 * which splits the app list by whether each package is installed and sizes both views. runAd fills
 * adModel and wakes adHandler, which fills the pager. The mark field stops a second start while
 * loading; tapping an installed app launches it, and tapping another opens its detail web page.
 */
package com.sj33333.longjiang.easy.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sj33333.longjiang.easy.AppsActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.WebActivity;
import com.sj33333.longjiang.easy.adapter.AdViewPagerAdapter;
import com.sj33333.longjiang.easy.adapter.AppsAdapter;
import com.sj33333.longjiang.easy.adapter.GridViewAdapter;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.views.FixedListView;
import com.sj33333.views.pageindicator.AdViewPager;
import com.sj33333.views.pageindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFragment extends MyFragment{
	/**
	 * Both lists are rebuilt by handler, which clears and refills them in place and never
	 * reassigns them, then notifies the adapters.
	 */
	List<Map<String,Object>> isInstalled = new ArrayList<Map<String, Object>>();
	List<Map<String,Object>> noInstalled = new ArrayList<Map<String, Object>>();
	GridViewAdapter gridAdapter;
	GridView mGridView;
	
	ListView mListView;
	BaseAdapter mAdapter;
	ScrollView mScrollView;
	
    private AdViewPagerAdapter adAdapter;
    protected List<Map<String,Object>> adData = new ArrayList<Map<String,Object>>();
    private AdViewPager viewPager;
    private TextView textView1;
    private Model adModel;
    /**
     * Load state is 0 before any load, LOADING from the start in onResume until adHandler runs,
     * then LOADED; only LOADING blocks a new start.
     */
    int mark = 0;
    int LOADED = 1;
    int LOADING = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceSate) {
		super.onCreate(savedInstanceSate);
		setHeader("应用广场");
		topMenu.topMenuLeft.setVisibility(View.INVISIBLE);
		mScrollView = (ScrollView) findViewById(R.id.mScrollView);
		
		RelativeLayout banner = (RelativeLayout) findViewById(R.id.banner);
		// The banner height is 7/18 of the screen width, e.g. 1080 px wide gives 1080 * 7 / 18 =
		// 420 px.
		banner.getLayoutParams().height = widthOfScreen * 7 / 18 ;
		
		gridAdapter = new GridViewAdapter(getActivity(), isInstalled, R.layout.adapter_apps_isinstalled,
				new String[]{"icon","name"}, new int[]{R.id.adapter_icon,R.id.adapter_title},
				Common.getImgSize("Apps", isWIFI())
				);
		
		mGridView = (GridView) findViewById(R.id.mGridView);
		mGridView.setAdapter(gridAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				
				PackageManager pkgManager = getActivity().getPackageManager(); 
				// Looks up the launcher intent for the item's "package" entry; a null result, when
				// the package has no launch entry, is shown as a toast instead.
				Intent it = pkgManager.getLaunchIntentForPackage(isInstalled.get(position).get("package").toString());
				if(it != null){
					
					startActivity(it);
				}else{
					showToast("应用未安装");
				};
				
			}
		});
		
		mAdapter = new AppsAdapter(getActivity(), noInstalled, R.layout.adapter_apps_noinstalled,
					new String[]{"icon","name","count_download"}, new int[]{R.id.adapter_icon,R.id.adapter_text1,R.id.adapter_text2},
					Common.getImgSize("Apps", isWIFI())
				);
		
		mListView = (FixedListView) findViewById(R.id.mListView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// Not-installed items open their detail page by name and id, so each map needs
				// "name" and "id" entries.
				showAppDetail(noInstalled.get(position).get("name").toString(), noInstalled.get(position).get("id").toString());
			}
		});

        ImageView imageView1 = (ImageView) findViewById(R.id.btnShowMore1);
        ImageView imageView2 = (ImageView) findViewById(R.id.btnShowMore2);
        // Both show-more buttons open AppsActivity with no extras.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(getActivity(), AppsActivity.class));
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(getActivity(), AppsActivity.class));
            }
        });
		
		viewPager = (AdViewPager) findViewById(R.id.viewPager);
		// The pager starts with the still-empty adData list; adHandler fills that list later and
		// notifies the adapter.
		adAdapter = new AdViewPagerAdapter(getActivity(), adData,"", "", 0);
        viewPager.setAdapter(adAdapter);
        adAdapter.notifyDataSetChanged();
        textView1 = (TextView) findViewById(R.id.txtAdTitle);
	}
	
	@Override
	public int getContentView() { return R.layout.fragment_apps; }
	
	
	
    Runnable getData = new Runnable(){
		@Override public void run() {
			// Runs on a worker thread, replaces mModel with a fresh Model, blocks on select, then
			// signals handler with what 0 whatever the outcome.
			mModel = new Model(getActivity(), true);
			mModel.select(new PostData().add("m", "ApplicationMarket").add("a", "index"));
			handler.sendEmptyMessage(0);
		}
    	
    };
    
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			
			// An empty result, from a failure or from no data, leaves both lists and views as they
			// were and only shows a toast.
			int count = mModel.getList().size();
			
			if(count > 0){
				isInstalled.clear();
				noInstalled.clear();
				
				for(int i = 0; i < count; i++){		
					Map<String,Object> map = mModel.getList().get(i);
					
					// Each item needs a "package" entry; Common.isInstalled decides which list it
					// joins.
					if(Common.isInstalled(getActivity(), map.get("package").toString()))
						isInstalled.add(map);
					else
						noInstalled.add(map);
				}
				// set gridview
				int w = Common.dip2px(getActivity(), 82);
				int m = 0;
				// The grid width is the installed count times 82 dp, with zero spacing and one
				// column per app, so all installed apps sit in one row; e.g. 3 apps at density 2
				// give 3 * 164 = 492 px.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						isInstalled.size() * (w + m),
						LinearLayout.LayoutParams.WRAP_CONTENT);
				mGridView.setLayoutParams(params);
				mGridView.setColumnWidth(w); 
				mGridView.setHorizontalSpacing(m); 
				mGridView.setStretchMode(GridView.NO_STRETCH);
				mGridView.setNumColumns(isInstalled.size());
				// The list gets a fixed height of 71 dp per item; e.g. 4 items at density 2 give 4
				// * 142 = 568 px.
				mListView.getLayoutParams().height = noInstalled.size() * Common.dip2px(getActivity(), 71);
				
				// notify
				gridAdapter.notifyDataSetChanged();
				mAdapter.notifyDataSetChanged();
				
				
				TextView txtIsInstalled = (TextView)findViewById(R.id.txtIsInstalled);
				txtIsInstalled.setText("已安装的应用("+ isInstalled.size() + ")");
				
				TextView txtNoInstalled = (TextView)findViewById(R.id.txtNoInstalled);
				txtNoInstalled.setText("未安装的应用("+ noInstalled.size() + ")");
				
				
			}else{
				showToast("数据获取失败");
			}
		}
		
	};
	
	@Override
	public void onResume() {
		super.onResume();
        // A reload happens only while no ads are held. If runAd fails or returns nothing, adData
        // stays empty and mark becomes LOADED, so the next resume fetches both apps and ads again;
        // once ads arrive, later resumes skip both.
        if(adData.size() == 0 && mark != LOADING && checkNetworkState()){
            mark = LOADING;
            createProgressDialog("数据获取中..").show();
            Thread thread = new Thread(getData);
            thread.start();

            Thread adThread = new Thread(runAd);
            adThread.start();
        }
	}
    
    Runnable runAd = new Runnable(){
        @Override public void run() {
            // The model status is sent as the message what; adHandler treats 1 with a non-empty
            // list as success.
            adModel = new Model(getActivity(), true);
            adModel.select(new PostData().add("m", "Ad").add("item_cat_id", "-1"));
            adHandler.sendEmptyMessage(adModel.getStatus());
        }

    };


    Handler adHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            // Loading is marked finished whatever the outcome, so a later onResume may retry.
            mark = LOADED;
            if(msg.what == 1 && adModel.getList().size() >0){
                adData.clear();
                adData.addAll(adModel.getList());
                adAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(0);


                // The pager is given changeTextHanlder, which updates the ad title text.
                viewPager.setChangeTextHandler(changeTextHanlder);

                CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
                mIndicator.setViewPager(viewPager);
            }
        }

    };

    Handler changeTextHanlder = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if(adData != null && adData.size()>0)
            {
                try{
                    // Shows the "name" of the ad at the pager's current position; a null along the
                    // way, such as a missing name, is caught and only logged.
                    textView1.setText(adData.get(viewPager.getCurrentItem()).get("name").toString());
                }
                catch(NullPointerException e)
                {
                    Log.e("nimei","出错了..");
                }
            }

        }
    };
	
    void showAppDetail(String title,String id){
        Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("title",title);
		// The detail url is the host name followed by /ApplicationMarket/show/id/ and the item id.
		intent.putExtra("url",Common.getHostName(getActivity())+ "/ApplicationMarket/show/id/" + id);    	 
		startActivity(intent);    	    
	}
    
   
}
