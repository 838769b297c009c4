/*
 * Fills a combined search-results screen with four sections: video items, resources, recommended
 * drama lists and whole-web results. Each section is rebuilt from JSON carried by a local
 * broadcast whose action names the section. The inner receiver parses each payload and hands it to
 * a render method, which clears that section's container and inflates one row per entry, or a
 * single empty-state row. Row clicks open detail screens, toggle subscribe or collect over HTTP,
 * or, for a single-series web theme, record a footprint and show a five-second countdown dialog
 * that then opens the player. The video rows come from videoList, so subscribe replies, EventBus
 * events and the CallBack hook can change one item's opState and redraw the section. Receiver and
 * EventBus registration happen in onCreateView and are undone in onDestroyView.
 */
package com.velvenia.neets.activity.search;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.reflect.TypeToken;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.Interface.CallBack;
import com.velvenia.neets.Interface.CallBackUtils;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.VideoPlayActivity;
import com.velvenia.neets.activity.detail.WebSourceChildActivity;
import com.velvenia.neets.activity.detail.WebSourceMoreActivity;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.activity.my.MarkFootPrintMethod;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.NewWebSeachBean;
import com.velvenia.neets.model.Photo;
import com.velvenia.neets.model.ResourceItemListBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.event.CollectionDramaEvent;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoResult;
import com.velvenia.neets.model.result.VideoSriesResult;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ComprehensiveVideoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ComprehensiveVideoFragment extends Fragment implements CallBack{
    /**
     * Bundle keys shared by newInstance and onCreate; the two must use the same keys for the
     * arguments to come back.
     */
    private static final String ARG_SEARCH_KEY = "param1";
    private static final String ARG_SECOND_ARGUMENT = "param2";

    /**
     * Starts as the factory argument, but every broadcast overwrites it with its "Key" extra. The
     * web "more" screen, the footprint title and the recommended-list query therefore always use
     * the latest search.
     */
    private String searchKey;
    private String secondArgument;
    private View rootView;
    private TextView itemTitleView,resourceTitleView,dramaTitleView,webTitleView;
    private Button allItemsButton,resourceMoreButton,dramaMoreButton,webMoreButton;
    private LinearLayout videoItemContainer,resourceItemContainer,dramaContentContainer,webItemContainer;
    /**
     * Created and registered in onCreateView and unregistered in onDestroyView; only these four
     * local actions reach it through broadcastFilter.
     */
    private BroadReceiver broadReceiver;
    private IntentFilter broadcastFilter;
    /**
     * Both belong to the most recent showTipDialog call and are replaced by each new one; onDetach
     * and the dialog's own button cancel the timer through these fields.
     */
    private Dialog tipDialog;
    private CountDownTimer countDownTimer;
    /**
     * The single source the video section draws from. It is replaced whole on ITEM_DATA_CHANGE,
     * and its items' opState is edited in place by update and by the SubscribeEvent handler before
     * each redraw.
     */
    private ArrayList<Video> videoList = new ArrayList<>();
    /**
     * Both arguments are stored in the argument Bundle so they survive fragment recreation.
     */
    public static ComprehensiveVideoFragment newInstance(String searchKey, String secondArgument) {
        ComprehensiveVideoFragment fragment = new ComprehensiveVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_KEY, searchKey);
        args.putString(ARG_SECOND_ARGUMENT, secondArgument);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Copies both factory arguments into fields; when the fragment is built without arguments,
     * both stay null until a broadcast supplies a key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchKey = getArguments().getString(ARG_SEARCH_KEY);
            secondArgument = getArguments().getString(ARG_SECOND_ARGUMENT);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // The inflated view is kept across view recreation, so a later onCreateView hands back the
       // same tree, still filled with the last rendered results, instead of inflating an empty
       // layout.
       if(rootView==null){
           rootView = inflater.inflate(R.layout.fragment_comprehensive_video, container, false);
       }
        itemTitleView = (TextView)rootView.findViewById(R.id.tv_title);//视频条目标题
        allItemsButton = (Button)rootView.findViewById(R.id.btn_tottom);//全部条目
        allItemsButton.setOnClickListener(tabClickListener);

        videoItemContainer = (LinearLayout)rootView.findViewById(R.id.linearLayout_video_item);//视频条目列表
        resourceTitleView = (TextView)rootView.findViewById(R.id.resource_title);//资源标题
        resourceMoreButton = (Button)rootView.findViewById(R.id.resource_btn);//资源
        resourceMoreButton.setOnClickListener(tabClickListener);

        resourceItemContainer = (LinearLayout)rootView.findViewById(R.id.linearLayout_resource_item);//资源列表

        dramaTitleView = (TextView)rootView.findViewById(R.id.video_drama_title);//追剧清单
        dramaContentContainer = (LinearLayout)rootView.findViewById(R.id.linearlayout_drama_content);//追剧清单列表
        dramaMoreButton = (Button)rootView.findViewById(R.id.drama_more);//追剧清单更多
        dramaMoreButton.setOnClickListener(tabClickListener);

        webTitleView = (TextView)rootView.findViewById(R.id.video_web_title);//全网搜索
        webMoreButton = (Button)rootView.findViewById(R.id.btn_web_bottom);//全网搜索更多
        webMoreButton.setOnClickListener(tabClickListener);
        webItemContainer = (LinearLayout)rootView.findViewById(R.id.linearLayout_web_item);
        // Each action matches one branch of BroadReceiver; an action added here without a branch
        // there would be received and ignored.
        broadcastFilter = new IntentFilter();
        broadcastFilter.addAction("ITEM_DATA_CHANGE");
        broadcastFilter.addAction("RESOURCE_DATA_CHANGE");
        broadcastFilter.addAction("WEB_DATA_CHANGE");
        broadcastFilter.addAction("DRAMA_DATA");
        broadReceiver = new BroadReceiver();
        // The receiver is local to the app process, so only in-app senders using
        // LocalBroadcastManager can fill these sections.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadReceiver, broadcastFilter);

        // Registers this fragment as the CallBack whose CallBackData forwards a video id and
        // message to update.
        CallBackUtils.setCallBack(this);
        // onCreateView can run again on the same instance because the view is cached, and
        // registering an already registered subscriber with EventBus throws, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * Shared by the four "all"/"more" buttons. Each maps to a tab index of the host activity:
     * items 1, resources 2, web 3, drama lists 4.
     */
    private View.OnClickListener tabClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast requires the fragment to be hosted by SearchResultActivity; any other host
            // throws ClassCastException on the first click.
            SearchResultActivity activity = (SearchResultActivity)getActivity();
            switch (v.getId()) {
                case R.id.btn_tottom:
                    activity.switchfragment(1);
                    break;
                case R.id.resource_btn:
                    activity.switchfragment(2);
                    break;
                case R.id.btn_web_bottom:
                    activity.switchfragment(3);

                    break;
                case R.id.drama_more:
                    activity.switchfragment(4);

                    break;
            }
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached rootView is still attached to the old container. It is detached here because
        // a view that already has a parent cannot be returned from onCreateView and added again.
        if(rootView!= null){
           ViewGroup vp = (ViewGroup)rootView.getParent();
            vp.removeView(rootView);
        }
        if(broadReceiver!= null){
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadReceiver);
        }
        // Pairs with the guarded register in onCreateView, so a recreated view registers afresh.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // A countdown left running when the screen goes away would open the player from a
        // detached fragment, so it is cancelled here and its dialog closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            tipDialog.dismiss();
        }
    }

    //全网搜索
    private void renderWebResults(String resultData) {
        // Clearing first makes each broadcast replace the section rather than append to it.
        webItemContainer.removeAllViews();
        if(StringUtil.isNotEmpty(resultData)){
            // The whole payload is one NewWebSeachBean. Its total drives both headers, e.g. total
            // 37 gives "37条网页结果" and "全部37条网页结果", even when the list itself holds fewer sites.
            NewWebSeachBean resultBean = JSON.parseObject(resultData, new TypeReference<NewWebSeachBean>(){});
            int total =resultBean.getTotal();
            webTitleView.setText(total+"条网页结果");
            webMoreButton.setText("全部"+total+"条网页结果");
            final List<NewWebSeachBean.ListBean> list =resultBean.getList();
            // A null or empty site list gets the same zero headers and empty-state row as an empty
            // payload (the else branch further down).
            if(list!=null&&list.size()>0){
                for (final NewWebSeachBean.ListBean listBean : list) {
                    View videoWebView = LayoutInflater.from(getActivity()).inflate(R.layout.all_video_website_item, null);
                    TextView webName = (TextView) videoWebView.findViewById(R.id.website_name);
                    LinearLayout videoAttrs = (LinearLayout) videoWebView.findViewById(R.id.video_play_type);
                    TextView viewMoreBtn = (TextView) videoWebView.findViewById(R.id.btn_more);
                    viewMoreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), WebSourceMoreActivity.class);
                            intent.putExtra("Key",searchKey);
                            intent.putExtra("SourceName",listBean.getName());
                            startActivity(intent);
                        }
                    });
                    if(StringUtil.isNotEmpty(listBean.getLabel())){
                        // Labels are split on single spaces and blank pieces are skipped. For
                        // example "HD  Free" splits into "HD", "" and "Free" and yields two tag
                        // views, each 24px from its left neighbour.
                        String[] labels =  listBean.getLabel().split(" ");
                        for(int d = 0;d<labels.length;d++){
                            if(StringUtil.isNotEmpty(labels[d].toString())){
                                TextView tvAttr = new TextView(getActivity());
                                tvAttr.setText(""+ labels[d].toString()+"");
                                tvAttr.setTextSize(10);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.setMargins(24,0,0,0);
                                tvAttr.setLayoutParams(lp);
                                tvAttr.setTextColor(getResources().getColor(R.color.theme_textcolor));
                                tvAttr.setBackground(getResources().getDrawable(R.drawable.video_targ_shap));
                                videoAttrs.addView(tvAttr);
                            }
                        }
                    }
                    final LinearLayout linearlayout_more = (LinearLayout) videoWebView.findViewById(R.id.linearView);
                    webName.setText(listBean.getName());
                    linearlayout_more.removeAllViews();
                    final List<NewWebSeachBean.ListBean.ThemesBean> themes = listBean.getThemes();
                    // One row per theme, each titled with the "【合集】" prefix followed by the theme
                    // name and its auxiliary info, and showing its series count on the right.
                    for(int k=0;k<themes.size();k++) {
                        final View childView = LayoutInflater.from(getActivity()).inflate(R.layout.site_item, null);
                        View mDiviler = LayoutInflater.from(getActivity()).inflate(R.layout.diviler_height, null);
                        TextView tv_website_name = (TextView) childView.findViewById(R.id.tv_website_name);
                        TextView tv_site_num = (TextView) childView.findViewById(R.id.tv_site_num);
                        final NewWebSeachBean.ListBean.ThemesBean theme = themes.get(k);
                        tv_website_name.setText("【合集】"+theme.getThemeName()+theme.getAuxiliaryInfo());
                        tv_site_num.setText(String.valueOf(theme.getSeriesCount()));
                        linearlayout_more.addView(childView);
                        // A divider goes only between rows, never after the last: three themes
                        // give rows 0, 1 and 2 with dividers after 0 and 1.
                        if(k+1<themes.size()){
                            linearlayout_more.addView(mDiviler);
                        }
                        final List<NewWebSeachBean.ListBean.ThemesBean.SeriesBean> series = theme.getSeries();
                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With exactly one series there is nothing to choose, so the click
                                // records a footprint and goes straight to the countdown dialog.
                                // Two or more series open the child list screen, which receives
                                // the theme id and count.
                                if(series.size()==1){
                                    final NewWebSeachBean.ListBean.ThemesBean.SeriesBean seriesBean = series.get(0);
                                    //标记足迹
                                    markSeriesFootPrint(seriesBean);
                                    showTipDialog(theme,seriesBean);
                                }
                                else {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), WebSourceChildActivity.class);
                                    intent.putExtra("VideoName", theme.getThemeName());
                                    intent.putExtra("Source", theme.getDomainName());
                                    intent.putExtra("Tag", listBean.getLabel());
                                    intent.putExtra("ThemeId", theme.getThemeId());
                                    intent.putExtra("ThemeCount", theme.getSeriesCount());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    webItemContainer.addView(videoWebView);
                }
            }
            else {
                // The same empty-state row as the empty-payload branch, with headers reset to zero
                // so an earlier count is not left showing.
                webTitleView.setText("0条网页结果");
                webMoreButton.setText("全部0条网页结果");
                View noResult = LayoutInflater.from(getActivity()).inflate(R.layout.null_video_resoure,null);
                TextView noDateResult = (TextView) noResult.findViewById(R.id.null_title);
                noDateResult.setText("全网搜索为空，换个关键词试试");
                webItemContainer.addView(noResult);
            }
        }
        else {
            webTitleView.setText("0条网页结果");
            webMoreButton.setText("全部0条网页结果");
            View noResult = LayoutInflater.from(getActivity()).inflate(R.layout.null_video_resoure,null);
            TextView noDateResult = (TextView) noResult.findViewById(R.id.null_title);
            noDateResult.setText("全网搜索为空，换个关键词试试");
            webItemContainer.addView(noResult);
        }
    }
    //视频条目
    private void renderVideoList(ArrayList<Video> videoResult ) {
       // Broadcasts and EventBus events can arrive after the fragment has left its activity;
       // without the check, inflating from a null context would fail.
       if(getActivity() == null){
           return;
       }

        videoItemContainer.removeAllViews();
       if(videoResult.size() > 0 ){
               // index counts from 1, so it equals the list size exactly on the last row, whose
               // divider is hidden (see the check further down).
               int index = 0;
               for (final Video video : videoResult) {
                   index++;
                   View videoItem = LayoutInflater.from(getActivity()).inflate(R.layout.video_listview_item, null);
                   final View mDiliverLine = videoItem.findViewById(R.id.view_delive);
                   RoundedImageView videoLogoView = (RoundedImageView) videoItem.findViewById(R.id.videoLogoImageView);
                   TextView videoTitleView = (TextView) videoItem.findViewById(R.id.titleTextView);
                   TextView videoRatingView = (TextView) videoItem.findViewById(R.id.ratingTextView);
                   TextView videoFavoriteTextView = (TextView) videoItem.findViewById(R.id.subscribeNumTextView);
                   TextView videoAreaYearTextView = (TextView) videoItem.findViewById(R.id.pubInfoTextView);
                   TextView videoEpisodesTextView = (TextView) videoItem.findViewById(R.id.episodesCountTextView);
                   final ImageView image_subscribe = (ImageView)videoItem.findViewById(R.id.image_subscribe);
                   final TextView tv_describe_confirm = (TextView)videoItem.findViewById(R.id.tv_describe_confirm);
                   LinearLayout linearLayout_right = (LinearLayout) videoItem.findViewById(R.id.linearLayout_right);
                   // "0" means the user already follows this video. Any other value, empty or null
                   // included, is shown and handled as not followed.
                   final String opState = video.getOpState();//追剧  追剧传 opState = 0
                   linearLayout_right.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           UserBean userBean = SPUtils.getUserBean(getActivity());
                           if (userBean != null) {
                               Boolean isLogin = userBean.isLogin();
                               if (isLogin) {
                                   // The branch is chosen from opState as it was when this row was
                                   // drawn. That is still correct after a toggle, because a
                                   // successful reply calls update, which redraws every row with
                                   // fresh listeners.
                                   if (StringUtil.isNotEmpty(opState) && opState.equals("0")) {
                                       cancelSubscribe(video.getId(),image_subscribe,tv_describe_confirm);
                                   } else {
                                       subscribe(video.getId(),image_subscribe,tv_describe_confirm);
                                   }
                               } else {
                                   IntentJump.goLoginActivity(getActivity());
                               }
                           } else {
                               IntentJump.goLoginActivity(getActivity());
                           }
                       }
                   });
                   // Hides the divider under the last row only, e.g. with 4 videos the fourth row
                   // has index 4 == size.
                   if(index==videoResult.size()){
                       mDiliverLine.setVisibility(View.GONE);
                   }
                   videoTitleView.setText(video.getTitle());
                   videoRatingView.setText(video.getRating());
                   // An empty or null hot count is shown as "0" rather than leaving the layout's
                   // default text.
                   if(StringUtil.isNotEmpty(video.getHot())){
                       videoFavoriteTextView.setText(video.getHot());
                   }else {
                       videoFavoriteTextView.setText("0");
                   }
                   videoAreaYearTextView.setText(video.getMainlandPubdate());
                   videoEpisodesTextView.setText("共" + video.getEpisodesCount() + "集");

                   // photos is itself a JSON string. Only its "large" image is loaded, and only
                   // when non-empty, so a row without a picture keeps the layout's default image.
                   if (!TextUtils.isEmpty(video.getPhotos())) {
                       Photo photos = JSON.parseObject(video.getPhotos(),new TypeReference<Photo>(){});
                       String picture = photos.getLarge();
                       if (!TextUtils.isEmpty(picture)){
                           GlideCacheUtil.getInstance().loadImageNoCorner(getActivity(),picture,videoLogoView);
                       }
                   }
                   //追剧  追剧传 opState = 0
                   final String state = opState;
                   // Sets the initial look of the follow button: "0" shows the selected icon and
                   // "已追"; anything else shows the normal icon and "追剧".
                   if (StringUtil.isNotEmpty(state) && state.equals("0")) {
                       image_subscribe.setBackgroundResource(R.mipmap.common_subcriber_selected);
                       tv_describe_confirm.setText("已追");

                   } else {
                       image_subscribe.setBackgroundResource(R.mipmap.common_subcriber_normal);
                       tv_describe_confirm.setText("追剧");

                   }
                   videoItem.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           IntentJump.goVideoDetailActivity(getActivity(),video.getId(),video.getTitle());
                       }
                   });
                   videoItemContainer.addView(videoItem);
                }
           } else {
               View noResult = LayoutInflater.from(getActivity()).inflate(R.layout.null_video_resoure,null);
               TextView noDateResult = (TextView) noResult.findViewById(R.id.null_title);
               noDateResult.setText("没有找到你搜索的内容，换个关键词试试");
               videoItemContainer.addView(noResult);
           }
    }
    //资源列表
    private void renderResourceList(ResourceItemListBean itemResult) {
        if(getActivity() == null){
            return;
        }
        resourceItemContainer.removeAllViews();
        // A null bean, a null list and an empty list all give the empty-state row and zero
        // headers.
        if(itemResult==null||itemResult.getList()==null||itemResult.getList().size()==0){
            View noResult = LayoutInflater.from(getActivity()).inflate(R.layout.null_video_resoure,null);
            TextView noDateResult = (TextView) noResult.findViewById(R.id.null_title);
            noDateResult.setText("没有找到你搜索的内容，换个关键词试试");
            resourceItemContainer.addView(noResult);
            resourceTitleView.setText("0个资源");
            resourceMoreButton.setText("全部0个资源");
        }
        else {
            // The headers use the server total, not list.size(), e.g. a total of 120 shows
            // "120个资源" while only the returned page of rows is drawn.
            int total = itemResult.getTotal();
            resourceTitleView.setText(total+"个资源");
            resourceMoreButton.setText("全部"+total+"个资源");
            final List<ResourceItemListBean.ListBean> list = itemResult.getList();
            for(int j = 0;j<list.size();j++){
                final ResourceItemListBean.ListBean itemBean = list.get(j);
                View videoItem = LayoutInflater.from(getActivity()).inflate(R.layout.item_resource_item_list, null);
                TextView mName = (TextView) videoItem.findViewById(R.id.name);
                TextView mTitle = (TextView) videoItem.findViewById(R.id.title);
                TextView mSite = (TextView) videoItem.findViewById(R.id.site);
                TextView mCount = (TextView) videoItem.findViewById(R.id.count);
                TextView mDiliverLine = (TextView) videoItem.findViewById(R.id.view_delive);
                mName.setText(itemBean.getVideoName());
                mTitle.setText(itemBean.getVideoName());
                mSite.setText(itemBean.getSourceName());
                mCount.setText("共"+itemBean.getResourceCount()+"集");
                // Hides the divider under the last row, at j == size - 1.
                if(j== list.size()-1){
                    mDiliverLine.setVisibility(View.GONE);
                }
                videoItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens resource detail with the item's id and its video name as the
                        // title.
                        IntentJump.goJddResourceDetailActivity(getContext(), itemBean.getId(),itemBean.getVideoName());
                    }
                });
                resourceItemContainer.addView(videoItem);
            }
        }
    }
    // 推荐清单
    private  void renderDramaList(ArrayList<HotListBean> list) {
        dramaContentContainer.removeAllViews();
        // Has no empty-state branch. Both callers pass only non-null, non-empty lists and draw the
        // empty-state row themselves.
        for (final HotListBean hotListBean : list) {
            View dramaItem = LayoutInflater.from(getActivity()).inflate(R.layout.search_drama_item, null);
            ImageView mDramaPic = (ImageView) dramaItem.findViewById(R.id.drama_pic);
            TextView mTvDramaTitle = (TextView) dramaItem.findViewById(R.id.tv_drama_title);
            TextView mTvItem = (TextView) dramaItem.findViewById(R.id.tv_item);
            TextView mTvCreator = (TextView) dramaItem.findViewById(R.id.tv_creater);
            LinearLayout linearLayout_btn = (LinearLayout) dramaItem.findViewById(R.id.linearLayout_btn);
            final ImageView iamge_collect = (ImageView) dramaItem.findViewById(R.id.iamge_collect);
            final TextView tv_drama_collect = (TextView)dramaItem.findViewById(R.id.tv_drama_collect);
            // State 1 marks a list the user has collected; every other value shows the uncollected
            // icon and "收藏".
            if (hotListBean.getState() == 1) {
                iamge_collect.setBackgroundResource(R.mipmap.icon_video_collectioned_active);
                tv_drama_collect.setText("已收藏");
            } else {
                iamge_collect.setBackgroundResource(R.mipmap.icon_video_collect);
                tv_drama_collect.setText("收藏");
            }
            if(StringUtil.isNotEmpty(hotListBean.getImageUrl())){
                GlideCacheUtil.getInstance().loadImage(getActivity(),hotListBean.getImageUrl(),mDramaPic);
            }
            if(StringUtil.isNotEmpty(hotListBean.getTitle())){
                mTvDramaTitle.setText(hotListBean.getTitle());
            }
            // A zero series count leaves the item-count view at its layout default instead of
            // showing "0条内容".
            if(hotListBean.getSeriesCount()!=0){
                mTvItem.setText(hotListBean.getSeriesCount()+"条内容");
            }
            mTvCreator.setText("@" + hotListBean.getCreateName() + "");
            linearLayout_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBean userBean = SPUtils.getUserBean(getActivity());
                    if (userBean != null) {
                        Boolean isLogin = userBean.isLogin();
                        if (isLogin) {
                            // Whether to add or remove is read from the button's current label,
                            // not from hotListBean.getState(). The label is what the add and
                            // remove replies update, so it tracks the latest result.
                            if (tv_drama_collect.getText().toString().equals("收藏")) {
                                addCollection(hotListBean.getId(),tv_drama_collect,iamge_collect);
                                // The analytics event is sent as soon as the add request is
                                // issued, before its reply, so it is recorded even if the add
                                // later fails.
                                CollectEvent();
                            } else {
                                canclerCollection(hotListBean.getId(),tv_drama_collect,iamge_collect);
                            }
                        } else {
                            IntentJump.goLoginActivity(getActivity());
                        }
                    } else {
                        IntentJump.goLoginActivity(getActivity());
                    }

                }

            });
            dramaContentContainer.addView(dramaItem);
            // Opens the drama sheet for this list id with the "FLG" extra "1".
            dramaItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("ID", hotListBean.getId());
                    intent.putExtra("FLG", "1");
                    intent.setClass(getActivity(), DramaSheetActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    //订阅
    private  void subscribe(final String videoId, final ImageView image_subscribe,final TextView tv_describe_confirm) {
        // The video id goes straight into the URL path and the request is a GET. The views passed
        // in are the row's own views, which the reply updates directly.
        String url = "https://app.example/api/subscriber/" + videoId + "";
        new HttpTask(getContext()).execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A code of -1 shows the generic interface-error toast; any other code is parsed
                // as a BaseResult, and a null parse ends the callback silently.
                if (result.code != -1) {
                    BaseResult<String> resultData = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (resultData == null) {
                        return;
                    }
                    String msg = resultData.getMessage();
                    // Success is recognised only by this exact message text. Any other message
                    // changes nothing and shows no toast.
                    if(msg.equals("订阅成功")){
                        //所有追剧相关页面，在“追剧”成功后变成“已追”
                        SubscribeEvent event = new SubscribeEvent(videoId,"0");
                        EventBus.getDefault().post(event);
                        image_subscribe.setBackgroundResource(R.mipmap.common_subcriber_selected);
                        tv_describe_confirm.setText("已追");
                        Toast.makeText(getActivity(),resultData.getMessage(),Toast.LENGTH_SHORT).show();
                        // Writes the new state into videoList and redraws every row, so the click
                        // listener of this row now takes the cancel branch.
                        update(videoId,msg);
                    }
                } else {
                    if(getActivity()!=null){
                        Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    //取消订阅
    private  void cancelSubscribe(final String videoId,final ImageView image_subscribe,final TextView tv_describe_confirm) {
        // Mirror of subscribe against the cancel endpoint; only a reply whose message is exactly
        // "取消订阅成功" changes anything.
        String url = "https://app.example/api/subscriber/cancle/" + videoId + "";
        new HttpTask(getContext()).execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> resultData = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (resultData == null) {
                        return;
                    }
                    String msg = resultData.getMessage();

                    if(msg.equals("取消订阅成功")){
                        // The empty state is posted here, while update writes "1" into videoList.
                        // Both read as not followed, because only "0" counts as followed.
                        SubscribeEvent event = new SubscribeEvent(videoId,"");
                        EventBus.getDefault().post(event);
                        image_subscribe.setBackgroundResource(R.mipmap.common_subcriber_normal);
                         tv_describe_confirm.setText("追剧");
                        Toast.makeText(getActivity(),resultData.getMessage(),Toast.LENGTH_SHORT).show();
                        //通知“追剧”页面
                        CallBackUtils.setCallBackReferListener();
                        update(videoId,msg);                    }
                } else {
                    if(getActivity()!=null){
                        Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Looks up the first video with a matching id, sets opState to "0" after "订阅成功" or "1" after
     * "取消订阅成功", and then always redraws. Any other message, or an id not in the list, leaves the
     * data unchanged but still redraws.
     */
    public  void update(String videoId,String msg){
        for(int j = 0; j<videoList.size();j++){
            Video video = videoList.get(j);
            if(msg.equals("订阅成功")){
                if(videoId.equals(video.getId())){
                    video.setOpState("0");
                    videoList.set(j,video);
                    break;
                }
            }else  if(msg.equals("取消订阅成功")){
                if(videoId.equals(video.getId())){
                    video.setOpState("1");
                    videoList.set(j,video);
                    break;
                }
            }
        }
        // The redraw runs even when nothing matched; with an empty videoList it shows the
        // empty-state row.
        renderVideoList(videoList );
    }
    /**
     * Entry point for the CallBack registered in onCreateView. It passes the id and message
     * through unchanged, so the same two message texts decide the outcome.
     */
    @Override
    public void CallBackData(String videoId, String msg) {
        update(videoId,msg);
    }

    //标记足迹（合集）
    private void markSeriesFootPrint(NewWebSeachBean.ListBean.ThemesBean.SeriesBean seriesBean) {
        // Builds a two-entry group for the footprint record. The first entry describes the search
        // itself, the second the chosen series, and both point at the series' video URL.
        JSONArray gourpItems = new JSONArray();
        try {
            //info:组下条目
            JSONObject hitExtra = new JSONObject();
            hitExtra.put("videoId","");
            hitExtra.put("id","");//id
            hitExtra.put("photos","");//图片
            JSONObject groupJsonObjectLeft = new JSONObject();
            // The first entry is titled with the current search key and subtitled "全网", with
            // urlFlag "5".
            groupJsonObjectLeft.put("title", searchKey);
            groupJsonObjectLeft.put("subTitle", "全网");
            groupJsonObjectLeft.put("url", seriesBean.getVideoUrl());
            groupJsonObjectLeft.put("id", "");
            groupJsonObjectLeft.put("urlFlag", "5");
            groupJsonObjectLeft.put("extra", hitExtra.toString());
            JSONObject hitExtra2 = new JSONObject();
            hitExtra2.put("videoId","");
            hitExtra2.put("id","");//id
            hitExtra2.put("photos","");//图片
            // The second entry carries the series' video and series names, with urlFlag "1". Its
            // extra has the same three empty fields as the first entry's.
            JSONObject groupJsonObjectRight = new JSONObject();
            groupJsonObjectRight.put("title", seriesBean.getVideoName());
            groupJsonObjectRight.put("subTitle", seriesBean.getSeriesName());
            groupJsonObjectRight.put("url", seriesBean.getVideoUrl());
            groupJsonObjectRight.put("id", "");
            groupJsonObjectRight.put("urlFlag", "1");
            groupJsonObjectRight.put("extra", hitExtra2.toString());
            //向组内追加条目
            gourpItems.put(groupJsonObjectLeft);
            gourpItems.put(groupJsonObjectRight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The group is wrapped with the fixed arguments "1" and "2" and the series' domain name,
        // then handed to markFootPrint with the hosting activity.
        String infoJson = MarkFootPrintMethod.getjson("1", "2", seriesBean.getDomainName(), gourpItems);
        MarkFootPrintMethod.markFootPrint(getActivity(),infoJson);
    }

    /**
     * Sends one analytics event for collecting a recommended list, with a small JSON payload whose
     * "src" names this combined tab. It is called only from the collect branch of the drama rows.
     */
    public void CollectEvent(){


        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("src","综合");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The arguments are passed positionally to SendMessageService.sendEvent: page name, class
        // name, view name, event kind, label and the JSON payload, which stays null if building it
        // failed.
        SendMessageService.sendEvent("综合",
                "ComprehensiveVideoFragment",
                "rlFavorite",
                "count",
                "推荐清单收藏",jsonObject

        );
    }

    //收藏清单
    private void addCollection(String videoId,final TextView tv_drama_collect,final ImageView iamge_collect) {
        // POSTs the list id in the URL path. A reply code other than "0" shows the server's
        // message in a long toast and leaves the button as it was.
        String url = "https://app.example/api/col-videos/add-favorite/" + videoId + "";
        new HttpTask(getActivity()).execute(url, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> resultData = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (resultData == null) {
                        return;
                    }
                    // Unlike subscribe, success here is judged by the reply code "0", not by the
                    // message text.
                    if(!(StringUtil.isNotEmpty(resultData.getCode())&&resultData.getCode().equals("0"))){
                        Toast.makeText(getActivity(),resultData.getMessage(),1).show();
                        return;
                    }
                    // Posting this event makes this fragment's own handler reload the recommended
                    // lists, so the rows are redrawn from server state right after the label
                    // change below.
                    CollectionDramaEvent event = new CollectionDramaEvent(true);
                    EventBus.getDefault().post(event);
                    iamge_collect.setBackgroundResource(R.mipmap.icon_video_collectioned_active);
                    tv_drama_collect.setText("已收藏");
                    Toast.makeText(getActivity(),resultData.getMessage(),1).show();

                } else {
                    if(getActivity()!=null){
                        Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), 0).show();
                    }
                }
            }
        });
    }
   //取消收藏清单
    public void canclerCollection(String videoId,final TextView tv_drama_collect,final ImageView iamge_collect) {
        // Mirror of addCollection against the remove endpoint, except that any parsed reply is
        // treated as success; the code is not checked.
        String location = "https://app.example/api/col-videos/remove-favorite/" + videoId + "";
        new HttpTask(getActivity()).execute(location, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> resultData = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (resultData == null) {
                        return;
                    }
                    // Posts the same CollectionDramaEvent(true) as an add, so the handler reloads
                    // the lists after a removal as well.
                    CollectionDramaEvent event = new CollectionDramaEvent(true);
                    EventBus.getDefault().post(event);
                    iamge_collect.setBackgroundResource(R.mipmap.icon_video_collect);
                    tv_drama_collect.setText("收藏");
                    Toast.makeText(getActivity(),resultData.getMessage(),1).show();
                } else {
                    if(getActivity()!=null){
                        Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), 0).show();
                    }
                }
            }
        });
    }

    /**
     * Any CollectionDramaEvent, from this fragment or from another screen, triggers a fresh query
     * of the recommended lists on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CollectionDramaEvent(CollectionDramaEvent event) {
        loadRecommendedLists();
    }

    /**
     * Keeps the video section in step with follow changes made anywhere. The matching item takes
     * the event's state and the whole section is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SubscribeEvent(SubscribeEvent event) {
        // Only the first item with the event's video id is updated; an id not in the list changes
        // nothing, but the section is still redrawn.
        for(Video video :videoList){
            if(video.getId().equals(event.getVideoid())){
                video.setOpState(event.getState());
                break;
            }
        }
        renderVideoList(videoList );
    }
    /*  * 加载推荐清单*/
    private void loadRecommendedLists(){
        // Fetches the first page of five recommended lists for the current searchKey with sort 0,
        // the same shape of data that a DRAMA_DATA broadcast carries.
        HttpTask task = new HttpTask(getActivity());
        task.addParam("pageNo",1);
        task.addParam("pageSize",5);
        task.addParam("key",searchKey);
        task.addParam("sort",0);
        String url = "https://app.example/api/col-videos-recommend/query";
        task.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> resultData = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (resultData == null) {
                        return;
                    }
                    // Code "0" with a non-empty data string is parsed. Any other code shows the
                    // server message in a long toast, and empty data leaves the section unchanged.
                    if(StringUtil.isNotEmpty(resultData.getCode())&&resultData.getCode().equals("0")){
                        final String data = resultData.getData();
                        if(StringUtil.isNotEmpty(data)){
                            VideoSriesResult<HotListBean>videoListResult = JSON.parseObject(data, new TypeReference<VideoSriesResult<HotListBean>>() {});
                            String total = videoListResult.getTotal();
                            // The header count is updated even when the returned list is empty. In
                            // that case the old rows stay, since renderDramaList is not called.
                            dramaTitleView.setText(total+"条清单");
                            ArrayList<HotListBean> promotions = videoListResult.getList();
                            if(promotions!=null&&promotions.size()>0){
                                // The reply can arrive after the fragment has left its activity,
                                // and rendering inflates from getActivity(), so a detached
                                // fragment stops here.
                                if(getActivity() == null){
                                    return;
                                }
                                renderDramaList(promotions);
                            }
                        }

                    }
                    else {
                        Toast.makeText(getActivity(),resultData.getMessage(),1).show();
                    }
                } else {
                    if(getActivity()!=null){
                        Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), 0).show();
                    }
                }
            }
        });
    }
    //外链弹层
    public void showTipDialog(final NewWebSeachBean.ListBean.ThemesBean theme,final NewWebSeachBean.ListBean.ThemesBean.SeriesBean seriesBean){
        // Builds the pre-play dialog showing the site, series name and URL, and starts a
        // five-second countdown that opens the player unless the dialog is closed first. The
        // "next" button skips the wait.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View viewLayout = getLayoutInflater().inflate(R.layout.player_befor_dialog, null);
        builder.setView(viewLayout);
        TextView tv_domain_name = (TextView)viewLayout.findViewById(R.id.tv_domain_name);
        TextView tv_series_name = (TextView)viewLayout.findViewById(R.id.tv_series_name);
        TextView tv_video_url = (TextView)viewLayout.findViewById(R.id.tv_video_url);
        final TextView tv_time = (TextView)viewLayout.findViewById(R.id.tv_time);
        Button next = (Button)viewLayout.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPlayer(theme,seriesBean);
                countDownTimer.cancel();
                tipDialog.dismiss();
            }
        });
        // The domain name is both inserted into the message and used to size the red span that
        // follows.
        String domainName = seriesBean.getDomainName();
        int length = domainName.length();
        SpannableString string = new SpannableString("正在用浏览器为你打开"+domainName+"网站");
        // The prefix "正在用浏览器为你打开" is 10 characters long, so the span starts at 10 and covers
        // exactly the domain. For example a 9-character domain is coloured from 10 to 19, leaving
        // the trailing "网站" uncoloured.
        string.setSpan(new ForegroundColorSpan(Color.RED),10,10 + length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_domain_name.setText(string);
        tv_series_name.setText(seriesBean.getSeriesName());
        tv_video_url.setText(seriesBean.getSeriesUrl());
        // Counts 5000 ms in 1000 ms steps. Each tick shows whole seconds left, truncated, e.g.
        // 4987 ms remaining shows "4".
        countDownTimer = new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long millis) {
                // If the user closed the dialog, the timer cancels itself, so onFinish cannot open
                // the player afterwards.
                if (tipDialog.isShowing()){
                    String time = String.valueOf(((int) (millis/1000)));
                    tv_time.setText(time);
                }else {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                // The player opens on finish only if the dialog is still showing, i.e. the user
                // neither closed it nor pressed next.
                if (tipDialog.isShowing()){
                    gotoPlayer(theme,seriesBean);
                    tipDialog.dismiss();
                }
            }
        };
        // The timer is started before tipDialog is assigned. Its callbacks arrive through the main
        // thread's message queue after this method returns, so tipDialog is already set when
        // onTick first reads it.
        countDownTimer.start();
        tipDialog = builder.create();
        tipDialog.show();

    }
    /**
     * Opens the player for an external series URL. videoId and videoName are left empty and Type
     * is 2, while the series name goes into both "videoSeriesName" and "seriesNum".
     */
    public void gotoPlayer( NewWebSeachBean.ListBean.ThemesBean theme, NewWebSeachBean.ListBean.ThemesBean.SeriesBean series ){
        Intent intent = new Intent();
        intent.setClass(getActivity(), VideoPlayActivity.class);
        intent.putExtra("URL", series.getSeriesUrl());
        intent.putExtra("videoId", "");
        intent.putExtra("videoName", "");
        intent.putExtra("videoSeriesName", series.getSeriesName());
        intent.putExtra("urlType", "0");
        intent.putExtra("resourceId", series.getId());
        intent.putExtra("Type", 2);
        // The title is the theme name followed directly by its auxiliary info, the same text as
        // the row title without the "【合集】" prefix.
        intent.putExtra("Title", theme.getThemeName() + theme.getAuxiliaryInfo());
        intent.putExtra("seriesNum", series.getSeriesName());
        intent.putExtra("DomainName", series.getDomainName());
        startActivity(intent);
    }
    /**
     * Routes each of the four actions to its section. Every branch first takes the broadcast's
     * "Key" as the new searchKey, then renders its payload extra.
     */
    public class BroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // A broadcast without extras is ignored entirely, so searchKey is not changed either.
            if( extras == null){
                return;
            }
            if( intent.getAction() != null && intent.getAction().equals("ITEM_DATA_CHANGE")){
                // searchKey is updated even if ItemData turns out empty, in which case the video
                // section keeps its old rows.
                searchKey = extras.getString("Key");
                String itemData = extras.getString("ItemData");
                if(StringUtil.isNotEmpty(itemData)){
                    VideoResult itemResult = JSON.parseObject(itemData, new TypeReference<VideoResult>(){});
                    if (itemResult != null) {
                        // A null list becomes an empty one, so update, SubscribeEvent and
                        // renderVideoList never iterate a null list and the empty-state row is
                        // shown.
                        videoList = itemResult.getList() != null ? itemResult.getList() : new ArrayList<Video>();
                        String total =itemResult.getTotal();
                        itemTitleView.setText(total+"条条目");
                        allItemsButton.setText("全部"+total+"条条目");
                        renderVideoList(videoList );
                    }

                }
            }
            else if(intent.getAction() != null && intent.getAction().equals("RESOURCE_DATA_CHANGE")){
                String itemData = extras.getString("resourceData");
                searchKey = extras.getString("Key");
                // Resource data is parsed with Gson, while the other sections use fastjson. A null
                // or empty payload reaches renderResourceList, which shows the empty state for a
                // null bean.
                ResourceItemListBean  itemResult = (ResourceItemListBean)GsonUtil.getInstance().fromJson(itemData,new TypeToken<ResourceItemListBean>() {
                }.getType());
                renderResourceList(itemResult);
            }
            else if(intent.getAction() != null && intent.getAction().equals("WEB_DATA_CHANGE")){
                searchKey = extras.getString("Key");
                String itemData = extras.getString("WebData");
                // The raw string is passed on unparsed; renderWebResults handles an empty value
                // itself.
                renderWebResults( itemData);
            }
            else if(intent.getAction() != null && intent.getAction().equals("DRAMA_DATA")){
                searchKey = extras.getString("Key");
                String itemData = extras.getString("DramaData");
                if(StringUtil.isNotEmpty(itemData)){
                    // Same payload shape as the loadRecommendedLists reply; the header shows the
                    // total even when the list is empty.
                    VideoSriesResult<HotListBean>videoListResult = JSON.parseObject(itemData, new TypeReference<VideoSriesResult<HotListBean>>() {});
                    String total = videoListResult.getTotal();
                    dramaTitleView.setText(total+"条清单");
                    ArrayList<HotListBean> promotions = videoListResult.getList();
                    if(promotions!=null&&promotions.size()>0){
                        renderDramaList(promotions);
                    }
                    else {
                        // Unlike the server reload, an empty list here clears the old rows and
                        // shows the empty-state row.
                        dramaContentContainer.removeAllViews();
                        View noResult = LayoutInflater.from(getActivity()).inflate(R.layout.null_video_resoure,null);
                        TextView noDateResult = (TextView) noResult.findViewById(R.id.null_title);
                        noDateResult.setText("没有找到你搜索的内容，换个关键词试试");
                        dramaContentContainer.addView(noResult);

                    }
                }
                else {
                    // A missing or empty DramaData also clears the section and shows the
                    // empty-state row, but leaves the header count as it was.
                    dramaContentContainer.removeAllViews();
                    View noResult = LayoutInflater.from(getActivity()).inflate(R.layout.null_video_resoure,null);
                    TextView noDateResult = (TextView) noResult.findViewById(R.id.null_title);
                    noDateResult.setText("没有找到你搜索的内容，换个关键词试试");
                    dramaContentContainer.addView(noResult);
                }
            }
        }
    }
}
