/*
 * Provides the shared base for fragments that inflate a layout from setResourceId, bind its views
 * with ButterKnife, and defer initView until the view exists and the fragment is visible to the
 * user, running it at most once per instance. Screen width and height are measured once and kept
 * in static fields shared by every subclass. On attach it creates the network helper and loading
 * dialog; the composite disposable collects subclass requests and is cleared in onDestroy. Resume
 * and pause report page start and end to Umeng analytics under the concrete class name.
 */
package com.sj33333.longjiang.easy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sj33333.longjiang.easy.Util.InternetUtil;
import com.sj33333.longjiang.easy.network.NetWork;
import com.sj33333.longjiang.easy.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected View mContentView;
    protected NetWork netWork;
    protected LoadingDialog loadingDialog;
    /**
     * Static, so shared by all subclasses; 0 means not measured yet, and setView fills both fields
     * together.
     */
    protected static  int widthOfScreen = 0;//当前屏幕的宽度
    protected static  int heightOfScreen = 0; //当前屏幕的高度
    private boolean isVisible = false;//是否显示

    private boolean isCreateView = false;//是否创建好view
    private boolean isSetView = false;//是否设置了view
    /**
     * Subclasses add their request subscriptions here; clear() in onDestroy disposes them all but
     * leaves the container reusable.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载界面并获取界面view
        mContentView = inflater.inflate(setResourceId(), container, false);
        //初始ButterKnife
        ButterKnife.bind(this,mContentView);
        // Must be set before setView so its lazy-init check can pass.
        isCreateView = true;
        // context is only assigned here, so it is null until the view has been created; initView
        // code relies on this order.
        context = getContext();
        setView();
        return mContentView;
    }

    /**
     * Called from onCreateView and from setUserVisibleHint(true); whichever comes second triggers
     * initView. For example, in a pager the visible hint may arrive first while isCreateView is
     * false, so initView waits until onCreateView.
     */
    private void setView(){
        //初始View的方法
        if(widthOfScreen == 0){
            DisplayMetrics outMetrics = new DisplayMetrics();
            // Any failure here, such as no activity, is swallowed; if the width stays 0 the
            // measurement is tried again on the next call.
            try {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            }catch (Exception e) {
            }
            heightOfScreen = outMetrics.heightPixels;
            widthOfScreen = outMetrics.widthPixels;
        }
        // isSetView is never reset, so initView runs once per fragment instance even if visibility
        // toggles repeatedly.
        if(isCreateView && getUserVisibleHint() && !isSetView){
            initView();
            isSetView = true;
        }
    }

    @Deprecated
    public boolean noLazy = false;
    abstract protected void initView();
    //设置资源ID
    protected abstract int setResourceId();
    /**
     * Looks up the platform dimen status_bar_height and pads the view's top by it (0 when not
     * found); the other three paddings are overwritten with 0.
     */
    protected void setBatHeight( View view){
        int statusBarHeight;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = 0;
        }
        view.setPadding(0, statusBarHeight, 0, 0);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //初始网络连接类，和加载框
        netWork = new NetWork(getContext());
        loadingDialog  = new LoadingDialog(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            setView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("created","activity");
    }

    public boolean isNetworkConnected(Context context) {
        return InternetUtil.isNetworkConnected(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }
}
