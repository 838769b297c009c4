/*
 * Downloads HLS playlists and their segments to local storage and reports each step to a single
 * listener on the main thread. download records a Job under its playlist URL and queues run on a
 * single-thread executor, so tasks proceed one by one. run loads the playlist, fetches segments in
 * a fixed pool through fetch, then writes a local playlist. pause, pauseAllQueue and
 * cancelAndDelete share the jobs map and each Job's flags with run under this object's lock. A
 * stop before start is settled at once; a running task notices the flag while reading segment data
 * and unwinds.
 */
package com.velvenia.neets.http.m3u8;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velvenia.jdd.customer.DownLoadExpection;
import com.velvenia.neets.http.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads m3u8 lines into &lt;save dir&gt;/&lt;local id&gt;/, one task at a time in the order asked
 * (others wait as PENDING), the segments of a task on M3U8DownloaderConfig.getThreadCount()
 * threads. Segments already on disk are kept, so a paused or failed task resumes where it
 * stopped. A finished task gets a local playlist (getM3U8Path) naming its segment files.
 * Tasks are known by their playlist URL (resourceUrl) while queued or running.
 */
public class M3U8Downloader {
    private static final String TAG = "M3U8Downloader";
    private static final String LOCAL_M3U8 = "local.m3u8";
    private static M3U8Downloader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    /**
     * Holds only queued or running jobs, in queue order; an entry leaves when its job is paused,
     * cancelled or finished.
     */
    private final Map<String, Job> jobs = new LinkedHashMap<>();
    /**
     * Volatile because it is set from callers' threads and read on the main thread as each event
     * is delivered.
     */
    private volatile OnM3U8DownloadListener listener;

    /**
     * A queued or running task and what controls it.
     */
    private static class Job {
        final M3U8Task task;
        /**
         * Released when the job can no longer touch its files, and cancelAndDelete waits on it
         * before removing folders; a second countDown is ignored by CountDownLatch.
         */
        final CountDownLatch finished = new CountDownLatch(1);
        /**
         * Set by run under the lock, so stop can tell whether it must report the pause itself.
         */
        volatile boolean started;
        volatile boolean stopped;
        /**
         * Marks a job cancelled for deletion; its pending and later events are not delivered.
         */
        volatile boolean deleted;

        Job(M3U8Task task) {
            this.task = task;
        }
    }

    private interface Event {
        void send(OnM3U8DownloadListener listener);
    }

    public static synchronized M3U8Downloader getInstance() {
        if (instance == null) {
            instance = new M3U8Downloader();
        }
        return instance;
    }

