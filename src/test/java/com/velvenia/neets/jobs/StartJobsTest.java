/*
 * Checks the app's start paths under Robolectric: the launcher splash through to the main frame, a
 * splash with the servers unreachable, a VIEW deep link resolved through the manifest, the main
 * frame's FLG extras, and tab switching with the double back press that exits. Some activities are
 * started through AppRun, which follows the intents they start. Others are built directly with
 * Robolectric.buildActivity, and their next started intent is read from the activity's shadow.
 * AppRun.settle advances time so that the timed steps of the splash and the frame run before each
 * assertion.
 */
package com.velvenia.neets.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.velvenia.jdd.ui.DramaSheetPageActivity;
import com.velvenia.jdd.ui.MainFrameActivity;
import com.velvenia.neets.AppRun;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.community.CommunityNewFragment;
import com.velvenia.neets.activity.detail.JddVideoDetailActivity;
import com.velvenia.neets.activity.detail.ProblemWebviewActivity;
import com.velvenia.neets.activity.my.MyFragment;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.model.white.ScriptBean;
import com.velvenia.standin.BackendServer;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

/** Splash and config, deep link, main frame: from the launcher, as the manifest joins them. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** Permissions allowed, no splash ad, config and scripts stored, on to the main frame. */
    @Test
    public void launcherReachesMainFrameWithFeedAndDrawer() {
        Activity splash = AppRun.launch();
        // Gives the splash 2500 ms to finish its start-up work and start the next screen, which
        // follow then returns.
        AppRun.settle(2500);
        Activity main = AppRun.follow(splash);
        assertTrue(main instanceof MainFrameActivity);
        assertTrue(splash.isFinishing());
        // jddInit's answer is stored; init-scripts replaced the stored script
        assertTrue(com.blankj.utilcode.util.SPUtils.getInstance().getString("SEARCH_TAB").contains("menuId"));
        assertNotNull(Realm.getDefaultInstance().where(ScriptBean.class).findFirst());
        // askedInClear must be false for the init-scripts address.
        assertFalse(BackendServer.start().getBackend().askedInClear("app.host.example/init-scripts"));

        AppRun.settle(1500);
        MainFrameActivity frame = (MainFrameActivity) main;
        // The frame's first fragment is the community feed, and after a further 1500 ms its list
        // must hold items.
        CommunityNewFragment community = (CommunityNewFragment) frame.getSupportFragmentManager().getFragments().get(0);
        RecyclerView feed = findRecycler(community.getView());
        assertTrue(feed.getAdapter().getItemCount() > 0);

        DrawerLayout drawer = frame.findViewById(R.id.drawerLayout);
        // The avatar tap starts the drawer slide. computeScroll is called by hand at each step,
        // and 20 steps of 30 ms give the slide 600 ms to finish.
        frame.findViewById(R.id.head_avatar).performClick();
        for (int i = 0; i < 20; i++) { // the slide runs frame by frame
            AppRun.settle(30);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** With the servers out of reach (the script request fails, no ad), the splash opens the main frame once. */
    @Test
    public void unreachableServersOpenTheMainFrameOnce() throws Exception {
        AppRun.backend();
        // Pooled connections are evicted so that no connection that is already open survives the
        // proxy change.
        HttpRequest.getOkhttpClient().connectionPool().evictAll();
        String closed;
        // Port 0 asks the system for a free port. The socket closes at the end of the try block,
        // leaving a port that nothing listens on, and the proxy port properties then point at it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = String.valueOf(socket.getLocalPort());
        }
        System.setProperty("http.proxyPort", closed);
        System.setProperty("https.proxyPort", closed);
        Activity splash;
        try {
            splash = AppRun.start(RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
            AppRun.allowPermissions(splash);
            AppRun.settle(3000);
        } finally {
            // The finally block runs AppRun.backend again even when starting the splash throws.
            AppRun.backend();
        }
        int mains = 0;
        // Drains every intent the splash started and counts those aimed at the main frame,
        // skipping intents without a component. Exactly one must be found: two starts of the frame
        // fail the test.
        for (Intent next; (next = Shadows.shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainFrameActivity.class.getName())) mains++;
        }
        assertEquals(1, mains);
    }

    /** A VIEW link with page=videodetail opens that video's detail, without ad or main frame. */
    @Test
    public void deepLinkOpensVideoDetail() {
        AppRun.backend();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hanjdd://open?page=videodetail&id=1003"));
        // setPackage limits resolution to this app. The activity the manifest picks is then set as
        // the explicit class.
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("the manifest takes the link", target);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Activity splash = AppRun.start(link);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(JddVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("VideoId"));
        // The first started intent must go to the video detail with id 1003 as VideoId, and
        // nothing may be started after it.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    /** The main frame's push extras FLG 1, 3 and 8 open detail, web page and drama sheet; others open nothing. */
    @Test
    public void flagExtrasRouteToTheirScreens() {
        AppRun.backend();
        // Each frame call builds a new main frame with FLG and one extra. FLG 1 with an empty
        // VideoId, and FLG 5, must both start nothing.
        assertEquals(JddVideoDetailActivity.class.getName(), startedBy(frame("1", "VideoId", "1001")));
        assertEquals(ProblemWebviewActivity.class.getName(), startedBy(frame("3", "URL", "http://cdn.standin.example/page")));
        assertEquals(DramaSheetPageActivity.class.getName(), startedBy(frame("8", "ID", "7")));
        assertNull(startedBy(frame("1", "VideoId", "")));
        assertNull(startedBy(frame("5", "VideoId", "1001")));
    }

    /** The running frame is reused (singleTask): CURRENT_TAB delivered to it switches the tab; back twice exits, once only warns. */
    @Test
    public void currentTabSwitchesAndBackTwiceExits() throws Exception {
        AppRun.backend();
        ActivityController<MainFrameActivity> controller = Robolectric.buildActivity(MainFrameActivity.class).setup();
        MainFrameActivity frame = controller.get();
        // The launch mode is read from the manifest, which is why newIntent below reaches this
        // same instance.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, frame.getPackageManager().getActivityInfo(frame.getComponentName(), 0).launchMode);
        AppRun.settle(500);
        // CURRENT_TAB 1 delivered through newIntent must make the fragment at index 1, the
        // MyFragment, visible.
        controller.newIntent(new Intent(frame, MainFrameActivity.class).putExtra(MainFrameActivity.CURRENT_TAB, 1));
        AppRun.settle(300);
        assertTrue(frame.getSupportFragmentManager().getFragments().get(1).isVisible());
        assertTrue(frame.getSupportFragmentManager().getFragments().get(1) instanceof MyFragment);

        // A first press only warns. A press 2500 ms later counts as a first press again, while a
        // press 500 ms after that finishes the frame, so the exit window falls between 500 and
        // 2500 ms.
        back(frame);
        assertFalse(frame.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        AppRun.settle(2500);
        back(frame);
        assertFalse("a press after 2 s only warns again", frame.isFinishing());
        AppRun.settle(500);
        back(frame);
        assertTrue(frame.isFinishing());
    }

    private static void back(Activity a) {
        // Calls onKeyDown directly with a back key-down event stamped with the current uptime.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    }

    private static Activity frame(String flg, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class)
                .putExtra("FLG", flg).putExtra(key, value);
        // setup() runs onCreate with the intent, so the FLG extras are handled before the caller
        // reads what was started.
        return Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
    }

    private static String startedBy(Activity a) {
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        // Skips intents without a component until one names a class. If the queue empties first,
        // null comes back.
        while (next != null && next.getComponent() == null) {
            next = Shadows.shadowOf(a).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    private static RecyclerView findRecycler(View v) {
        // Searches depth first and returns the first RecyclerView in child order, or null if there
        // is none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
