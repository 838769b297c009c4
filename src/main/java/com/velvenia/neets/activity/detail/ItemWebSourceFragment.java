/*
 * Shows a paged list of web sources for one video, grouped by source with their themes as child
 * rows, and opens the chosen one. onCreateView resets paging and asks ItemDetailPresenter for page
 * 1. Each page arrives in videoWebSourcePresenter, which flags first and last themes, applies
 * stored watch history from Realm when a record exists, and appends the page to beanList and
 * treeItems before redrawing the tree adapter. Load-more asks for further pages while hasMore
 * holds. A theme click saves it, then either shows a five-second countdown dialog that opens the
 * player for a single series or opens a child list for several. Any return with request code 10
 * re-applies watch history to the whole list.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.model.ItemDataBase;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.adapter.TreeRecyclerAdapter;
import com.velvenia.neets.views.recyclerview.ItemHelperFactory;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeRecyclerType;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives page results as the presenter's WebSourcePresenter and click callbacks from the title
 * and child tree rows; the host context must implement sourceListener, which onAttach checks.
 */
public class ItemWebSourceFragment extends Fragment
        implements ItemDetailPresenter.WebSourcePresenter, WebSourceChildTree.contentCLickListener, WebSourceTitleTree.moreClickListener {

    /**
     * Both views are set by ButterKnife.bind in onCreateView and nulled on unbind; the list is
     * hidden and the scroll view shown when the first page comes back empty.
     */
    @BindView(R.id.lrecyclerview)
    LRecyclerView lrecyclerview;
    @BindView(R.id.scrollView_no_resource)
    NestedScrollView nestedScrollView;

    Unbinder unbinder;
    private TreeRecyclerAdapter treeAdapter;
    /**
     * Wraps treeAdapter so the list can carry the header row and the load-more footer.
     */
    private LRecyclerViewAdapter recyclerAdapter;

    /**
     * Tree rows for every page loaded so far, handed whole to treeAdapter after each page;
     * beanList holds the same pages as beans so the list can be re-marked after a return.
     */
    private ArrayList<TreeItem> treeItems = new ArrayList<>();

    /**
     * Last requested page, starting at 1; an empty response while this is still 1 is what shows
     * the empty state.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Taken from the latest non-empty response; false until then, so a load-more before any data
     * only ends the footer.
     */
    private boolean hasMore = false;
    private List<WebSourceBean.ListBean> beanList = new ArrayList<>();
    private sourceListener listener;
    private String videoId;
    private String videoName;
    private String coverImage;
    private Dialog tipDialog;
    private Realm realm;
    /**
     * Set by showTipDialog and never cleared, so onDetach cancels it and dismisses the dialog even
     * after the countdown has ended.
     */
    private CountDownTimer countDownTimer;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param videoId the video id.
     * @param videoName the video name.
     * @param coverImage the video's cover image, sent with footprints as "photos".
     * @return A new instance of fragment ItemWebSourceFragment.
     */
    public static ItemWebSourceFragment newInstance(String videoId, String videoName, String coverImage) {
        // Argument keys map in order: "param1" is the video id, "param2" the video name, "param3"
        // the cover image, as read back in onCreate.
        ItemWebSourceFragment fragment = new ItemWebSourceFragment();
        Bundle args = new Bundle();
        args.putString("param1", videoId);
        args.putString("param2", videoName);
        args.putString("param3", coverImage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three fields stay null, and the page-1 request goes out with a
        // null videoId.
        if (getArguments() != null) {
            videoId = getArguments().getString("param1");
            videoName = getArguments().getString("param2");
            coverImage = getArguments().getString("param3");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_item_web_source, container, false);
        // The view can be recreated while this fragment instance lives on, so paging state and
        // both lists are reset before page 1 is asked for again; without this, old rows would stay
        // and new ones be appended after them.
        page = 1;
        beanList.clear();
        treeItems.clear();
        // The request goes out before the views are bound; videoWebSourcePresenter acts only while
        // lrecyclerview is non-null, so a response that finds no bound list is dropped.
        ItemDetailPresenter.getInstance().setwPresenter(this).getVideoWebSource(getActivity(), videoId, 1);
        unbinder = ButterKnife.bind(this, view);
        // This Realm instance lives as long as the view and is closed in onDestroyView; it serves
        // the watch-history lookups and saveWebData.
        realm = Realm.getDefaultInstance();
        initRecyclerView();
        return view;
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {

        View headerView = getActivity().getLayoutInflater().inflate(R.layout.all_series_list_title, null, false);
        TextView tv_title = headerView.findViewById(R.id.tv_title);
        tv_title.setText(String.valueOf("全网搜索"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lrecyclerview.setLayoutManager(layoutManager);
        lrecyclerview.setItemAnimator(new DefaultItemAnimator());
        treeAdapter = new TreeRecyclerAdapter();
        recyclerAdapter = new LRecyclerViewAdapter(treeAdapter);
        recyclerAdapter.addHeaderView(headerView);
        lrecyclerview.setAdapter(recyclerAdapter);
        // Only load-more paging is used; pull-to-refresh is off, so page resets only when the
        // view is created again.
        lrecyclerview.setPullRefreshEnabled(false);
        lrecyclerview.setFooterViewColor(R.color.category_select_color, R.color.category_select_color, android.R.color.white);
        lrecyclerview.setFooterViewHint("正在为您加载中...", "对不起，没有更多了...", "对不起，网络不给力...");
        lrecyclerview.setLoadingMoreProgressStyle(23);
        lrecyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多...
                if (hasMore) {
                    page++;
                    ItemDetailPresenter.getInstance().getVideoWebSource(getActivity(), videoId, page);
                } else {
                    //没有更多数据了
                    lrecyclerview.refreshComplete(pageSize);
                }
            }
        });
        // These listeners are static on the tree item classes, so only one fragment gets clicks.
        // onResume takes them back for the fragment shown, and onPause clears them so they do not
        // keep a fragment that is gone.
        WebSourceTitleTree.setMoreClickListener(this);
        WebSourceChildTree.setContentClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement sourceListener fails at once instead of
        // at the first empty result.
        if (context instanceof sourceListener) {
            listener = (sourceListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement sourceListener");
        }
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

    @Override
    public void videoWebSourcePresenter(WebSourceBean data) {

        if (lrecyclerview != null) {
            // Ends the footer's loading state on every response, empty or not.
            lrecyclerview.refreshComplete(pageSize);
            // An empty or missing list on page 1 means there are no sources at all, so the empty
            // view replaces the list and the host hears source(true); on later pages it only marks
            // the end of the list.
            if (data == null || data.getList() == null || data.getList().size() <= 0) {
                //没有更多数据了
                if (page == 1) {
                    lrecyclerview.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.source(true);
                    }
                } else {
                    lrecyclerview.setNoMore(true);
                }
            } else {
                hasMore = data.isMore();
                List<WebSourceBean.ListBean> list = data.getList();
                // With one theme, that theme is both first and last; with three, index 0 is set
                // first and not last, index 2 last and not first, and index 1 keeps whatever flags
                // it arrived with.
                for (WebSourceBean.ListBean b : list) {
                    List<WebSourceBean.ListBean.ThemesBean> themes = b.getThemes();
                    if (themes != null && themes.size() > 0) {
                        if (themes.size() == 1) {
                            WebSourceBean.ListBean.ThemesBean themesBean = themes.get(0);
                            themesBean.setFirst(true);
                            themesBean.setLast(true);
                        } else {
                            WebSourceBean.ListBean.ThemesBean first = themes.get(0);
                            first.setFirst(true);
                            first.setLast(false);
                            WebSourceBean.ListBean.ThemesBean last = themes.get(themes.size() - 1);
                            last.setFirst(false);
                            last.setLast(true);
                        }
                    }
                }

                //从数据库中获取最新的数据
                ItemDataBase itemDataBase = realm.where(ItemDataBase.class).equalTo("id", videoId).findFirst();
                // When a stored record exists for this video, the page goes through
                // markWatchedWebSources with it before display. Otherwise the page is shown as
                // received.
                if (itemDataBase != null) {
                    List<WebSourceBean.ListBean> beans = itemDataBase.markWatchedWebSources(itemDataBase, list);
                    beanList.addAll(beans);
                    // Rows built from the beans as WebSourceTitleTree items are appended, so
                    // treeItems grows page by page.
                    List<TreeItem> items = ItemHelperFactory.createTreeItemList(beans, WebSourceTitleTree.class, null);
                    treeItems.addAll(items);

                } else {
                    beanList.addAll(list);
                    List<TreeItem> items = ItemHelperFactory.createTreeItemList(list, WebSourceTitleTree.class, null);
                    treeItems.addAll(items);
                }

                // The whole accumulated treeItems list is set each time and the adapter fully
                // redrawn, not just the new rows.
                treeAdapter.setType(TreeRecyclerType.SHOW_ALL);
                treeAdapter.setDatas(treeItems);
                treeAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        WebSourceTitleTree.setMoreClickListener(this);
        WebSourceChildTree.setContentClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebSourceTitleTree.setMoreClickListener(null);
        WebSourceChildTree.setContentClickListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls lrecyclerview, which makes later presenter responses no-ops; the Realm
        // is closed here, so it must not be used again until onCreateView opens a new one.
        unbinder.unbind();
        realm.close();
    }

    @Override
    public void moreClick(String sourceName) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebSourceMoreActivity.class);
        // The video name travels under "Key", with the source name and video id alongside.
        intent.putExtra("Key", videoName);
        intent.putExtra("SourceName", sourceName);
        intent.putExtra("VideoId", videoId);
        startActivity(intent);
    }

    @Override
    public void contentClick(WebSourceBean.ListBean.ThemesBean themesBean, int position) {
        // The theme goes to saveWebData before the branch, so it is stored whichever path follows.
        ItemDetailPresenter.getInstance().saveWebData(realm, themesBean, videoName, videoId);
        // Exactly one series plays through the countdown dialog; any other count, zero included,
        // opens the child list. If the single-series list is null or empty, only markprintweb runs
        // and neither dialog nor click event follows.
        if (themesBean.getSeriesCount() == 1) {
            ItemDetailPresenter.getInstance().markprintweb(getActivity(), videoId, videoName, coverImage, themesBean.getVideoUrl(), themesBean.getThemeName(), themesBean.getDomainName());
            List<WebSourceBean.ListBean.ThemesBean.SeriesBean> series = themesBean.getSeries();
            if (series != null && series.size() > 0) {
                //弹窗提示播放
                showTipDialog(series.get(0));
                ItemDetailPresenter.getInstance().SrcClickEvent("全网搜索", position, videoName, videoId, themesBean.getDomainName());
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebSourceChildActivity.class);
            intent.putExtra("VideoName", videoName);
            intent.putExtra("VideoId", videoId);
            intent.putExtra("Source", themesBean.getDomainName());
            intent.putExtra("Tag", "");
            intent.putExtra("ThemeId", themesBean.getThemeId());
            intent.putExtra("ThemeCount", themesBean.getSeriesCount());
            // Request code 10 is shared with gotoPlayer, so returning from either screen re-marks
            // watch history in onActivityResult.
            startActivityForResult(intent, 10);
            ItemDetailPresenter.getInstance().SrcClickEvent("全网搜索", position, videoName, videoId, themesBean.getDomainName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not read; any return with code 10 re-marks the whole beanList
        // from the stored record and rebuilds treeItems from scratch. With no stored record
        // nothing changes.
        if (requestCode == 10) {
            //刷新浏览记录
            //从数据库中获取最新的数据
            ItemDataBase itemDataBase = realm.where(ItemDataBase.class).equalTo("id", videoId).findFirst();
            if (itemDataBase != null) {
                List<WebSourceBean.ListBean> beans = itemDataBase.markWatchedWebSources(itemDataBase, beanList);
                beanList.clear();
                beanList.addAll(beans);
                List<TreeItem> items = ItemHelperFactory.createTreeItemList(beans, WebSourceTitleTree.class, null);
                treeItems.clear();
                treeItems.addAll(items);
                treeAdapter.setType(TreeRecyclerType.SHOW_ALL);
                treeAdapter.setDatas(treeItems);
                treeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 弹窗提示将要播放的全网搜索视频
     */
    public void showTipDialog(WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View tip = getLayoutInflater().inflate(R.layout.player_befor_dialog, null);
        builder.setView(tip);
        TextView tv_domain_name = tip.findViewById(R.id.tv_domain_name);
        TextView tv_series_name = tip.findViewById(R.id.tv_series_name);
        TextView tv_video_url = tip.findViewById(R.id.tv_video_url);
        TextView tv_time = tip.findViewById(R.id.tv_time);
        Button next = tip.findViewById(R.id.next);
        // Skips the wait: opens the player at once, then cancels the timer so onFinish cannot open
        // it a second time.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPlayer(seriesBean);
                countDownTimer.cancel();
                tipDialog.dismiss();
            }
        });
        //设置字体着色
        String domain_name = seriesBean.getDomainName();
        // The text before the domain is 10 characters long, so the red span runs from index 10 to
        // 10 + length; a 5-character domain is coloured from 10 to 15, leaving the trailing suffix
        // plain.
        int length = domain_name.length();
        Spannable span = new SpannableString("正在用浏览器为你打开" + domain_name + "网站");
        span.setSpan(new ForegroundColorSpan(Color.RED), 10, 10 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_domain_name.setText(span);
        if (!TextUtils.isEmpty(seriesBean.getSeriesName())) {
            tv_series_name.setText(seriesBean.getSeriesName());
        } else {
            tv_series_name.setVisibility(View.GONE);
        }
        tv_video_url.setText(seriesBean.getSeriesUrl());
        // Five seconds in one-second ticks; the label shows whole seconds left by truncation, so
        // 4999 ms shows 4.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tipDialog.isShowing()) {
                    String valueOf = String.valueOf((int) (millisUntilFinished / 1000));
                    tv_time.setText(valueOf);
                } else {
                    // If the dialog was closed some other way, the timer stops itself and the
                    // player is never opened.
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Opens the player only while the dialog is still up, so a dialog already
                // dismissed does not open it again.
                if (tipDialog.isShowing()) {
                    gotoPlayer(seriesBean);
                    tipDialog.dismiss();
                }
            }
        };
        countDownTimer.start();
        tipDialog = builder.create();
        tipDialog.show();
    }

    /**
     * 跳转到播放界面
     *
     * @param seriesBean
     */
    public void gotoPlayer(WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), VideoPlayActivity.class);
        // The series name is sent under both videoSeriesName and seriesNum, and Title joins the
        // domain name with the auxiliary info; code 10 makes a return from the player refresh the
        // watch marks.
        intent.putExtra("URL", seriesBean.getSeriesUrl());
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoName", videoName);
        intent.putExtra("videoSeriesName", seriesBean.getSeriesName());
        intent.putExtra("urlType", "0");
        intent.putExtra("resourceId", seriesBean.getId());
        intent.putExtra("Type", 2);
        intent.putExtra("Title", seriesBean.getDomainName() + seriesBean.getAuxiliaryInfo());
        intent.putExtra("seriesNum", seriesBean.getSeriesName());
        intent.putExtra("DomainName", seriesBean.getDomainName());
        startActivityForResult(intent, 10);
    }

    /**
     * Implemented by the host; the only call made here is source(true), when page 1 comes back
     * empty.
     */
    public interface sourceListener {
        public void source(boolean isEmpty);
    }
}
