/*
 * Shows one page of a video's episodes in a five-column grid and marks the episodes the user has
 * already clicked, using records stored in Realm. On the first view creation it reads every
 * ItemSeriesClickBean for videoId into checkWatchState, and that map goes to the adapter. The page
 * itself is requested through the presenter by lazyLoad or refresh, but only once isViewInitiated
 * is set, and arrives in returnVideoSeriesList. A click stores a Realm record, opens either the
 * m3u8 player or the regular player, and sends an analytics event. setItemState toggles an
 * episode's watch state on the server, updates the list, posts a SubscribeEvent and tells the host
 * listener.
 */
package com.velvenia.neets.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment;
import com.velvenia.neets.activity.detail.adapter.JddVideoSeriesItemAdapter;
import com.velvenia.neets.activity.detail.contract.JddVideoSeriesContract;
import com.velvenia.neets.activity.detail.model.ItemSeriesClickBean;
import com.velvenia.neets.activity.detail.model.JddVideoSeriesModel;
import com.velvenia.neets.activity.detail.model.PlayAbleSourcesBean;
import com.velvenia.neets.activity.detail.model.SeriesBean;
import com.velvenia.neets.activity.detail.presenter.JddVideoSeriesPresenter;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.http.HttpRequestCallback;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.CustomView.CustomToastView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * A fragment showing one page of a video's episodes in a grid.
 */
public class JddVideoSeriesFragment extends BaseMvpFragment<JddVideoSeriesPresenter,JddVideoSeriesModel> implements BaseRvAdapter.OnItemClickListener,JddVideoSeriesContract.View {

    /**
     * Page index handed to the presenter with videoId, pageSize and itemId.
     */
    private int seriesIndex=0;
    /**
     * Items per request; with the five-column grid, 15 items fill three rows.
     */
    private int pageSize = 15;

    private String videoId;
    private String itemId;
    private String videoName;
    private String m3u8Source;

    /**
     * Passed to the adapter constructor and replaced by refresh.
     */
    private boolean isAudit;

    private boolean isViewInitiated; //判断是否渲染完成

    private JddVideoSeriesItemAdapter seriesAdapter;

    private OnListFragmentInteractionListener listener;
    /**
     * Episode number texts of clicked episodes; every value is an empty string, so the map is used
     * only for its keys.
     */
    private HashMap<String,Object> checkWatchState ;
    /**
     * Opened in onCreateView, closed in onDestroyView, and written to by onItemClick, which needs
     * it open.
     */
    private Realm realm;
    /**
     * Kept across view re-creation, so inflation and the Realm read run once per fragment
     * instance.
     */
    private View rootView;



    public JddVideoSeriesFragment() {
    }

    /**
     * Sets the fields directly on the new instance; no arguments Bundle is used.
     */
    public static JddVideoSeriesFragment newInstance(int seriesIndex, String videoId, String videoName,String m3u8Source, boolean isAudit, String itemId) {
        JddVideoSeriesFragment allFragment = new JddVideoSeriesFragment();
        allFragment.seriesIndex = seriesIndex;
        allFragment.videoId = videoId;
        allFragment.videoName=videoName;
        allFragment.m3u8Source=m3u8Source;
        allFragment.isAudit = isAudit;
        allFragment.itemId=itemId;

        return allFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Later calls reuse the cached rootView and the map built here.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_jdd_video_series, container, false);

            realm = Realm.getDefaultInstance();
            RealmResults<ItemSeriesClickBean> itemSeriesClickBeans = realm.where(ItemSeriesClickBean.class).equalTo("videoId", videoId).findAll();

            // copyFromRealm returns unmanaged copies, so the list can still be read after the
            // Realm is closed.
            List<ItemSeriesClickBean> list = realm.copyFromRealm(itemSeriesClickBeans);

