/*
 * Shows a three-column grid of videos for one week day, fetched from a search endpoint, and keeps
 * it in step with EventBus events. onCreate reads the arguments, onCreateView builds the grid,
 * registers with EventBus and starts loadVideos, whose callback replaces the shared videos list
 * and refreshes the adapter. A subscription event updates one matching item, and a watched event
 * reloads the list. The root view is cached across view recreations and detached from its old
 * parent in onDestroyView.
 */
package com.velvenia.neets.activity.Discovery;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.DailyRecommendationVideoAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.event.MarkWatchedEvent;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoResult;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DayFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DayFragment extends Fragment {

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private DailyRecommendationVideoAdapter adapter;
    // the fragment initialization parameters
    private static final String ARG_WEEK = "param1";
    private static final String ARG_LABEL = "param2";
    /**
     * Filled from ARG_WEEK. loadVideos parses it as an integer, so it must be a numeric string.
     */
    private String week;
    private String label;
    private View rootView;
    /**
     * Passed by reference to the adapter, so loadVideos and SubscribeEvent change it in place and
     * then notify the adapter; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    /**
     * Not changed anywhere here, so every request asks for page 1 with 10 items, and each load
     * replaces the list rather than appending to it.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    public DayFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param week the week day, a numeric string.
     * @param label the label (stored, not read).
     * @return A new instance of fragment DayFragment.
     */
    public static DayFragment newInstance(String week, String label) {
        DayFragment fragment = new DayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WEEK, week);
        args.putString(ARG_LABEL, label);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            week = getArguments().getString(ARG_WEEK);
            label = getArguments().getString(ARG_LABEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so when the fragment returns from the back stack the same
        // view is reused; onDestroyView removes it from its old parent so it can be attached
        // again.
        if(rootView==null) {
            rootView = inflater.inflate(R.layout.fragment_day, container, false);
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.sun_recyceview);
        recyclerView.setNestedScrollingEnabled(false);
        gridLayoutManager = new GridLayoutManager(getActivity(),3,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new adapter is built on each view creation but bound to the same videos list, so data
        // loaded earlier appears at once.
        adapter = new DailyRecommendationVideoAdapter(getActivity(), videos, 0, week);
        recyclerView.setAdapter(adapter);

        // The check is needed because onCreateView can run several times while unregistering
        // happens only in onDestroy, and EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs on every view creation, so returning to this fragment refetches the first page.
        loadVideos();
        return rootView;
    }


    private void loadVideos() {
        HttpTask httpTask = new HttpTask(getActivity());
        httpTask.addParam("state", 0);
        httpTask.addParam("order", 2);
        httpTask.addParam("week", Integer.valueOf(week));
        httpTask.addParam("pageNo", pageNo);
        httpTask.addParam("pageSize", pageSize);
        httpTask.execute("https://video-app.example/api/video/searchByES", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(final HttpResult result) {
                // A code of -1 marks a failed request and leads to a generic error toast; any
                // other code means a body arrived to be parsed.
                if(result.code!=-1) {
                    // The body is an envelope whose data is itself a JSON string, parsed a second
                    // time below into a VideoResult.
                    BaseResult<String> baseResult =JSON.parseObject(result.result,new TypeReference<BaseResult<String>>(){});
                    if(baseResult==null){
                        return;
                    }
                    // Only the code "0" counts as success; any other code, or an empty one, shows
                    // the server's message instead.
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                        String str=baseResult.getData();
                        if(!TextUtils.isEmpty(str)){
                            VideoResult videoResult = JSON.parseObject(str,new TypeReference<VideoResult>(){});
                            ArrayList<Video> list=videoResult.getList();
                            // A null list leaves the current items untouched, while an empty list
                            // clears the grid.
                            if(list!=null){
                                videos.clear();
                                videos.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // The response can arrive after the fragment has left its activity, so
                        // toasts are shown only while it is still attached.
                        if(isAdded()&&getActivity()!=null) {
                            Toast.makeText(getActivity(), baseResult.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }else{
                    if(isAdded()&&getActivity()!=null){
                        Toast.makeText(getActivity(),getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SubscribeEvent(SubscribeEvent Events) {
        String subvideoID = Events.getVideoid();
        String substate = Events.getState();
        int length = 0;
        // length counts the videos visited, so length - 1 is the index of the match; for example,
        // a match on the third video gives length 3 and notifies position 2. Only the first
        // matching id is updated.
        for (Video elvideo : videos) {
            length++;
            if (elvideo.getId().equals(subvideoID)) {
                //更新对应视频的关注状态
                elvideo.setOpState(substate);
                adapter.notifyItemChanged(length - 1);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView keeps events arriving while the view is
        // gone, so the handlers can still update the list and adapter during that time.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MarkWatchedEvent(MarkWatchedEvent Events) {
        // Only a watched event triggers a reload, which refetches page 1 and replaces the whole
        // list.
        if(Events.isWhatched()){
           loadVideos();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, returning the cached view from onCreateView would fail, because a view
        // that still has a parent cannot be added to another container.
        if(rootView.getParent()!=null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }
}
