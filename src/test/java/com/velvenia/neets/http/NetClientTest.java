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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * NetClient and HttpTask against a local echo server: the answer, or the failure, on the main thread.
 * BaseApplication, because requests without headers of their own take McHean's from its context.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetClientTest {
    private HttpServer server;
    private String base;
    private Object answer;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) body.write(buffer, 0, n);
            }
            String text = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + exchange.getRequestHeaders().getFirst("X-Test") + " " + body.toString("UTF-8");
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.createContext("/fail", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (answer == null) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private NetClient.MyCallBack record() {
        return new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                answer = code;
            }

            @Override
            public void onResponse(String json) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                answer = json;
            }
        };
    }

    @Test
    public void netClientRoundTripAndFailure() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Test", "yes");
        NetClient.getNetClient().CallFormBody(base + "/echo?a=1", headers, NetClient.Mode.DELETE, record());
        await();
        assertEquals("DELETE a=1 yes ", answer);

        answer = null;
        NetClient.getNetClient().CallFormBody(base + "/fail", headers, NetClient.Mode.GET, record());
        await();
        assertEquals(500, answer);

        answer = null;
        File image = File.createTempFile("upload", ".jpg");
        Files.write(image.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        final boolean[] done = new boolean[1];
        NetClient.getNetClient().uploadingFiles(base + "/echo", Collections.singletonList(image.getPath()), record(),
                (bytesWrite, contentLength, finished) -> done[0] |= finished);
        await();
        assertTrue((String) answer, ((String) answer).contains("name=\"files\"; filename=\"" + image.getName() + "\""));
        assertTrue((String) answer, ((String) answer).contains("jpeg bytes"));
        assertTrue(done[0]);
    }

    @Test
    public void httpTaskRoundTripAndFailure() throws Exception {
        HttpTask task = new HttpTask(RuntimeEnvironment.getApplication());
        task.addParam("k", "v");
        task.execute(base + "/echo", "GET", result -> answer = result);
        await();
        assertEquals(0, ((HttpResult) answer).code);
        assertEquals("GET k=v null ", ((HttpResult) answer).result);

        answer = null;
        task = new HttpTask(RuntimeEnvironment.getApplication());
        task.setBodyStr("{\"x\":2}");
        task.execute(base + "/fail", "POST", result -> answer = result);
        await();
        assertEquals(-1, ((HttpResult) answer).code);
    }
}
