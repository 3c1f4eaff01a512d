/*
 * Handles the WeChat payment result. It posts the error code as a string on the default EventBus
 * and always finishes. handleIntent is called from both onCreate and onNewIntent, so a new or
 * reused instance reports the result.
 */
package com.sj33333.longjiang.easy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sj33333.longjiang.easy.App;
import com.sj33333.longjiang.easy.beans.PostData;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页：微信支付完成后由微信打开，把结果码（0 成功，-1 出错，-2 取消）
 * 以 PostData{"WXPayEntryActivity": 结果码} 发给正在支付的网页（WebFragment），然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the SDK response to onResp; a request this handler cannot parse
        // never reaches onResp.
        App.mIWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the result being handled.
        setIntent(intent);
        App.mIWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("WXPayEntryActivity", "errCode:" + resp.errCode);
        // Only payment responses are posted; any other response type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The numeric code is sent as text, for example 0 becomes "0", so a subscriber must
            // compare strings.
            EventBus.getDefault().post(new PostData().add("WXPayEntryActivity", resp.errCode + ""));
        }
        // Runs for every response, so the screen never stays open after a result.
        finish();
    }
}
