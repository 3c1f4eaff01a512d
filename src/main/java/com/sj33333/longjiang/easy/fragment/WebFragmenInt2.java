/*
 * Hosts a web page in a bridge-enabled WebView inside a fragment. The page calls named native
 * handlers to log in, open native screens, set title-bar buttons, share, and toggle
 * pull-to-refresh, and native code answers through callbacks or calls back into the page. initView
 * configures settings, handlers and clients before the first load, which is posted with the app's
 * header map. The web client and chrome client share the loadError flag, the fullscreen video
 * fields and the pending mFilePathCallback, which onActivityResult and compressPicture settle and
 * then clear. Lifecycle overrides forward pause, resume and destroy to the WebView, and initView
 * expects the view fields to be assigned beforehand.
 */
package com.sj33333.longjiang.easy.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sj33333.longjiang.easy.App;
import com.sj33333.longjiang.easy.BaseActivity;
import com.sj33333.longjiang.easy.LoginActivity;
import com.sj33333.longjiang.easy.MainActivity;
import com.sj33333.longjiang.easy.MinyiPublishActivity;
import com.sj33333.longjiang.easy.PictureShowActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.PDFUtilNew;
import com.sj33333.longjiang.easy.Util.PhotoUriUtils;
import com.sj33333.longjiang.easy.Util.WXPayManager;
import com.sj33333.longjiang.easy.WebActivity;
import com.sj33333.longjiang.easy.WebActivityShow0;
import com.sj33333.longjiang.easy.bean.ImgInfo;
import com.sj33333.longjiang.easy.bean.LinkShareInfo;
import com.sj33333.longjiang.easy.bean.MessageEvent;
import com.sj33333.longjiang.easy.bean.PayInfo;
import com.sj33333.longjiang.easy.bean.ShareInfo;
import com.sj33333.longjiang.easy.bean.TitleInfo;
import com.sj33333.longjiang.easy.bean.UserInfo;
import com.sj33333.longjiang.easy.bean.WebData;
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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Fragment whose chrome client casts getParentFragment() to IntegrateFragment once a page reaches
 * full progress, so it must be nested in an IntegrateFragment or that cast throws
 * ClassCastException.
 */
public class WebFragmenInt2 extends BaseFragment {

    private static final String TAG = "WebFragment,";
    /**
     * The bridge WebView that every handler, client callback and lifecycle method works through;
     * onDestroy sets it to null, so it can only be used while the fragment is alive.
     */
    public BridgeWebView bw_web;
    ConstraintLayout mClWebheader;
    ImageView iv_more;
    ImageView no_network;
    TextView tv_rightTitle;
    TextView mTvTitle;
    VerticalSwipeRefreshLayout srl_web;
    /**
     * One shared match-parent params object, used both for the fullscreen container inside the
     * decor view and for the video view inside that container.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * Non-null only while a video is shown fullscreen; onShowCustomView tests it to refuse a
     * second fullscreen request, and onHideCustomView tests it to skip teardown when nothing is
     * shown.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Buttons from the latest navCtlHandler message, stored by setHeaderRight; the right-title and
     * more-icon clicks read it, and those views only become visible after setHeaderRight has
     * assigned it.
     */
    private List<TitleInfo.ButtonBean> button;
    /**
     * Set by onReceivedError and read in onPageFinished to choose whether the no-network image
     * shows; pull-to-refresh clears it so a successful reload hides the image again.
     */
    private boolean loadError = false;
    /**
     * The WebView's pending file-chooser callback. While it is non-null, new chooser requests open
     * no picker, so every result path must call onReceiveValue (null means cancel) and then reset
     * it to null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Picker window created for each chooser request; result paths call dimissWindow(true) on it
     * once the callback has been settled.
     */
    ChooserPickerWindow.Builder builder;
    private RxPermissions rxPermissions;

    /**
     * Builds the fragment with arguments under the keys "url" (passed through AppUtil.portalUrl
     * first), "isShowTitle", "noLazy" and "title"; initView and navCtlHandler read these back with
     * getArguments().
     */
    public static WebFragmenInt2 newStance(String url, boolean isShowTitle, boolean noLazy, String title) {
        WebFragmenInt2 webFragment = new WebFragmenInt2();
        Bundle args = new Bundle();
        args.putString("url", AppUtil.portalUrl(url));
        args.putBoolean("isShowTitle", isShowTitle);
        args.putBoolean("noLazy", noLazy);
        args.putString("title", title);
        webFragment.setArguments(args);
        return webFragment;
    }

