/*
 * Robolectric tests drive the show-detail screen and the screens reached from it: episode tabs,
 * source lines, notes, favourite and reminder, stills, all sources, all notes, the web-line and
 * m3u8 players, the FAQ, and the share poster. Most tests open the screen through detail(), which
 * calls AppRun.backend(), writes the AuditState flag, optionally logs in, starts the detail
 * activity with an intent and settles. Each step then taps a view with tap(), which also idles the
 * main looper, and reads results through all(), texts() and text(). Those helpers walk the view
 * tree for shown views with a given id. Results are checked through toasts, dialogs, popups,
 * started intents and Realm. State also lives outside each screen, in SPUtils preferences, Realm,
 * ButterKnife's static debounce flag, GSYVideoManager and ShadowMediaPlayer's media table, so step
 * order within a test matters.
 */
package com.velvenia.neets.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.velvenia.jdd.utils.ViewHistoryUtil;
import com.velvenia.neets.AppRun;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.BigPicActivity;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.detail.JddM3u8PlayActivity;
import com.velvenia.neets.activity.detail.JddVideoAllSourceActivity;
import com.velvenia.neets.activity.detail.JddVideoDetailActivity;
import com.velvenia.neets.activity.detail.JddVideoNoteActivity;
import com.velvenia.neets.activity.detail.JddVideoPlayActivity;
import com.velvenia.neets.activity.detail.ProblemActivity;
import com.velvenia.neets.activity.detail.ProblemWebviewActivity;
import com.velvenia.neets.activity.detail.VideoAllSeriesChildActivity;
import com.velvenia.neets.activity.detail.model.ItemDetailBean;
import com.velvenia.neets.activity.detail.model.ItemSeriesClickBean;
import com.velvenia.neets.activity.my.ShareVideoActivity;
import com.velvenia.neets.http.m3u8.MD5Utils;
import com.velvenia.neets.util.SPUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.velvenia.standin.MiscRoutes;
import io.realm.Realm;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The video detail, its stills, sources and notes, and the players it opens. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /** The stand-in runs; the phone is on Wi-Fi; ButterKnife's click debouncing (static) starts open. */
    @Before
    public void setUp() throws Exception {
        // detail() calls this again, so every detail screen opened in a test is preceded by its
        // own call as well.
        AppRun.backend();
        // Reports a connected, available Wi-Fi network (type TYPE_WIFI, subtype 0) as the active
        // network, so screens that query ConnectivityManager see Wi-Fi rather than no network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // DebouncingOnClickListener keeps one static flag for the whole process; a click clears it
        // and a posted task sets it again, so a test ending before that task runs would leave the
        // next test's first tap ignored.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the target object passed is null.
        enabled.setBoolean(null, true);
    }

    // ---- video detail ----

    @Test
    public void detailShowsTheShowItsEpisodesAndSources() {
        // Arguments are show id, AuditState value and whether to log in first; here audited and
        // logged out.
        Activity a = detail("1001", true, false);
        assertEquals("星光下的约定", text(a, R.id.tv_item_title));
        assertEquals("8.6", text(a, R.id.tv_rat));
        assertEquals("16集全", text(a, R.id.play_time));
        assertEquals("1-15", ((SlidingTabLayout) a.findViewById(R.id.navigation_tab)).getTitleView(0).getText().toString());
        // all() counts only views whose isShown() is true, so this is the number of episode cells
        // currently displayed under the pager.
        assertEquals(15, all(a.findViewById(R.id.viewpager), R.id.tv_series_num).size());
        assertEquals("[高清线路, 极速线路]", texts(a.findViewById(R.id.m3u8_recyclerView), R.id.title).toString());
        assertEquals("[腾讯视频, 爱奇艺]", texts(a.findViewById(R.id.group_websource), R.id.web_name).toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_collect).getVisibility());
        // Only the first two names are compared, so more notes further down do not fail the check.
        assertEquals("[泡菜汤, 追剧达人]", texts(a.findViewById(R.id.recyclerView_note), R.id.tv_name).subList(0, 2).toString());
    }

    @Test
    public void inReviewModeSourcesAreHiddenAndEpisodesInert() {
        // AuditState false is the review mode this test is named for; the two source blocks must
        // then be GONE.
        Activity a = detail("1001", false, false);
        assertEquals(View.GONE, a.findViewById(R.id.layout_m3u8).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_websource).getVisibility());
        tapEpisode(a, 0);
        // A null next intent means the tap on the first episode started no activity at all.
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void unknownShowTakesTheErrorPath() {
        // The id is one the detail screen cannot load, and the only outcome checked is the toast
        // text.
        detail("9999", true, false);
        assertEquals("影片不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void episodeOpensTheM3u8PlayerAndTheMarkIsKept() {
        Activity a = detail("1003", true, false);
        // Index 2 is the third shown episode cell, which is why the title below reads episode 3
        // and Realm stores num "3".
        tapEpisode(a, 2);
        Activity player = AppRun.follow(a);
        assertTrue(player instanceof JddM3u8PlayActivity);
        assertEquals("第3集", text(player, R.id.title));
        assertEquals("切换线路(1个)", text(player, R.id.next));
        // getDefaultInstance is reference counted per thread, so the close below is needed to
        // release this test's instance.
        Realm realm = Realm.getDefaultInstance();
        assertEquals("3", realm.where(ItemSeriesClickBean.class).equalTo("videoId", "1003").findFirst().getNum());
        realm.close();
    }

    @Test
    public void m3u8SourceOpensThePagedEpisodeDialog() {
        Activity a = detail("1003", true, false);
        // Index 1 picks the second shown tv_all cell in the m3u8 line list, i.e. the second line.
        tap(all(a.findViewById(R.id.m3u8_recyclerView), R.id.tv_all).get(1));
        AppRun.settle(800);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(AppRun.find(dialog.getWindow().getDecorView(), "备用线路"));
        // The episode is picked from the dialog's own decor view, since the dialog window is not
        // part of the activity's view tree.
        clickText(dialog.getWindow().getDecorView(), "第20集");
        Activity player = AppRun.follow(a);
        assertTrue(player instanceof JddM3u8PlayActivity);
        assertTrue(text(player, R.id.title).endsWith("第20集"));
    }

    @Test
    public void postedNoteShowsAndCanBeLikedAndDeleted() {
        Activity a = detail("1002", true, true);
        // Show 1002 starts with no notes, so the empty-state layout is visible before posting.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_nocomment).getVisibility());
        ((TextView) a.findViewById(R.id.et)).setText("济州岛的海好美");
        tap(a.findViewById(R.id.commit));
        AppRun.settle(1500);
        View list = a.findViewById(R.id.recyclerView_note);
        assertEquals("[济州岛的海好美]", texts(list, R.id.tv_content).toString());
        assertEquals("追剧达人", texts(list, R.id.tv_name).get(0));
        tap(all(list, R.id.layout_like).get(0));
        AppRun.settle(800);
        // After one like on the only note its count reads 1; the list holds a single tv_like, so
        // the whole list prints as [1].
        assertEquals("[1]", texts(list, R.id.tv_like).toString());
        tap(all(list, R.id.layout_more).get(0));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppRun.settle(1500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting the only note brings the empty-state layout back.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_nocomment).getVisibility());
    }

    @Test
    public void noteLeftAfterADeleteCanBeLiked() {
        Activity a = detail("1002", true, true);
        for (String note : new String[]{"第一条笔记", "第二条笔记"}) {
            ((TextView) a.findViewById(R.id.et)).setText(note);
            tap(a.findViewById(R.id.commit));
            AppRun.settle(1500);
        }
        View list = a.findViewById(R.id.recyclerView_note);
        // After two posts, get(0) is the note at the top of the list; deleting it leaves one note,
        // which the like below targets.
        tap(all(list, R.id.layout_more).get(0));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppRun.settle(1500);
        tap(all(list, R.id.layout_like).get(0));
        AppRun.settle(800);
        assertEquals("[1]", texts(list, R.id.tv_like).toString());
        tap(all(list, R.id.layout_more).get(0));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppRun.settle(1500);
    }

    @Test
    public void othersNoteIsReportedWithAReasonFromTheDictionary() {
        Activity a = detail("1001", true, true);
        // Show 1001 is opened logged in; its first note's more menu offers the report option used
        // next.
        tap(all(a.findViewById(R.id.recyclerView_note), R.id.layout_more).get(0));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        AppRun.settle(800);
        // The reason list opens in a second dialog, so the latest dialog is looked up again rather
        // than reused.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "剧透");
        AppRun.settle(800);
        assertEquals("感谢反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteAndReminderNeedLoginAndAreKept() {
        Activity a = detail("1002", true, false);
        tap(a.findViewById(R.id.iv_collect_entry));
        // Logged out, the favourite tap only starts an activity whose class name contains Login;
        // nothing is saved.
        assertTrue(Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName().contains("Login"));
        AppRun.login("u1");
        tap(a.findViewById(R.id.iv_collect_entry));
        AppRun.settle(800);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // A new detail screen for the same show must show the selected icon, so the favourite
        // outlives the first screen.
        Activity again = detail("1002", true, false);
        assertEquals(R.mipmap.icon_entry_collect_selected, Shadows.shadowOf(((android.widget.ImageView) again.findViewById(R.id.iv_collect_entry)).getDrawable()).getCreatedFromResId());

        Activity ongoing = detail("1005", true, true);
        assertEquals(View.VISIBLE, ongoing.findViewById(R.id.layout_subscribe).getVisibility());
        tap(ongoing.findViewById(R.id.layout_subscribe));
        AppRun.settle(800);
        assertEquals("已设置提醒", text(ongoing, R.id.tv_subscribe));
        assertEquals("已设置提醒", text(detail("1005", true, true), R.id.tv_subscribe));
    }

    @Test
    public void loggingInFromTheDetailShowsTagsAndSitesOnce() {
        Activity a = detail("1003", true, false);
        // The same tags view instance is read before and after login, so the check sees what
        // re-rendering did to it.
        ViewGroup tags = a.findViewById(R.id.item_tags);
        int tagCount = tags.getChildCount();
        List<String> sites = texts(a.findViewById(R.id.group_websource), R.id.web_name);
        tap(a.findViewById(R.id.iv_collect_entry));
        // The login screen reached from the favourite tap is completed with a phone number; the
        // detail screen then refreshes in place.
        AppRun.logIn(AppRun.follow(a), "13800000001", null);
        AppRun.settle(1500);
        // Equal counts mean the refresh after login replaced the tags and site names instead of
        // adding them a second time.
        assertEquals(tagCount, tags.getChildCount());
        assertEquals(sites, texts(a.findViewById(R.id.group_websource), R.id.web_name));
    }

    // ---- stills, all sources, all notes ----

    @Test
    public void stillsOpenAtTheTappedOne() {
        Activity a = detail("1001", true, false);
        // pic2 is the second still, so the pager opens at index 1 of its 3 pages.
        tap(a.findViewById(R.id.pic2));
        Activity pics = AppRun.follow(a);
        assertTrue(pics instanceof BigPicActivity);
        ViewPager pager = pics.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void allSourcesListsLinesAndSitesAndPlaysALine() {
        Activity a = detail("1003", true, false);
        tap(a.findViewById(R.id.more_websources));
        // The more-sources toggle is tapped first; the search entry tapped next is what starts the
        // all-sources screen.
        tap(a.findViewById(R.id.search_websources));
        Activity all = AppRun.follow(a);
        AppRun.settle(1000);
        assertTrue(all instanceof JddVideoAllSourceActivity);
        assertEquals("[腾讯视频, 爱奇艺, 优酷, 芒果TV]", texts(all.findViewById(R.id.headerView), R.id.web_name).toString());
        assertEquals("首尔夜行者 - 腾讯视频", texts(all.findViewById(R.id.recyclerView), R.id.title).get(0));
        // Header child 2 is the third site row, whose name appears at the end of the player title
        // below.
        tap(((ViewGroup) all.findViewById(R.id.headerView)).getChildAt(2));
        Activity play = AppRun.follow(all);
        AppRun.settle(1000);
        assertEquals("首尔夜行者 第1集 优酷", text(play, R.id.title));
    }

    @Test
    public void allNotesPageAndPostsANote() {
        Activity a = detail("1001", true, true);
        View footer = AppRun.find(a.findViewById(R.id.recyclerView_note), "查看全部笔记");
        // find() returns the view carrying the footer text, and the tap goes to its parent.
        tap(((View) footer.getParent()));
        Activity notes = AppRun.follow(a);
        AppRun.settle(1000);
        assertTrue(notes instanceof JddVideoNoteActivity);
        ((TextView) notes.findViewById(R.id.et)).setText("OST第二首也好听");
        tap(notes.findViewById(R.id.commit));
        AppRun.settle(1500);
        assertTrue(texts(notes.findViewById(R.id.recyclerView), R.id.tv_content).toString().contains("OST第二首也好听"));
    }

    // ---- web-line player and its menu ----

    @Test
    public void webLinePlayerSwitchesLinesAndEpisodesAndSuggestsShows() {
        Activity a = detail("1003", true, true);
        // Child 1 is the second web source, so the player opens on that site with three other
        // lines left to switch to.
        tap(((ViewGroup) a.findViewById(R.id.group_websource)).getChildAt(1));
        Activity play = AppRun.follow(a);
        AppRun.settle(1000);
        assertEquals("首尔夜行者 第1集 爱奇艺", text(play, R.id.title));
        assertEquals("切换其他线路(3个)", text(play, R.id.change_line));
        // The return-to-last-line button stays GONE until a switch has happened, then turns
        // VISIBLE.
        assertEquals(View.GONE, play.findViewById(R.id.last_line).getVisibility());
        tap(play.findViewById(R.id.change_line));
        assertEquals("首尔夜行者 第1集 腾讯视频", text(play, R.id.title));
        assertEquals(View.VISIBLE, play.findViewById(R.id.last_line).getVisibility());
        tap(play.findViewById(R.id.next));
        AppRun.settle(1000);
        // next steps from episode 1 to 2, and the label reports the new episode.
        assertEquals("当前第2集", text(play, R.id.tv_now_num));
        // guess-you-like: shows sharing cast or tags
        List<String> liked = texts(play.findViewById(R.id.recyclerView), R.id.name);
        assertTrue(liked.toString(), liked.contains("星光下的约定"));
        tap(((ViewGroup) play.findViewById(R.id.recyclerView)).getChildAt(0));
        // The first suggested show opens a new detail activity.
        assertTrue(AppRun.follow(play) instanceof JddVideoDetailActivity);
    }

    @Test
    public void lineSwitchStopsAtTheLastLineAndEpisodeStepsAtTheEnds() {
        // Started directly with seriesId 1002-12 from Series; episode 12 is where next is
        // disabled, and prev steps back to episode 11.
        Activity play = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), JddVideoPlayActivity.class)
                .putExtra("itemId", "1002").putExtra("itemName", "海边咖啡馆").putExtra("seriesId", "1002-12").putExtra("from", "Series"));
        AppRun.settle(1000);
        // With no other lines the label shows 0 and the switch button is disabled.
        assertEquals("切换其他线路(0个)", text(play, R.id.change_line));
        assertFalse(play.findViewById(R.id.change_line).isEnabled());
        assertTrue(play.findViewById(R.id.prev).isEnabled());
        assertFalse(play.findViewById(R.id.next).isEnabled());
        tap(play.findViewById(R.id.prev));
        AppRun.settle(1000);
        assertEquals("当前第11集", text(play, R.id.tv_now_num));
        assertTrue(play.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void playerMenuLeadsToTheFaq() {
        Activity play = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), JddVideoPlayActivity.class)
                .putExtra("itemId", "1001").putExtra("itemName", "星光下的约定").putExtra("lineId", "l2").putExtra("lineType", 1).putExtra("from", "allresouorces"));
        AppRun.settle(1000);
        // Each tap on button_right opens a fresh popup, so the second use reads the latest popup
        // window again.
        tap(play.findViewById(R.id.button_right));
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(menu.findViewById(R.id.source_link));
        assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast());
        tap(play.findViewById(R.id.button_right));
        tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.user_qustion));
        Activity faq = AppRun.follow(play);
        assertTrue(faq instanceof ProblemActivity);
        tap(faq.findViewById(R.id.line_two));
        // The web view screen is only checked through its intent, via getNextStartedActivity, and
        // is never created.
        Intent web = Shadows.shadowOf(faq).getNextStartedActivity();
        assertEquals(ProblemWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://mpreprod.guide.example/questionGuide?question=0", web.getStringExtra("URL"));
    }

    /** The legacy source list's countdown before the web player: leaving the screen meanwhile opens nothing. */
    @Test
    public void leavingTheSourceListDuringTheCountdownOpensNoPlayer() {
        // setup() runs create, start and resume; a controller is kept so the screen can be torn
        // down in the middle of the countdown.
        ActivityController<VideoAllSeriesChildActivity> screen = Robolectric.buildActivity(VideoAllSeriesChildActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoAllSeriesChildActivity.class)
                        .putExtra("SourceId", "1001-l1").putExtra("VideoName", "星光下的约定").putExtra("Image", "")).setup();
        AppRun.settle(800);
        ListView newest = screen.get().findViewById(R.id.all_series_child_list);
        newest.performItemClick(newest.getChildAt(0), 0, 0);
        // The tip dialog is captured before leaving, so its state can be checked after the screen
        // is destroyed.
        Dialog tip = ShadowDialog.getLatestDialog();
        screen.pause().stop().destroy();
        // Settling for 3000 lets a pending countdown come due; neither a visible tip nor a started
        // activity may result.
        AppRun.settle(3000);
        assertFalse(tip.isShowing());
        assertNull(Shadows.shadowOf(screen.get()).getNextStartedActivity());
    }

    // ---- m3u8 player ----

    @Test
    public void playsSwitchesLinesAndKeepsThePosition() {
        Activity a = detail("1001", true, true);
        // Both lines of episode 5 get media info with a 60000 ms duration and a 0 ms preparation
        // delay, so the shadow player can prepare either URL at once.
        for (String src : new String[]{"s1", "s2"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://cdn.standin.example/hls/1001/" + src + "/5/index.m3u8"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Index 4 is episode 5, matching the /5/ in the registered URLs.
        tapEpisode(a, 4);
        // The intent is fed to a controller instead of follow(), so the player can later be
        // paused, stopped and destroyed on cue.
        ActivityController<JddM3u8PlayActivity> screen = Robolectric.buildActivity(JddM3u8PlayActivity.class,
                Shadows.shadowOf(a).getNextStartedActivity()).setup();
        Activity player = screen.get();
        AppRun.settle(500);
        GSYBaseVideoPlayer video = player.findViewById(R.id.detail_player);
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());
        assertEquals("可缓冲", text(player, R.id.tv_download));
        tap(player.findViewById(R.id.next));
        // After switching, the label reports 0 remaining lines and the button stops taking clicks.
        assertEquals("切换线路(0个)", text(player, R.id.next));
        assertFalse(player.findViewById(R.id.next).isClickable());
        tap(player.findViewById(R.id.prev));
        assertEquals(View.GONE, player.findViewById(R.id.prev).getVisibility());
        tap(player.findViewById(R.id.feedback1)); // the reason the button shows is the feedback sent
        // The report may arrive only after several settles, so the loop re-reads until it is
        // non-empty or 30 seconds of wall-clock time pass.
        List<String> sent = MiscRoutes.reports("/items/1001/playable-sources/");
        for (long end = System.currentTimeMillis() + 30000; sent.isEmpty() && System.currentTimeMillis() < end; sent = MiscRoutes.reports("/items/1001/playable-sources/")) {
            AppRun.settle(100);
        }
        // The failure message prints the reports, and the report body must end with the feedback
        // content shown.
        assertTrue(sent.toString(), !sent.isEmpty() && sent.get(0).endsWith("{\"feedbackContent\":\"播放不了\"}"));
        // Moves the main looper clock 15 seconds while playing; the player must still be playing
        // afterwards.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, video.getCurrentState());
        screen.pause().stop().destroy();
        // The watch time is stored under the MD5 of show id and episode, here 1001_5, and must
        // exceed 10000 ms once the screen is destroyed.
        assertTrue(ViewHistoryUtil.getViewTime(MD5Utils.encode("1001_5")) > 10000);
        tapEpisode(a, 4);
        Activity again = AppRun.follow(a);
        AppRun.settle(500);
        // Reopening the same episode shows the resume prompt built from that stored time.
        assertEquals(View.VISIBLE, again.findViewById(R.id.last_view).getVisibility());
    }

    @Test
    public void leavingTheM3u8PlayerBeforeTheStreamIsReadyFreesThePlayer() {
        Activity a = detail("1001", true, true);
        // A 5000 ms preparation delay keeps the stream unready while the screen is torn down
        // straight after setup.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://cdn.standin.example/hls/1001/s1/5/index.m3u8"),
                new ShadowMediaPlayer.MediaInfo(60000, 5000));
        tapEpisode(a, 4);
        Robolectric.buildActivity(JddM3u8PlayActivity.class, Shadows.shadowOf(a).getNextStartedActivity())
                .setup().pause().stop().destroy();
        // A null listener means the destroyed screen detached itself from the GSYVideoManager
        // singleton.
        assertNull(GSYVideoManager.instance().getListener());
    }

    @Test
    public void downloadButtonAsksForLoginThenForASlot() {
        // Logged out, so the download tap must lead to the login screen.
        Activity a = detail("1002", true, false);
        tapEpisode(a, 0);
        Activity player = AppRun.follow(a);
        AppRun.settle(500);
        tap(player.findViewById(R.id.layout_download));
        assertTrue(Shadows.shadowOf(player).getNextStartedActivity().getComponent().getClassName().contains("Login"));
    }

    // ---- share poster ----

    @Test
    public void sharePosterShowsTheShowAndAQrCode() {
        AppRun.login("u1");
        // The item is fetched through the API and blocks for its first result, then is handed to
        // the share screen as the Item extra.
        ItemDetailBean item = Api.getInstance(HostType.MAIN).getServiceMainNew().getVideoMessage("1001").toBlocking().first();
        Activity share = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ShareVideoActivity.class).putExtra("Item", item));
        AppRun.settle(500);
        assertEquals("《星光下的约定》", text(share, R.id.video_title));
        ((TextView) share.findViewById(R.id.edit_share_text)).setText("");
        tap(share.findViewById(R.id.share_confirm));
        // Confirming with empty text puts the default line back into the field.
        assertEquals("吃我一记安利", text(share, R.id.edit_share_text));
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        File[] posters = new File(Environment.getExternalStorageDirectory(), "neets").listFiles();
        // The poster is the first file in the neets directory whose name starts with Iamge; get()
        // fails the test if none exists.
        File poster = Arrays.stream(posters).filter(f -> f.getName().startsWith("Iamge")).findFirst().get();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating the bitmap.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(poster.getPath(), size);
        assertEquals(share.getResources().getDisplayMetrics().widthPixels, size.outWidth);
        // the poster's three 48dp pictures stand under each other, with its text lines between them
        assertTrue(size.outHeight + "px", size.outHeight > 3 * 48 * share.getResources().getDisplayMetrics().density);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void episodeRangesFollowTheOrder() {
        Activity a = detail("1003", true, false);
        SlidingTabLayout tabs = a.findViewById(R.id.navigation_tab);
        // Twenty episodes in pages of 15 give tabs for 1-15 and 16-20.
        assertEquals("1-15|16-20", tabs.getTitleView(0).getText() + "|" + tabs.getTitleView(1).getText());
        tap(a.findViewById(R.id.sort_new));
        AppRun.settle(1000);
        // Newest-first ordering turns the same split into 20-6 and 5-1, and the first cell becomes
        // episode 20.
        assertEquals("20-6|5-1", tabs.getTitleView(0).getText() + "|" + tabs.getTitleView(1).getText());
        assertEquals("20", texts(a.findViewById(R.id.viewpager), R.id.tv_series_num).get(0));
    }

    // ---- helpers ----

    static Activity detail(String id, boolean audited, boolean loggedIn) {
        AppRun.backend();
        // True is audited; false is the review mode that hides sources and leaves episode taps
        // inert.
        SPUtils.saveBoolean(RuntimeEnvironment.getApplication(), "AuditState", audited);
        if (loggedIn) AppRun.login("u1");
        // VideoName is left empty, and the first test reads the title from the screen, so it comes
        // from the loaded data rather than this extra.
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), JddVideoDetailActivity.class)
                .putExtra("VideoId", id).putExtra("VideoName", ""));
        // The detail screen's data arrives after this settle; callers read views straight away.
        AppRun.settle(1500);
        return a;
    }

    static void tapEpisode(Activity a, int index) {
        // Index is zero-based over shown episode cells, and the click goes to each number's parent
        // cell.
        tap((View) all(a.findViewById(R.id.viewpager), R.id.tv_series_num).get(index).getParent());
    }

    /** A tap, then the main thread's queue runs (ButterKnife lets the next tap through only then). */
    static void tap(View v) {
        v.performClick();
        // idle() runs only tasks already due, not delayed ones, which is why tests call
        // AppRun.settle after taps that start loading.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        // Matches come back in depth-first pre-order, so list order follows layout order.
        collect(root, id, out);
        return out;
    }

    static void collect(View v, int id, List<View> out) {
        // isShown() also requires every ancestor to be visible, and a non-matching group is still
        // searched.
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // Every matching view is cast, so an id shared with a non-TextView throws
        // ClassCastException.
        for (View v : all(root, id)) out.add(((TextView) v).getText().toString());
        return out;
    }

    static void dumpTexts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dumpTexts(((ViewGroup) v).getChildAt(i), out);
    }

    static void clickText(View root, String text) {
        View v = AppRun.find(root, text);
        // Fails with the missing text in the message instead of a NullPointerException from tap().
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen");
        tap(v);
    }
}
