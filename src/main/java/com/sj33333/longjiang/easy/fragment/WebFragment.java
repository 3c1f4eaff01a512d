/*
 * Shows one web page in a bridge-enabled WebView inside a pull-to-refresh layout and connects the
 * page to native screens, login, sharing, channel storage, file picking and payment. The start
 * URL, the header flag and the title are kept in the fragment arguments, which onCreate fills when
 * a subclass set the url and title fields instead. initView configures the WebView, registers the
 * named bridge handlers, installs the page and chrome clients, and then loads the start URL with
 * the headers from AppUtil.getWebViewHeaderMap. Results come back by two routes: activities
 * started for a result reach onActivityResult, and payment outcomes arrive as an EventBus
 * PostData. Shared fields such as mFilePathCallback, isClean, loadError and callPayBackFunction
 * carry state between a request and its later answer.
 */
package com.sj33333.longjiang.easy.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sj33333.longjiang.easy.App;
import com.sj33333.longjiang.easy.BaseActivity;
import com.sj33333.longjiang.easy.LoginActivity;
import com.sj33333.longjiang.easy.MainActivity;
import com.sj33333.longjiang.easy.MinyiPublishActivity;
import com.sj33333.longjiang.easy.PictureShowActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.GoQQUtils;
import com.sj33333.longjiang.easy.Util.PDFUtilNew;
import com.sj33333.longjiang.easy.Util.PhotoUriUtils;
import com.sj33333.longjiang.easy.Util.WXPayManager;
import com.sj33333.longjiang.easy.WebActivity;
import com.sj33333.longjiang.easy.WebActivityShow0;
import com.sj33333.longjiang.easy.bean.ImgInfo;
import com.sj33333.longjiang.easy.bean.LinkShareInfo;
import com.sj33333.longjiang.easy.bean.MessageColumn;
import com.sj33333.longjiang.easy.bean.PayInfo;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.bean.ShareInfo;
import com.sj33333.longjiang.easy.bean.TitleInfo;
import com.sj33333.longjiang.easy.bean.UserInfo;
import com.sj33333.longjiang.easy.bean.WebData;
import com.sj33333.longjiang.easy.component.TopMenuHeader;
import com.sj33333.longjiang.easy.jsbridge.BridgeHandler;
import com.sj33333.longjiang.easy.jsbridge.BridgeWebView;
import com.sj33333.longjiang.easy.jsbridge.BridgeWebViewClient;
import com.sj33333.longjiang.easy.jsbridge.CallBackFunction;
import com.sj33333.longjiang.easy.network.NetWork;
import com.sj33333.longjiang.easy.picker.ChooserPickerWindow;
import com.sj33333.longjiang.easy.picker.PickerAchieve;
import com.sj33333.longjiang.easy.picker.picker.PickerActivity;
import com.sj33333.longjiang.easy.view.VerticalSwipeRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 公共fragment
 */
public class WebFragment extends BaseFragment {

