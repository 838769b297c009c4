/*
 * Builds the "me" tab screen. It shows the signed-in user's nickname, signature and avatar, a
 * one-row grid of the latest watch history, and a grid of recommended apps read from stored JSON.
 * The fragment asks the presenter for watch logs, and the result comes back through the
 * MeContract.View callbacks returnWatchLogs and returnFail. RxManager events for login, logout,
 * profile changes and explicit refresh requests re-run refreshUserInfo and loadWatchLogs, so the
 * header and history stay in step with the session. Entries that need an account send signed-out
 * users to the login screen instead.
 */
package com.velvenia.jdd.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.velvenia.jdd.bean.JddInitBean;
import com.velvenia.jdd.bean.WatchLogsBean;
import com.velvenia.jdd.contract.MeContract;
import com.velvenia.jdd.model.MeModel;
import com.velvenia.jdd.presenter.MePresenter;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment2;
import com.velvenia.neets.activity.my.UserInfoDetailActivity;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.CacheManagerUtil;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.LineDecoration;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.upgrade.VersionCheckUtil;

import java.util.List;

import rx.functions.Action1;

public class MeFragment extends BaseMvpFragment2<MePresenter, MeModel> implements View.OnClickListener, MeContract.View {

    @BindView(R.id.ll_watch_log)
    LinearLayout mLLWatchLog;
    @BindView(R.id.ll_app_recommend)
    LinearLayout mLLAppRecommend;
    @BindView(R.id.recycler_watch_log)
    RecyclerView mRecyclerWatchLog;
    @BindView(R.id.recycler_app_recommend)
    RecyclerView mRecyclerAppRecommend;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rl_more)
    RelativeLayout mRlMore;
    @BindView(R.id.rl_collect_entry)
    RelativeLayout mRlCollectEntry;
    @BindView(R.id.rl_collect_video)
    RelativeLayout mRlCollectVideo;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_content)
    TextView     tv_content;
    @BindView(R.id.iv_vatar)ImageView iv_vatar;
    @BindView(R.id.rl_layout) RelativeLayout rl_layout;
    /**
     * True when the stored "AuditState" flag is false or absent; the collect-entry row is shown
     * only when that flag reads true.
     */
    private boolean collectEntryHidden;
    @BindView(R.id.rl_developer)RelativeLayout rl_developer;
    private WatchLogAdapter watchLogAdapter;
    /**
     * Fixed at page 1 with three items, which fills exactly one row of the three-column watch-log
     * grid; nothing here ever advances the page.
     */
    private int page = 1;
    private int pageSize = 3;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // User info and both grids are set up before the listeners are registered, so the adapter
        // and views exist before any event or load result can touch them.
        refreshUserInfo();
        initWatchLogList();
        initAppRecommend();
        // Pull-to-refresh stays disabled here, so the listener below only fires if something
        // enables the layout later.
        mSwipeLayout.setEnabled(false);
        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWatchLogs();
                // The spinner is stopped right after the request is sent, not when the response
                // arrives.
                mSwipeLayout.setRefreshing(false);
            }
        });
        // Any part of the app can post "refresh_watch_logs" to have this fragment reload its
        // history row.
        mRxManager.on("refresh_watch_logs", new Action1<Object>() {
            @Override
            public void call(Object o) {
                loadWatchLogs();
            }
        });

        // Login and logout both change what the header and history should show, so each event
        // redoes both; a signed-out user gets the header reset and the history section hidden.
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                refreshUserInfo();
                loadWatchLogs();
            }
        });
        mRxManager.on("logout", new Action1<Object>() {
            @Override
            public void call(Object o) {
                refreshUserInfo();
                loadWatchLogs();
            }
        });
        // Profile edits only affect the header, so the history is not reloaded.
        mRxManager.on("changeUserInfo", new Action1<Object>() {
            @Override
            public void call(Object o) {
                refreshUserInfo();
            }
        });
         collectEntryHidden = !SPUtils.readBoolean(getActivity(), "AuditState");
        if (collectEntryHidden) {
            mRlCollectEntry.setVisibility(View.GONE);
        } else {
            mRlCollectEntry.setVisibility(View.VISIBLE);
        }
        mRlMore.setOnClickListener(this);
        mRlCollectEntry.setOnClickListener(this);
        mRlCollectVideo.setOnClickListener(this);
        rl_layout.setOnClickListener(this);
        rl_developer.setOnClickListener(this);
        // The first history load comes last, after the views and listeners are wired.
        loadWatchLogs();
    }

    @Override
    public void onClick(View view) {

        // Every branch except rl_developer needs a signed-in user; without one it opens the login
        // screen instead.
        switch (view.getId()) {
            case R.id.rl_more:
                if (CacheManagerUtil.getinstance().isLogin(getActivity())) {
                    IntentJump.goWatchLogsActivity(getActivity());
                } else {
                    IntentJump.goLoginActivity(getActivity());
                }
                break;
            case R.id.rl_collect_entry:
                if (CacheManagerUtil.getinstance().isLogin(getActivity())) {

                    IntentJump.goCollectEntryActivity(getActivity());
                } else {
                    IntentJump.goLoginActivity(getActivity());
                }
                break;
            case R.id.rl_collect_video:
                if (CacheManagerUtil.getinstance().isLogin(getActivity())) {

                    IntentJump.goCollectVideoActivity(getActivity());
                } else {
                    IntentJump.goLoginActivity(getActivity());
                }
                break;
            case R.id.rl_developer://联系官方
                IntentJump.goContactDeveloperActivity(getActivity());
                break;
            case R.id.rl_layout://个人信息
                if (CacheManagerUtil.getinstance().isLogin(getActivity())) {
                    // The cached UserBean is passed as the "user" extra, and the screen is started
                    // for a result with request code 1005.
                    Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                    UserBean user = SPUtils.getUserBean(getActivity());
                    intent.putExtra("user", user);
                    startActivityForResult(intent, 1005);
                } else {
                    IntentJump.goLoginActivity(getActivity());
                }
                break;

        }
    }

    /**
     * Signed-out users skip the network call, and the history section is hidden directly.
     */
    private void loadWatchLogs() {
        if (CacheManagerUtil.getinstance().isLogin(getActivity())) {
            mPresenter.getWatchLogs(page, pageSize);
        } else {
            mLLWatchLog.setVisibility(View.GONE);
        }
    }

    @Override
    public void returnWatchLogs(WatchLogsBean data) {
        // A null response leaves the section as it was. An empty list hides it. Otherwise the
        // adapter is cleared before adding, so it holds only the newest page and never grows
        // across reloads.
        if (data != null) {
            if (data.getList() != null && data.getList().size() > 0) {
                mLLWatchLog.setVisibility(View.VISIBLE);
                watchLogAdapter.clear();
                watchLogAdapter.add(data.getList());
            } else {
                mLLWatchLog.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void returnFail(String message) {
        ToastUitl.showShort(message);
    }

    /**
     * Grid adapter for watch-log entries; it inherits its list, inflater and click-listener fields
     * from BaseRvAdapter.
     */
    private class WatchLogAdapter extends BaseRvAdapter {

        public WatchLogAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindWatchLogItem((BaseRvHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createWatchLogItemHolder(parent, viewType);
        }

        @NonNull
        public BaseRvHolder createWatchLogItemHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseRvHolder(mInflater.inflate(R.layout.item_me_watch_log, parent, false));
        }

        public void bindWatchLogItem(@NonNull final BaseRvHolder holder, final int position) {
            final WatchLogsBean.ListBean item = (WatchLogsBean.ListBean) mList.get(position);
            int itemType = item.getItemType();
            ImageView image = holder.getImageViewById(R.id.pic);
            // Item type 1 is a video and shows its photo, with bg_default as the placeholder; any
            // other type gets the fixed resource icon.
            if (itemType == 1) {//视频
                holder.setImage(R.id.pic, item.getPhoto(), R.mipmap.bg_default);
            } else {
                image.setImageResource(R.mipmap.resource_item_list);
            }
            holder.setText(R.id.title, item.getTitle());
            // The click passes the item and position captured at bind time to the listener set in
            // initWatchLogList, and does nothing if no listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(item, position);

                    }
                }
            });
        }
    }

    private void initWatchLogList() {

        mRecyclerWatchLog.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // Nested scrolling, focus and fixed size are turned off or set so the short grid lays out
        // inside the page and scrolls with the page.
        mRecyclerWatchLog.setNestedScrollingEnabled(false);
        mRecyclerWatchLog.setHasFixedSize(true);
        mRecyclerWatchLog.setFocusable(false);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerWatchLog.setLayoutManager(manager);
        watchLogAdapter = new WatchLogAdapter(getActivity());
        mRecyclerWatchLog.setAdapter(watchLogAdapter);
        mRecyclerWatchLog.setItemAnimator(new DefaultItemAnimator());

        //观看记录点击
        watchLogAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                WatchLogsBean.ListBean log = (WatchLogsBean.ListBean) o;
                // Routing matches the adapter's icon choice: type 1 opens video detail, and every
                // other type opens resource detail, both keyed by item id and title.
                if (log.getItemType() == 1) {
                    IntentJump.goVideoDetailActivity(getActivity(), log.getItemId(), log.getTitle());
                } else {
                    IntentJump.goJddResourceDetailActivity(getActivity(), log.getItemId(), log.getTitle());
                }
            }
        });
    }

    private void initAppRecommend() {
        // The recommendations are a JSON array stored under "appRecs" in the blankj SPUtils store,
        // which is separate from the app's own SPUtils used elsewhere in this class.
        String appRecs = com.blankj.utilcode.util.SPUtils.getInstance().getString("appRecs");
        List<JddInitBean.AppRecsBean> list = GsonUtil.getInstance().fromJson(appRecs, new TypeToken<List<JddInitBean.AppRecsBean>>() {
        }.getType());
        // A missing key, unparsable JSON that yields null, or an empty array all hide the section,
        // and no adapter is created.
        if (list != null && list.size() != 0) {
            mLLAppRecommend.setVisibility(View.VISIBLE);
            mRecyclerAppRecommend.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            mRecyclerAppRecommend.setNestedScrollingEnabled(false);
            mRecyclerAppRecommend.setHasFixedSize(true);
            mRecyclerAppRecommend.setFocusable(false);
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerAppRecommend.setLayoutManager(manager);
            AppRecommendAdapter appAdapter = new AppRecommendAdapter(getActivity(), list);
            mRecyclerAppRecommend.setAdapter(appAdapter);
            mRecyclerAppRecommend.addItemDecoration(new LineDecoration(getActivity(), 2, appAdapter));//分割线
        } else {
            mLLAppRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter over a fixed list of recommended apps passed in at construction; nothing in this
     * file changes that list afterwards.
     */
    private class AppRecommendAdapter extends BaseRvAdapter {


        public AppRecommendAdapter(Context context, List<JddInitBean.AppRecsBean> list) {
            super(context, list);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindAppItem((BaseRvHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createAppItemHolder(parent, viewType);
        }

        @NonNull
        public BaseRvHolder createAppItemHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseRvHolder(mInflater.inflate(R.layout.item_me_app_recommend, parent, false));
        }

        public void bindAppItem(@NonNull BaseRvHolder holder, int position) {
            final JddInitBean.AppRecsBean appRec = (JddInitBean.AppRecsBean) mList.get(position);
            // An icon that fails to load or is absent falls back to the app_logo image.
            holder.setImage(R.id.icon, appRec.getAppIconUrl(), R.mipmap.app_logo);
            holder.setText(R.id.title, appRec.getAppName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //安装apk
                    String appDwnUrl = appRec.getAppDwnUrl();
                    // The download name is the URL's last path segment minus its last four
                    // characters, for example ".../files/reader.apk" gives "reader".
                    String appName = appDwnUrl.substring(appDwnUrl.lastIndexOf("/") + 1, appDwnUrl.length() - 4);
                    new VersionCheckUtil(getActivity()).downLoadAPK(appName, appDwnUrl);
                }
            });
        }
    }

    /**
     * 刷新用户资料。
     */
    private void refreshUserInfo() {
        // A cached user counts as signed in only when isLogin() is true; a null bean and a
        // signed-out bean both get the guest header.
        UserBean user = SPUtils.getUserBean(getActivity());
        if (user != null && user.isLogin()) {
            //登录
            String nick = user.getNickName();
            tv_nickname.setText(nick);
            String sign = user.getSign();
            // An empty signature falls back to the fixed placeholder text.
            if (!TextUtils.isEmpty(sign)) {
                tv_content.setText(sign);
            } else {
                tv_content.setText("这个人太懒，什么也没留下~");
            }
            String avatar = user.getAvatar();
            String crop;
            if (!TextUtils.isEmpty(avatar)) {
                //追加时间戳参数，避开Glide的缓存
                crop = avatar + "?" + System.currentTimeMillis();
                // Adding the current millisecond time as a query string makes each refresh a new
                // URL, so Glide fetches the image again. When the avatar is empty, the image view
                // keeps whatever it showed before.
                GlideCacheUtil.getInstance().loadAvter(getActivity(), crop, iv_vatar);
            }
        } else {
            //未登录
            tv_nickname.setText("点击登录");
            tv_content.setText("登录发现更多精彩");
            iv_vatar.setImageResource(R.mipmap.icon_not_login_head);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-enter is reported only while the fragment is visible; show and hide while resumed
        // are handled in onHiddenChanged, so each enter pairs with one exit.
        if (!isHidden()) {
            SendMessageService.EnterPager(TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            SendMessageService.ExitPager();
        }
    }

    /**
     * Visibility changes in a tab host don't trigger onResume or onPause, so the same enter and
     * exit reports are sent here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            SendMessageService.ExitPager();
        } else {
            SendMessageService.EnterPager(TAG);
        }
    }
}
