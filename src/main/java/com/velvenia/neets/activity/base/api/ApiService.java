/*
 * Declares the HTTP endpoints as a Retrofit interface; Api turns it into five proxies, each bound
 * to its own base URL and the shared OkHttp client. Every method returns an RxJava 1 Observable
 * that performs the request when subscribed and emits the Gson-parsed body as the declared type.
 * Path arguments fill the {name} placeholders, Query and QueryMap arguments become URL parameters,
 * and RequestBody arguments are sent as given. Relative paths resolve against the base URL of
 * whichever proxy is used, so one method can reach different servers depending on the service it
 * is called through.
 */
package com.velvenia.neets.activity.base.api;

import com.google.gson.JsonObject;
import com.velvenia.jdd.bean.BannerAndListBean;
import com.velvenia.jdd.bean.BaseListBean;
import com.velvenia.jdd.bean.CategoryBean;
import com.velvenia.jdd.bean.CollectShortVideoBean;
import com.velvenia.jdd.bean.DownloadCountBean;
import com.velvenia.jdd.bean.DownloadPositionListBean;
import com.velvenia.jdd.bean.DramaBean;
import com.velvenia.jdd.bean.DramaSheetBean;
import com.velvenia.jdd.bean.EntryBean;
import com.velvenia.jdd.bean.HotSearchVideoBean;
import com.velvenia.jdd.bean.JddInitBean;
import com.velvenia.jdd.bean.MainFeedBean;
import com.velvenia.jdd.bean.MainGuessYouLikeBean;
import com.velvenia.jdd.bean.MainRecommendBean;
import com.velvenia.jdd.bean.MessageBean;
import com.velvenia.jdd.bean.ShortVideoBean;
import com.velvenia.jdd.bean.ShortVideoDetailBean;
import com.velvenia.jdd.bean.TextTemplatesBean;
import com.velvenia.jdd.bean.WatchLogsBean;
import com.velvenia.neets.activity.community.model.QiniuToken;
import com.velvenia.neets.activity.detail.model.AllSourceBean;
import com.velvenia.neets.activity.detail.model.ItemDetailBean;
import com.velvenia.neets.activity.detail.model.JddVideoAllNoteBean;
import com.velvenia.neets.activity.detail.model.JddVideoNoteBean;
import com.velvenia.neets.activity.detail.model.PlayAbleSourcesBean;
import com.velvenia.neets.activity.detail.model.PlayResourcesBean;
import com.velvenia.neets.activity.detail.model.SeriesBean;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.activity.detail.model.YouLikeBean;
import com.velvenia.neets.model.BannerBean;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.LoginBean;
import com.velvenia.neets.model.NewsBean;
import com.velvenia.neets.model.PlayStatementBean;
import com.velvenia.neets.model.ResourceItemBean;
import com.velvenia.neets.model.ResourceItemListBean;
import com.velvenia.neets.model.SysDictionaryBean;
import com.velvenia.neets.model.UpdateBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.NoteDetailsBean;
import com.velvenia.neets.model.communitybean.SearchHotTopicBean;
import com.velvenia.neets.model.communitybean.SearchNoteBean;
import com.velvenia.neets.model.communitybean.SearchTopicBean;
import com.velvenia.neets.model.communitybean.TopicHomeBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.ValidateCodeResult;
import com.velvenia.neets.model.result.VideoResult;
import com.velvenia.neets.model.result.VideoSriesResult;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 服务器的接口
 */

public interface ApiService {

    /**
     * A null itemName drops that parameter, because Retrofit omits query values that are null,
     * while the int page arguments are always sent.
     */
    @GET("community/v3/items/notes")
    Observable<JddVideoAllNoteBean> getVideoNotes(@Query("itemName")String itemName, @Query("pageNo")int pageNo, @Query("pageSize") int pageSize);

    /**
     * videoId is percent-encoded as a single path segment, so a slash inside it stays within the
     * segment; a null value makes Retrofit throw when the call is built.
     */
    @GET("subscriber/{videoId}")
    Observable<BaseResult<String>> subscribe(@Path("videoId")String videoId);

    /**
     * Same shape as subscribe, differing only in the extra path segment; both parse into a
     * BaseResult wrapping a String.
     */
    @GET("subscriber/cancle/{videoId}")
    Observable<BaseResult<String>> cancleSubscribe(@Path("videoId")String videoId);

