/*
 * Opens the legacy detail screens directly with the intents named in the comments, then asserts
 * what they show and which activity they start next. setUp starts the backend through AppRun and
 * reports a connected Wi-Fi network; the mobile-data test replaces that network itself. start()
 * packs string extras as name/value pairs and settles 800 ms, and player(n) builds on it for one
 * episode of the legacy source. The remaining helpers search view trees by id or by visible text.
 * Link ratings are checked on screen and through BackendServer's askedInClear.
 */
package com.velvenia.neets.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.velvenia.neets.AppRun;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.JddVideoPlayActivity;
import com.velvenia.neets.activity.detail.VideoAllSeriesChildActivity;
import com.velvenia.neets.activity.detail.VideoPlayActivity;
import com.velvenia.neets.activity.detail.WebSourceChildActivity;
import com.velvenia.neets.activity.detail.WebSourceMoreActivity;
import com.velvenia.neets.util.DateUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.standin.BackendServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The legacy source/series lists and web player, reached with the intents the footprints and the legacy search build. */
@RunWith(RobolectricTestRunner.class)
public class LegacyPlayerJobsTest {

    @Before
    public void setUp() {
        AppRun.backend();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Extras alternate names and values, all strings; the count must be even, since extras[i + 1]
     * is read for every even i.
     */
    private static Activity start(Class<?> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Activity a = AppRun.start(intent);
        AppRun.settle(800);
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, i.e. the whole window of the activity.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Collects the text of every TextView with that id, depth first in child order, so list rows
     * come out in the order they are attached.
     */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /**
     * Stops at the first TextView whose text matches and returns what performClick returned;
     * returns false if nothing matched.
     */
    private static boolean tap(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The legacy player as AllSeriesChildFragment opens it for episode n of source "1001-l1". */
    private static Activity player(int n) {
        // The URL ends in the episode number and resourceId is "1001-l1-" + n, so players for
        // different n rate different links.
        return start(VideoPlayActivity.class, "URL", "http://cdn.standin.example/web/v.qq.com/1001/" + n + ".html",
                "videoId", "1001", "videoName", "星光下的约定", "videoSeriesName", "第" + n + "集", "urlType", "2",
                "resourceId", "1001-l1-" + n, "Title", "星光下的约定第" + n + "集", "seriesNum", "第" + n + "集", "DomainName", "");
    }

    @Test
    public void footprintSourceListsEpisodesByRangeAndPlaysOne() {
        // NewFootPrintActivity.GetIntent, type 1 (a source) without the countdown flag
        Activity a = start(VideoAllSeriesChildActivity.class, "SourceId", "1001-l1", "VideoName", "星光下的约定", "Image", "");
        // Sixteen episodes for source 1001-l1.
        assertEquals("16条结果", text(a, R.id.text_deliver));
        ViewPager pager = a.findViewById(R.id.all_series_viewpager);
        // Three pages in the pager; the list found first starts with the newest episode, 第16集.
        assertEquals(3, pager.getAdapter().getCount());
        ListView newest = pager.findViewById(R.id.all_series_child_list);
        assertEquals("第16集", texts(newest, R.id.tv_video_series_name).get(0));

        // Tapping the first row shows a tip dialog with the episode's URL; its next button starts
        // VideoPlayActivity.
        newest.performItemClick(newest.getChildAt(0), 0, 0);
        AppRun.settle(300);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("http://cdn.standin.example/web/v.qq.com/1001/16.html", text(tip.getWindow().getDecorView(), R.id.tv_video_url));
        tip.findViewById(R.id.next).performClick();
        Activity play = AppRun.follow(a);
        assertTrue(play instanceof VideoPlayActivity);
        assertEquals("星光下的约定第16集", text(play, R.id.title));
    }

    @Test
    public void searchSiteThemesOpenThemeEpisodesThenWebPlayer() {
        // ComprehensiveVideoFragment's "more" on one site of the legacy search results
        Activity more = start(WebSourceMoreActivity.class, "Key", "星光下的约定", "SourceName", "www.iqiyi.com", "VideoId", "1001");
        // One theme for this site, with five episode rows in the first content block.
        assertEquals("1个www.iqiyi.com主题", text(more, R.id.tv_web_source_video_describe));
        assertEquals(5, texts(more.findViewById(R.id.linear_webitem_contenter), R.id.tv_video_series_name).size());
        // check_all_website opens the theme's full episode list in WebSourceChildActivity.
        more.findViewById(R.id.check_all_website).performClick();
        Activity theme = AppRun.follow(more);
        assertTrue(theme instanceof WebSourceChildActivity);
        AppRun.settle(800);
        assertEquals("16条结果", text(theme, R.id.web_source_deviler));
        List<String> rows = texts(theme.findViewById(R.id.web_source_list), R.id.tv_video_series_name);
        // The row text carries two trailing spaces, and equals compares them too.
        assertEquals("第1集  ", rows.get(0));
        ((ViewGroup) theme.findViewById(R.id.web_source_list)).getChildAt(1).performClick();
        // Tapping the second row (index 1) opens the web player.
        Activity web = AppRun.follow(theme);
        assertTrue(web instanceof JddVideoPlayActivity);
    }

    @Test
    public void likingALinkIsCountedInTheNextAnswer() throws Exception {
        Activity play = player(3);
        // Episode 3's link starts with zero likes.
        assertEquals("(0)", text(play, R.id.total_number));
        // a link never rated shows as liked, so the first tap takes the like back and the second gives it
        play.findViewById(R.id.linearLayout_like_link).performClick();
        AppRun.settle(700);
        play.findViewById(R.id.linearLayout_like_link).performClick();
        AppRun.settle(500);
        // After the take-back and the give, the count shows (1).
        assertEquals("(1)", text(play, R.id.total_number));
        // the device id goes over TLS only
        assertFalse(BackendServer.start().getBackend().askedInClear("api.videoplay.example/play-links/unlike"));
        assertFalse(BackendServer.start().getBackend().askedInClear("api.videoplay.example/play-links/plus-score"));
        play.finish();
        // A new player for the same episode reads (1) back from the server, while episode 4, a
        // different link, still shows (0).
        assertEquals("(1)", text(player(3), R.id.total_number));
        assertEquals("(0)", text(player(4), R.id.total_number));
    }

    @Test
    public void footprintLinkPlayerTakesOneDislikeAndNoLike() {
        // NewFootPrintActivity.gotoPlayer: a link footprint, after the countdown tip
        String url = "http://cdn.standin.example/web/www.iqiyi.com/1002/2.html";
        // The intent as the footprint screen builds it: the URL in every name field, empty ids,
        // and the int extra Type = 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        for (String[] kv : new String[][]{{"URL", url}, {"videoId", ""}, {"videoName", url}, {"seriesId", ""},
                {"videoSeriesName", url}, {"urlType", "2"}, {"Title", url}, {"seriesNum", url}, {"DomainName", ""}}) {
            intent.putExtra(kv[0], kv[1]);
        }
        intent.putExtra("Type", 1);
        Activity play = AppRun.start(intent);
        AppRun.settle(500);
        // With Type 1 the like control is hidden, leaving only the dislike.
        assertEquals(View.GONE, play.findViewById(R.id.linearLayout_like_link).getVisibility());
        play.findViewById(R.id.image_bad).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // Picking a reason sends the dislike; the second tap on image_bad then only shows the
        // toast "你已经踩过了", so a link takes one dislike.
        tap(reasons.getWindow().getDecorView(), "播放卡顿");
        AppRun.settle(500);
        play.findViewById(R.id.image_bad).performClick();
        assertEquals("你已经踩过了", ShadowToast.getTextOfLatestToast());
        assertFalse(BackendServer.start().getBackend().askedInClear("api.videoplay.example/play-links/footurl-reduce-score"));
    }

    @Test
    public void netAlertClosesAfterTheMenuIsOpenedOverIt() {
        // on mobile data, the second "use data" of the day shows the alert under the menu button
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected TYPE_MOBILE network; mTypeName is set by reflection so that getTypeName()
        // returns "MOBILE".
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        Shadows.shadowOf(cm).setActiveNetworkInfo(mobile);
        // Today's click count is already 1 under the key prefixed with today's date, so the next
        // "use data" confirmation is the second of the day.
        SPUtils.put(RuntimeEnvironment.getApplication(), DateUtil.getDate() + "clicktimes", 1);
        Activity play = player(5);
        // Broadcasts the connectivity change so the player handles the mobile network; the confirm
        // dialog that follows is accepted with "确定".
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.settle(100);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The alert is the latest PopupWindow; opening the menu with button_right must close it
        // within the 2.5 s settled below.
        PopupWindow alert = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(alert.isShowing());
        play.findViewById(R.id.button_right).performClick();
        AppRun.settle(2500);
        assertFalse(alert.isShowing());
    }
}
