/*
 * Runs a prepared Retrofit Observable through a connectivity check, the shared
 * SchedulerTransformer and a subscription that routes results to a caller callback. When the
 * device is offline the chain fails with NoNetWorkException, which is answered with a toast and
 * never reaches onFailed. The returned Disposable lets the caller cancel the request.
 */
package com.sj33333.longjiang.easy.network;

import android.content.Context;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.NetWorkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONException;

public class NetWork {
    /**
     * Used both for the connectivity test and for showing the offline toast.
     */
    private Context context;

    public NetWork(Context context) {
        this.context = context;
    }

    public interface OnConnectCallBack<T> {
        /**
         * If onSuccess throws, RxJava disposes the subscription and routes the exception to the
         * error consumer, so it arrives at onFailed.
         */
        void onSuccess(T responseBody) throws JSONException;

        void onFailed(Throwable e);
    }


    public <T> Disposable connect(Observable observable, OnConnectCallBack<T> connectCallBack) {
        // Wrapping the request in just and flatMap places the connectivity test inside the stream,
        // so its failure travels to the error consumer like any request error.
        return Observable.just(observable)
                .flatMap(new Function<Observable, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Observable observable) throws Exception {
                        if (NetWorkUtils.isNetworkConnected(context)) {
                            return observable;
                        } else {
                            throw new NoNetWorkException();
                        }
                    }
                })
                .compose(SchedulerTransformer.create())
                .subscribe(new Consumer<T>() {
                               @Override
                               public void accept(T t) throws Exception {
                                   // A null callback is allowed; the result is then discarded.
                                   if (connectCallBack != null)
                                       connectCallBack.onSuccess(t);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   if (e instanceof NoNetWorkException) {
                                       // Offline failures notify the user only; the callback
                                       // receives nothing in this case.
                                       AppUtil.toast("没有网络", context);
                                   } else {
                                       if (connectCallBack != null)
                                           connectCallBack.onFailed(e);
                                   }
                               }
                           }
                );
    }

}
