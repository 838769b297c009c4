/*
 * Robolectric tests that drive the profile screens' lists through AppRun. Each test builds the
 * main frame, sometimes logs a user in, and moves between screens by clicking a view and then
 * following the activity it started. Each check waits on AppRun.settle before it reads list rows,
 * favourite-button texts, toasts or dialogs. Favourite changes are checked twice: on screen, and
 * against the backend's private favourite list fetched with AppRun.get. Two tests share u1's
 * favourite of "下饭甜剧合集": one adds it back when it is missing and the other removes it, so neither
 * depends on the order they run in.
 */
package com.velvenia.neets.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velvenia.jdd.ui.LoginHanjddActivity;
import com.velvenia.neets.AppRun;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.personal.AllOthersSubscribeActivity;
import com.velvenia.neets.activity.personal.MyImgViewActivity;
import com.velvenia.neets.activity.personal.MyPersonalActivity;
import com.velvenia.neets.activity.personal.OthersInfoAcitviy;
import com.velvenia.neets.activity.personal.OthersPersonalActivity;
import com.velvenia.neets.activity.personal.PersonalActivity;
import com.velvenia.neets.util.SPUtils;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screens' lists (own and another user's sheets, favourite sheets, followed shows). */
@RunWith(RobolectricTestRunner.class)
public class ProfileListsJobsTest {

    /** Launcher followed to the main frame; the list sections show only where AuditState is set (precondition). */
    private static Activity mainFrame() {
        Activity a = AppRun.mainFrame();
        SPUtils.saveBoolean(a, "AuditState", true);
        return a;
    }

    /** My tab (tab 1), then its header: the own profile page. */
    private static Activity myProfile(Activity main) {
        ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        // Gives the tab switch time to take effect before the header view is looked up and
        // clicked.
        AppRun.settle(200);
        Activity me = open(main, main.findViewById(R.id.userInfoLayout));
        assertTrue(me instanceof PersonalActivity);
        return me;
    }

    /**
     * Clicks v, waits 800 ms of app time, and returns whatever activity a started. Every
     * screen-to-screen step in this class goes through here.
     */
    private static Activity open(Activity a, View v) {
        v.performClick();
        AppRun.settle(800);
        return AppRun.follow(a);
    }

    /** The favourite button of the sheet row titled title in the list id. */
    private static TextView favButton(Activity a, int list, String title) {
        TextView t = AppRun.find(a.findViewById(list), title);
        assertNotNull(title, t);
        // findViewById also matches the view itself and its descendants, so the climb stops at the
        // first ancestor that holds a favourite button, which is the row that contains the title.
        View row = t;
        while (row.findViewById(R.id.button_sc) == null) row = (View) row.getParent();
        return row.findViewById(R.id.button_sc);
    }

    @Test
    public void viewAllShowsMyListsFavouritesAndSubscriptions() throws IOException {
        Activity main = mainFrame();
        AppRun.login("u1");
        AppRun.get("http://app.example/api/subscriber/1003", "u1");
        // u1 favourites 下饭甜剧合集, as seeded (othersListsShowAndFavouritingOneIsKept takes it off on the same stand-in)
        if (!AppRun.get("http://app.example/api/col-videos/private-favorite-list", "u1").contains("下饭甜剧合集")) {
            // The call blocks until the server answers, so the favourite is stored before the
            // profile page asks for its lists.
            Api.getInstance(HostType.MAIN).getServiceMain().collectDrama("2001").toBlocking().first();
        }
        Activity me = myProfile(main);
        // the strip is filled when the last of its three answers is in; the other two come first
        View strip = me.findViewById(R.id.mRecyclerView);
        // Polls at most 150 times, 200 ms apart (30 s in all), until the favourites section shows
        // the seeded sheet. The sibling sections are checked only after this, because the strip
        // renders all three together.
        for (int i = 0; i < 150 && AppRun.find(strip, "下饭甜剧合集") == null; i++) AppRun.settle(200);
        assertNotNull(AppRun.find(strip, "1个追剧"));
        assertNotNull(AppRun.find(strip, "我的周末片单"));
        // "tv_all" opens the full list page, which carries the three lists under separate recycler
        // ids.
        Activity all = open(me, me.findViewById(R.id.tv_all));
        assertTrue(all instanceof MyPersonalActivity);
        AppRun.settle(800);
        assertNotNull(AppRun.find(all.findViewById(R.id.mRecyclerView_inventory), "我的周末片单"));
        assertNotNull(AppRun.find(all.findViewById(R.id.mRecyclerView_house), "下饭甜剧合集"));
        assertNotNull(AppRun.find(all.findViewById(R.id.mRecyclerView), "首尔夜行者"));
        assertEquals(View.VISIBLE, all.findViewById(R.id.tv_title).getVisibility());
    }

