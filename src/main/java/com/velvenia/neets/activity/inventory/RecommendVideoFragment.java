/*
 * Shows a vertical list laid out by two vlayout linear helpers, each covering one item, and pages
 * recommend data through LRecyclerView's load-more footer. onCreateView sets up the list and fires
 * the hot request and the first recommend request. Each successful response is handed to
 * RecommendVideoAdapter through HotDataChanged or DataChangeed. pageNo is raised before each
 * load-more request and lowered again when that page fails, so a retry asks for the same page.
 * After each response the recommend callback ends the footer's loading state, and it marks the
 * list exhausted when a successful page comes back short or empty.
 */
package com.velvenia.neets.activity.inventory;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.RecommendVideoAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.HotListResut;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class RecommendVideoFragment extends Fragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstParam;
    private String secondParam;


    private LRecyclerView recyclerView;
    private RecommendVideoAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Page of the recommend list, also sent with the hot request. onCreateView does not reset it,
     * so a recreated view starts from the last page reached.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    public RecommendVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RecommendVideoFragment.
     */
    public static RecommendVideoFragment newInstance(String param1, String param2) {
        RecommendVideoFragment fragment = new RecommendVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recommend_video, container, false);
        recyclerView = (LRecyclerView) view.findViewById(R.id.lrecyclerview);
        setupRecyclerView();
        loadHotList();
        loadRecommendList();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setupRecyclerView() {
        VirtualLayoutManager layoutmanager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two helpers, each spanning one adapter item, passed to the adapter in this order; only
        // the second adds a bottom margin of 36.
        final List<LayoutHelper> helpers = new LinkedList<>();
        LinearLayoutHelper hotHelper = new LinearLayoutHelper();
        hotHelper.setItemCount(1);
        helpers.add(hotHelper);
        LinearLayoutHelper recommHelper = new LinearLayoutHelper();
        recommHelper.setItemCount(1);
        recommHelper.setMarginBottom(36);
        helpers.add(recommHelper);

        adapter = new RecommendVideoAdapter(layoutmanager, getActivity());
        adapter.setLayoutHelpers(helpers);
        // The LRecyclerViewAdapter wrapper supplies the header and footer rows that LRecyclerView
        // needs for its load-more footer, so the list is given the wrapper rather than the inner
        // adapter.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        // Only load-more is used; pull-to-refresh is turned off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request, and the callback lowers it again
                // if the page fails.
                pageNo++;
                loadRecommendList();
            }
        });

        recyclerView.setFooterViewColor(R.color.category_select_color, R.color.category_select_color, android.R.color.white);
        // Footer texts for the loading, no-more and network-error states, in that order.
        recyclerView.setFooterViewHint("正在为您加载中...", "对不起，没有更多了...", "对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(22);

    }

    private void loadRecommendList() {
        HttpTask httpRequestSerie = new HttpTask(getActivity());
        httpRequestSerie.addParam("pageNo", pageNo);
        httpRequestSerie.addParam("pageSize", pageSize);
        httpRequestSerie.execute("https://videohub.example/api/col-videos-recommend/list", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // noMore stays false on every failure path, so the footer stays ready for another
                // load-more attempt.
                boolean noMore = false;
                if (result.code == -1) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                    }
                    // Rolls back the load-more increment without going below page 1. A failed page
                    // 3 leaves pageNo at 2, so the next load-more asks for page 3 again.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                } else {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (null == baseResult) {
                        // An unparsable response ends the loading state here before returning.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        recyclerView.refreshComplete(pageSize);
                        return;
                    }
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                        // A success with empty data or an empty list also counts as the end of the
                        // list.
                        noMore = true;
                        String s = baseResult.getData();
                        if (!TextUtils.isEmpty(s)) {
                            HotListResut hotListResut = JSON.parseObject(s, new TypeReference<HotListResut>() {
                            });
                            List<HotListBean> recommandList = hotListResut.getList();
                            if (null != recommandList && recommandList.size() > 0) {
                                // A page shorter than pageSize is the last one. With pageSize 10,
                                // a page of 7 items sets noMore, while a page of 10 leaves
                                // load-more open for the next page.
                                noMore = recommandList.size() < pageSize;
                                adapter.DataChangeed(recommandList);
                            }
                        }
                    } else {
                        // Same rollback as for a failed request, so a server error code also lets
                        // the same page be retried.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        Toast.makeText(getActivity(), baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                // Ends the footer's loading state for every non-early-return outcome, and then
                // setNoMore switches the footer to its no-more state when the list is exhausted.
                recyclerView.refreshComplete(pageSize);
                if (noMore) {
                    recyclerView.setNoMore(true);
                }
            }
        });
    }

    /**
     * Fetches the hot list once, for the pageNo current at view creation. It changes neither
     * pageNo nor the footer state, and it hands the whole list to the adapter without trimming it.
     */
    private void loadHotList() {
        HttpTask httpRequestSerie = new HttpTask(getActivity());
        httpRequestSerie.addParam("pageNo", pageNo);
        httpRequestSerie.addParam("pageSize", pageSize);
        httpRequestSerie.execute("https://videohub.example/api/col-videos-recommend/list-qualities", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // On a failed request the hot block is left unchanged and only the generic error
                // toast is shown.
                if (result.code == -1) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                });
                if (null == baseResult) {
                    return;
                }
                // A server code of exactly "0" means success, and any other code shows the
                // server's message. The data field holds a JSON string that is parsed a second
                // time into HotListResut.
                if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                    String s = baseResult.getData();
                    if (!TextUtils.isEmpty(s)) {
                        HotListResut hotListResut = JSON.parseObject(s, new TypeReference<HotListResut>() {
                        });
                        List<HotListBean> hotList = hotListResut.getList();
                        if (null != hotList && hotList.size() > 0) {
                            adapter.HotDataChanged(hotList);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), baseResult.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


}
