/*
 * Robolectric tests that run the app's config and login calls against MemberServer. Before each
 * test the server starts on its fixed port with the shared data file, MyApplication.actualInit
 * runs, and the test waits until OkHttp's dispatcher has no running calls, so ConfigUtil's
 * asynchronous fetch has been applied. The tests read the four config values as one array, call
 * loginWx synchronously, and restart the server on new data to check that bad or missing answers
 * keep the earlier values. Each test stops the server afterwards so the port is free for the next
 * start.
 */
package com.fendano.app.chizi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fendano.app.chizi.http.vo.CommonResult;
import com.fendano.app.chizi.http.vo.MemberLoginVO;
import com.fendano.app.chizi.util.ConfigUtil;
import com.fendano.app.chizi.util.GsonUtil;
import com.fendano.app.chizi.util.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.MemberServer;

/** Server config and the WeChat login call against the replacement server in stubs/, after the consent's init. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    /**
     * failedConfigKeepsThePreviousValues replaces this with restarted servers, so stopServer stops
     * whichever server is current.
     */
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // The server must be listening before init, so the config request made during init reaches
        // it.
        server = MemberServer.start(MemberServer.PORT, new File(MemberServer.DATA));
        MyApplication.actualInit();
        awaitCalls();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** ConfigUtil's callback runs on OkHttp's thread: wait until no call is left. */
    private static void awaitCalls() throws InterruptedException {
        // Reaches the OkHttpClient behind Retrofit to read how many calls its dispatcher is still
        // running.
        Dispatcher dispatcher = ((OkHttpClient) HttpUtil.RETROFIT.callFactory()).dispatcher();
        // Polls at most 500 times at 20 ms, about 10 seconds, then returns even if calls remain,
        // so a hung request shows up as a failed assertion rather than a stuck test.
        for (int i = 0; i < 500 && dispatcher.runningCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
    }

    private static int[] config() {
        // The order is fixed (pay switch, pay amount, ad time, csj ad), and every assertion
        // compares whole arrays in this order.
        return new int[]{ConfigUtil.getPaySwitch(), ConfigUtil.getPayAmount(), ConfigUtil.getAdTime(), ConfigUtil.getCsjAd()};
    }

    @Test
    public void configComesFromTheServer() {
        // Expects 1, 600, 30000 and 1 for the app's key, as read from the data file during init.
        assertArrayEquals(new int[]{1, 600, 30000, 1}, config());
    }

    @Test
    public void loginWxAnswersAMember() throws Exception {
        // execute() runs on the test thread, so no waiting is needed; the server builds the login
        // as "wx_" plus the code, so "abc" gives "wx_abc".
        CommonResult result = MyApplication.MEMBER_SERVICE.loginWx("YOUR_CONFIG_KEY", "abc").execute().body();
        assertEquals(0, (int) result.getCode());
        assertEquals("wx_abc", GsonUtil.json2T(result.getData(), MemberLoginVO.class).getLogin());
        // The server trims the code, and a blank code answers code 1, so " " must not give 0.
        assertNotEquals(0, (int) MyApplication.MEMBER_SERVICE.loginWx("YOUR_CONFIG_KEY", " ").execute().body().getCode());
    }

    @Test
    public void failedConfigKeepsThePreviousValues() throws Exception {
        // These are the values loaded in startServer, and every failed refresh must leave them
        // unchanged.
        int[] before = config();
        File data = File.createTempFile("config", ".json");
        // The first answer is not JSON, so the server's parse throws and it answers status 500;
        // the second parses but has no entry for the app's key, so the server answers code 1.
        String[] answers = {"not json", "{\"OTHER_KEY\":{\"PAY_SWITCH\":\"9\"}}"};
        for (String answer : answers) {
            // The server reads its file on every request, but the file is fixed when it starts, so
            // changing the data means restarting on the same port.
            server.stop(0);
            Files.write(data.toPath(), answer.getBytes(StandardCharsets.UTF_8));
            server = MemberServer.start(MemberServer.PORT, data);
            ConfigUtil.refreshConfig();
            awaitCalls();
            assertArrayEquals(answer, before, config());
        }
        // Both bad answers still arrive as HTTP responses, even the 500, so ConfigUtil goes down
        // its response path and logs there first.
        assertEquals("onResponse: ", ShadowLog.getLogsForTag("ConfigUtil").get(0).msg);

        // With the server stopped the connection is refused, so this refresh ends in ConfigUtil's
        // failure path, which logs the tag's second entry.
        server.stop(0);
        ConfigUtil.refreshConfig();
        awaitCalls();
        assertArrayEquals(before, config());
        assertEquals("onFailure: ", ShadowLog.getLogsForTag("ConfigUtil").get(1).msg);
        assertTrue(data.delete());
    }
}
