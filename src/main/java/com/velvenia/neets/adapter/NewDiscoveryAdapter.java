/*
 * Builds the discovery feed as one RecyclerView: row 0 is a banner pager, row 1 the signed-in
 * user's subscription strip, row 2 a divider, and every later row one drama from dramaList.
 * Subscription and banner data arrive through the add methods, which store the data and then
 * refresh only the affected part rather than the whole list. Binding the banner row saves its
 * holder in bannerHolder so that starPlay can later advance that same pager. Click handling goes
 * through three static listeners that callers set once and that every instance of the adapter
 * shares.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.model.BannerBean;
import com.velvenia.neets.model.DiscoveryDramaBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.result.SubscribeBean;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CustomViewPager;
import com.velvenia.neets.views.CustomView.ViewPagerScroller;
import com.velvenia.neets.views.index.LoginView;
import com.velvenia.neets.views.video.VideoScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row layout is fixed by position, so drama rows are offset by three header rows; any code that
 * maps an adapter position to a dramaList index must subtract 3.
 */
public class NewDiscoveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int BANNER_LAYOUT = 0;
    public static final int LOGIN_LAYOUT = 1;
    public static final int DRAMA_RECOMENT = 2;
    public static final int DIVIDER = 3;
    private Context context;
    /**
     * Stays null until the banner row is first bound; starPlay relies on that to do nothing before
     * then.
     */
    private BannerViewHolder bannerHolder;
    private BannerPagerAdapter bannerAdapter;
    private ArrayList<SubscribeBean.ListBean> subscribeList = new ArrayList<>();
    /**
     * Total shown in the "all" label; it can be larger than subscribeList.size() because it is
     * passed in separately from the list.
     */
    private int subscribeCount = 0;
    private ArrayList<DiscoveryDramaBean.ListBean> dramaList = new ArrayList<>();
    /**
     * Static, so setting a listener replaces it for every instance of this adapter, and a listener
     * stays set after the adapter is gone.
     */
    private static OnClickListener dramaCollectListener;
    private static AllSubClickListener allSubClickListener;
    private static OnDramaTitleClickListener dramaTitleClickListener;

    /**
     * Keeps the caller's list object rather than a copy, so later edits to it show up after a
     * notify call; the list must be non-null because getItemCount reads its size.
     */
    public NewDiscoveryAdapter(Context context,ArrayList<DiscoveryDramaBean.ListBean> dramaList){
        this.context = context;
        bannerAdapter = new BannerPagerAdapter(context);
        this.dramaList = dramaList;
    }

    /**
     * Replaces the whole subscription list and then redraws only row 1, the login row, instead of
     * the full feed.
     */
    public void addsubscribelist(ArrayList<SubscribeBean.ListBean> addlist, int subscribeCount){
        subscribeList.clear();
        subscribeList.addAll(addlist);
        this.subscribeCount = subscribeCount;
        notifyItemChanged(1);
    }

    /**
     * Clears the list but leaves subscribeCount as it was; with an empty list the login row binds
     * with both of its views hidden.
     */
    public void subScribeEpty(){
        subscribeList.clear();
        notifyItemChanged(1);
    }

    /**
     * The banner row is not renotified, because the pager adapter shared with the banner holder
     * refreshes itself.
     */
    public void addbanerlist(List<BannerBean> bannerBeanlist){
        bannerAdapter.setData(bannerBeanlist);
        bannerAdapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only returns the four handled types, so the switch always assigns a
        // holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case BANNER_LAYOUT:
                holder = new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout,parent,false));
                break;
            case LOGIN_LAYOUT:
                holder = new LoginViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.login_item,parent,false));
                break;
            case DRAMA_RECOMENT:
                holder = new DramaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_horizontal_item,parent,false));
                break;
            case DIVIDER:
                holder = new DividerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.divider_item,parent,false));
                break;
        }

        return holder;
    }

    /**
     * Moves the banner forward one page; it does nothing until the banner row has been bound,
     * because bannerHolder is null before then.
     */
    public void starPlay(){
        if(bannerHolder != null && bannerAdapter != null){
            int current_position = bannerHolder.viewPager.getCurrentItem();
            bannerHolder.viewPager.setCurrentItem(current_position + 1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof BannerViewHolder){
            bannerHolder = ((BannerViewHolder)holder);
            bannerHolder.viewPager.setAdapter(bannerAdapter);
            // Starting at Integer.MAX_VALUE / 2, which is 1073741823, puts the pager far from
            // index 0, so a long run of starPlay steps or swipes in either direction does not
            // reach an end.
            bannerHolder.viewPager.setCurrentItem(Integer.MAX_VALUE / 2);
            // A new scroller is built on every bind, so each page change that starPlay triggers
            // animates over 1000 ms instead of the pager's default speed.
            ViewPagerScroller scroller = new ViewPagerScroller(context);
            scroller.setScrollDuration(1000);
            scroller.initViewPagerScroll(bannerHolder.viewPager);
        }else if(holder instanceof LoginViewHolder){
            // The row shows content only for a stored user who is logged in; a null user, a
            // logged-out user, or a logged-in user with no subscriptions leaves both child views
            // hidden.
            UserBean userBean = SPUtils.getUserBean(context);
            if(userBean!= null){
                if(userBean.isLogin()){
                    ((LoginViewHolder)holder).loginView.setVisibility(View.GONE);
                    ((LoginViewHolder)holder).subscribeScrollView.setVisibility(View.VISIBLE);
                    ((LoginViewHolder)holder).subscribeScrollView.setTitle("我的追剧");
                    ((LoginViewHolder)holder).subscribeScrollView.setImage(R.mipmap.icon_my_subscribe);
                    ((LoginViewHolder)holder).subscribeScrollView.setData(subscribeList,context,0);
                    ((LoginViewHolder)holder).subscribeScrollView.setAllButtonClickListener(new VideoScrollView.AllButtonClickListener() {
                        @Override
                        public void ClickListener(String id,String type) {
                            // Only reaches the static listener; the id and type passed by the
                            // scroll view are ignored here.
                            if(allSubClickListener != null){
                                allSubClickListener.AllClickListener();
                            }
                        }
                    });
                    // The count comes from subscribeCount, not from the list size, so
                    // subscribeCount 12 with 5 items loaded gives the label "全部(12)".
                    if(subscribeList != null && subscribeList.size() > 0){
                        ((LoginViewHolder)holder).subscribeScrollView.setTotal("全部("+subscribeCount+")");
                        ((LoginViewHolder)holder).subscribeScrollView.setExit();
                    }else{
                        ((LoginViewHolder)holder).loginView.setVisibility(View.GONE);
                        ((LoginViewHolder)holder).subscribeScrollView.setVisibility(View.GONE);
                        ((LoginViewHolder)holder).loginView.setImage(R.mipmap.icon_login_zhuiju);
                    }
                }else{
                    ((LoginViewHolder)holder).loginView.setVisibility(View.GONE);
                    ((LoginViewHolder)holder).subscribeScrollView.setVisibility(View.GONE);
                }
            }else{
                ((LoginViewHolder)holder).loginView.setVisibility(View.GONE);
                ((LoginViewHolder)holder).subscribeScrollView.setVisibility(View.GONE);
            }


            //登录界面
        }else if(holder instanceof DramaViewHolder){
            // Positions 0 to 2 are header rows, so adapter position 3 reads dramaList[0].
            final DiscoveryDramaBean.ListBean drama = dramaList.get(position - 3);
            DramaViewHolder dramaHolder = (DramaViewHolder) holder;
            dramaHolder.titleView.setText(drama.getTitle());
            if(StringUtil.isNotEmpty(drama.getRemark())){
                dramaHolder.contentTotalView.setText(drama.getRemark());
            }else{
                // When there is no remark, the episode count is shown instead, for example 8
                // becomes "8条内容".
                dramaHolder.contentTotalView.setText(drama.getSeriesCount()+"条内容");
            }
            // State 0 gets the uncollected text and style; any other value is treated as already
            // collected.
            if(drama.getState() == 0){
                dramaHolder.collectButton.setText("收藏");
                dramaHolder.collectButton.setTextColor(context.getResources().getColor(R.color.umeng_white));
                dramaHolder.collectButton.setBackground(context.getResources().getDrawable(R.drawable.collect_drama_btn_shape));
            }else{
                dramaHolder.collectButton.setText("已收藏");
                dramaHolder.collectButton.setTextColor(context.getResources().getColor(R.color.select_text_color));
                dramaHolder.collectButton.setBackground(context.getResources().getDrawable(R.drawable.collect_drama_select_btn));
            }


            //设置数据
            List<DiscoveryDramaBean.ListBean.SeriesVosBean> seriesVos = drama.getSeriesVos();
            // With null or empty seriesVos, the inner list's adapter is cleared on this bind.
            if(seriesVos != null && seriesVos.size() > 0){
                // Every bind builds a new layout manager and a new inner adapter, so a recycled
                // holder never keeps the series of the drama it showed before.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // The last argument is position - 2, so the first drama row at position 3 passes
                // 1.
                DiscoveryDramaItemAdapter loclItemAdapter = new DiscoveryDramaItemAdapter(seriesVos,context,drama.getId(),drama.getSeriesCount(),drama.getState(),(position -2));
                dramaHolder.seriesRecyclerView.setLayoutManager(layoutManager);
                dramaHolder.seriesRecyclerView.setItemAnimator(new DefaultItemAnimator());
                dramaHolder.seriesRecyclerView.setAdapter(loclItemAdapter);
                dramaHolder.seriesRecyclerView.setHasFixedSize(true);
                dramaHolder.seriesRecyclerView.setNestedScrollingEnabled(false);
            }else{
                // Clearing the adapter keeps a recycled row from still showing the previous
                // drama's series.
                dramaHolder.seriesRecyclerView.setAdapter(null);
            }
            dramaHolder.collectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dramaCollectListener != null){
                        // The listener gets the adapter position, not the list index; the first
                        // drama reports 3, so callers must subtract 3 to index dramaList.
                        dramaCollectListener.OnClickListener(drama,position);
                    }
                }
            });

            dramaHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dramaTitleClickListener != null){
                        dramaTitleClickListener.dramaTitleClick(drama,position);
                    }
                }
            });

            // The tag image goes to the same title listener, so both views act as a single target.
            dramaHolder.tagImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dramaTitleClickListener != null){
                        dramaTitleClickListener.dramaTitleClick(drama,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always at least 3, so the banner, login and divider rows appear even when dramaList is
        // empty.
        return dramaList.size() + 3;
    }

    public static void setDramaCollectListener(OnClickListener listener){
        dramaCollectListener = listener;
    }

    public interface OnClickListener {
        void OnClickListener(DiscoveryDramaBean.ListBean drama,int position);
    }

    public static void setAllSubClickListener(AllSubClickListener listener){
        allSubClickListener = listener;
    }
    public interface AllSubClickListener{
        void AllClickListener();
    }

    public static void setDramaTitleClickListener(OnDramaTitleClickListener listener){
        dramaTitleClickListener = listener;
    }

    public interface OnDramaTitleClickListener {
        void dramaTitleClick(DiscoveryDramaBean.ListBean drama,int position);
    }

    /**
     * Views are looked up once when the holder is created and reused on each rebind.
     */
    public static class DramaViewHolder extends RecyclerView.ViewHolder{
        RecyclerView seriesRecyclerView;
        TextView titleView;
        TextView collectButton;
        TextView contentTotalView;
        View deliverView;
        TextView describeView;
        ImageView tagImage;


        public DramaViewHolder(View itemView) {
            super(itemView);
            tagImage = itemView.findViewById(R.id.image_tag);
            titleView = itemView.findViewById(R.id.tv_title);
            contentTotalView = itemView.findViewById(R.id.tv_conent_total);
            seriesRecyclerView = itemView.findViewById(R.id.recyclerView);
            collectButton = itemView.findViewById(R.id.btn_colect);
            deliverView = itemView.findViewById(R.id.deliver_view);
            describeView = itemView.findViewById(R.id.tv_describe);
        }
    }


    /**
     * Holds both the login prompt and the subscription strip; onBindViewHolder decides which of
     * them is visible.
     */
    public static class LoginViewHolder extends RecyclerView.ViewHolder{
        LoginView loginView;
        VideoScrollView subscribeScrollView;
        public LoginViewHolder(View itemView) {
            super(itemView);
            loginView = itemView.findViewById(R.id.custom_loginView);
            subscribeScrollView = itemView.findViewById(R.id.login_videoscrollview);
        }
    }

    public static class DividerViewHolder extends RecyclerView.ViewHolder{
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The pager here is the one starPlay advances, once this holder has been saved into
     * bannerHolder.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder{
        CustomViewPager viewPager;
        public BannerViewHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.viewPager);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // These checks must match the three-row offset used in onBindViewHolder and getItemCount;
        // moving a header row means changing all three places.
        if(position == 0){
            return BANNER_LAYOUT;
        }else if(position == 1){
            return LOGIN_LAYOUT;
        }else if(position == 2){
            return DIVIDER;
        }
        return DRAMA_RECOMENT;
    }
}
