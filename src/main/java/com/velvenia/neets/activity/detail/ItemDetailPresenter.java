/*
 * Fetches and stores the data behind a video item's detail screen: item info, episode pages,
 * source aggregations, web sources, topic notes, the last-watched record and a drama list, plus
 * subscribe, watched and like actions. Each network method builds a URL, sends it through
 * HttpRequest, NetClient or a raw OkHttp call, parses the JSON with fastjson and hands the result
 * to a listener interface stored on the shared singleton. Listeners are plain fields set through
 * chainable setters. They are read when a reply arrives, so register them before calling a loader;
 * most callbacks check for null and drop the result when no listener is set. Two Realm methods
 * record the recently watched episode or web source for an item. The markprint and event methods
 * build JSON payloads for footprint and analytics reporting.
 */
package com.velvenia.neets.activity.detail;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.activity.detail.model.ItemDataBase;
import com.velvenia.neets.activity.detail.model.ItemDetailBean;
import com.velvenia.neets.activity.detail.model.ItemSeriesBean;
import com.velvenia.neets.activity.detail.model.ItemSeriesDataBase;
import com.velvenia.neets.activity.detail.model.ItemTopicBean;
import com.velvenia.neets.activity.detail.model.ItemWebSourceDataBase;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.activity.my.MarkFootPrintMethod;
import com.velvenia.neets.constant.ResourceConstants;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.http.HttpRequestCallback;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.RecentlyWatchBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.VideoSeriesBean;
import com.velvenia.neets.model.VideoSourceBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.VideoSriesResult;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemDetailPresenter {
    /**
     * Single shared instance. Listeners stored on it outlive whichever screen set them, and a
     * later setter call replaces the earlier listener for every caller.
     */
    private static  ItemDetailPresenter instance;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ItemDetailPresenter getInstance(){
        if (instance==null){
            instance=new ItemDetailPresenter();
        }
        return instance;
    }
    /**
     * Chainable shorthand for setMessagePresenter. It returns this so several listeners can be
     * registered in one expression, e.g. getInstance().setmPresenter(a).setsPresenter(b).
     */
    public ItemDetailPresenter setmPresenter(MessagePresenter mPresenter) {
        setMessagePresenter(mPresenter);
        return this;
    }
    /**
     * Same chaining pattern for the series listener; setwPresenter and settPresenter below do the
     * same for web sources and topics.
     */
    public ItemDetailPresenter setsPresenter(SeriesPresenter mPresenter) {
        setSeriesPresenter(mPresenter);
        return this;
    }
    public ItemDetailPresenter setwPresenter(WebSourcePresenter mPresenter) {
        setWebSourcePresenter(mPresenter);
        return this;
    }
    public ItemDetailPresenter settPresenter(TopicPresenter mPresenter) {
        setTopicPresenter(mPresenter);
        return this;
    }


    /**
     * Receives item detail, recent-watch, subscribe, watch and drama-list results. It is read
     * inside the reply callbacks, so the listener set when the reply arrives gets the result,
     * which need not be the one set when the request started.
     */
    private  MessagePresenter  messagePresenter;
    private SeriesPresenter seriesPresenter;
    private WebSourcePresenter webSourcePresenter;
    private TopicPresenter topicPresenter ;
    /**
     * Told the list position after a like, an unlike, or a failure of either.
     */
    private likeCallbackListener likeListener;
    /**
     * Only getVideoSeriesList uses this. That method calls it directly whenever the reply holds
     * episodes, so it must be set before that call.
     */
    private  moreSeriesPresenter moreSeriesPresenter;
    /**
     * isRefresh is passed through unchanged from the argument given to getItemTopic.
     */
    public interface TopicPresenter{
       void  videoTopicPresenter(ItemTopicBean videoTopicBean,boolean isRefresh);
    }
    public interface WebSourcePresenter{
       void  videoWebSourcePresenter(WebSourceBean webSourceBean);
    }
    /**
     * Each method receives the position given to like or cancelLike. likeFailCallback is shared by
     * both actions, so it does not say which one failed.
     */
    public interface likeCallbackListener{
        void LikeCallback(int position);
        void canceCallback(int position);
        void likeFailCallback(int position);
    }

    /**
     * subscribe(int) is called after both subscribe and cancleSubscribe succeed, and watch(int)
     * after both setWatched and cancleWatched. Receivers therefore get only a position, not which
     * action happened.
     */
    public interface MessagePresenter{
       void  videoMessagePresenter(ItemDetailBean itemDetailBean);
        void   recentlyWatch(RecentlyWatchBean recentlyWatchBean);
         void  subscribe(int position);
         void  watch(int position);
        /**
         * total is the total string taken as-is from the col-videos page reply.
         */
        void dramaList(List<HotListBean> dramaList, String total);
    }
   /**
    * videoSeriesPresenter is fed by getVideoSeries, videoAggregationPresenter by
    * getVideoAggregation, and changeItemState by setItemState.
    */
   public interface SeriesPresenter{
       void  videoSeriesPresenter(ItemSeriesBean videoSeriesBean);
        void   videoAggregationPresenter(VideoSriesResult aggregationBean);
        void  changeItemState(int position,int state);
   }
    /**
     * pageSize 10 is shared by every paged request below; e.g. page 3 of sources requests
     * .../videoSource/list/3/10. The loaders take their page number as an argument.
     */
    private int pageNo=1;
    private int pageSize=10;
    /**
     * Issues the series request and then the aggregation request. sortWay goes only to the first
     * and the pageNo argument only to the second; the argument shadows the pageNo field.
     */
    public void  loadSeriesData(Context context,String id,String sortWay,int pageNo){
        getVideoSeries( context,  id, sortWay);
        getVideoAggregation( context,  id,pageNo);
    }
    /**
     * Always fetches item detail. getRecently runs only when SPUtils holds a user bean whose login
     * flag is true; Boolean.valueOf turns that flag into a Boolean for the test.
     */
    public void  getItemData(Context context,String id){
        getVideoMessage(context,id);
        UserBean userBean = SPUtils.getUserBean(context);
        if (userBean != null && Boolean.valueOf(userBean.isLogin())) {
            getRecently(context,id);
        }
    }
    /**
     * Parses the whole reply straight into ItemDetailBean, with no code/data envelope, and passes
     * the bean on without checking it. Error and onFiled are empty, so the listener hears nothing
     * when the request fails.
     */
    public void getVideoMessage(Context context,String id){
            HttpRequest.Instance(context).Url("http://app.videosite.example/items/video-detail/"+id).HttpGet(new HttpRequestCallback() {
                @Override
                public void onSuccess(String response, int channel) {
                    ItemDetailBean  itemDetailBean=JSON.parseObject(response,new TypeReference<ItemDetailBean>() {});
                    if (messagePresenter!=null){
                        messagePresenter.videoMessagePresenter(itemDetailBean);
                    }
                }
                @Override
                public void Error(String error) {

                }

                @Override
                public void onFiled(int errorCode) {

                }
            });
    }
    /**
     * Sends sortWay as the order query parameter. As in getVideoMessage, the reply is the bean
     * itself rather than a BaseResult envelope, and failures are not reported.
     */
    public void   getVideoSeries(Context context,String id,String sortWay){
        HttpRequest.Instance(context).Url("http://app.videosite.example/item-series/home-page/"+id).addParam("order", sortWay).HttpGet(new HttpRequestCallback() {
                @Override
                public void onSuccess(String response, int channel) {
                    ItemSeriesBean  itemSeriesBean=JSON.parseObject(response,new TypeReference<ItemSeriesBean>() {});

                    if (seriesPresenter!=null){
                        seriesPresenter.videoSeriesPresenter(itemSeriesBean);
                    }

                }
                @Override
                public void Error(String error) {

                }

                @Override
                public void onFiled(int errorCode) {

                }
            });
    }

    /**
     * movieName, pageNo and pageSize go into the path unencoded; e.g. name X, page 2, size 10
     * gives .../list/X/2/10. enable=3 and direction are sent as query parameters.
     */
    public  void getVideoSeriesList(Context context,String movieName,int direction,int pageNo,int pageSize){
        String url="https://videosite.example/api/videoSeries/list/"+movieName+"/"+pageNo+"/"+pageSize;
        HttpRequest.Instance(context).Url(url).addParam("enable",3).addParam("direction",direction).HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(String response, int channel) {
              // The reply is an envelope whose data field is itself a JSON string. It is parsed
              // twice: first into BaseResult<String>, then that data into the typed page.
              BaseResult<String> result=JSON.parseObject(response,new TypeReference<BaseResult<String>>() {});
              if (result==null){return;}
              // Success needs a non-empty code equal to "0". Any other code, empty data or an
              // empty episode list ends here without a callback.
              if (StringUtil.isNotEmpty(result.getCode())&&result.getCode().equals("0")){
                  String data=result.getData();
                  if (StringUtil.isNotEmpty(data)){
                      VideoSriesResult<VideoSeriesBean> videoSriesResult=JSON.parseObject(data,new TypeReference<VideoSriesResult<VideoSeriesBean>>(){});
                      ArrayList<VideoSeriesBean> moreSeriesList=videoSriesResult.getList();
                      if (moreSeriesList!=null&&moreSeriesList.size()>0){
                          moreSeriesPresenter.moreSeriesList(moreSeriesList);
                      }
                  }
              }
            }

            @Override
            public void Error(String error) {

            }

            @Override
            public void onFiled(int errorCode) {

            }
        });
    }

    /**
     * Page size comes from the field, not a parameter; num=-1, adapteType=1 and enable=3 are sent
     * as fixed values. Unlike the other enveloped calls, this one does not check the code, only
     * that data is non-empty.
     */
    public void  getVideoAggregation(Context context,String id,int pageNo){
        String url="https://videosite.example/api/videoSource/list/"+pageNo+"/"+pageSize;
        HttpRequest.Instance(context).Url(url).addParam("num",-1).addParam("videoId",id).addParam("adapteType",1).addParam("enable",3).HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(String response, int channel) {
                BaseResult<String> result=JSON.parseObject(response,new TypeReference<BaseResult<String>>() {});
                if (result==null){return;}
                if (StringUtil.isNotEmpty(result.getData())){
                    // The variable has the raw VideoSriesResult type. The VideoSourceBean type
                    // argument in the TypeReference steers parsing, but the declared type does not
                    // keep it.
                    VideoSriesResult  aggregationBean=JSON.parseObject(result.getData(),new TypeReference<VideoSriesResult<VideoSourceBean>>() {});
                    if (seriesPresenter!=null){
                        seriesPresenter.videoAggregationPresenter(aggregationBean);
                    }
                }
            }
            @Override
            public void Error(String error) {

            }

            @Override
            public void onFiled(int errorCode) {

            }
        });
    }
    //全网资源
    public  void getVideoWebSource(final Context context,String videoId,int pageNo){

        // The URL comes from ResourceConstants.ITEM_WEBSOURCE_GRABS for the video id. The page
        // number and the shared pageSize are added as query parameters.
        HttpRequest.Instance(context).Url(ResourceConstants.ITEM_WEBSOURCE_GRABS(videoId)).addParam("pageNo",pageNo).addParam("pageSize",pageSize).HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(String response, int channel) {
                WebSourceBean  webSourceBean=JSON.parseObject(response,new TypeReference<WebSourceBean>() {});
                if (webSourcePresenter!=null){
                    webSourcePresenter.videoWebSourcePresenter(webSourceBean);
                }
            }

            @Override
            public void Error(String error) {
                Log.e(" ","");
            }

            @Override
            public void onFiled(int errorCode) {

            }
        });
    }
    //条目话题
    public  void getItemTopic(Context context,String topicName,int page,boolean isRefresh){
        // Builds the query string by hand. topicName goes through Uri.encode so reserved
        // characters survive, e.g. "a&b c" becomes "a%26b%20c"; the page numbers are inserted
        // directly.
        String url="http://app.videosite.example/api/community/item/notes"+"?pageNo="+page+"&pageSize="+pageSize+"&topicName="+Uri.encode(topicName);
        // Uses the shared OkHttp client with the community headers from buildRequestBuilder
        // instead of the HttpRequest wrapper.
        Request request=buildRequestBuilder(context).url(url).build();
        // enqueue runs the callbacks on an OkHttp worker thread, not the Android main thread, so
        // the topic listener is invoked off the UI thread. onFailure is empty, so a failed call
        // never reaches the listener.
        HttpRequest.getOkhttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it can be read only once. Here it is read before
                // the status check, and the text is then tested for both success and emptiness.
                String result=response.body().string();
                if (response.isSuccessful()&&StringUtil.isNotEmpty(result)){
                    ItemTopicBean  ItemTopicBean=JSON.parseObject(result,new TypeReference<ItemTopicBean>() {});
                    if (topicPresenter!=null){
                        topicPresenter.videoTopicPresenter(ItemTopicBean,isRefresh);
                    }
                }
            }
        });
    }
    //条目最近观看
    public  void getRecently(Context context,String itemId) {
        // Sends itemId both in the path and as the POST body.
        String url="https://videosite.example/api/videoSeries/latest-watch/"+itemId;
        HttpRequest.Instance(context).Url(url).HttpPost(itemId, new HttpRequestCallback() {
            @Override
            public void onSuccess(String response, int channel) {
                // Only non-empty data is required here; the code field is not checked.
                BaseResult<String> result=JSON.parseObject(response,new TypeReference<BaseResult<String>>() {});
                if (result==null){
                    return;
                }
                if (StringUtil.isNotEmpty(result.getData())){
                    RecentlyWatchBean  recentlyWatchBean=JSON.parseObject(result.getData(), new TypeReference<RecentlyWatchBean>() {});
                    if (messagePresenter!=null){
                        messagePresenter.recentlyWatch(recentlyWatchBean);
                    }
                }
            }

            @Override
            public void Error(String error) {
                Log.e("","");
            }

            @Override
            public void onFiled(int errorCode) {

            }
        });
    }

   //正片	视频设置已看
    public void  setItemState(Context context,String videoId,int videoSercisId,int position){
        // Marks one episode as watched. For any reply that parses, whatever its code,
        // changeItemState gets the series id as its first argument and the position as its second.
        String url="https://videosite.example/api/videoSeries/watch/"+videoId+"/"+videoSercisId;
        HttpRequest.Instance(context).Url(url).HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(String response, int channel) {
               BaseResult<String> result=JSON.parseObject(response,new TypeReference<BaseResult<String>>() {});
               if (result==null){return; }
               if (seriesPresenter!=null){
                   seriesPresenter.changeItemState(videoSercisId,position);
               }
            }
            @Override
            public void Error(String error) {
                Log.e("","");
            }

            @Override
            public void onFiled(int errorCode) {

            }
        });
    }
   //正片	追剧
    public  void subscribe(Context context, final String itemId, int pos) {
        // Subscribes by item id. A reply with code "0" counts as success, and the position passed
        // in is handed back to the message listener.
        String url="https://videosite.example/api/subscriber/"+itemId;
        HttpRequest.Instance(context).Url(url).HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(String response, int channel) {
                BaseResult<String> result=JSON.parseObject(response,new TypeReference<BaseResult<String>>() {});
                if (result==null){return;}
                if (result.getCode().equals("0")){
                    if (messagePresenter!=null){
                        messagePresenter.subscribe(pos);
                    }
                }
            }
            @Override
            public void Error(String error) {

            }
            @Override
            public void onFiled(int errorCode) {

            }
        });
    }

    /**
     * The cancel path uses the item name rather than an id. On code "0" it reports through the
     * same subscribe callback, passing the id argument.
     */
    public void cancleSubscribe(Context context, final String itemName, int id){
        String url="https://videosite.example/api/subscriber/cancle/"+itemName;
        HttpRequest.Instance(context).Url(url).HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(String response, int channel) {
                BaseResult<String> result=JSON.parseObject(response,new TypeReference<BaseResult<String>>() {});
                if (result==null){return;}
                if (result.getCode().equals("0")){
                    if (messagePresenter!=null){
                        messagePresenter.subscribe(id);
                    }
                }
            }

            @Override
            public void Error(String error) {

            }

            @Override
            public void onFiled(int errorCode) {

            }
        });
    }
  //正片	标记看过
    public   void  setWatched(final Context context, final  String videoId, final int pos){
        // reachAllSeries=0 is sent as a fixed value. Unlike the other actions, onFiled shows a
        // short toast with the common interface-error string, so the context must be able to show
        // toasts.
        String url="https://videosite.example/api/subscriber/reach/"+videoId;
        HttpRequest.Instance(context).Url(url).addParam("reachAllSeries",0).HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(String response, int channel) {
                BaseResult<String> result=JSON.parseObject(response,new TypeReference<BaseResult<String>>() {});
                if (result==null){return;}
                if (StringUtil.isNotEmpty(result.getCode())&&result.getCode().equals("0")){
                    if (messagePresenter!=null){
                        messagePresenter.watch(pos);
                    }
                }
            }

        @Override
        public void onFiled(int errorCode) {
            Toast.makeText(context,context.getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
        }

        @Override
        public void Error(String error) {

        }
    });
    }
  //正片	取消看过
    public void  cancleWatched(Context context, final String itemId, final int pos){
        // Uses the video/reach/cancle path instead of subscriber/reach and reports through the
        // same watch callback as setWatched, after the same non-empty "0" code check.
        String url="https://videosite.example/api/video/reach/cancle/"+itemId;
        HttpRequest.Instance(context).Url(url).HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(String response, int channel) {
                BaseResult<String> result=JSON.parseObject(response,new TypeReference<BaseResult<String>>() {});
                if (result==null){return;}
                if (StringUtil.isNotEmpty(result.getCode())&&result.getCode().equals("0")){
                    if (messagePresenter!=null){
                        messagePresenter.watch(pos);
                    }
                }
            }

            @Override
            public void Error(String error) {

            }

            @Override
            public void onFiled(int errorCode) {

            }
        });
    }

    /**
     * Receives a non-empty episode page from getVideoSeriesList.
     */
    public interface  moreSeriesPresenter{
        void   moreSeriesList(ArrayList<VideoSeriesBean> moreSeriesList);
    }
    /**
     * Chainable alias of setLikeCallbackListener, following the same return-this pattern as the
     * other setters.
     */
    public ItemDetailPresenter setLikelistener(   ItemDetailPresenter.likeCallbackListener    listener){
        setLikeCallbackListener( listener);
        return this;
    }

    //话题回复点赞
    public   void like(int id, final int position){
        // Like and unlike hit the same URL and differ only by method, POST here and DELETE in
        // cancelLike; no form body is passed. The response text is not inspected, so onResponse
        // alone triggers LikeCallback.
        String url= "http://app.videosite.example/api/community/note/like/"+id;
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onResponse(String response) {
                if (likeListener!=null){
                    likeListener.LikeCallback(position);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                if (likeListener!=null){
                    likeListener.likeFailCallback(position);
                }
            }
        });

    }
    public void  cancelLike(int id, final int position){
        String url= "http://app.videosite.example/api/community/note/like/"+id;
        // DELETE on the like URL. A failure reuses likeFailCallback, the same callback that like
        // uses.
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
            @Override
            public void onResponse(String response) {
                if (likeListener!=null){
                    likeListener.canceCallback(position);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                if (likeListener!=null){
                    likeListener.likeFailCallback(position);
                }
            }
        });
    }


    /**
     * Builds two footprint entries from one source. The first describes the collection (subtitle
     * "合集", urlFlag "0", id is the video id); the second describes the episode (subtitle is the
     * series name, urlFlag "1", id is the source's own id). Both carry an extra with videoId, id
     * and photos.
     */
    public void markprint(  Context context , final   VideoSourceBean    videosourse ,final  String photos){
        JSONArray jsonArray=new JSONArray();
        try {
            JSONObject information =null;
            JSONObject extra =null;
            JSONObject information1 =null;
            JSONObject extra1 =null;
            extra=new   JSONObject();
            extra.put("videoId",videosourse.getVideoId());
            extra.put("id",videosourse.getVideoId());
            extra.put("photos",photos);
            information=new JSONObject();
            information.put("title",videosourse.getVideoName());
            information.put("subTitle","合集");
            information.put("url",videosourse.getUrl());
            information.put("id",videosourse.getVideoId());
            information.put("urlFlag","0");
            // extra is stored as a JSON string, not a nested object, so the receiver sees escaped
            // text and has to parse it again.
            information.put("extra",extra.toString());

            extra1=new   JSONObject();
            extra1.put("videoId",videosourse.getVideoId());
            extra1.put("id",videosourse.getVideoId());
            extra1.put("photos",photos);
            information1=new JSONObject();
            information1.put("title",videosourse.getVideoName());
            information1.put("subTitle",videosourse.getVideoSeriesName());
            information1.put("url",videosourse.getUrl());
            information1.put("id",videosourse.getId());
            information1.put("urlFlag","1");
            information1.put("extra",extra1.toString());

            jsonArray.put(information);
            jsonArray.put(information1);
        } catch (Exception e) {
            e.printStackTrace();
        }
             // MarkFootPrintMethod wraps the array with the fixed "1" and "2" arguments and the
             // video source, and the resulting string is handed to markFootPrint.
             String jsonObject= MarkFootPrintMethod.getjson("1","2",videosourse.getVideoSource(),jsonArray);
             MarkFootPrintMethod.markFootPrint(   context,jsonObject);
    }

    /**
     * Runs as one Realm transaction on the calling thread, so all flag changes commit together or
     * none do. It clears the recently flag on the item's series, then sets it on this source's
     * entry, creating the item or the entry if missing.
     */
    public void savedata(Realm mRealm, VideoSourceBean videoSourceBean, final String itemName, final String videoId) {
        mRealm.executeTransaction(new Realm.Transaction() {
                                      @Override
                                      public void execute(Realm realm) {
                                          //先让所有最近看过的为false
                                          ItemDataBase result = realm.where(ItemDataBase.class).equalTo("id",videoId).findFirst();
                                          if (result != null) {
                                              RealmList<ItemSeriesDataBase> list = result.getSerieslist();
                                              if (list != null && list.size() > 0) {
                                                  for (ItemSeriesDataBase seriesData : list) {
                                                      seriesData.setRecently(false);
                                                  }
                                              }
                                          }


                                          if (result != null) {
                                              //数据进行更新选集
                                              ItemSeriesDataBase itm = realm.where(ItemSeriesDataBase.class).equalTo("id",videoSourceBean.getId())
                                                      .findFirst();

                                              //判读选集条目的 是否存在
                                              if (itm != null) {
                                                  // The lookup above searches every stored
                                                  // ItemSeriesDataBase by id, not only this item's
                                                  // list. A match is flagged where it is and is not
                                                  // added to this item.
                                                  itm.setRecently(true);
                                              } else {
                                                  //如果不存在这条目最新的观看数据
                                                  ItemSeriesDataBase   itemSeriesDataBase = realm.createObject(ItemSeriesDataBase.class);
                                                  // The new entry is created with createObject and
                                                  // must be added to the item's list below; otherwise
                                                  // it would sit in Realm without belonging to any
                                                  // item.
                                                  itemSeriesDataBase.setId(videoSourceBean.getId());
                                                  itemSeriesDataBase.setName(videoSourceBean.getVideoSeriesName());
                                                  itemSeriesDataBase.setRecently(true);

                                                  //把ItemSeriesDataBase 添加到 ItemDataBase
                                                  result.getSerieslist().add(itemSeriesDataBase);

                                              }
                                          } else {
                                              //如果条目不存在 添加条目和对应的选集
                                              ItemDataBase itemBean = realm.createObject(ItemDataBase.class);
                                              // No item exists yet: create it with its name and
                                              // id, then give it a single series entry that is
                                              // already flagged as recent.
                                              itemBean.setName(itemName);
                                              itemBean.setId(videoId);

                                              //把最新观看 添加到最新条目里面
                                              ItemSeriesDataBase   itemSeriesBean = realm.createObject(ItemSeriesDataBase.class);
                                              itemSeriesBean.setId(videoSourceBean.getId());
                                              itemSeriesBean.setName(videoSourceBean.getVideoSeriesName());
                                              itemSeriesBean.setRecently(true);
                                              itemBean.getSerieslist().add(itemSeriesBean);
                                          }
                                      }
                                  }
        );
    }

    /**
     * Same two-step pattern as savedata, but on the item's web source list. Entries are keyed by
     * the theme id and named by the theme name.
     */
    public void   saveWebData(Realm mRealm, WebSourceBean.ListBean.ThemesBean videoSourceBean, final String itemName, final String videoId) {
        mRealm.executeTransaction(new Realm.Transaction() {
                                      @Override
                                      public void execute(Realm realm) {
                                          //先让所有最近看过的为false
                                          ItemDataBase result = realm.where(ItemDataBase.class).equalTo("id",videoId).findFirst();
                                          if (result != null) {
                                              RealmList<ItemWebSourceDataBase> list = result.getWebsourcelist();
                                              if (list != null && list.size() > 0) {
                                                  for (ItemWebSourceDataBase webSource : list) {
                                                      webSource.setRecently(false);
                                                  }
                                              }
                                          }


                                          if (result != null) {
                                              //数据进行更新选集
                                              ItemWebSourceDataBase itm = realm.where(ItemWebSourceDataBase.class).equalTo("id",
                                                      videoSourceBean.getThemeId()).findFirst();

                                              //判读选集条目的 是否存在
                                              if (itm != null) {
                                                  // As in savedata, the theme lookup is not limited to
                                                  // this item's list, so a match elsewhere is flagged
                                                  // in place.
                                                  itm.setRecently(true);
                                              } else {
                                                  //如果不存在这条目最新的观看数据
                                                  ItemWebSourceDataBase   itemSeriesDataBase = realm.createObject(ItemWebSourceDataBase.class);
                                                  itemSeriesDataBase.setId( videoSourceBean.getThemeId());
                                                  itemSeriesDataBase.setName(videoSourceBean.getThemeName());
                                                  itemSeriesDataBase.setRecently(true);

                                                  //把ItemWebSourceDataBase 添加到 ItemDataBase
                                                  result.getWebsourcelist().add(itemSeriesDataBase);

                                              }
                                          } else {
                                              //如果条目不存在 添加条目和对应的资源
                                              ItemDataBase itemBean = realm.createObject(ItemDataBase.class);
                                              itemBean.setName(itemName);
                                              itemBean.setId(videoId);

                                              //把最新观看 添加到最新条目里面
                                              ItemWebSourceDataBase   itemSeriesBean = realm.createObject(ItemWebSourceDataBase.class);
                                              itemSeriesBean.setId(videoSourceBean.getThemeId());
                                              itemSeriesBean.setName(videoSourceBean.getThemeName());
                                              itemSeriesBean.setRecently(true);
                                              itemBean.getWebsourcelist().add(itemSeriesBean);
                                          }
                                      }
                                  }
        );
    }

    /**
     * Same two-entry footprint as markprint, with subtitle "全网" on the first entry. Here both
     * entries use videoId as their id, and the caller supplies the title, url, series name and
     * source directly.
     */
    public void markprintweb (  Context context ,  String  videoId ,  String title,String photos,String url ,String videoSeriesName ,String videoSourec){
        JSONArray jsonArray=new JSONArray();
        try {
            JSONObject information =null;
            JSONObject extra =null;
            JSONObject information1 =null;
            JSONObject extra1 =null;
            extra=new   JSONObject();
            extra.put("videoId", videoId);
            extra.put("id", videoId);
            extra.put("photos",photos);
            information=new JSONObject();
            information.put("title",title);
            information.put("subTitle","全网");
            information.put("url",url);
            information.put("id",videoId);
            information.put("urlFlag","0");
            information.put("extra",extra.toString());

            extra1=new   JSONObject();
            extra1.put("videoId",videoId);
            extra1.put("id",videoId);
            extra1.put("photos",photos);
            information1=new JSONObject();
            information1.put("title",title);
            information1.put("subTitle",videoSeriesName);
            information1.put("url",url);
            information1.put("id",videoId);
            information1.put("urlFlag","1");
            information1.put("extra",extra1.toString());

            jsonArray.put(information);
            jsonArray.put(information1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonObject= MarkFootPrintMethod.getjson("1","2",videoSourec,jsonArray);
        MarkFootPrintMethod.markFootPrint( context,jsonObject);
    }

    /**
     * Packs the tab, sort, name, item id and source into a JSON object and sends it as a counted
     * analytics event under fixed labels. A failed put is only printed, and the partial object is
     * still sent.
     */
    public void  SrcClickEvent(String tab,int sort,String name,String videoId,String mVideoSource){
        JSONObject jsonObject=new JSONObject();
       try {
           jsonObject.put("tab",tab);
           jsonObject.put("sort",sort);
           jsonObject.put("name",name);
           jsonObject.put("itemId",videoId);
           jsonObject.put("videoSrc",mVideoSource);
       }catch (Exception e){
           e.printStackTrace();
       }
        SendMessageService.sendEvent("条目详情","VideoDetailActivity","Entry","count",
                "条目资源点击",jsonObject);
    }
    /**
     * Topic-card counterpart of SrcClickEvent, with a different screen label and topic fields.
     */
    public void  topicEvemt(String name, int topicId, int sort, int subSort){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("sort",sort);
            jsonObject.put("subSort",subSort);
            jsonObject.put("name",name);
            jsonObject.put("topicId",topicId);
        }catch (Exception e){
            e.printStackTrace();
        }
        SendMessageService.sendEvent("条目详情","NewVideoDetailActivity","topic","count",
                "话题card",jsonObject);
    }

    public void setMoreSeriesPresenter(ItemDetailPresenter.moreSeriesPresenter moreSeriesPresenter) {
        this.moreSeriesPresenter = moreSeriesPresenter;
    }

    public void setLikeCallbackListener(likeCallbackListener likeListener) {
        this.likeListener = likeListener;
    }

    /**
     * Each setter replaces the one stored listener. Passing null makes the null-checked callbacks
     * skip delivery.
     */
    public void setMessagePresenter(MessagePresenter messagePresenter) {
        this.messagePresenter = messagePresenter;
    }

    public void setSeriesPresenter(SeriesPresenter seriesPresenter) {
        this.seriesPresenter = seriesPresenter;
    }

    public void setWebSourcePresenter(WebSourcePresenter webSourcePresenter) {
        this.webSourcePresenter = webSourcePresenter;
    }

    public void setTopicPresenter(TopicPresenter topicPresenter) {
        this.topicPresenter = topicPresenter;
    }

    /**
     * Common headers for community requests: keep-alive, a JSON content type, the app version from
     * DeviceUtils and a fixed realm header.
     */
    private Request.Builder buildRequestBuilder(Context context) {
        Request.Builder builder = new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("Content-Type", "application/json")
                .addHeader("X-Neets-Version", DeviceUtils.getVersionHeader(context))
                .addHeader("X-Neets-Realm", "neets-community");
        // The user is read through the application context, not the context passed in.
        // Authorization is added only when an alias id exists, e.g. alias abc gives "userId=abc";
        // otherwise the request goes out without it.
        UserBean userBean = SPUtils.getUserBean(BaseApplication.getContext());
        if (userBean != null && StringUtil.isNotEmpty(userBean.getAliasId())) {
            builder.addHeader("Authorization", "userId=" + userBean.getAliasId());
        }
        return builder;
    }

    /**
     * Loads a page of the col-videos list with the shared pageSize. dramaList is called only after
     * code "0", non-empty data, a non-empty list and a registered message listener.
     */
    public void getdata(Context context, int pageNo) {
        String url="https://videosite.example/api/col-videos/list";
        HttpRequest.Instance(context).Url(url).addParam("pageNo", pageNo).addParam("pageSize",pageSize).HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(String response, int channel) {
                BaseResult<String> result=JSON.parseObject(response,new TypeReference<BaseResult<String>>() {});
                if (result==null){return;}
                if (StringUtil.isNotEmpty(result.getCode())&&result.getCode().equals("0")){
                    String data=result.getData();
                    if (!TextUtils.isEmpty(data)){
                        VideoSriesResult<HotListBean> videoSriesResult=JSON.parseObject(data,new TypeReference<VideoSriesResult<HotListBean>>(){});
                        // getTotal comes from the same parsed page and is passed alongside the
                        // list.
                        List<HotListBean> moreSeriesList=videoSriesResult.getList();
                        if (moreSeriesList!=null&&moreSeriesList.size()>0&&messagePresenter!=null){
                            messagePresenter.dramaList(moreSeriesList,videoSriesResult.getTotal());
                        }
                    }
                }
            }

            @Override
            public void Error(String error) {

            }

            @Override
            public void onFiled(int errorCode) {

            }
        });
    }


}
