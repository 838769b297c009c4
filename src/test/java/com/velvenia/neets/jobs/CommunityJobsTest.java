package com.velvenia.neets.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvenia.jdd.ui.MainFrameActivity;
import com.velvenia.neets.AppRun;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.community.NoteActivity;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/** J26-J37: the community tab, notes, comments, topics and notices, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CommunityJobsTest {

    private Activity main;

    @Before
    public void start() {
        AppRun.backend();
    }

    @Test
    public void feedOpensNoteWhereALikeAndACommentReachTheBackend() throws IOException {
        toMainFrame("u2");
        long t0 = System.currentTimeMillis();
        assertNotNull(find(main.findViewById(android.R.id.content), "凶手是不是那个便利店老板？"));
        Activity note = open(main, "凶手是不是那个便利店老板？");
        System.out.println("open took " + (System.currentTimeMillis() - t0));
        dump(root(note), "");
        assertTrue(note instanceof NoteActivity);
        assertNotNull(find(root(note), "老板第3集就出现过，很可疑"));
        assertNotNull(find(root(note), "查看全部3条评论"));

        type(note, R.id.frame_layout, "同意楼上");
        note.findViewById(R.id.tv_release).performClick();
        AppRun.settle(800);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(root(note), "同意楼上"));
        assertTrue(get("http://app.example/api/community/note/103?pageNo=1&pageSize=10", null).contains("同意楼上"));
    }

    // ---- helpers ----

    private void toMainFrame(String aliasId) throws IOException {
        long t0 = System.currentTimeMillis();
        Activity a = AppRun.launch();
        for (int i = 0; i < 5 && !(a instanceof MainFrameActivity); i++) {
            AppRun.settle(1000);
            Activity next = AppRun.follow(a);
            if (next == null) break;
            a = next;
        }
        assertTrue(a instanceof MainFrameActivity);
        main = a;
        if (aliasId != null) login(aliasId);
        AppRun.settle(500);
        System.out.println("main took " + (System.currentTimeMillis() - t0));
    }

    /** The user as the stand-in's login returns it, saved the way the login screen saves it. */
    private void login(String aliasId) throws IOException {
        UserBean user = GsonUtil.getInstance().fromJson(get("http://app.example/api/users/data", aliasId), UserBean.class);
        user.setLogin(true);
        SPUtils.setUserBean(main, user);
    }

    private static String get(String url, String aliasId) throws IOException {
        Request.Builder req = new Request.Builder().url(url);
        if (aliasId != null) req.header("Authorization", "userId=" + aliasId);
        try (Response res = HttpRequest.getOkhttpClient().newCall(req.build()).execute()) {
            return res.body().string();
        }
    }

    static void dump(View v, String pad) {
        System.out.println(pad + v.getClass().getSimpleName() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v.getVisibility() != View.VISIBLE ? " (hidden)" : "") + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), pad + "  ");
    }

    private static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    /** The shown TextView whose text is the given one, or null. */
    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the comment box, the keyboard comes up (the frame above it shrinks), and types. */
    private static void type(Activity a, int frame, String text) {
        EditText edit = a.findViewById(R.id.ed_pl);
        edit.performClick();
        View f = a.findViewById(frame);
        f.layout(f.getLeft(), f.getTop(), f.getRight(), f.getBottom() - 600);
        edit.setText(text);
    }

    /** Taps the text as a person would (its nearest clickable view) and shows the screen it opens. */
    private static Activity open(Activity from, String text) {
        View v = find(root(from), text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Activity next = AppRun.follow(from);
        AppRun.settle(800);
        return next;
    }
}
