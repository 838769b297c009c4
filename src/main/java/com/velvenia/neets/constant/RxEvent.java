/*
 * String keys that tag RxJava events, so a sender and a receiver agree on an event's meaning. Each
 * value equals its field name, so the keys stay distinct as long as the names do; two fields
 * holding the same text would be indistinguishable to code that compares them by value.
 */
package com.velvenia.neets.constant;

/**
 * Rxjava发送数据时候使用的key
 */
public class RxEvent {

    /**
     * 修改用户信息
     */
    public static final String changeUserInfo = "changeUserInfo";


    /**
     * 登录
     */
    public static final String login = "login";
    /**
     * 退出登录
     */
    public static final String logout = "logout";


    /**
     * 下载控制
     */
    public static final String refresh_download_position = "refresh_download_position";

    /**
     * 刷新下载列表
     */
    public static final String refresh_download_state = "refresh_download_state";

    /**
     * 刷新点赞数
     */
    public static final String likeNote = "likeNote";
    /**
     * cancleLikeNote pairs with likeNote and keeps its exact spelling; any code comparing against
     * it must use the same text.
     */
    public static final String cancleLikeNote = "cancleLikeNote";
    public static final String deleteNote = "deleteNote";

    public static final String refreshNote = "refreshNote";

    public static final String collectDrama = "collectDrama"; //收藏剧集

    public static final String cancelCollectDrama = "cancelCollectDrama"; //取消收藏剧集


    public static final String refresh_collect_entry = "refresh_collect_entry";

    public static final String refresh_collect_video = "refresh_collect_video";

    public static final String refresh_watch_logs = "refresh_watch_logs"; //每日推荐中的刷新

    /**
     * Near SPConstant's search_video_history and search_topic_history, but each of these carries a
     * refresh_ prefix, so the two sets of strings never match one another.
     */
    public static final String refresh_search_video_history = "refresh_search_video_history";

    public static final String refresh_search_topic_history = "refresh_search_topic_history";
}
