/*
 * Shows the episodes of one video as a five-column grid and keeps each episode's watched state in
 * step with the server and the host activity. onAttach requires the host to implement
 * OnListFragmentInteractionListener, onCreate reads the arguments, and onCreateView marks the
 * fragment ready and fires the first load through lazyLoad. getVideoSeriesList fills seriesList,
 * the same list the adapter draws from, in place. A tapped row is remembered in clickedPosition
 * and opens NewVideoSeriesSubActivity; its result updates that row. Toggling a row's watched state
 * goes through setItemState, which updates the row, posts a SubscribeEvent and tells the listener.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.NewBaseFragment;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.adapter.MyItemRecyclerViewAdapter;
import com.velvenia.neets.activity.detail.model.Order;
import com.velvenia.neets.activity.detail.model.SeriesBean;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.http.HttpRequestCallback;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.util.CacheManagerUtil;
import com.velvenia.neets.views.CustomView.CustomToastView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 * <p/>
 */
public class MoreVideoSeriesFragment extends NewBaseFragment implements MyItemRecyclerViewAdapter.ItemClickListener{

  private int page = 1;
  /**
   * Sent as the pageSize parameter of every list request, so one request returns at most 25
   * episodes.
   */
  private int pageSize = 25;
  private String videoId;
  /**
   * Comes from the arguments; 0 means the first page in descending order, any other value is used
   * as the page number in ascending order.
   */
  private int position = 0;

  /**
   * Set only in onCreateView; lazyLoad does nothing while it is false, so no request runs before a
   * view and adapter exist.
   */
  private boolean ready = false;

  private OnListFragmentInteractionListener listener;
  private View rootView;
  private MyItemRecyclerViewAdapter adapter;
  /**
   * The adapter receives this same instance, so the list is cleared and refilled in place and then
   * notified, never replaced; the callbacks index into it.
   */
  private ArrayList<SeriesBean.ListBean> seriesList = new ArrayList<>();
  /**
   * Written when a row opens the sub activity and read in onActivityResult to find the row whose
   * state came back.
   */
  private int clickedPosition;
  /**
   * When true, tapping an item does nothing.
   */
  private boolean audit;

  /**
   * Mandatory empty constructor for the fragment manager to instantiate the
   * fragment (e.g. upon screen orientation changes).
   */
  public MoreVideoSeriesFragment() {
  }

