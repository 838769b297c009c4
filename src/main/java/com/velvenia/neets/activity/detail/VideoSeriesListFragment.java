/*
 * Shows one page of a video's episode list and lets the user open an episode. The page comes
 * either from the list passed in the arguments or from the server, with the page number taken from
 * the series index. A tap opens NewVideoSeriesSubActivity for a result, saves the tapped position
 * in itemId and sends a statistics event. When that activity returns, the same position gets its
 * new state and the recently watched mark. The inflated root view is cached and reused each time
 * the view is rebuilt.
 */
package com.velvenia.neets.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.NewBaseFragment;
import com.velvenia.neets.adapter.VideoSeriesListAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.VideoSeriesBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoSriesResult;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CustomListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class VideoSeriesListFragment extends NewBaseFragment {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_SERIES_INDEX = "param1";
    private static final String ARG_SERIES_LIST = "param2";
    private static final String ARG_VIDEO_ID = "param3";
    private static final String ARG_VIDEO_TITLE = "param4";

    /**
     * The value "0" means the list passed in arguments is shown; any other value is parsed as the
     * page number to fetch, so it must be numeric.
     */
    private String seriesIndex;
    private ArrayList<VideoSeriesBean> seriesList;
    /**
     * Set by lazyLoad just before a fetch and placed in the request path by loadSeriesPage.
     */
    private int pageNo;
    private int pageSize = 10;
    private String videoId;
    private View rootView;
    private CustomListView listView;
    /**
     * The list bound to the adapter. Only its contents are replaced, so each adapter built in
     * onCreateView sees updates through the same reference.
     */
    private ArrayList<VideoSeriesBean> seriesData = new ArrayList<>();
    private String videoTitle;
    private VideoSeriesListAdapter adapter;

    public VideoSeriesListFragment() {
        // Required empty public constructor
    }

    /**
     * seriesList is the initial list (stored as Serializable); videoTitle is the title used in
     * click statistics.
     */
    public static VideoSeriesListFragment newInstance(String seriesIndex, ArrayList<VideoSeriesBean> seriesList, String videoId, String videoTitle) {
        VideoSeriesListFragment fragment = new VideoSeriesListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERIES_INDEX, seriesIndex);
        // ArrayList is Serializable, so the list travels in the Bundle and onCreate casts it back.
        args.putSerializable(ARG_SERIES_LIST, seriesList);
        args.putString(ARG_VIDEO_ID, videoId);
        args.putString(ARG_VIDEO_TITLE, videoTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            seriesIndex = getArguments().getString(ARG_SERIES_INDEX);
            seriesList = (ArrayList<VideoSeriesBean>) getArguments().getSerializable(ARG_SERIES_LIST);
            videoId = getArguments().getString(ARG_VIDEO_ID);
            videoTitle = getArguments().getString(ARG_VIDEO_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a rebuilt view shows the same hierarchy instead of
        // inflating a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_series_list, container, false);
        }
        // Must be set before the lazyLoad call below, because lazyLoad does nothing while this
        // flag is false.
        viewCreated = true;
        listView = rootView.findViewById(R.id.video_desc_list);
        // A new adapter is built on each view creation but wraps the same seriesData list.
        adapter = new VideoSeriesListAdapter(getActivity(), seriesData, seriesIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        lazyLoad();

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    /**
     * 埋点统计
     */
    public void dramaEvent(String tab, int sort, String name, String itemId, String videoSrc) {
        JSONObject extra = null;
        // If a put fails, the exception is only printed and the event is still sent with whatever
        // fields were added.
        try {
            extra = new JSONObject();
            extra.put("tab", tab);
            extra.put("sort", sort);
            extra.put("name", name);
            extra.put("itemId", itemId);
            extra.put("videoSrc", videoSrc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("条目详情", "VideoDetailActivity", "Entry",
                "count", "条目资源点击", extra);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Defaults to empty when the extra is missing, and an empty state leaves the bean
        // unchanged below.
        String state = "";
        if (data != null && data.hasExtra("State")) {
            state = data.getStringExtra("State");
        }
        boolean watchState = false;
        if (data != null && data.hasExtra("WatchState")) {
            watchState = data.getBooleanExtra("WatchState", false);

        }
        // Only request code 1, used by the item click listener, with result code 2 is handled;
        // other results are ignored.
        if (requestCode == 1 && resultCode == 2) {
            // itemId is the position saved at click time, read against the current contents of
            // seriesData.
            VideoSeriesBean bean = seriesData.get(itemId);

            // A non-empty incoming state is applied when the bean has none or a different one. For
            // example, bean "" and state "1" sets and refreshes, while bean "1" and state "1"
            // causes no refresh.
            if (StringUtil.isEmpty(bean.getState()) && StringUtil.isNotEmpty(state)) {
                bean.setState(state);
                adapter.notifyDataSetChanged();
            } else if (StringUtil.isNotEmpty(bean.getState()) && StringUtil.isNotEmpty(state)) {
                if (!bean.getState().equals(state)) {
                    bean.setState(state);
                    adapter.notifyDataSetChanged();
                }
            }
            // 找到最近播放的那一项，将那一项记录下来
            if (watchState && seriesData!=null&& seriesData.size()>0) {
                for (VideoSeriesBean seriesBean : seriesData) {
                    seriesBean.setRecentlyWatch(false);
                }
                VideoSeriesBean watchedBean = seriesData.get(itemId);
                watchedBean.setRecentlyWatch(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * The "direction" param is sent only when direction is 1, and the page is placed in the path.
     * For example, videoId "v9", pageNo 3 and pageSize 10 request ".../list/v9/3/10".
     */
    private void loadSeriesPage(int direction) {
        HttpTask httpTask = new HttpTask(getActivity());
        httpTask.addParam("enable", 3);
        if (direction == 1) {
            httpTask.addParam("direction", direction);
        }

        httpTask.execute("https://video-app.example/api/videoSeries/list/" + videoId + "/" + pageNo + "/" + pageSize, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A code of -1 is treated as a failed request and leaves the list untouched.
                if (result.code != -1) {
                    BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        return;
                    }
                    // A missing code or any code other than "0" ends the callback without changes.
                    if (!StringUtil.isNotEmpty(baseResult.getCode()) || !baseResult.getCode().equals("0")) {
                        return;
                    }
                    // The data field holds a JSON string, which is parsed a second time into the
                    // series result.
                    String videoSeriesSubStr = (String) baseResult.getData();
                    if (!TextUtils.isEmpty(videoSeriesSubStr)) {
                        VideoSriesResult<VideoSeriesBean> videoSeriesSubListBean = JSON.parseObject(videoSeriesSubStr, new TypeReference<VideoSriesResult<VideoSeriesBean>>() {
                        });
                        ArrayList<VideoSeriesBean> videoSeriesSubBeanList = videoSeriesSubListBean.getList();
                        // A non-empty page replaces the whole list; an empty or missing page keeps
                        // what is already shown.
                        if (videoSeriesSubBeanList != null && videoSeriesSubBeanList.size() > 0) {
                            seriesData.clear();
                            seriesData.addAll(videoSeriesSubBeanList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }


    /**
     * False until onCreateView runs, which keeps lazyLoad from touching the adapter before it
     * exists.
     */
    private boolean viewCreated = false;

    @Override
    protected void lazyLoad() {
        if (viewCreated) {
            if (seriesIndex.equals("0")) {
                pageNo = 1;
                if (!adapter.isoperte) {
                    seriesData.clear();
                    seriesData.addAll(seriesList);
                    adapter.notifyDataSetChanged();
                } else {
                    loadSeriesPage(1);
                }
            } else {
                pageNo = Integer.valueOf(seriesIndex);
                loadSeriesPage(0);
            }
        }
    }

    /**
     * 记录item的位置
     */
    private int itemId = 0;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list position is used directly as the index into seriesData.
            VideoSeriesBean seriesBean = seriesData.get(position);

            Intent intent = new Intent();
            intent.putExtra("videoSeriesId", seriesBean.getId());
            intent.putExtra("videoName", seriesBean.getName());
            intent.putExtra("videoId", seriesBean.getVideoId());
            intent.putExtra("State", seriesBean.getState());
            intent.putExtra("Id", seriesBean.getId());
            intent.setClass(getActivity(), NewVideoSeriesSubActivity.class);
            // Request code 1 is the value onActivityResult checks for.
            startActivityForResult(intent, 1);
            // Saved so onActivityResult can find the same item when the result comes back later.
            itemId = position;
            // The episode number is sent as the sort value and the episode name as videoSrc.
            dramaEvent("分集列表", seriesBean.getNum(), videoTitle,
                    seriesBean.getId(), seriesBean.getName());
        }
    };
}