    /**
     * The four path placeholders are filled by name, not by parameter position, and opType goes in
     * verbatim as the last segment. lineType is a primitive and is always sent, while platform is
     * dropped when null.
     */
    @GET("items/{itemId}/lines/{lineId}/resources/series/{currSeriesNum}/{opType}")
    Observable<PlayResourcesBean> changeSeries(@Path("itemId") String itemId,
                                               @Path("lineId") String lineId,
                                               @Path("currSeriesNum") String currSeriesNum,
                                               @Path("opType") String opType,
                                               @Query("lineType") int lineType,
                                               @Query("platform") String platform);

    /**
     * Gson parses the JSON array body into the list; limit is a primitive, so it always appears in
     * the query.
     */
    @GET("items/{itemId}/playable-sources/resources")
    Observable<List<PlayAbleSourcesBean>> getAllPlayable(@Path("itemId") String itemId, @Query("limit") int limit);

    @GET("global-items/{videoId}")
    Observable<ItemDetailBean> getVideoMessage(@Path("videoId") String videoId);


    @GET("items/{itemId}/lines")
    Observable<List<AllSourceBean>> getAllSource(@Path("itemId") String itemId, @Query("platform") String platform);

    /**
     * Shares its path prefix with changeSeries; without the series and opType segments it returns
     * the whole line's resources, parsed into the same PlayResourcesBean shape.
     */
    @GET("items/{itemId}/lines/{lineId}/resources")
    Observable<PlayResourcesBean> getAllResources(@Path("itemId") String itemId,
                                                  @Path("lineId") String lineId,
                                                  @Query("lineType") int lineType,
                                                  @Query("platform") String platform);

    /**
     * Each map entry becomes a key=value query pair using the value's toString, and a null key or
     * value makes Retrofit throw. The response is parsed into the ListBean type nested inside
     * MainRecommendBean.
     */
    @GET("jdd-homepage/modules/{id}/items")
    Observable<MainRecommendBean.ModulesBean.ListBean> changeItem(@Path("id") String id, @QueryMap HashMap<String,Object> map);

    /**
     * itemId fills the path and is therefore required, whereas the page arguments are primitives
     * and are always sent.
     */
    @GET("items/recommend-items/{itemId}")
    Observable<YouLikeBean> guessYouLike(@Path("itemId") String itemId,
                                         @Query("pageNo") int pageNo,
                                         @Query("pageSize") int pageSize);

    @GET("items/series/{seriesId}/resources")
    Observable<PlayResourcesBean> getSeriesResources(@Path("seriesId") String seriesId,
                                                     @Query("platform") String platform);

    @GET("items/{itemId}/playable-sources/{sourceId}/resources")
    Observable<PlayAbleSourcesBean> getPlayableResources(@Path("itemId") String itemId,
                                     @Path("sourceId") String sourceId,
                                     @Query("pageNo") int pageNo,
                                     @Query("pageSize") int pageSize);

    /**
     * The Java parameter sort is sent under the query name order.
     */
    @GET("items/{itemId}/playable-series")
    Observable<SeriesBean> getVideoSeriesList(@Path("itemId") String itemId,
                                              @Query("pageNo") int pageNo,
                                              @Query("pageSize") int pageSize,
                                              @Query("order") String sort);

    /**
     * Takes no arguments; the only user identity sent is the Authorization header that Api's
     * interceptor adds from stored user data.
     */
    @GET("users/data")
    Observable<UserBean> getUserData();

    /**
     * The RequestBody is sent unchanged, so its media type and content are entirely up to the
     * caller.
     */
    @POST("login/sms-code")
    Observable<LoginBean> login(@Body RequestBody requestBody);

    /**
     * The phone number travels in the path rather than in a body, so it is percent-encoded as one
     * segment.
     */
    @POST("sms/send/{phone}")
    Observable<ValidateCodeResult> getValidateCode(@Path("phone") String phone);

    @GET("app-versions/latest-version")
    Observable<UpdateBean> getUpdate();

    /**
     * collect and cancleCollect use sibling paths under the same video, both sent as POST and both
     * parsed into MessageBean.
     */
    @POST("short-videos/{videoId}/collect")
    Observable<MessageBean> collect(@Path("videoId")String videoId);

    @POST("short-videos/{videoId}/cancel-collect")
    Observable<MessageBean> cancleCollect(@Path("videoId") String videoId);

    //清空收藏视频
    @POST("short-videos/collect-list/clear")
    Observable<MessageBean> clearCollect();

    /**
     * Both page arguments are primitives, so every request carries pageNo and pageSize.
     */
    @GET("short-videos/collect-list")
    Observable<CollectShortVideoBean> getCollectShortVideo(@Query("pageNo")int pageNo,
                                                           @Query("pageSize")int pageSize);
    @POST("short-videos/{videoId}/play")
    Observable<MessageBean> playCount(@Path("videoId")String videoId);

