/*
 * Shows a launch advertisement before moving on to the app. After permissions are requested, a
 * device that is online fetches a list of ad entries and picks one. That entry is shown as a
 * cached video, a cached GIF or a remotely loaded still image, and each ends in go() when it
 * completes, when a timer fires or when skip is pressed. Taps on the ad may instead call the
 * three-argument go(), which opens MainActivity with navigation extras. If a cache file is
 * missing, it is requested in the background and the app moves on at once. Both go() variants
 * share the isClick flag, so only the first exit path takes effect. One timer Disposable is shared
 * between the display code and the lifecycle callbacks.
 */
package com.sj33333.longjiang.easy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.BitmapWorkerTask;
import com.sj33333.longjiang.easy.bean.SplashBean;
import com.sj33333.longjiang.easy.network.NetWork;
import com.sj33333.longjiang.easy.view.AgreementDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity1";
    /**
     * 跳转，判断是否已经跳转到了主页面
     */
    private boolean isClick = false;
    /**
     * Holds the subscription of whichever auto-advance timer was started last; onPause disposes
     * it, and onResume treats a disposed timer as elapsed.
     */
    Disposable disposable;
    @BindView(R.id.photo_splash)
    ImageView photo_splash;
    @BindView(R.id.video_splash)
    VideoView video_splash;
    @BindView(R.id.bg_splash)
    ImageView bg_splash;
    @BindView(R.id.gif_splash)
    GifImageView gif_splash;
    private int widthOfScreen;
    private int heightOfScreen;
    /**
     * Playback position in milliseconds, saved in onPause so that onResume can seek back to it
     * before restarting the video.
     */
    int currentPosition = 0;
    private AgreementDialog agreementDialog;
    /**
     * Kept as a field so that onDestroy can stop and recycle it.
     */
    GifDrawable gifDrawable;

    @OnClick(R.id.video_skip)
    public void onClick(View view) {
        if (view.getId() == R.id.video_skip) {
            go();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void intiView() {

        // The callback picks the route: the ad is requested only when the result is granted and a
        // network is present; in every other case the ad is skipped.
        requestPermissons(granted -> {
                    if (granted) {
                        /*grant*/
                        if (!isNetworkConnected(context)) {
                            //检测网络，没有网络则直接进入
                            go();
                        } else {
                            getVideo();
                        }
                    } else {
                        go();
                    }
                },
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    /**
     * Fetches the ad descriptions as a JSON array string. The subscription goes into
     * compositeDisposable, and a failure falls back to go().
     */
    private void getVideo() {
        //从服务器获取
        compositeDisposable.add(
                netWork.connect(App.apiService.getAppAdverVideo(AppUtil.getHeaderMap(context)),
                        new NetWork.OnConnectCallBack<String>() {
                            @Override
                            public void onSuccess(String body) throws JSONException {
                                Log.i(TAG, "callback:" + body);
                                JSONArray jsonArray = new JSONArray(body);
                                SplashBean splashBean;
                                Gson gson = new Gson();
                                // With N entries, nextInt(N) picks an index from 0 to N-1; for
                                // example, 3 entries give 0, 1 or 2. An empty array reaches the
                                // else branch, where getJSONObject(0) throws a JSONException out
                                // of onSuccess.
                                if (jsonArray.length() > 1) {
                                    //有多条 随机取一条
                                    int random = new Random().nextInt(jsonArray.length());
                                    splashBean = gson.fromJson(
                                            jsonArray.getJSONObject(random).toString(), SplashBean.class);
                                    Log.i(TAG, "splashBean:" + splashBean.toString());
                                } else {
                                    //只有一条
                                    splashBean = gson.fromJson(
                                            jsonArray.getJSONObject(0).toString(), SplashBean.class);
                                    Log.i(TAG, "条数为1，splashBean:" + splashBean.toString());
                                }

                                int type = splashBean.getType();//文件类型 1为图片，2为视频
                                String url = splashBean.getAddress();//下载链接地址
                                // Any type other than 1 or 2 leaves the splash at once.
                                switch (type) {
                                    case 1://图片
                                        setPic(splashBean, AppUtil.fileCat, url);
                                        break;
                                    case 2://视频
                                        setVideoView(splashBean, AppUtil.fileCat, url);
                                        break;
                                    default:
                                        go();
                                        break;
                                }
                            }

                            @Override
                            public void onFailed(Throwable e) {
                                Log.i(TAG, "throwable:" + e.getMessage());
                                go();
                            }
                        }));

    }

    /**
     * 设置视频广告
     */
    private void setVideoView(SplashBean splashBean, String filePath, String address) {
        // The cache file name is the last path segment of the address; for example, a/b/clip.mp4
        // maps to fileCat/clip.mp4.
        String urlName = filePath + "/" + address.substring(address.lastIndexOf("/") + 1);
        File file = new File(urlName);
        if (file.exists()) {
            //如果文件存在
            long length = file.length();
            Log.i(TAG, "视频大小:" + length);
            Log.i(TAG, "urlName:" + urlName);
            String size = splashBean.getSize();
            // With an empty size nothing is shown and the app moves on at once.
            if (size.equals("")) {
                go();
                return;
            }
            // size must be a decimal byte count, because a non-numeric value makes Long.valueOf
            // throw NumberFormatException; sizel is boxed, so == unboxes it to compare with the
            // long length.
            Long sizel = Long.valueOf(size);
            // A mismatch in byte count is treated as an incomplete or stale file and falls to the
            // download branch.
            if (sizel == length) {
                //文件大小一致，直接显示
                video_splash.setVideoPath(file.getAbsolutePath());
                bg_splash.setVisibility(View.GONE);
                video_splash.setVisibility(View.VISIBLE);
                video_splash.start();
                video_splash.requestFocus();
                // Only the finished video ends the splash on its own; no timer is started for
                // video, and the skip button stays active.
                video_splash.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        go();
                    }
                });
                // A click navigates only for module "new": action type 2 passes the link and type
                // 3 passes the item id, both in the link extra; any other case ignores the click.
                video_splash.setOnClickListener(v -> {
                    int action_type = splashBean.getAction_type();
                    String module = splashBean.getModule();
                    String item_id = splashBean.getItem_id();
                    String link = splashBean.getLink();

                    switch (action_type) {
                        case 2://按链接跳转
                            if (module.equals("new") && !link.equals("")) {
                                //新闻，且连接不为空
                                go(module, action_type, link);
                            }
                            break;
                        case 3://应用内跳转
                            if (module.equals("new") && !item_id.equals("")) {
                                go(module, action_type, item_id);
                            }
                            break;
                        default:
                            break;
                    }
                });

            } else {
                //大小不对需要下载文件
                bitmapWorkerTask = new BitmapWorkerTask(context);
                // The download is started but not waited for, and go() leaves immediately.
                bitmapWorkerTask.execute(address);
                go();
            }

        } else {
            //不存在要下载
            bitmapWorkerTask = new BitmapWorkerTask(context);
            bitmapWorkerTask.execute(address);
            go();
        }
    }

    /**
     * 设置图片开机广告
     */
    private void setPic(SplashBean splashBean, String filePath, String address) {
        // Only GIFs are read from the local cache; other images load straight from the address
        // through Glide, with the bundled splash image shown on error.
        if (address.endsWith(".gif")) {
            String urlName = filePath + "/" + address.substring(address.lastIndexOf("/") + 1);
            //是gif广告动画
            File file = new File(urlName);
            // An existing GIF is played without the size check that the video path applies.
            if (file.exists()) {
                //如果文件存在
                setGifView(splashBean, urlName);
                long length = file.length();
                Log.i(TAG, "gif大小:" + length);
            } else {
                //不存在要下载
                bitmapWorkerTask = new BitmapWorkerTask(context);
                bitmapWorkerTask.execute(address);
                go();
            }
        } else {
            //图片
            Log.i(TAG, "jpg/png:" + address);
            Glide.with(context).load(address).error(R.mipmap.splash).into(photo_splash);
            photo_splash.setVisibility(View.VISIBLE);
            bg_splash.setVisibility(View.GONE);
            // Same click rules as the video: module "new" with action type 2 or 3 and a non-empty
            // value; otherwise the click does nothing.
            photo_splash.setOnClickListener(v -> {
                int action_type = splashBean.getAction_type();
                String module = splashBean.getModule();
                String item_id = splashBean.getItem_id();
                String link = splashBean.getLink();

                switch (action_type) {
                    case 2://按链接跳转
                        if (module.equals("new") && !link.equals("")) {
                            //新闻，且连接不为空
                            go(module, action_type, link);
                        }
                        break;
                    case 3://应用内跳转
                        if (module.equals("new") && !item_id.equals("")) {
                            go(module, action_type, item_id);
                        }
                    default:
                        break;
                }
            });
            // duration is in seconds, and 0 means the default of 3 seconds; for example, 5 gives a
            // 5000 ms timer.
            int duration = splashBean.getDuration();
            if (duration == 0) {
                //监听是否有点击行为，超过时间3秒，跳过
                Observable.timer(3000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the Disposable lets onPause and onDestroy cancel the pending
                        // advance.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Timer completion is the normal exit when the image is not clicked.
                        go();
                    }
                });

            } else {
                //监听是否有点击行为，超过设定的秒数，跳过
                Observable.timer(duration * 1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        go();
                    }
                });

            }
        }
    }

    /**
     * Opens the cached file as a GifDrawable and schedules go() for one second before the
     * animation's duration ends; for example, a 4000 ms GIF advances after 3000 ms. An IOException
     * shows a toast and moves on.
     */
    private void setGifView(SplashBean splashBean, String urlName) {
        Log.i(TAG, "urlName:" + urlName);
        bg_splash.setVisibility(View.GONE);
        gif_splash.setVisibility(View.VISIBLE);

        try {
            gifDrawable = new GifDrawable(urlName);
            gif_splash.setImageDrawable(gifDrawable);
            gifDrawable.start();
            gif_splash.setOnClickListener(v -> {
                int action_type = splashBean.getAction_type();
                String module = splashBean.getModule();
                String item_id = splashBean.getItem_id();
                String link = splashBean.getLink();

                switch (action_type) {
                    case 2://按链接跳转
                        if (module.equals("new") && !link.equals("")) {
                            //新闻，且连接不为空
                            go(module, action_type, link);
                        }
                        break;
                    case 3://应用内跳转
                        if (module.equals("new") && !item_id.equals("")) {
                            go(module, action_type, item_id);
                        }
                    default:
                        break;
                }
            });

            //gif播放时长减1秒后自动跳转
            Observable.timer((long) gifDrawable.getDuration() - 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(Long value) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    go();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            AppUtil.toast("gif显示出错，io",context);
            go();
        }
    }


    /**
     * Plain exit: when the stored "first" value reads "yes", the main screen opens directly;
     * otherwise the agreement dialog decides. isClick is set before the dialog, so later timer or
     * completion callbacks cannot show the dialog a second time.
     */
    private void go() {
        if (isClick) {
            return;
        } //根据是否第一次进入，跳转到引导页/主页面
        isClick = true;
        String first = AppUtil.accord(context, "first");
        if(first.equals("yes")){
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }else {
            agreementDialog = new AgreementDialog(context, new AgreementDialog.AgreementDialogListener() {
                @Override
                public void SureListener() {
                    // Stores "yes" under the same "first" key read above, so that check takes the
                    // direct branch afterwards.
                    AppUtil.putSP(context,"first","yes");
                    agreementDialog.dismiss();
                    Intent intent = new Intent(context, FirstActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void CancleListener() {
                    // Declining does not leave at once: the user either exits, which finishes the
                    // activity, or closes only this prompt.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("是否退出程序？");
                    builder.setNegativeButton("退出程序", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.setPositiveButton("再次查看协议", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
            agreementDialog.show();

        }
    }

    /**
     * Ad-click exit: opens MainActivity without the agreement check, passing module, action_type
     * and the link or item id in the "link" extra.
     */
    private void go(String module, int action_type, String link) {
        if (isClick) {
            return;
        }
        isClick = true;
        Intent intent2 = new Intent(context, MainActivity.class);
        intent2.putExtra("module", module);
        intent2.putExtra("action_type", action_type);
        intent2.putExtra("link", link);
        startActivity(intent2);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*停止自动跳转*/
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        // Stopping and then recycling frees the decoded frames held by the GIF.
        if (gifDrawable != null) {
            if (!gifDrawable.isRecycled()) {
                Log.i(TAG, "gif未被回收");
                gifDrawable.stop();
                gifDrawable.recycle();
            }
        }
        Log.i(TAG, "开启页已关闭");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        // Only a video that is shown gets its position stored and paused.
        if (video_splash.getVisibility() == View.VISIBLE) {
            currentPosition = video_splash.getCurrentPosition();
            video_splash.pause();
        }
        // Cancelling the timer on pause means the ad time does not run while the screen is hidden.
        if (disposable != null){
            if (!disposable.isDisposed()){
                disposable.dispose();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // !isPlaying limits this to a video that was paused, so playback is not restarted while it
        // is running.
        if (video_splash.getVisibility() == View.VISIBLE && !video_splash.isPlaying()) {
            Log.i(TAG, "onResume: 视频已暂停");
            video_splash.seekTo(currentPosition);
            video_splash.start();
        }
        // A disposed timer, whether it finished or was cancelled in onPause, counts as elapsed, so
        // returning to the screen leaves it at once rather than restarting the countdown.
        if (disposable!= null){
            if (disposable.isDisposed()){
                go();
            }
        }
    }
}
