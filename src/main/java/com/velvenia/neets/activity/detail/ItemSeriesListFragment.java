/*
 * Shows a video's episode strip and its list of playback sources in one LRecyclerView. The
 * episodes sit in a horizontally scrolling header view, and the sources sit in the wrapped
 * SeriesAdapter with paged load-more. onCreateView resets state and starts the load through
 * ItemDetailPresenter, which answers through videoSeriesPresenter and videoAggregationPresenter.
 * The empty-state view appears only once both answers have come back empty. Clicks open other
 * screens with request codes 1, 5 and 10, and onActivityResult uses those codes to update watch
 * state, refetch the episodes or reapply Realm watch marks. The host activity must implement
 * stateChangeListener and must be a NewVideoDetailActivity.
 */
package com.velvenia.neets.activity.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.adapter.SeriesAdapter;
import com.velvenia.neets.activity.detail.adapter.SeriesListAdapter;
import com.velvenia.neets.activity.detail.model.ItemDataBase;
import com.velvenia.neets.activity.detail.model.ItemSeriesBean;
import com.velvenia.neets.activity.detail.model.Order;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.http.HttpRequestCallback;
import com.velvenia.neets.model.VideoSourceBean;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.VideoSriesResult;
import com.velvenia.neets.views.CustomView.CustomToastView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ItemSeriesListFragment extends Fragment implements ItemDetailPresenter.SeriesPresenter,
        SeriesAdapter.itemClickListener, SeriesListAdapter.ItemClickListener {


    @BindView(R.id.lrecyclerview)
    LRecyclerView lrecyclerview;
    private String videoId;
    private String videoName;
    /**
     * Latest episode number shown in the header text; 0 means only the total count is shown.
     */
    private double updatedTo;
    private String coverImage;
    private boolean isAudit;
    private SeriesListAdapter seriesListAdapter; //快速点击剧集展示适配器
    private SeriesAdapter seriesAdapter; //合集展示adapter
    private Realm realm;
    private Unbinder unbinder;
    private stateChangeListener listener; //剧集状态变化监听
    private Dialog tipDialog;
    /**
     * The two empty flags and the two loaded flags let whichever presenter callback arrives second
     * decide whether to show the no-resource view.
     */
    private boolean seriesEmpty = true; //剧集是否为空
    private boolean aggregationEmpty = true; //合集是否为空
    private boolean seriesLoaded = false; //剧集是否加载完成
    private boolean aggregationLoaded = false; //合集是否加载完成
    private int currentPage = 1; //合集列表当前页码
    private int pageSize = 10; //合集列表加载每页数据量
    private boolean hasNextPage = false; //合集列表是否还有更多
    private CountDownTimer countDownTimer; //倒计时计时器、
    /**
     * Remembered in ItemClick so that onActivityResult for request code 1 updates the row that was
     * opened.
     */
    private int clickedPosition = 0; //剧集列表某一项被点击
    List<ItemSeriesBean.SeriesBean.ListBean> seriesItems = new ArrayList<>(); //剧集数据
    /**
     * Accumulates every loaded page of sources, so request code 10 can remark the whole list from
     * Realm.
     */
    private ArrayList<VideoSourceBean> sourceList = new ArrayList<>();
    @BindView(R.id.scrollView_no_resource)
    NestedScrollView nestedScrollView;
    LRecyclerViewAdapter wrapperAdapter;
    /**
     * Episode number of the row flagged as recently watched; it is sent to
     * MoreVideoSeriesActivity.
     */
    private double recentlyNum = 0; //最近观看的集数
    RecyclerView recyclerView;
    TextView contentText;
    /**
     * Header view holding the episode text and horizontal list; it is only added to wrapperAdapter
     * when episodes exist.
     */
    View seriesView;


    public interface stateChangeListener {
        void recentlyChanged();

        void seriesIsNone(boolean isNone);
    }

    public ItemSeriesListFragment() {
    }

    /**
     * Argument keys "param1" to "param5" must match the reads in onCreate.
     */
    public static ItemSeriesListFragment newInstance(String videoId, String videoName, double updatedTo, String coverImage, boolean isAudit) {
        ItemSeriesListFragment fragment = new ItemSeriesListFragment();
        Bundle args = new Bundle();
        args.putString("param1", videoId);
        args.putString("param2", videoName);
        args.putDouble("param3", updatedTo);
        args.putString("param4", coverImage);
        args.putBoolean("param5", isAudit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoId = getArguments().getString("param1");
            videoName = getArguments().getString("param2");
            updatedTo = getArguments().getDouble("param3");
            coverImage = getArguments().getString("param4");
            isAudit = getArguments().getBoolean("param5");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_series_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The fragment instance can outlive its view, so lists, paging and load flags are reset
        // before a fresh load starts at page 1.
        seriesItems.clear();
        sourceList.clear();
        currentPage = 1;
        hasNextPage = false;
        seriesEmpty = true;
        aggregationEmpty = true;
        seriesLoaded = false;
        aggregationLoaded = false;
        // Registers this fragment as the presenter's SeriesPresenter before loading, so results
        // come back through the callbacks below.
        ItemDetailPresenter.getInstance().setsPresenter(this).loadSeriesData(getActivity(), videoId, Order.ASC, currentPage);
        realm = Realm.getDefaultInstance();
        seriesView = getActivity().getLayoutInflater().inflate(R.layout.item_series_fragment, null, false);
        contentText = seriesView.findViewById(R.id.tv_series_content);
        recyclerView = seriesView.findViewById(R.id.recyclerView);
        // Gives each row full width and wrapped height, so the header and source rows span the
        // list.
        LinearLayoutManager recycleLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        recycleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lrecyclerview.setLayoutManager(recycleLayoutManager);
        lrecyclerview.setItemAnimator(new DefaultItemAnimator());
        seriesAdapter = new SeriesAdapter(getActivity());
        seriesAdapter.setItemClickListener(this);
        wrapperAdapter = new LRecyclerViewAdapter(seriesAdapter);
        lrecyclerview.setAdapter(wrapperAdapter);
        lrecyclerview.setPullRefreshEnabled(false);
        lrecyclerview.setFooterViewColor(R.color.category_select_color, R.color.category_select_color, android.R.color.white);
        lrecyclerview.setFooterViewHint("正在为您加载中...", "对不起，没有更多了...", "对不起，网络不给力...");
        lrecyclerview.setLoadingMoreProgressStyle(23);
        lrecyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // currentPage is advanced before the request, so the next aggregation result is
                // treated as that page. With no further page, refreshComplete ends the footer's
                // loading state.
                if (hasNextPage) {
                    currentPage++;
                    ItemDetailPresenter.getInstance().getVideoAggregation(getActivity(), videoId, currentPage);
                } else {
                    lrecyclerview.refreshComplete(pageSize);
                }
            }
        });
        ((NewVideoDetailActivity) getActivity()).setReferSeriesListener(new NewVideoDetailActivity.referSeriesListListener() {
            @Override
            public void referSeriesList() {
                referList(getActivity(), videoId, Order.ASC);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement stateChangeListener, otherwise attaching throws.
        if (context instanceof stateChangeListener) {
            listener = (stateChangeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // A countdown left running when the screen goes away would open the player from a
        // detached fragment, so it is cancelled here and its dialog closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            tipDialog.dismiss();
        }
    }

    @Override
    public void videoSeriesPresenter(final ItemSeriesBean itemSeriesBean) {
        seriesLoaded = true;
        // Each result is appended to seriesItems, and the horizontal adapter is built over that
        // same list.
        if ((itemSeriesBean != null) && (itemSeriesBean.getSeries().getList().size() > 0)) {
            seriesItems.addAll(itemSeriesBean.getSeries().getList());
            seriesEmpty = false;
            if (updatedTo == 0) {
                contentText.setText("共" + itemSeriesBean.getSeries().getTotal() + "集");
            } else {
                // String.valueOf keeps a decimal part. For 12.5 the text after the dot is "5", so
                // "12.5" is shown; for 12.0 it is "0", so only "12" is shown.
                String value = String.valueOf(updatedTo);
                String valueLast = value.substring(value.indexOf(".") + 1, value.length());
                String valueFirst = value.substring(0, value.indexOf("."));
                if (valueLast.contains("5")) {
                    contentText.setText("更新到第" + value + "集/共" + itemSeriesBean.getSeries().getTotal() + "集");
                } else {
                    contentText.setText("更新到第" + valueFirst + "集/共" + itemSeriesBean.getSeries().getTotal() + "集");
                }

            }
            // Opens the full episode list with request code 5, passing the total and the current
            // recentlyNum.
            contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MoreVideoSeriesActivity.class);
                    intent.putExtra("Total", itemSeriesBean.getSeries().getTotal());
                    intent.putExtra("VideoId", videoId);
                    intent.putExtra("VideoName", videoName);
                    intent.putExtra("isAudit", isAudit);
                    intent.putExtra("recentlyNum", recentlyNum);
                    startActivityForResult(intent, 5);
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(linearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            seriesListAdapter = new SeriesListAdapter(getActivity(), seriesItems);
            seriesListAdapter.setItemCLickListener(this);
            recyclerView.setAdapter(seriesListAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            // The header is attached only on this non-empty path, so a video without episodes
            // shows just the source rows.
            wrapperAdapter.addHeaderView(seriesView);
            wrapperAdapter.notifyDataSetChanged();
            // Scrolls the strip to the first row flagged as recently watched and records its
            // episode number.
            for (int i = 0; i < seriesItems.size(); i++) {
                ItemSeriesBean.SeriesBean.ListBean listBean = seriesItems.get(i);
                if (listBean.isRecentlyWatch()) {
                    recyclerView.scrollToPosition(i);
                    recentlyNum = listBean.getSeriesNum();
                    break;
                }
            }
        } else {
            // Shows the no-resource view only if the aggregation call has already answered empty;
            // otherwise videoAggregationPresenter makes that decision later.
            if (aggregationLoaded && aggregationEmpty) {
                if (listener != null) {
                    listener.seriesIsNone(true);
                }
                lrecyclerview.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void videoAggregationPresenter(VideoSriesResult videoSriesResult) {
        aggregationLoaded = true;
        // Ends any load-more footer spinner before the result is handled.
        lrecyclerview.refreshComplete(pageSize);
        if ((videoSriesResult != null) && videoSriesResult.getList().size() > 0) {
            // hasNextPage is only updated from non-empty pages, which gates the next onLoadMore.
            hasNextPage = videoSriesResult.isHasNextPage();
            aggregationEmpty = false;
            // When a Realm record exists for this video, rows go through markWatchedSeries first.
            // sourceList keeps what is shown so request code 10 can reapply markWatchedSeries to it.
            ItemDataBase dataBase = realm.where(ItemDataBase.class).equalTo("id", videoId).findFirst();
            if (dataBase != null) {
                ArrayList<VideoSourceBean> sourceBeans = dataBase.markWatchedSeries(dataBase, videoSriesResult.getList());
                sourceList.addAll(sourceBeans);
                seriesAdapter.setDataList(sourceBeans);
            } else {
                sourceList.addAll(videoSriesResult.getList());
                seriesAdapter.setDataList(videoSriesResult.getList());
            }
            wrapperAdapter.notifyDataSetChanged();
        } else {
            // An empty first page can mean the video has nothing to show; an empty later page only
            // marks the end of the list.
            if (currentPage == 1) {
                if (seriesLoaded && seriesEmpty) {
                    lrecyclerview.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.seriesIsNone(true);
                    }

                }
            } else {
                lrecyclerview.setNoMore(true);

            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Realm instance opened in onCreateView is closed together with the view bindings.
        unbinder.unbind();
        realm.close();
    }

    @Override
    public void ItemClick(ItemSeriesBean.SeriesBean.ListBean listBean, int position) {
        // Audit mode ignores episode clicks entirely.
        if (!isAudit) {
            Intent intent = new Intent();
            intent.putExtra("videoSeriesId", listBean.getSeriesId());
            intent.putExtra("videoName", listBean.getItemTitle());
            intent.putExtra("videoId", listBean.getItemId());
            intent.setClass(getActivity(), NewVideoSeriesSubActivity.class);
            // Request code 1 leads to the watch-state update in onActivityResult, which uses
            // clickedPosition.
            startActivityForResult(intent, 1);
            clickedPosition = position;
            dramaEvent("分集列表", listBean.getSeriesNum(), listBean.getItemTitle(), listBean.getItemId(), listBean.getSeriesTitle());
        }

    }



    /**
     * Builds the analytics properties and sends them even if a put fails, in which case properties
     * may be incomplete.
     */
    public void dramaEvent(String tab, double sort_value, String name_value, String itemId, String videoSrc) {
        JSONObject properties = null;
        try {
            properties = new JSONObject();
            properties.put("tab", tab);
            properties.put("sort", sort_value);
            properties.put("name", name_value);
            properties.put("itemId", itemId);
            properties.put("videoSrc", videoSrc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent(
                "条目详情",
                "VideoDetailActivity",
                "Entry",
                "count",
                "条目资源点击",
                properties);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int state = 0;
        boolean watchState = false;
        // Both extras fall back to 0 and false when absent, including when data is null.
        if (data != null && data.hasExtra("State")) {
            state = data.getIntExtra("State", 0);
        }
        if (data != null && data.hasExtra("WatchState")) {
            watchState = data.getBooleanExtra("WatchState", false);
        }
        // Result code 2 from the episode screen writes the returned state into the clicked row. If
        // WatchState is true, that row becomes the only recently watched one.
        if (requestCode == 1 && resultCode == 2) {
            seriesItems.get(clickedPosition).setWatchState(state);
            seriesListAdapter.notifyItemChanged(clickedPosition);
            if (watchState) {
                if (seriesItems != null && seriesItems.size() > 0) {
                    for (ItemSeriesBean.SeriesBean.ListBean listBean : seriesItems) {
                        listBean.setRecentlyWatch(false);
                    }
                    ItemSeriesBean.SeriesBean.ListBean listBean = seriesItems.get(clickedPosition);
                    recentlyNum = listBean.getSeriesNum();
                    listBean.setRecentlyWatch(true);
                    seriesListAdapter.notifyDataSetChanged();
                }
                if (listener != null) {
                    listener.recentlyChanged();
                }
            }
        } else if (requestCode == 5 && resultCode == 2) {
            referList(getActivity(), videoId, Order.ASC);
            if (listener != null) {
                listener.recentlyChanged();
            }
        } else if (requestCode == 10) {
            ItemDataBase base = realm.where(ItemDataBase.class).equalTo("id", videoId).findFirst();
            if (base != null) {
                ArrayList<VideoSourceBean> list = base.markWatchedSeries(base, sourceList);
                sourceList.clear();
                sourceList.addAll(list);
                seriesAdapter.referData(sourceList);
            }
            wrapperAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void itemChangeState(ItemSeriesBean.SeriesBean.ListBean dataBean, int position) {
        // Sends the row's current watch state to the presenter, which answers through
        // changeItemState with the same position.
        ItemDetailPresenter.getInstance().setItemState(getActivity(), dataBean.getSeriesId(), dataBean.getWatchState(), position);
    }

    /**
     * Toggles the row: state 0 becomes 1 and shows a toast, and any other state becomes 0. A
     * SubscribeEvent is posted first in both cases.
     */
    @Override
    public void changeItemState(int watchState, int position) {
        SubscribeEvent event = new SubscribeEvent("video", "");
        EventBus.getDefault().post(event);
        if (watchState == 0) {
            ItemSeriesBean.SeriesBean.ListBean listBean = seriesItems.get(position);
            listBean.setWatchState(1);
            seriesItems.set(position, listBean);
            CustomToastView.showToast(getActivity(), "已看改集");
        } else {
            ItemSeriesBean.SeriesBean.ListBean listBean = seriesItems.get(position);
            listBean.setWatchState(0);
            seriesItems.set(position, listBean);
        }
        seriesListAdapter.notifyItemChanged(position);

    }

    @Override
    public void itemClick(final VideoSourceBean sourceBean, int position) {
        // The clicked source is saved to Realm first, so later markWatchedSeries calls can find
        // it.
        ItemDetailPresenter.getInstance().savedata(realm, sourceBean, videoName, videoId);
        // A source with no child URLs plays directly after the countdown dialog. Otherwise its
        // child list opens with request code 10. Analytics get a 1-based position.
        if (sourceBean.getColUrls() == 0) {
            ItemDetailPresenter.getInstance().markprint(getActivity(), sourceBean, coverImage);
            showTipDialog(sourceBean);
            ItemDetailPresenter.getInstance().SrcClickEvent(
                    "合集列表", position + 1, videoName, videoId, sourceBean.getDomainName());
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), VideoAllSeriesChildActivity.class);
            intent.putExtra("SourceId", sourceBean.getId());
            intent.putExtra("VideoName", videoName);
            intent.putExtra("SourceName", sourceBean.getVideoSource());
            intent.putExtra("SeriesNum", String.valueOf(sourceBean.getColUrls()));
            intent.putExtra("Image", coverImage);
            intent.putExtra("DomainName", sourceBean.getDomainName());
            startActivityForResult(intent, 10);
            ItemDetailPresenter.getInstance().SrcClickEvent(
                    "合集列表", position + 1, videoName, videoId, sourceBean.getDomainName());
        }
    }

    /**
     * 刷新剧集列表
     */
    public void referList(Context context, String videoId, final String order) {

        // seriesItems is cleared and refilled in place, which is the list SeriesListAdapter was
        // built with, when videoSeriesPresenter has created it. Error and failure callbacks leave
        // the list as it was.
        HttpRequest.Instance(context).Url("http://app.video.example/item-series/home-page/" + videoId).addParam("order", order).HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(String result, int requestCode) {
                // On success seriesItems is cleared even if the new response has no rows, so the
                // strip can end up empty.
                seriesItems.clear();
                ItemSeriesBean itemSeriesBean = JSON.parseObject(result, new TypeReference<ItemSeriesBean>() {
                });
                if ((itemSeriesBean != null) && (itemSeriesBean.getSeries().getList().size() > 0)) {
                    seriesItems.addAll(itemSeriesBean.getSeries().getList());
                }
                // The adapter is null until videoSeriesPresenter has built it, in which case only
                // the data list is refreshed.
                if (seriesListAdapter != null) {
                    seriesListAdapter.notifyDataSetChanged();
                }
                for (int i = 0; i < seriesItems.size(); i++) {
                    ItemSeriesBean.SeriesBean.ListBean listBean = seriesItems.get(i);
                    if (listBean.isRecentlyWatch()) {
                        recyclerView.scrollToPosition(i);
                        recentlyNum = listBean.getSeriesNum();
                        break;
                    }
                }
            }

            @Override
            public void Error(String result) {

            }

            @Override
            public void onFiled(int result) {

            }
        });
    }

    /**
     * Shows the domain, episode and URL with a five-second countdown. Pressing next or letting the
     * countdown finish opens the player through gotoPlayer.
     */
    public void showTipDialog(final VideoSourceBean sourceBean) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.player_befor_dialog, null);
        builder.setView(view);
        TextView domainNameText = view.findViewById(R.id.tv_domain_name);
        TextView seriesNameText = view.findViewById(R.id.tv_series_name);
        TextView urlText = view.findViewById(R.id.tv_video_url);
        final TextView timeText = view.findViewById(R.id.tv_time);
        Button next = view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPlayer(sourceBean);
                countDownTimer.cancel();
                tipDialog.dismiss();
            }
        });
        String domainName = sourceBean.getDomainName();
        int len = domainName.length();
        String outTitle = "正在用浏览器为你打开" + domainName + "网站";
        Spannable spannable = new SpannableString(outTitle);
        // The prefix text has 10 characters, so the red span covers exactly the domain name. A
        // 6-character domain gets span 10 to 16.
        spannable.setSpan(new ForegroundColorSpan(Color.RED), 10, len + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        domainNameText.setText(spannable);
        seriesNameText.setText(sourceBean.getVideoSeriesName());
        urlText.setText(sourceBean.getUrl());
        // Counts 5000 ms in 1000 ms ticks; tick values are truncated to whole seconds, so 4999 ms
        // shows 4.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                // If the dialog was closed another way, the timer stops itself, and onFinish then
                // does not open the player.
                if (tipDialog.isShowing()) {
                    int lastTime = (int) (l / 1000);
                    timeText.setText(String.valueOf(lastTime));
                } else {
                    countDownTimer.cancel();
                }

            }

            @Override
            public void onFinish() {
                if (tipDialog.isShowing()) {
                    gotoPlayer(sourceBean);
                    tipDialog.dismiss();
                }

            }
        };
        countDownTimer.start();
        tipDialog = builder.create();
        tipDialog.show();
    }

    /**
     * Request code 10 routes the return from the player into the Realm remarking in
     * onActivityResult.
     */
    public void gotoPlayer(VideoSourceBean sourceBean) {
        Intent intent = new Intent();
        intent.setClass(getContext(), VideoPlayActivity.class);
        intent.putExtra("URL", sourceBean.getUrl());
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoName", videoName);
        intent.putExtra("videoSeriesName", sourceBean.getVideoSeriesName());
        intent.putExtra("urlType", "0");
        intent.putExtra("resourceId", sourceBean.getId());
        intent.putExtra("Type", 2);
        intent.putExtra("Title", sourceBean.getDomainName());
        // seriesNum carries the episode name string, the same value as videoSeriesName.
        intent.putExtra("seriesNum", sourceBean.getVideoSeriesName());
        intent.putExtra("DomainName", sourceBean.getDomainName());
        startActivityForResult(intent, 10);
    }
}
