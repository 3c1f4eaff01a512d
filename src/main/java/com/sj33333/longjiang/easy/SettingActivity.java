/*
 * Runs the settings screen, which has a notification switch, a night-mode switch, a cache-cleaning
 * row and a list of link entries. The notification switch opens the system settings page, and the
 * actual permission state is read back in onResume. The cleaning row scans AppUtil.fileCat on a
 * new thread. The scan leaves the total in fileLong and the candidates in cleanFileList, and the
 * main-thread callback reads both to fill a reused confirmation dialog. Click handling for the
 * cleaning row and the back button is wired by the view-binding class into onClick.
 */
package com.sj33333.longjiang.easy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.NotificationsUtils;
import com.sj33333.longjiang.easy.adapter.SettingAdapter;
import com.sj33333.longjiang.easy.view.SwitchButton;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The view fields without modifiers are filled by SettingActivity_ViewBinding and set back to null
 * when it unbinds.
 */
public class SettingActivity extends BaseActivity {
    TextView title_tv;
    RecyclerView mRy;
    SwitchButton swb;
    TextView tv_volume;
    RelativeLayout rl_clean_volume;
    LinearLayout ll_titleLayout;
    SwitchButton mNight;
    ImageView ivBack;
    private SettingAdapter adapter;
    private List<Map<String,Object>>list;
    /**
     * Total byte count of the files that the last scan placed in cleanFileList; each scan resets
     * it to zero before counting.
     */
    private long fileLong;
    /**
     * Local copy of the switch state: a click flips it, cancelling the dialog flips it back, and
     * onResume corrects it from the system.
     */
    private boolean notificationEnabled=false;
    private String title;
    /**
     * Files found by the last scan that are waiting for confirmed deletion; the list is cleared at
     * the start of each scan and after deletion.
     */
    private List<File>cleanFileList;
    /**
     * One builder is reused for every scan, and onNext replaces its message and both buttons each
     * time.
     */
    private AlertDialog.Builder cleanDialog;
    Disposable disposable;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color, false);
        setTitleSkimColor(ll_titleLayout, title_tv, ivBack);
        // Uses the caller's "title" extra when present, otherwise the built-in default title.
        if (getIntent().getStringExtra("title")!=null){
            title = getIntent().getStringExtra("title");
        }else {
            title="个人设置";
        }
        title_tv.setText(title);
        cleanFileList=new ArrayList<>();
        initCleanDialog();
        swb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip happens before the dialog opens, so a cancel can undo it; after a
                // return from the system page, onResume overwrites it with the real state.
                notificationEnabled= !notificationEnabled;
                AlertDialog.Builder myBuilder = new AlertDialog.Builder(context)
                        .setTitle("是否前往设置页面进行配置？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent localIntent = new Intent();
                                //跳转到应用设置页面：
                                if (Build.VERSION.SDK_INT >= 26) {//8.0及以上
                                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                } else if (Build.VERSION.SDK_INT >= 21) {  //5.0
                                    localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                    localIntent.putExtra("app_package", getPackageName());
                                    localIntent.putExtra("app_uid", getApplicationInfo().uid);
                                } else if (Build.VERSION.SDK_INT == 19) {//4.4
                                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                    localIntent.setData(Uri.parse("package:" + getPackageName()));
                                } else {//其他5.0以下版本
                                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (Build.VERSION.SDK_INT >= 9) {//2.3，包含10(3.0)以上
                                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                    } else if (Build.VERSION.SDK_INT <= 8) {//2.2及以下
                                        localIntent.setAction(Intent.ACTION_VIEW);
                                        localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                        localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                    }
                                }
                                startActivity(localIntent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.i("AAAAAAA", "checked:" + swb.isChecked());
                                // Cancel undoes the optimistic flip, so the switch shows the old
                                // state again.
                                notificationEnabled= !notificationEnabled;
                                swb.setChecked(notificationEnabled);
                                // A true state is shown with open(); otherwise the view is only
                                // redrawn.
                                if (notificationEnabled) {
                                    swb.open();
                                }else
                                    swb.invalidate();
                            }
                        });
                myBuilder.show();
            }
        });
        mNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Reads the stored flag, stores its inverse, and then picks openEye or closeEye by
              // the new value.
              boolean night=!AppUtil.isNight(context);
                AppUtil.setNight(context,night);
                mNight.setChecked(night);
                if (night)
                    openEye();
                else
                    closeEye();
            }
        });
    }

    /**
     * Only the title is fixed here, because message and buttons depend on each scan's result.
     */
    private void initCleanDialog() {
        cleanDialog=new AlertDialog.Builder(context);
        cleanDialog.setTitle("是否删除所下载的文件？");
    }

    /**
     * The adapter shares the same list object, so the click handler reads entries by position;
     * each entry needs non-null "paramName" and "name" values.
     */
    private void initData() {
        list=new ArrayList<>();
        adapter=new SettingAdapter(context,list);
        mRy.setLayoutManager(new LinearLayoutManager(this));
        mRy.setAdapter(adapter);
        adapter.setOnRecyclerViewClickListener((view,position)->{
            String param_name=list.get(position).get("paramName").toString();
            String name = list.get(position).get("name").toString();
            Log.i("SettingActivity", "paramName" + param_name);
            Intent intent;
            // Each known key opens WebActivity with its own page address and the entry name as
            // title; other keys do nothing.
            switch (param_name){
                case "website":
                    intent=new Intent(context,WebActivity.class);
                    intent.putExtra("url", "https://app.example/Api/Public/official_website");
                    intent.putExtra("title",name);
                    startActivity(intent);
                    break;
                case "sinaweibo":
                    intent=new Intent(context,WebActivity.class);
                    intent.putExtra("url", "http://weibo.com/u/0000000000");
                    intent.putExtra("title",name);
                    startActivity(intent);
                    break;
                case "support":
                    intent=new Intent(context,WebActivity.class);
                    intent.putExtra("url", "http://data.example/Api/Public/support/ukey/YOUR_UKEY/?networktype=wifi");
                    intent.putExtra("title",name);
                    startActivity(intent);
                    break;
            }
        });
    }

    /**
     * Receives debounced clicks from the binding class for the cleaning row and the back button.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rl_clean_volume:
                loadingDialog.show();
                // The scan runs in subscribe on a new thread, and its single result is observed on
                // the main thread.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // The row stays unclickable until the dialog is answered or the scan finds
                        // nothing, which prevents overlapping scans.
                        rl_clean_volume.setClickable(false);
                        fileLong=0L;
                        cleanFileList.clear();
                        String path= AppUtil.fileCat;
                        File[] files = new File(path).listFiles();
                        if (files!=null){
                            for (File file : files) {
                                String filename = file.getAbsolutePath();
                                // Files ending in .gif, .mp3 or .mp4 are neither counted nor
                                // deleted.
                                if (filename.endsWith(".gif")||filename.endsWith(".mp3")||filename.endsWith(".mp4"))
                                    continue;
                                fileLong += file.length();
                                cleanFileList.add(file);
                            }
                            // Emits the readable size, for example "2.5 MB" for 2,621,440 bytes.
                            emitter.onNext(byteToMB(fileLong));
                        }else {
                            loadingDialog.dismiss();
                            rl_clean_volume.setClickable(true);
                        }
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // The disposable is kept so onDestroy can stop delivery to this
                                // activity.
                                disposable=d;
                            }

                            @Override
                            public void onNext(String size) {
                                loadingDialog.dismiss();
                                cleanDialog.setMessage("缓存文件大小为："+size);
                                cleanDialog.setNegativeButton("取消", (dialog, which) -> {
                                    rl_clean_volume.setClickable(true);
                                });
                                cleanDialog.setPositiveButton("确实", (dialog,which)->{
                                    // Deletion runs on the main thread, and the list is cleared
                                    // after deletion so the next scan starts fresh.
                                    if (cleanFileList.size()!=0) {
                                        for (File f :
                                                cleanFileList) {
                                            f.delete();
                                        }
                                        cleanFileList.clear();
                                        rl_clean_volume.setClickable(true);
                                        AppUtil.toast("数据已清空",context);
                                    }
                                });
                                // A zero total skips the dialog and only shows the done toast;
                                // this also happens when every counted file is empty.
                                if (fileLong!=0L) {
                                    cleanDialog.show();
                                }else{
                                    rl_clean_volume.setClickable(true);
                                    AppUtil.toast("数据已清空",context);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case R.id.top_menu_left:
                finish();
                break;
        }
    }
    /**
     * Formats a byte count with 1024-based units. For example, 1536 gives "1.5 KB", 157,286,400
     * gives "150 MB" because a value over 100 drops the decimal, and exactly 1024 gives "1024 B"
     * because the KB branch needs more than 1024.
     */
    private String byteToMB (long size){
        String string;
        if(size>=1024*1024*1024){
            string=String.format("%.1f GB",(float) size/(1024*1024*1024));
        }else if(size>=1024*1024){
            float fsize=(float) size/(1024*1024);
            if (fsize>100)
                string=String.format("%.0f MB",fsize);
            else
                string=String.format("%.1f MB",fsize);
        }else if(size>1024){
            float fsize=(float) size/1024;
            if (fsize>100)
                string=String.format("%.0f KB",fsize);
            else
                string=String.format("%.1f KB",fsize);
        }else{
            string=String.format("%d B",size);
        }
        return string;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The system may have changed during a visit to the settings page, so the local flag is
        // flipped to match whenever it differs.
        if (notificationEnabled !=NotificationsUtils.isNotifyEnabled(context)){
            notificationEnabled=!notificationEnabled;
            swb.setChecked(notificationEnabled);

        }
        // The night switch is refreshed from the stored flag on every resume.
        boolean night = AppUtil.isNight(context);
        mNight.setChecked(night);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a scan that is still running from delivering to a destroyed activity.
        if (disposable!=null&&!disposable.isDisposed())
            disposable.dispose();
    }
}
