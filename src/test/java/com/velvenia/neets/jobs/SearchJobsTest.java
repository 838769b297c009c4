/*
 * Robolectric tests that run the search features end to end through AppRun: the category browser,
 * the video search entry with suggestions and history, the result tabs with their resource and
 * theme pages, the legacy keyword search, community search, and the rules of the search history.
 * Each test starts the main frame, clicks or types as a user would, and waits with AppRun.settle
 * before it reads the view tree. The helpers at the bottom read and tap the screen by visible
 * text: texts collects the texts of matching ids, find matches a text prefix, and tap and open
 * climb to the nearest clickable ancestor. The tall-screen qualifier lets list views lay out more
 * of their rows, so rows further down can be found.
 */
package com.velvenia.neets.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.velvenia.jdd.ui.JddResourceDetailActivity;
import com.velvenia.jdd.ui.SearchResultActivity;
import com.velvenia.jdd.ui.SearchThemeActivity;
import com.velvenia.jdd.utils.SearchHistoryUtil;
import com.velvenia.neets.AppRun;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.community.MoreTopicActivity;
import com.velvenia.neets.activity.search.ResourceItemFragment;
import com.velvenia.neets.activity.search.UnAuditSeachActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class SearchJobsTest {

    /** ButterKnife's click debouncing is static: each test starts with it open. */
    @Before
    public void setUp() throws Exception {
        // The field is private and static, so reflection opens it and setBoolean takes a null
        // receiver. A click in an earlier test could otherwise leave clicks disabled for this one.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    // ---- category browser ----

    @Test
    public void categoryFiltersSubscribeAndOpenSearch() throws IOException {
        Activity main = mainFrame("u1");
        main.findViewById(R.id.layout_head_normal_category).performClick();
        Activity cat = AppRun.follow(main);
        AppRun.settle(1500);
        // The first page of the category browser holds five shows, with "首尔夜行者" first.
        assertEquals(5, texts(cat, R.id.tv_title).size());
        assertEquals("首尔夜行者", texts(cat, R.id.tv_title).get(0));

        // state and year combine; "不限" lifts one of them again
        tap(cat, "完结");
        // The state and year filters combine. category_text joins the chosen labels with "." in
        // row order, giving "完结.2022".
        tap(cat, "2022");
        assertEquals(list("海边咖啡馆"), texts(cat, R.id.tv_title));
        assertEquals("完结.2022", text(cat, R.id.category_text));
        // A second year replaces the first within its row. With "完结" still chosen, 2024 matches
        // nothing.
        tap(cat, "2024");
        assertTrue(texts(cat, R.id.tv_title).isEmpty());
        // "不限" clears only the state row, so 2024 alone applies and two shows come back.
        tap(cat, "不限");
        assertEquals(list("首尔夜行者", "医生们的周末"), texts(cat, R.id.tv_title));
        // Sorting by newest reverses the two. The label drops the cleared state and adds the sort:
        // "2024.最新".
        tap(cat, "最新");
        assertEquals(list("医生们的周末", "首尔夜行者"), texts(cat, R.id.tv_title));
        assertEquals("2024.最新", text(cat, R.id.category_text));

        // follow a show: the cell turns to "已追" and the stand-in keeps it
        boolean followed = follows("u1", "1005");
        // Reads the current follow state from the server first, so the test toggles in whichever
        // direction applies and works on repeated runs.
        find(root(cat), followed ? "已追" : "+追剧").performClick();
        AppRun.settle(1000);
        assertEquals(followed ? "+追剧" : "已追", texts(cat, R.id.tv_subscribe).get(0));
        assertEquals(!followed, follows("u1", "1005"));

        cat.findViewById(R.id.searchBtn).performClick();
        // Compared by simple name, because that activity class is not imported here.
        assertEquals("SearchVideoActivity", AppRun.follow(cat).getClass().getSimpleName());
    }

    // ---- video search, results, web themes, resources ----

    @Test
    public void searchEntrySuggestsAndKeepsHistory() throws IOException {
        Activity search = searchEntry();
        assertTrue(texts(search, R.id.title).contains("首尔夜行者"));
        // The history is cleared by searchEntry, so its section starts hidden.
        assertFalse(search.findViewById(R.id.layout_history).isShown());

        EditText box = search.findViewById(R.id.public_searchEditText);
        // A key of only spaces counts as empty and must produce the toast without starting a
        // search.
        box.setText("  ");
        search.findViewById(R.id.public_cancelBtn).performClick();
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        // Drains the started intents, skipping those with no component (implicit ones), and
        // requires that no activity was launched.
        Intent next;
        do next = Shadows.shadowOf(search).getNextStartedActivity();
        while (next != null && next.getComponent() == null);
        assertNull(next);

        // Typing alone, with no submit, brings up a suggestion list after the delay.
        box.setText("朴");
        AppRun.settle(800);
        assertEquals(list("朴叙妍"), texts(search, R.id.tv_key));
        Activity result = open(search, "朴叙妍");
        assertEquals("朴叙妍", text(result, R.id.public_searchEditText));
        AppRun.settle(800);
        // After a suggestion has been searched, the search entry lists the key in its history and
        // shows that section.
        assertEquals(list("朴叙妍"), texts(search, R.id.tv_key));
        assertTrue(search.findViewById(R.id.layout_history).isShown());

        // Delete empties both the on-screen section and the stored history.
        search.findViewById(R.id.btn_delete).performClick();
        AppRun.settle(800);
        assertFalse(search.findViewById(R.id.layout_history).isShown());
        assertTrue(SearchHistoryUtil.getInstance().getHistory().isEmpty());
    }

    @Test
    public void resultTabsResearchResourceAndTheme() {
        Activity search = searchEntry();
        ((EditText) search.findViewById(R.id.public_searchEditText)).setText("朴叙妍");
        search.findViewById(R.id.public_cancelBtn).performClick();
        Activity result = AppRun.follow(search);
        AppRun.settle(2000);
        assertEquals(list("影视", "资源", "全网", "剧单"), tabTitles(result));
        // Only the first three totals are compared. The fourth tab's total is not checked here.
        assertEquals(list("2条结果", "4条结果", "2条结果"), texts(result, R.id.total).subList(0, 3));

        // re-search in place: every tab follows the new key, and it goes to the history
        EditText box = result.findViewById(R.id.public_searchEditText);
        box.setText("咖啡");
        // The IME search action runs the new key on this same result screen, without opening
        // another one.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(1500);
        assertEquals("海边咖啡馆", texts(result, R.id.title).get(0));
        // The history lists newest first, so the new key sits ahead of the earlier one.
        assertEquals(list("咖啡", "朴叙妍"), SearchHistoryUtil.getInstance().getHistory());

        // a resource opens its episode grid
        Activity res = open(result, "高清线路");
        assertTrue(res instanceof JddResourceDetailActivity);
        AppRun.settle(1500);
        assertEquals("海边咖啡馆", text(res, R.id.title));
        assertEquals("共12集", text(res, R.id.count));
        assertEquals("第1集", texts(res, R.id.tv_num).get(0));
        find(root(res), "第1集").performClick();
        // The episode tap must start the m3u8 player. The regex strips the package from the short
        // class name before comparing.
        assertEquals("JddM3u8PlayActivity", Shadows.shadowOf(res).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        // a site theme with several episodes opens its episode list
        Activity theme = open(result, "海边咖啡馆 - 优酷");
        assertTrue(theme instanceof SearchThemeActivity);
        AppRun.settle(1500);
        assertEquals("海边咖啡馆 - 优酷", text(theme, R.id.name));
        assertNotNull(find(root(theme), "第12集"));
    }

    @Test
    public void resultsForUnknownKeyShowTheEmptyState() throws IOException {
        // No user logged in. An unknown key gives a count of zero and an empty-state title on each
        // of the four tabs.
        Activity result = AppRun.start(new Intent(mainFrame(null), SearchResultActivity.class).putExtra("key", "没有这部剧"));
        AppRun.settle(2000);
        assertEquals(list("0条结果", "0条结果", "0条结果", "0条结果"), texts(result, R.id.total));
        assertEquals(4, texts(result, R.id.null_title).size());
    }

    // ---- legacy keyword search ----

    @Test
    public void legacyKeywordSearchFromFootprints() throws IOException {
        Bundle bundle = new Bundle();
        bundle.putString("KeyWord", "朴叙妍");
        // The intent NewFootPrintActivity builds for a keyword; AuditState is never written, so it picks this variant.
        Activity a = AppRun.start(new Intent(mainFrame(null), UnAuditSeachActivity.class).putExtras(bundle));
        AppRun.settle(1500);
        // The legacy screen reports its count in its own "条目" form, with the first match at the
        // top.
        assertEquals("2条条目", text(a, R.id.tv_title));
        assertEquals("首尔夜行者", texts(a, R.id.titleTextView).get(0));

        EditText box = a.findViewById(R.id.public_searchEditText);
        // An empty key is refused on the IME action with the same toast as the new search.
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        box.setText("没有这部剧");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(1500);
        // A key with no match shows a zero count and brings up the included empty view.
        assertEquals("0条条目", text(a, R.id.tv_title));
        assertTrue(a.findViewById(R.id.include_item).isShown());
    }

    @Test
    public void legacySheetResultStaysUncollectedWhenTheServerRefuses() throws IOException {
        Bundle bundle = new Bundle();
        bundle.putString("KeyWord", "下饭");
        // Fully qualified because the imported SearchResultActivity is the newer jdd one. u2 is
        // logged in here, and u2 made the sheet found for "下饭".
        Activity a = AppRun.start(new Intent(mainFrame("u2"), com.velvenia.neets.activity.search.SearchResultActivity.class).putExtras(bundle));
        ((ViewPager) a.findViewById(R.id.search_result_viewPage)).setCurrentItem(4);
        AppRun.settle(1500);
        View list = a.findViewById(R.id.video_drama_list);
        assertEquals("收藏", ((TextView) list.findViewById(R.id.tv_drama_collect)).getText().toString());
        list.findViewById(R.id.linearLayout_btn).performClick(); // u2 made this sheet
        AppRun.settle(800);
        assertEquals("不能收藏自己的清单", ShadowToast.getTextOfLatestToast());
        // The server refuses the favourite, so the button keeps its original text.
        assertEquals("收藏", ((TextView) list.findViewById(R.id.tv_drama_collect)).getText().toString());
    }

    /** A resource page that fails to load ends in the retry footer; a tap on it asks for the page again. */
    @Test
    public void failedResourcePageOffersARetry() throws IOException {
        Bundle bundle = new Bundle();
        bundle.putString("KeyWord", "朴叙妍");
        Activity a = AppRun.start(new Intent(mainFrame(null), com.velvenia.neets.activity.search.SearchResultActivity.class).putExtras(bundle));
        ((ViewPager) a.findViewById(R.id.search_result_viewPage)).setCurrentItem(2);
        AppRun.settle(1500);
        // a first page that has more after it, sent to the tab as the screen sends its own
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("RESOURCE_DATA_CHANGE").putExtra("Key", "").putExtra("resourceData",
                AppRun.get("https://app.streamhub.example/play-resources/pages?keyword=&pageNo=1&pageSize=2", null)));
        // Sends the result tab a first page of size 2, which leaves more pages to load.
        AppRun.settle(300);
        // Clears pooled connections so the next request has to open a new one, which the next step
        // then breaks.
        Api.getInstance(HostType.MAIN).okHttpClient.connectionPool().evictAll();
        // Binds a free port and releases it when the try ends, so nothing listens on the port that
        // https.proxyPort now names.
        try (ServerSocket closed = new ServerSocket(0)) { // the network drops
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            // An idle scroll state on each resource list asks for the next page, and that request
            // fails while the network is down.
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f instanceof ResourceItemFragment) ((RecyclerView) f.getView().findViewById(R.id.video_item_list)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            }
            AppRun.settle(1000);
        } finally {
            // Runs in finally, so AppRun.backend() is restored even if the scroll step throws, and
            // the retry below reaches it.
            AppRun.backend();
        }
        tap(a, "对不起，网络不给力...");
        // The retry now reaches the backend and ends at the last page, so the footer changes to
        // the no-more text.
        assertNotNull(find(root(a), "对不起，没有更多了..."));
    }

    // ---- community search ----

    @Test
    public void communitySearchTopicsNotesAndLike() throws IOException {
        Activity main = mainFrame("u1");
        main.findViewById(R.id.layout_head_normal_search).performClick();
        Activity search = AppRun.follow(main);
        AppRun.settle(1000);
        // Before anything is typed, the default list shows with this note title first.
        assertEquals("星光下的约定", texts(search, R.id.titleTextView).get(0));

        EditText box = search.findViewById(R.id.public_searchEditText);
        box.setText("韩剧");
        AppRun.settle(1000);
        // Typing alone switches to keyword suggestions and hides the default layout.
        assertFalse(search.findViewById(R.id.layout_default).isShown());
        assertEquals(list("韩剧推荐"), texts(search.findViewById(R.id.recyclerView_keyword), R.id.titleTextView));

        box.setText("约定");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = AppRun.follow(search);
        AppRun.settle(1500);
        assertTrue(result.findViewById(R.id.recyclerView_topic).isShown());
        EditText again = result.findViewById(R.id.public_searchEditText); // a search that finds no topic hides the grid
        again.setText("天台");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(1500);
        assertTrue(texts(result, R.id.tv_title).contains("第8集的天台戏"));
        assertTrue(result.findViewById(R.id.no_topic).isShown());
        assertFalse(result.findViewById(R.id.recyclerView_topic).isShown());
        // Reads u1's like state for this note from the server first, so the tap is checked in
        // whichever direction applies.
        boolean liked = AppRun.get("http://app.community.example/api/community/search-note?keyWord=天台", "u1").contains("\"liked\":1");
        int likes = Integer.parseInt(text(result, R.id.tv_like));
        result.findViewById(R.id.re_like).performClick();
        AppRun.settle(1000);
        // The count moves by exactly one: down if it was liked, up if not. The server must agree
        // afterwards.
        assertEquals(String.valueOf(liked ? likes - 1 : likes + 1), text(result, R.id.tv_like));
        assertEquals(!liked, AppRun.get("http://app.community.example/api/community/search-note?keyWord=天台", "u1").contains("\"liked\":1"));
    }

    @Test
    public void moreTopicsListsEveryMatch() throws IOException {
        Activity a = mainFrame(null);
        // Opens the full topic list for the key. Only one topic matches.
        IntentJump.goMoreTopicActivity(a, "约定");
        Activity more = AppRun.follow(a);
        assertTrue(more instanceof MoreTopicActivity);
        AppRun.settle(1500);
        assertEquals(list("星光下的约定"), texts(more, R.id.tv_title));
    }

    // ---- rules ----

    @Test
    public void historyKeepsTwentyNewestFirstWithoutRepeats() {
        launched();
        SearchHistoryUtil h = SearchHistoryUtil.getInstance();
        h.clearHistory();
        for (int i = 1; i <= 21; i++) h.addHistory("k" + i);
        // Twenty-one adds pass the cap of 20, so k1 falls out. Adding k5 again moves it to the
        // front instead of adding a copy: k5, k21, k20, and so on.
        h.addHistory("k5");
        List<String> all = h.getHistory();
        assertEquals(20, all.size());
        assertEquals(list("k5", "k21", "k20"), all.subList(0, 3));
        assertFalse(all.contains("k1"));
        assertEquals(1, all.stream().filter("k5"::equals).count());
    }

    // ---- helpers ----

    static Activity launched() {
        // Calls AppRun.backend() and builds a bare activity, enough for tests that need only a
        // context.
        AppRun.backend();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static Activity mainFrame(String aliasId) {
        // aliasId null leaves the test signed out, which the tests rely on for guest behaviour.
        Activity a = AppRun.mainFrame();
        if (aliasId != null) AppRun.login(aliasId);
        return a;
    }

    /** The main frame's category header, then the category page's search button. */
    static Activity searchEntry() {
        Activity main = mainFrame(null);
        SearchHistoryUtil.getInstance().clearHistory();
        main.findViewById(R.id.layout_head_normal_category).performClick();
        Activity cat = AppRun.follow(main);
        AppRun.settle(1000);
        cat.findViewById(R.id.searchBtn).performClick();
        Activity search = AppRun.follow(cat);
        AppRun.settle(1000);
        return search;
    }

    /** Whether the stand-in has the user following the show (opState "0" in the category answer). */
    static boolean follows(String aliasId, String showId) throws IOException {
        // Fetches the same 24-item page the category browser shows. If the show is not on it, the
        // test fails instead of returning false.
        JsonObject page = new JsonParser().parse(AppRun.get("http://app.example/global-items/search?pageSize=24", aliasId)).getAsJsonObject();
        for (JsonElement v : page.getAsJsonArray("list")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(showId)) return v.getAsJsonObject().get("opState").getAsString().equals("0");
        }
        throw new AssertionError("no show " + showId);
    }

    static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> list(String... s) {
        List<String> l = new ArrayList<>();
        for (String x : s) l.add(x);
        return l;
    }

    /** Texts of the shown views with this id, in screen order. */
    static List<String> texts(Activity a, int id) {
        return texts(root(a), id);
    }

    static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        // Hidden views and their whole subtrees are skipped, so text that is off screen never
        // counts. Matches come out in depth-first order.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i), id));
        return out;
    }

    static List<String> tabTitles(Activity a) {
        List<String> out = new ArrayList<>();
        // The tab layout's first child is the strip of tab views, and each tab's first child holds
        // its title.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabLayout)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) out.add(((TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(0)).getText().toString());
        return out;
    }

    /** The first shown TextView whose text starts with the given one. */
    static TextView find(View v, String text) {
        // Prefix match, so a row can be found by the start of a longer text.
        return AppRun.find(v, s -> s.startsWith(text));
    }

    /** Taps the text as a person would (its nearest clickable view) and lets the answer come. */
    static void tap(Activity a, String text) {
        View v = find(root(a), text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Waits after the click, so the list has updated from the server's answer when the caller
        // reads it.
        v.performClick();
        AppRun.settle(1000);
    }

    static Activity open(Activity from, String text) {
        View v = find(root(from), text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Returns the activity that from started. Unlike tap it does not wait, so callers settle
        // afterwards.
        return AppRun.follow(from);
    }
}
