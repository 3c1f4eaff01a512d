package com.sj33333.longjiang.easy;

import android.content.Context;

import com.google.gson.Gson;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.bean.UserInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * Test side of a signed-in user: signs a phone in on the portal stand-in the way LoginActivity
 * does (SMS code, login) and keeps token and profile through AppUtil, as the app does after it.
 */
public final class Accounts {
    private Accounts() {
    }

    public static void signIn(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        // The code must be requested first. lastCode(phone) reads what the portal issued for this
        // phone, and blockingFirst() makes each call finish before the next.
        App.apiService.getCode(phone).blockingFirst();
        String token = App.apiService.login(AppUtil.getHeaderMap(app), phone, Host.portal().lastCode(phone))
                .blockingFirst().getToken();
        AppUtil.setUserLoginState(app, token);
        AppUtil.setUser(app, profile());
    }

    /** The profile the portal now holds for the signed-in user. */
    public static UserInfo profile() {
        Context app = RuntimeEnvironment.getApplication();
        // The profile arrives as JSON and is parsed into UserInfo. Every call asks the portal
        // again.
        return new Gson().fromJson(App.apiService.getProfile(AppUtil.getHeaderMap(app)).blockingFirst(), UserInfo.class);
    }
}
