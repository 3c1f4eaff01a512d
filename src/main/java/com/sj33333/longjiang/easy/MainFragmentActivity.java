/*
 * Builds and runs the app's main screen: a bottom tab bar of three fragment tabs, a slide-out side
 * menu with profile, sign-in progress and shortcuts, and the back-key exit behaviour. onCreate
 * wires the views, starts a version check and launches background runnables that fetch opening ads
 * and the member profile. Those runnables write into the shared Session. The profile refresh
 * started in onResume reports its status through userInfoHandler, which repaints the menu header
 * on the main thread. Tab switches go through onTabChanged, which hides the previous fragment and
 * shows the new one by tag, so prevTab must always hold the tag of the tab currently shown.
 */
package com.sj33333.longjiang.easy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sj33333.longjiang.easy.adapter.MenuAdapter;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.beans.SampleItem;
import com.sj33333.longjiang.easy.beans.UserInfo;
import com.sj33333.longjiang.easy.common.AppTool;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.common.DeviceManager;
import com.sj33333.longjiang.easy.common.DownUtil;
import com.sj33333.longjiang.easy.common.UMEventHelper;
import com.sj33333.longjiang.easy.component.FilletToast;
import com.sj33333.longjiang.easy.db.Table;
import com.sj33333.longjiang.easy.fragment.AppsConvenientFragment;
import com.sj33333.longjiang.easy.fragment.DiscountStreetFragment;
import com.sj33333.longjiang.easy.fragment.HomeFragment;
import com.sj33333.longjiang.easy.fragment.WebFragment;
import com.sj33333.longjiang.easy.model.Model;
import com.sj33333.views.DragLayout.DragLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class MainFragmentActivity extends FragmentActivity implements TabHost.OnTabChangeListener {
	/**
	 * Side menu container; its onClose callback triggers shake() on the home fragment, and the
	 * back key closes it when it is open.
	 */
	private DragLayout mMenu;

	/**
	 * Static so other classes can hide or show the tab bar; it is reassigned in each onCreate, so
	 * it refers to the most recently created instance.
	 */
	public static FragmentTabHost mTabHost;

	/**
	 * Replaced with a fresh transaction on every tab change and committed at the end of
	 * onTabChanged.
	 */
	private FragmentTransaction ft;
	/**
	 * Tag of the tab currently shown; onTabChanged uses it to hide that fragment and reset its
	 * title colour before switching.
	 */
	private String prevTab;
	/**
	 * Time of the last back press that showed the exit toast; a second press within 2000 ms exits.
	 */
	private long lastClickTime;

	LinearLayout llLoginAfter, llLoginBefore;
	ImageView imgAvatar;
	TextView txtName, txtLevel, txtUpgradePercent, txtContinuousSigninCount;
	ProgressBar pbProgressBar;
	LinearLayout llSignin;

	/**
	 * Tab tags by indicator position; onCreate registers only the first three as tabs, and
	 * onKeyDown checks the "discount" tag.
	 */
	private String[] arrTag = { "home", "phone", "service", "discount",
			"setting" };

	/**
	 * Maps each tab tag to its indicator title view, filled by customIndicator and used to
	 * recolour titles on tab change.
	 */
	private Map<String, TextView> titleTabHost;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("madan", "当前时间HomeFragmentActivity 1：");
		//强制隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		setContentView(View.inflate(this, getContentView(), null));
		Log.e("madan", "当前时间HomeFragmentActivity 1.5：");
        //update
        AppTool at = new AppTool(this);
        // Starts the update check with false as its flag; its behaviour lives in AppTool.
        at.checkUpdate(false);
        Log.e("madan", "当前时间HomeFragmentActivity 1.55：");
        // Ad fetching, push setup and image downloads run off the main thread.
        new Thread(getAd).start();
		// The profile is refreshed only when a session with a token already exists.
		if(Session.getUserInfo()!=null && Session.getUserInfo().getToken()!=null){
			new Thread(getProfile).start();
		}
		Log.e("madan", "当前时间HomeFragmentActivity 1.6：");
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// Tab fragments are placed in the realtabcontent container and managed by the support
		// fragment manager.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.setOnTabChangedListener(this);
		Log.e("madan", "当前时间HomeFragmentActivity 1.7：");
		titleTabHost = new HashMap<String, TextView>();
		// position++ passes the current index as the tag and then increments, so position-1 is the
		// same index again: the first tab uses arrTag[0] = "home" with indicator position 0, and
		// position becomes 1.
		int position = 0;
		mTabHost.addTab(
				mTabHost.newTabSpec(arrTag[position++]).setIndicator(
						customIndicator("资讯首页", position-1)), HomeFragment.class,
				null);
		
		// Passed as the WebFragment's arguments, giving it the page URL and title for the hotline
		// tab.
		Bundle body = new Bundle();
		body.putString("url", "http://longjiang.example/Api/Telphone/index?&apptitle=%E4%BE%BF%E6%B0%91%E7%83%AD%E7%BA%BF&hide_header=0");
		body.putString("title", "便民热线");
		mTabHost.addTab(
				mTabHost.newTabSpec(arrTag[position++]).setIndicator(
						customIndicator("便民热线", position-1)), WebFragment.class,
				body);
		
		mTabHost.addTab(
				mTabHost.newTabSpec(arrTag[position++]).setIndicator(
						customIndicator("便民服务", position-1)), AppsConvenientFragment.class,
				null);

		Log.e("nimeia", "" + Common.px2dip(this, 90));

		Log.e("madan", "当前时间HomeFragmentActivity 1.8：");
		// Set before setCurrentTab so the first onTabChanged call has a previous tag to hide and
		// recolour.
		prevTab = arrTag[0];
		// 显示默认的tab
		int tag = 0;
		Intent intent = getIntent();
		if(intent != null) {
			Uri uri = intent.getData();
			if(uri != null) {
				String scheme = uri.getScheme();
				// A launch through the app's own URI scheme opens tab 2, the service tab; any
				// other launch opens tab 0.
				if(scheme != null && scheme.equals(getResources().getString(R.string.myappscheme))) {
					tag=2;
					Log.e("nimei", "参数："+uri.getQueryParameter("from"));
				}
			}
		}
		mTabHost.setCurrentTab(tag);
		
		Log.e("madan", "当前时间HomeFragmentActivity 2：");
		// never_login defaults to true when the key has never been written, so a fresh install
		// with no session shows the registration guide.
		SharedPreferences sp = getApplicationContext().getSharedPreferences(Common.getSharedPreferencesFile(), 0);
		boolean never_login =sp.getBoolean("never_login", true);
		if(Session.getUserInfo()==null && never_login==true){
			Handler handler=new Handler();  
		    Runnable runnable=new Runnable() {  
		        @Override  
		        public void run() {  
		        	startActivity(new Intent(MainFragmentActivity.this, RegGuideActivity.class));
		        }  
		    };  
		    // The guide activity is opened one second after onCreate rather than immediately.
		    handler.postDelayed(runnable, 1000);//1秒后开始执行 
		}
		
		
		initDragLayout();
		// Titles and icon ids are parallel arrays indexed by list position; the same icon id is
		// passed twice to each SampleItem.
		String[] mTitles =new String[5]; 
		mTitles[0]="我的收藏";mTitles[1]="我的留言";mTitles[2]="连接免费WiFi";mTitles[3]="我的优惠券";mTitles[4]="应用广场";
        int[] mIconIds = { R.drawable.menu_left_icon_1, R.drawable.menu_left_icon_2, R.drawable.menu_left_icon_3,R.drawable.menu_left_icon_4,R.drawable.menu_left_icon_5};
        ListView mListView = (ListView) findViewById(R.id.mMenuListView1);
        MenuAdapter mAdapter = new MenuAdapter(getActivity());
        for (int i = 0; i < mTitles.length; i++) {
        	mAdapter.add(new SampleItem(mTitles[i], mIconIds[i],mIconIds[i]));
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The menu closes before any item's action runs.
            	mMenu.close();
                
        		if(position == 0) {//我的收藏
        			// Items that need a login open FastLoginActivity with request codes 2, 3 and
        			// 4; onActivityResult resumes the matching action.
        			if(Session.getUserInfo()!=null)newsFavorite();
        			else startActivityForResult(new Intent(getActivity(), FastLoginActivity.class), 2);
        		}else if(position == 1) {//我的留言
        			if(Session.getUserInfo()!=null)myFeedback();
        			else startActivityForResult(new Intent(getActivity(), FastLoginActivity.class), 3);
        		}else if(position == 2) {//连接免费WiFi
        			startActivity(new Intent(getActivity(), WifiActivity.class));
        		}else if(position == 3) {//我的优惠券
        			if(Session.getUserInfo()!=null)myCoupons();
        			else startActivityForResult(new Intent(getActivity(), FastLoginActivity.class), 4);
        		}else if(position == 4) {//应用广场
        			startActivity(new Intent(getActivity(), AppsMainActivity.class));
        		}
            }
        });
        
		LinearLayout lySetting = (LinearLayout) findViewById(R.id.lySetting);
		lySetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
            	mMenu.close();
				startActivity(new Intent(MainFragmentActivity.this,
						SettingActivity.class));
			}
		});
		
		imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
		txtName = (TextView) findViewById(R.id.txtName);		
		
		imgAvatar.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
            	mMenu.close();
            	if(Session.getUserInfo()==null){
    				startActivity(new Intent(getActivity(), FastLoginActivity.class));
    			}else {
    				startActivity(new Intent(getActivity(), UCenterActivity.class));
    			}
			}
		});
		
		
	        // If reading the metrics throws, dm keeps its default values, so widthOfScreen would
	        // be 0.
	        DisplayMetrics dm =  new  DisplayMetrics();     
	        try {     
	            getWindowManager().getDefaultDisplay().getMetrics(dm);
	        }    catch  (Exception e)  {    
	           Log.d("Common", "get the Metrics Error!");
	        }   
	        int widthOfScreen = dm.widthPixels; 
	         
	     llLoginAfter = (LinearLayout) findViewById(R.id.llLoginAfter);
	     llLoginBefore = (LinearLayout) findViewById(R.id.llLoginBefore);  
	     llLoginBefore.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FastLoginActivity.class));
			}
		});
	     
		RelativeLayout rlUpgradePercent = (RelativeLayout) findViewById(R.id.rlUpgradePercent);
		// Width is 75% of the screen minus 80 dp; for example, a 1080 px wide screen at density 3
		// gives 810 - 240 = 570 px, and the height becomes 570 * 98 / 599 = 93 px.
		rlUpgradePercent.getLayoutParams().width = (int) ((double)widthOfScreen*0.75-Common.dip2px(this, 80f));
		rlUpgradePercent.getLayoutParams().height = rlUpgradePercent.getLayoutParams().width * 98 / 599;
		
		LinearLayout llUpgradePercent = (LinearLayout) findViewById(R.id.llUpgradePercent);
		// The chained assignment gives the inner layout the same height as the outer box, with the
		// outer height recomputed from the same formula.
		llUpgradePercent.getLayoutParams().height = rlUpgradePercent.getLayoutParams().height = rlUpgradePercent.getLayoutParams().width * 98 / 599;
		 
		RelativeLayout rl_menu = (RelativeLayout) findViewById(R.id.layout_content);
		// The side menu panel takes 75% of the screen width, which matches the base used for the
		// upgrade box above.
		rl_menu.getLayoutParams().width = (int) ((double)widthOfScreen*0.75);	
		
		llSignin = (LinearLayout) findViewById(R.id.llSignin);
		llSignin.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(Session.getUserInfo()!=null)signin();
				else startActivityForResult(new Intent(getActivity(), FastLoginActivity.class), 1);
			}
		});
		
		txtContinuousSigninCount = (TextView) findViewById(R.id.txtContinuousSigninCount);
		txtLevel = (TextView) findViewById(R.id.txtLevel);
		txtUpgradePercent = (TextView) findViewById(R.id.txtUpgradePercent);
		pbProgressBar = (ProgressBar) findViewById(R.id.pbUpgradePercent);
		
		// The bar is 59% of the box height minus 2 dp; with a 93 px box at density 3 that is 54 -
		// 6 = 48 px.
		pbProgressBar.getLayoutParams().height = (int)((double)rlUpgradePercent.getLayoutParams().height*0.59)-Common.dip2px(getActivity(), 2);
		// The percent label is sized and placed as fractions of the box; for a 570 x 93 box it is
		// 136 x 38 px with a left margin of 367 px, anchored to the bottom.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)((double)rlUpgradePercent.getLayoutParams().width*0.24), (int)((double)rlUpgradePercent.getLayoutParams().height*0.41));
		params.leftMargin=(int)((double)rlUpgradePercent.getLayoutParams().width*0.645);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		txtUpgradePercent.setLayoutParams(params);

		TextView txtVersion = (TextView) findViewById(R.id.txtVersion);
		txtVersion.setText("版本:"+DeviceManager.getVersionName(this));
		
		txtVersion.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
            	mMenu.close();				
				Intent intent = new Intent(getActivity(), WebActivity.class);
				// Opens the version history page built from the push host and app key.
				intent.putExtra("url", Common.getPushHost(getActivity())+"/Apps/getVersionInfo?appkey="+Common.getAppkey(getActivity()));
				intent.putExtra("title", "历史版本");
				startActivity(intent);				
			}
		});
	}
	
	/**
	 * Opens the menu only when it is fully closed; in any other status, including open, nothing
	 * happens.
	 */
	public void toggleMenu() {
		if (mMenu.getStatus() == DragLayout.Status.Open) {
			// already open, nothing to do
		} else if (mMenu.getStatus() == DragLayout.Status.Close) {
			mMenu.open();
		}
	}

	/**
	 * Must run before any handler that calls mMenu, since mMenu is assigned here.
	 */
	private void initDragLayout() {
		mMenu = (DragLayout) findViewById(R.id.menu);
		mMenu.setDragListener(new DragLayout.DragListener() {
			@Override
			public void onOpen() {
			}
			@Override
			public void onClose() {
				// Closing the side menu calls shake() on the home fragment when one is attached
				// under the tag "home".
				shake();
			}

			@Override
			public void onDrag(float percent) {
			}
		});
	}
	
	/**
	 * Resets the menu header to the logged-out defaults: placeholder avatar, level 0, zero
	 * progress and a hidden sign-in streak.
	 */
	void loginBefore() {
		llLoginBefore.setVisibility(View.VISIBLE);
		llLoginAfter.setVisibility(View.GONE);
		imgAvatar.setImageResource(R.drawable.icon_avatar);
		txtName.setText("未登录");
		txtLevel.setText("Lv0");
		txtUpgradePercent.setText("0%");
		pbProgressBar.setProgress(0);
		txtContinuousSigninCount.setVisibility(View.INVISIBLE);
		txtContinuousSigninCount.setText("连续签到*天");
	}
	
	/**
	 * Requires a non-null Session user; a non-numeric upgrade percent leaves the progress bar at
	 * 0.
	 */
	void loginAfter(){
		llLoginAfter.setVisibility(View.VISIBLE);
		llLoginBefore.setVisibility(View.GONE);
		UserInfo userInfo = Session.getUserInfo();
		setAvatar(userInfo.getHead_portrait());
		txtName.setText(userInfo.getNickname());
		txtLevel.setText(userInfo.getLevel());
		txtUpgradePercent.setText(userInfo.getUpgrade_percent() + "%");
		txtContinuousSigninCount.setVisibility(View.VISIBLE);
		txtContinuousSigninCount.setText("连续签到"+userInfo.getContinuous_signin_count()+"天");
		int m=0;
		try {
			m= Integer.parseInt(userInfo.getUpgrade_percent());
		} catch (NumberFormatException e) {
			
		}
		pbProgressBar.setProgress(m);
	}
	
	/**
	 * A null or empty URL leaves the current avatar image unchanged.
	 */
	void setAvatar(String img) {
		if (img!=null && !img.equals("")) {
			ImageLoader mImageLoader = ImageLoader.getInstance();
			mImageLoader.displayImage(img, imgAvatar);
		}
	}
	
    /**
     * Created on the thread that constructs the activity, so messages are handled there; what = -1
     * shows the timeout toast and the logged-out header, 1 shows the logged-in header, and other
     * values are ignored.
     */
    private Handler userInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {			
			if(msg.what==-1){
				Toast.makeText(getActivity(), "登录已超时~", Toast.LENGTH_LONG).show();
				loginBefore();
			}else if(msg.what==1){
				loginAfter();
			}
		}
	};
	
	/**
	 * Runs on a worker thread; status 1 stores the first returned record as the session user,
	 * status -1 clears the session, and the UI is not refreshed here.
	 */
	Runnable getProfile = new Runnable(){ 
		public void run() {			
			Model loginModel = new Model(MainFragmentActivity.this,true);
			PostData postData = new PostData();
			postData.add("m", "Member").add("a", "profile");							
			//得到返回结果
			loginModel.select(postData);
			if (loginModel.getStatus()==1) {
				final UserInfo userInfo = Common.ListToBean(loginModel.getList(),UserInfo.class).get(0);
				Session.setUserInfo(userInfo, MainFragmentActivity.this);
			} else if (loginModel.getStatus() == -1) {
					Session.setUserInfo(null, MainFragmentActivity.this);
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();

		// The background refresh repaints later through userInfoHandler, while the lines below
		// immediately paint from the cached session.
		if(Session.getUserInfo()!=null){			
	        Thread t = new Thread(getUserInfo);
	        t.start();
		}
		MobclickAgent.onResume(this);
		// Marks in Session that initialization has finished.
		Session.setInitFinished(true);
		MobclickAgent.setDebugMode(true);

		if( Session.getUserInfo(getActivity())!=null){
			loginAfter();
		}else{
			loginBefore();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@SuppressLint("ResourceAsColor")
	public View customIndicator(String title, int position) {
		View v = getLayoutInflater().inflate(R.layout.home_tab_indicator,
				null);
		ImageView icon = (ImageView) v.findViewById(R.id.icon);
		TextView txtTitle = (TextView) v.findViewById(R.id.title);
		txtTitle.setText(title);
		
		
		titleTabHost.put(arrTag[position], txtTitle);
		switch (position) {
		case 0:
			icon.setImageResource(R.drawable.home_tab1_selector);
			break;
		case 1:
			icon.setImageResource(R.drawable.home_tab2_selector);
			break;
		case 2:
			icon.setImageResource(R.drawable.home_tab3_selector);
			break;
		case 3:
			icon.setImageResource(R.drawable.home_tab4_selector);
			break;
		case 4:
			icon.setImageResource(R.drawable.home_tab5_selector);
			break;
		default:
			break;
		}
		return v;
	}

	@Override
	public void onTabChanged(String tabId) {
		Log.e("Common", "tag id:" + tabId);
		FragmentManager fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		if (fm.findFragmentByTag(prevTab) != null)
			ft.hide(fm.findFragmentByTag(prevTab));
		TextView txtTitle = titleTabHost.get(prevTab);
		if (txtTitle != null)
			txtTitle.setTextColor(getResources().getColor(
					R.color.home_bottom_nav_text_default));
		txtTitle = titleTabHost.get(tabId);
		if (txtTitle != null) {
			txtTitle.setTextColor(getResources().getColor(
					R.color.home_bottom_nav_text_selected));
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", txtTitle.getText().toString());
				UMEventHelper.onEvent(getActivity(), UMEventHelper.tab_switch, map);
			} catch (Exception e){}
		}
		// prevTab is updated before the show lookup, so the fragment shown is the one for the new
		// tabId.
		prevTab = tabId;
		if (fm.findFragmentByTag(prevTab) != null)
			ft.show(fm.findFragmentByTag(prevTab));
		// Allows the commit even after the activity state has been saved.
		ft.commitAllowingStateLoss();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("nimei", "点击按键: " + keyCode);
    	boolean isConsumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	if(this.getClass().getSimpleName().equals("MainFragmentActivity")) {
                if (AppTool.isOpenShareBoard()){
                	Log.e("caocaocao","分享框已打开");
                    AppTool.dismissShareBoard();
                } else {
                	if(mTabHost.getCurrentTabTag().equals("discount")) {
                    	DiscountStreetFragment f = (DiscountStreetFragment) getSupportFragmentManager().findFragmentByTag("discount");
                    	WebView w = f.getWebView();
                    	if(w.canGoBack()) {
                    		w.goBack();
                    		return isConsumed;
                    	}
                	} else if (mMenu.getStatus() == DragLayout.Status.Open){
                		mMenu.close();
                		return isConsumed;
	                }

            		long current = System.currentTimeMillis();
            		long d = current-lastClickTime;
            		// The first press after launch gives a large d because lastClickTime starts at
            		// 0; presses at t and t+1500 ms exit, while a second press at t+2500 ms shows
            		// the toast again and resets the timer.
            		if(0 < d && d < 2000) {
            			finish();
            			// The process is killed right after finish so the app exits fully.
            			android.os.Process.killProcess(android.os.Process.myPid());
            			return isConsumed;
            		}
            		lastClickTime = current; 
            		FilletToast.getInstance(getApplicationContext()).showToast("再按一次退出应用", Toast.LENGTH_SHORT);
            		isConsumed = false;
                }
        	}else{
        		finish();
        		isConsumed = false;
        	}
        } else {
            isConsumed = false;
        }
        return isConsumed;
    }	
	
	
    /**
     * Writes the ad records into the local store through one Model kept open across calls; with
     * bResetData it deletes all OpenAd rows and inserts every record, otherwise it looks each
     * record up by id and updates it if found or inserts it if not.
     */
    void updateOpenAd(List<Map<String, Object>> list, String moduleName, boolean bResetData) {
    	Model localModel = new Model(this.getActivity(), false);
    	// Stops the model from closing between the delete, lookup and insert calls; it is closed
    	// explicitly at the end.
    	localModel.setAutoClose(false);
    	if (bResetData) {
    		PostData postData = new PostData();
    		postData.add("m", "OpenAd");
    		postData.add("a", "delete");
    		localModel.select(postData);    		
    	}
    	
		String[] fields = (String[]) Table.getFieldsByModuleName(moduleName);
		int count = list.size();
    	for (int i = 0; i < count; i++) {
    		Map<String, Object> map = list.get(i);
    		//赋予插入或者更新标识
    		String action = "insert";
    		if (!bResetData){
        		PostData postData = new PostData();
        		postData.add("m", moduleName);
        		postData.add("id", map.get("id").toString());
        		localModel.select(postData);
        		if (localModel.getStatus() == 1 && localModel.getList().size() > 0) {
        			action = "update";
        		}    			
    		}
    		PostData postData = new PostData();
    		postData.setMapObject(map);					
    		postData.add("m", moduleName);
    		postData.add("a", action);
    		localModel.select(postData);
    	}
    	localModel.close();
    }
    
  //便民app广告图片索引
    Runnable getAd = new Runnable(){        
	    @Override
	    public void run() {
	    	//初始化推送
			PushManager.getInstance().initialize(
					getApplicationContext());
			if (DeviceManager.netwrokChecking(MainFragmentActivity.this, false)) {
				DisplayMetrics metrics = new DisplayMetrics();   
				Display display = getWindowManager().getDefaultDisplay();
				display.getMetrics(metrics);

				float inch = metrics.widthPixels * 10.0f / metrics.heightPixels;
				
				int width = metrics.widthPixels;
				int height = metrics.heightPixels;
				
				String s = "720x1280";

				Model model = new Model(MainFragmentActivity.this.getActivity(),
						true);
				PostData postData = new PostData();
				postData.add("m", "OpenAd").add("a", "index")
						.add("size", s)
						.add("time", Common.getSystemTime()+ "")
						.add("width", width+"").add("height", height+"");
				model.select(postData);
				
				List<Map<String, Object>> list = model.getList();
				if(list.size()>0) {
					for(int i=0; i<list.size(); i++) {
						String d = list.get(i).get("image").toString();
						// Keeps the text after the last slash, so ".../img/a.jpg" is cached as
						// "a.jpg" in the module's SD card folder.
						String filename = d.substring(d.lastIndexOf("/")+1);
						
						String cacheDir = Common.getsdCardPath("/"+Common.getModule(MainFragmentActivity.this.getActivity())+"/") + "";
						filename = cacheDir+"/"+filename;
						
						File f = new File(filename);					
						//判断文件是否存在
						if (f.isFile()==true&&f.exists()==true) {
						}else {
							/* 获取指定位置的图片 */
							download(d,f.toString());
						}
						// The entry's image field in list is replaced with the local file path.
						list.get(i).put("image", filename);
					}
				}
				// The local store is replaced only when the server status is 1.
				if ( model.getStatus() == 1) {
					updateOpenAd(model.getList(), "OpenAd", true);
				}
			}
	    } 
	};  

	//个人信息
	Runnable getUserInfo = new Runnable() {
		// Refreshes the logged-in user: any returned rows replace the session user, status -1
		// clears it, and the status is always sent to userInfoHandler.
		public void run() {
			Model model = new Model(MainFragmentActivity.this.getActivity(), true);
			PostData postData = new PostData();
			postData.add("m", "User").add("a", "getProfile");
			
			model.select(postData);
			if (model.getList().size()>0) {
				UserInfo userInfo = Common.ListToBean(model.getList(), UserInfo.class).get(0);
				Session.setUserInfo(userInfo,MainFragmentActivity.this.getActivity());

			} else if (model.getStatus() == -1) {
				Log.e("nimei", "Token超时");
				Session.setUserInfo(null,MainFragmentActivity.this.getActivity());
			}
			// Hands the status to the main-thread handler, which updates the views this worker
			// thread must not touch.
			userInfoHandler.sendEmptyMessage(model.getStatus());			
		}
	};
	
	
	
	/** 
     * 下载 
     */  
	public void download(String d,String filename) {		
	    // The file is sized before downloading; any exception is logged and swallowed, so the ad
	    // loop carries on.
	    DownUtil downUtil = new DownUtil(d, filename,2);  
	    try {
			downUtil.getFileSize();
			downUtil.download();  
		} catch (Exception e) {
			Log.d("nimei", "文件读取失败");
			e.printStackTrace();
		}
	}  
		
	/**
	 * Returns this activity as the Context used by dialogs, intents and models.
	 */
	protected Context getActivity() {
		return MainFragmentActivity.this;
	}
	
	
	/**
	 * Layout inflated by onCreate; a subclass can override it to supply another layout.
	 */
	protected int getContentView() {
		return R.layout.activity_main_fragment;
	}
	
	
	/**
	 * Requires a non-null Session user, since its token is put into the sign-in page URL.
	 */
	private void signin(){
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("url", Common.getHostName(getActivity()) + "/Member/signin/token/"+Session.getUserInfo().getToken());
		intent.putExtra("title", "签到");
		intent.putExtra("show_more", false);
		startActivity(intent);
	} 
	
	/**
	 * Opens the news list in favorites mode through the "a" extra.
	 */
	void newsFavorite(){//我的资讯收藏
		Intent intent = new Intent(getActivity(), NewsActivity.class);
		intent.putExtra("title", "资讯收藏");
		intent.putExtra("a", "get_keep_list");
		startActivity(intent);
	}
	
	
	/**
	 * Same favorites mode as above, but for the complaint list.
	 */
	void feedbackFavorite(){//我的留言收藏
		Intent intent = new Intent(getActivity(), ComplaintActivity.class);
		intent.putExtra("title", "留言收藏");
		intent.putExtra("a", "get_keep_list");
		startActivity(intent);
	}

	/**
	 * The "myself" extra limits the complaint list to the user's own entries.
	 */
	void myFeedback(){//我的留言
		Intent intent = new Intent(getActivity(), ComplaintActivity.class);
		intent.putExtra("title", "我的投诉举报");
		intent.putExtra("myself", "1");
		startActivity(intent);
	}	

	/**
	 * Requires a non-null Session user; the token goes into the coupon page URL with the header
	 * hidden.
	 */
	void myCoupons(){//我的优惠券
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("title", "我的优惠券");
		intent.putExtra("url", Common.getHostName(getActivity()) + "DiscountStreet/index/header/hide/token/"+Session.getUserInfo().getToken()+"#/mytickets");
		startActivity(intent);
	}
	
	
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) { 
        super.onActivityResult(requestCode, resultCode, data);       
        if(resultCode==10086){            
	    	if (requestCode==1) {
	            signin();//签到   
	    	}else if(requestCode==2){
	    		newsFavorite();//去收藏
	    	}else if(requestCode==3){
	    		myFeedback();//去留言
	    	}	    		            
        }
    }
      
    
    
	/**
	 * Does nothing if no fragment is attached under the "home" tag.
	 */
	private void shake() {
		FragmentManager fm = getSupportFragmentManager();
		HomeFragment hf = (HomeFragment) fm.findFragmentByTag("home");
		if (hf != null)
			hf.shake();
	}
	
	/**
	 * Hides the bottom tab bar; showTabHost restores it.
	 */
	public void hideTabHost() {
		mTabHost.setVisibility(View.GONE);
	}

	public void showTabHost() {
		mTabHost.setVisibility(View.VISIBLE);
	}

}
