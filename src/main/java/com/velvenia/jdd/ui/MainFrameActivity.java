/*
 * Hosts the app's main screen: a bottom tab bar over two fragments (community and "my"), a left
 * drawer with the user's profile and menu entries, and routing for incoming intents that carry a
 * "FLG" extra. initComponent registers this activity as the only listener of the M3U8Downloader
 * singleton. Each download event is saved through FileWandR and/or posted on mRxManager under
 * "refresh_download_state", and onDestroy clears that listener again. initComponent also
 * subscribes to login changes, starts a background sweep of the download folders and routes the
 * launch intent, while initView builds the tabs and restores the saved tab index. The static
 * isForeground flag is true only between onResume and onPause.
 */
package com.velvenia.jdd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvenia.jdd.customer.DownLoadExpection;
import com.velvenia.jdd.customer.HRecyclerView;
import com.velvenia.jdd.utils.SearchHistoryUtil;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.community.CommunityNewFragment;
import com.velvenia.neets.activity.detail.ProblemWebviewActivity;
import com.velvenia.neets.activity.my.MyFragment;
import com.velvenia.neets.activity.my.SettingActivity;
import com.velvenia.neets.http.m3u8.DownloadUtil;
import com.velvenia.neets.http.m3u8.FileWandR;
import com.velvenia.neets.http.m3u8.M3U8Downloader;
import com.velvenia.neets.http.m3u8.M3U8DownloaderConfig;
import com.velvenia.neets.http.m3u8.M3U8Task;
import com.velvenia.neets.http.m3u8.MUtils;
import com.velvenia.neets.http.m3u8.OnM3U8DownloadListener;
import com.velvenia.neets.model.TabEntity;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.UMengUtils;
import com.velvenia.neets.views.upgrade.VersionCheckUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import rx.functions.Action1;

