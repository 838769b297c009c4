/*
 * Drives the app's "My" area end to end under Robolectric, each test starting from the main frame,
 * tapping views by id, following the screens those taps start and checking texts, toasts, dialogs
 * and the user stored through SPUtils. The private helpers build on one another: click taps a view
 * and then calls AppRun.settle, open adds AppRun.follow to return the started screen, and signedIn
 * signs a phone number in through the login screen before a test begins. shows and find walk a
 * view tree recursively so list rows can be checked or tapped by the text they display. toast()
 * reads only the latest toast, so each toast assertion has to come right after the action that
 * should show it.
 */
package com.velvenia.neets.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.velvenia.jdd.ui.LoginHanjddActivity;
import com.velvenia.jdd.ui.MainFrameActivity;
import com.velvenia.neets.AppRun;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.JddVideoDetailActivity;
import com.velvenia.neets.activity.my.AboutActivity;
import com.velvenia.neets.activity.my.BindMobileActivity;
import com.velvenia.neets.activity.my.BindMobileInputMobileActivity;
import com.velvenia.neets.activity.my.FeedbackActivity;
import com.velvenia.neets.activity.my.FootPrintActivity;
import com.velvenia.neets.activity.my.NewFootPrintActivity;
import com.velvenia.neets.activity.my.ResponsibilityActivity;
import com.velvenia.neets.activity.my.SettingActivity;
import com.velvenia.neets.activity.my.UserInfoDetailActivity;
import com.velvenia.neets.activity.my.UserInfoEditActivity;
import com.velvenia.neets.activity.personal.OthersInfoAcitviy;
import com.velvenia.neets.activity.personal.PersonalActivity;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.SPUtils;
import com.suke.widget.SwitchButton;
import com.velvenia.standin.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    /** The main frame with its "My" tab (tab 1) tapped. */
    private static Activity myTab() {
        // getChildAt counts from zero, so index 1 is the second child of tabLayout; callers then
        // look up the My tab's views on the returned main frame.
        Activity main = AppRun.mainFrame();
        ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        AppRun.settle(200);
        return main;
    }

    private static void click(Activity a, int id) {
        // Every tap gets the same settle, so tests that wait on a server reply add their own
        // settle or a polling loop after click.
        a.findViewById(id).performClick();
        AppRun.settle(400);
    }

    /** Taps id and follows to the screen it starts. */
    private static Activity open(Activity a, int id) {
        click(a, id);
        // Callers test the result with instanceof, so a tap that starts the login screen instead
        // of the expected one fails there rather than later.
        return AppRun.follow(a);
    }

    /** A view of the main frame's drawer (the feed's note items reuse some of its ids). */
    private static View drawer(Activity main, int id) {
        // findViewById returns the first match in the tree, so searching the whole window could
        // hit a feed item with the same id; starting from child 1 of drawerLayout limits the
        // search to the drawer's panel.
        return ((ViewGroup) main.findViewById(R.id.drawerLayout)).getChildAt(1).findViewById(id);
    }

    private static Activity openFromDrawer(Activity main, int id) {
        // Same steps as open, but the tap goes to the drawer's copy of the id, so the right one of
        // two same-id views is clicked.
        drawer(main, id).performClick();
        AppRun.settle(400);
        return AppRun.follow(main);
    }

    /** Whether some TextView under root shows s. */
    private static boolean shows(View root, String s) {
        // Only whole text matches, not a part of it: a TextView showing "共3条足迹" is not found by
        // "3".
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), s)) return true;
            }
        }
        return false;
    }

    /** The view with id under root that shows s. */
    private static View find(View root, int id, String s) {
        // Depth-first, with the parent checked before its children: the first view with the id
        // whose own subtree shows s wins, so for a row it is the row itself, not a deeper copy of
        // the id.
        if (root.getId() == id && shows(root, s)) return root;
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once;
        // null comes back when nothing matches, and callers that then call performClick fail with
        // a NullPointerException.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), id, s);
            if (v != null) return v;
        }
        return null;
    }

    private static String text(Activity a, int id) {
        // Fails with a ClassCastException if id is not a TextView, and a NullPointerException if
        // the activity has no view with it.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String toast() {
        // Earlier toasts are not kept, so each check compares against whatever was shown last.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The main frame with the My tab, signed in through the login screen as phone. */
    private static Activity signedIn(String phone) {
        Activity main = myTab();
        // The login screen is started directly with an intent rather than by a tap, and logIn gets
        // null for the code, as in the My-tab login test where this signs the user in.
        AppRun.logIn(AppRun.start(new Intent(main, LoginHanjddActivity.class)), phone, null);
        return main;
    }

    @Test
    public void signedOutMyTabEntriesGoToLoginOrOpen() {
        Activity main = myTab();
        // Signed out, history and settings are login-gated and land on the login screen, while
        // feedback and about open without an account.
        assertTrue(open(main, R.id.historyRecordLayout) instanceof LoginHanjddActivity);
        assertTrue(open(main, R.id.settingLayout) instanceof LoginHanjddActivity);
        assertTrue(open(main, R.id.feedbackLayout) instanceof FeedbackActivity);
        assertTrue(open(main, R.id.aboutLayout) instanceof AboutActivity);
    }

    @Test
    public void loginFromMyTabShowsUserInDrawerAndMyTab() {
        Activity main = myTab();
        Activity login = open(main, R.id.userInfoLayout);
        assertTrue(login instanceof LoginHanjddActivity);
        AppRun.logIn(login, "13800000001", null);
        // A successful login finishes the login screen itself; the user is then read back through
        // SPUtils from main.
        assertTrue(login.isFinishing());
        assertTrue(SPUtils.getUserBean(main).isLogin());
        // The nickname must show in both the drawer and the My tab header, so both places refresh
        // after login.
        assertEquals("追剧达人", ((TextView) drawer(main, R.id.name)).getText().toString());
        assertEquals("追剧达人", text(main, R.id.nickNameTextView));
        assertEquals("一天一部韩剧", text(main, R.id.signTextView));
        // a login-gated entry now opens
        assertTrue(open(main, R.id.settingLayout) instanceof SettingActivity);
    }

    @Test
    public void wrongOrEmptyCodeKeepsUserSignedOut() {
        Activity login = AppRun.start(new Intent(AppRun.mainFrame(), LoginHanjddActivity.class));
        AppRun.logIn(login, "13800000002", "");
        // An empty code gives the input-tip toast from the app's string resources.
        assertEquals(login.getString(R.string.mine_login_input_pwd_tip), toast());
        // Reads the last code sent to this number, then types a different one so the code is wrong
        // whichever it was: a sent "0000" gives "0001", anything else gives "0000".
        String sent = BackendServer.start().getBackend().lastSmsCode("13800000002");
        type(login, R.id.yzmEditText, sent.equals("0000") ? "0001" : "0000");
        click(login, R.id.bt_login);
        // More settle after the login tap, on top of click's own, before the error toast is read.
        AppRun.settle(800);
        assertEquals("验证码错误", toast());
        assertFalse(login.isFinishing());
        // A refused code leaves no stored user: getUserBean gives null.
        assertNull(SPUtils.getUserBean(login));
        // A five-digit number is refused by the code button with the phone-format toast from
        // resources.
        type(login, R.id.mobileEditText, "12345");
        click(login, R.id.bt_yzm);
        assertEquals(login.getString(R.string.mine_login_phone_format_error), toast());
    }

    @Test
    public void nicknameSexAndAvatarEditShowAfterReopening() throws IOException {
        Activity main = signedIn("13900000049");
        Activity detail = openFromDrawer(main, R.id.layout_user);
        assertTrue(detail instanceof UserInfoDetailActivity);
        Activity edit = open(detail, R.id.nicknameLayout);
        assertTrue(edit instanceof UserInfoEditActivity);
        type(edit, R.id.userInfoEditText, "熊猫看剧");
        click(edit, R.id.finishBtn);
        AppRun.settle(600);
        // Saving a new nickname finishes the edit screen, and the detail screen it returns to
        // already shows the new name.
        assertTrue(edit.isFinishing());
        assertEquals("熊猫看剧", text(detail, R.id.nicknameTextView));
        click(detail, R.id.sex_layout);
        // The sex choice is a dialog; tapping its man option must update the detail screen to 男.
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.man).performClick();
        AppRun.settle(600);
        assertEquals("男", text(detail, R.id.tv_sexinfo));
        // new avatar: the gallery answers with a photo, the crop writes its square where the screen asked
        click(detail, R.id.userLogoLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.galleryLayout).performClick();
        // The gallery tap starts an activity for result; receiveResult answers it with a file URI
        // in the cache dir as the picked photo.
        Intent pick = Shadows.shadowOf(detail).getNextStartedActivity();
        Shadows.shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(detail.getCacheDir(), "me.jpg"))));
        Intent crop = Shadows.shadowOf(detail).getNextStartedActivity();
        // The crop request names its output file in EXTRA_OUTPUT; the test writes a 3x3 JPEG there
        // itself in place of a crop app, then reports RESULT_OK with no data.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, null);
        // Polls up to 80 rounds of settle(250) for the upload toast and stops early once it
        // appears; if it never does, the loop still ends and the avatar check below fails.
        for (int i = 0; i < 80 && !"头像上传成功".equals(toast()); i++) AppRun.settle(250);
        Activity again = openFromDrawer(main, R.id.layout_user);
        assertEquals("熊猫看剧", text(again, R.id.nicknameTextView));
        assertEquals("男", text(again, R.id.tv_sexinfo));
        // The avatar URL comes from the user the reopened screen gets in its intent, and fetching
        // it must give exactly the bytes that were written for the crop.
        String avatar = ((UserBean) again.getIntent().getSerializableExtra("user")).getAvatar();
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), AppRun.fetch(avatar));
        // The main frame, never reopened, must also show the new nickname in both places.
        assertEquals("熊猫看剧", text(main, R.id.nickNameTextView));
        assertEquals("熊猫看剧", ((TextView) drawer(main, R.id.name)).getText().toString());
    }

    @Test
    public void logoutOnTheProfileSignsOut() {
        Activity main = signedIn("13900000048");
        Activity detail = openFromDrawer(main, R.id.layout_user);
        click(detail, R.id.logoutBtn);
        // Logout here needs no confirmation dialog: the stored user is gone and the profile
        // finishes right after the tap.
        assertNull(SPUtils.getUserBean(detail));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void takenNicknameIsRefusedWithTheServersMessage() {
        Activity main = signedIn("13900000050");
        Activity detail = openFromDrawer(main, R.id.layout_user);
        Activity edit = open(detail, R.id.nicknameLayout);
        // This name belongs to another account, the same one the other-user test opens as u2.
        type(edit, R.id.userInfoEditText, "泡菜汤");
        click(edit, R.id.finishBtn);
        AppRun.settle(600);
        assertEquals("昵称已被占用", toast());
        // A refused name keeps the edit screen open so it can be changed.
        assertFalse(edit.isFinishing());
        // An empty name is refused with its own toast, with no settle beyond click's.
        type(edit, R.id.userInfoEditText, "");
        click(edit, R.id.finishBtn);
        assertEquals("昵称不能为空", toast());
    }

    @Test
    public void pushSwitchAndLogout() {
        Activity main = signedIn("13800000001");
        Activity settings = open(main, R.id.settingLayout);
        ((SwitchButton) settings.findViewById(R.id.switch_button)).toggle();
        AppRun.settle(600);
        assertEquals("已开启推送", toast());
        assertTrue(SPUtils.readBoolean(settings, "SwitchSelect"));
        click(settings, R.id.logoutBtn);
        // Settings asks before logging out, and yesTextView confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesTextView).performClick();
        AppRun.settle(400);
        assertNull(SPUtils.getUserBean(settings));
        // After logout the main frame's drawer shows its login panel again and settings starts
        // MainFrameActivity.
        assertEquals(View.VISIBLE, drawer(main, R.id.layout_login).getVisibility());
        assertEquals(MainFrameActivity.class.getName(),
                Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneBindingShowsTheMaskedNumber() {
        Activity main = signedIn("13900000051");
        UserBean user = SPUtils.getUserBean(main); // a WeChat account (older versions) with the phone bound
        user.setUnionid("wx-51");
        SPUtils.setUserBean(main, user);
        Activity bind = open(main, R.id.mobileLayout);
        assertTrue(bind instanceof BindMobileActivity);
        // The number is masked to its first 3 and last 4 digits: 13900000051 shows as 139****0051.
        assertTrue(text(bind, R.id.mobileTextView).endsWith("139****0051"));
        Activity unbind = open(bind, R.id.bindMobileBtn);
        assertTrue(unbind instanceof BindMobileInputMobileActivity);
        type(unbind, R.id.mobile_EditText, "13900000051");
        click(unbind, R.id.next_StepBtn);
        // Waits up to 100 rounds of settle(200) for the unbind screen to finish on its own before
        // its toast is read.
        for (int i = 0; i < 100 && !unbind.isFinishing(); i++) AppRun.settle(200);
        assertEquals("解绑成功", toast());
        // After unbinding, the stored phone is the empty string, not null.
        assertEquals("", SPUtils.getUserBean(unbind).getPhone());
    }

    @Test
    public void myProfileShowsMyNotes() {
        Activity main = signedIn("13800000001");
        Activity me = open(main, R.id.userInfoLayout);
        assertTrue(me instanceof PersonalActivity);
        AppRun.settle(600);
        assertEquals("追剧达人", text(me, R.id.tv_name));
        // The note list is checked by one note's text; the number of notes is not.
        assertTrue(shows(me.findViewById(R.id.mRecyclerView_note), "第8集的天台戏"));
    }

    @Test
    public void likingMyNoteKeepsItOnMyProfile() {
        Activity me = open(signedIn("13800000001"), R.id.userInfoLayout);
        AppRun.settle(600);
        RecyclerView notes = me.findViewById(R.id.mRecyclerView_note);
        // AppRun.find gives a view showing the note's text, findContainingItemView climbs to its
        // list row, and that row's linear_layout is what opens the note.
        notes.findContainingItemView(AppRun.find(notes, "第8集的天台戏")).findViewById(R.id.linear_layout).performClick();
        Activity note = AppRun.follow(me);
        AppRun.settle(600);
        click(note, R.id.img_like);
        AppRun.settle(600);
        // Back from the note after liking it must leave the list on screen with the note still in
        // it.
        note.onBackPressed();
        AppRun.settle(400);
        assertTrue(notes.isShown());
        assertTrue(shows(notes, "第8集的天台戏"));
    }

    @Test
    public void otherUsersProfileShowsTheirSignAndNotes() {
        Activity main = AppRun.mainFrame();
        // Opened straight through IntentJump with user id u2, an empty second argument and the
        // nickname, not from any list.
        IntentJump.goOthersInfoAcitviy(main, "u2", "", "泡菜汤");
        Activity other = AppRun.follow(main);
        assertTrue(other instanceof OthersInfoAcitviy);
        AppRun.settle(600);
        assertEquals("泡菜汤", text(other, R.id.tv_name));
        assertEquals("这个人太懒了，什么也没留下", text(other, R.id.tv_info));
        assertTrue(shows(other.findViewById(R.id.mRecyclerView_note), "男主的歌"));
    }

    @Test
    public void footprintsListThenClearAll() {
        Activity main = signedIn("13800000001");
        Activity prints = open(main, R.id.historyRecordLayout);
        assertTrue(prints instanceof NewFootPrintActivity);
        AppRun.settle(600);
        // The count line must read 共, digits, 条足迹, for example 共12条足迹; the number itself is not
        // checked.
        assertTrue(text(prints, R.id.new_tv_total_number).matches("共\\d+条足迹"));
        View tree = prints.findViewById(R.id.new_foot_print_recycler);
        assertTrue(shows(tree, "海边咖啡馆"));
        // a tap on the year folds its days away, another opens them again
        View year = ((RecyclerView) tree).findContainingItemView(prints.findViewById(R.id.tv_tree_one));
        year.performClick();
        AppRun.settle(600);
        assertFalse(shows(tree, "海边咖啡馆"));
        year.performClick();
        AppRun.settle(600);
        assertTrue(shows(tree, "海边咖啡馆"));
        // find picks the fourth-level row whose subtree shows the title; tapping it opens the
        // video detail.
        find(tree, R.id.cameraLayout_tree_four, "海边咖啡馆").performClick();
        assertTrue(AppRun.follow(prints) instanceof JddVideoDetailActivity); // the row opens its entry
        // Header right, then linearLayout_foot_right, then btn_clear: the clear is reached only
        // through these taps in this order.
        click(prints, R.id.public_header_right);
        click(prints, R.id.linearLayout_foot_right);
        click(prints, R.id.btn_clear);
        AppRun.settle(600);
        assertEquals("足迹已清空", toast());
        assertEquals(View.VISIBLE, prints.findViewById(R.id.linearLayout_iamge).getVisibility());
        // Reopening from the My tab shows the empty view too, so the clear lasts beyond the screen
        // that made it.
        Activity again = open(main, R.id.historyRecordLayout);
        AppRun.settle(600);
        assertEquals(View.VISIBLE, again.findViewById(R.id.linearLayout_iamge).getVisibility());
    }

    @Test
    public void olderFootprintsScreenShowsCountAndEntries() throws IOException {
        Activity main = myTab();
        AppRun.login("u3");
        // The footprint is made by a direct GET as u3, not through the screens.
        AppRun.get("http://app.example/global-items/1004", "u3"); // opening an item leaves a footprint
        Activity prints = AppRun.start(new Intent(main, FootPrintActivity.class));
        AppRun.settle(600);
        // The older screen uses its own count id but the same 共…条足迹 form.
        assertTrue(text(prints, R.id.tv_total_number).matches("共\\d+条足迹"));
        assertTrue(shows(prints.findViewById(R.id.linearLayout_foot_content), "春日告白"));
    }

    @Test
    public void feedbackIsSent() {
        Activity feedback = open(myTab(), R.id.feedbackLayout);
        click(feedback, R.id.feedbackSubmitBtn);
        // Submitting with no content gives the empty-content tip and leaves the screen open.
        assertEquals(feedback.getString(R.string.mine_feedback_content_empty_tip), toast());
        type(feedback, R.id.contentEditText, "第3集没有声音");
        type(feedback, R.id.contactEditText, "qq 12345");
        click(feedback, R.id.feedbackSubmitBtn);
        AppRun.settle(600);
        assertEquals("反馈成功", toast());
        // A sent feedback finishes its screen after the success toast.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndDisclaimer() {
        Activity about = open(myTab(), R.id.aboutLayout);
        // Only the V prefix is checked, not the version number after it.
        assertTrue(text(about, R.id.versionTextView).startsWith("V"));
        Activity terms = open(about, R.id.responsibility);
        assertTrue(terms instanceof ResponsibilityActivity);
        assertEquals("免责条款", text(terms, R.id.detail_title));
    }
}
