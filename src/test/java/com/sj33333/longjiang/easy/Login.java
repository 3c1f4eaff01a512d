package com.sj33333.longjiang.easy;

import android.content.Context;

import com.google.gson.Gson;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.bean.UserBean;
import com.sj33333.longjiang.easy.bean.UserInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * Logs a phone number in on the portal stand-in the way LoginActivity and UserFragment do (SMS
 * code, login, profile), for tests of screens that need a user.
 */
final class Login {
    private Login() {
    }

    static String as(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        App.apiService.getCode(phone).blockingFirst();
        UserBean user = App.apiService.login(AppUtil.getHeaderMap(context), phone, Host.portal().lastCode(phone)).blockingFirst();
        AppUtil.setUserLoginState(context, user.getToken());
        String profile = App.apiService.getProfile(AppUtil.getHeaderMap(context)).blockingFirst();
        AppUtil.setUser(context, new Gson().fromJson(profile, UserInfo.class));
        return user.getToken();
    }
}