    @POST("short-videos/{videoId}/like")
    Observable<MessageBean> like(@Path("videoId")String videoId);

    @POST("short-videos/{videoId}/cancel-like")
    Observable<MessageBean> cancleLike(@Path("videoId") String videoId);

    @GET("short-videos/{videoId}")
    Observable<ShortVideoDetailBean> getShortVideoDetail(@Path("videoId")String videoId);

    /**
     * The String arguments timestamp, orderBy and sortType are omitted when null, while pageNo and
     * pageSize are always sent; query parameters appear in parameter order.
     */
    @GET("short-videos/tabs/{tabId}/feed")
    Observable<ShortVideoBean> getShortVideoList(@Path("tabId") String tabId,
                                                 @Query("timestamp") String timestamp,
                                                 @Query("pageNo") int pageNo,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("orderBy") String orderBy,
                                                 @Query("sortType") String sortType);
    /**
     * Parses a JSON array into RelatedVideo, a type nested in ShortVideoDetailBean.
     */
    @GET("short-videos/{videoId}/related-list")
    Observable<List<ShortVideoDetailBean.RelatedVideo>> getRelateVideoList(@Path("videoId") String videoId);

    @GET("short-videos/tabs")
    Observable<List<CategoryBean>> getShortVideoTabs();

    /**
     * Pairs with cancelCollectDrama, which uses the same path; only the method differs, POST to
     * add and DELETE to remove.
     */
    @POST("col-items/favorite/{id}")
    Observable<BaseMsgBean> collectDrama(@Path("id") String id);

    /**
     * Java parameter id fills the itemId placeholder; cancleCollectEntry below uses the same path
     * with DELETE to undo it.
     */
    @POST("mark-item-logs/{itemId}")
    Observable<BaseMsgBean> collectEntry(@Path("itemId") String id);

    @DELETE("mark-item-logs/{itemId}")
    Observable<BaseMsgBean> cancleCollectEntry(@Path("itemId") String id);

    /**
     * Lists what collectEntry has added, one page at a time.
     */
    @GET("mark-item-logs/uts")
    Observable<EntryBean> getCollectEntryList(@Query("pageNo")int pageNo,
                                              @Query("pageSize")int pageSize);

    /**
     * Sends the caller-built body as-is; unBindPush sends the same kind of body to the same path.
     */
    @POST("users/registration-id")
    Observable<BaseMsgBean> bindPush(@Body RequestBody body);

    /**
     * Retrofit's DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody true is used to send DELETE with a body.
     */
    @HTTP(method = "DELETE" , path = "users/registration-id" , hasBody = true)
    Observable<BaseMsgBean> unBindPush(@Body RequestBody body);

    //获取收藏的剧单
    @GET("col-items/favorite-list")
    Observable<DramaBean> getCollectDramaList(@Query("pageNo")int pageNo,
                                              @Query("pageSize")int pageSize);

    @DELETE("col-items/favorite/{id}")
    Observable<BaseMsgBean> cancelCollectDrama(@Path("id") String id);

    //剧单详情
    @GET("col-items/detail/{dramaId}")
    Observable<DramaSheetBean> dramaSheetDetail(@Path("dramaId") String dramaId,
                                                @Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize);

    @POST
    Observable<BannerBean> demo(@Body RequestBody requestBody);

    @GET("jdd-homepage")
    Observable<BannerAndListBean> getBannerAndList(@Query("country") String country,
                                                   @Query("subtype") String subtype,
                                                   @Query("pageNo") int pageNo,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("itemSize") int itemSize,
                                                   @Query("total") int total,
                                                   @Query("bucketSortRule") String bucketSortRule,
                                                   @Query("indexStartRule") String indexStartRule);

    /**
     * The Java parameter size is sent under the query name pageSize.
     */
    @GET("community/note/comment/paging/{id}")
    Observable<NoteDetailsBean> getNoteComments(@Path("id")String id,
                                                @Query("pageNo")int pageNo,
                                                @Query("pageSize")int size);

    @POST("community/v3/notes")
    Observable<BaseMsgBean> commitNote(@Body RequestBody requestBody);

    /**
     * deleteNote, cancelLikeNote and likeNote all take the note id as the last path segment; like
     * and cancel-like share a path and differ only by method.
     */
    @DELETE("community/note/{id}")
    Observable<BaseMsgBean> deleteNote(@Path("id") String id);