            checkWatchState = new HashMap<>();
            // Several records with the same number collapse into one key.
            for (ItemSeriesClickBean item : list){
                checkWatchState.put(item.getNum(),"");
            }
        }
        // When rootView is reused the block above is skipped, but onDestroyView has closed the
        // Realm, so it is reopened here.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        // From here on lazyLoad and refresh may request data, because seriesAdapter exists.
        isViewInitiated = true;

        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));


        // A new adapter is built on each view creation; items reach it later through refresh.
        seriesAdapter = new JddVideoSeriesItemAdapter(getActivity(), checkWatchState, isAudit);
        seriesAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(seriesAdapter);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, listener stays null, and setItemState
        // checks for that.
        if (context instanceof OnListFragmentInteractionListener) {
            listener = (OnListFragmentInteractionListener) context;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        // Closed here and reopened in onCreateView when the view is rebuilt.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroyView();
        // A View can have only one parent, so the cached rootView is detached before onCreateView
        // returns it again.
        if(rootView != null) {
            ViewParent viewParent =rootView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(rootView);
            }

        }
    }

    @Override
    protected void lazyLoad() {

        // Without this guard, a reply could reach returnVideoSeriesList before seriesAdapter
        // exists.
        if (isViewInitiated){
            mPresenter.getVideoSeriesList(videoId,seriesIndex,pageSize,itemId);
        }
    }
    @Override
    public void onItemClick(Object data, int position) {
        // Relies on the adapter passing SeriesBean.ListBean items as data.
        SeriesBean.ListBean clickItem = (SeriesBean.ListBean)data;
        final String  seriesNumTxt = clickItem.getSeriesNumTxt();

        // 记录已点击的集数
        realm.beginTransaction();

        // Each click adds a new record, even when one with this number exists; duplicates merge
        // into one key on the next load.
        ItemSeriesClickBean itemSeriesClickBean = realm.createObject(ItemSeriesClickBean.class);
        itemSeriesClickBean.setVideoId(videoId);
        itemSeriesClickBean.setNum(seriesNumTxt);

        realm.commitTransaction();

        final String next = clickItem.getSeriesId();

        // 播放m3u8链接
        final ArrayList<PlayAbleSourcesBean.ResourceListBean> playableResourceUrl = clickItem.getPlayableResList();

        // Reported to analytics as 1 when the m3u8 player is opened.
        boolean isM3 = false;

        // A null or empty resource list falls through to the regular player, which gets videoId,
        // videoName and the seriesId.
        if (null != playableResourceUrl && playableResourceUrl.size() > 0) {
            isM3 = true;
            ArrayList<String> resources = new ArrayList<>();
            for (PlayAbleSourcesBean.ResourceListBean resoruce : playableResourceUrl) {
                resources.add(resoruce.getResourceUrl());
            }

            IntentJump.goJddM3u8PlayActivity(mContext, playableResourceUrl, clickItem.getSeriesTitle(), clickItem.getItemId(), clickItem.getItemTitle(), "1", m3u8Source);
        } else {
            // 播原来的mp4
            IntentJump.goVideoPlayActtivity(mContext, videoId, videoName, next);
        }
        // Computed before the put below, so it tells whether the episode had been clicked before
        // this click: the first click on "3" sends watched 0, the next sends 1.
        trackEpisodeClick(clickItem.getSeriesNumTxt(), checkWatchState.containsKey(seriesNumTxt), isM3);

        //更新缓存
        checkWatchState.put(seriesNumTxt, "");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void returnVideoSeriesList(SeriesBean result) {
        // A null result or list leaves the current items in place.
        if (result != null && result.getList() != null) {
            System.out.println("分集返回");
            seriesAdapter.refresh(result.getList());
        }
    }

    @Override
    public void returnFail(String mes) {
        ToastUitl.showShort(mes);
    }

    /**
     * Implemented by the host to be told when an episode's watch state changes.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(int state, boolean isAudit);
    }

    /**
     * Updates the request fields and reloads at once only if the view exists; otherwise the next
     * lazyLoad uses them. videoName and m3u8Source are left unchanged.
     */
    public void refresh(int seriesIndex, String videoId, boolean isAudit, String itemId) {
        this.seriesIndex = seriesIndex;
        this.videoId = videoId;
        this.isAudit = isAudit;
        this.itemId = itemId;

        if(isViewInitiated) {
            mPresenter.getVideoSeriesList(videoId , this.seriesIndex , pageSize , this.itemId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Re-binds every item when the fragment becomes visible after its view was built.
        if (isViewInitiated && isVisibleToUser){
            seriesAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Loads a page with the given order straight over HTTP, bypassing the presenter; errors and
     * failures are ignored.
     */
    public void getVideoSeriesList(final String order, int page) {
        String url = "http://app.videoapp.example/item-series/"+ videoId;
        HttpRequest.Instance(getActivity())
                .Url(url)
                .addParam("pageNo",page)
                .addParam("pageSize",pageSize)
                .addParam("order",order)
                .HttpGet(new HttpRequestCallback() {
                    @Override
                    public void onSuccess(String data, int status) {
                        SeriesBean result = JSON.parseObject(data, new TypeReference<SeriesBean>() {
                        });
                        // An empty or unparsable reply keeps the current items. Otherwise the list
                        // from seriesAdapter.getList() is cleared and refilled in place.
                        if (result != null && result.getList() != null && result.getList().size() > 0) {
                            List<SeriesBean.ListBean> list = result.getList();
                            List<SeriesBean.ListBean> arrayList = seriesAdapter.getList();
                            arrayList.clear();

                            arrayList.addAll(list);
                            seriesAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void Error(String res) {

                    }

                    @Override
                    public void onFiled(int filed) {

                    }
                });
    }


    /**
     * state is the episode's current state, sent in the request path; position must be a valid
     * index into the adapter's list.
     */
    public void setItemState(String slug, final int state, final int position) {
        HttpRequest.Instance(getActivity())
                .Url("https://videoapp.example/api/videoSeries/watch/" + slug + "/" + state)
                .HttpGet(new HttpRequestCallback() {
                    @Override
                    public void onSuccess(String data, int status) {
                        BaseResult baseResult = JSON.parseObject(data, new TypeReference<BaseResult<String>>() {
                        });
                        if (baseResult == null) {
                            return;
                        }
                        List<SeriesBean.ListBean> list = seriesAdapter.getList();

                        // Flips the state: current 0 becomes 1 with a toast, anything else becomes
                        // 0. The listener then receives the new value, 1 or 0.
                        if (state == 0) {
                            SeriesBean.ListBean bean = list.get(position);
                            bean.setWatchState(1);

                            list.set(position, bean);
                            CustomToastView.showToast(getActivity(), "已看改集");
                        } else {
                            SeriesBean.ListBean bean = list.get(position);
                            bean.setWatchState(0);
                            list.set(position, bean);
                        }

                        seriesAdapter.notifyDataSetChanged();
                        // Posted after every successful toggle so subscribers learn the state
                        // changed.
                        EventBus.getDefault().post(new SubscribeEvent("video", ""));
                        if (listener != null) {
                            // isAudit is always sent as false from here.
                            listener.onListFragmentInteraction(list.get(position).getWatchState(), false);
                        }


                    }

                    @Override
                    public void Error(String res) {

                    }

                    @Override
                    public void onFiled(int filed) {

                    }
                });

    }

    private void trackEpisodeClick(String episode, boolean watched, boolean isM3) {
        // If a put throws, the trace is printed and the event is still sent with whatever fields
        // were already set.
        JSONObject state = null;
        try {
            state = new JSONObject();
            state.put("videoId",videoId);
            state.put("videoName",videoName);
            state.put("episode", episode);
            state.put("watched", watched ? 1 : 0);
            state.put("isM3", isM3 ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageService.sendEvent("条目详情页", "JddVideoDetailActivity", "episodeClick", "", "分集点击", state);
    }


}