    private static final String TAG = "WebFragment,";
    /**
     * One shared match-parent instance, used both for the video view inside the fullscreen
     * container and for that container inside the window's decor view, so the video covers the
     * whole screen.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * The fragment's main WebView, also returned by getWebView and copied into webView; onDestroy
     * destroys it and sets it to null.
     */
    @BindView(R.id.bw_web)
    public BridgeWebView bw_web;
    @BindView(R.id.no_network)
    ImageView no_network;
    @BindView(R.id.srl_web)
    VerticalSwipeRefreshLayout srl_web;
    @BindView(R.id.cl_webheader)
    ConstraintLayout mClWebheader;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_righttitle)
    TextView tv_rightTitle;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    /**
     * The fullscreen video state: customView is non-null while a video is shown, and
     * onShowCustomView and onHideCustomView set and clear these three fields together.
     */
    private FrameLayout fullscreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Set while a page file input is waiting for an answer; onShowFileChooser keeps only one
     * pending callback, and each result path hands it a value (or null) and then clears it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;//文件选择回调
    /**
     * The picker window for the current file request, created in onShowFileChooser and dismissed
     * by the camera, gallery and compression result paths.
     */
    ChooserPickerWindow.Builder builder;
    /**
     * Set only by a failed main-frame request and cleared by pull-to-refresh; onPageFinished reads
     * it to show or hide the no-network image.
     */
    private boolean loadError = false;
    private RxPermissions rxPermissions;
    /**
     * When true, the next finished page clears the back history, so after a redirect, a login
     * reload or a shop URL the back button cannot return to the pages before it.
     */
    private boolean isClean;
    /**
     * The header buttons last sent by the page: one button shows as right-hand text, and more than
     * one shows the overflow icon whose menu lists them by name.
     */
    private List<TitleInfo.ButtonBean> button;
    /**
     * The bridge callback of the last payment request, answered later by onMessageEvent once a
     * success result is posted.
     */
    private CallBackFunction callPayBackFunction;
    /**
     * Compressed image files made for uploads; onDestroy deletes the ones that still exist.
     */
    private List<File> delPic;//需要删除的文件
    /**
     * Set after setChannelHandler stores new channel data; goBack then posts a MessageColumn event
     * when the page is left.
     */
    private boolean isTabUpdata = false;
    /**
     * 旧版子类（AppsConvenientFragment、DiscountStreetFragment）在 onCreate 前设好的页面和头部
     */
    protected String url;
    protected String title;
    protected boolean hideNav;
    /**
     * Points to the same view as bw_web from initView onward.
     */
    protected WebView webView;
    /**
     * A header made by setHeader; when it exists before initView runs, it is inserted into the
     * layout where mClWebheader sits.
     */
    protected TopMenuHeader topMenu;

    /**
     * Builds the fragment with its arguments: the URL after AppUtil.portalUrl, whether the own
     * header is shown, the noLazy flag and the header title.
     */
    public static WebFragment newStance(String url,boolean isShowTitle,boolean noLazy,String title) {
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", AppUtil.portalUrl(url));
        bundle.putBoolean("isShowTitle",isShowTitle);
        bundle.putBoolean("noLazy",noLazy);
        bundle.putString("title",title);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    /**
     * Sets up the page in order: the WebView settings, the bridge handlers and the clients are all
     * installed before the first load runs, so the page's first bridge calls find their handlers.
     */
    @Override
    protected void initView() {
        // Bound to the host activity and used by the payment handler to ask for the phone state
        // permission.
        rxPermissions = new RxPermissions(getActivity());
        webView = bw_web;
        if (topMenu != null) {
            // Adding at mClWebheader's index puts the subclass header just before the built-in
            // header in the same parent, so it takes that position in the layout.
            ViewGroup parent = (ViewGroup) mClWebheader.getParent();
            parent.addView(topMenu.menu, parent.indexOfChild(mClWebheader));
        }
        setWebView();
        setAllHandler();
        setWebViewClient();
        srl_web.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadError is cleared so that, if the reload succeeds, onPageFinished hides the
                // no-network image.
                bw_web.reload();
                loadError = false;
            }
        });
        // Posting defers the spinner and the first load until the layout is attached; the
        // arguments URL is loaded with the app's request headers.
        srl_web.post(new Runnable() {
            @Override
            public void run() {
                srl_web.setRefreshing(true);
                bw_web.loadUrl(getArguments().getString("url"), AppUtil.getWebViewHeaderMap(context));
            }
        });
        srl_web.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // Any positive getOldt() counts as page content that can still scroll up, so the
                // swipe scrolls the page; only at zero or below does a pull start a refresh.
                if (bw_web.getOldt() > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The same isShowTitle flag later decides in navCtlHandler whether title and buttons go to
        // this header or to the host activity.
        mClWebheader.setVisibility(getArguments().getBoolean("isShowTitle")?View.VISIBLE:View.GONE);
        mTvTitle.setText(getArguments().getString("title"));
    }

    @OnClick({R.id.ll_back,R.id.tv_righttitle,R.id.iv_more})
    public void onClick(View view){
        // The back area runs goBack; the right text sends the first stored button to the page as
        // navBtnPublishHandler; the more icon opens a menu built from all stored buttons.
        switch (view.getId()){
            case R.id.ll_back:
                goBack();
                break;
            case R.id.tv_righttitle:
                // The button is turned to JSON by Gson and parsed again into a JSONObject, so the
                // page receives the bean's field names as a JSON string.
                String openJson = new Gson().toJson(button.get(0));
                JSONObject object = null;
                try {
                    object = new JSONObject(openJson);
                    bw_web.callHandler("navBtnPublishHandler",object.toString(),null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_more:
                PopupMenu menu = new PopupMenu(getContext(),iv_more);
                menu.inflate(R.menu.more_menu);
                for(TitleInfo.ButtonBean bean :button){
                    menu.getMenu().add(bean.getName()).setVisible(true);
                }
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        for(TitleInfo.ButtonBean bean :button){
                            // Menu items are matched back to buttons by name, so with duplicate
                            // names the first bean whose JSON converts is sent; a conversion
                            // failure moves on to the next bean with that name.
                            if(bean.getName().equals(item.getTitle().toString())){
                                String openJson = new Gson().toJson(bean);
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(openJson);
                                    bw_web.callHandler("navBtnCatchHandler",object.toString(),null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                break;
                            }
                        }
                        return true;
                    }
                });
                menu.show();
                break;
        }
    }

    /**
     * 设置标题右边
     * @param button
     */
    public void setHeaderRight(List<TitleInfo.ButtonBean> button) {
        // A null list is ignored and the previous buttons stay; an empty list is stored but
        // changes no view.
        if(button==null){
            return;
        }
        this.button = button;
        // Neither view is hidden here, so a text or icon shown by an earlier call stays visible
        // when a later call sends a different count.
        if(button.size()==1){
            tv_rightTitle.setText(button.get(0).getName());
            tv_rightTitle.setVisibility(View.VISIBLE);
        }else if(button.size()!=0){
            iv_more.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置webview
     */
    private void setWebView() {
        // Layer type 2 is View.LAYER_TYPE_HARDWARE, which renders the WebView into a hardware
        // layer.
        bw_web.setLayerType(2, null);
        bw_web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings webSettings = bw_web.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);     //设置Application Caches缓存
        webSettings.setDatabaseEnabled(true);   // 开启 database storage API 功能
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  //设置缓存模式
        webSettings.setJavaScriptEnabled(true);
        String userAgent = webSettings.getUserAgentString();
        // Pages can read the app and its version from the user agent; for versionCode 12 and
        // versionName 1.2.0 the added part ends with "versionCode/12 versionName/1.2.0".
        userAgent = userAgent + " developer/sjapp platform/ljsmartcity versionCode/" + AppUtil.getVersionCode(getContext()) + " versionName/" + AppUtil.getVersionName(getContext());
        webSettings.setUserAgentString(userAgent);//设置用户代理
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets page media start without a tap; the setting exists from API 17.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of page content is switched on only when the installed app carries
            // FLAG_DEBUGGABLE.
            BridgeWebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // In compatibility mode, HTTP subresources on an HTTPS page may load; this setting
            // exists only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * h5桥接处理
     */
    private void setAllHandler() {
        //初始化连接
        bw_web.registerHandler("initHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //不需要处理什么
                Log.e("init","on ");
            }
        });
        //检查登录
        bw_web.registerHandler("checkLoginHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i((TAG), "checkLoginHandler,检查登录");
                //检测是否有数据
                if (AppUtil.getUserInfo(getContext()) != null) {
                    Log.i(TAG, "checkLoginHandler,数据库有数据");
                    //有数据
                    JSONObject object = new JSONObject();
                    try {
                        object.put("state_code", "200");
                        JSONObject object2 = new JSONObject(new Gson().toJson(AppUtil.user));
                        object.put("userInfo", object2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    function.onCallBack(object.toString());
                } else {
                    //没数据
                    function.onCallBack(AppUtil.sStatusCode204);
                }
            }
        });
        //退出登录
        bw_web.registerHandler("signOutHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page gets its answer before the stored user is cleared and every activity of
                // the app is finished.
                function.onCallBack(AppUtil.sStatusCode200);
                AppUtil.setUser(getContext(), null);
                ((BaseActivity) getActivity()).finishAll();
            }
        });
        //openNewWindowHandler 打开新的窗口接口
        bw_web.registerHandler("openNewWindowHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("WebViewFragment,", "data:" + data);
                Gson gson = new Gson();
                // Routes on the module field: news opens the detail screen, webview opens a new
                // web screen, document types open the document viewer, hotchatPublish opens the
                // publish screen, and otherbrowsers hands the URL to another app.
                WebData webData = gson.fromJson(data, WebData.class);
                if (webData != null) {
                    String url="";
                    switch (webData.getModule()) {
                        case "news":
                            Intent intent = new Intent(getContext(), WebActivityShow0.class);
                            String id = webData.getId();
                            String query = webData.getQuery();
                            // The news id is Base64 text of a JSON object; its inner "id" becomes
                            // foreign_id while the raw Base64 text is passed as id. A query such
                            // as "&x=1" is appended to both, giving "<inner id>&x=1" and "<raw
                            // id>&x=1".
                            String newString = new String(android.util.Base64.decode(id.getBytes(), android.util.Base64.DEFAULT));
                            try {
                                JSONObject jobject = new JSONObject(newString);
                               String fID = jobject.getString("id");
                                if (query!=null){
                                    fID+=query;
                                    id+=query;
                                }
                                intent.putExtra("foreign_id", fID);
                                intent.putExtra("id", id);
                                getActivity().startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "webview":
                            url = webData.getUrl();
                            Intent intent1 = new Intent(getContext(), WebActivity.class);
                            intent1.putExtra("title", webData.getTitle());
                            intent1.putExtra("url", url);
                            getActivity().startActivity(intent1);
                            break;
                        case "word":
                        case "excel":
                        // Word, Excel and PDF links all go through the same PDFUtilNew viewer
                        // call, with the page's title.
                        case "pdf":
                            String title = webData.getTitle();
                            PDFUtilNew.handlePdfByX5(getActivity(),webData.getUrl(),title);
                            break;
                        // The auth module is accepted but does nothing.
                        case "auth":

                            break;
                        case "hotchatPublish":
                            Intent intent2 = new Intent(context, MinyiPublishActivity.class);
                            intent2.putExtra("title",webData.getTitle());
                            // Started from the activity with request code 223, the code for which
                            // onActivityResult reloads this page after a successful publish.
                            getActivity().startActivityForResult(intent2,223);

                            break;
                        case "otherbrowsers":
                            // ACTION_VIEW with the page URL lets another installed app, such as a
                            // browser, open it.
                            Intent intent3 = new Intent();
                            intent3.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(webData.getUrl());
                            intent3.setData(content_url);
                            context.startActivity(intent3);
                            break;
                    }

                }

            }
        });
        //显示图片
        bw_web.registerHandler("showImagesHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("showImg", data);
                Gson gson = new Gson();
                // Copies each photo's image string in order into a list and opens the picture
                // viewer at the given position.
                ImgInfo fromJson = gson.fromJson(data, ImgInfo.class);
                if (fromJson != null) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < fromJson.getPhotos().size(); i++) {
                        list.add(fromJson.getPhotos().get(i).getImage());
                    }
                    Intent intent = new Intent(getContext(), PictureShowActivity.class);
                    intent.putStringArrayListExtra("list", list);
                    intent.putExtra("position", fromJson.getPosition());
                    startActivity(intent);
                }
            }
        });
        //退出应用程序
        bw_web.registerHandler("exitHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only the host activity is finished.
                getActivity().finish();
            }
        });
        //标题栏控制接口
        bw_web.registerHandler("navCtlHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "navCtlHandler:" + data);
                // When the fragment shows its own header, the title (if present) and the buttons
                // are applied here. Otherwise a WebActivity host gets the whole TitleInfo only
                // when buttons exist, and a MainActivity host gets the button list even when it is
                // null. The page gets 200 for any non-empty data, even if no host matches.
                if (!TextUtils.isEmpty(data)) {
                    TitleInfo titleInfo = new Gson().fromJson(data, TitleInfo.class);
                    if(getArguments().getBoolean("isShowTitle")){
                        if(titleInfo.getTitle()!=null){
                            mTvTitle.setText(titleInfo.getTitle());
                        }
                        setHeaderRight(titleInfo.getButton());
                    }else {
                        if(getActivity() instanceof WebActivity){
                            if(titleInfo.getButton()!=null){
                                ((WebActivity)getActivity()).setHeaderRight(titleInfo);
                            }
                        }
                        if(getActivity() instanceof MainActivity){
                            ((MainActivity)getActivity()).setMiHeader(titleInfo.getButton());
                        }
                    }
                    function.onCallBack(AppUtil.sStatusCode200);
                } else {
                    function.onCallBack(AppUtil.sStatusCode204);
                }
            }
        });
        //下拉刷新开关
        bw_web.registerHandler("dropdownRefreshHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Only the exact status "disabled" turns pull-to-refresh off and any other
                    // value turns it on; without a "status" key the exception is caught and the
                    // page gets no answer.
                    if (jsonObject.get("status").toString().equals("disabled")) {
                        srl_web.setEnabled(false);
                    } else {
                        srl_web.setEnabled(true);
                    }
                    function.onCallBack(AppUtil.sStatusCode200);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //分享接口--详情页
        bw_web.registerHandler("setPageInfoHandler", (data, function) -> {
            Log.i("AAAAAAAAAA", "setPageInfoHandler:" + data);
            // Share info is stored only when the host is WebActivityShow0, and only there does the
            // page get an answer; empty data clears the share header.
            if (!TextUtils.isEmpty(data)) {
                ShareInfo shareInfo = new Gson().fromJson(data, ShareInfo.class);
                if(getActivity() instanceof WebActivityShow0){
                    ((WebActivityShow0)getActivity()).setHeaderShare(shareInfo);
                    function.onCallBack(AppUtil.sStatusCode200);
                }
            } else {
                if(getActivity() instanceof WebActivityShow0){
                    ((WebActivityShow0)getActivity()).setHeaderShare(null);
                    function.onCallBack(AppUtil.sStatusCode204);
                }
            }

        });
        //唤起分享接口
        bw_web.registerHandler("openShareHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "openShareHandler: data" + data);
                // An empty URL means an image share: the cover is decoded from Base64 by
                // stringtoBitmap and shared only when it yields a bitmap. Otherwise a link share
                // runs with a default description when the page sent none. The page gets 200 for
                // any non-empty data, whether or not a share opened.
                if (!TextUtils.isEmpty(data)) {
                    LinkShareInfo linkShareInfo = new Gson().fromJson(data, LinkShareInfo.class);
                    if (getActivity() instanceof BaseActivity) {
                        Log.i("AAAAAAA", "openShareHandler" + linkShareInfo.toString());
                        if (linkShareInfo.getUrl().equals("")) {
                            //分享图片
                            String cover = linkShareInfo.getCover();
                            if (!cover.equals("")) {
                                Bitmap bitmap = stringtoBitmap(cover);
                                if (bitmap != null) {
                                    ((BaseActivity) getActivity()).openShareImageBitmap(bitmap);
                                }
                            }
                        } else {
                            String description = linkShareInfo.getDescription();
                            if(TextUtils.isEmpty(description)){
                                description = "智慧龙江";
                            }
                            ((BaseActivity) getActivity()).openWebShare(linkShareInfo.getTitle(), description, linkShareInfo.getUrl(), linkShareInfo.getCover());
                        }
                    }
                    function.onCallBack(AppUtil.sStatusCode200);
                } else {
                    function.onCallBack(AppUtil.sStatusCode204);
                }
            }
        });
        //获取区域化信息
        bw_web.registerHandler("getAreaIdHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Returns the same fixed area answer whatever the page sent.
                JSONObject callBackData = new JSONObject();
                try {
                    callBackData.put("state_code", "200");
                    callBackData.put("areaid", "8");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(callBackData.toString());
            }
        });
        //跳转登录
        bw_web.registerHandler("loginHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("OpinionFragment1", "handler: loginHandler");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // Started from the fragment with request code 5, so the login result comes back to
                // the code-5 branch of onActivityResult; the page is answered 200 right away,
                // before login finishes.
                startActivityForResult(intent, 5);
                function.onCallBack(AppUtil.sStatusCode200);
            }
        });
        //异步设置当前控制页面下标
        bw_web.registerHandler("setCurrentPageHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "data:"+data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The page index goes only to a WebActivityShow0 host; this handler never
                    // answers the page.
                    int page = jsonObject.getInt("page");
                    FragmentActivity activity = getActivity();
                    if(activity instanceof WebActivityShow0){
                        ((WebActivityShow0)activity).setCurrentPage(page);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //获取频道数据
        bw_web.registerHandler("getChannelHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                    // Hands the stored channel JSON to the page as it is.
                    String homeTabData = AppUtil.getHomeTabData(context);
                Log.i("AAAAAA", "homeTabData"+homeTabData);
                    function.onCallBack(homeTabData);
            }
        });
        //同步频道数据
        bw_web.registerHandler("setChannelHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page sends the full new channel list as a JSON array of objects with an
                // "id". Old stored channels missing from it are collected as removed, and a
                // separately stored list of removed channels is updated so it holds channels the
                // user took out and not those added back. Example: stored [1,2,3], removed list
                // [4], new [1,3,4]: channel 2 is removed, 4 leaves the removed list because it is
                // back, and the removed list becomes [2].
                Log.i("AAAAAAAAAAAA", "data:"+data);
                // An empty string changes nothing and leaves isTabUpdata as it was; the page is
                // never answered.
                if (!data.equals("")){
                    String homeTabData = AppUtil.getHomeTabData(context);
                    JSONArray listdelete = new JSONArray();
                    try {
                        JSONArray array = new JSONArray(homeTabData);
                        JSONArray resultListArray = new JSONArray(data);
                        //遍历之前的数据，去掉没有的
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            int id = object.getInt("id");
                            boolean isExit = false;
                            for (int j = 0; j < resultListArray.length(); j++) {
                                JSONObject object1 = resultListArray.getJSONObject(j);
                                if(id==object1.getInt("id")){
                                    isExit = true;
                                    break;
                                }
                            }
                            if(!isExit){
                                listdelete.put(object);
                            }
                        }
                        Log.i("AAAAAAAAAAAA", "记录这次删除的信息："+listdelete.toString());
                        String cancelHomeTabData = AppUtil.getCancelHomeTabData(context);
                        Log.i("AAAAAAAAAAAA", "记录在数据库的信息："+cancelHomeTabData);
                        // Some channels were removed: keep the old removed entries that are not
                        // back in the new list, then add each newly removed channel not already in
                        // the old removed list.
                        if(listdelete.length()>0){
                            if(!cancelHomeTabData.equals("")){
                                JSONArray cancelArray = new JSONArray(cancelHomeTabData);
                                JSONArray cancelData = new JSONArray();
                                for (int i = 0; i < cancelArray.length(); i++) {
                                    JSONObject object = cancelArray.getJSONObject(i);
                                    boolean isExit = false;
                                    for (int j = 0; j < resultListArray.length(); j++) {
                                        if(object.getInt("id")==resultListArray.getJSONObject(j).getInt("id")){
                                            isExit = true;
                                            break;
                                        }
                                    }
                                    if(!isExit){
                                        cancelData.put(object);
                                    }
                                }
                                for (int i = 0; i < listdelete.length(); i++) {
                                    JSONObject object = listdelete.getJSONObject(i);
                                    int id = object.getInt("id");
                                    boolean isExit = false;
                                    for (int j = 0; j < cancelArray.length(); j++) {
                                        JSONObject object1 = cancelArray.getJSONObject(j);
                                        if(id==object1.getInt("id")){
                                            isExit = true;
                                            break;
                                        }
                                    }
                                    if(!isExit){
                                        cancelData.put(object);
                                    }
                                }
                                Log.i("AAAAAAAAAAAA", "记录删除的信息；list："+cancelData.toString());
                                AppUtil.setCannlHomeTabData(context,cancelData.toString());
                            }else {
                                Log.i("AAAAAAAAAAAA", "记录删除的信息set："+listdelete.toString());
                                AppUtil.setCannlHomeTabData(context,listdelete.toString());//存储删除掉的频道
                            }
                        }else {
                            // Nothing was removed this time: only prune removed entries that are
                            // back in the new list, and store an empty string when none remain.
                            if(!cancelHomeTabData.equals("")){
                                JSONArray cancelArray = new JSONArray(cancelHomeTabData);
                                JSONArray cancelData = new JSONArray();
                                for (int i = 0; i < cancelArray.length(); i++) {
                                    JSONObject object = cancelArray.getJSONObject(i);
                                    int id = object.getInt("id");
                                    boolean isExit = false;
                                    for (int j = 0; j < resultListArray.length(); j++) {
                                        JSONObject object1 = resultListArray.getJSONObject(j);
                                        if(id==object1.getInt("id")){
                                            isExit = true;
                                            break;
                                        }
                                    }
                                    if(!isExit){
                                        cancelData.put(object);
                                    }
                                }
                                Log.i("AAAAAAAAAAAA", "记录删除的信息；list："+cancelData.toString());
                                if(cancelData.length()>0){
                                    AppUtil.setCannlHomeTabData(context,cancelData.toString());
                                }else {
                                    AppUtil.setCannlHomeTabData(context,"");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i("AAAAAAAAAAA", "JSONException:"+e.getMessage());
                    }
                    // Runs outside the try, so the new channel list is saved even when parsing the
                    // old data failed.
                    AppUtil.setHomeTabData(context,data);//存储会话的频道

                    isTabUpdata = true;
                }
            }
        });
        //跳转连接
        bw_web.registerHandler("redirectUrlHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("redirectUrlHandler", "data:" + data);
                if(data!=null){
                    if(!data.equals("")){
                        // The target is read from the "url" key; when that key is missing the
                        // exception is caught and the empty string is loaded. isClean makes the
                        // finished page drop the history before it.
                        String redirectUrl = "";
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            redirectUrl = jsonObject.getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bw_web.loadUrl(redirectUrl, AppUtil.getWebViewHeaderMap(context));
                        isClean = true;
                    }
                }

            }
        });
        //调用微信
        bw_web.registerHandler("WXPayHandler", (data, function) -> {
            // Asks for the phone state permission first. When it is granted, the callback is kept,
            // the page data is parsed as payment parameters and the payment is launched; the
            // outcome arrives later through onMessageEvent. When it is denied, the page gets 500
            // and the user sees a toast.
            Log.i(TAG, "setAllHandler: WXPayHandler");

            compositeDisposable.add(rxPermissions
                    .request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(aBoolean -> {
                        if(aBoolean){
                            callPayBackFunction = function;
                            PayInfo.PaymentParamBean bean = new Gson().fromJson(data, PayInfo.PaymentParamBean.class);
                            PayInfo payInfo = new PayInfo();
                            payInfo.setPayment_param(bean);
                            Log.i(TAG, "setAllHandler(wx): " + payInfo.toString());
                            ToPay(payInfo);
                        }else {
                            function.onCallBack(AppUtil.sStatusCode500);
                            AppUtil.toast("支付订单需要获取手机信息权限", getContext());
                        }
                    }));
        });
    }

    /**
     * webviewClient
     */
    private void setWebViewClient() {
        // Each override calls super first, so BridgeWebViewClient's own handling still runs before
        // this fragment's additions.
        bw_web.setWebViewClient(new BridgeWebViewClient(bw_web) {

            // 页面加载完成时
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("AAAAAAAAAA", "url:"+url);
                // Every finished page stops the spinner, and the no-network image follows
                // loadError.
                srl_web.setRefreshing(false);
                if (loadError) {
                    no_network.setVisibility(View.VISIBLE);
                } else {
                    no_network.setVisibility(View.GONE);
                }
                // Clearing after the new page has finished drops the entries before it and keeps
                // the current page.
                if (isClean) {
                    isClean = false;
                    view.clearHistory();
                }
                // The subclass header's close control appears once there is history; only close()
                // hides it again.
                if (topMenu != null && view.canGoBack()) {
                    topMenu.topMenuOther.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older error callback only stops the spinner and does not set loadError.
                srl_web.setRefreshing(false);
                Log.i(TAG, "onReceivedError: 第一个");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                srl_web.setRefreshing(false);
                // Only a failed main-frame request shows the no-network image; failed images or
                // scripts do not.
                if (request.isForMainFrame()) {
                    loadError = true;
                }
                Log.i(TAG, "onReceivedError: 第二个"+error.toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Log.i("AAAAAAAAAAA", "errorResponse:"+errorResponse.getStatusCode());
                    // A 401 from any request, main frame or not, opens login with request code 5;
                    // isClean drops the history once the next page finishes.
                    if(errorResponse.getStatusCode()==401){
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivityForResult(intent,5);
                        isClean = true;
                    }
                }
            }

            //截获网络链接 ，进行接口转换
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Checks run in order: phone call, chat link, mail, document extension, then the
                // subclass hook, and finally the bridge client; true keeps the WebView from
                // loading the URL itself.
                Log.i(TAG, "url: " + url);
                if (url.startsWith("tel:")) {
                    //点击拨打电话后弹出确认对话框
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle("确定要拨打吗？");
                    // substring(4) strips "tel:", so "tel:12345" shows "12345" in the dialog,
                    // while the call intent gets the full tel: URI.
                    alertDialog.setMessage(url.substring(4));
                    // The call starts only after the CALL_PHONE permission is granted through
                    // BaseActivity; a refusal shows a toast.
                    alertDialog.setPositiveButton("拨打", (di, which) -> ((BaseActivity) getActivity()).requestPermissons(aBoolean -> {
                        if (aBoolean) {
                            Intent intent = new Intent("android.intent.action.CALL", Uri.parse(url));
                            startActivity(intent);
                        } else {
                            Toast.makeText(getContext(), "请给予相关权限", Toast.LENGTH_SHORT).show();
                        }
                    },Manifest.permission.CALL_PHONE));

                    alertDialog.setNegativeButton("取消", (di, which) -> di.dismiss());
                    alertDialog.create().show();
                    return true;
                }else if (url.startsWith("mqqwpa:")){
                    //点击qq客户后弹出确认对话框
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle("确定要打开QQ吗？");
                    alertDialog.setPositiveButton("确实", (di, which) -> {
                        //判断用户是否安装了qq客户端
                        if (GoQQUtils.isQQClientAvailable(context)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            if (GoQQUtils.isValidIntent(context, intent)) {//检测intent是否有效
                                startActivity(intent);
                            }
                        } else {
                            AppUtil.toast("请安装QQ。", context);
                        }
                    });
                    alertDialog.setNegativeButton("取消", (di, which) -> di.dismiss());
                    alertDialog.create().show();
                    return true;
                }else if(url.startsWith("mailto:")){
                    // mail links are taken and no app is opened for them.
                    return true;
                }else if(url.endsWith(".pdf")|| url.endsWith(".xls") || url.endsWith(".xlsx")){
                    PDFUtilNew.handlePdfByX5(getActivity(),url,"");
                    return true;
                }else if (WebFragment.this.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        bw_web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 also stops the spinner, in case onPageFinished comes later or not
                // at all.
                if (newProgress == 100) {
                    srl_web.setRefreshing(false);
                }
            }

            //显示自定义View，视频显示用
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // if a view already exists then immediately terminate the new one
                if (customView != null) {
                    // A second video view is refused by telling its callback at once that it is
                    // hidden.
                    callback.onCustomViewHidden();
                    return;
                }

                // The container is added to the window's decor view so it covers the whole screen,
                // the status bar is hidden and the activity turns to landscape.
                FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
                fullscreenContainer = new FullScreenVideo(getContext());
                fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
                decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
                customView = view;
                setStatusBarVisibility(false);
                customViewCallback = callback;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            //隐藏自定义View
            @Override
            public void onHideCustomView() {
                // Portrait is restored before the null check, so even a hide call without a shown
                // video resets the orientation.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (customView == null) {
                    return;
                }
                // The status bar returns, the container leaves the decor view, the fields are
                // cleared and then the page's callback is told the view is hidden.
                setStatusBarVisibility(true);
                FrameLayout decor = (FrameLayout) getActivity().getWindow().getDecorView();
                decor.removeView(fullscreenContainer);
                fullscreenContainer = null;
                customView = null;
                customViewCallback.onCustomViewHidden();
                bw_web.setVisibility(View.VISIBLE);
            }

            // 软件页面上的input按钮 打开本地文件操作 并启动摄像头功能
            @Override
            public boolean onShowFileChooser(final WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // While a request is pending, a new one is accepted but only the first callback is
                // kept.
                if (mFilePathCallback != null) {
                    return true;
                }
                mFilePathCallback = filePathCallback;


                // The picker window offers its choices; when it closes without a result,
                // onErrorDimiss answers null so the page's file input is released and a later
                // request can start.
                builder = new ChooserPickerWindow.Builder();
                builder
                        .setPicker(111, 112, 113)
                        .setDimssListener(new ChooserPickerWindow.OnDimissListenerEx() {
                            @Override
                            public void onErrorDimiss() {
                                mFilePathCallback.onReceiveValue(null);
                                mFilePathCallback = null;
                            }
                        })
                        .show(getContext(), getActivity(), R.layout.fragment_web);
                return true;
            }
        });
    }

    //activity的返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //文件管理返回
        if (requestCode == 2222) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the first URI of PickerActivity.uris is the one delivered, after this
                // package is granted read access to it.
                if (mFilePathCallback == null) return;
                Uri[] results = (Uri[]) data.getParcelableArrayExtra("result");
                if (mFilePathCallback != null) {
                    getContext().grantUriPermission(getActivity().getPackageName(), PickerActivity.uris.get(0), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mFilePathCallback.onReceiveValue(new Uri[]{PickerActivity.uris.get(0)});
                }
                mFilePathCallback = null;
            } else {
                // A cancelled file pick answers the page with null.
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;

            }
        }
        //拍照返回
        if (requestCode == 5555) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera writes to PickerAchieve.imageUri, which is compressed before it is
                // handed to the page.
                compressPicture(PickerAchieve.imageUri);
            } else {
                // A cancelled camera or gallery result answers null and closes the picker window.
                if(mFilePathCallback!=null){
                    mFilePathCallback.onReceiveValue(null);
                }
                builder.dimissWindow(true);
                mFilePathCallback = null;
            }
        }
        //照片选择器返回
        if(requestCode == 6666){
            if (resultCode == Activity.RESULT_OK) {
                List<Uri> mSelected = null;
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Only the first image Matisse returned is compressed and sent to the
                        // page.
                        mSelected = Matisse.obtainResult(data);
                    }
                }
                compressPicture(mSelected.get(0));
            } else {
                if(mFilePathCallback!=null){
                    mFilePathCallback.onReceiveValue(null);
                }
                builder.dimissWindow(true);
                mFilePathCallback = null;
            }
        }
        //登录返回
        if (requestCode == 5) {
            // Result code 4 means login succeeded; the profile is fetched again and stored, then
            // the page is told according to the host screen. 500 means login failed and the page
            // gets 500.
            if (resultCode == 4) {
                Log.i(TAG, "登录成功回调");
                //更新全局变量
                compositeDisposable.add(netWork.connect(App.apiService.getProfile(AppUtil.getHeaderMap(context)), new NetWork.OnConnectCallBack<String>() {
                    @Override
                    public void onSuccess(String json) throws JSONException {
                        Log.i(TAG, "UserInfo::" + json.toString());
                        UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
                        AppUtil.setUser(context, userInfo);
                        // A detail screen refreshes its collection state and the page gets 200.
                        if(getActivity() instanceof WebActivityShow0){
                            ((WebActivityShow0) getActivity()).initCollection();
                            bw_web.callHandler("checkLoginSuccessHandler", AppUtil.sStatusCode200,null);
                        }

                        if(getActivity() instanceof WebActivity){
                            // A WebActivity of type 5 tells the page 500 when checkUserLoginState
                            // is true and 200 with isGx "true" otherwise, then loads the shop URL
                            // the server returns and drops the history before it. Other
                            // WebActivity hosts reload the start URL and get 200; other hosts only
                            // store the user.
                            if(((WebActivity)getActivity()).type==5){
                                String isGx = "";
                                if(AppUtil.checkUserLoginState(context)){
                                    bw_web.callHandler("checkLoginSuccessHandler", AppUtil.sStatusCode500,null);
                                }else {
                                    bw_web.callHandler("checkLoginSuccessHandler", AppUtil.sStatusCode200,null);
                                    isGx="true";
                                }
                                compositeDisposable.add(netWork.connect(App.apiService.getShop(AppUtil.getHeaderMap(context),isGx), new NetWork.OnConnectCallBack<String>() {
                                    @Override
                                    public void onSuccess(String json) throws JSONException {
                                        Log.i(TAG,"积分商城:"+json);
                                        bw_web.loadUrl(json, AppUtil.getWebViewHeaderMap(context));
                                        isClean=true;
                                    }

                                    @Override
                                    public void onFailed(Throwable throwable) {
                                        Log.i(TAG,"throwable111:"+throwable.getMessage());
                                    }
                                }));
                            }else {
                                bw_web.loadUrl(getArguments().getString("url"), AppUtil.getWebViewHeaderMap(context));
                                bw_web.callHandler("checkLoginSuccessHandler", AppUtil.sStatusCode200,null);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        Log.i(TAG, "UserInfo::" + t.getMessage());
                        // When the profile fetch fails the stored user is cleared, the error is
                        // shown and the page gets 500.
                        AppUtil.setUser(context, null);
                        AppUtil.toast(t.getMessage(), context);
                        bw_web.callHandler("checkLoginSuccessHandler", AppUtil.sStatusCode500,null);
                    }
                }));
            }
            if (resultCode == 500) {
                bw_web.callHandler("checkLoginSuccessHandler", AppUtil.sStatusCode500,null);
            }
        }
        //发布返回调用
        if(requestCode==223){
            if(resultCode==Activity.RESULT_OK){
                // A successful publish reloads the page so it shows the new post.
                bw_web.reload();
            }
        }
    }

    /**
     * Files whose path contains "image" or ends in .jpg, .jpeg or .png are compressed by Luban
     * into AppUtil.fileCat; files under 100 KB are left as they are (ignoreBy works in KB).
     * Example: ".../images/media/42" is compressed, while ".../doc.pdf" is handed to the page
     * unchanged. It always returns true.
     */
    private boolean compressPicture(Uri imageUri){
        File file = new File(AppUtil.fileCat);
        if (!file.exists()) {
            file.mkdir();
        }
        String path = imageUri.getPath();
        if(path.contains("image")|| path.endsWith(".jpg")|| path.endsWith(".jpeg")|| path.endsWith(".png")){
            String filePath = PhotoUriUtils.getRealPathFromUri(getContext(), imageUri);
            Luban.with(getContext())
                    .load(filePath)
                    .ignoreBy(100)
                    .setTargetDir(AppUtil.fileCat)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file is passed through FileProvider with the
                            // authority "<package>.fileProvider" so the page can read it, and the
                            // file is kept for deletion in onDestroy.
                            if(mFilePathCallback!=null){
                                mFilePathCallback.onReceiveValue(
                                        new Uri[]{FileProvider.getUriForFile(getContext(),
                                                getActivity().getPackageName()+".fileProvider", file)});
                                mFilePathCallback = null;
                                addDelFile(file);
                            }else {
                                Log.e("error","!!!");
                            }
                            builder.dimissWindow(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure answers null and closes the picker.
                            Log.e("error",String.valueOf(e.getMessage()));
                            if(mFilePathCallback!=null){
                                mFilePathCallback.onReceiveValue(null);
                                mFilePathCallback = null;
                            }
                            builder.dimissWindow(true);
                        }
                    }).launch();
        }else {
            if(mFilePathCallback!=null){
                mFilePathCallback.onReceiveValue(new Uri[]{imageUri});
                mFilePathCallback = null;
            }else {
                Log.e("error","!!!");
            }
            builder.dimissWindow(true);
        }
        return true;
    }

    /**
     * Creates the list on first use; the same file added twice is kept twice, and deleting it
     * again is skipped because of the exists check.
     */
    private void addDelFile(File file){
        if(delPic==null){
            delPic = new ArrayList<>();
        }
        delPic.add(file);
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is always the mask, so visible writes 0 and clears the flag, and hidden
        // sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 全屏视频容器，拦截所有触摸事件
     */
    class FullScreenVideo extends FrameLayout {

        /**
         * The black background fills the area around a video whose aspect ratio does not match the
         * screen.
         */
        public FullScreenVideo(@NonNull Context context) {
            super(context);
            this.setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        /**
         * Touches that reach the container are consumed, so they do not fall through to the page
         * under the video.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }


    private synchronized void ToCallResponseHandler(int count) {
        // For count 500 the page's WXPayResponse handler receives {"status_code":"500"}; the outer
        // format call has no arguments and leaves the text as it is.
        String data = String.format(String.format("{\"status_code\":\"%d\"}", count));
        bw_web.callHandler("WXPayHandlerResponse", data, data1 -> Log.e("回调的data",data1));
    }

    @Override
    protected int setResourceId() {
        // The layout BaseFragment inflates; the picker window is shown against the same layout id.
        return R.layout.fragment_web;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PostData message) {
        if (message.getMap().containsKey("WXPayEntryActivity")) {
            int code = Integer.valueOf((String) message.getMap().get("WXPayEntryActivity"));
            try {
                if (code == 0) {
                    if(callPayBackFunction!=null){
                        callPayBackFunction.onCallBack(AppUtil.sStatusCode200);
                    }
                    AppUtil.toast("调起支付成功", context);
                    ToCallResponseHandler(200);
                } else {
                    AppUtil.toast("支付失败", context);
                    ToCallResponseHandler(500);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtil.toast("出现未知错误....",context);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the subclass's url and title fields are turned into arguments with no
        // own header and noLazy true.
        if (getArguments() == null) {
            url = AppUtil.portalUrl(url);
            setArguments(newStance(url, false, true, title).getArguments());
        }
        // newStance applies portalUrl as well, and this line applies it once more to the stored
        // URL. The EventBus registration here is matched by the unregister in onDestroy.
        getArguments().putString("url", AppUtil.portalUrl(getArguments().getString("url")));
        EventBus.getDefault().register(this);
    }

    /**
     * 旧版头部，onCreate 里即可设置；页面建好后放在新版头部的位置
     */
    protected TopMenuHeader setHeader(String title, String rightTitle) {
        // Must run before initView for the header to be inserted; the left control finishes the
        // activity, the close control calls close(), and the right text is shown with the given
        // label.
        topMenu = new TopMenuHeader(View.inflate(getActivity(), R.layout.top_menu_header, null));
        topMenu.topMenuTitle.setText(title);
        topMenu.topMenuLeft.setOnClickListener(v -> getActivity().finish());
        topMenu.topMenuRight.setText(rightTitle);
        topMenu.topMenuRight.setVisibility(View.VISIBLE);
        topMenu.topMenuOther.setOnClickListener(v -> close());
        return topMenu;
    }

    /**
     * 旧版头部的"关闭"（离开起始页后出现）：回到起始页
     */
    protected void close() {
        // Hides the close control and loads the start URL again; the back history is kept.
        topMenu.topMenuOther.setVisibility(View.GONE);
        bw_web.loadUrl(getArguments().getString("url"), AppUtil.getWebViewHeaderMap(context));
    }

    /**
     * 旧版子类截获页面里的链接，返回 true 即已处理
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The default takes no URL, so the bridge client handles everything that the checks above
        // did not.
        return false;
    }

    /**
     * 登录状态变了：带新的请求头重新打开起始页
     */
    public void loginedReload() {
        // The header map is built anew at call time, so a changed login is sent with the reload.
        bw_web.loadUrl(getArguments().getString("url"), AppUtil.getWebViewHeaderMap(context));
    }

    public WebView getWebView() {
        return bw_web;
    }

    private void onDelPic() {
        // Deletes only files that still exist; a null list means nothing was compressed.
        if(delPic!=null){
            for(int i=0;i<delPic.size();i++){
                File file = delPic.get(i);
                if(file.exists()){
                    file.delete();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The page is destroyed and the field set to null before the temporary images are deleted.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        bw_web.destroy();
        bw_web = null;
        onDelPic();
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView timers are paused process-wide by pauseTimers, so they are resumed here together
        // with this view.
        bw_web.resumeTimers();
        bw_web.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause stops this view, and pauseTimers stops JavaScript timers for every WebView in
        // the process.
        bw_web.onPause();
        bw_web.pauseTimers();
    }

    private void ToPay(PayInfo payInfo) {
        // Each payment parameter from the page goes into the matching builder field, and the built
        // request is then launched from this context.
        new WXPayManager.WXPayBuilder()
                .setAppId(payInfo.getPayment_param().getAppid())
                .setPartnerId(payInfo.getPayment_param().getPartnerid())
                .setSign(payInfo.getPayment_param().getSign())
                .setNonceStr(payInfo.getPayment_param().getNoncestr())
                .setPrepayId(payInfo.getPayment_param().getPrepayid())
                .setPackageValue(payInfo.getPayment_param().getPackageX())
                .setTimeStamp(payInfo.getPayment_param().getTimestamp())
                .build()
                .ToWXPay(getContext());
    }

    //字符串转换成Bitmap
    public Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        if (string.indexOf(",") != -1) {
            string = string.split(",")[1];
        }
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    //返回按钮的功能
    public void goBack(){
        // Page history goes back first. Once it is empty, a channel change is announced,
        // MainActivity is started when this is the app's only activity, so leaving does not close
        // the app, and the host is then finished.
        if (bw_web.canGoBack()) {
            bw_web.goBack();
        } else {
            if(isTabUpdata){
                EventBus.getDefault().post(new MessageColumn("ok"));
            }
            Log.i("MipushTestActivity1", "size:"+ App.activities.size());
            if(App.activities.size()==1){
                startActivity(new Intent(context, MainActivity.class));
            }
            getActivity().finish();
        }
    }
}
