/*
 * Handles the WeChat login response. An approved authorization code starts a chain of three
 * network calls, each begun only from the previous call's onSuccess: exchange the code for an
 * access token, fetch the user profile with that token and openid, then post the binding to the
 * app server with header data from AppUtil. Any failure in the chain logs, shows a toast and
 * closes the screen. All requests are held in one CompositeDisposable that is cleared when the
 * activity is destroyed.
 */
package com.sj33333.longjiang.easy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sj33333.longjiang.easy.App;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.bean.WXauthorization;
import com.sj33333.longjiang.easy.bean.WxUserInfo;
import com.sj33333.longjiang.easy.network.NetWork;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 微信授权回调页：UCenterActivity 发出 SendAuth（绑定微信）后由微信打开。拿授权码换 access_token，
 * 取微信用户信息，提交 api/Member/bindWechat，然后关闭；回到 UCenterActivity 时它会重新取个人资料
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private NetWork netWork;
    /**
     * Collects every request in the chain so they can be cancelled together in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // netWork must exist before handleIntent, because a response handled from it starts
        // network calls.
        netWork = new NetWork(this);
        App.mIWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the response being handled
        // when the screen is reused.
        setIntent(intent);
        App.mIWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "errCode:" + resp.errCode);
        // 只处理同意授权的登录回应；取消、拒绝直接关闭
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The authorization code is only valid for this one exchange.
            getAccessToken(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void getAccessToken(String code) {
        // The request carries the app id and key from string resources plus the code, and is
        // passed through AppUtil.portalUrl before use.
        String url = AppUtil.portalUrl("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + getString(R.string.weixin_appid)
                + "&secret=" + getString(R.string.weixin_appsecret) + "&code=" + code + "&grant_type=authorization_code");
        compositeDisposable.add(netWork.connect(App.apiService.getWeiXinAccessToken(url), new NetWork.OnConnectCallBack<WXauthorization>() {
            @Override
            public void onSuccess(WXauthorization authorization) {
                // The token response supplies both the access token and the openid that the
                // profile request needs.
                getUserInfo(authorization);
            }

            @Override
            public void onFailed(Throwable throwable) {
                failed(throwable);
            }
        }));
    }

    private void getUserInfo(WXauthorization authorization) {
        String url = AppUtil.portalUrl("https://api.weixin.qq.com/sns/userinfo?access_token=" + authorization.getAccess_token()
                + "&openid=" + authorization.getOpenid());
        compositeDisposable.add(netWork.connect(App.apiService.getWeiXinUserInfo(url), new NetWork.OnConnectCallBack<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo info) {
                bindWeChat(info);
            }

            @Override
            public void onFailed(Throwable throwable) {
                failed(throwable);
            }
        }));
    }

    private void bindWeChat(WxUserInfo info) {
        Map<String, String> map = new HashMap<>();
        map.put("openid", info.getOpenid());
        // A missing unionid is sent as an empty string so the form map never holds null for it;
        // the other fields are passed as returned.
        map.put("unionid", info.getUnionid() == null ? "" : info.getUnionid());
        map.put("nickname", info.getNickname());
        map.put("headimgurl", info.getHeadimgurl());
        compositeDisposable.add(netWork.connect(App.apiService.bindWeChat(AppUtil.getHeaderMap(this), map), new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "bindWechat:" + result);
                // Only a successful bind closes the screen quietly; the server's reply text is
                // logged, not inspected.
                finish();
            }

            @Override
            public void onFailed(Throwable throwable) {
                failed(throwable);
            }
        }));
    }

    /**
     * The shared end for every failed step: a log line, a toast, then finish. Later steps are
     * never started.
     */
    private void failed(Throwable throwable) {
        Log.i(TAG, "throwable:" + throwable.getMessage());
        AppUtil.toast("绑定微信失败", this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear cancels requests still in flight, so no callback runs against the finished screen.
        compositeDisposable.clear();
    }
}
