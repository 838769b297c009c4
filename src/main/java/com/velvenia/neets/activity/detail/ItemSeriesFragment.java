/*
 * Shows one tab of a video's series list in a RecyclerView. newInstance packs the tab type, a
 * preloaded list and the series id into arguments, and onCreate reads them back. onCreateView
 * builds the adapter and then calls lazyLoad. For tab type "0", lazyLoad either shows the
 * preloaded list or fetches page 1, depending on the static MyItemRecyclerViewAdapter.isoperte
 * flag. Any other type is parsed as the page number; the first call skips the request and later
 * calls fetch that page. loadSeries replaces the adapter data only when the response code is "0"
 * and the parsed list is not empty.
 */
package com.velvenia.neets.activity.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.NewBaseFragment;
import com.velvenia.neets.adapter.MyItemRecyclerViewAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.VideoSeriesBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoSriesResult;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;

public class ItemSeriesFragment extends NewBaseFragment {

    private String seriesType;
    private ArrayList<VideoSeriesBean> seriesList;
    private String seriesId;
    private View rootView;
    /**
     * Set by onCreateView; lazyLoad does nothing until it is true, because the adapter only exists
     * after that point.
     */
    private boolean viewCreated = false;
    private MyItemRecyclerViewAdapter adapter;
    private int pageSize = 10;
    private int page;
    /**
     * Lets lazyLoad skip the request on its first call for tabs other than "0".
     */
    private boolean firstLoad = true;

    /**
     * Argument keys are "param1" to "param3" and must match the reads in onCreate.
     */
    public static ItemSeriesFragment newInstance(String seriesType, ArrayList<VideoSeriesBean> seriesList, String seriesId) {
        ItemSeriesFragment fragment = new ItemSeriesFragment();
        Bundle args = new Bundle();
        args.putString("param1", seriesType);
        args.putSerializable("param2", seriesList);
        args.putString("param3", seriesId);

        fragment.setArguments(args);
        return fragment;
    }

    public ItemSeriesFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            seriesType = getArguments().getString("param1");
            seriesList = (ArrayList<VideoSeriesBean>) getArguments().getSerializable("param2");
            seriesId = getArguments().getString("param3");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so the layout is inflated once per fragment
        // instance, while the layout manager and adapter are rebuilt on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_item_list, container, false);
        }

        viewCreated = true;
        // Set the adapter
        if (rootView instanceof RecyclerView) {
            Context context = rootView.getContext();
            RecyclerView recyclerView = (RecyclerView) rootView;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new MyItemRecyclerViewAdapter(getContext());
            recyclerView.setAdapter(adapter);
        }
        lazyLoad();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        if (!viewCreated) {
            return;
        }

        // "0" marks the first tab, which starts at page 1. For example, seriesType "3" takes the
        // else branch and requests page 3.
        if (seriesType.equals("0")) {
            page = 1;
            // While isoperte is false, the list passed through the arguments is shown without a
            // request; otherwise page 1 is refetched with the refresh flag.
            if (!MyItemRecyclerViewAdapter.isoperte) {
                adapter.setVideoData(seriesList);
            } else {
                loadSeries(1);
            }

        } else {
            //首次进入不请求，之后切换到这个tab时通过接口重新获取数据
            int page = Integer.valueOf(seriesType);
            this.page = page;
            if (firstLoad) {
                firstLoad = false;
            } else {
                loadSeries(0);
            }
        }
    }

    private void loadSeries(int refresh) {

        HttpTask httpTask = new HttpTask(getActivity());
        httpTask.addParam("enable", 3);
        // Only the refresh call from the "0" tab adds the direction parameter; loadSeries(0) omits
        // it.
        if (refresh == 1) {
            httpTask.addParam("direction", refresh);
        }
        // The path ends in series id, page and page size, so tab "3" requests page 3 with 10
        // items.
        String url = "https://video.example/api/videoSeries/list/" + seriesId + "/" + page + "/" + pageSize;
        httpTask.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A code of -1 is treated as failure, and the list is left unchanged.
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(baseResult.getCode())
                            && baseResult.getCode().equals("0")) {

                        // The data field is itself a JSON string, so it is parsed a second time
                        // into the paged result.
                        String content = baseResult.getData();
                        if (!TextUtils.isEmpty(content)) {
                            VideoSriesResult<VideoSeriesBean> parseObject = JSON.parseObject(content,
                                    new TypeReference<VideoSriesResult<VideoSeriesBean>>() {
                                    });
                            ArrayList<VideoSeriesBean> list = parseObject.getList();
                            // An empty or missing list leaves whatever the adapter already shows.
                            if (list != null && list.size() > 0) {
                                adapter.setVideoData(list);
                            }

                        }

                    }
                }
            }
        });

    }


}
