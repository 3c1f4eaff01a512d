/*
 * Follows a WeChat payment from a web page through the app and back. The page calls the
 * WXPayHandler bridge handler with the pay parameters, and the app builds a request for the WeChat
 * SDK. WXPayEntryActivity then receives the SDK's response. The WebActivity and its BridgeWebView
 * from the first half must stay alive, because the result goes back to that same page.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.jsbridge.BridgeWebView;
import com.sj33333.longjiang.easy.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * A page's WeChat payment goes to the WeChat SDK, and the result WeChat reports to
 * WXPayEntryActivity goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayTest {

    @Before
    public void setUp() {
        Host.grantAll();
    }

    @Test
    public void thePagePaysWithWeChatAndHearsTheResult() throws Exception {
        WebActivity activity = Page.open("app/shop");
        BridgeWebView web = Page.fragment(activity).bw_web;
        Page.loaded(web);
        Page.calls(web, "WXPayHandler", "{\"appid\":\"wx0123456789\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx2017033010242291fcfe0db70013231072\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"5K8264ILTKCH16CQ2502SI8ZNMTM67VS\",\"timestamp\":\"1490840662\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}", "cb_pay");
        // the PayReq passed its own check and went to the SDK, which cannot reach WeChat here
        Host.waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        // Nothing may be logged under the tag error: while the handler processes the parameters.
        assertEquals(0, ShadowLog.getLogsForTag("error:").size());

        // WXPayEntryActivity is only created, not resumed, which is enough for onResp to be called
        // on it.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)).create().get();
        PayResp resp = new PayResp();
        // ERR_OK marks a successful payment. The activity then shows a toast and sends the page a
        // WXPayHandlerResponse whose data holds status_code 200.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);

        assertEquals("调起支付成功", ShadowToast.getTextOfLatestToast());
        JSONObject toPage = Page.lastMessage(web);
        assertEquals("WXPayHandlerResponse", toPage.getString("handlerName"));
        assertEquals("200", new JSONObject(toPage.getString("data")).getString("status_code"));
    }
}
