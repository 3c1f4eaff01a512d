/*
 * Checks WebActivity and its WebFragment from both sides of the bridge. On one side it checks what
 * the app sends when it loads a page: URL, Authorization header and user agent. On the other it
 * checks how handlers such as checkLoginHandler, loginHandler, navCtlHandler, openNewWindowHandler
 * and showImagesHandler answer a page's calls. Tests that use handlers open the page with
 * Page.open and call Page.loaded before any Page.calls. They then read the app's reply or message
 * from Page.lastMessage.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.jsbridge.BridgeWebView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The in-app browser loads pages with the app's headers, and the handlers WebFragment
 * registers answer what a page sends over the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Before
    public void setUp() {
        Host.grantAll();
    }

    @Test
    public void loadsThePageWithTheAppHeaders() {
        Accounts.signIn("13800000001");
        // The token is read right after sign-in so the Authorization header can be compared with
        // it.
        String token = AppUtil.accord(RuntimeEnvironment.getApplication(), "token");
        WebActivity activity = Page.open("app/page/volunteer");
        BridgeWebView web = Page.fragment(activity).bw_web;

        assertEquals(Host.portal().baseUrl() + "app/page/volunteer", shadowOf(web).getLastLoadedUrl());
        assertEquals("Bearer " + token, shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
        // The app appends its developer, platform and version fields to the WebView's user agent
        // string.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" developer/sjapp platform/ljsmartcity versionCode/38 versionName/5.0.7"));
        assertEquals("测试页", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void loginHandlersAnswerWithTheUserOrOpenTheLoginScreen() throws Exception {
        WebActivity activity = Page.open("app/integral");
        BridgeWebView web = Page.fragment(activity).bw_web;
        Page.loaded(web);

        Page.calls(web, "checkLoginHandler", "", "cb_1");
        // With nobody signed in, checkLoginHandler answers with the 204 status code.
        assertEquals(AppUtil.sStatusCode204, Page.lastMessage(web).getString("responseData"));

        Page.calls(web, "loginHandler", "", "cb_2");
        // loginHandler starts LoginActivity for a result and still answers the page with 200 at
        // once, before any login happens.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(AppUtil.sStatusCode200, Page.lastMessage(web).getString("responseData"));

        // the login screen logs in and returns 4: the page is loaded again as the user and told so
        Accounts.signIn("13800000002");
        String token = AppUtil.accord(RuntimeEnvironment.getApplication(), "token");
        // receiveResult needs the exact intent that was started for the result, so the login
        // intent captured above is passed back with code 4.
        shadowOf(activity).receiveResult(login.intent, 4, null);
        Host.waitFor(() -> "checkLoginSuccessHandler".equals(Page.lastMessage(web).optString("handlerName")));
        assertEquals("Bearer " + token, shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));

        Page.calls(web, "checkLoginHandler", "", "cb_3");
        // Once a user is signed in, the answer is a JSON object with state_code and userInfo
        // rather than a bare status code.
        JSONObject answer = new JSONObject(Page.lastMessage(web).getString("responseData"));
        assertEquals("200", answer.getString("state_code"));
        assertEquals("13800000002", answer.getJSONObject("userInfo").getString("mobile"));
    }

    @Test
    public void headerButtonsFromThePageAreShownAndTappedBackToIt() throws Exception {
        WebActivity activity = Page.open("app/integral");
        BridgeWebView web = Page.fragment(activity).bw_web;
        Page.loaded(web);

        // The header JSON sets the title and one button; the button's type is kept so it can be
        // sent back when the button is tapped.
        Page.calls(web, "navCtlHandler", "{\"title\":\"积分商城\",\"button\":[{\"name\":\"规则\",\"type\":\"rule\"}]}", "cb_1");
        assertEquals(AppUtil.sStatusCode200, Page.lastMessage(web).getString("responseData"));
        TextView right = activity.findViewById(R.id.tv_righttitle);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("规则", right.getText().toString());
        assertEquals("积分商城", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Tapping the button sends navBtnCatchHandler to the page, with the button's type in its
        // data.
        right.performClick();
        JSONObject toPage = Page.lastMessage(web);
        assertEquals("navBtnCatchHandler", toPage.getString("handlerName"));
        assertEquals("rule", new JSONObject(toPage.getString("data")).getString("type"));

        // a later header with no buttons takes the title away
        Page.calls(web, "navCtlHandler", "{\"title\":\"积分商城\",\"button\":[]}", "cb_2");
        assertEquals(View.GONE, right.getVisibility());
    }

    @Test
    public void backClosesAScreenThatHasNoPage() {
        // The screen is built straight from its url and type extras, without readying a bridge,
        // and its back row must finish it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", Host.portal().baseUrl() + "app/integral").putExtra("type", 1);
        WebActivity activity = Host.launch(intent);
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagesOpenArticlesPagesAndPictures() {
        WebActivity activity = Page.open("app/hotchat/8/u/all");
        BridgeWebView web = Page.fragment(activity).bw_web;
        Page.loaded(web);

        String link = Host.portal().baseUrl() + "app/page/festival";
        // The webview module opens another WebActivity, passing the link and title on as extras.
        Page.calls(web, "openNewWindowHandler", "{\"module\":\"webview\",\"url\":\"" + link + "\",\"title\":\"旅游节\"}", null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("url"));
        assertEquals("旅游节", page.getStringExtra("title"));

        // For the news module the id is Base64 of a JSON object. The handler decodes it to take
        // foreign_id 102 and passes the encoded string on unchanged as the id extra.
        String id = Base64.encodeToString("{\"id\":\"102\"}".getBytes(), Base64.NO_WRAP);
        Page.calls(web, "openNewWindowHandler", "{\"module\":\"news\",\"id\":\"" + id + "\"}", null);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivityShow0.class.getName(), article.getComponent().getClassName());
        assertEquals("102", article.getStringExtra("foreign_id"));
        assertEquals(id, article.getStringExtra("id"));

        // position 1 points into photos, so the picture screen gets both images and opens on
        // b.png.
        Page.calls(web, "showImagesHandler", "{\"photos\":[{\"image\":\"a.png\"},{\"image\":\"b.png\"}],\"position\":1}", null);
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureShowActivity.class.getName(), pictures.getComponent().getClassName());
        ArrayList<String> list = pictures.getStringArrayListExtra("list");
        assertEquals("b.png", list.get(pictures.getIntExtra("position", 0)));
    }
}