    @DELETE("community/note/like/{id}")
    Observable<BaseMsgBean> cancelLikeNote(@Path("id") String id);

    @POST("community/note/like/{id}")
    Observable<BaseMsgBean> likeNote(@Path("id") String id);

    /**
     * Unlike getVideoNotes, which takes the same itemName, this sends no paging arguments and
     * parses a bare JSON array.
     */
    @GET("community/v3/items/notes/wonderful")
    Observable<List<JddVideoNoteBean>> getWonderfulNote(@Query("itemName") String itemName);

    /**
     * The fixed query string is part of the relative URL, which Retrofit allows as long as it
     * holds no placeholders, so every call asks for page 1 with 10 entries.
     */
    @GET("community/note_v2/{id}?pageNo=1&pageSize=10")
    Observable<NoteDetailsBean> getNoteDetail(@Path("id") String id);

    @POST("community/feedback")
    Observable<BaseMsgBean> feedback(@Body RequestBody requestBody);

    /**
     * Parameter order does not matter to Retrofit; each annotation alone decides where its value
     * goes, so the body comes first here without effect on the URL.
     */
    @POST("items/{itemId}/playable-sources/resources/{resourceId}/feedback")
    Observable<BaseMsgBean> playFeedback(@Body RequestBody requestBody,
                                         @Path("itemId") String itemId,
                                         @Path("resourceId") String resourceId);


    @GET("community/sysDictionary/{id}")
    Observable<List<SysDictionaryBean>> getSysDictionary(@Path("id") String id);

    //获取聊天界面快捷模板
    @GET("jdd/contact-text-templates")
    Observable<List<TextTemplatesBean>> getTextTemplates();

    /**
     * Overloads the no-argument getTextTemplates with a different path; Java chooses between them
     * by argument count.
     */
    @GET("text-templates/{key}")
    Observable<List<TextTemplatesBean>> getTextTemplates(@Path("key") String key);

    /**
     * The Java parameter timestamp is sent under the query name timeCusor, and it is dropped when
     * null.
     */
    @GET("community/home/new/notes_v2")
    Observable<TopicHomeBean> getTopicHomeList(@Query("pageNo") int pageNo,
                                               @Query("pageSize") int pageSize,
                                               @Query("timeCusor") String timestamp);

    //搜索关键字話題
    @GET("community/search-topic")
    Observable<SearchTopicBean> searchTopic(@Query("keyWord") String keyWord,
                                            @Query("pageNo") int pageNo,
                                            @Query("pageSize") int pageSize);
    //话题筛选关键字
    @GET("community/topics")
    Observable<List<SearchHotTopicBean>> getTopicKeyWord(@Query("keyWord") String keyWord);

    /**
     * Takes no arguments and parses a JSON array of the same type getTopicKeyWord returns.
     */
    @GET("community/hot-topic")
    Observable<List<SearchHotTopicBean>> getHotTopic();

    /**
     * Mirrors searchTopic, with the same query names and paging, but parses into SearchNoteBean.
     */
    @GET("community/search-note")
    Observable<SearchNoteBean> searchNote(@Query("keyWord") String keyWord,
                                          @Query("pageNo") int pageNo,
                                          @Query("pageSize") int pageSize);


    @GET("community/qiniu-oss/upload-token")
    Observable<QiniuToken> getQiniuToken();

    /**
     * The static Content-type header is added for this method on top of the headers the
     * interceptor adds; the reply is kept as a raw Gson JsonObject instead of a model class.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("community/note_v2")
    Observable<JsonObject> releaseVideo(@Body RequestBody body);


    @GET("hot-word")
    Observable<HotSearchVideoBean> getHotWord();

    /**
     * searchVideo sends the search term as key, while searchResource below sends it as keyword.
     */
    @GET("global-items/full-text")
    Observable<VideoResult> searchVideo(@Query("key") String key, @Query("pageNo") int pageNo,
                                        @Query("pageSize") int pageSize);

