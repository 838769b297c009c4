/*
 * Checks how the two HTTP helpers report a failed request, using an in-process server whose only
 * path answers 500 with no body. Each test starts a request, then waits until a callback writes
 * the shared answer field. The wait idles the main looper so that callbacks posted from the
 * request thread actually run. NetClient passes the 500 on unchanged, while HttpTask reports code
 * -1 for the same reply.
 */
package com.velvenia.neets.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.model.result.HttpResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;

/**
 * NetClient and HttpTask against a local server that fails every request: the failure, on the main thread.
 * BaseApplication, because requests without headers of their own take McHean's from its context.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetClientTest {
    /**
     * A fresh server per test, on a free port, so tests never share state or a port.
     */
    private HttpServer server;
    private String fail;
    /**
     * Filled by the callbacks: an Integer code, a String body or an HttpResult, and null until
     * then.
     */
    private Object answer;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, which is then read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fail", exchange -> {
            // A length of -1 sends no body, so the client sees only the 500 status.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        fail = "http://127.0.0.1:" + server.getAddress().getPort() + "/fail";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Idling the main looper runs callbacks queued from the request thread. The loop gives up with
     * "no answer" after 60 seconds.
     */
    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (answer == null) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void netClientFailureCarriesTheStatusOnTheMainThread() throws Exception {
        NetClient.getNetClient().CallFormBody(fail, new HashMap<>(), NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                // Checks that the callback is delivered on the main thread, not on the HTTP
                // thread.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                answer = code;
            }

            @Override
            public void onResponse(String json) {
                answer = json;
            }
        });
        await();
        // The server's 500 arrives boxed as an Integer, and onResponse never runs.
        assertEquals(500, answer);
    }

    @Test
    public void httpTaskFailureIsCodeMinusOne() throws Exception {
        // A POST with a small JSON body. On failure, the result's code is -1 rather than the
        // server's 500.
        HttpTask task = new HttpTask(RuntimeEnvironment.getApplication());
        task.setBodyStr("{\"x\":2}");
        task.execute(fail, "POST", result -> answer = result);
        await();
        assertEquals(-1, ((HttpResult) answer).code);
    }
}
