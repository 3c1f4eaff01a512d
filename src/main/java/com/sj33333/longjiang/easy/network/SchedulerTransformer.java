/*
 * Supplies a reusable RxJava transformer that moves an Observable's work onto the IO scheduler and
 * delivers its results on the Android main thread.
 */
package com.sj33333.longjiang.easy.network;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：在 IO 线程执行，在主线程回调
 */
public class SchedulerTransformer {

    public static <T> ObservableTransformer<T, T> create() {
        // Each call returns a new lambda; apply it with compose() so that subscription runs on IO
        // and onNext/onError run on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