    @Test
    public void avatarOpensTheFullImageWithEdit() throws IOException {
        Activity main = mainFrame();
        AppRun.login("u1");
        Activity me = myProfile(main);
        Activity img = open(me, me.findViewById(R.id.userLogoImageView));
        assertTrue(img instanceof MyImgViewActivity);
        // The full-image screen gets the avatar through the extra "avter", and it must match the
        // avatar of the saved user.
        assertEquals(SPUtils.getUserBean(me).getAvatar(), img.getIntent().getStringExtra("avter"));
        assertEquals(View.VISIBLE, img.findViewById(R.id.tv_edit).getVisibility());
    }

    @Test
    public void othersListsShowAndFavouritingOneIsKept() throws IOException {
        Activity main = mainFrame();
        AppRun.login("u1");
        // Opens user u2's info page directly while u1 is signed in, so the favourite buttons
        // reflect u1's state.
        IntentJump.goOthersInfoAcitviy(main, "u2", "", "泡菜汤");
        Activity other = AppRun.follow(main);
        assertTrue(other instanceof OthersInfoAcitviy);
        AppRun.settle(800);
        Activity lists = open(other, other.findViewById(R.id.tv_all));
        assertTrue(lists instanceof OthersPersonalActivity);
        AppRun.settle(800);
        // u2 made 下饭甜剧合集 (u1 favourites it) and favourites 烧脑悬疑必看 (not yet u1's)
        assertEquals("已收藏", favButton(lists, R.id.mRecyclerView_inventory, "下饭甜剧合集").getText().toString());
        TextView fav = favButton(lists, R.id.mRecyclerView_house, "烧脑悬疑必看");
        assertEquals("收藏", fav.getText().toString());
        // The sheet is not yet u1's favourite, so this tap adds it. The toast, the button text and
        // the server list are all checked afterwards.
        fav.performClick();
        AppRun.settle(800);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已收藏", fav.getText().toString());
        assertTrue(AppRun.get("http://app.example/api/col-videos/private-favorite-list", "u1").contains("烧脑悬疑必看"));
        // and off again from the created list
        TextView made = favButton(lists, R.id.mRecyclerView_inventory, "下饭甜剧合集");
        // The same button on a favourited sheet removes the favourite, which leaves u1 as
        // viewAllShowsMyListsFavouritesAndSubscriptions expects to find it before it seeds.
        made.performClick();
        AppRun.settle(800);
        assertEquals("收藏", made.getText().toString());
        assertFalse(AppRun.get("http://app.example/api/col-videos/private-favorite-list", "u1").contains("下饭甜剧合集"));
    }

    @Test
    public void othersListsOfAnUnknownUserCloseTheLoadingDialog() {
        Activity main = mainFrame();
        // "u404" has no data on the backend. The page must still dismiss the loading dialog it
        // showed when the request failed.
        AppRun.start(new Intent(main, OthersPersonalActivity.class).putExtra("updateUserId", "u404"));
        AppRun.settle(800);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refreshingAnotherUsersEmptySubscriptionsEnds() {
        Activity main = mainFrame();
        // u3 follows no show here: the page comes back empty
        Activity all = AppRun.start(new Intent(main, AllOthersSubscribeActivity.class).putExtra("updateUserId", "u3"));
        AppRun.settle(800);
        LRecyclerView list = all.findViewById(R.id.mRecyclerView);
        // A pull-to-refresh on an empty page. The refresh header text must be gone afterwards,
        // which shows the refresh was ended.
        list.refresh();
        AppRun.settle(800);
        assertNull(AppRun.find(list, "正在刷新..."));
    }

    @Test
    public void signedOutFavouriteGoesToLogin() {
        // No login in this test, so the tap on a favourite button must open the login screen
        // instead of calling the server.
        Activity main = mainFrame();
        IntentJump.goOthersInfoAcitviy(main, "u2", "", "泡菜汤");
        Activity other = AppRun.follow(main);
        AppRun.settle(800);
        Activity lists = open(other, other.findViewById(R.id.tv_all));
        AppRun.settle(800);
        assertTrue(open(lists, favButton(lists, R.id.mRecyclerView_inventory, "下饭甜剧合集")) instanceof LoginHanjddActivity);
    }
}
