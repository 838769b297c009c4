/*
 * Builds a vlayout home page from four kinds of sections keyed by position: a banner pager at 0, a
 * login or subscription strip at 1, a weekday-paged daily recommendation block at 2, and a
 * three-column end grid at 3 and beyond. The constructor prepares the banner adapter, the end-grid
 * adapter, seven day fragments and the weekday labels. onBindViewHolder attaches these shared
 * objects to whichever holder is bound. The add and refresh methods update the backing data, then
 * rebind one fixed position or notify an inner adapter. Taps on the two more buttons go to a
 * static listener shared by all instances.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.Discovery.DayFragment;
import com.velvenia.neets.model.BannerBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.result.SubscribeBean;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.views.CustomView.CustomViewPager;
import com.velvenia.neets.views.CustomView.NavitationLayout;
import com.velvenia.neets.views.CustomView.ViewPagerScroller;
import com.velvenia.neets.views.index.LoginView;
import com.velvenia.neets.views.video.VideoScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecyclerviewAdapter extends VirtualLayoutAdapter {
    public static final int BANNER_LAYOUT = 0;
    public static final int LOGIN_LAYOUT = 1;
    public static final int DAILY_RECOMMENDATION = 2;
    public static final int END_RECOMMENDATION = 3;
    // 每日推荐星期集合
    private String[] weekDays = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    private FragmentManager fragmentManager;
    private List<Fragment> dayFragments;
    private ViewPagerAdapter dayPagerAdapter;
    private BannerPagerAdapter bannerAdapter;
    private BannerViewHolder bannerViewHolder;
    private ArrayList<Video> endVideos = new ArrayList<>();
    private DailyRecommendationVideoAdapter endVideoAdapter;
    /**
     * Static, so constructing another adapter overwrites it for every instance. It holds 1 for
     * Sunday through 7 for Saturday.
     */
    private static int today;
    private GridLayoutManager gridLayoutManager;
    private ArrayList<SubscribeBean.ListBean> subscribeList = new ArrayList<>();
    /**
     * Shown only while subscribeList is non-empty, and not reset by subScribeEpty.
     */
    private int subscribeTotal = 0;


    /**
     * Copies the entries into the adapter's own list, then rebinds position 1 so the login section
     * redraws from it.
     */
    public void addsubscribelist(ArrayList<SubscribeBean.ListBean> subscribeList, int subscribeTotal) {
        this.subscribeList.clear();
        this.subscribeList.addAll(subscribeList);
        this.subscribeTotal = subscribeTotal;
        notifyItemChanged(1);
    }

    /**
     * Leaves subscribeTotal unchanged; the empty list alone sends the next bind into its
     * empty-state branch.
     */
    public void subScribeEpty() {
        this.subscribeList.clear();
        notifyItemChanged(1);
    }

    /**
     * Goes straight to the banner's own adapter, so the outer list is not rebound. It works even
     * before the banner is bound, because bannerAdapter is created in the constructor.
     */
    public void addbanerlist(ArrayList<BannerBean> banerlist) {
        bannerAdapter.setData(banerlist);
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Refills endVideos in place, which is the list handed to endVideoAdapter in the constructor.
     * It then rebinds position 3, which reattaches endVideoAdapter to the grid. End positions
     * after 3 are not notified.
     */
    public void addEndVideoList(List<Video> endVideoReslut) {
        endVideos.clear();
        endVideos.addAll(endVideoReslut);
        notifyItemChanged(3);
    }


    /**
     * poistion is an index inside the end grid, not a position in this outer adapter.
     */
    public void referEndList(int poistion) {
        endVideoAdapter.notifyItemChanged(poistion);
    }

    /**
     * Does nothing until the banner at position 0 has been bound, since that bind sets
     * bannerViewHolder. Each call moves forward one page.
     */
    public void starPlay() {
        if (bannerViewHolder != null && bannerAdapter != null) {
            int currentItem = bannerViewHolder.viewPager.getCurrentItem();
            bannerViewHolder.viewPager.setCurrentItem(currentItem + 1);
        }
    }

    private Activity activity;

    public RecyclerviewAdapter(@NonNull VirtualLayoutManager layoutManager, Activity activity, FragmentManager fragmenManager) {
        super(layoutManager);
        this.activity = activity;
        this.fragmentManager = fragmenManager;
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so today - 1 indexes weekDays. For
        // example, Wednesday gives 4, which replaces the label at index 3.
        today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < weekDays.length; i++) {
            if (today - 1 == i) {
                weekDays[i] = "今";
            }
        }

        bannerAdapter = new BannerPagerAdapter(this.activity);
        endVideoAdapter = new DailyRecommendationVideoAdapter(this.activity, endVideos, 1, "8");

        // Seven pages, one per weekDays entry in the same order. The first page gets the argument
        // "7" and the rest get "1" to "6".
        dayFragments = new ArrayList<Fragment>();
        dayFragments.add(DayFragment.newInstance("7", ""));
        dayFragments.add(DayFragment.newInstance("1", ""));
        dayFragments.add(DayFragment.newInstance("2", ""));
        dayFragments.add(DayFragment.newInstance("3", ""));
        dayFragments.add(DayFragment.newInstance("4", ""));
        dayFragments.add(DayFragment.newInstance("5", ""));
        dayFragments.add(DayFragment.newInstance("6", ""));

        // Built once, so every bind of position 2 reattaches the same pager adapter and day
        // fragments instead of creating new ones.
        dayPagerAdapter = new ViewPagerAdapter(this.fragmentManager, dayFragments);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType outside 0 to 3 would leave holder null; getItemViewType only returns these
        // four values.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case BANNER_LAYOUT:
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout, parent, false);
                holder = new RecyclerviewAdapter.BannerViewHolder(view0);
                break;
            case LOGIN_LAYOUT:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_item, parent, false);
                holder = new RecyclerviewAdapter.LoginViewHolder(view1);
                break;
            case DAILY_RECOMMENDATION:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_recommendation_item, parent, false);
                holder = new RecyclerviewAdapter.DailyRecommendationViewHolder(view2);
                break;

            case END_RECOMMENDATION:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.end_recommendation_item, parent, false);
                holder = new RecyclerviewAdapter.EndRecommendationViewHolder(view3);
                break;


        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class rather than position, so every position from 3 on binds as an
        // end grid.
        if (holder instanceof DailyRecommendationViewHolder) {
            ((DailyRecommendationViewHolder) holder).viewPager.setAdapter(dayPagerAdapter);
            ((DailyRecommendationViewHolder) holder).viewPager.setOffscreenPageLimit(3);
            ((DailyRecommendationViewHolder) holder).navigationLayout.setViewPager(activity, weekDays, ((DailyRecommendationViewHolder) holder).viewPager, R.color.userinfo_edit_tip_normal, R.color.umeng_black, 15, 15, today - 1, 20, true);
            ((DailyRecommendationViewHolder) holder).navigationLayout.setBgLine(activity, 4, R.color.umeng_white);
            ((DailyRecommendationViewHolder) holder).navigationLayout.setNavLine(activity, 2, R.color.category_select_color, today - 1);
            ((DailyRecommendationViewHolder) holder).moreVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is static and read at tap time. The string passed tells the
                    // receiver which of the two more buttons was tapped.
                    if (clickListener != null)
                        clickListener.clickListener("activity");
                }
            });

        } else if (holder instanceof EndRecommendationViewHolder) {
            // A fresh grid manager is created on each bind because a LayoutManager can be attached
            // to only one RecyclerView. The field keeps only the latest one.
            gridLayoutManager = new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false);
            ((EndRecommendationViewHolder) holder).recyclerView.setNestedScrollingEnabled(false);
            ((EndRecommendationViewHolder) holder).recyclerView.setLayoutManager(gridLayoutManager);
            ((EndRecommendationViewHolder) holder).recyclerView.setAdapter(endVideoAdapter);
            ((EndRecommendationViewHolder) holder).moreVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.clickListener("fragment");
                }
            });

        } else if (holder instanceof BannerViewHolder) {
            // Stored so that starPlay can drive this pager. A later bind of position 0 replaces
            // it.
            bannerViewHolder = (BannerViewHolder) holder;
            bannerViewHolder.viewPager.setAdapter(bannerAdapter);
            ((BannerViewHolder) holder).viewPager.setCurrentItem(1073741823);
            ViewPagerScroller scroller = new ViewPagerScroller(activity);
            scroller.setScrollDuration(1000);
            scroller.initViewPagerScroll(((BannerViewHolder) holder).viewPager);
        } else if (holder instanceof LoginViewHolder) {
            // Three outcomes: with no stored user or a logged-out user the login view shows; with
            // a logged-in user the subscription strip shows, either filled or in its empty state.
            UserBean userBean = SPUtils.getUserBean(activity);
            if (userBean != null) {
                if ((userBean.isLogin())) {
                    ((LoginViewHolder) holder).loginView.setVisibility(View.GONE);
                    ((LoginViewHolder) holder).videoScrollView.setVisibility(View.VISIBLE);
                    ((LoginViewHolder) holder).videoScrollView.setTitle("追剧清单");
                    ((LoginViewHolder) holder).videoScrollView.setImage(R.mipmap.icon_my_subscribe);
                    ((LoginViewHolder) holder).videoScrollView.setData(subscribeList,activity,0);
                    // For example, 5 entries with a subscribeTotal of 12 label the strip with 12
                    // rather than 5, because the total passed to addsubscribelist is kept
                    // separately from the list.
                    if (subscribeList != null && subscribeList.size() > 0) {
                        ((LoginViewHolder) holder).videoScrollView.setTotal("全部(" + subscribeTotal + ")");
                        ((LoginViewHolder) holder).videoScrollView.setExit();
                    } else {
                        ((LoginViewHolder) holder).videoScrollView.setTotal("");
                        ((LoginViewHolder) holder).videoScrollView.setEmpty();
                        ((LoginViewHolder) holder).videoScrollView.removeviews();
                    }


                } else {
                    ((LoginViewHolder) holder).loginView.setVisibility(View.VISIBLE);
                    ((LoginViewHolder) holder).videoScrollView.setVisibility(View.GONE);
                }

            } else {
                ((LoginViewHolder) holder).loginView.setVisibility(View.VISIBLE);
                ((LoginViewHolder) holder).videoScrollView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Summed from the layout helpers, so positions exist only where a helper was registered.
        // For example, helpers for 1, 1, 1 and 2 items give 5, and the last two are both end
        // grids.
        List<LayoutHelper> layoutHelpers = getLayoutHelpers();
        if (layoutHelpers == null) {
            return 0;
        }
        int totalCount = 0;
        for (int i = 0; i < layoutHelpers.size(); i++) {
            totalCount += layoutHelpers.get(i).getItemCount();
        }
        return totalCount;
    }

    /**
     * Static, so one listener set through setClickListener serves every instance, and it is read
     * only when a button is tapped.
     */
    private static ClickListener clickListener;

    @Override
    public int getItemViewType(int position) {
        // The order is fixed, and any position past 2 is an end section; for example, both 3 and 4
        // give END_RECOMMENDATION.
        if (position == 0)
            return BANNER_LAYOUT;
        else if (position == 1)
            return LOGIN_LAYOUT;
        else if (position == 2)
            return DAILY_RECOMMENDATION;
        return END_RECOMMENDATION;

    }

    public static void setClickListener(ClickListener clickListeners) {
        clickListener = clickListeners;
    }

    /**
     * sources receives "activity" from the daily block's button and "fragment" from the end grid's
     * button.
     */
    public interface ClickListener {
        void clickListener(String sources);

    }

    /**
     * Holds the banner pager, which the banner bind stores in bannerViewHolder for starPlay.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        CustomViewPager viewPager;

        public BannerViewHolder(View itemView) {
            super(itemView);
            viewPager = (CustomViewPager) itemView.findViewById(R.id.viewPager);

        }
    }

    /**
     * Holds both the login view and the subscription strip; the login bind shows exactly one of
     * them.
     */
    public static class LoginViewHolder extends RecyclerView.ViewHolder {
        LoginView loginView;
        VideoScrollView videoScrollView;


        public LoginViewHolder(View itemView) {
            super(itemView);
            loginView = (LoginView) itemView.findViewById(R.id.custom_loginView);
            videoScrollView = (VideoScrollView) itemView.findViewById(R.id.login_videoscrollview);

        }
    }

    public static class DailyRecommendationViewHolder extends RecyclerView.ViewHolder {
        TextView moreVideo;
        NavitationLayout navigationLayout;
        CustomViewPager viewPager;

        public DailyRecommendationViewHolder(View itemView) {
            super(itemView);
            moreVideo = (TextView) itemView.findViewById(R.id.more_video);
            navigationLayout = (NavitationLayout) itemView.findViewById(R.id.navitationLayout);
            viewPager = (CustomViewPager) itemView.findViewById(R.id.daily_viewPager);
        }
    }

    public static class EndRecommendationViewHolder extends RecyclerView.ViewHolder {
        TextView moreVideoButton;
        RecyclerView recyclerView;

        public EndRecommendationViewHolder(View itemView) {
            super(itemView);
            moreVideoButton = (TextView) itemView.findViewById(R.id.btn_more_video);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.end_recyclerView);

        }
    }

}
