/*
 * Main tabbed home screen: it builds a three-tab bar, a sliding side menu with a user header and
 * links, and double-press-to-exit back handling. onCreate starts worker threads that fetch ads and
 * the user profile through Model and store results in Session; getUserInfo reports an expired
 * login to userInfoHandler, which updates the header on the UI thread. onResume redraws the header
 * from Session on every resume, so returning from login shows the new state. customIndicator fills
 * titleTabHost, keyed by the arrTag entries, and onTabChanged reads it with prevTab to recolor
 * titles and to hide and show fragments.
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
import android.view.ViewGroup;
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
import com.sj33333.views.slidingmenu.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class HomeFragmentActivity extends FragmentActivity implements TabHost.OnTabChangeListener {


    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 makes the first
     * press always fall outside the 2000 ms exit window.
     */
    private long lastClickTime;

    /**
     * Tab tags indexed by tab position; the tab specs and customIndicator use the same index, so a
     * tag and its title view always match.
     */
    private String[] arrTag = {"news","service", "wifi", "discount", "setting"};

    /**
     * Static, so other code can reach the tab bar through this class; it holds the host of the
     * most recently created instance.
     */
    public static FragmentTabHost mTabHost;

    private FragmentTransaction ft;

    /**
     * Tag of the tab currently shown; onTabChanged hides its fragment and resets its title color
     * before replacing it with the new tag.
     */
    private String prevTab;

    /**
     * Tag to bottom-bar title view, filled by customIndicator and read by onTabChanged to switch
     * text colors.
     */
    private Map<String, TextView> titleTabHost;

    private SlidingMenu mMenu;

    /**
     * Side-menu header widgets; loginBefore fills them with placeholders and loginAfter fills them
     * from Session.
     */
    ProgressBar pbProgressBar;
    TextView txtName;
    ImageView imgAvatar;
    TextView txtLevel;
    TextView txtUpgradePercent;
    LinearLayout llSignin;
    TextView txtContinuousSigninCount;

    /**
     * Created while the activity is constructed on the main thread, so messages from the
     * getUserInfo worker are handled on the UI thread; msg.what carries the model status.
     */
    private Handler userInfoHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // -1: login token has expired
            if (msg.what == -1) {
                Toast.makeText(getActivity(), "登录已超时~", Toast.LENGTH_LONG).show();
                // Session was already cleared by the worker, so the header falls back to guest
                // placeholders.
                loginBefore();
            } else {
                loginAfter();
            }
        }
    };

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("madan", "当前时间HomeFragmentActivity 1：");
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(View.inflate(this, R.layout.bottom_tabs, null));


        Log.e("madan", "当前时间HomeFragmentActivity 1.5：");
        AppTool appTool = new AppTool(this);
        appTool.checkUpdate(false);
        Log.e("madan","当前时间HomeFragmentActivity 1.55：");

        // Ad fetching runs on its own thread because it does network and file I/O.
        new Thread(getAd).start();

        // The profile refresh needs a stored token; without a logged-in user there is nothing to
        // fetch.
        if (Session.getUserInfo() != null && Session.getUserInfo().getToken() != null) {
            new Thread(getProfile).start();
        }
        Log.e("madan", "当前时间HomeFragmentActivity 1.6：");
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Fragments for the tabs are placed in R.id.realtabcontent and managed by the support
        // fragment manager.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.setOnTabChangedListener(this);
        Log.e("madan","当前时间HomeFragmentActivity 1.7：");

        // Must exist before the first customIndicator call, which writes into it.
        titleTabHost = new HashMap<String, TextView>();
        int i = 0;
        // i++ is evaluated after customIndicator receives i, so the three tabs get positions 0, 1,
        // 2, matching arrTag[0..2].
        mTabHost.addTab(mTabHost.newTabSpec(arrTag[i]).setIndicator(customIndicator("资讯首页", i++)),
                HomeFragment.class, null);
        // Passed as the WebFragment's arguments: the page URL and its title.
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://portal.example/Api/Telphone/index?&apptitle=%E4%BE%BF%E6%B0%91%E7%83%AD%E7%BA%BF&hide_header=0");
        bundle.putString("title", "便民热线");
        mTabHost.addTab(mTabHost.newTabSpec(arrTag[i]).setIndicator(customIndicator("便民热线", i++)),
                WebFragment.class, bundle);
        mTabHost.addTab(mTabHost.newTabSpec(arrTag[i]).setIndicator(customIndicator("便民服务", i++)),
                AppsConvenientFragment.class, null);

        Log.e("nimeia", Common.px2dip(this, 90) + "");
        Log.e("madan", "当前时间HomeFragmentActivity 1.8：");
        // The first tab is current after addTab, so prevTab starts on it for onTabChanged to hide
        // later.
        prevTab = arrTag[0];
        int tabIndex = 0;
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String scheme = data.getScheme();
                if (scheme != null && scheme.equals(getResources().getString(R.string.myappscheme))) {
                    // A launch through the app's own URI scheme opens the third tab (index 2, tag
                    // "wifi"); prevTab stays on the first tab, which is still current here.
                    tabIndex = 2;
                    Log.e("nimei","参数："+data.getQueryParameter("from"));
                }
            }
        }

        // Switching from 0 to 2 fires onTabChanged, which hides the "news" fragment and shows
        // "wifi".
        mTabHost.setCurrentTab(tabIndex);
        Log.e("madan", "当前时间HomeFragmentActivity 2：");
        SharedPreferences sp = getApplicationContext().getSharedPreferences(Common.getSharedPreferencesFile(), MODE_PRIVATE);
        // The flag defaults to true when never written, so a fresh install with no session user
        // gets the registration guide.
        boolean never_login = sp.getBoolean("never_login", true);
        if (Session.getUserInfo() == null && never_login) {
            // The guide opens one second later, after the home screen has been set up.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    startActivity(new Intent(HomeFragmentActivity.this, RegGuideActivity.class));
                }
            }, 1000);
        }

        // configure the SlidingMenu
        mMenu = (SlidingMenu) findViewById(R.id.id_menu);

        // titles and icons are read with the same index j, so both arrays must keep the same
        // length and order.
        String[] titles = new String[]{
                "科技资讯", "股票咨询", "军事行情", "免费WIFI", "个人中心", "应用广场"
        };
        int[] icons = new int[]{
                R.drawable.menu_left_icon_1,
                R.drawable.menu_left_icon_2,
                R.drawable.menu_left_icon_3,
                R.drawable.menu_left_icon_4,
                R.drawable.menu_left_icon_5,
                R.drawable.menu_left_icon_6
        };
        final ListView mListView = (ListView) findViewById(R.id.mMenuListView1);
        MenuAdapter mAdapter = new MenuAdapter(getActivity());
        for (int j = 0; j < titles.length; j++) {
            mAdapter.add(new SampleItem(titles[j], icons[j], icons[j]));
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                mMenu.closeMenu();

                // Positions 0–2 open web pages and 3–5 open activities; position 0 reaches the
                // final else and gets the tech URL, and position 1 gets the finance URL.
                if (position < 3) {
                    String url;
                    if (position == 1) {
                        url = "http://xw.qq.com/m/finance";
                    } else if (position == 2) {
                        url = "http://xw.qq.com/m/mil/";
                    } else {
                        url = "http://xw.qq.com/m/tech/";
                    }
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", titles[position]);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    if (position == 3) {
                        startActivity(new Intent(getActivity(), WifiActivity.class));
                    } else if (position == 4) {
                        // The personal-center entry sends guests to the login screen first.
                        if (Session.getUserInfo() == null) {
                            startActivity(new Intent(getActivity(), FastLoginActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), UCenterActivity.class));
                        }
                    } else if (position == 5) {
                        startActivity(new Intent(getActivity(), AppsMainActivity.class));
                    }
                }
            }
        });

        LinearLayout lySetting  = (LinearLayout) findViewById(R.id.lySetting);
        lySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenu.closeMenu();
                startActivity(new Intent(HomeFragmentActivity.this, SettingActivity.class));
            }
        });

        imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
        txtName = (TextView) findViewById(R.id.txtName);
        imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenu.closeMenu();
                if (Session.getUserInfo() == null) {
                    startActivity(new Intent(getActivity(), FastLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), UCenterActivity.class));
                }
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        // If reading the metrics fails, dm keeps its default field values and the layout below
        // uses them.
        try {
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        } catch (Exception ex) {
            Log.d("Common","get the Metrics Error!");
        }
        int widthOfScreen = dm.widthPixels;

        RelativeLayout rlUpgradePercent = (RelativeLayout) findViewById(R.id.rlUpgradePercent);
        // Header width is the screen width minus the menu's right padding minus 80dp; e.g. 1080 px
        // screen, 200 px padding, density 3 (80dp = 240 px) gives 640 px.
        rlUpgradePercent.getLayoutParams().width = widthOfScreen - mMenu.getMenuRightPadding() - Common.dip2px(this, 80);
        LinearLayout llUpgradePercent = (LinearLayout) findViewById(R.id.llUpgradePercent);
        ViewGroup.LayoutParams layoutParams = llUpgradePercent.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = rlUpgradePercent.getLayoutParams();
        // Height keeps a 98:599 aspect with integer math: 640 * 98 / 599 = 104 px, applied to both
        // the outer and inner layouts.
        layoutParams1.height = layoutParams.height = rlUpgradePercent.getLayoutParams().width*98/599;
        llSignin = (LinearLayout) findViewById(R.id.llSignin);
        llSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Session.getUserInfo() != null) {
                    signin();
                } else {
                    // Request code 1 lets onActivityResult resume the sign-in after a successful
                    // login.
                    startActivityForResult(new Intent(getActivity(), FastLoginActivity.class), 1);
                }
            }
        });

        txtContinuousSigninCount = (TextView) findViewById(R.id.txtContinuousSigninCount);
        txtLevel = (TextView) findViewById(R.id.txtLevel);
        txtUpgradePercent = (TextView) findViewById(R.id.txtUpgradePercent);

        pbProgressBar = (ProgressBar) findViewById(R.id.pbUpgradePercent);
        // Progress bar takes 53% of the header height, truncated: 104 * 0.53 = 55.12 gives 55 px.
        pbProgressBar.getLayoutParams().height = (int) (rlUpgradePercent.getLayoutParams().height * 0.53);

        TextView txtVersion = (TextView) findViewById(R.id.txtVersion);
        txtVersion.setText("版本:" + DeviceManager.getVersionName(this));
        txtVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenu.closeMenu();

                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url",
                        Common.getPushHost(getActivity()) + "/Apps/getVersionInfo?appkey="
                                + Common.getAppkey(getActivity()));
                intent.putExtra("title", "历史版本");
                startActivity(intent);
            }
        });

        // getProfile may also have been started above; both workers write the user into Session.
        if (Session.getUserInfo() != null) {
            new Thread(getUserInfo).start();
        }
    }

    /**
     * Public so code outside the activity, such as fragments, can open or close the side menu.
     */
    public void toggleMenu()
    {
        mMenu.toggle();
    }

    /**
     * Guest state of the side-menu header.
     */
    void loginBefore() {
        imgAvatar.setImageResource(R.drawable.icon_avatar);
        txtName.setText("未登录");
        txtLevel.setText("Lv0");
        txtUpgradePercent.setText("0%");
        pbProgressBar.setProgress(0);
        txtContinuousSigninCount.setText("连续签到*天");
    }

    /**
     * Reads Session without a null check; onResume calls it only when a user exists, and the
     * handler calls it for statuses other than -1.
     */
    void loginAfter() {
        UserInfo userInfo = Session.getUserInfo();
        setAvatar(userInfo.getHead_portrait());
        txtName.setText(userInfo.getNickname());
        txtLevel.setText(userInfo.getLevel());
        txtUpgradePercent.setText(userInfo.getUpgrade_percent() + "%");
        txtContinuousSigninCount.setText("连续签到" + userInfo.getContinuous_signin_count() + "天");
        int progress = 0;
        try {
            // The percent is a string: "45" gives progress 45, while a non-integer such as "45.5"
            // or null text gives 0.
            progress = Integer.parseInt(userInfo.getUpgrade_percent());
        } catch (NumberFormatException ex) {
            progress = 0;
        }
        pbProgressBar.setProgress(progress);
    }

    void setAvatar(String img) {
        // Null or empty URLs leave the current avatar unchanged.
        if (img != null && !img.equals("")) {
            ImageLoader mImageLoader = ImageLoader.getInstance();
            mImageLoader.displayImage(img, imgAvatar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Marks app start-up as finished in Session once the home screen is visible.
        Session.setInitFinished(true);

        MobclickAgent.setDebugMode(true);

        // The Context overload is used here, so the header reflects Session each time the screen
        // returns to the front.
        if (Session.getUserInfo(getActivity()) != null) {
            loginAfter();
        } else {
            loginBefore();
        }
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * position must be 0–4: arrTag[position] is read before the switch, so a larger value throws
     * and the default branch is only reached for cases the array allows.
     */
    @SuppressLint("ResourceAsColor")
    public View customIndicator(String title, int position) {
        View v = getLayoutInflater().inflate(R.layout.home_tab_indicator, null);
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

    /**
     * One transaction hides the old tab's fragment and shows the new one; the null checks cover
     * fragments the tab host has not created yet.
     */
    @Override
    public void onTabChanged(String tabId) {

        Log.e("Common", "tag id:" + tabId);
        // hide the previous tab's fragment and show the selected one
        FragmentManager fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        if (fm.findFragmentByTag(prevTab) != null) {
            ft.hide(fm.findFragmentByTag(prevTab));
        }

        TextView txtTitle = titleTabHost.get(prevTab);
        if (txtTitle != null) {
            txtTitle.setTextColor(getResources().getColor(R.color.home_bottom_nav_text_default));
        }

        txtTitle = titleTabHost.get(tabId);
        if (txtTitle != null) {
            txtTitle.setTextColor(getResources().getColor(R.color.home_bottom_nav_text_selected));
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("title", txtTitle.getText().toString());
                // The analytics event is best effort; any exception is swallowed so tab switching
                // still completes.
                UMEventHelper.onEvent(getActivity(), UMEventHelper.tab_switch, map);
            } catch (Exception ex) {
            }
        }

        // prevTab is replaced only after the old fragment and title were reset, so it now names
        // the tab to show and to hide on the next change.
        prevTab = tabId;
        if (fm.findFragmentByTag(prevTab) != null) {
            ft.show(fm.findFragmentByTag(prevTab));
        }

        // Allowing state loss avoids an exception when the tab changes after the activity state
        // was saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * Back handling order: close the share board, then go back in the discount tab's WebView or
     * close the side menu, then apply double-press exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            // Comparing the runtime class name sends subclasses to the else branch, where back
            // simply finishes them.
            if (getClass().getSimpleName().equals("HomeFragmentActivity")) {
                if (AppTool.isOpenShareBoard()) {
                    Log.e("caocaocao","分享框已打开");
                    AppTool.dismissShareBoard();
                    return true;
                }

                if (mTabHost.getCurrentTabTag().equals("discount")) {
                    DiscountStreetFragment f = (DiscountStreetFragment) getSupportFragmentManager().findFragmentByTag("discount");
                    WebView webView = (WebView)f.getWebView();
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                } else {
                    if (mMenu.isOpen()) {
                        mMenu.closeMenu();
                        return true;
                    }
                }

                long currentTime = System.currentTimeMillis();

                long timeD = currentTime - lastClickTime;
                // Two presses under 2 s exit: a press at 10000 ms stores the time, and one at
                // 11500 ms gives 1500 and exits; a zero or negative difference never exits.
                if (0 < timeD && timeD < 2000) {

                    finish();

                    // After finish the whole process is killed, so no other activity or thread of
                    // the app survives.
                    android.os.Process.killProcess(android.os.Process.myPid());

                    return true;

                } else {

                    lastClickTime = currentTime;

                    FilletToast.getInstance(getApplicationContext()).showToast("再按一次退出应用", Toast.LENGTH_SHORT);

                    return false;
                }

            } else {
                finish();
                return false;
            }
        }
        return false;
    }

    /**
     * Writes ad rows to local storage through one Model kept open (auto-close off) until close at
     * the end. With isDeleteAll the OpenAd table is emptied and every row inserted; otherwise each
     * row is looked up by its "id" and updated if found, else inserted.
     */
    void updateOpenAd(List<Map<String, Object>> list, String moduleName, boolean isDeleteAll) {
        String action;
        Model localModel = new Model(getActivity(), false);
        localModel.setAutoClose(false);
        if (isDeleteAll) {
            localModel.select(new PostData().add("m", "OpenAd").add("a", "delete"));
        }

        String[] fields = (String[]) Table.getFieldsByModuleName(moduleName);
        int count = list.size();
        for (int i = 0; i < count; i++) {
            Map<String, Object> map = list.get(i);
            action = "insert";
            if (! isDeleteAll) {
                // In this path every row must have an "id" value, or toString throws.
                localModel.select(new PostData().add("m", moduleName).add("id", map.get("id").toString()));
                if (localModel.getStatus() == 1) {
                    List<Map<String, Object>> detail = localModel.getList();
                    if (detail.size() > 0) {
                        action = "update";
                    }
                }
            }

            PostData postData = new PostData()
                    .setMapObject(map)
                    .add("m", moduleName)
                    .add("a", action);
            localModel.select(postData);
        }
        localModel.close();
    }

    //Download the open ads images to the Directory of app'name
    public void download(String url, String fileName) {
        // Download exceptions are only logged, so the caller still goes on to store the local path
        // for the ad.
        DownUtil downloadTask = new DownUtil(url, fileName, 2);
        try {
            downloadTask.getFileSize();
            downloadTask.download();
        } catch (Exception e) {
            Log.d("nimei","文件读取失败");
            e.printStackTrace();
        }
    }

    /**
     * Runs on a worker thread: status 1 stores the first returned user bean in Session, and -1
     * clears it; the UI is not touched here.
     */
    Runnable getProfile = new Runnable() {
        @Override
        public void run() {
            Model localModel = new Model(HomeFragmentActivity.this, true);
            PostData postData = new PostData()
                    .add("m", "Member")
                    .add("a", "profile");
            localModel.select(postData);
            if (localModel.getStatus() == 1) {
                Session.setUserInfo((UserInfo) Common.ListToBean(localModel.getList(), UserInfo.class).get(0), HomeFragmentActivity.this);
            } else if (localModel.getStatus() == -1) {
                Session.setUserInfo(null, HomeFragmentActivity.this);
            }
        }
    };
    /**
     * Worker thread: initializes the push service, then, only with a network connection, requests
     * ad entries for this screen's pixel size and the current time. Each image is downloaded into
     * the app's module directory if not already there, its "image" value is replaced by the local
     * path, and on status 1 the model's list is saved with a full replace of the OpenAd rows.
     */
    Runnable getAd = new Runnable() {
        @Override
        public void run() {

            PushManager.getInstance().initialize(getApplicationContext());

            if (DeviceManager.netwrokChecking(HomeFragmentActivity.this, false)) {

                DisplayMetrics metrics = new DisplayMetrics();
                Display mDisplay = getWindowManager().getDefaultDisplay();
                mDisplay.getMetrics(metrics);

                float h = metrics.heightPixels;//高度
                float w = metrics.widthPixels;//宽度

                float result = w * 10 / h;
                String size = "720x1280";

                Model localModel = new Model(getActivity(), true);
                localModel.select(new PostData()
                        .add("m", "OpenAd")
                        .add("a", "index")
                        .add("size", size)
                        .add("time", Common.getSystemTime() + "")
                        .add("width", metrics.widthPixels + "")
                        .add("height", metrics.heightPixels + ""));
                List<Map<String, Object>> list = localModel.getList();

                //Download the images and put the file path into list.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        String url = list.get(i).get("image").toString();
                        // The file name is the text after the last '/': ".../img/ad1.jpg" gives
                        // "ad1.jpg"; a URL without '/' is used whole.
                        String fileName = url.substring(url.lastIndexOf("/") + 1);
                        String filePath = Common.getsdCardPath("/" + Common.getModule(getActivity()) + "/") + "/" + fileName;
                        File file = new File(filePath);
                        // An existing local file is reused and nothing is downloaded.
                        if (file.isFile() && file.exists()) {//文件在本地存在，不用下载
                        } else {//文件在本地不存在，下载文件
                            download(url, file.toString());
                        }
                        list.get(i).put("image", filePath);
                    }
                }

                //Update the Open ads list.
                if (localModel.getStatus() == 1) {
                    updateOpenAd(localModel.getList(), "OpenAd", true);
                }
            }
        }
    };
    /**
     * A non-empty result wins over the status and updates Session; only an empty result with
     * status -1 clears the user and signals userInfoHandler to show the timeout toast and guest
     * header.
     */
    Runnable getUserInfo = new Runnable() {
        @Override
        public void run() {
            Model localModel = new Model(getActivity(), true);
            localModel.select(new PostData().add("m", "User").add("a", "getProfile"));
            if (localModel.getList().size() > 0) {
                Session.setUserInfo((UserInfo) Common.ListToBean(localModel.getList(), UserInfo.class).get(0), getActivity());
            } else if (localModel.getStatus() == -1) {
                Log.e("nimei","Token超时");
                Session.setUserInfo(null, getActivity());
                userInfoHandler.sendEmptyMessage(localModel.getStatus());
            }
        }
    };

    /**
     * Needs a session user: the token is placed in the sign-in page path.
     */
    private void signin() {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", Common.getHostName(getActivity()) + "/Member/signin/token/" + Session.getUserInfo().getToken());
        intent.putExtra("title", "签到");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086: login finished successfully
        if (resultCode == 10086 && requestCode == 1) {
            signin();
        }
    }

    /**
     * Gives inner and anonymous classes a Context without qualifying this.
     */
    protected Context getActivity() {
        return this;
    }

    /**
     * Same layout that onCreate inflates directly; onCreate does not call this method.
     */
    protected int getContentView() {
        return R.layout.bottom_tabs;
    }

    /**
     * Hides the bottom tab bar; showTabHost makes it visible again.
     */
    public void hideTabHost() {
        mTabHost.setVisibility(View.GONE);
    }

    public void showTabHost() {
        mTabHost.setVisibility(View.VISIBLE);
    }
}