  /**
   * The bundle keys must match those read in onCreate; arguments survive recreation by the
   * fragment manager, unlike constructor parameters.
   */
  public static MoreVideoSeriesFragment newInstance(int position, String videoId,boolean audit) {
    MoreVideoSeriesFragment fragment = new MoreVideoSeriesFragment();
    Bundle args = new Bundle();
    args.putInt("Position", position);
    args.putString("VideoId",videoId);
    args.putBoolean("isAudit",audit);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments the defaults stay: position 0, videoId null, audit false.
    if (getArguments() != null) {
      position = getArguments().getInt("Position");
      videoId = getArguments().getString("VideoId");
      audit = getArguments().getBoolean("isAudit");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // The inflated root is kept across view recreation, so it is inflated only once; onDestroyView
    // detaches it so it can be returned again.
    if (rootView == null){
      rootView = inflater.inflate(R.layout.fragment_item_more_list, container, false);
    }
    ready = true;

    // Set the adapter
    if (rootView instanceof RecyclerView) {
      RecyclerView view = (RecyclerView) rootView;
      // A new adapter is built on each call but over the same seriesList, so rows already loaded
      // show at once.
      view.setLayoutManager(new GridLayoutManager(this.getActivity(), 5));
      adapter = new MyItemRecyclerViewAdapter(getActivity(), seriesList);
      adapter.setItemCLickListener(this);
      view.setAdapter(adapter);
    }
    // The first fetch happens here, since ready was just set.
    lazyLoad();

    return rootView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that does not implement the listener fails at attach time with a RuntimeException.
    if (context instanceof OnListFragmentInteractionListener) {
      listener = (OnListFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnListFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // The callbacks check listener for null, so results arriving after detach skip the host.
    listener = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The cached rootView is returned again by the next onCreateView, and a view that still has a
    // parent cannot be added to another container.
    ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
    parentViewGroup.removeView(rootView);
  }

  /**
   * Example: position 0 requests page 1 in DESC order; position 3 requests page 3 in ASC order.
   */
  @Override protected void lazyLoad() {
    if (this.ready) {
      if (position == 0) {
        getVideoSeriesList(Order.DESC,1);
      } else {
        getVideoSeriesList(Order.ASC,position);
      }
    }
  }

  @Override
  public void itemChangeState(int position, SeriesBean.ListBean bean,int index) {
    // A logged-in user toggles the row with its current state; anyone else is sent to login
    // instead.
    if (CacheManagerUtil.getinstance().isLogin(getActivity())){
      setItemState(bean.getSeriesId(),bean.getWatchState(),index);
    }else{
      IntentJump.goLoginActivity(getActivity());
    }
  }

  @Override
  public void ItemClick(SeriesBean.ListBean bean,int position){
    if (!audit){
      Intent intent = new Intent();
      intent.putExtra("videoSeriesId", bean.getSeriesId());
      intent.putExtra("videoName", bean.getItemTitle());
      intent.putExtra("videoId", bean.getItemId());
      intent.setClass(getActivity(), NewVideoSeriesSubActivity.class);
      // Request code 1 is the one onActivityResult handles.
      startActivityForResult(intent, 1);
      clickedPosition = position;
      // Records an analytics event for the tap, with the episode number text and title.
      dramaEvent("分集列表",bean.getSeriesNumTxt(),bean.getItemTitle(),bean.getItemId(),bean.getItemTitle());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode,Intent data) {
    super.onActivityResult(requestCode, resultCode,data);
    // When the result carries no extras, the state defaults to 0 and mark to false.
    int watchState = 0;
    if (data != null && data.hasExtra("State")){
      watchState = data.getIntExtra("State",0);
    }
    boolean mark = false;
    if (data != null && data.hasExtra("WatchState")){
       mark = data.getBooleanExtra("WatchState",false);
    }

    switch (requestCode) {
      case 1:
        switch (resultCode) {
          // Only result code 2 is handled; the row at clickedPosition takes the returned state and
          // the host is told.
          case 2:
            seriesList.get(clickedPosition).setWatchState(watchState);
            adapter.notifyDataSetChanged();
            if (listener != null){
              listener.onListFragmentInteraction(watchState,mark);
            }

            // The recently watched flag is cleared on every row and set on the clicked one, so at
            // most one row carries it; the listener is then called again with the same values.
            if (mark){
              if (seriesList != null && seriesList.size() > 0){
                for (SeriesBean.ListBean bean:seriesList){
                  bean.setRecentlyWatch(false);
                }
                seriesList.get(clickedPosition).setRecentlyWatch(true);
                adapter.notifyDataSetChanged();
              }
              if (listener != null){
                listener.onListFragmentInteraction(watchState,mark);
              }
            }
            break;
          default:
        }
        break;
    }
  }

  /**
   * Builds the URL from the base plus videoId and sends page, pageSize and order as query
   * parameters. A successful response replaces the rows only when its list is non-empty, so an
   * empty or missing list keeps what is shown. Errors and failures are ignored.
   */
  public void getVideoSeriesList(String order,int page){

    String baseUrl = "http://app.series.example/item-series/";
    String url = baseUrl+videoId;
    HttpRequest.Instance(getActivity())
        .Url(url)
        .addParam("pageNo",page)
        .addParam("pageSize",pageSize)
        .addParam("order",order)
        .HttpGet(new HttpRequestCallback() {
          @Override public void onSuccess(String result, int tag) {
            SeriesBean bean = JSON.parseObject(result, new TypeReference<SeriesBean>(){});
            List<SeriesBean.ListBean> list = bean.getList();
            if (list != null && list.size() > 0){
              seriesList.clear();
              seriesList.addAll(list);
              adapter.notifyDataSetChanged();
            }

          }

          @Override public void Error(String ex) {

          }

          @Override public void onFiled(int tag) {

          }
        });
  }

  /*
 切换分集的已看状态
  */
  public void setItemState(String itemId, final int state, final int index){
    // The URL carries the episode id and its current state, and the row flips on success: state 0
    // becomes 1 and shows a toast, any other value becomes 0. A response that parses to null
    // leaves everything unchanged.
    String url = "https://series.example/api/videoSeries/watch/"+itemId+"/"+state;
    HttpRequest.Instance(getActivity())
        .Url(url)
        .HttpGet(new HttpRequestCallback() {
          @Override public void onSuccess(String result, int tag) {
            BaseResult<String> datas = JSON.parseObject(result, new TypeReference<BaseResult<String>>(){});
            if (datas == null){
              return;
            }
              if (state == 0){
                  SeriesBean.ListBean bean = seriesList.get(index);
                  bean.setWatchState(1);
                  seriesList.set(index,bean);

                CustomToastView.showToast(getActivity(),"已看改集");
              }else{
                SeriesBean.ListBean bean = seriesList.get(index);
                bean.setWatchState(0);
                seriesList.set(index,bean);
              }
              adapter.notifyDataSetChanged();
              // Posted on the default EventBus so other subscribers can refresh.
              EventBus.getDefault().post(new SubscribeEvent("video",""));
              if (listener != null){
                  // Reports the row's new state, with mark always false on this path.
                  listener.onListFragmentInteraction(seriesList.get(index).getWatchState(),false);
              }
          }

          @Override public void Error(String ex) {

          }

          @Override public void onFiled(int tag) {

          }
        });
  }

  /*
  *埋点
   */
  public void dramaEvent(String tab, String sort, String name, String itemId, String videoSrc) {
    // If a put throws, the stack trace is printed and the partly filled object is still sent.
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject();
      jsonObject.put("tab",tab);
      jsonObject.put("sort", sort);
      jsonObject.put("name", name);
      jsonObject.put("itemId", itemId);
      jsonObject.put("videoSrc", videoSrc);
    } catch (Exception e){
      e.printStackTrace();
    }
    SendMessageService.sendEvent("更多分集","MoreVideoSeriesActivity", "Entry","count","条目资源点击",jsonObject);
  }


  /**
   * This interface must be implemented by activities that contain this
   * fragment to allow an interaction in this fragment to be communicated
   * to the activity and potentially other fragments contained in that
   * activity.
   * <p/>
   * See the Android Training lesson <a href=
   * "http://developer.android.com/training/basics/fragments/communicating.html"
   * >Communicating with Other Fragments</a> for more information.
   */
  public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(int watchState,boolean mark);
  }
}