    @Override
    protected int setResourceId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initView() {

        rxPermissions = new RxPermissions(getActivity());

        setWebView();

        setAllHandler();

        setWebViewClient();

        // Clearing loadError before reload lets onPageFinished hide the no-network image if the
        // retry succeeds; otherwise the previous failure would keep it visible.
        srl_web.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadError = false;
                bw_web.reload();
            }
        });

        // Posting the first load to the refresh layout's queue runs it after the layout is
        // attached, so the spinner can be shown, and the URL loads with the headers from
        // AppUtil.getHeaderMap.
        srl_web.post(new Runnable() {
            @Override
            public void run() {
                srl_web.setRefreshing(true);
                bw_web.loadUrl(getArguments().getString("url"), AppUtil.getHeaderMap(context));
            }
        });

        // Reports that the child can still scroll up while bw_web.getOldt() is positive, so the
        // pull-to-refresh gesture only starts when that value is 0 or below.
        srl_web.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return bw_web.getOldt() > 0;
            }
        });

        // The fragment's own header shows only when isShowTitle was passed as true; navCtlHandler
        // uses the same flag to choose between updating this header and forwarding to the host
        // activity.
        mClWebheader.setVisibility(getArguments().getBoolean("isShowTitle") ?
                View.VISIBLE : View.GONE);

        mTvTitle.setText(getArguments().getString("title"));
    }


    /**
     * Click dispatcher for the header. Back goes through goBack, the single right-title button
     * sends the first button to navBtnPublishHandler, and the more icon opens a popup of button
     * names. Each button is turned into JSON with Gson and parsed back through JSONObject before
     * being sent, and a JSONException is only logged.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                goBack();
                break;
            case R.id.tv_righttitle:
                String top = new Gson().toJson(button.get(0));
                try {
                    JSONObject jsonObject = new JSONObject(top);
                    bw_web.callHandler("navBtnPublishHandler", jsonObject.toString(), null);

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.iv_more:
                PopupMenu popup = new PopupMenu(getContext(), iv_more);
                popup.inflate(R.menu.more_menu);
                // Menu items are keyed only by their displayed name, so the click listener below
                // maps a choice back to a button by matching names.
                for (TitleInfo.ButtonBean buttonBean : button) {
                    popup.getMenu().add(buttonBean.getName()).setVisible(true);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // The first button whose name equals the chosen title is sent to
                        // navBtnCatchHandler. If its JSON fails to parse, the loop continues to
                        // any later button with the same name instead of stopping.
                        for (TitleInfo.ButtonBean buttonBean : button) {
                            if (buttonBean.getName().equals(item.getTitle().toString())) {
                                String top = new Gson().toJson(buttonBean);
                                try {
                                    JSONObject jsonObject = new JSONObject(top);
                                    bw_web.callHandler("navBtnCatchHandler", jsonObject.toString(), null);

                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                    continue;
                                }
                                break;
                            }
                        }

                        return true;
                    }
                });
                popup.show();
                break;
        }
    }

    /**
     * Shows the header's right side from the button count: exactly 1 shows its name as a text
     * button, 2 or more show the more icon, and 0 changes nothing. No branch hides a view shown by
     * an earlier call.
     */
    public void setHeaderRight(List<TitleInfo.ButtonBean> button) {
        this.button = button;
        switch (button.size()) {
            case 1:
                tv_rightTitle.setText(button.get(0).getName());
                tv_rightTitle.setVisibility(View.VISIBLE);
                break;
            case 0:
                break;
            default:
                iv_more.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hardware layer and high render priority are set first. Then DOM storage, app cache and the
     * database are enabled with default cache mode, and app tokens are appended to the user agent.
     */
    private void setWebView() {
        bw_web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        bw_web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        WebSettings webSettings = bw_web.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        String UA = webSettings.getUserAgentString();

        // The result reads, for example, "<default UA> developer/sjapp platform/android
        // versionCode/12 versionName/1.2", which lets the page detect the app and its version from
        // the user agent.
        webSettings.setUserAgentString(UA + " developer/" + "sjapp" + " platform/" + "android" + " versionCode/" + AppUtil.getVersionCode(getContext()) + " versionName/" + AppUtil.getVersionName(getContext()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 允许媒体无需用户手势自动播放
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is enabled only when the installed app carries
            // FLAG_DEBUGGABLE, so only debuggable builds allow it.
            BridgeWebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    /**
     * Registers every native handler the page can call by name. Each gets the page's data string
     * and a CallBackFunction, and most reply with AppUtil status strings such as sStatusCode200 or
     * sStatusCode204.
     */
    private void setAllHandler() {
        bw_web.registerHandler("initHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("init", "on ");
            }

        });

        // Starts the login screen with request code 5 and replies 200 straight away, before the
        // login finishes; the real outcome reaches the page later through
        // checkLoginSuccessHandler, called from onActivityResult.
        bw_web.registerHandler("loginHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("OpinionFragment1", "handler: loginHandler");

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 5);
                function.onCallBack(AppUtil.sStatusCode200);

            }

        });

        bw_web.registerHandler("checkLoginHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "checkLoginHandler,检查登录");
                // The presence check uses AppUtil.getUserInfo, but the reply serializes
                // AppUtil.user, giving for example {"state_code":"200","userInfo":{...}}; with no
                // stored user the reply is sStatusCode204.
                if (null != AppUtil.getUserInfo(getContext())) {
                    Log.i(TAG, "checkLoginHandler,数据库有数据");
                    JSONObject jsb = new JSONObject();
                    try {
                        jsb.put("state_code", "200");
                        jsb.put("userInfo", new JSONObject(new Gson().toJson(AppUtil.user)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    function.onCallBack(jsb.toString());
                } else {
                    function.onCallBack(AppUtil.sStatusCode204);
                }
            }

        });

        bw_web.registerHandler("signOutHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // 退出
                function.onCallBack(AppUtil.sStatusCode200);
                AppUtil.setUser(getContext(),null);
                ((BaseActivity)getActivity()).finishAll();
            }

        });

        // Routes by the module field of the parsed WebData. pdf, word and excel all go to
        // PDFUtilNew.handlePdfByX5 with the title as the name. webview opens WebActivity,
        // hotchatPublish starts MinyiPublishActivity for result 223 through the activity, and news
        // opens WebActivityShow0. auth and unknown modules do nothing, and this handler never
        // replies.
        bw_web.registerHandler("openNewWindowHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("WebViewFragment,", "data:" + data);
                WebData webData = new Gson().fromJson(data, WebData.class);
                if (webData != null) {
                    switch (webData.getModule()) {
                        case "hotchatPublish":
                            Intent intent = new Intent(context, MinyiPublishActivity.class);
                            intent.putExtra("title", webData.getTitle());
                            getActivity().startActivityForResult(intent, 223);
                            break;
                        case "pdf":
                            String name = webData.getTitle();
                            PDFUtilNew.handlePdfByX5(getActivity(), webData.getUrl(), name);
                            break;
                        case "word":
                        case "excel":
                            String presonal = webData.getTitle();
                            PDFUtilNew.handlePdfByX5(getActivity(), webData.getUrl(), presonal);
                            break;
                        case "webview":
                            String url = webData.getUrl();
                            Intent intent1 = new Intent(getContext(), WebActivity.class);
                            intent1.putExtra("title", webData.getTitle());
                            intent1.putExtra("url", url);
                            getActivity().startActivity(intent1);
                            break;
                        case "news":
                            Intent intent2 = new Intent(getContext(), WebActivityShow0.class);
                            String id = webData.getId();
                            String query = webData.getQuery();
                            // For news, id is Base64 of a JSON object. For example, an id decoding
                            // to {"id":"12"} with query "&p=1" gives foreign_id "12&p=1", while
                            // the extra "id" keeps the still-encoded id plus "&p=1". A decode that
                            // isn't JSON is only logged, and nothing opens.
                            byte[] decode = Base64.decode(id.getBytes(), Base64.DEFAULT);
                            String s = new String(decode);
                            try {
                                JSONObject object = new JSONObject(s);
                                intent2.putExtra("foreign_id", object.getString("id") + query);
                                intent2.putExtra("id", id + query);
                                getActivity().startActivity(intent2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;
                        case "auth":
                            break;
                        default:
                    }

                }

            }

        });

        bw_web.registerHandler("showImagesHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("showImg", data);
                ImgInfo imgInfo = new Gson().fromJson(data, ImgInfo.class);
                if (imgInfo != null) {
                    ArrayList<String> strings = new ArrayList<>();

                    // Only the image string of each photo is passed on, in order, together with
                    // the page's chosen position, so PictureShowActivity can open on that index.
                    for (int i = 0; i < imgInfo.getPhotos().size(); i++) {
                        strings.add(imgInfo.getPhotos().get(i).getImage());
                    }
                    Intent intent = new Intent(getContext(), PictureShowActivity.class);
                    intent.putStringArrayListExtra("list", strings);
                    intent.putExtra("position", imgInfo.getPosition());
                    startActivity(intent);
                }


            }

        });

        bw_web.registerHandler("exitHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Finishes the hosting activity without replying to the page.
                getActivity().finish();
            }

        });

        bw_web.registerHandler("navCtlHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "navCtlHandler:" + data);

                // Empty data replies 204. Otherwise, with the fragment's own header shown, a
                // non-null title and button list update it here. Without that header, buttons go
                // to WebActivity (only when non-null) or the button list goes to MainActivity.
                // Either way the reply is 200.
                if (!TextUtils.isEmpty(data)) {
                    TitleInfo titleInfo = new Gson().fromJson(data, TitleInfo.class);
                    if(getArguments().getBoolean("isShowTitle")){
                        if (titleInfo.getTitle() != null) {
                            mTvTitle.setText(titleInfo.getTitle());
                        }
                        if (titleInfo.getButton() != null) {
                            setHeaderRight(titleInfo.getButton());
                        }
                    }
                    else {
                        if (getActivity() instanceof WebActivity&&titleInfo.getButton()!=null) {
                            ((WebActivity) getActivity()).setHeaderRight(titleInfo);
                        }
                        if(getActivity() instanceof MainActivity){
                            ((MainActivity) getActivity()).setInHeader(titleInfo.getButton());
                        }

                    }

                    function.onCallBack(AppUtil.sStatusCode200);
                } else {
                    function.onCallBack(AppUtil.sStatusCode204);
                }


            }

        });

        bw_web.registerHandler("dropdownRefreshHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, data);
                try {
                    // A "status" of "disabled" turns pull-to-refresh off and any other value turns
                    // it on; missing JSON or a missing "status" throws JSONException, which is
                    // logged, and the page then gets no reply.
                    if (new JSONObject(data).get("status").toString().equals("disabled")) {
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

        // Share info is only applied, and a reply only sent, when the host is WebActivityShow0;
        // under any other host the page gets no callback. Empty data clears the share header and
        // replies 204.
        bw_web.registerHandler("setPageInfoHandler", (data, function) -> {
            if (!TextUtils.isEmpty(data)) {
                ShareInfo shareInfo = new Gson().fromJson(data, ShareInfo.class);

                if (getActivity() instanceof WebActivityShow0) {
                    ((WebActivityShow0) getActivity()).setHeaderShare(shareInfo);
                    function.onCallBack(AppUtil.sStatusCode200);
                }

            } else {
                if (getActivity() instanceof WebActivityShow0) {
                    ((WebActivityShow0) getActivity()).setHeaderShare(null);
                    function.onCallBack(AppUtil.sStatusCode204);
                }
            }

        });
        bw_web.registerHandler("openShareHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("WebFragment,", "openShareHandler: data" + data);
                if (!TextUtils.isEmpty(data)) {
                    LinkShareInfo info = new Gson().fromJson(data, LinkShareInfo.class);
                    if (getActivity() instanceof BaseActivity) {

                        String description = info.getDescription();
                        // An empty description falls back to a fixed text before opening the
                        // share. The reply is 200 whenever data is non-empty, even when the host
                        // is not a BaseActivity and nothing was shared.
                        if(TextUtils.isEmpty(description))description = "智慧龙江";
                        ((BaseActivity) getActivity()).openWebShare(info.getTitle(), description, info.getUrl(), info.getCover());
                    }
                    function.onCallBack(AppUtil.sStatusCode200);
                } else {
                    function.onCallBack(AppUtil.sStatusCode204);
                }

            }

        });
        bw_web.registerHandler("getAreaIdHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Ignores the incoming data and always answers with the same fixed JSON,
                // {"state_code":"200","areaid":"8"}.
                JSONObject jsb = new JSONObject();
                try {
                    jsb.put("state_code", "200");
                    jsb.put("areaid", "8");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                function.onCallBack(jsb.toString());

            }

        });
        bw_web.registerHandler("setCurrentPageHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i(TAG, "data:" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Reads the integer "page" and passes it only to a WebActivityShow0 host; the
                    // handler never replies, and invalid JSON or a missing "page" is only logged.
                    int page = jsonObject.getInt("page");
                    FragmentActivity activity = getActivity();
                    if (activity instanceof WebActivityShow0) {
                        ((WebActivityShow0) activity).setCurrentPage(page);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    private void setWebViewClient() {


        // Subclasses BridgeWebViewClient and calls super in each override, so the bridge keeps its
        // own URL and page handling while the overrides manage the spinner and the error image.
        bw_web.setWebViewClient(new BridgeWebViewClient(bw_web) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner stops here in every case, and the no-network image follows whatever
                // loadError the error callbacks set during this load.
                super.onPageFinished(view, url);
                srl_web.setRefreshing(false);
                if (loadError) {
                    no_network.setVisibility(View.VISIBLE);
                } else no_network.setVisibility(View.GONE);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                srl_web.setRefreshing(false);
                loadError = true;
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On newer platforms only main-frame failures set loadError, so a failed
                // subresource such as one image does not cover the page with the no-network image.
                super.onReceivedError(view, request, error);
                srl_web.setRefreshing(false);
                if (request.isForMainFrame()) {
                    loadError = true;
                }
            }

        });

        bw_web.setWebChromeClient(new WebChromeClient() {

            // At 100 percent the spinner stops, the parent IntegrateFragment is told when this
            // WebView has history to go back to, and its cleanGoBackView runs while its
            // is_NEED_CLAER flag is set.
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    srl_web.setRefreshing(false);
                    if (view.canGoBack())
                        ((IntegrateFragment) getParentFragment()).setWebGoBack();
                    if (((IntegrateFragment) getParentFragment()).is_NEED_CLAER) {
                        ((IntegrateFragment) getParentFragment()).cleanGoBackView();
                    }
                }
            }

            //播放网络视频时全屏会被调用的方法
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // A second fullscreen request while one is active is refused at once by calling
                // its own callback's onCustomViewHidden.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The video is wrapped in a FullScreenVideo container and added to the top of the
                // decor view, covering the whole window. Then the status bar is hidden and
                // landscape is requested, and the callback is kept for onHideCustomView.
                FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
                fullscreenContainer = new WebFragmenInt2.FullScreenVideo(getContext());
                fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
                decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
                customView = view;
                setStatusBarVisibility(false);
                customViewCallback = callback;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            //视频播放退出全屏会被调用的
            @Override
            public void onHideCustomView() {
                // Portrait is requested before the fullscreen check, so it happens even when no
                // video was fullscreen.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (customView == null)//不是全屏播放状态
                    return;
                setStatusBarVisibility(true);
                FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
                // Teardown mirrors onShowCustomView: the container leaves the decor view, both
                // fields reset so a later fullscreen request is accepted, and the WebView's
                // callback is told the custom view is gone.
                decorView.removeView(fullscreenContainer);
                fullscreenContainer = null;
                customView = null;
                customViewCallback.onCustomViewHidden();
                bw_web.setVisibility(View.VISIBLE);

            }

            /**
             * File Chooser
             *
             * @param filePathCallback - the callback that will receive the selected file path
             * @param fileChooserParams - the object representing the file chooser parameters
             * @return true if the event was handled, false otherwise
             */
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this app will deliver the result. When one
                // request is already pending, no picker opens and this new filePathCallback is
                // neither stored nor answered.
                if (mFilePathCallback != null) {
                    return true;   //不会弹窗
                }
                mFilePathCallback = filePathCallback;

                builder = new ChooserPickerWindow.Builder();
                // The picker arguments 111, 112 and 113 are passed to ChooserPickerWindow
                // unchanged. Its error-dismiss path cancels the request by passing null and clears
                // the field so later choosers can open.
                builder.setPicker(111, 112, 113)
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {

        if (requestCode == 2222) {
            if (resultCode == Activity.RESULT_OK) {
                if (mFilePathCallback == null) {
                    return;
                }
                // The URI actually delivered is the first entry of PickerActivity.uris, not the
                // "result" extra read just above. Read permission is granted to this app's own
                // package before the URI is passed to the page as a one-element array.
                Uri[] data = (Uri[]) result.getParcelableArrayExtra("result");
                if (mFilePathCallback != null) {
                    getContext().grantUriPermission(getActivity().getPackageName(), PickerActivity.uris.get(0), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mFilePathCallback.onReceiveValue(new Uri[]{PickerActivity.uris.get(0)});
                }
                mFilePathCallback = null;
            } else {

                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = null;
            }
        }

        if (requestCode == 5555) {
            if (getActivity().RESULT_OK == resultCode) {
                // A successful result compresses PickerAchieve.imageUri. Cancelling passes null so
                // the page sees the chooser cancelled, then closes the picker window and clears
                // the pending callback.
                compressPicture(PickerAchieve.imageUri);
            } else {
                if (mFilePathCallback != null)
                    mFilePathCallback.onReceiveValue(null);
                builder.dimissWindow(true);
                mFilePathCallback = null;
            }
        }

        if (requestCode == 6666) {
            List<Uri> list = null;
            if (result != null) {
                // Matisse results are only read when resultCode is RESULT_OK; the first selected
                // URI is compressed, and anything else cancels the request as in the 5555 branch.
                list = (getActivity().RESULT_OK == resultCode) ? Matisse.obtainResult(result) : null;
            }

            if (getActivity().RESULT_OK == resultCode) {
                compressPicture(list.get(0));
            } else {
                if (mFilePathCallback != null)
                    mFilePathCallback.onReceiveValue(null);
                builder.dimissWindow(true);
                mFilePathCallback = null;
            }
        }

        if (requestCode == 5) {
            Log.i(TAG, "登录成功回调");
            // Result code 4 means login succeeded: the profile is fetched with the current headers
            // and stored, and the page is told the outcome. Result code 500 reports failure, and
            // any other code sends nothing.
            if (resultCode == 4) {
                //用户获得用户信息，更新
                Log.i(TAG, "登录成功回调");
                compositeDisposable.add(netWork.connect(App.apiService.getProfile(AppUtil.getHeaderMap(context)), new NetWork.OnConnectCallBack<String>() {


                    @Override
                    public void onSuccess(String data) throws JSONException {
                        Log.i(TAG, "UserInfo::" + data.toString());
                        UserInfo userInfo = new Gson().fromJson(data, UserInfo.class);
                        AppUtil.setUser(context, userInfo);
                        if (getActivity() instanceof WebActivityShow0)
                            ((WebActivityShow0) getActivity()).initCollection();
                        if (getActivity() instanceof MainActivity) {
                            bw_web.callHandler("updateCreditHandler", null, null);
                        }
                        bw_web.callHandler("checkLoginSuccessHandler", AppUtil.sStatusCode200, null);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        Log.i(TAG, "UserInfo::" + throwable.getMessage());
                        // A failed profile fetch clears the stored user, so checkLoginHandler will
                        // reply 204, then shows the error and reports 500 to the page.
                        AppUtil.setUser(context, null);
                        AppUtil.toast(throwable.getMessage(), context);
                        bw_web.callHandler("checkLoginSuccessHandler", AppUtil.sStatusCode500, null);

                    }

                }));

            }
            if (resultCode == 500) {

                bw_web.callHandler("checkLoginSuccessHandler", AppUtil.sStatusCode500, null);
            }

        }
        if (requestCode == 223) {
            if (resultCode == getActivity().RESULT_OK) {
                // The page reloads only when the publish screen started with code 223 returns
                // RESULT_OK.
                bw_web.reload();
            }
        }

    }


    /**
     * Settles the pending file chooser with the picked file. The target directory AppUtil.fileCat
     * is created with mkdir, which makes only its last path level. Paths that fail the image check
     * are passed to the page unchanged; the rest are compressed first. The method always returns
     * true.
     */
    private boolean compressPicture(Uri filePath) {
        File savedir = new File(AppUtil.fileCat);
        if (!savedir.exists()) {
            savedir.mkdir();
        }
        if (!(filePath.getPath().contains("image") || filePath.getPath().equals(".jpg") || filePath.getPath().equals(".jpeg") || filePath.getPath().equals(".png"))) {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(new Uri[]{filePath});
                mFilePathCallback = null;
            } else {
                Log.e("error", "!!!");
            }
            builder.dimissWindow(true);
        } else {
            // Luban compresses the file at the URI's real path into AppUtil.fileCat, and
            // ignoreBy(100) leaves files under 100 KB uncompressed. The result comes back
            // asynchronously through the listener, so the pending callback must stay set until
            // then.
            Luban.with(getContext())
                    .load(PhotoUriUtils.getRealPathFromUri(getContext(), filePath))
                    .ignoreBy(100)
                    .setTargetDir(AppUtil.fileCat)
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            if (mFilePathCallback != null) {
                                // The compressed file is shared as a content URI whose authority
                                // is the package name plus ".fileProvider", which must match the
                                // provider declared for the app.
                                mFilePathCallback.onReceiveValue(new Uri[]{FileProvider.getUriForFile(getContext(), getActivity().getPackageName() +
                                        ".fileProvider", file)});  //实现注册的照片的读写访问权限
                                mFilePathCallback = null;
                            } else {
                                Log.e("error", "!!!");
                            }

                            // 约两秒后删除压缩后的临时文件
                            Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .takeUntil(new Predicate<Long>() {
                                        @Override
                                        public boolean test(Long count) throws Exception {
                                            return count >= 2;
                                        }
                                    })
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Long aLong) {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {
                                            file.delete();
                                        }
                                    });
                            // The picker window closes once the page has the compressed file's
                            // URI, without waiting for the deletion.
                            builder.dimissWindow(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure cancels the request with null and clears the
                            // callback, so the page is not left waiting and later choosers can
                            // open.
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(null);
                            }
                            mFilePathCallback = null;
                            builder.dimissWindow(true);
                            Log.e("error", String.valueOf(e.getMessage()));
                        }
                    }).launch();    //启动压缩


        }

        return true;
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags only changes bits inside the FLAG_FULLSCREEN mask: a value of 0 clears
        // fullscreen and shows the status bar, and FLAG_FULLSCREEN sets it; other window flags are
        // untouched.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Black container for fullscreen video, so any area the video doesn't fill shows black over
     * the app's content.
     */
    class FullScreenVideo extends FrameLayout { //全屏时播放的视频容器

        public FullScreenVideo(Context context) {

            super(context);
            this.setBackgroundColor(context.getResources().getColor(android.R.color.black));

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true consumes every touch that reaches the container itself, so touches do
            // not pass through to the views beneath it in the decor view.
            return true;
        }  //主要用于屏蔽触屏事件的外漏

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent someEvent) {

        someEvent.getCode();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy. EventBus requires at least one
        // @Subscribe method on a registered object, which onMessageEvent provides.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Child views are removed before destroy, and the field is then set to null, so nothing in
        // this fragment may use bw_web after this point.
        bw_web.removeAllViews();
        bw_web.destroy();
        bw_web = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on all WebViews in the process, not only this one.
        // onResume restarts them before resuming this page, and onPause pauses the page before
        // stopping them.
        bw_web.resumeTimers();
        bw_web.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bw_web.onPause();
        bw_web.pauseTimers();
    }

    private void ToPay(PayInfo payInfo) {
        new WXPayManager.WXPayBuilder()
                .setAppId(payInfo.getPayment_param().getAppid())
                .setPartnerId(payInfo.getPayment_param().getPartnerid())
                .setSign(payInfo.getPayment_param().getSign())
                .setNonceStr(payInfo.getPayment_param().getNoncestr())
                .setPrepayId(payInfo.getPayment_param().getPrepayid())
                .setPackageValue(payInfo.getPayment_param().getPackageX())
                .setTimeStamp(payInfo.getPayment_param().getTimestamp())
                .build().ToWXPay(getContext());
    }

    /**
     * Steps back in the page history when possible, and finishes the host activity only once there
     * is nothing left to go back to.
     */
    public void goBack() {
        if (bw_web.canGoBack()) {
            bw_web.goBack();
        } else {
            getActivity().finish();
        }
    }
}
