/*
 * Drives the app's m3u8 download feature end to end under Robolectric. Each test builds screens
 * through AppRun and taps the player's download button or the manager's rows. It then polls the
 * task record that FileWandR keeps in each task's folder until that record reaches the wanted
 * state. The @Before step mounts external storage, initialises DownloadUtil, reports a connected
 * Wi-Fi network and routes every MediaPlayer data source to play(), which fetches the playlist and
 * its segments over HTTP and records the playable seconds in the played map. Tests find a task's
 * folder from the MD5 of "<videoId>_<episode>", and some seed records on disk before the main
 * frame starts to check what startup does with them.
 */
package com.velvenia.neets.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvenia.jdd.ui.DownloadActivity;
import com.velvenia.neets.AppRun;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.JddM3u8PlayActivity;
import com.velvenia.neets.activity.detail.model.PlayAbleSourcesBean;
import com.velvenia.neets.http.m3u8.DownloadUtil;
import com.velvenia.neets.http.m3u8.FileWandR;
import com.velvenia.neets.http.m3u8.M3u8DownLoadBean;
import com.velvenia.neets.http.m3u8.M3U8DownloaderConfig;
import com.velvenia.neets.http.m3u8.M3U8Task;
import com.velvenia.neets.http.m3u8.MD5Utils;
import com.velvenia.neets.http.m3u8.MUtils;
import com.velvenia.neets.util.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/** The download manager and its download state keeping, on playlists the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    /**
     * The activity that openPlayer starts players from; every test that calls openPlayer first
     * sets it with AppRun.mainFrame(), since the field is otherwise null.
     */
    private Activity main;
    /** Each media URL the player opened, with the seconds of playlist it could read from there. */
    private final Map<String, Float> played = new LinkedHashMap<>();

    @Before
    public void start() {
        AppRun.backend();
        Context app = RuntimeEnvironment.getApplication();
        // a phone with its external storage mounted (the test's own folder), set up as the application does
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadUtil.init(app);
        // the phone is on Wi-Fi
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected TYPE_WIFI NetworkInfo, so any code checking the active network sees Wi-Fi
        // rather than mobile data or no network.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the media engine: reads the playlist and every segment it names from the URL it is given
        ShadowMediaPlayer.setMediaInfoProvider(this::play);
    }

    /**
     * Episode 1: the download starts from the player, the button text changes once the record
     * reaches SUCCESS, a second tap opens the manager, and the manager's play action opens the
     * local copy.
     */
    @Test
    public void downloadStartedInPlayerFinishesShowsInManagerAndPlaysOffline() throws Exception {
        main = AppRun.mainFrame();
        AppRun.login("u1");
        Activity player = openPlayer(1);
        TextView button = player.findViewById(R.id.tv_download);
        awaitText(button, "可缓冲");

        player.findViewById(R.id.layout_download).performClick();
        // "1001_1" joins the video id and the episode number; its MD5 is the task's folder name,
        // which awaitState reads.
        String localId = MD5Utils.encode("1001_1");
        awaitState(localId, M3U8Task.SUCCESS);
        assertEquals("缓冲管理", button.getText().toString());
        // After success the task folder holds local.m3u8, the playlist that offline play later
        // opens.
        assertTrue(new File(MUtils.getSaveFileDir(localId), "local.m3u8").isFile());

        // Waits past the player button's limit of one tap a second, so the second tap is not
        // ignored.
        AppRun.settle(1100);
        player.findViewById(R.id.layout_download).performClick();
        Activity manager = AppRun.follow(player);
        assertTrue(manager instanceof DownloadActivity);
        AppRun.settle(500);
        View row = row(manager, 0);
        // The row title joins the video name and the episode name: "星光下的约定" + "第1集".
        assertEquals("星光下的约定第1集", text(row, R.id.title));
        assertEquals(100, ((ProgressBar) row.findViewById(R.id.progressbar)).getProgress());
        assertEquals("播放", text(row, R.id.action));
        // Slot row 0 reads "永久有效" here for the logged-in user, unlike the logged-out manager in
        // the slot test, where it reads "登录后可使用下载位".
        assertEquals("永久有效", text(slotRow(manager.findViewById(R.id.position_recyclerView), 0), R.id.tv_remaining));
        assertEquals(View.VISIBLE, manager.findViewById(R.id.banner).getVisibility()); // the stored dwnBanners

        AppRun.settle(2100); // the list's buttons take one tap per 2 s
        row(manager, 0).findViewById(R.id.action).performClick();
        Activity local = AppRun.follow(manager);
        assertTrue(local instanceof JddM3u8PlayActivity);
        assertTrue(((JddM3u8PlayActivity) local).isLocal);
        assertEquals(View.GONE, local.findViewById(R.id.layout_online).getVisibility());
        AppRun.settle(300);
        // The last key of the insertion-ordered played map is the most recent new URL opened, here
        // the local player's.
        String url = new ArrayList<>(played.keySet()).get(played.size() - 1);
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith(localId + "/local.m3u8"));
        // 6 seconds must equal the sum of the #EXTINF durations that play() read from that local
        // playlist.
        assertEquals(6f, played.get(url), 0.01f);
    }

    /**
     * Seeds the disk before the app starts, then checks what startup leaves: the unfinished record
     * becomes PAUSE, the folder without a record is gone and a .nomedia file sits beside the save
     * dir.
     */
    @Test
    public void restartMarksUnfinishedTaskPausedAndClearsLeftovers() throws Exception {
        // the disk as a run killed while downloading left it: a task saved a third done, and a
        // folder whose task was being deleted
        String url = "http://cdn.standin.example/hls/1001/s2/5/index.m3u8";
        // Built directly with local id "killed" rather than through the player, so its folder name
        // is known without hashing.
        M3U8Task task = new M3U8Task("killed", new M3u8DownLoadBean.VideoBean("1001", "星光下的约定", "", "1"),
                new M3u8DownLoadBean.ResourceBean("1001-s2-5", "第5集", url));
        task.setState(M3U8Task.DOWNLOADING);
        // Progress is stored as a fraction; 1/3 is about 0.333, and the manager row below shows it
        // as "已缓冲34%".
        task.setProgress(1 / 3f);
        // Writes the task's record file, FileWandR.msg, into its own folder; this is the same file
        // that awaitState and the checks below read.
        FileWandR.writerString(task);
        File leftover = new File(MUtils.getSaveFileDir("deleting"), "seg.ts");
        // A folder holding a segment but no record file; mkdirs and createNewFile both return true
        // only if neither existed yet.
        assertTrue(leftover.getParentFile().mkdirs() && leftover.createNewFile());

        main = AppRun.mainFrame();
        // Gives startup time to scan the save dir before the disk is inspected.
        AppRun.settle(500);
        File msg = new File(MUtils.getSaveFileDir("killed"), FileWandR.msg);
        assertEquals(M3U8Task.PAUSE, FileWandR.readString(msg).getState());
        assertFalse(leftover.getParentFile().exists());
        // The .nomedia file goes in the parent of the configured save dir, not inside it.
        assertTrue(new File(new File(M3U8DownloaderConfig.getSaveDir()).getParentFile(), ".nomedia").exists());

        // the manager shows it paused; tapping resumes it to the end
        IntentJump.goDownloadActivity(main);
        Activity manager = AppRun.follow(main);
        AppRun.settle(500);
        View row = row(manager, 0);
        // The paused task's action reads "暂停"; tapping it carries the download from the saved
        // state on to SUCCESS.
        assertEquals("暂停", text(row, R.id.action));
        assertEquals("已缓冲34%", text(row, R.id.msg));
        row.findViewById(R.id.action).performClick();
        awaitState("killed", M3U8Task.SUCCESS);
        AppRun.settle(200);
        assertEquals("播放", text(row(manager, 0), R.id.action));
    }

    /**
     * A zero-length record next to a whole one must not stop the manager from listing the whole
     * task.
     */
    @Test
    public void recordCutOffByAKillHidesNoOtherTask() throws Exception {
        // a task saved whole, and a record a kill emptied while it was being written again
        M3U8Task task = new M3U8Task("whole", new M3u8DownLoadBean.VideoBean("1001", "星光下的约定", "", "1"),
                new M3u8DownLoadBean.ResourceBean("1001-s2-6", "第6集", "http://cdn.standin.example/hls/1001/s2/6/index.m3u8"));
        task.setState(M3U8Task.PAUSE);
        FileWandR.writerString(task);
        File cut = new File(MUtils.getSaveFileDir("cut"), FileWandR.msg);
        // Folder "cut" gets an empty record file; the manager must still list "whole" as row 0.
        assertTrue(cut.getParentFile().mkdirs() && cut.createNewFile());

        main = AppRun.mainFrame();
        IntentJump.goDownloadActivity(main);
        Activity manager = AppRun.follow(main);
        AppRun.settle(500);
        View row = row(manager, 0);
        // row() returns null when no task row exists, hence the null check; the message is shown
        // only on failure.
        assertTrue("the manager shows no task", row != null);
        assertEquals("星光下的约定第6集", text(row, R.id.title));
    }

    /**
     * Downloads episode 2, then uses edit mode, select all and delete, and checks that both the
     * row and the task folder go.
     */
    @Test
    public void editSelectAllAndDeleteRemovesTasksAndFiles() throws Exception {
        main = AppRun.mainFrame();
        AppRun.login("u1");
        Activity player = openPlayer(2);
        player.findViewById(R.id.layout_download).performClick();
        String localId = MD5Utils.encode("1001_2");
        awaitState(localId, M3U8Task.SUCCESS);
        IntentJump.goDownloadActivity(player);
        Activity manager = AppRun.follow(player);
        AppRun.settle(500);
        RecyclerView slots = manager.findViewById(R.id.position_recyclerView);
        // One slot row before the deletion; afterwards the slot list holds two rows, as asserted
        // below.
        assertEquals(1, slots.getAdapter().getItemCount());

        // rightBtn switches to edit mode, where its text becomes "取消"; delete stays disabled until
        // something is selected.
        manager.findViewById(R.id.rightBtn).performClick();
        assertEquals("取消", text(manager.getWindow().getDecorView(), R.id.rightBtn));
        TextView delete = manager.findViewById(R.id.delete);
        assertFalse(delete.isEnabled());
        AppRun.settle(600);
        manager.findViewById(R.id.select_all).performClick();
        AppRun.settle(100);
        // With one task selected, the delete label carries the count, "删除(1)"; after deletion it
        // returns to plain "删除".
        assertEquals("删除(1)", delete.getText().toString());
        assertEquals("取消全选", text(manager.getWindow().getDecorView(), R.id.select_all));
        delete.performClick();
        AppRun.settle(1500);
        // Deleting removes the task's whole folder, not only its record.
        assertFalse(new File(MUtils.getSaveFileDir(localId)).exists());
        // No row with an action view is left, so row() returns null.
        assertEquals(null, row(manager, 0));
        assertEquals(2, slots.getAdapter().getItemCount());
        assertEquals("删除", delete.getText().toString());
    }

    /**
     * Logged out, the manager shows a single slot asking for login. Logged in as u2, episodes 1
     * and 2 download, and episode 3's button then reads "缓冲再看". Watching the ad raises the
     * server's available count to 1, and the third download uses it up, leaving 0.
     */
    @Test
    public void twoFreeSlotsThenAServerSlotOpenedByTheAdIsTaken() throws Exception {
        main = AppRun.mainFrame();
        IntentJump.goDownloadActivity(main);
        Activity manager = AppRun.follow(main);
        AppRun.settle(300);
        RecyclerView slots = manager.findViewById(R.id.position_recyclerView);
        assertEquals(1, slots.getAdapter().getItemCount());
        assertEquals("登录后可使用下载位", text(slotRow(slots, 0), R.id.tv_remaining));

        AppRun.login("u2");
        // n = 1 and 2; each round waits for "可缓冲" and for SUCCESS before the next player opens.
        for (int n = 1; n <= 2; n++) {
            Activity player = openPlayer(n);
            awaitText(player.findViewById(R.id.tv_download), "可缓冲");
            AppRun.settle(1100); // the button takes one tap a second
            player.findViewById(R.id.layout_download).performClick();
            awaitState(MD5Utils.encode("1001_" + n), M3U8Task.SUCCESS);
        }
        Activity player = openPlayer(3);
        TextView button = player.findViewById(R.id.tv_download);
        awaitText(button, "缓冲再看");
        AppRun.settle(1100);
        player.findViewById(R.id.layout_download).performClick();
        // clickText taps every view in the latest dialog whose text is "去看广告".
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去看广告");
        awaitText(button, "可缓冲");
        // The count endpoint is queried directly as u2, so the server side is checked, not only
        // the button.
        assertEquals("{\"availableCnt\":1}", AppRun.get("http://app.example/api/play-resources/cache-positions/available-count", "u2"));

        AppRun.settle(1100);
        player.findViewById(R.id.layout_download).performClick();
        awaitState(MD5Utils.encode("1001_3"), M3U8Task.SUCCESS);
        assertEquals("{\"availableCnt\":0}", AppRun.get("http://app.example/api/play-resources/cache-positions/available-count", "u2"));
    }

    @Test
    public void deadLineIsSavedAsFailedForGood() throws Exception {
        main = AppRun.mainFrame();
        AppRun.login("u1");
        // Index 3 is episode 4, as openPlayer(n) also uses n - 1.
        PlayAbleSourcesBean.ResourceListBean dead = episodes().get(3);
        // Only the playlist URL changes; the ids and episode name stay, so the local id is still
        // the MD5 of "1001_4".
        dead.setResourceUrl("http://cdn.standin.example/hls/1001/s1/4/gone.m3u8");
        Activity player = openPlayer(dead);
        player.findViewById(R.id.layout_download).performClick();
        String localId = MD5Utils.encode("1001_4");
        // Waits for the record to hold state 7; the manager row must then show the failure message
        // and hide its action.
        awaitState(localId, 7);
        IntentJump.goDownloadActivity(player);
        View row = row(AppRun.follow(player), 0);
        assertEquals("失败，请删除后更换线路再缓冲", text(row, R.id.msg));
        assertEquals(View.GONE, row.findViewById(R.id.action).getVisibility());
    }

    // ---- helpers ----

    private ShadowMediaPlayer.MediaInfo play(DataSource source) {
        String url;
        try {
            // The URL string is read from DataSource's private field by reflection; if it cannot
            // be read, the test fails with an AssertionError.
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            url = (String) f.get(source);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        try {
            float seconds = 0;
            for (String line : AppRun.get(url, null).split("\n")) {
                // "#EXTINF:" is 8 characters, so substring(8, first comma) is the duration:
                // "#EXTINF:2.5,x" adds 2.5. Any other non-empty line not starting with # is a
                // segment, resolved with HttpUrl against the playlist URL and fetched.
                if (line.startsWith("#EXTINF:")) seconds += Float.parseFloat(line.substring(8, line.indexOf(',')));
                else if (!line.isEmpty() && !line.startsWith("#")) AppRun.get(HttpUrl.get(url).resolve(line).toString(), null);
            }
            // Recorded only after the playlist and every segment were fetched, so a URL in played
            // means all of its segments answered.
            played.put(url, seconds);
            // Duration in milliseconds: 6 seconds of playlist gives 6000.
            return new ShadowMediaPlayer.MediaInfo((int) (seconds * 1000), 0);
        } catch (IOException e) {
            // An IOException from the playlist or any segment records nothing in played.
            return new ShadowMediaPlayer.MediaInfo(0, -1); // keeps loading
        }
    }

    /** The m3u8 player for episode n of show 1001 on source s1, as the detail's episode pick opens it. */
    private Activity openPlayer(int n) throws IOException {
        // n is 1-based: episode 1 is list index 0.
        return openPlayer(episodes().get(n - 1));
    }

    /**
     * Fetches page 1 (up to 30 entries) of source s1's episodes for video 1001 without a user and
     * parses them with Gson. Each call builds new objects, so deadLine's URL change touches only
     * its own copy.
     */
    private static List<PlayAbleSourcesBean.ResourceListBean> episodes() throws IOException {
        return GsonUtil.getInstance().fromJson(
                AppRun.get("http://app.example/api/items/1001/playable-sources/s1/resources?pageNo=1&pageSize=30", null),
                PlayAbleSourcesBean.class).getResourceList();
    }

    /**
     * Passes a one-item list, so the player knows only this episode, and returns the activity that
     * AppRun.follow finds started from main.
     */
    private Activity openPlayer(PlayAbleSourcesBean.ResourceListBean episode) {
        ArrayList<PlayAbleSourcesBean.ResourceListBean> list = new ArrayList<>();
        list.add(episode);
        IntentJump.goJddM3u8PlayActivity(main, list, episode.getResourceName(), "1001", "星光下的约定", "1", "");
        Activity player = AppRun.follow(main);
        AppRun.settle(500);
        return player;
    }

    /**
     * The isFile check keeps readString from running before the task has written its record; until
     * keeps polling until the state equals the one wanted.
     */
    private static void awaitState(String localId, int state) {
        File msg = new File(MUtils.getSaveFileDir(localId), FileWandR.msg);
        AppRun.until("task " + localId + " never reached state " + state, () -> msg.isFile() && FileWandR.readString(msg).getState() == state);
    }

    /**
     * The expected text doubles as the failure message.
     */
    private static void awaitText(TextView v, String text) {
        AppRun.until(text, () -> text.equals(v.getText().toString()));
    }

    /**
     * Lays the list out at 1080×1920 so its view holders are bound. It then walks adapter
     * positions, counting only holders whose view has R.id.action, and returns the i-th (0-based)
     * such row, or null. i is decremented only on a matching row, so with a header at position 0,
     * row(manager, 0) is position 1.
     */
    private static View row(Activity manager, int i) {
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // the task rows, past LRecyclerView's header
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
            if (h != null && h.itemView.findViewById(R.id.action) != null && i-- == 0) return h.itemView;
        }
        return null;
    }

    /**
     * The same layout step for the slot list, with an AT_MOST height so it can wrap its rows;
     * position i is returned directly, without filtering.
     */
    private static View slotRow(RecyclerView slots, int i) {
        slots.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        slots.layout(0, 0, 1080, 1920);
        return slots.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Walks the whole tree and clicks every TextView whose text equals text, not only the first
     * one.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