    @GET("play-resources/pages")
    Observable<ResourceItemListBean> searchResource(@Query("keyword") String key, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("toutiao-ali/index")
    Observable<NewsBean> getNews(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Pairs with clearWatchLogs and watchReport on the same jdd-watch-logs prefix.
     */
    @GET("jdd-watch-logs")
    Observable<WatchLogsBean> getWatchLogs(@Query("pageNo") int pageNo,
                                           @Query("pageSize") int pageSize);

    /**
     * Takes no arguments, so besides the path the only data sent is the headers the client adds.
     */
    @DELETE("jdd-watch-logs/clear")
    Observable<BaseMsgBean> clearWatchLogs();

    @POST("jdd-watch-logs/report")
    Observable<BaseMsgBean> watchReport(@Body RequestBody body);

    /**
     * Gson resolves the nested type arguments from the declared return type, so the body is parsed
     * as a BaseResult wrapping VideoSriesResult of HotListBean.
     */
    @GET("col-videos/list")
    Observable<BaseResult<VideoSriesResult<HotListBean>>> getVideosList(@Query("pageNo") int pageNo,
                                                              @Query("pageSize") int pageSize);

    @GET("items/playable-sources/statement")
    Observable<PlayStatementBean> getStatement();

    /**
     * openDownload, getDownloadCount, getDownloadList and useDownloadPosition share the
     * cache-positions path under play-resources; only useDownloadPosition targets a single
     * resource.
     */
    @POST("play-resources/cache-positions/open")
    Observable<BaseMsgBean> openDownload();

    @GET("play-resources/cache-positions/available-count")
    Observable<DownloadCountBean> getDownloadCount();

    @GET("play-resources/cache-positions/available")
    Observable<List<DownloadPositionListBean>> getDownloadList();

    @POST("play-resources/{resourceId}/cache-positions/acquire")
    Observable<BaseMsgBean> useDownloadPosition(@Path("resourceId") String resourceId);

    @GET("jdd-homepage/tabs")
    Observable<List<CategoryBean>> getHomeTabs();

    /**
     * Like getFeedModule below, it builds every query parameter from the map, so the caller
     * controls names and values; a null entry makes Retrofit throw.
     */
    @GET("jdd-homepage/module-feed")
    Observable<MainRecommendBean> getRecommendModule(@QueryMap HashMap<String,Object> map);

    @GET("jdd-homepage/item-feed")
    Observable<MainFeedBean> getFeedModule(@QueryMap HashMap<String,Object> map);

    /**
     * Both String filters are dropped when null, while the two page arguments are always sent.
     */
    @GET("jdd-homepage/recommend-items")
    Observable<MainGuessYouLikeBean> getGuess(@Query("country") String country,
                                              @Query("subtype") String subtype,
                                              @Query("pageNo") int pageNo,
                                              @Query("pageSize") int pageSize);
    /**
     * pageId fills the path; paging works as in searchResource, which shares the
     * play-resources/pages prefix.
     */
    @GET("play-resources/pages/{pageId}/resources")
    Observable<ResourceItemBean> getResourceItem(@Path("pageId") String pageId, @Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize);

    @GET("jdd/init")
    Observable<JddInitBean> jddInit();

    /**
     * themeSize and seriesSize come in this order here but reversed in getAllWebSource; the URL
     * lists query parameters in parameter order.
     */
    @GET("full-texts/grab-datas")
    Observable<WebSourceBean> searchAllWeb(@Query("key") String key,
                                           @Query("pageNo") int pageNo,
                                           @Query("pageSize") int pageSize,
                                           @Query("themeSize") int themeSize,
                                           @Query("seriesSize") int seriesSize);

    /**
     * The leading slash makes this path absolute, so it resolves against the host root and drops
     * any path in the base URL, e.g. a base ending in api/ loses that segment.
     */
    @GET("/full-texts/video-items/{id}/grab-datas")
    Observable<WebSourceBean> getAllWebSource(@Path("id")String id,
                                              @Query("pageNo") int pageNo,
                                              @Query("pageSize") int pageSize,
                                              @Query("seriesSize") int seriesSize,
                                              @Query("themeSize") int themeSize);

    /**
     * direction is a primitive, so it is always sent along with the two page arguments.
     */
    @GET("full-texts/grab-themes/{themeId}")
    Observable<WebSourceBean.ListBean.ThemesBean> searchThemes(@Path("themeId")String themeId,
                                                               @Query("pageNo") int pageNo,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("direction") int direction);

    /**
     * Parses into a generic BaseListBean of HotListBean, the same item type getVideosList wraps.
     */
    @GET("full-texts/col-items-search")
    Observable<BaseListBean<HotListBean>> searchDrama(@Query("key")String key,
                                                      @Query("order")String order,
                                                      @Query("pageNo")int pageNo,
                                                      @Query("pageSize")int pageSize);

    /**
     * Returns a JSON array of plain strings, paged like the other full-texts searches.
     */
    @GET("full-texts/match-words")
    Observable<List<String>> getMatchWords(@Query("key")String key,
                                           @Query("pageNo")int pageNo,
                                           @Query("pageSize")int pageSize);

}