public class MainFrameActivity extends BaseMvpActivity {
    /**
     * Extra key read by onNewIntent; its int value is the tab index to switch to, and its presence
     * also makes the download header visible.
     */
    public static final String CURRENT_TAB = "CURRENT_TAB";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.recyclerView_recommend)
    HRecyclerView recyclerViewRecommend;
    @BindView(R.id.layout_head_down)
    RelativeLayout layoutHeadDown;
    @BindView(R.id.head_avatar)
    ImageView headAvatar;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.layout_head_me)
    RelativeLayout layoutHeadMe;
    @BindView(R.id.layout_user)
    RelativeLayout layoutUser;
    @BindView(R.id.layout_watch_logs)
    LinearLayout layoutWatchLogs;
    @BindView(R.id.layout_app_recommend)
    LinearLayout layoutAppRecommend;
    @BindView(R.id.layout_subscribe)
    LinearLayout layoutSubscribe;
    @BindView(R.id.layout_collect_item)
    LinearLayout layoutCollectItem;
    @BindView(R.id.layout_collect_video)
    LinearLayout layoutCollectVideo;
    @BindView(R.id.layout_login)
    LinearLayout layoutLogin;

    @BindView(R.id.layout_collect_drama)
    LinearLayout layout_collect_drama;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.down_edit)
    TextView downEdit;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_gosearch)
    TextView tvGoSearch;
    @BindView(R.id.layout_head_normal)
    LinearLayout layoutHeadNormal;
    @BindView(R.id.layout_head_user)
    FrameLayout layoutHeadUser;

    /**
     * Four parallel lists where index i in each describes the same tab; initView appends to all
     * four together, and onTabSelect looks up fragments and tabTitles by the same position, so
     * they must stay the same length and order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private ArrayList<Integer> unselectedIcons = new ArrayList<>();
    private ArrayList<Integer> selectedIcons = new ArrayList<>();


    private Fragment communityFragment;
    private Fragment myFragment;
    /**
     * Consulted when another tab is selected and by the edit button; every use null-checks it
     * first.
     */
    private DownLoadFragment downloadFragment;


    /**
     * Static so other code can read it without an instance: set true at the start of onResume and
     * false at the start of onPause.
     */
    public static boolean isForeground = false;

    /**
     * Push plugin helper created in initComponent and fed this activity's onStart, onStop and
     * onActivityResult calls.
     */
    private JPluginPlatformInterface pushPlatformInterface;

    /**
     * Inverse of the stored "AuditState" flag: a stored true gives false here.
     */
    private boolean auditOff;

    @Override
    protected int getContentView() {
        return R.layout.activity_main_mainframe;
    }

    @Override
    protected void initComponent() {
        StatusBarUtil2.myStatusBar(this);
        DownloadUtil.init(this);
        // All callbacks except onDownloadProgress persist the task with FileWandR.writerString,
        // and all except onDownloadItem post it under "refresh_download_state". Progress ticks
        // therefore only notify subscribers and do not rewrite the file each time. Segment
        // callbacks only save the current segment index without posting.
        M3U8Downloader.getInstance().setOnM3U8DownloadListener(new OnM3U8DownloadListener() {
            @Override
            public void onDownloadPending(M3U8Task task) {
                FileWandR.writerString(task);
                mRxManager.post("refresh_download_state", task);
            }

            @Override
            public void onDownloadPrepare(M3U8Task task) {
                FileWandR.writerString(task);
                mRxManager.post("refresh_download_state", task);
            }

            @Override
            public void onDownloadProgress(M3U8Task task) {
                mRxManager.post("refresh_download_state", task);
            }

            @Override
            public void onDownloadPause(M3U8Task task) {
                FileWandR.writerString(task);
                mRxManager.post("refresh_download_state", task);
            }

            @Override
            public void onDownloadSuccess(M3U8Task task) {
                // Forces progress to 100 before saving and posting, so the stored and broadcast
                // task reads as complete whatever the last progress report was.
                task.setProgress(100);
                FileWandR.writerString(task);
                mRxManager.post("refresh_download_state", task);
            }

            @Override
            public void onDownloadError(M3U8Task task, Throwable errorMsg) {
                // Only a DownLoadExpection marks the task with state 7; any other error leaves the
                // task's state unchanged before it is saved.
                if (errorMsg instanceof DownLoadExpection) {
                    task.setState(7);
                }
                FileWandR.writerString(task);
                mRxManager.post("refresh_download_state", task);
                Logger.e(TAG, "缓存失败:" + "errorMsg = " + errorMsg);
            }

            @Override
            public void onDownloadItem(M3U8Task task, long itemFileSize, int totalTs, int curTs) {
                // Records the index of the segment just handled (curTs) and saves it; subscribers
                // see it with the next posted event.
                task.setCurrentP(curTs);
                FileWandR.writerString(task);
            }
        });
        auditOff = !SPUtils.readBoolean(this, "AuditState");

        // Routes the intent that started the activity; onNewIntent repeats the same FLG routing
        // for intents delivered to an existing instance.
        sendIntent();

        pushPlatformInterface = new JPluginPlatformInterface(getApplicationContext());

        new VersionCheckUtil(this).checkUpdate(mRxManager, this);
        // Login, logout and profile edits all end in refreshUserInfo, so the drawer header always
        // matches the user stored in SPUtils.
        mRxManager.on("login", new Action1() {
            @Override
            public void call(Object args) {
                refreshUserInfo();
            }
        });
        mRxManager.on("logout", new Action1() {
            @Override
            public void call(Object args) {
                refreshUserInfo();
            }
        });
        mRxManager.on("changeUserInfo", new Action1() {
            @Override
            public void call(Object args) {
                refreshUserInfo();
            }
        });

        // The directory sweep runs on its own thread, so listing and rewriting task files does not
        // block component setup.
        prepareDownloadDirs();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The fields start null, so each tab is appended once per instance. The order of these two
        // blocks fixes the tab order: community is index 0 and "my" is index 1.
        if (communityFragment == null) {
            communityFragment = new CommunityNewFragment();
            fragments.add(communityFragment);
            tabTitles.add(getString(R.string.main_tab_community));
            selectedIcons.add(R.drawable.icon_feed_selected);
            unselectedIcons.add(R.drawable.icon_feed);
        }

        if (myFragment == null) {
            myFragment = new MyFragment();
            fragments.add(myFragment);
            tabTitles.add(getString(R.string.main_tab_my));
            selectedIcons.add(R.drawable.icon_me_selected);
            unselectedIcons.add(R.drawable.icon_me);
        }


        // Hides six drawer entries; their click cases in onViewClicked stay in place but cannot be
        // tapped while the views are GONE.
        layoutCollectItem.setVisibility(View.GONE);
        layoutSubscribe.setVisibility(View.GONE);
        layoutWatchLogs.setVisibility(View.GONE);
        layoutCollectVideo.setVisibility(View.GONE);
        layoutAppRecommend.setVisibility(View.GONE);
        layout_collect_drama.setVisibility(View.GONE);

        final boolean auditState = auditOff;
        // Pairs the lists by index, e.g. i = 1 gives a TabEntity with the "my" title,
        // icon_me_selected and icon_me.
        final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i), selectedIcons.get(i), unselectedIcons.get(i)));
        }
        // Hands the fragments and the container id to the tab layout, which shows the selected
        // fragment inside activity_main_container.
        tabLayout.setTabData(tabEntities, this, R.id.activity_main_container, fragments);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every selection hides all three header variants; only onNewIntent shows one
                // again (layoutHeadDown).
                layoutHeadNormal.setVisibility(View.GONE);
                layoutHeadDown.setVisibility(View.GONE);
                layoutHeadMe.setVisibility(View.GONE);

                Fragment fragment = fragments.get(position);
                String tabName = tabTitles.get(position);

                // Sends an analytics event carrying the selected tab's title on every selection.
                dramaEvent(tabName);
                // Leaving for a non-download tab while editing ends edit mode and resets the
                // button label, so edit mode is not left on in the background.
                if (!(fragment instanceof DownLoadFragment)) {
                    if (downloadFragment != null && downloadFragment.isEdit()) { // 编辑状态中退出,关闭编辑
                        downloadFragment.endEdit();
                        downEdit.setText("编辑");
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Reads the saved index from the utilcode SPUtils store, not the project's SPUtils,
        // defaulting to 0. Out-of-range values fall back to 0: with two tabs, a saved 2 or -1 both
        // become 0.
        int defaultSelectedIdx = com.blankj.utilcode.util.SPUtils.getInstance().getInt("defSelectedIdx", 0);
        final int tabIndex = defaultSelectedIdx < 0 || defaultSelectedIdx >= fragments.size() ? 0 : defaultSelectedIdx;
        // Posted to the tab layout's message queue with a 110 ms delay, so the selection happens
        // after initView has returned.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.setCurrentTab(tabIndex);
            }
        }, 110);
        refreshUserInfo();
        // Picks one stored hot search term at random as the search box text; nextInt(size) gives
        // an index from 0 to size - 1. An empty list or an empty term leaves the existing text.
        List<String> hots = SearchHistoryUtil.getInstance().getHot();
        if (hots.size() > 0) {
            String hot = hots.get(new Random().nextInt(hots.size()));
            if (!TextUtils.isEmpty(hot)) {
                tvGoSearch.setText(hot);
            }
        }
    }


    /**
     * 清理下载目录:没有 .msg 文件的子目录被清空,
     * 未完成的任务状态改为暂停;并确保存在 .nomedia
     */
    private void prepareDownloadDirs() {
        // Each subdirectory of the save dir is checked for a file whose name ends in "msg", and
        // only the first match is read as the saved task. A task in state -1, 1 or 2 is rewritten
        // as state 5, e.g. a task saved mid-download in state 2 is stored as 5. Tasks in any other
        // state are left untouched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(M3U8DownloaderConfig.getSaveDir());
                if (dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    for (File file : files) {
                        if (file.exists() && file.isDirectory()) {
                            File[] lists = file.listFiles(new FilenameFilter() {
                                @Override
                                public boolean accept(File dir, String name) {
                                    return name.endsWith("msg");
                                }
                            });
                            if (lists.length > 0) {
                                M3U8Task task = FileWandR.readString(lists[0]);
                                if (task != null) {
                                    int state = task.getState();
                                    if (state == -1 ||
                                            state == 1 ||
                                            state == 2
                                            ) {
                                        task.setState(5);
                                        FileWandR.writerString(task);
                                    }
                                }
                            } else {
                                MUtils.clearDir(file);
                            }
                        }
                    }
                }

                // Runs after the sweep so a missing save directory, and any missing parents, exist
                // for later downloads.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try {
                    // The .nomedia entry goes in the save dir's parent, not the save dir itself.
                    // Any exception here, such as a parent that cannot be listed, is swallowed so
                    // the sweep thread ends quietly.
                    File downFile = dir.getParentFile();
                    List<String> fList = Arrays.asList(downFile.list());
                    if (!fList.contains(".nomedia")) {
                        new File(downFile, ".nomedia").mkdirs();
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Chooses between the logged-in block (name and avatar) and the login prompt, based on the
     * user stored in SPUtils.
     */
    private void refreshUserInfo() {
        UserBean user = SPUtils.getUserBean(this);
        if (user != null && user.isLogin()) {
            layoutUser.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.GONE);
            String userName = user.getNickName();
            String avatar = user.getAvatar();
            name.setText(userName);
            if (!TextUtils.isEmpty(avatar)) {
                // Appending the current time as a query string gives a new URL on every call, so
                // the image loader does not reuse a cached old avatar after the user changes it.
                String url = avatar + "?" + System.currentTimeMillis();
                GlideCacheUtil.getInstance().loadAvter(MainFrameActivity.this, url, this.avatar);
                GlideCacheUtil.getInstance().loadAvter(MainFrameActivity.this, url, headAvatar);
            }
        } else {
            layoutUser.setVisibility(View.GONE);
            layoutLogin.setVisibility(View.VISIBLE);
            // Logged-out state puts the default head icon back on the header avatar.
            headAvatar.setImageResource(R.mipmap.icon_head_me);
        }
    }

    /**
     * FLG "1" with a video id opens video detail, and FLG "3" with a URL opens
     * ProblemWebviewActivity in a new task with the activity stack above it cleared. FLG "8" opens
     * the drama sheet page with the "ID" extra. Any other value, or a case whose required extra is
     * empty, does nothing.
     */
    public void sendIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("FLG")) {
            String flg = intent.getStringExtra("FLG");
            String videoId = intent.getStringExtra("VideoId");
            String videoName = intent.getStringExtra("VideoName");
            String Url = intent.getStringExtra("URL");
            if (flg.equals("1") && StringUtil.isNotEmpty(videoId)) {
                if (SPUtils.readBoolean(this, "AuditState")) {
                    IntentJump.goVideoDetailActivity2(this, videoId, videoName);
                } else {
                    IntentJump.goVideoDetailActivity2(this, videoId, videoName);
                }
            } else if (flg.equals("3") && StringUtil.isNotEmpty(Url)) {
                Intent mainIntent = new Intent(this, ProblemWebviewActivity.class);
                mainIntent.putExtra("URL", Url);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
            } else if (flg.equals("8")) {
                IntentJump.goDramaSheetPage1Activity(this, intent.getStringExtra("ID"));
            }
        }
    }

    /**
     * Handles intents delivered to the running instance. A CURRENT_TAB extra switches tabs first,
     * and FLG routing then works as in sendIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra(CURRENT_TAB)) {
            int index = intent.getIntExtra(CURRENT_TAB, 0);
            tabLayout.setCurrentTab(index);
            // The download header is shown and the normal header hidden after the tab switch.
            layoutHeadDown.setVisibility(View.VISIBLE);
            layoutHeadNormal.setVisibility(View.GONE);
        }
        if (intent.hasExtra("FLG")) {
            String flg = intent.getStringExtra("FLG");
            String videoId = intent.getStringExtra("VideoId");
            String videoName = intent.getStringExtra("VideoName");
            String Url = intent.getStringExtra("URL");
            if (flg.equals("1") && StringUtil.isNotEmpty(videoId)) {
                if (SPUtils.readBoolean(this, "AuditState")) {
                    IntentJump.goVideoDetailActivity2(this, videoId, videoName);
                } else {
                    IntentJump.goVideoDetailActivity2(this, videoId, videoName);
                }
            } else if (flg.equals("3") && StringUtil.isNotEmpty(Url)) {
                Intent mainIntent = new Intent(this, ProblemWebviewActivity.class);
                mainIntent.putExtra("URL", Url);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
            } else if (flg.equals("add_video")) {

            } else if (flg.equals("collect_video_list")) {

            } else if (flg.equals("8")) {
                IntentJump.goDramaSheetPage1Activity(this, intent.getStringExtra("ID"));
            }
        }
    }

    @Override
    protected void onResume() {
        // Flag is set before the superclass call, so it is already true while the rest of resume
        // runs.
        isForeground = true;
        super.onResume();
        UMengUtils.onResume(MainFrameActivity.this);
        UMengUtils.onPageStart("MainActivity");

    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart below, which forwards start to the push plugin.
        pushPlatformInterface.onStop(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        pushPlatformInterface.onStart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 10001 is passed on to the push plugin; other results are left to
            // the superclass.
            case 10001:
                pushPlatformInterface.onActivityResult(this, requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the singleton's listener before teardown; downloads that keep running would
        // otherwise call back into this activity and its mRxManager.
        M3U8Downloader.getInstance().setOnM3U8DownloadListener(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        UMengUtils.onPause(MainFrameActivity.this);
        UMengUtils.onPageEnd("MainActivity");
    }

    @Override
    protected boolean reportsPage() {
        // The tabs' fragments report their own pages.
        return false;
    }

    /**
     * Time of the last "press again" back press. Starting at 0 makes the first press always show
     * the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open drawer is closed and the press consumed. Otherwise a second press within 2000 ms
        // exits. For example, with a press at t = 0 ms, a press at 1500 ms exits, but a press at
        // 2500 ms only shows the toast again and restarts the window. Only ACTION_DOWN is handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                return true;
            }
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Exit path: report the process end to analytics, stop the downloader, then
                // finish.
                MobclickAgent.onKillProcess(this);
                M3U8Downloader.getInstance().exit();
                this.finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The user is read once per click. Most entries open their screen only when logged in and send
     * the user to login otherwise. Entries in the drawer then close it after a delay.
     */
    @OnClick({R.id.down_edit, R.id.head_avatar, R.id.tv_login, R.id.layout_user, R.id.layout_msg, R.id.layout_watch_logs, R.id.layout_setting, R.id.layout_subscribe, R.id.me_msg, R.id.me_setting, R.id.layout_collect_drama,
            R.id.layout_collect_item, R.id.layout_collect_video, R.id.layout_phone, R.id.layout_contact, R.id.layout_head_normal_search, R.id.layout_head_normal_category})
    public void onViewClicked(View view) {
        UserBean user = SPUtils.getUserBean(this);
        switch (view.getId()) {
            case R.id.msg:
                if (user != null && user.isLogin()) {
                    IntentJump.goNoticeCenterActivity(this);
                } else {
                    IntentJump.goLoginActivity(this);
                }
                break;
            case R.id.layout_msg:
            case R.id.me_msg:
                if (user != null && user.isLogin()) {
                    IntentJump.goNoticeCenterActivity(this);
                } else {
                    IntentJump.goLoginActivity(this);
                }
                closeDrawerDelayed();
                break;
            case R.id.setting:
                if (user != null && user.isLogin()) {
                    Intent intent = new Intent(this, SettingActivity.class);
                    startActivity(intent);
                } else {
                    IntentJump.goLoginActivity(this);
                }
                break;
            case R.id.layout_setting:  // 侧边栏 设置按钮
            case R.id.me_setting:
                if (user != null && user.isLogin()) {
                    Intent intent = new Intent(this, SettingActivity.class);
                    startActivity(intent);
                } else {
                    IntentJump.goLoginActivity(this);
                }
                closeDrawerDelayed();
                break;
            case R.id.layout_collect_drama:
                if (user != null && user.isLogin()) {
                    IntentJump.goCollectDramaActivity(this);
                } else {
                    IntentJump.goLoginActivity(this);
                }
                closeDrawerDelayed();
                break;
            case R.id.layout_collect_item:
                if (user != null && user.isLogin()) {
                    IntentJump.goCollectEntryActivity(this);
                } else {
                    IntentJump.goLoginActivity(this);
                }
                closeDrawerDelayed();
                break;
            case R.id.layout_collect_video:
                if (user != null && user.isLogin()) {
                    IntentJump.goCollectVideoActivity(this);
                } else {
                    IntentJump.goLoginActivity(this);
                }
                closeDrawerDelayed();
                break;
            case R.id.layout_contact:
                IntentJump.goContactDeveloperActivity(this);
                closeDrawerDelayed();
                break;
            case R.id.layout_head_normal_category:
                IntentJump.goCategoryActivity(this);
                break;
            case R.id.layout_head_normal_search:
                IntentJump.goSearchCommunityActivity(this);
                break;
            case R.id.layout_phone:
                // This entry only closes the drawer.
                closeDrawerDelayed();
                break;
            case R.id.head_avatar:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            // Toggles the download list's edit mode and keeps the button label ("编辑" / "取消") in
            // step with it; nothing happens while no download fragment is set.
            case R.id.down_edit:
                if (downloadFragment != null) {
                    if (downloadFragment.isEdit()) {
                        downloadFragment.endEdit();
                        downEdit.setText("编辑");
                    } else {
                        downloadFragment.startEdit();
                        downEdit.setText("取消");
                    }
                }
                break;
            case R.id.layout_user:
                // When logged out this entry opens nothing and only closes the drawer.
                if (user != null && user.isLogin()) {
                    IntentJump.goEditPersonalActivity(this, SPUtils.getUserBean(this));

                }
                closeDrawerDelayed();
                break;
            case R.id.layout_subscribe:
                if (user != null && user.isLogin()) {
                    IntentJump.goAllSubscribeActivity(this);
                } else {
                    IntentJump.goLoginActivity(this);
                }
                closeDrawerDelayed();
                break;
            case R.id.layout_watch_logs:
                if (user != null && user.isLogin()) {
                    IntentJump.goWatchLogsActivity(this);
                } else {
                    IntentJump.goLoginActivity(this);
                }
                closeDrawerDelayed();
                break;
            case R.id.tv_login:
                IntentJump.goLoginActivity(this);
                closeDrawerDelayed();
                break;
        }
    }

    /**
     * Posts the close on the drawer's queue with a 500 ms delay, so it runs after the click
     * handler has already started any new screen.
     */
    private void closeDrawerDelayed() {
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        }, 500);
    }


    /**
     * Builds {"tab": name} for the bottom-bar event. The object is created before put, so if put
     * throws, an empty object is still sent.
     */
    public void dramaEvent(String name) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("tab", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("Main","MainFramaActivity", "bottomBar", "count", "底bar",jsonObject);
    }

}
