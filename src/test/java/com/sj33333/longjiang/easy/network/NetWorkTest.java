/*
 * Checks NetWork.connect, which takes a call from App.apiService and a callback, in two cases.
 * With no active network it shows a toast and calls neither callback method; with an HTTP error
 * reply it passes a retrofit HttpException to onFailed. The callback stores whatever it receives,
 * body or throwable, in a one-slot array, so a null slot means no callback ran.
 */
package com.sj33333.longjiang.easy.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.sj33333.longjiang.easy.App;
import com.sj33333.longjiang.easy.Host;
import com.sj33333.longjiang.easy.Util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;

/**
 * The path every call of the current API takes: no request without a network, and server
 * errors handed to onFailed.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the last value either callback method received; null until one runs.
     */
    private final Object[] result = new Object[1];

    private NetWork.OnConnectCallBack<String> callBack() {
        return new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String body) {
                result[0] = body;
            }

            @Override
            public void onFailed(Throwable e) {
                result[0] = e;
            }
        };
    }

    @Test
    public void offlineToastsAndCallsNothing() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadowed ConnectivityManager reports being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        new NetWork(app).connect(App.apiService.getAppAdverVideo(AppUtil.getHeaderMap(app)), callBack());

        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有网络", ShadowToast.getTextOfLatestToast());
        // Still null, so connect reached neither onSuccess nor onFailed.
        assertNull(result[0]);
    }

    @Test
    public void serverErrorReachesOnFailed() {
        // no one is logged in, so the profile answers 401
        new NetWork(app).connect(App.apiService.getProfile(AppUtil.getHeaderMap(app)), callBack());

        // The reply comes back asynchronously, so the test waits until a callback fills the slot.
        Host.waitFor(() -> result[0] != null);
        assertTrue(result[0] instanceof HttpException);
        // The HttpException carries the server's status code, 401 for a caller who is not logged
        // in.
        assertEquals(401, ((HttpException) result[0]).code());
    }
}
