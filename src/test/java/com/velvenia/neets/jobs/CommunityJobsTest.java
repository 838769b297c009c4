package com.velvenia.neets.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velvenia.neets.AppRun;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.community.AddTopicActivity;
import com.velvenia.neets.activity.community.AddTopicVideoActivity;
import com.velvenia.neets.activity.community.CommentAllActivity;
import com.velvenia.neets.activity.community.NoticeActivity;
import com.velvenia.neets.activity.community.NoticeCenterActivity;
import com.velvenia.neets.activity.community.ReleaseNoteActivity;
import com.velvenia.neets.activity.community.ReplyNoticeActivity;
import com.velvenia.neets.activity.community.SubscribesActivity;
import com.velvenia.neets.activity.community.TopicDetailsActivity;
import com.velvenia.neets.views.SwitchView;
import com.velvenia.neets.activity.community.VideoNoteActivity;
import com.velvenia.neets.activity.community.NoteActivity;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.model.communitybean.PostBean;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.standin.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The community tab, notes, comments, topics and notices, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp")
public class CommunityJobsTest {

    /**
     * Set by toMainFrame at the start of each test. Helpers such as deleted use it to check that
     * the feed no longer shows a note.
     */
    private Activity main;

    @Before
    public void start() {
        AppRun.backend();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    @Test
    public void feedOpensNoteWhereAPostedCommentShowsAndIsKept() throws IOException {
        toMainFrame("u2");
        Activity note = open(main, "凶手是不是那个便利店老板？");
        assertTrue(note instanceof NoteActivity);
        assertNotNull(AppRun.find(root(note), "老板第3集就出现过，很可疑"));

        // The comment box is used after the keyboard has been simulated, as a person would see it.
        type(note, R.id.frame_layout, "同意楼上");
        note.findViewById(R.id.tv_release).performClick();
        AppRun.settle(800);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(AppRun.find(root(note), "同意楼上"));
        assertTrue(AppRun.get("http://app.example/api/community/note/103?pageNo=1&pageSize=10", null).contains("同意楼上"));
    }

    @Test
    public void noteWithAPictureIsPublishedUnderAChosenTopicAndShowsInTheFeed() throws IOException {
        toMainFrame("u1");
        main.findViewById(R.id.floatingActionButton).performClick();
        // The add screen's intent is read before following it, so that the screen's result can
        // later be sent back to main for that same request.
        Intent addIntent = Shadows.shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity add = AppRun.follow(main);
        assertTrue(add instanceof AddTopicActivity);

        pickTopic(add, "韩剧推荐");
        RecyclerView grid = add.findViewById(R.id.add_img);
        // The first cell of the picture grid opens the system picker, which pick answers with a
        // small PNG.
        grid.getChildAt(0).findViewById(R.id.img_add).performClick();
        File still = png("still.png");
        pick(add, still);
        AppRun.settle(1500);
        // After one picture is picked, the adapter counts two items.
        assertEquals(2, grid.getAdapter().getItemCount());

        ((EditText) add.findViewById(R.id.ed_title)).setText("新剧速递");
        ((EditText) add.findViewById(R.id.ed_content)).setText("今晚首播，一起追！");
        add.findViewById(R.id.tv_release).performClick();
        AppRun.settle(800);
        assertTrue(add.isFinishing());
        // Hands the add screen's result code back to main. The pull-to-refresh that follows must
        // then list the new note.
        Shadows.shadowOf(main).receiveResult(addIntent, Shadows.shadowOf(add).getResultCode(), null);
        pullToRefresh(main);

        Activity note = open(main, "新剧速递");
        assertTrue(note instanceof NoteActivity);
        assertNotNull(AppRun.find(root(note), "今晚首播，一起追！"));
        assertNotNull(AppRun.find(root(note), "#韩剧推荐"));
        // The picture's URL is taken from the note's intent extra. The bytes fetched from that URL
        // must equal the PNG that was picked.
        PostBean.ListBean shown = (PostBean.ListBean) note.getIntent().getSerializableExtra("listBean");
        assertEquals(1, shown.getImageList().size());
        assertArrayEquals(Files.readAllBytes(still.toPath()), AppRun.fetch(shown.getImageList().get(0).getImageUrl()));

        // On one's own note, the report icon leads to a dialog whose delete button removes the
        // note.
        note.findViewById(R.id.img_report).performClick();
        confirm("删除");
        deleted(note, "新剧速递");
    }

    @Test
    public void videoPickedFromTheMenuIsUploadedPublishedAndPlaysInTheVideoNote() throws IOException {
        toMainFrame("u3");
        ViewGroup menu = main.findViewById(R.id.bottom_sector_menu);
        menu.getChildAt(2).performClick();
        AppRun.settle(600);
        menu.getChildAt(1).performClick();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', (byte) 0x80, (byte) 0xFF});
        pick(main, clip);
        // Here the add screen is started only after the picker answers, so its intent is read
        // after pick.
        Intent addIntent = Shadows.shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity add = AppRun.follow(main);
        assertTrue(add instanceof AddTopicVideoActivity);

        pickTopic(add, "首尔夜行者");
        ((EditText) add.findViewById(R.id.ed_title)).setText("车牌号特写");
        add.findViewById(R.id.tv_release).performClick();
        AppRun.settle(1500);
        assertTrue(add.isFinishing());
        Shadows.shadowOf(main).receiveResult(addIntent, Shadows.shadowOf(add).getResultCode(), null);
        pullToRefresh(main);
        Activity note = open(main, "车牌号特写");
        assertTrue(note instanceof VideoNoteActivity);
        AppRun.settle(800);
        assertNotNull(AppRun.find(root(note), "车牌号特写"));
        PostBean.ListBean.NoteVideoBean video = feedNote(main, "车牌号特写").getNoteVideo();
        assertArrayEquals(Files.readAllBytes(clip.toPath()), AppRun.fetch(video.getVideoUrl()));

        // The video note offers delete through its options menu item.
        Shadows.shadowOf(note).clickMenuItem(R.id.report);
        deleted(note, "车牌号特写");
    }

    @Test
    public void allRepliesOfACommentAreReadAndAnsweredInTheThread() throws IOException {
        toMainFrame("u2");
        Activity note = open(main, "凶手是不是那个便利店老板？");
        // The link showing the comment count opens the thread with all replies.
        Activity thread = open(note, "查看全部3条评论");
        assertTrue(thread instanceof CommentAllActivity);
        assertNotNull(AppRun.find(root(thread), "老板第3集就出现过，很可疑"));
        assertNotNull(AppRun.find(root(thread), "回复 泡菜汤:看了三遍"));

        type(thread, R.id.frame_layout, "我也觉得是他");
        thread.findViewById(R.id.tv_release).performClick();
        AppRun.settle(1000);
        assertNotNull(AppRun.find(root(thread), "我也觉得是他"));
        // The reply is stored under comment 203 of note 103.
        assertTrue(AppRun.get("http://app.example/api/community/note/comment/spread/103/203", null).contains("我也觉得是他"));
    }

    @Test
    public void commentWithAPictureIsWrittenUploadedAndSent() throws IOException {
        toMainFrame("u3");
        Activity note = open(main, "OST第三首单曲循环中。");
        type(note, R.id.frame_layout, "看截图");
        // The album button moves the typed text to the release screen, which the assertion below
        // checks.
        note.findViewById(R.id.img_album).performClick();
        Intent asked = Shadows.shadowOf(note).peekNextStartedActivityForResult().intent;
        Activity release = AppRun.follow(note);
        assertTrue(release instanceof ReleaseNoteActivity);
        assertEquals("看截图", ((EditText) release.findViewById(R.id.ed_content)).getText().toString());
        File scene = png("scene.png");
        pick(release, scene);
        AppRun.settle(1500);

        release.findViewById(R.id.tv_release).performClick();
        AppRun.settle(800);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(release.isFinishing());
        Shadows.shadowOf(note).receiveResult(asked, Shadows.shadowOf(release).getResultCode(), null);
        AppRun.settle(800);
        assertNotNull(AppRun.find(root(note), "看截图"));
        String detail = AppRun.get("http://app.example/api/community/note/104", null);
        // Finds the new comment's content, then the first image URL after it, without crossing
        // into another object. The captured URL is then fetched and compared with the picked PNG.
        Matcher shown = Pattern.compile("\"content\":\"看截图\",[^{]*\\{\"imageUrl\":\"(http://cdn.standin.example/img/upload-\\d+\\.png)\"").matcher(detail);
        assertTrue(detail, shown.find());
        assertArrayEquals(Files.readAllBytes(scene.toPath()), AppRun.fetch(shown.group(1)));
    }

    @Test
    public void topicOpenedFromTheFeedShowsItsHeaderAndNotes() throws IOException {
        // With no alias, the topic page is browsed without logging in.
        toMainFrame(null);
        Activity topic = open(main, "#星光下的约定");
        assertTrue(topic instanceof TopicDetailsActivity);
        assertNotNull(AppRun.find(root(topic), "《星光下的约定》剧迷的聚集地"));
        assertNotNull(AppRun.find(root(topic), "OST第三首单曲循环中。"));
        assertNotNull(AppRun.find(root(topic), "看完直接哭了，编剧太会写了。"));
        // A note from a different topic must not show on this topic's page.
        assertNull(AppRun.find(root(topic), "凶手是不是那个便利店老板？"));
        pullToRefresh(topic);
        assertNotNull(AppRun.find(root(topic), "OST第三首单曲循环中。"));
    }

    @Test
    public void likesAndRepliesOfOthersReachTheNoticeCentreAndAreCleared() throws IOException {
        // Acts as u3 directly through the HTTP client. This gives u2's notice centre one like and
        // one reply before the app opens.
        send("POST", "http://app.example/api/community/note/like/102", "u3", "");
        send("POST", "http://app.example/api/community/note/102/comment", "u3", "{\"content\":\"清单收藏了\",\"imageUrls\":[]}");
        SPUtils.put(RuntimeEnvironment.getApplication(), "isHasNewMsg", true); // as the push receiver marks it
        toMainFrame("u2");
        main.findViewById(R.id.messageBtn).performClick();
        Activity centre = AppRun.follow(main);
        assertTrue(centre instanceof NoticeCenterActivity);
        // Opening the centre clears the flag. The default of true makes a missing key fail the
        // check.
        assertEquals(false, SPUtils.get(centre, "isHasNewMsg", true));
        RecyclerView items = centre.findViewById(R.id.mRecyclerView);

        // Rows 0 and 1 of the centre open the likes list and the replies list, in that order.
        items.getChildAt(0).performClick();
        Activity likes = AppRun.follow(centre);
        AppRun.settle(800);
        assertTrue(likes instanceof NoticeActivity);
        assertNotNull(AppRun.find(root(likes), "赞了你的帖子"));
        assertNotNull(AppRun.find(root(likes), "小熊看剧"));
        Activity liked = open(likes, "赞了你的帖子");
        assertTrue(liked instanceof NoteActivity);
        assertNotNull(AppRun.find(root(liked), "悬疑选首尔夜行者，治愈选海边咖啡馆。"));
        // the user id in the Authorization header goes over TLS only
        assertFalse(BackendServer.start().getBackend().askedInClear("app.community.example/mc/msgs/likes"));
        assertFalse(BackendServer.start().getBackend().askedInClear("app.community.example/community/notes/type/"));
        assertFalse(BackendServer.start().getBackend().askedInClear("backend.example/community/note/"));

        items.getChildAt(1).performClick();
        Activity replies = AppRun.follow(centre);
        AppRun.settle(800);
        assertTrue(replies instanceof ReplyNoticeActivity);
        assertNotNull(AppRun.find(root(replies), "我的帖子: 悬疑选首尔夜行者，治愈选海边咖啡馆。"));
        assertFalse(BackendServer.start().getBackend().askedInClear("app.example/mc/msgs/replies"));
        replies.findViewById(R.id.searchBtn).performClick();
        confirm("确认");
        assertEquals("{\"list\":[],\"total\":0,\"more\":false}", AppRun.get("http://app.example/api/mc/msgs/replies", "u2"));
    }

    @Test
    public void likeNoticesThatFailToLoadStopTheRefreshSpinner() throws IOException {
        // Not logged in, so the likes list fails to load. The refresh spinner's text must still go
        // away.
        toMainFrame(null);
        Activity likes = AppRun.start(new Intent(main, NoticeActivity.class));
        AppRun.settle(800);
        pullToRefresh(likes);
        assertNull(AppRun.find(root(likes), "正在刷新..."));
    }

    @Test
    public void likeNoticesAreSwitchedOffInTheSettings() throws IOException {
        toMainFrame("u1");
        main.findViewById(R.id.messageBtn).performClick();
        Activity centre = AppRun.follow(main);
        centre.findViewById(R.id.searchBtn).performClick();
        Activity settings = AppRun.follow(centre);
        AppRun.settle(800);
        SwitchView likes = settings.findViewById(R.id.switch1);
        assertTrue(likes.isOpened());
        likes.performClick();
        AppRun.settle(500);
        assertEquals("[{\"msgType\":0,\"open\":false},{\"msgType\":1,\"open\":true}]", AppRun.get("http://app.example/api/mc/msgs/settings", "u1"));
    }

    @Test
    public void seriesUpdatesOfSubscribedShowsAreListedAndCleared() throws IOException {
        toMainFrame("u3");
        // Reaches the subscriber path for show 1003 as u3 first, so that the update list has
        // something to show.
        AppRun.get("http://app.example/api/subscriber/1003", "u3");
        // the centre offers this list only in review mode (AuditState, never written), so it is opened as the centre opens it
        Activity updates = AppRun.start(new Intent(main, SubscribesActivity.class));
        AppRun.settle(800);
        assertNotNull(AppRun.find(root(updates), "首尔夜行者"));
        assertNotNull(AppRun.find(root(updates), "第20集"));
        updates.findViewById(R.id.searchBtn).performClick();
        confirm("确认");
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.get("http://app.example/api/mc/msgs/subscribes?platform=0", "u3").contains("\"total\":0"));
    }

