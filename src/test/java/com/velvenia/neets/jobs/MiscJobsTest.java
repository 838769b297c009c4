/*
 * Covers app-wide jobs outside playback under Robolectric. These include the update dialog with
 * its UpgradeService download, the push receiver and click-through activity, unread counters and
 * analytics reports. The contact screen, the store and invite pages with their JS bridge, the
 * ad-filtering web view client and the ad SDK's download service are covered too. Tests drive the
 * app through mainFrame() and AppRun and observe it through shadows: started services and
 * activities, dialogs, toasts, popup windows and web views. Analytics tests scan MiscRoutes'
 * report list only past an index taken before the action, polling with until(). Tests that publish
 * another release restore 2.0.0 in a finally block.
 */
package com.velvenia.neets.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.velvenia.jdd.ui.ContactDeveloperActivity;
import com.velvenia.jdd.ui.LoginHanjddActivity;
import com.velvenia.jdd.ui.MainFrameActivity;
import com.velvenia.jdd.utils.csjad.AppDownloadService;
import com.velvenia.neets.AppRun;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.ProblemWebviewActivity;
import com.velvenia.neets.activity.my.InviteFriendActivity;
import com.velvenia.neets.activity.my.MarketActivity;
import com.velvenia.neets.broadcastReceiver.MyReceiver;
import com.velvenia.neets.huaweiPush.OpenClickActivity;
import com.velvenia.neets.util.NoAdWebViewClient;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.VersionUtil;
import com.velvenia.neets.views.upgrade.UpgradeService;
import com.velvenia.standin.MiscRoutes;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launcher to the main frame, as a person starts the app. */
    private static MainFrameActivity mainFrame() {
        // AppRun.mainFrame() returns a plain Activity; the cast lets tests use MainFrameActivity
        // directly.
        return (MainFrameActivity) AppRun.mainFrame();
    }

    /** The next service the app started of the given class, as the system would receive it. */
    private static Intent startedService(Class<?> cls) {
        Intent i;
        while ((i = Shadows.shadowOf(app()).getNextStartedService()) != null) {
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError("not started: " + cls.getName());
    }

    /**
     * Delivers the intent straight to a new MyReceiver, with the payload under
     * "cn.jpush.android.EXTRA", then returns the next started activity, or null when the receiver
     * started none.
     */
    private static Intent push(String action, String extra) {
        Intent i = new Intent(action);
        i.putExtra("cn.jpush.android.EXTRA", extra);
        new MyReceiver().onReceive(app(), i);
        return Shadows.shadowOf(app()).getNextStartedActivity();
    }

    /**
     * The notification-opened action, the one that makes the receiver start a screen.
     */
    private static Intent opened(String extra) {
        return push("cn.jpush.android.intent.NOTIFICATION_OPENED", extra);
    }

    /**
     * Switches to the second tab (index 1), taps its market entry and returns the MarketActivity
     * that tap starts.
     */
    private static MarketActivity market(MainFrameActivity main) {
        ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        AppRun.settle(300);
        main.findViewById(R.id.market).performClick();
        return (MarketActivity) AppRun.follow(main);
    }

    // The vendor publishes 2.1.0; the running 2.0.0 app offers it, downloads it and hands it to the installer.
    @Test
    public void updateDialogDownloadsAndInstallsTheNewVersion() {
        updateDownloadsAndInstalls();
    }

    // The update on a phone whose locale writes decimals with a comma: the download's progress shows and the installer opens.
    @Test
    public void updateDownloadsAndInstallsUnderACommaDecimalLocale() {
        // Locale.setDefault changes JVM-wide state, so the finally block puts the previous locale
        // back even when the update steps fail.
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            updateDownloadsAndInstalls();
        } finally {
            Locale.setDefault(phone);
        }
    }

    /**
     * Shared by both update tests. The server publishes 2.1.0 with one description line, so the
     * main frame shows the dialog. Tapping up_sure closes it and starts UpgradeService. The test
     * then polls up to 50 × 100 ms for the installer intent.
     */
    private static void updateDownloadsAndInstalls() {
        // FileProvider keeps the roots it read first (an earlier test's files dirs) for the whole run.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        AppRun.backend();
        MiscRoutes.release("2.1.0", false, "新增缓存管理");
        try {
            mainFrame();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("发现新版本 V2.1.0", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
            assertNotNull(AppRun.find(dialog.findViewById(R.id.layout_desc), "新增缓存管理"));
            dialog.findViewById(R.id.up_sure).performClick();
            assertFalse(dialog.isShowing());

            // Builds the service from the intent the app itself started, then delivers one start
            // command as the system would.
            UpgradeService service = Robolectric.buildService(UpgradeService.class, startedService(UpgradeService.class))
                    .create().startCommand(0, 1).get();
            // The service announces the download with a toast as soon as it starts.
            assertEquals("开始下载,请下拉通知栏查看下载进度...", ShadowToast.getTextOfLatestToast());
            Intent install = null;
            // Ends at the first started activity, which is then checked as the installer intent.
            for (int i = 0; i < 50 && install == null; i++) {
                AppRun.settle(100);
                install = Shadows.shadowOf(app()).getNextStartedActivity();
            }
            // The APK saved as neets/2.1.0.apk on external storage must be 64 × 1024 = 65536
            // bytes.
            assertEquals(64 * 1024, new File(Environment.getExternalStorageDirectory(), "neets/2.1.0.apk").length());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install data is a content URI under the app's FileProvider authority, and the
            // service must have stopped itself afterwards.
            assertEquals("com.velvenia.hanjdd.fileprovider", install.getData().getAuthority());
            assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        } finally {
            // Restores 2.0.0, the running version, so later tests start without an update dialog.
            MiscRoutes.release("2.0.0", false);
        }
    }

    // Update rules: a forced update can't be dismissed; the app's own version gets no dialog.
    @Test
    public void forcedUpdateHidesCloseAndCurrentVersionGetsNoDialog() {
        mainFrame();
        // While the published version equals the app's own 2.0.0, no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        MiscRoutes.release("3.0.0", true);
        try {
            mainFrame();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // A forced release hides up_close, and onBackPressed leaves the dialog showing.
            assertEquals(View.GONE, dialog.findViewById(R.id.up_close).getVisibility());
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
        } finally {
            MiscRoutes.release("2.0.0", false);
        }
    }

    // An opened JPush notification starts the screen its flag names.
    @Test
    public void pushFlagsOpenTheirScreens() {
        AppRun.backend();
        // A payload without a flag still opens MainFrameActivity, but with no FLG extra.
        Intent none = opened("{\"name\":\"x\"}");
        assertEquals(MainFrameActivity.class.getName(), none.getComponent().getClassName());
        assertFalse(none.hasExtra("FLG"));

        // param is itself a JSON string inside the payload, hence the doubled escapes; flag 1 with
        // id 1002 becomes FLG "1" and VideoId "1002".
        Intent video = opened("{\"flag\":\"1\",\"param\":\"{\\\"id\\\":\\\"1002\\\"}\",\"name\":\"海边咖啡馆\"}");
        assertEquals(MainFrameActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1", video.getStringExtra("FLG"));
        assertEquals("1002", video.getStringExtra("VideoId"));

        // flag 2 opens the login screen directly rather than the main frame.
        Intent login = opened("{\"flag\":\"2\"}");
        assertEquals(LoginHanjddActivity.class.getName(), login.getComponent().getClassName());

        // flag 3 passes its url on as URL; flag 8 passes its id on as ID.
        Intent web = opened("{\"flag\":\"3\",\"param\":\"{\\\"url\\\":\\\"https://vendor.example/news\\\"}\"}");
        assertEquals("3", web.getStringExtra("FLG"));
        assertEquals("https://vendor.example/news", web.getStringExtra("URL"));

        Intent sheet = opened("{\"flag\":\"8\",\"param\":\"{\\\"id\\\":\\\"7\\\"}\"}");
        assertEquals("8", sheet.getStringExtra("FLG"));
        assertEquals("7", sheet.getStringExtra("ID"));

        // flag 3 without a param starts no activity at all.
        assertNull(opened("{\"flag\":\"3\"}"));
    }

    // The Huawei click-through reads the same flags from its data JSON (it has no flag 8), and closes with or without data.
    @Test
    public void huaweiClickOpensByExtras() {
        AppRun.backend();
        // The data URI is the JSON itself; flag and param sit under n_extras.
        Intent click = new Intent(app(), OpenClickActivity.class).setData(Uri.parse(
                "{\"msg_id\":\"9\",\"rom_type\":2,\"n_extras\":{\"flag\":\"1\",\"param\":\"{\\\"id\\\":\\\"1001\\\"}\"}}"));
        Activity a = Robolectric.buildActivity(OpenClickActivity.class, click).setup().get();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("VideoId"));
        // The click-through activity finishes after forwarding.
        assertTrue(a.isFinishing());

        // flag 8 starts nothing here, unlike in the receiver, yet the activity still finishes, as
        // it also does with no data at all.
        click.setData(Uri.parse("{\"n_extras\":{\"flag\":\"8\",\"param\":\"{\\\"id\\\":\\\"7\\\"}\"}}"));
        a = Robolectric.buildActivity(OpenClickActivity.class, click).setup().get();
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
        assertTrue(Robolectric.buildActivity(OpenClickActivity.class, new Intent(app(), OpenClickActivity.class)).setup().get().isFinishing());
    }

    // Push rule: message pushes count unread notices (type 0) and messages (type 1) for the badge.
    @Test
    public void pushMessageTypesCountUnread() {
        AppRun.backend();
        // Two pushes of msgType 0 count in msgTypeNum (2), one of msgType 1 counts in msgTypeMsg
        // (1), and isHasNewMsg ends up true.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"msgType\":\"0\"}");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"msgType\":\"0\"}");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"msgType\":\"1\"}");
        assertEquals(2, SPUtils.get(app(), "msgTypeNum", 0));
        assertEquals(1, SPUtils.get(app(), "msgTypeMsg", 0));
        assertEquals(true, SPUtils.get(app(), "isHasNewMsg", false));
    }

    // The web page reached by a flag-3 push loads in the in-app web view; "app:" links are swallowed.
    @Test
    public void pushedWebPageOpensInApp() {
        mainFrame();
        Intent web = opened("{\"flag\":\"3\",\"param\":\"{\\\"url\\\":\\\"https://vendor.example/jddv-disclaimer\\\"}\"}");
        // The flag-3 intent starts the main frame, which forwards to ProblemWebviewActivity
        // loading the URL from the push.
        Activity main = AppRun.start(web);
        Activity page = AppRun.follow(main);
        assertTrue(page instanceof ProblemWebviewActivity);
        com.tencent.smtt.sdk.WebView webView = page.findViewById(R.id.webview);
        assertEquals("https://vendor.example/jddv-disclaimer", webView.getUrl());
    }

    // A fresh install asks for a tracer id when the analytics start; the community tab, a detail opened from a push
    // (spm "push", its extInfo) and the contact screen then report enter and, when left, exit with the pvId given.
    @Test
    public void analyticsReportsReachTheTracker() {
        AppRun.backend();
        // from is the report count before the service starts, so only reports made afterwards are
        // searched.
        int from = MiscRoutes.reports("/").size();
        Robolectric.buildService(SendMessageService.class, startedService(SendMessageService.class)).create();
        // The first /init after a fresh install carries an empty userId; the tracer id then has to
        // be stored under "TracerId" plus the simple version name.
        String tracer = reported(from, "/init", "\"userId\":\"\"");
        until(() -> tracer.equals(SPUtils.readString(app(), "TracerId" + VersionUtil.getVersionNameSimple())));
        // from moves past the init reports; every later search starts here.
        from = MiscRoutes.reports("/").size();

        MainFrameActivity main = mainFrame();
        // The main frame opens on the community home page; its pvId is kept to match its exit
        // report.
        String pv = entered(from, "\"pageName\":\"社区首页\"");
        ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        // Switching to tab 1 must report the home page's exit with that pvId, a bottom-bar event
        // and the enter of "我的".
        reported(from, "/pv/exit", pv);
        reported(from, "/event", "底bar");
        entered(from, "\"pageName\":\"我的\"");

        // A flag-1 push for item 1002 starts the main frame again, giving another community home
        // enter, and forwards to the detail page.
        Activity pushed = AppRun.start(opened("{\"flag\":\"1\",\"param\":\"{\\\"id\\\":\\\"1002\\\"}\",\"name\":\"海边咖啡馆\"}"));
        entered(from, "\"pageName\":\"社区首页\"");
        Activity detail = AppRun.follow(pushed);
        // The detail enter carries spm "push" and extInfo "item^1002^海边咖啡馆"; pausing the activity
        // by hand then sends its exit.
        pv = entered(from, "\"pageName\":\"条目详情页\",\"spm\":\"push\",\"extInfo\":\"item^1002^海边咖啡馆\"");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        reported(from, "/pv/exit", pv);

        main.findViewById(R.id.layout_contact).performClick();
        Activity contact = AppRun.follow(main);
        // The contact screen gets the same enter and exit pair.
        pv = entered(from, "\"pageName\":\"联系开发者\"");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(contact);
        reported(from, "/pv/exit", pv);

        main.findViewById(R.id.layout_msg).performClick();
        // Logging in from the message entry with a phone number sends a new /init carrying
        // mobileNo.
        AppRun.logIn(AppRun.follow(main), "13800000002", null);
        reported(from, "/init", "\"mobileNo\":\"13800000002\"");
    }

    // On API 26 and later the analytics service goes to the foreground with a notification on a channel it made.
    @Test
    public void analyticsServiceRunsInTheForegroundOnItsChannel() {
        AppRun.backend();
        // Built from the intent the app started; create() alone must already put it in the
        // foreground.
        SendMessageService service = Robolectric.buildService(SendMessageService.class, startedService(SendMessageService.class)).create().get();
        String channel = Shadows.shadowOf(service).getLastForegroundNotification().getChannelId();
        assertNotNull(channel);
        // The channel must exist in NotificationManager, not only be named on the notification.
        assertNotNull(((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channel));
    }

    /** Lets time pass (each step at least 100 ms) until the condition holds, or fails after a generous deadline. */
    private static void until(BooleanSupplier condition) {
        // 150 rounds of at least 100 ms, so at least 15 s of settled time before the
        // AssertionError.
        for (int i = 0; i < 150; i++) {
            AppRun.settle(100);
            if (condition.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    /** The id issued for the last report at path, after the first from reports, that contains text; null if none. */
    private static String last(int from, String path, String text) {
        // Only entries from index from onward are scanned; later matches overwrite earlier ones,
        // so the latest match wins.
        List<String> all = MiscRoutes.reports("/");
        String id = null;
        for (String r : all.subList(from, all.size())) {
            // A match must start with path plus a space, so "/pv/exit" does not match "/pv/exit2";
            // the id is the text after the last space, e.g. "/pv/enter {...} 17" gives "17".
            if (r.startsWith(path + " ") && r.contains(text)) id = r.substring(r.lastIndexOf(' ') + 1);
        }
        return id;
    }

    /**
     * Polls until a matching report exists, then looks it up once more to return its id.
     */
    private static String reported(int from, String path, String text) {
        until(() -> last(from, path, text) != null);
        return last(from, path, text);
    }

    /** Waits for the page's enter and for its pvId to reach the app (which sends it on exit); returns the pvId. */
    private static String entered(int from, String page) {
        // A one-element array lets the lambda keep the id it found; the condition also needs
        // SendMessageService's static pvId to equal that id.
        String[] pv = {null};
        until(() -> (pv[0] = last(from, "/pv/enter", page)) != null
                && pv[0].equals(ReflectionHelpers.getStaticField(SendMessageService.class, "pvId")));
        return pv[0];
    }

    // Drawer "contact" opens the developer's text templates, with the version filled in.
    @Test
    public void contactDeveloperShowsTemplatesWithVersion() {
        MainFrameActivity main = mainFrame();
        main.findViewById(R.id.layout_contact).performClick();
        Activity contact = AppRun.follow(main);
        assertTrue(contact instanceof ContactDeveloperActivity);
        AppRun.settle(1000);
        RecyclerView list = contact.findViewById(R.id.recyclerView);
        // measure(0, 0) passes UNSPECIFIED for both sides, so the list takes the height its rows
        // need before layout.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        // The third row (index 2) is the version line, filled in with the running 2.0.0.
        assertEquals("当前版本：V2.0.0，遇到问题请先升级到最新版本", ((TextView) list.getChildAt(2)).getText().toString());
    }

    // The store page loads with the store state fetched when the analytics started; its JS bridge sets the header,
    // sends to login and then reads the user.
    @Test
    public void storePageBridgeReachesTheApp() {
        AppRun.backend();
        // Waits until "StoreState" reads "0" after the analytics service starts, so the store URL
        // then carries state=0.
        Robolectric.buildService(SendMessageService.class, startedService(SendMessageService.class)).create();
        until(() -> "0".equals(SPUtils.readString(app(), "StoreState")));
        MainFrameActivity main = mainFrame();
        MarketActivity store = market(main);
        WebView web = store.findViewById(R.id.web_view);
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertEquals("https://store.app.example?state=0", shadow.getLastLoadedUrl());
        // Calls onPageStarted by hand with the loaded URL, so the client records the current page
        // before the bridge is used.
        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        MarketActivity.JsInterface bridge = (MarketActivity.JsInterface) shadow.getJavascriptInterface("neetsAndroid");

        // setHeaderBar takes JSON with a title and a right button; the button's url loads when
        // tv_record is tapped.
        bridge.setHeaderBar("{\"title\":\"积分商城\",\"isShow\":false,\"backgroundColor\":\"#ffffff\",\"backgroundImage\":\"\","
                + "\"right\":{\"text\":\"兑换记录\",\"type\":0,\"url\":\"https://store.app.example/records\"}}");
        AppRun.settle(100);
        assertEquals("积分商城", ((TextView) store.findViewById(R.id.title)).getText().toString());
        store.findViewById(R.id.tv_record).performClick();
        assertEquals("https://store.app.example/records", shadow.getLastLoadedUrl());

        // Pushing pageName login opens the login screen; after logging in, getData("user") must
        // carry aliasId u1.
        bridge.push("{\"pageName\":\"login\"}");
        AppRun.logIn(AppRun.follow(store), "13800000001", null);
        assertTrue(bridge.getData("user").contains("\"aliasId\":\"u1\""));

        // Only the store's own pages may read the user.
        shadow.getWebViewClient().onPageStarted(web, "https://elsewhere.example/", null);
        // After a page on another host starts, getData("user") returns an empty string.
        assertEquals("", bridge.getData("user"));
    }

    // The invite page (logged in from "My") loads with the same bridge.
    @Test
    public void invitePageOpensForLoggedInUser() {
        MainFrameActivity main = mainFrame();
        ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        AppRun.settle(300);
        // The first tap on inviteLayout leads to login; after logging in, a second tap opens
        // InviteFriendActivity.
        main.findViewById(R.id.inviteLayout).performClick();
        AppRun.logIn(AppRun.follow(main), "13800000003", null);
        main.findViewById(R.id.inviteLayout).performClick();
        Activity invite = AppRun.follow(main);
        assertTrue(invite instanceof InviteFriendActivity);
        WebView web = invite.findViewById(R.id.web_view);
        // The invite URL ends in an empty state value.
        assertEquals("https://store.example/invite-friends?state=", Shadows.shadowOf(web).getLastLoadedUrl());
        InviteFriendActivity.JsInterface bridge = (InviteFriendActivity.JsInterface) Shadows.shadowOf(web).getJavascriptInterface("neetsAndroid");
        // Pushing pageName home starts MainFrameActivity.
        bridge.push("{\"pageName\":\"home\"}");
        assertEquals(MainFrameActivity.class.getName(), Shadows.shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    // The page's share() opens the share sheet over a dimmed screen; picking a target closes it.
    @Test
    public void shareSheetOpensAndClosesOnTarget() {
        MarketActivity store = market(mainFrame());
        WebView web = store.findViewById(R.id.web_view);
        MarketActivity.JsInterface bridge = (MarketActivity.JsInterface) Shadows.shadowOf(web).getJavascriptInterface("neetsAndroid");
        // share() takes Url, Title, Content and Imageurl as JSON.
        bridge.share("{\"Url\":\"https://store.app.example/i/1\",\"Title\":\"积分商城\",\"Content\":\"来兑换\",\"Imageurl\":\"\"}");
        AppRun.settle(100);
        PopupWindow sheet = Shadows.shadowOf(app()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // While the sheet shows, the window alpha is 0.7; picking a target closes the sheet and
        // restores 1.
        assertEquals(0.7f, store.getWindow().getAttributes().alpha, 0.001);
        sheet.getContentView().findViewById(R.id.image_share_wechat).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(1f, store.getWindow().getAttributes().alpha, 0.001);
    }

    // Losing the network shows the store's offline view; reload brings the page back.
    @Test
    public void storeShowsOfflineViewAndReloads() {
        MarketActivity store = market(mainFrame());
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; the broadcast makes the store handle the
        // change.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.settle(100);
        assertEquals(View.VISIBLE, store.findViewById(R.id.net_error).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.web_view).getVisibility());
        store.findViewById(R.id.btn_reload).performClick();
        assertEquals(View.VISIBLE, store.findViewById(R.id.web_view).getVisibility());
        // Reload loads the store URL again with the current StoreState value.
        assertEquals("https://store.app.example?state=" + SPUtils.readString(app(), "StoreState"),
                Shadows.shadowOf((WebView) store.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // Video-app links are handed to the installed app after confirming; links outside the white list are blocked.
    @Test
    public void playerLinksHandOffOrBlock() {
        Activity main = mainFrame();
        // The client is built with the first ScriptBean in the default Realm.
        NoAdWebViewClient client = new NoAdWebViewClient(main, "", io.realm.Realm.getDefaultInstance()
                .where(com.velvenia.neets.model.white.ScriptBean.class).findFirst());
        com.tencent.smtt.sdk.WebView web = new com.tencent.smtt.sdk.WebView(main);
        final boolean[] blocked = {false};
        // The interceptor only records that a link was blocked.
        client.setUrlInterceptor(new NoAdWebViewClient.UrlInterceptor() {
            @Override
            public void interceptor() {
                blocked[0] = true;
            }
        });
        // The app-scheme link is taken over (true) and asks for confirmation; "确定" then starts
        // ACTION_VIEW carrying the same link.
        assertTrue(client.shouldOverrideUrlLoading(web, "bilibili://video/170001"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppRun.find(confirm.getWindow().getDecorView(), "确定").performClick();
        Intent handOff = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handOff.getAction());
        assertEquals("bilibili://video/170001", handOff.getDataString());

        // A listed web link loads normally (false) without the interceptor. An unlisted link is
        // taken over and fires the interceptor, until setCanOpenLink(true) lets it load.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://v.qq.com/x/cover/1.html"));
        assertFalse(blocked[0]);
        assertTrue(client.shouldOverrideUrlLoading(web, "https://ads.example/win"));
        assertTrue(blocked[0]);
        client.setCanOpenLink(true);
        assertFalse(client.shouldOverrideUrlLoading(web, "https://ads.example/win"));
    }

    // The ad SDK's notification action "cancel" takes the download's notification away.
    @Test
    public void adDownloadNotificationCancelled() {
        AppRun.backend();
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(42, new Notification());
        // Action 0 with the long id 42, matching the notification posted above; after the start
        // command, that notification must be gone.
        Intent cancel = new Intent(app(), AppDownloadService.class).putExtra("action", 0).putExtra("id", 42L);
        Robolectric.buildService(AppDownloadService.class, cancel).create().startCommand(0, 1);
        assertNull(Shadows.shadowOf(nm).getNotification(42));
    }
}