    public void setOnM3U8DownloadListener(OnM3U8DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * The local playlist the player opens once the task has finished.
     */
    public String getM3U8Path(String localId) {
        return MUtils.getSaveFileDir(localId) + File.separator + LOCAL_M3U8;
    }

    /**
     * Queues the line; nothing happens if it is already queued or running.
     */
    public synchronized void download(String localId, M3u8DownLoadBean.VideoBean videoBean, M3u8DownLoadBean.ResourceBean resourceBean) {
        final String url = resourceBean.getResourceUrl();
        // A URL already queued or running is ignored, so its listener gets no second pending
        // event.
        if (jobs.containsKey(url)) return;
        final Job job = new Job(new M3U8Task(localId, videoBean, resourceBean));
        job.task.setState(M3U8Task.PENDING);
        jobs.put(url, job);
        post(job, l -> l.onDownloadPending(job.task));
        // The single-thread executor runs jobs strictly in queue order; a job paused before its
        // turn still takes that turn but returns at once.
        queue.execute(() -> run(url, job));
    }

    public synchronized void pause(String url) {
        // Removing the entry first lets the same URL be queued again right away, even while the
        // old job is still unwinding.
        Job job = jobs.remove(url);
        if (job != null) stop(job);
    }

    public synchronized void pauseAllQueue() {
        for (Job job : jobs.values()) {
            stop(job);
        }
        jobs.clear();
    }

    /**
     * The app is closing: every task stops and is reported paused.
     */
    public void exit() {
        pauseAllQueue();
    }

    /**
     * Stops the tasks of these URLs without reporting them, then deletes the folders of these
     * local ids, on a thread of its own.
     */
    public void cancelAndDelete(final List<String> urls, final List<String> ids, final OnDeleteTaskListener deleteListener) {
        // Runs on its own thread because it blocks while running jobs stop, so the delete listener
        // is called on that thread, not the main thread.
        new Thread(() -> {
            if (deleteListener != null) deleteListener.onStart();
            List<Job> stopping = new ArrayList<>();
            synchronized (M3U8Downloader.this) {
                for (String url : urls) {
                    Job job = jobs.remove(url);
                    if (job == null) continue;
                    job.deleted = true;
                    job.stopped = true;
                    // Released here so the wait below does not last until the queue reaches this
                    // job, which would then return at once.
                    if (!job.started) job.finished.countDown();
                    stopping.add(job);
                }
            }
            boolean ok = true;
            try {
                for (Job job : stopping) {
                    // await is evaluated before && so every job is waited on even after one has
                    // timed out; each gets up to 30 seconds, and a timeout still lets the folders
                    // be cleared but ends in onFail.
                    ok = job.finished.await(30, TimeUnit.SECONDS) && ok;
                }
            } catch (InterruptedException e) {
                // An interrupted wait reports onError and deletes nothing.
                if (deleteListener != null) deleteListener.onError(e);
                return;
            }
            for (String id : ids) {
                // clearDir is evaluated before && ok as well, so each folder is attempted even
                // after an earlier failure.
                ok = MUtils.clearDir(new File(MUtils.getSaveFileDir(id))) && ok;
            }
            if (deleteListener != null) {
                if (ok) {
                    deleteListener.onSuccess();
                } else {
                    deleteListener.onFail();
                }
            }
        }, "m3u8-delete").start();
    }

    /**
     * Caller holds the lock. A task not started yet is reported paused here; a running one
     * reports it when its threads have stopped.
     */
    private void stop(Job job) {
        // For a running job this flag is all that happens here: fetch sees it on its next read and
        // throws, and run then reports the pause.
        job.stopped = true;
        if (!job.started) {
            job.task.setState(M3U8Task.PAUSE);
            post(job, l -> l.onDownloadPause(job.task));
            job.finished.countDown();
        }
    }

    private void run(String url, final Job job) {
        final M3U8Task task = job.task;
        try {
            // The stopped check and setting started happen under the same lock as stop, so a pause
            // lands either before start, returning here, or after it, where fetch winds down,
            // never in between. Returning here still runs the finally below.
            synchronized (this) {
                if (job.stopped) return;
                job.started = true;
                task.setState(M3U8Task.PREPARE);
            }
            post(job, l -> l.onDownloadPrepare(task));
            M3U8 m3u8 = loadM3U8(url);
            task.setM3U8(m3u8);
            File dir = new File(MUtils.getSaveFileDir(task.getLocalId()));
            // mkdirs returns false for a folder that already exists, so only a path that still is
            // not a directory afterwards fails.
            if (!dir.mkdirs() && !dir.isDirectory()) throw new IOException("cannot create " + dir);
            task.setState(M3U8Task.DOWNLOADING);
            downloadSegments(job, m3u8, dir);
            // The local playlist is written only after every segment is on disk, so its presence
            // marks a complete download.
            writeLocalM3U8(m3u8, new File(getM3U8Path(task.getLocalId())));
            task.setProgress(1);
            task.setState(M3U8Task.SUCCESS);
            post(job, l -> l.onDownloadSuccess(task));
        } catch (final Exception e) {
            // Any failure after a stop counts as a pause, including the InterruptedIOException
            // that fetch throws when it sees the flag.
            if (job.stopped) {
                task.setState(M3U8Task.PAUSE);
                post(job, l -> l.onDownloadPause(task));
            } else {
                if (M3U8DownloaderConfig.isDebugMode()) Log.d(TAG, "download failed: " + url, e);
                // String.valueOf turns a null message into "null", so this check never throws; a
                // message containing ENOSPC or "No space" selects the ENOSPC state.
                String message = String.valueOf(e.getMessage());
                task.setState(message.contains("ENOSPC") || message.contains("No space") ? M3U8Task.ENOSPC : M3U8Task.ERROR);
                post(job, l -> l.onDownloadError(task, e));
            }
        } finally {
            synchronized (this) {
                // Only the entry for this very job is removed, because a paused URL may already
                // have been queued again as a new job.
                if (jobs.get(url) == job) jobs.remove(url);
            }
            job.finished.countDown();
        }
    }

    /**
     * Reads the playlist; a master playlist is followed to its first variant. A line that
     * answers with an error, is no playlist or has no segments fails with DownLoadExpection.
     */
    private M3U8 loadM3U8(String url) throws Exception {
        String text;
        try (Response response = HttpRequest.getOkhttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new DownLoadExpection("m3u8 HTTP " + response.code() + ": " + url);
            // Trimming lets leading blank lines or whitespace pass the #EXTM3U check.
            text = response.body().string().trim();
        }
        if (!text.startsWith("#EXTM3U")) throw new DownLoadExpection("not an m3u8: " + url);
        List<M3U8Ts> tsList = new ArrayList<>();
        boolean variant = false;
        float seconds = 0;
        for (String raw : text.split("\n")) {
            String line = raw.trim();
            // In a master playlist, the first URI after a stream-info tag is resolved against this
            // URL and loaded in its place; any segments gathered so far are dropped.
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variant = true;
            } else if (line.startsWith("#EXTINF:")) {
                int comma = line.indexOf(',');
                // The duration lies between the 8-character tag and the comma, so
                // #EXTINF:9.6,title gives 9.6, and a malformed number throws
                // NumberFormatException, ending the task as ERROR. The value carries over to later
                // URIs until the next #EXTINF.
                seconds = Float.parseFloat(line.substring(8, comma < 0 ? line.length() : comma).trim());
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                if (variant) return loadM3U8(HttpUrl.get(url).resolve(line).toString());
                // Segment URIs are kept as written and resolved later against the playlist URL,
                // which for a followed variant is the variant's own URL.
                tsList.add(new M3U8Ts(line, seconds));
            }
        }
        if (tsList.isEmpty()) throw new DownLoadExpection("m3u8 without segments: " + url);
        return new M3U8(url, tsList);
    }

