/*
 * Main screen with a bottom tab bar whose tabs depend on the stored "AuditState" flag. When the
 * flag reads true the tabs are discovery, category, inventory and my; otherwise they are community
 * and my. initComponent fills four index-aligned lists, hands them to CommonTabLayout to swap
 * fragments in the container and registers for EventBus badge events. It also logs tab selections,
 * acts on a launch "FLG" extra and starts a version check. Lifecycle callbacks forward to the push
 * plugin and to analytics and keep a static foreground flag, and the back key must be pressed
 * twice within two seconds to finish.
 */
package com.velvenia.neets.activity.base;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.Discovery.DiscoveryFragment;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.community.CommunityNewFragment;
import com.velvenia.neets.activity.detail.CategoryFragment;
import com.velvenia.neets.activity.detail.ProblemWebviewActivity;
import com.velvenia.neets.activity.inventory.InventoryFragment;
import com.velvenia.neets.activity.my.MyFragment;
import com.velvenia.neets.model.TabEntity;
import com.velvenia.neets.model.event.BadgeEvent;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.UMengUtils;
import com.velvenia.neets.views.upgrade.VersionCheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;

/**
 * @description:MainFrameActivity2
 */
public class MainFrameActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by MainFrameActivity2_ViewBinding, which throws if the layout has no R.id.tabLayout
     * view.
     */
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;//底部Tab
    /**
     * fragments, tabTitles, selectedIcons and unselectedIcons are parallel lists: index i in each
     * describes tab position i, so all four must be appended together and in the same order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private ArrayList<Integer> unselectedIcons = new ArrayList<>();
    private ArrayList<Integer> selectedIcons = new ArrayList<>();

    private Fragment discoveryFragment;
    private Fragment categoryFragment;
    private Fragment inventoryFragment;
    private Fragment myFragment;
    private CommunityNewFragment communityFragment;

    private boolean showCommunityTab;//是否展示tab社区

    private JPluginPlatformInterface pluginInterface;
    /**
     * Starts at 0, so the first back press always shows the toast, since the current time minus 0
     * is far above 2000 ms.
     */
    private long lastBackPressTime = 0;
    /**
     * Static so it can be read without an instance; it is true between onResume and onPause.
     */
    public static boolean isForeground = false;
    private Badge badge;

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    @Override
    protected int getContentView() {
        return R.layout.activity_main_mainframe;
    }

    @Override
    protected int getFragmentView() {
        // Container view id that the tab layout places the selected fragment into.
        return R.id.activity_main_container;
    }


    @Override
    protected void initComponent() {

        //是否已经审核通过
        showCommunityTab = !SPUtils.readBoolean(this, "AuditState");
        // The null checks keep a repeat call from appending a second copy of a tab to the lists.
        if (showCommunityTab) {
            if (communityFragment == null) {
                communityFragment = new CommunityNewFragment();
                fragments.add(communityFragment);
                tabTitles.add(getString(R.string.main_tab_community));
                selectedIcons.add(Integer.valueOf(R.drawable.icon_feed_selected));
                unselectedIcons.add(Integer.valueOf(R.drawable.icon_feed));
            }
        } else {//发现
            if (discoveryFragment == null) {
                discoveryFragment = new DiscoveryFragment();
                fragments.add(discoveryFragment);
                tabTitles.add(getString(R.string.main_tab_discovery));
                selectedIcons.add(Integer.valueOf(R.drawable.icon_home_selected));
                unselectedIcons.add(Integer.valueOf(R.drawable.icon_home));
            }
            //分类
            if (categoryFragment == null) {
                categoryFragment = new CategoryFragment();
                fragments.add(categoryFragment);
                tabTitles.add(getString(R.string.main_tab_category));
                selectedIcons.add(Integer.valueOf(R.drawable.icon_category_selected));
                unselectedIcons.add(Integer.valueOf(R.drawable.icon_category));
            }
            //清单
            if (inventoryFragment == null) {
                inventoryFragment = new InventoryFragment();
                fragments.add(inventoryFragment);
                tabTitles.add(getString(R.string.main_tab_inventory));
                selectedIcons.add(Integer.valueOf(R.drawable.icon_list_selected));
                unselectedIcons.add(Integer.valueOf(R.drawable.icon_list));
            }
        }

        // The my tab is appended last in both layouts, so it sits at position 1 with two tabs or
        // position 3 with four.
        if (myFragment == null) {
            myFragment = new MyFragment();
            fragments.add(myFragment);
            tabTitles.add(getString(R.string.main_tab_my));
            selectedIcons.add(Integer.valueOf(R.drawable.icon_me_selected));
            unselectedIcons.add(Integer.valueOf(R.drawable.icon_me));
        }


        // Builds one entry per title from the same index in each list; in the four-tab layout i =
        // 2 yields the inventory title with icon_list_selected and icon_list.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i), selectedIcons.get(i), unselectedIcons.get(i)));
        }
        // The number of tab entries equals fragments.size(), because every branch above appends to
        // all four lists together.
        tabLayout.setTabData(tabEntities, this, getFragmentView(), fragments);

        // Checking first avoids EventBus throwing on a second registration if this method runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // position indexes tabTitles directly because the tabs were built in the same
                // order.
                String title = tabTitles.get(position);
                dramaEvent(title);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //FLG为1，进入视频播放页面
        //FLG为3,进入推送网页详情页
        //FLG为8,进入专题
       sendIntent();


        //发送商店角标
        String market = SPUtils.readString(this, "StoreState");
        // The emptiness check comes before equals, so a missing value is skipped; only "1" or "3"
        // lead to setMarketbadge.
        if (StringUtil.isNotEmpty(market)) {
            if (market.equals("1") || market.equals("3")) {
                setMarketbadge();
            }
        }

        // onStart, onStop and onActivityResult call into this field without a null check, so it
        // must be set before they run.
        pluginInterface = new JPluginPlatformInterface(getApplicationContext());

        //检测版本
        VersionCheckUtil versionUtils = new VersionCheckUtil(this);
        versionUtils.checkVersion("http://app.example/app-versions/latest");
    }

    /**
     * Acts on the launch intent's "FLG" extra. "1" opens video detail when VideoId is non-empty,
     * "3" opens the web page activity when URL is non-empty, and "8" opens the drama sheet for the
     * ID extra with "1". Any other value does nothing.
     */
    public void sendIntent() {
        if (getIntent().hasExtra("FLG")){
            String flag = getIntent().getStringExtra("FLG");
            String videoId = getIntent().getStringExtra("VideoId");
            String videoName = getIntent().getStringExtra("VideoName");
            String urlWeb = getIntent().getStringExtra("URL");
            if (flag.equals("1")) {
                if (StringUtil.isNotEmpty(videoId)){
                    if (SPUtils.readBoolean(this, "AuditState")){
                        IntentJump.goVideoDetailActivity2(this,videoId,videoName);
                    }else {
                        IntentJump.goVideoDetailActivity2(this,videoId,videoName);
                    }
                }
            } else if (flag.equals("3")) { //推送网页详情页
                if (StringUtil.isNotEmpty(urlWeb)){
                    Intent webintent = new Intent(this, ProblemWebviewActivity.class);
                    webintent.putExtra("URL",urlWeb);
                    // With NEW_TASK and CLEAR_TOP, an existing ProblemWebviewActivity in the task
                    // has the activities above it closed instead of a second copy being stacked on
                    // top.
                    webintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(webintent);
                }
            } else if (flag.equals("8")) { //专题
                String id = getIntent().getStringExtra("ID");
                IntentJump.goDramaSheetActivity(this, id,"1");
            }
        }
    }


    public void swichfragemnt() {
    }

    @Override
    protected int getTintColor() {
        return Color.parseColor("#FFDC48");
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the flag is already true while the rest of the resume work
        // runs.
        isForeground = true;

        super.onResume();

        UMengUtils.onResume(this);
        UMengUtils.onPageStart("MainActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
        pluginInterface.onStop(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The plugin's start and stop calls mirror the activity's own onStart and onStop.
        pluginInterface.onStart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 is forwarded to the plugin; other results end with the
        // superclass handling.
        if (requestCode == 10001) {
            pluginInterface.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initComponent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        UMengUtils.onPause(this);
        UMengUtils.onPageEnd("MainActivity");
    }

    public void setMarketbadge() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Handles an intent delivered to an already running instance. getIntent() still returns the
     * old intent here, so every extra is read from the passed one. It covers the same flags as
     * sendIntent plus "add_video", which calls swichfragemnt, and "collect_video_list", which is
     * left without action.
     */
    @Override
    protected void onNewIntent(final Intent intent) {

        super.onNewIntent(intent);
        if (intent.hasExtra("FLG")){
            String flag = intent.getStringExtra("FLG");
            String videoId = intent.getStringExtra("VideoId");
            String videoName = intent.getStringExtra("VideoName");
            String urlWeb = intent.getStringExtra("URL");
            if (flag.equals("1")) {
                if (StringUtil.isNotEmpty(videoId)){
                    if (SPUtils.readBoolean(this, "AuditState")){
                        IntentJump.goVideoDetailActivity2(this,videoId,videoName);
                    }else {
                        IntentJump.goVideoDetailActivity2(this,videoId,videoName);
                    }
                }
            } else if (flag.equals("3")) { //推送网页详情页
                if (StringUtil.isNotEmpty(urlWeb)){
                    Intent webintent = new Intent(this, ProblemWebviewActivity.class);
                    webintent.putExtra("URL",urlWeb);
                    webintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(webintent);
                }
            } else if (flag.equals("add_video")) { //视频串报
                swichfragemnt();
            } else if (flag.equals("collect_video_list")) { //视频列表，不做处理
            }else if (flag.equals("8")) { //专题
                String id = intent.getStringExtra("ID");
                IntentJump.goDramaSheetActivity(this, id,"1");
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 监听返回键
        // A press more than 2000 ms after the recorded time shows the toast and records the new
        // time; a closer press finishes. With presses at 10000, 11500 and 13000 ms, the first
        // shows the toast, the second finishes (gap 1500), and with no second press the third
        // would toast again (gap 3000).
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void dramaEvent(String title) {
        // The object is built before put, so if put throws the event is still sent with whatever
        // the object holds.
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("tab",title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every tab selection is logged under the same fixed names, with the selected tab's title
        // in the JSON.
        SendMessageService.sendEvent("Main", "MainFramaActivity", "bottomBar", "count", "底bar", json);
    }

    /**
     * Delivered on the main thread because it touches a view. Only events with IsShow() false act,
     * hiding the badge with animation when one exists; show events change nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BadgeEvent(BadgeEvent event) {
        if (!event.IsShow()) {
            if (badge != null) {
                badge.hide(true);
            }
        }
    }

}
