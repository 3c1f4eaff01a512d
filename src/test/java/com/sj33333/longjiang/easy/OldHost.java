package com.sj33333.longjiang.easy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.beans.UserInfo;
import com.sj33333.longjiang.easy.common.Common;
import com.sj33333.longjiang.easy.model.Model;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;


/**
 * Host side for the older screens: the phone is on a Wi-Fi network that names its type (the older
 * base reads NetworkInfo.getTypeName()), and a user signs in with an SMS code read off the phone.
 */
final class OldHost {
    private OldHost() {
    }

    /** The device is online over Wi-Fi, as ConnectivityManager reports it on a phone. */
    static void onWifi() {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the field behind getTypeName() is set by reflection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network and the per-type lookup are set, so either way of asking sees
        // Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    /** Signs a user in through the older API (Sms/index, User/smsLogin) and keeps it in Session. */
    static UserInfo signIn(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        // The code request must come first, because lastCode below reads the code this call
        // produced.
        new Model(app, true).select(new PostData().add("m", "Sms").add("a", "index").add("type", "2").add("phone", phone));
        Model login = new Model(app, true);
        login.select(new PostData().add("m", "User").add("a", "smsLogin").add("phone", phone)
                .add("password", "123456").add("verify_code", Host.portal().lastCode(phone)));
        // The first row of the login answer is the user; an empty answer would throw here.
        UserInfo user = Common.ListToBean(login.getList(), UserInfo.class).get(0);
        // Tests read the signed-in user back from Session.
        Session.setUserInfo(user, app);
        return user;
    }

    static void signOut() {
        // A null user in Session is the signed-out state.
        Session.setUserInfo(null, RuntimeEnvironment.getApplication());
    }
}
