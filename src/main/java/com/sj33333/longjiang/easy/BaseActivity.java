/*
 * Abstract base for the app's screens. onCreate sets the subclass layout and builds shared
 * helpers: a network client, a loading dialog, a runtime permission requester, a disposable bag
 * and a share panel. It then calls intiView, but MainActivity first waits until all three
 * requested permissions are granted. Subclasses supply setLayoutId and intiView, and reuse helpers
 * for status bar coloring, themed title bars, the loading dialog, keyboard hiding and connectivity
 * checks. Sharing goes through one ShareAction per activity, whose start callback reports the
 * share target to the server. A night overlay is attached or removed on every resume, and
 * onDestroy releases subscriptions, overlay and dialog.
 */
package com.sj33333.longjiang.easy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.BitmapWorkerTask;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.bean.ThemeSkim;
import com.sj33333.longjiang.easy.network.NetWork;
import com.sj33333.longjiang.easy.network.SchedulerTransformer;
import com.sj33333.longjiang.easy.view.LoadingDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONException;

/**
 * 抽象类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 全局context
     */
    protected Context context;
    /**
     * 网络请求
     */
    protected NetWork netWork;
    /**
     * loading对话框
     */
    protected LoadingDialog loadingDialog;
    /**
     * RX动态权限申请
     */
    protected RxPermissions rxPermissions;
    /**
     * BitmapWorkerTask
     */
    protected BitmapWorkerTask bitmapWorkerTask;
    /**
     * 动态权限申请计数器
     */
    private int permisson = 0;
    /**
     * 状态栏是否为白色背景
     */
    private boolean isisWhiteBackground = true;
    /**
     * 网络请求管理类
     */
    protected CompositeDisposable compositeDisposable;
    /**
     * 分享
     */
    protected ShareAction shareAction;
    /**
     * 夜间模式遮罩层
     */
    private View mNightView = null;

    private WindowManager mWindowManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fetched before super.onCreate so the night overlay can be added or removed from the
        // first onResume on; only openEye and closeEye use this field.
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        super.onCreate(savedInstanceState);
        context = this;
        //设置布局
        setContentView(setLayoutId());
        // Binding must follow setContentView, since ButterKnife looks up the views of the layout
        // just inflated from setLayoutId.
        ButterKnife.bind(this);
        // These helpers exist before intiView runs, so subclasses can use them there. initShare's
        // start callback also needs netWork and compositeDisposable when a share begins.
        netWork = new NetWork(context);
        loadingDialog = new LoadingDialog(BaseActivity.this);
        rxPermissions = new RxPermissions(this);
        compositeDisposable = new CompositeDisposable();
        initShare();
        //这里初始化的方法因为涉及到权限请求所以要对权限返回结果进行判断，获得权限后执行intiView方法
        //非首页不涉及权限申请，不做判断，初始化数据
        if (this instanceof MainActivity) {
            // On MainActivity, intiView runs only when requestPermissons reports that every one of
            // the three permissions was granted. If any is refused, the screen stays uninitialised
            // and no retry happens here.
            requestPermissons(granted -> {
                if (granted) {
                    //动态申请权限全部同意后初始化View
                    intiView();
                }
            }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            intiView();
        }
    }


    /**
     * 恢复实例状态时重新获取个人资料
     *
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //初始化个人资料
        AppUtil.getUserInfo(context);
    }

    /**
     * 设置状态栏
     *
     * @param color 状态栏颜色值
     */
    protected void setTranslucentStatus(int color) {
        // Keeps the current isisWhiteBackground value, which starts true, so on 5.0+ the default
        // is layout-fullscreen without the light status bar flag.
        setColor(this, color);
    }

    /**
     * isWhite is stored before setColor reads it. True selects the fullscreen and stable flags;
     * false adds the light status bar flag, which draws dark status bar icons.
     */
    public void setTranslucentStatus(int color, boolean isWhite) {
        //判断状态栏是否为白色背景
        this.isisWhiteBackground = isWhite;
        setColor(this, color);
    }

    /**
     * 对4.4以上版本设置状态栏颜色为透明
     *
     * @param activity
     */
    private void setColor(Activity activity, int color) {
        //4.4-5.0设置状态栏透明并添加状态栏色块
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // On 4.4 the status bar can only be made translucent. A colored view of status bar
            // height is added to the decor view to show the color, and the content root is told to
            // fit system windows so it is padded below the bar.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏颜色
            View statusBarView = createStatusView(activity, color);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(statusBarView);
            // Takes the first child of the content frame, so this branch needs setContentView to
            // have run before setColor.
            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上设置status bar的背景颜色为透明
            Window window = getWindow();
            // On 5.0+ the color argument is not used: translucent flags are cleared and the bar is
            // drawn fully transparent, with layout-fullscreen letting content extend underneath
            // it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if (isisWhiteBackground) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

    }

    /**
     * 生成一个和状态栏大小相同的矩形条
     *
     * @param activity 需要设置的activity
     * @param color    状态栏颜色值
     * @return 状态栏矩形条
     */
    private static View createStatusView(Activity activity, int color) {
        // 获得状态栏高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Resolves the platform's status_bar_height dimension to pixels, so the strip matches the
        // system bar exactly.
        int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        // 绘制一个和状态栏一样高的矩形
        View statusView = new View(activity);
        // Full width and status bar height; setColor appends this view to the decor view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(color);
        return statusView;
    }

    /**
     * 设置padding
     *
     * @param layout 传入一个布局
     */
    protected void setBatHeight(View layout) {
        // result stays 0 when getIdentifier finds no such resource and returns 0, so the layout
        // then gets no top padding.
        int result = 0;
        @SuppressLint({"NewApi", "LocalSuppress"}) int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        // Only the top padding carries the bar height; left, right and bottom padding are set to
        // 0, replacing any values from XML.
        layout.setPadding(0, result, 0, 0);
    }

    /**
     * 内容下移并设置状态栏区域背景色
     */
    protected void addStatusHeight() {
        // The first child of the content frame is the root of the layout from setLayoutId.
        ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View contentView = contentFrameLayout.getChildAt(0);
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces its layout params with match-parent and a fixed top margin of 52 raw pixels,
        // not density scaled. The decor background colored below shows through in that strip.
        layoutParam.setMargins(0, (int) (52), 0, 0);
        contentView.setLayoutParams(layoutParam);
        ((ViewGroup) getWindow().getDecorView()).setBackgroundColor(context.getResources().getColor(R.color.header_color));

    }

    /**
     * WebView分享，分享的链接自带图片
     *
     * @param title      标题
     * @param desc       描述
     * @param url        网址
     * @param webViewImg 分享的图片
     */
    public void openWebShare(String title, String desc, String url, String webViewImg) {
        // Storage permission is requested before every share. A refusal shows a toast and skips
        // the share entirely.
        String[] permisson = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        rxPermissions.request(permisson).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    //当图片链接为空，默认有一张图
                    Observable.just(webViewImg).map(new Function<String, Bitmap>() {
                        @Override
                        public Bitmap apply(String s) throws Exception {
                            // An empty image URL falls back to the bundled app_share image. get()
                            // blocks until Glide has decoded the bitmap at original size, so the
                            // thread it runs on is the one SchedulerTransformer sets up.
                            if (s.equals("")) {
                                return Glide.with(context).load(R.mipmap.app_share).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            } else {
                                return Glide.with(context).load(s).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            }
                        }
                    })
                            .compose(SchedulerTransformer.<Bitmap>create())
                            .subscribe(new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap bitmap) throws Exception {

                                    // setShare attaches a UMWeb with title, description, thumbnail
                                    // and link. open() then shows the panel, limited by initShare
                                    // to the two WEIXIN targets.
                                    setShare(title, desc, new UMImage(context, bitmap), url);
                                    shareAction.open();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Any load failure, such as an unreachable image URL, ends
                                    // here and only shows a toast; the panel is not opened.
                                    Log.i("WebViewActivity1", "throwable:" + throwable.getMessage());
                                    AppUtil.toast("分享失败", context);
                                }
                            });

                } else {
                    AppUtil.toast("请给与相关权限", context);
                }
            }
        });


    }

    /**
     * Same flow as the four-argument version, but the loaded bitmap is shared as an image rather
     * than as a web link with a thumbnail.
     */
    public void openWebShare(String webViewImg) {
        String[] permisson = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        rxPermissions.request(permisson).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    //当图片链接为空，默认有一张图
                    Observable.just(webViewImg).map(new Function<String, Bitmap>() {
                        @Override
                        public Bitmap apply(String s) throws Exception {
                            if (s.equals("")) {
                                return Glide.with(context).load(R.mipmap.app_share).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            } else {
                                return Glide.with(context).load(s).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            }
                        }
                    })
                            .compose(SchedulerTransformer.<Bitmap>create())
                            .subscribe(new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap bitmap) throws Exception {
                                    UMImage thumb = new UMImage(context, bitmap);
                                    //以图片的形式分享
                                    setImageShare(thumb);
                                    //开启分享
                                    shareAction.open();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Log.i("WebViewActivity1", "throwable:" + throwable.getMessage());
                                    AppUtil.toast("分享失败", context);
                                }
                            });

                } else {
                    AppUtil.toast("请给与相关权限", context);
                }
            }
        });


    }

    /**
     * 分享网页
     *
     * @param title 标题
     * @param desc  内容
     * @param img   网页自带图片
     * @param url   url
     */
    private void setShare(String title, String desc, UMImage img, String url) {
        // onCreate calls initShare, so shareAction is null only if this runs before that.
        if (shareAction == null) {
            return;
        }
        // The URL becomes the shared link; the start callback in initShare reads it back through
        // toUrl to report the share.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(img);  //缩略图
        web.setDescription(desc);//描述
        shareAction.withMedia(web);
    }

    /**
     * 分享图片
     *
     * @param bitmap
     */
    public void openShareImageBitmap(Bitmap bitmap) {
        // Wraps an in-memory bitmap directly, so unlike openWebShare nothing is loaded and no
        // storage permission is requested.
        UMImage thumb = new UMImage(context, bitmap);
        setImageShare(thumb);
        //开启分享
        shareAction.open();
    }

    /**
     * 以图片的形式分享
     *
     * @param image 图片
     */
    private void setImageShare(UMImage image) {
        if (shareAction == null) {
            return;
        }
        // The image is set as its own thumbnail, so the preview and the shared content are the
        // same picture.
        image.setThumb(image);
        shareAction.withMedia(image);
    }

    /**
     * 开启分享
     */
    protected void openShare() {
        if (shareAction == null) {
            return;
        }
        shareAction.open();
    }


    /**
     * 初始化分享
     */
    public void initShare() {
        // Created once per activity from onCreate. The display list restricts the panel to the two
        // WEIXIN targets, and the callback below serves every share opened on this activity.
        shareAction = new ShareAction(BaseActivity.this);
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // Any exception while building the report is caught and ignored, so the share
                // itself goes on unreported.
                try {
                    // Maps the target enum name to the channel string sent to the server: WEIXIN
                    // gives "wechat", WEIXIN_CIRCLE gives "wechat_moments", and any other target
                    // leaves it empty.
                    String s = share_media.toString();
                    // Reads back the URL of the media attached by setShare or setImageShare before
                    // open().
                    String s1 = shareAction.getShareContent().mMedia.toUrl();
                    String url = "";
                    if (s.equals("WEIXIN")) {
                        url = "wechat";
                    } else if (s.equals("WEIXIN_CIRCLE")) {
                        url = "wechat_moments";
                    }

                    // A share of this one fixed link is reported with an empty url field.
                    if (s1.equals("http://app.vendor.example/smartcity")) {
                        s1 = "";
                    }

                    PostData postData = new PostData();
                    if (!s1.equals("")) {
                        // Non-empty URLs are Base64 encoded, and trim() removes the line break
                        // that Base64.DEFAULT appends. For example, "abc" encodes to "YWJj" plus a
                        // newline and is sent as "YWJj".
                        byte[] base64 = Base64.encode(s1.getBytes(), Base64.DEFAULT);
                        String jm = new String(base64);
                        s1 = jm.trim();
                    }
                    postData.add("url", s1);
                    postData.add("shareto", url);
                    // The report is added to compositeDisposable so onDestroy cancels it if still
                    // pending. Its result is only logged and does not affect the share.
                    compositeDisposable.add(netWork.connect(App.apiService.getShareto(AppUtil.getHeaderMap(App.getAppContext()), postData.getMap()), new NetWork.OnConnectCallBack<String>() {
                        @Override
                        public void onSuccess(String callback) throws JSONException {
                            Log.i("WebViewActivity1", "callback:" + callback);
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            Log.i("WebViewActivity1", "throwable:" + throwable.getMessage());
                        }
                    }));

                } catch (Exception e) {
                }

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

                // Only success reaches the user; errors and cancels below are just logged.
                AppUtil.toast("分享成功!", context);

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.i("WebViewActivity1", "错误：" + throwable.getMessage());

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Log.i("WebViewActivity1", "onCancel");

            }
        });
    }

    /**
     * 接口回调
     */
    public interface OpenPermissonDone {
        /**
         * Called once, when the request stream completes, with true only if every requested
         * permission was granted.
         */
        void doneAfterAll(boolean isGranted);
    }

    /**
     * RX动态权限申请，多个权限
     *
     * @param permissons
     */
    public void requestPermissons(final OpenPermissonDone openPermissonDone, String... permissons) {
        // requestEach emits one Permission per requested name. Each is scored 0 if granted, 1 if
        // denied but a rationale may still be shown, and 2 if denied permanently; each denial also
        // shows a toast.
        rxPermissions.requestEach(permissons).map(new Function<Permission, Integer>() {
            @Override
            public Integer apply(Permission permission) throws Exception {
                if (permission.granted) {
                    //允许权限，有0个返回结果
                    return 0;
                } else if (permission.shouldShowRequestPermissionRationale) {
                    //有返回结果
                    AppUtil.toast("应用申请权限失败。", context);

                    return 1;
                } else {
                    //彻底拒绝权限了，由于返回false时两个结果都为false
                    AppUtil.toast("应用无法再次申请权限。", context);

                    return 2;
                }
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The counter is a field reset at subscription, so the sum covers this request.
                // Example: three permissions with the second denied with rationale give 0+1+0 = 1,
                // so doneAfterAll receives false.
                permisson = 0;
                // Added to compositeDisposable so an unanswered request is disposed in onDestroy.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Integer i) {
                permisson = permisson + i;
            }


            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Only onComplete calls back; the onError handler above does nothing, so an
                // errored stream never reaches doneAfterAll.
                openPermissonDone.doneAfterAll(permisson == 0);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * root布局设置
     *
     * @return 返回R.ID
     */
    protected abstract int setLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void intiView();

    /**
     * 销毁所有活动
     */
    public void finishAll() {
        // Finishes every activity held in App.activities, including this one if the collection
        // contains it.
        for (Activity value : App.activities) {
            value.finish();
        }
    }

    /**
     * 显示对话框
     *
     * @param isShow
     */
    public void showOrHideDialog(boolean isShow) {
        // Hiding does nothing when the dialog is null or already hidden. Showing recreates the
        // dialog if it is null, so show and hide can be called in any order.
        if (!isShow) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } else {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.show();

        }
    }


    /**
     * Text updates are ignored while the dialog is hidden, so call this after
     * showOrHideDialog(true).
     */
    public void setDialogText(String text) {
        if (loadingDialog.isShowing()) {
            loadingDialog.setText(text);
        }
    }


    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard() {
        // peekDecorView returns null if the window has no decor view yet, and then nothing is
        // hidden; otherwise the keyboard tied to the window token is closed.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise reports
        // isAvailable of the active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     *
     *设置标题栏主题颜色
     * @param view
     * @param mainTitle
     * @param backImg
     * @param rightTitle
     * @param rightImg
     */
    public void setTitleSkimColor(View view, TextView mainTitle, ImageView backImg, TextView rightTitle, ImageView rightImg) {

        // Theme colors come from AppUtil.skim. With no skin loaded or an empty main_color, the
        // title bar keeps its layout colors.
        if (AppUtil.skim != null) {
            final String main_color = AppUtil.skim.getData().getColors().getMain_color();
            if (!main_color.equals("")) {
                // A main_color starting with "http" is loaded asynchronously as a background
                // image. Only the background changes; texts and icons keep their colors.
                if (main_color.startsWith("http")) {
                    Glide.with(context).load(main_color).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                        }
                    });
                } else if (main_color.startsWith("#")) {
                    // A value starting with "#" is parsed by Color.parseColor, as in "#FF0000".
                    // Title texts then turn white, the back and more icons are set, and the status
                    // bar enters white-background mode. Any other prefix is ignored.
                    view.setBackgroundColor(Color.parseColor(main_color));
                    // mainTitle may be null; backImg, rightTitle and rightImg are used without a
                    // check.
                    if (mainTitle != null) {
                        mainTitle.setTextColor(Color.WHITE);
                    }
                    backImg.setImageResource(R.mipmap.back);
                    rightTitle.setTextColor(Color.WHITE);
                    rightImg.setImageResource(R.mipmap.more);
                    setTranslucentStatus(R.color.header_color, true);
                }
            }

        }


    }






    /**
     * Same theming as the five-argument version, for title bars without a right-side title or
     * icon.
     */
    public void setTitleSkimColor(View view, TextView mainTitle, ImageView backImg) {
        if (AppUtil.skim != null) {
            final String main_color = AppUtil.skim.getData().getColors().getMain_color();
            if (!main_color.equals("")) {
                if (main_color.startsWith("http")) {
                    Glide.with(context).load(main_color).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                        }
                    });
                } else if (main_color.startsWith("#")) {
                    view.setBackgroundColor(Color.parseColor(main_color));
                    if (mainTitle != null) {
                        mainTitle.setTextColor(Color.WHITE);
                    }
                    backImg.setImageResource(R.mipmap.back);
                    setTranslucentStatus(R.color.header_color, true);
                }
            }
        }
    }

    protected void openEye() {
        try {
            // The overlay is added only once: a non-null mNightView marks it as attached, so
            // repeated onResume calls do not stack overlays.
            if (mNightView == null) {
                //不可获取焦点、不可触摸的全屏遮罩层
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(2,
                        134219544,
                        -2);
                layoutParams.width = -1;
                // Full width and full screen height so the tint covers the screen, placed with
                // zero x and y offsets.
                layoutParams.height = ScreenUtils.getScreenHeight();
                layoutParams.gravity = 51;
                layoutParams.y = 0;
                layoutParams.x = 0;
                mNightView = new View(this);
                // Tint strength 30; getFilterColor shows the resulting ARGB value.
                mNightView.setBackgroundColor(getFilterColor(30));
                this.mWindowManager.addView(this.mNightView, layoutParams);
            }
        } catch (Exception e) {
            Log.e("isNight", "夜间模式开启失败");
        }
    }

    protected void closeEye() {
        try {
            if (this.mNightView != null) {
                // Clears the tint, removes the view from the window manager and nulls the field so
                // openEye can add a fresh overlay later. With no overlay attached this does
                // nothing.
                this.mNightView.setBackgroundColor(0);
                this.mWindowManager.removeView(this.mNightView);
                this.mNightView = null;
            }
        } catch (Exception e) {
            Log.e("isNight", "夜间模式关闭失败");
        }
    }

    /**
     * Clamps i to 10..80, then scales by f = i/80: alpha 180f, red 200-190f, green 180-170f, blue
     * 60-60f. For i=30, f=0.375 gives argb(67, 128, 116, 37). At the maximum of 80 it gives
     * argb(180, 10, 10, 0), more opaque and darker.
     */
    public int getFilterColor(int i) {
        if (i < 10) {
            i = 10;
        } else if (i > 80) {
            i = 80;
        }
        float f = ((float) i) / 80.0f;
        return Color.argb((int) (180.0f * f), (int) ((-f * 190.0f) + 200.0f), (int) ((-f * 170.0f) + 180.0f), (int) ((-f * 60.0f) + 60.0f));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Night mode is checked again on every resume, so a setting changed on another screen
        // applies when returning to this one.
        if (AppUtil.isNight(context)) {
            openEye();
        } else {
            closeEye();
        }

        // Umeng page and session tracking start here and end in onPause, keyed by the concrete
        // subclass name.
        MobclickAgent.onPageStart(getClass().getName());
        //友盟统计开始
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        //友盟统计结束
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the permission and share-report subscriptions collected in compositeDisposable,
        // so their callbacks no longer run after the activity is gone.
        compositeDisposable.clear();
        // Removes the night overlay so no view stays attached to the window manager after the
        // activity is destroyed.
        closeEye();
        // loadingDialog is created in onCreate; dismissing it here keeps it from outliving the
        // activity's window.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
