/*
 * Drives the drama-sheet, list, subscription, favourite, short-video and play-history screens end
 * to end under Robolectric, with most tests logging a user in before they begin. Screens are
 * started with open or AppRun.start. A screen reached by a tap or an IntentJump call is picked up
 * with jump, which follows what the previous screen started and then lets queued work settle.
 * Views are located by their shown text through the recursive text helper, and rows are climbed up
 * to the RecyclerView child that owns their listeners. Pop-up entries are reached by reading the
 * activity's PopupWindow field by reflection. Each action is followed by a settle so that
 * asynchronous loads land before the assertions run.
 */
package com.velvenia.neets.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvenia.jdd.ui.CollectDramaActivity;
import com.velvenia.jdd.ui.DramaSheetPageActivity;
import com.velvenia.jdd.ui.MainFrameActivity;
import com.velvenia.jdd.ui.ShortVideoDetailActivity;
import com.velvenia.neets.AppRun;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.model.PlayAbleSourcesBean;
import com.velvenia.neets.activity.inventory.AllDramaSheetActivity;
import com.velvenia.neets.activity.inventory.AllSubscribeActivity;
import com.velvenia.neets.activity.inventory.CreateNewDramaActivity;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.util.SPUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drama sheets, lists, subscriptions, favourites, short videos, play history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class SheetJobsTest {

    /**
     * Runs AppRun.backend before every test, so each test starts against the backend that call
     * prepares, whatever an earlier test did.
     */
    @Before
    public void setUp() {
        AppRun.backend();
    }

    // ---- helpers ----

    private static TextView text(View root, String text) {
        // Matches only a TextView whose text equals the argument exactly and that is shown. A
        // hidden copy of the same label, such as one on a page not on screen, fails this check,
        // and the search carries on past it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        // The search is depth first in child order, so the first shown match wins. Null comes back
        // when no descendant matches, and the tests rely on that to assert that a row has gone.
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = text(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Every text search starts from the activity's content frame rather than from the whole decor
     * view.
     */
    private static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    /** The list row (direct child of a RecyclerView) that shows the text. */
    private static View row(Activity a, String title) {
        View v = text(root(a), title);
        // The assertion fails with the title in its message when no shown text matches. Otherwise
        // the loop climbs parents until the parent is a RecyclerView, so the returned view is the
        // whole list item whose click and long-click listeners the adapter set.
        assertNotNull("no row " + title, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The subscription row that shows the title, below the watched strip at the list's head. */
    private static View subscription(Activity subs, String title) {
        // Only children that are currently attached to the list are checked. Items without a title
        // view, such as the watched strip, get null from findViewById and are skipped.
        RecyclerView list = subs.findViewById(R.id.all_subscribe_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.drama_sheet_detail_title);
            if (t != null && t.getText().toString().equals(title)) return list.getChildAt(i);
        }
        // A matching row that is not laid out at the moment also ends up here.
        throw new AssertionError("no row " + title);
    }

    /** Taps the button of the dialog on screen. */
    private static void confirm(String button) {
        // Takes the most recently shown dialog and clicks the shown text of the button in its
        // decor view. If a later dialog is open, that later one is searched instead.
        Dialog d = ShadowDialog.getLatestDialog();
        text(d.getWindow().getDecorView(), button).performClick();
        // Gives the request behind the button and the list refresh time to finish before the
        // caller asserts.
        AppRun.settle(800);
    }

    /** Taps an entry of the pop-up that the activity keeps in the field. */
    private static void choose(Activity a, String field, String entry) throws Exception {
        // getDeclaredField looks only at the activity's own class, so the field must be declared
        // there and not inherited. setAccessible allows a private field to be read.
        Field f = a.getClass().getDeclaredField(field);
        f.setAccessible(true);
        // The match is usually a TextView inside the pop-up item. The loop below climbs to the
        // first ancestor that has a click listener, so the tap reaches the view the pop-up code
        // listens on.
        View v = text(((PopupWindow) f.get(a)).getContentView(), entry);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppRun.settle(800);
    }

    /**
     * Starts the activity and waits 1200 ms so that its first load has filled the screen before
     * the caller searches for text.
     */
    private static Activity open(Intent intent) {
        Activity a = AppRun.start(intent);
        AppRun.settle(1200);
        return a;
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** A bare screen to call IntentJump from, where the real caller's screen is hidden by the code. */
    private static Activity host() {
        // setup() takes a plain Activity through create, start and resume, so it can serve as the
        // Context handed to IntentJump.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What the app starts when IntentJump is called from a screen. */
    private static Activity jump(Activity from) {
        // Returns whatever AppRun finds was started from this screen, after 1200 ms of settling.
        // The tests check the type or the text of the result rather than its intent.
        Activity next = AppRun.follow(from);
        AppRun.settle(1200);
        return next;
    }

    // ---- one test per job ----

    @Test
    public void pushOpensSheetPage_favouriteShowsInFavouriteSheets() {
        AppRun.login("u3");
        // Starts the main frame with FLG 8 and ID, as a push would. In response it opens the sheet
        // page for that ID, which jump then picks up.
        Activity main = AppRun.start(intent(MainFrameActivity.class).putExtra("ID", "2001").putExtra("FLG", "8")
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity page = jump(main);
        assertTrue(page instanceof DramaSheetPageActivity);
        assertNotNull(text(root(page), "下饭甜剧合集"));
        assertNotNull(text(root(page), "来自  泡菜汤"));
        assertNotNull(text(root(page), "星光下的约定"));
        TextView count = page.findViewById(R.id.tv_collect_num);
        // The label is a number followed by a fixed suffix. Stripping the suffix gives the count:
        // for example, 12 before the tap means the label must read 13 plus the suffix afterwards.
        int before = Integer.parseInt(count.getText().toString().replace("人收藏", ""));
        page.findViewById(R.id.iv_collect_drama).performClick();
        AppRun.settle(800);
        assertEquals((before + 1) + "人收藏", count.getText().toString());

        // The favourite-sheet list opened from this page must now include the sheet that was just
        // favourited.
        IntentJump.goCollectDramaActivity(page);
        assertNotNull(text(root(jump(page)), "下饭甜剧合集"));
    }

    @Test
    public void favouriteSheets_openAndLongPressRemove() {
        AppRun.login("u2");
        Activity list = open(intent(CollectDramaActivity.class));
        row(list, "烧脑悬疑必看").performClick();
        Activity page = jump(list);
        assertNotNull(text(root(page), "来自  小熊看剧"));
        assertNotNull(text(root(page), "首尔夜行者"));

        // The list screen is still alive under the page opened from it, so its row can be
        // long-pressed after the jump. Once the confirmed removal takes away this favourite, the
        // list shows its empty-state text.
        row(list, "烧脑悬疑必看").performLongClick();
        confirm("确定");
        assertNull(text(root(list), "烧脑悬疑必看"));
        assertNotNull(text(root(list), "暂无收藏的剧单，快去收藏吧"));
    }

    @Test
    public void createListShowsInListsAndOpens() {
        AppRun.login("u1");
        // FLG Create opens the lists screen in the mode that shows the user's own lists and the
        // create button.
        Activity all = open(intent(AllDramaSheetActivity.class).putExtra("FLG", "Create"));
        assertNotNull(text(root(all), "我的清单"));
        all.findViewById(R.id.tv_create_sheet).performClick();
        // The create screen is started for a result. Robolectric only records that start, so the
        // test takes the intent from the shadow and starts the screen itself.
        Intent createIntent = Shadows.shadowOf(all).getNextStartedActivityForResult().intent;
        Activity create = open(createIntent);
        assertTrue(create instanceof CreateNewDramaActivity);
        create.findViewById(R.id.public_header_right).performClick();
        // Saving with an empty title only raises this toast, and the screen stays open.
        assertEquals("编辑不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.drama_edit_text)).setText("雨天补剧");
        create.findViewById(R.id.public_header_right).performClick();
        AppRun.settle(800);
        assertTrue(create.isFinishing());
        // After a valid save the create screen finishes. Its result code is then delivered by hand
        // to the lists screen, which reloads and shows the new list.
        Shadows.shadowOf(all).receiveResult(createIntent, Shadows.shadowOf(create).getResultCode(), null);
        AppRun.settle(800);
        // The click goes to the item_content child rather than to the row. The sheet screen is
        // again started for a result and is opened from the recorded intent.
        row(all, "雨天补剧").findViewById(R.id.item_content).performClick();
        Intent toSheet = Shadows.shadowOf(all).getNextStartedActivityForResult().intent;
        Activity sheet = open(toSheet);
        assertNotNull(text(root(sheet), "雨天补剧"));
        assertNotNull(text(root(sheet), "0条记录"));
    }

    @Test
    public void ownListFollowAndRemoveItem() throws Exception {
        AppRun.login("u1");
        // FLG 0 with ID 2003 opens the user's own list, whose rows carry a more button that opens
        // selectorPopup.
        Activity sheet = open(intent(DramaSheetActivity.class).putExtra("ID", "2003").putExtra("FLG", "0"));
        assertNotNull(text(root(sheet), "2条记录"));
        row(sheet, "首尔夜行者").findViewById(R.id.drama_sheet_detail_more).performClick();
        choose(sheet, "selectorPopup", "追剧");
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());

        row(sheet, "海边咖啡馆").findViewById(R.id.drama_sheet_detail_more).performClick();
        // The delete entry removes the second row, so the record count drops from 2 to 1.
        choose(sheet, "selectorPopup", "删除");
        assertEquals("删除条目成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(text(root(sheet), "1条记录"));
        assertNull(text(root(sheet), "海边咖啡馆"));

        // Tapping the description opens a screen that shows its full text.
        sheet.findViewById(R.id.tv_sheets_describe).performClick();
        assertNotNull(text(root(jump(sheet)), "周末要补的剧。"));
    }

    @Test
    public void subscriptionsPinWatchedUnsubscribe() throws Exception {
        AppRun.login("u2");
        for (String id : new String[]{"1001", "1003", "1005"}) {
            // Subscribes through the API and blocks on the first emission, so the subscription
            // screen has these rows when it opens.
            Api.getInstance(HostType.MAIN).getServiceMain().subscribe(id).toBlocking().first();
        }
        Activity subs = open(intent(AllSubscribeActivity.class));
        subscription(subs, "星光下的约定").findViewById(R.id.drama_sheet_detail_more).performClick();
        choose(subs, "popView", "置顶");
        AppRun.settle(800);
        RecyclerView list = subs.findViewById(R.id.all_subscribe_recycler);
        // The pinned show is expected at adapter position 2, after the items at the list's head,
        // with its top tag shown.
        View first = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("星光下的约定", ((TextView) first.findViewById(R.id.drama_sheet_detail_title)).getText().toString());
        assertTrue(first.findViewById(R.id.tv_top_tag).isShown());

        subscription(subs, "首尔夜行者").findViewById(R.id.drama_sheet_detail_more).performClick();
        // Marking a show as watched removes its row from the subscription list.
        choose(subs, "popView", "已看完");
        assertNull(text(root(subs), "首尔夜行者"));
        subscription(subs, "医生们的周末").findViewById(R.id.drama_sheet_detail_more).performClick();
        choose(subs, "popView", "取消追剧");
        assertEquals("取消订阅成功", ShadowToast.getTextOfLatestToast());
        assertNull(text(root(subs), "医生们的周末"));
        // A freshly opened subscription screen still lists the pinned show, so the subscription
        // survives a reload from the backend.
        assertNotNull(text(root(open(intent(AllSubscribeActivity.class))), "星光下的约定"));
    }

    @Test
    public void favouriteShowFromDetailListedThenLongPressRemoved() {
        AppRun.login("u3");
        // type 3 with ID 2001 opens the sheet page directly. A show row there leads to that show's
        // detail, whose favourite button adds the show to the favourites.
        Activity sheet = open(intent(DramaSheetPageActivity.class).putExtra("ID", "2001").putExtra("type", 3));
        row(sheet, "海边咖啡馆").performClick();
        Activity detail = jump(sheet);
        detail.findViewById(R.id.iv_collect_entry).performClick();
        AppRun.settle(800);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // The favourite-show list is opened from the detail screen, then the show is removed from
        // it by a long press and the confirm dialog.
        IntentJump.goCollectEntryActivity(detail);
        Activity list = jump(detail);
        row(list, "海边咖啡馆").performLongClick();
        confirm("确定");
        assertNull(text(root(list), "海边咖啡馆"));
    }

    @Test
    public void shortVideoLikeFavouriteRelated_favouritesListsAndClears() {
        AppRun.login("u1");
        Activity host = host();
        // Opens the short-video detail from the bare host. The like and favourite counters start
        // at 0, and each tap raises its own counter by one.
        IntentJump.goShortVideoDetailActivity(host, "sv3");
        Activity video = jump(host);
        assertNotNull(text(root(video), "《首尔夜行者》第20集预告"));
        assertNotNull(text(root(video), "赞  0"));
        video.findViewById(R.id.rl_like).performClick();
        AppRun.settle(800);
        assertNotNull(text(root(video), "赞  1"));
        video.findViewById(R.id.rl_collection).performClick();
        AppRun.settle(800);
        assertNotNull(text(root(video), "收藏  1"));
        row(video, "《海边咖啡馆》最治愈的五分钟").performClick();
        // Tapping a related-video row finishes this detail screen.
        assertTrue(video.isFinishing());

        // The finishing screen still serves as the context for reaching the favourite-video list.
        IntentJump.goCollectVideoActivity(video);
        Activity list = jump(video);
        row(list, "《首尔夜行者》第20集预告").performClick();
        assertTrue(jump(list) instanceof ShortVideoDetailActivity);
        // The right header button clears every favourite video after confirmation. Once the list
        // is empty, the button is no longer shown.
        list.findViewById(R.id.rightBtn).performClick();
        confirm("确定");
        assertNull(text(root(list), "《首尔夜行者》第20集预告"));
        assertTrue(!list.findViewById(R.id.rightBtn).isShown());
    }

    @Test
    public void playedEpisodeInHistory_clearAll() {
        AppRun.login("u2");
        PlayAbleSourcesBean source = Api.getInstance(HostType.MAIN).getServiceMainNew()
                .getPlayableResources("1003", "s1", 1, 30).toBlocking().first();
        ArrayList<PlayAbleSourcesBean.ResourceListBean> episodes = new ArrayList<>(source.getResourceList());
        Activity host = host();
        IntentJump.goJddM3u8PlayActivity(host, episodes, "首尔夜行者  第1集", "1003", "首尔夜行者", "1", "s1");
        Activity player = jump(host);
        AppRun.settle(800);

        IntentJump.goWatchLogsActivity(player);
        // Playing through the player is what puts the show and its episode into the watch log that
        // is checked here.
        Activity logs = jump(player);
        assertNotNull(text(root(logs), "首尔夜行者"));
        assertNotNull(text(root(logs), "第1集"));
        // The right header button clears the whole history once the dialog is confirmed.
        logs.findViewById(R.id.rightBtn).performClick();
        confirm("确定");
        assertNull(text(root(logs), "首尔夜行者"));
    }

    @Test
    public void clearingHistoryEmptiesTheHistoryScreenBelow() {
        AppRun.login("u2");
        PlayAbleSourcesBean source = Api.getInstance(HostType.MAIN).getServiceMainNew()
                .getPlayableResources("1003", "s1", 1, 30).toBlocking().first();
        Activity host = host();
        IntentJump.goJddM3u8PlayActivity(host, new ArrayList<>(source.getResourceList()), "首尔夜行者  第1集", "1003", "首尔夜行者", "1", "s1");
        Activity player = jump(host);
        AppRun.settle(800);

        IntentJump.goWatchLogsActivity(player);
        // This first watch-log screen stays underneath. A row in it opens the show detail, and
        // from there a second watch-log screen clears the history.
        Activity below = jump(player);
        row(below, "首尔夜行者").performClick();
        Activity detail = jump(below);
        IntentJump.goWatchLogsActivity(detail);
        Activity logs = jump(detail);
        logs.findViewById(R.id.rightBtn).performClick();
        confirm("确定");
        // The check is made on the lower screen, so clearing from the top screen must also empty
        // the log screen beneath it.
        assertNull(text(root(below), "首尔夜行者"));
    }

    // ---- rules and branches ----

    @Test
    public void editOwnListTitleReloadsPage_recommendedListFavourite() throws Exception {
        AppRun.login("u1");
        Activity sheet = open(intent(DramaSheetActivity.class).putExtra("ID", "2003").putExtra("FLG", "0"));
        sheet.findViewById(R.id.image_right_more).performClick();
        // morePopup is the sheet-level menu opened by image_right_more. Its edit entry starts the
        // edit screen for a result.
        choose(sheet, "morePopup", "编辑清单");
        Intent toEdit = Shadows.shadowOf(sheet).getNextStartedActivityForResult().intent;
        Activity edit = open(toEdit);
        ((EditText) edit.findViewById(R.id.drama_edit_text)).setText("");
        edit.findViewById(R.id.public_header_right).performClick();
        // An empty title on the edit screen raises a toast with different text from the one on the
        // create screen.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.drama_edit_text)).setText("周末补剧单");
        edit.findViewById(R.id.public_header_right).performClick();
        AppRun.settle(800);
        // Delivering the edit screen's result makes the sheet reload and show the new title.
        Shadows.shadowOf(sheet).receiveResult(toEdit, Shadows.shadowOf(edit).getResultCode(), null);
        AppRun.settle(800);
        assertNotNull(text(root(sheet), "周末补剧单"));

        // FLG 1 with ID 2002 opens another user's list. It shows the author handle and a favourite
        // control instead of the owner's menus.
        Activity recommended = open(intent(DramaSheetActivity.class).putExtra("ID", "2002").putExtra("FLG", "1"));
        assertNotNull(text(root(recommended), "@小熊看剧"));
        recommended.findViewById(R.id.linear_collect).performClick();
        AppRun.settle(800);
        assertNotNull(text(root(recommended), "已收藏"));
        // The lists screen in Collect mode must now show the sheet favourited above.
        assertNotNull(text(root(open(intent(AllDramaSheetActivity.class).putExtra("FLG", "Collect"))), "烧脑悬疑必看"));
    }

    @Test
    public void favouriteWhenLoggedOutOpensLogin() {
        // With the stored user removed, tapping favourite starts the login screen instead of
        // sending a request. The check compares class names, since that activity is not imported.
        SPUtils.removeUserBean(RuntimeEnvironment.getApplication());
        Activity page = open(intent(DramaSheetPageActivity.class).putExtra("ID", "2002").putExtra("type", 3));
        page.findViewById(R.id.iv_collect_drama).performClick();
        assertEquals("com.velvenia.jdd.ui.LoginHanjddActivity",
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
