/*
 * Runs the M3U8 download engine end to end against a local HTTP server that serves a master
 * playlist, a media playlist of three segments and the segments themselves. The engine's listener
 * records each event name in order, and keeps the latest task so its state and progress can be
 * checked. Each test starts one download with the same id and URL, then polls until an expected
 * event appears, idling the main looper between polls. The server counts requests per path, can
 * hold back one segment behind a latch, and can answer 404 for a chosen segment. That lets the
 * tests cover a full download, pause and resume, and a failed download.
 */
package com.velvenia.neets.http.m3u8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The engine against a small playlist served by a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class M3U8DownloaderTest {
    /**
     * The same task id is used for every download, so the save directory and the local playlist
     * path can be looked up again after the download.
     */
    private static final String ID = "task1";

    /**
     * A new folder for each test, so no test finds segments left by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String url;
    /**
     * Request count per path, checked after a resume to show which segments were fetched again.
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /**
     * When set, the response for seg1 waits on this latch for up to 10 seconds. This keeps a
     * download in progress long enough to pause it.
     */
    private volatile CountDownLatch gate;
    /**
     * Path of the segment that should get a 404; null means every segment is served.
     */
    private volatile String failing;
    /**
     * Event names in the order the listener reports them, for example "pending", "prepare", "item
     * 1/3", and so on.
     */
    private final List<String> events = new ArrayList<>();
    private M3U8Task last;
    private Throwable error;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Counts each request per path before answering, including the ones that end in a 404.
            hits.merge(path, 1, Integer::sum);
            String body = null;
            if (path.equals("/master.m3u8")) {
                // The master playlist has one variant, at the relative path video/index.m3u8, so
                // the engine must resolve it against the master's URL.
                body = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nvideo/index.m3u8\n";
            } else if (path.equals("/video/index.m3u8")) {
                // Three segments: seg0 and seg1 are relative, seg2 is an absolute path. This tests
                // both ways of resolving a segment URL.
                body = "#EXTM3U\n#EXT-X-TARGETDURATION:5\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:5.0,\nseg1.ts\n#EXTINF:2.5,\n/video/seg2.ts\n#EXT-X-ENDLIST\n";
            } else if (path.endsWith(".ts") && !path.equals(failing)) {
                if (path.equals("/video/seg1.ts") && gate != null) {
                    try {
                        gate.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                }
                body = "data of " + path;
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        // A thread pool lets a request held at the latch block only its own thread, not every
        // other request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/master.m3u8";
        // Saves into this test's temporary folder with one download thread. The pause test relies
        // on segments being fetched one after another.
        M3U8DownloaderConfig.build(null).setSaveDir(folder.getRoot().getPath()).setThreadCount(1);
        M3U8Downloader.getInstance().setOnM3U8DownloadListener(new OnM3U8DownloadListener() {
            @Override
            public void onDownloadPending(M3U8Task task) {
                record("pending", task);
            }

            @Override
            public void onDownloadPrepare(M3U8Task task) {
                record("prepare", task);
            }

            @Override
            public void onDownloadProgress(M3U8Task task) {
                last = task;
            }

            @Override
            public void onDownloadItem(M3U8Task task, long itemFileSize, int totalTs, int curTs) {
                record("item " + curTs + "/" + totalTs, task);
            }

            @Override
            public void onDownloadPause(M3U8Task task) {
                record("pause", task);
            }

            @Override
            public void onDownloadSuccess(M3U8Task task) {
                record("success", task);
            }

            @Override
            public void onDownloadError(M3U8Task task, Throwable errorMsg) {
                error = errorMsg;
                record("error", task);
            }
        });
    }

    @After
    public void tearDown() {
        // Removes the listener so that events from a later test's download do not reach this
        // instance.
        M3U8Downloader.getInstance().setOnM3U8DownloadListener(null);
        server.stop(0);
    }

    private void record(String event, M3U8Task task) {
        events.add(event);
        last = task;
    }

    private void start() {
        M3U8Downloader.getInstance().download(ID,
                new M3u8DownLoadBean.VideoBean("v1", "Video", "pic", "1"),
                new M3u8DownLoadBean.ResourceBean("r1", "第1集", url));
    }

    private void waitFor(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds. Idling the main looper runs the listener calls the engine
        // posts there.
        while (!events.contains(event)) {
            assertTrue("no " + event + " in " + events, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void downloadsSegmentsAndServesLocalPlaylist() throws Exception {
        start();
        waitFor("success");
        // The first two events must be pending and then prepare, before any segment arrives.
        assertEquals("pending", events.get(0));
        assertEquals("prepare", events.get(1));
        // The totals come from the media playlist: 3 segments, and the third one is reported as
        // item 3/3.
        assertTrue(events.contains("item 3/3"));
        assertEquals(3, last.getState());
        assertEquals(1f, last.getProgress(), 0f);
        assertEquals(3, last.getTotalTs());

        File dir = new File(MUtils.getSaveFileDir(ID));
        String local = new String(Files.readAllBytes(new File(M3U8Downloader.getInstance().getM3U8Path(ID)).toPath()), StandardCharsets.UTF_8);
        // Each local segment file is named by the MD5 of its path plus ".ts". Here that is the
        // path /video/seg2.ts as written in the playlist.
        String seg2 = MD5Utils.encode("/video/seg2.ts") + ".ts";
        // The local playlist keeps each duration line, but points to the local file names.
        assertTrue(local, local.contains("#EXTINF:2.5,\n" + seg2 + "\n#EXT-X-ENDLIST"));
        assertEquals("data of /video/seg2.ts", new String(Files.readAllBytes(new File(dir, seg2).toPath()), StandardCharsets.UTF_8));
        // Three segment files plus one more entry; the task file is written only later.
        assertEquals(4, dir.list().length);

        // Writes the task, then reads it back from the file named by FileWandR.msg in the same
        // directory. The state and source URL must survive the round trip.
        FileWandR.writerString(last);
        M3U8Task saved = FileWandR.readString(new File(dir, FileWandR.msg));
        assertEquals(3, saved.getState());
        assertEquals(url, saved.getResourceBean().getResourceUrl());

        // The engine's local server must serve the local playlist over HTTP with exactly the bytes
        // on disk.
        M3U8HttpServer localServer = new M3U8HttpServer();
        localServer.execute();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(localServer.createLocalHttpUrl(M3U8Downloader.getInstance().getM3U8Path(ID))).openConnection();
            assertEquals(200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                assertEquals(local, new String(readAll(in), StandardCharsets.UTF_8));
            }
        } finally {
            localServer.finish();
        }
    }

    @Test
    public void pauseKeepsDoneSegmentsAndResumeFinishes() throws Exception {
        // Holds seg1's response, so the download is inside seg1 when the pause comes.
        gate = new CountDownLatch(1);
        start();
        // Item 1/3 means seg0 is saved and seg1 has been requested.
        waitFor("item 1/3");
        // Pause is keyed by the resource URL, not by the task id.
        M3U8Downloader.getInstance().pause(url);
        // Lets the held seg1 request finish after the pause has been requested.
        gate.countDown();
        waitFor("pause");
        assertEquals(5, last.getState());
        // After a pause, no local playlist has been written yet.
        assertFalse(new File(M3U8Downloader.getInstance().getM3U8Path(ID)).exists());

        events.clear();
        start();
        waitFor("success");
        // On resume, seg0 is not requested again (1 hit). Seg1 is asked for a second time (2
        // hits), because it had not been saved before the pause.
        assertEquals(Integer.valueOf(1), hits.get("/video/seg0.ts"));
        assertEquals(Integer.valueOf(2), hits.get("/video/seg1.ts"));
        assertEquals(3, last.getState());
    }

    @Test
    public void failingSegmentReportsError() throws Exception {
        // Seg1 now gets a 404, so only seg0 can be saved before the error.
        failing = "/video/seg1.ts";
        start();
        waitFor("error");
        assertEquals(4, last.getState());
        assertTrue(error instanceof IOException);
        assertFalse(events.contains("success"));
        // A failed download leaves no local playlist behind.
        assertFalse(new File(M3U8Downloader.getInstance().getM3U8Path(ID)).exists());
    }

    /**
     * Reads the stream to its end in 4 KB chunks.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