    @Test
    public void seriesUpdatesStayListedWhenTheListIsDraggedToItsEnd() throws IOException {
        toMainFrame("u2");
        AppRun.get("http://app.example/api/subscriber/1002", "u2");
        Activity updates = AppRun.start(new Intent(main, SubscribesActivity.class));
        AppRun.settle(800);
        // Dragging to the end loads the next page. An entry from before the drag must still be
        // listed.
        dragUp(updates);
        assertNotNull(AppRun.find(root(updates), "第12集"));
    }

    @Test
    public void likesToggleTheCountAndEmptyCommentsAreNotSent() throws IOException {
        toMainFrame("u3");
        View row = AppRun.find(root(main), "有没有类似海边咖啡馆的慢节奏剧？");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        TextView count = row.findViewById(R.id.tv_like);
        int before = Integer.parseInt(count.getText().toString());
        // The icon's parent is the view that takes the click.
        View like = (View) row.findViewById(R.id.img_like).getParent();
        like.performClick();
        AppRun.settle(1200);
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        // The feed lookup goes by the note's title, which differs from the text shown in the row.
        assertEquals(before + 1, feedNote(main, "求推荐").getLikeCount());
        like.performClick();
        AppRun.settle(1200);
        assertEquals(String.valueOf(before), count.getText().toString());
        assertEquals(before, feedNote(main, "求推荐").getLikeCount());

        Activity note = open(main, "有没有类似海边咖啡馆的慢节奏剧？");
        String comments = feedNote(main, "求推荐").getCommentCount();
        type(note, R.id.frame_layout, "");
        note.findViewById(R.id.tv_release).performClick();
        AppRun.settle(800);
        assertEquals(comments, feedNote(main, "求推荐").getCommentCount());
    }