    private void downloadSegments(final Job job, final M3U8 m3u8, final File dir) throws Exception {
        final M3U8Task task = job.task;
        final List<M3U8Ts> tsList = m3u8.getTsList();
        final int total = tsList.size();
        final AtomicInteger done = new AtomicInteger();
        final AtomicLong onDisk = new AtomicLong();
        final AtomicLong fetched = new AtomicLong();
        final AtomicBoolean abort = new AtomicBoolean();
        final long start = System.currentTimeMillis();
        task.setTotalTs(total);
        // The pool size is read for each task, so a config change applies from the next task on.
        ExecutorService pool = Executors.newFixedThreadPool(M3U8DownloaderConfig.getThreadCount());
        List<Future<Object>> futures = new ArrayList<>();
        for (final M3U8Ts ts : tsList) {
            futures.add(pool.submit(() -> {
                File file = new File(dir, ts.obtainEncodeTsFileName());
                // A finished segment exists only under its final name, so this check skips exactly
                // the segments completed earlier.
                if (!file.isFile()) {
                    fetch(ts.obtainFullUrl(m3u8.getUrl()), file, job, abort, fetched);
                }
                ts.setFileSize(file.length());
                final int cur = done.incrementAndGet();
                synchronized (task) {
                    // Workers can enter this block out of order, for example the one with cur 6
                    // before the one with cur 5, so max keeps progress from moving backwards.
                    task.setCurrentP(Math.max(task.getCurrentP(), cur));
                    task.setProgress(Math.max(task.getProgress(), cur / (float) total));
                    // onDisk also sums segments kept from earlier runs, while speed uses only
                    // bytes fetched now: 2,000,000 bytes in 4,000 ms give 500,000 bytes per
                    // second. The max with 1 avoids dividing by zero.
                    task.setTotalSize(onDisk.addAndGet(ts.getFileSize()));
                    task.setSpeed(fetched.get() * 1000 / Math.max(1, System.currentTimeMillis() - start));
                }
                post(job, l -> l.onDownloadItem(task, ts.getFileSize(), total, cur));
                post(job, l -> l.onDownloadProgress(task));
                return null;
            }));
        }
        // shutdown lets the submitted segments finish but accepts no new work, so the pool's
        // threads end once the list is done.
        pool.shutdown();
        try {
            // Waiting in list order means a failure is acted on only once every earlier segment
            // has ended.
            for (Future<Object> future : futures) {
                future.get();
            }
        } catch (ExecutionException e) {
            // The abort flag makes other running fetches throw on their next read, and shutdownNow
            // drops unstarted segments and interrupts workers. The wait then gives them up to 30
            // seconds to stop before the cause is rethrown to run.
            abort.set(true);
            pool.shutdownNow();
            pool.awaitTermination(30, TimeUnit.SECONDS);
            // A cause that is not an Exception is not unwrapped; run then sees the
            // ExecutionException itself.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /**
     * Fetches into a .tmp file renamed when complete, so only whole segments count as done.
     */
    private void fetch(String url, File target, Job job, AtomicBoolean abort, AtomicLong fetched) throws IOException {
        // A .tmp file left by an interrupted attempt is overwritten next time, because
        // FileOutputStream truncates it.
        File tmp = new File(target.getPath() + ".tmp");
        try (Response response = HttpRequest.getOkhttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("segment HTTP " + response.code() + ": " + url);
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The check runs per chunk of up to 16 KiB, which bounds how long a pause or
                    // abort takes once data is flowing.
                    if (job.stopped || abort.get()) throw new InterruptedIOException("stopped");
                    out.write(buffer, 0, n);
                    fetched.addAndGet(n);
                }
            }
        }
        // renameTo returns false instead of throwing, hence the explicit check.
        if (!tmp.renameTo(target)) throw new IOException("cannot rename " + tmp);
    }

    private void writeLocalM3U8(M3U8 m3u8, File file) throws IOException {
        float longest = 0;
        for (M3U8Ts ts : m3u8.getTsList()) {
            longest = Math.max(longest, ts.getSeconds());
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-MEDIA-SEQUENCE:0\n");
            // The target duration is the longest segment rounded up, so segments of 9.6 and 10.2
            // seconds give 11.
            writer.write("#EXT-X-TARGETDURATION:" + (int) Math.ceil(longest) + "\n");
            for (M3U8Ts ts : m3u8.getTsList()) {
                // Entries are bare file names, resolved relative to the playlist's own folder,
                // where the segments were saved under the same names.
                writer.write("#EXTINF:" + ts.getSeconds() + ",\n" + ts.obtainEncodeTsFileName() + "\n");
            }
            writer.write("#EXT-X-ENDLIST\n");
        }
    }

    private void post(final Job job, final Event event) {
        mainHandler.post(() -> {
            // The listener and the deleted flag are read when the event runs on the main thread,
            // so an event queued before a cancel is still dropped.
            OnM3U8DownloadListener current = listener;
            if (current != null && !job.deleted) event.send(current);
        });
    }
}
