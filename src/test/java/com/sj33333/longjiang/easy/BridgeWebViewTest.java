/*
 * Exercises BridgeWebView with the Page helpers acting as the JavaScript side. A call made before
 * load is held until the page loads, and the page's answer reaches the Java callback through its
 * callbackId. A page call to a registered handler gets the handler's result back under the same
 * responseId. A call to an unregistered name runs nothing and evaluates no new script.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.sj33333.longjiang.easy.jsbridge.BridgeWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bridge's message dispatch, fed as the injected JS side feeds it.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {
    /**
     * JUnit builds a fresh test instance per method, so each test starts with an unloaded bridge
     * and no handlers.
     */
    private final BridgeWebView web = new BridgeWebView(RuntimeEnvironment.getApplication());

    @Test
    public void messagesReachTheirHandlerAndAnswersComeBackById() throws Exception {
        List<String> received = new ArrayList<>();
        web.registerHandler("echoHandler", (data, function) -> {
            received.add(data);
            function.onCallBack("re:" + data);
        });
        // what the app sends before the page has loaded waits for the JS side
        List<String> pageAnswers = new ArrayList<>();
        web.callHandler("pageHandler", "hello", pageAnswers::add);
        // Null because nothing reaches the page before it has loaded.
        assertNull(Page.lastMessage(web));
        Page.loaded(web);
        JSONObject toPage = Page.lastMessage(web);
        assertEquals("pageHandler", toPage.getString("handlerName"));
        assertEquals("hello", toPage.getString("data"));

        // The answer must carry the callbackId the bridge generated for this call to reach
        // pageAnswers.
        Page.answers(web, toPage.getString("callbackId"), "fine");
        assertEquals(List.of("fine"), pageAnswers);

        Page.calls(web, "echoHandler", "{\"a\":1}", "cb_7");
        assertEquals(List.of("{\"a\":1}"), received);
        // The reply echoes the page's own cb_7 as responseId so the page can match it to its call.
        assertEquals("cb_7", Page.lastMessage(web).getString("responseId"));
        assertEquals("re:{\"a\":1}", Page.lastMessage(web).getString("responseData"));
    }

    @Test
    public void aMessageForNoHandlerRunsNothingAndGetsNoAnswer() {
        List<String> received = new ArrayList<>();
        web.registerHandler("echoHandler", (data, function) -> received.add(data));
        Page.loaded(web);
        // The last evaluated script is captured now so the assertion can prove that no answer was
        // sent afterwards.
        String before = shadowOf(web).getLastEvaluatedJavascript();

        Page.calls(web, "missingHandler", "x", "cb_1");

        assertEquals(List.of(), received);
        assertEquals(before, shadowOf(web).getLastEvaluatedJavascript());
    }
}