    // ---- helpers ----

    /** The own note's screen closes with the app's toast once the stand-in has deleted it, and the feed drops it. */
    private void deleted(Activity note, String title) throws IOException {
        for (int i = 0; i < 100 && !note.isFinishing(); i++) AppRun.settle(200);
        assertTrue(note.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        new Instrumentation().callActivityOnDestroy(note); // ended as the system ends a closed screen (no stale listeners)
        // The feed may refresh later, so it is polled the same way until the title is gone.
        for (int i = 0; i < 100 && AppRun.find(root(main), title) != null; i++) AppRun.settle(200);
        assertNull(AppRun.find(root(main), title));
        assertNull(feedNote(main, title));
    }

    /** Taps the button of the dialog on screen. */
    private static void confirm(String button) {
        // The latest dialog's text is found, then the nearest ancestor with a click listener is
        // tapped.
        View v = AppRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        assertNotNull(button, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppRun.settle(800);
    }

    private static String send(String method, String url, String aliasId, String json) throws IOException {
        // The header carries the alias as userId, and the request goes through the app's own
        // OkHttp client.
        Request req = new Request.Builder().url(url).header("Authorization", "userId=" + aliasId)
                .method(method, RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response res = HttpRequest.getOkhttpClient().newCall(req).execute()) {
            return res.body().string();
        }
    }

    /** The feed's note with the given title. */
    private static PostBean.ListBean feedNote(Activity main, String title) throws IOException {
        PostBean feed = GsonUtil.getInstance().fromJson(AppRun.get("http://app.example/api/community/home/notes?pageNo=1&pageSize=50", null), PostBean.class);
        for (PostBean.ListBean n : feed.getList()) if (title.equals(n.getTitle())) return n;
        return null;
    }

    private static void pullToRefresh(Activity a) {
        ((LRecyclerView) a.findViewById(R.id.mRecyclerView)).forceToRefresh();
        AppRun.settle(1500);
    }

    /** Drags the list up with a finger, as a person does to reach its end and the next page. */
    private static void dragUp(Activity a) {
        View list = a.findViewById(R.id.mRecyclerView);
        long t = SystemClock.uptimeMillis();
        // A 300 px upward drag: down at y 600, moved to y 300 after 200 ms, lifted at 400 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 300, 0));
        AppRun.settle(1500);
    }

    /** The topic picker, opened from the screen's topic line, answers with the tapped topic. */
    private static void pickTopic(Activity from, String topic) {
        // The topic line opens the picker for a result. Its intent is read before following, so
        // the result can be sent back.
        from.findViewById(R.id.up_sure).performClick();
        Intent asked = Shadows.shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity picker = AppRun.follow(from);
        AppRun.settle(600);
        tap(picker, topic);
        assertTrue(picker.isFinishing());
        // Gives the caller the picker's result code and intent, which carry the tapped topic.
        Shadows.shadowOf(from).receiveResult(asked, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
    }

    /** The system picker the screen opened answers with the file. */
    private static void pick(Activity from, File file) {
        // Takes the picker request from the queue of for-result requests. The next line also
        // removes it from the plain started list, so it is not left there as a screen to follow.
        Intent asked = Shadows.shadowOf(from).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(from).getNextStartedActivity(); // the same request, answered here
        Shadows.shadowOf(from).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File png(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private void toMainFrame(String aliasId) throws IOException {
        main = AppRun.mainFrame();
        // A null alias skips the login and leaves the app logged out.
        if (aliasId != null) AppRun.login(aliasId);
        AppRun.settle(500);
    }

    private static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    /** Taps the comment box, the keyboard comes up (the frame above it shrinks), and types. */
    private static void type(Activity a, int frame, String text) {
        EditText edit = a.findViewById(R.id.ed_pl);
        edit.performClick();
        View f = a.findViewById(frame);
        // Shortens the frame by 600 px, as the keyboard would. The text is set only after this.
        f.layout(f.getLeft(), f.getTop(), f.getRight(), f.getBottom() - 600);
        edit.setText(text);
    }

    private static void tap(Activity a, String text) {
        View v = AppRun.find(root(a), text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) {
            // Fails if it climbs past the top of the view tree without finding a clickable view.
            assertTrue(text + " is not clickable", v.getParent() instanceof View);
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the text as a person would (its nearest clickable view) and shows the screen it opens. */
    private static Activity open(Activity from, String text) {
        tap(from, text);
        AppRun.settle(300);
        Activity next = AppRun.follow(from);
        // Waits the extra 800 ms only when a new screen was started. Otherwise it returns null.
        if (next != null) AppRun.settle(800);
        return next;
    }
}
