/*
 * A central table of server endpoints, third-party SDK app ids and one shared WeChat API handle,
 * WX_API, which stays null until some code assigns it. Most endpoints append a path to a base
 * string such as SERVER_URL_BASE, MC, POINT_STATISTICS or MARKET_URL, while others spell a base
 * out as a full literal and so do not follow when that base changes. Each static final String made
 * only from literals and other such constants is a compile-time constant that Java inlines into
 * the classes that read it, so editing one means recompiling its callers. Constants ending in a
 * slash, a question mark or an equals sign expect the caller to append an id or a query value.
 */
package com.velvenia.neets.constant;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 服务器连接地址
 */
public class ResourceConstants {
    /**
     * 当前环境
     */
    public final static String Environment = "release";

    /**
     * Environment equals release, but nothing in this class chooses a URL by these names; every
     * endpoint here stays fixed whatever they hold.
     */
    public final static String test = "test";
    public final static String beta = "beta";
    public final static String release = "release";
    //qq登录
    public static final String TENCENTAPI = "YOUR_QQ_APP_ID";
    //微信登录
    public static final String WECHATAPI = "YOUR_WECHAT_APP_ID";

    public static final String Neets_Version = "ANDROIDHJDD";

    /**
     * 新统计加的域名
     */
    public static final String POINT_STATISTICS = "https://log.service.example";
    /**
     * All five statistics endpoints append to POINT_STATISTICS, so moving the log service means
     * changing only that base.
     */
    public static final String INIT_API = POINT_STATISTICS + "/init";//开始API
    public static final String ENTER_API = POINT_STATISTICS + "/pv/enter";//pv
    public static final String EXIT_API = POINT_STATISTICS + "/pv/exit";//退出
    public static final String DURATION_API = POINT_STATISTICS + "/pv/duration";//用户使用APP时长
    public static final String EVENT_API = POINT_STATISTICS + "/event";//事件

    //微信 api
    public static IWXAPI WX_API;
    /**
     * Base for most account, video, collection and footprint endpoints; API_WXLOGIN, VIDEO_TO_TOP
     * and CANCLE_TO_TOP write this same prefix out as literals instead of building on it.
     */
    public final static String SERVER_URL_BASE = "https://service.example/api";

    /**
     * SHORT_VIDEO_URL, MC and MARKET_URL share one host but are not interchangeable: MARKET_URL
     * uses https, the other two use http, and only MC adds the api path.
     */
    public final static String SHORT_VIDEO_URL = "http://app.service.example";//短视频
    /**
     * MC is the base for the community, note and message-center endpoints; COMMUNITYTEST equals it
     * exactly, LIKESALL equals LIKES, and BROADCASTS is a literal that matches MC plus its msgs
     * path without being built from MC.
     */
    public final static String MC = "http://app.service.example/api";//消息中心
    public final static String MARKET_URL = "https://app.service.example"; //营销

    //营销
    public final static String MARKET_ACTION = MARKET_URL + "/actions/exec";//营销活动领取

    //广点通 APPID
    public final static String GDT_ID = "YOUR_GDT_APP_ID";

    //广点通  激励视频,开屏、插屏
    public final static String GDT_PLAY_M3_ID = "YOUR_GDT_REWARD_VIDEO_ID"; //激励视频
    public final static String GDT_KP_ID = "YOUR_GDT_SPLASH_ID"; //开屏、插屏
    public final static String GDT_SITE_PLAY_ID = "YOUR_GDT_NATIVE_ID"; //万能接入

    //穿山甲 广告 appId
    public final static String CSJ_ID = "YOUR_CSJ_APP_ID";

    //穿山甲激励视频 ID
    public final static String CSJ_REWARD_ID = "YOUR_CSJ_REWARD_ID";

    //APP更新路由
    public final static String API_UPDATE = "http://app.service.example/app-versions/latest"; //版本升级

    //获取广告 API
    public static final String ADVERSTANMENT = "http://app.service.example/open-screen-ads/";

    //视频分享URL头部
    public static final String VIDEO_SHARE_URL = "http://www.share-download.example/app-download";

    //视频分享H5页面
    public static final String API_SHARE_H5 = "http://service.example";

    //清除广告拦截
    public final static String GRABDATAURL = SERVER_URL_BASE + "/vs/parsers/intercept";
    //清除广告拦截新
    public final static String CLEAR_AD = SERVER_URL_BASE + "/domain-scripts/intercept";
    //每周上新
    public final static String API_RECENTLYUPDATED = SERVER_URL_BASE + "/videoSeries/recentlyUpdated";
    //全网搜索
    public final static String API_NEWWEBSEACH = SERVER_URL_BASE + "/full-text/grab-datas";//全网搜索新接口
    /**
     * Ends in a slash, so the caller appends a path segment to form the request.
     */
    public final static String API_WEB_SOURCE = SERVER_URL_BASE + "/full-text/videos/";
    /**
     * API_GRAB_THEMES and API_GRAB_THEME hold the same string, so either name reaches the same
     * endpoint.
     */
    public final static String API_GRAB_THEMES = SERVER_URL_BASE + "/full-text/grab-themes";
    public final static String API_GRAB_THEME = SERVER_URL_BASE + "/full-text/grab-themes";

    //视频源
    public final static String API_VIDEO_SOURCE_VSCOL = SERVER_URL_BASE + "/videoSource/vsCol";
    //点我上榜
    public final static String RECOMMEND_LINK = "http://app.service.example/item-series/recommend-links/";
    //替换推荐线路
    public final static String RECOMMEND_LINK_NEW = "http://app.service.example/item-series/recommends/";
    /**
     * These play-link score, count and unlike endpoints are full literals on the same host as
     * NEW_SERVER_URL_BASE rather than being built from it.
     */
    public final static String RECOMMEND_ALL_LINK = "http://app.service.example/item-series/video-relate-links";
    public final static String URL_PLUS = "http://app.service.example/play-links/plus-score";
    public final static String URL_REDUCE = "http://app.service.example/play-links/reduce-score";
    public final static String URL_FOOT_URL_PLUS = "http://app.service.example/play-links/footurl-plus-score";
    public final static String URL_FOOT_URL_REDUCE = "http://app.service.example/play-links/footurl-reduce-score";
    public final static String URL_TOTAL = "http://app.service.example/play-links/count-urls";
    public final static String URL_UNLIKE = "http://app.service.example/play-links/unlike";
    /**
     * Unlike the play-link entries above it, URL_PROBLEM is built from SERVER_URL_BASE, which is a
     * different host.
     */
    public final static String URL_PROBLEM = SERVER_URL_BASE + "/error/url/add";

    //准确推荐分类
    public final static String ITEM_SERIES_LIST = "http://app.service.example/item-series/home-page/";
    /**
     * ITEM_SERIES_LSIT is a prefix of ITEM_SERIES_LIST; both end in a slash for an appended
     * segment.
     */
    public final static String ITEM_SERIES_LSIT = "http://app.service.example/item-series/";
    public final static String ITEM_DETAIL_MESSAGE = "http://app.service.example/items/video-detail/";
    //新推荐
    public final static String NEW_API_LINK_SERIES = "http://app.service.example/item-series/relate-links/";

    //分集页面
    public final static String ITEM_AGGREGATION_LIST = "http://app.service.example/item-sources/";
    /**
     * Concatenates at runtime with no encoding: keyword abc gives the items prefix, then abc, then
     * /grab-datas. A space or slash in keyword passes through as is, and a null keyword becomes
     * the text null. Because this is a method, callers are not compiled with the result inlined.
     */
    public static String ITEM_WEBSOURCE_GRABS(String keyword) {
        return "http://app.service.example/full-texts/items/" + keyword + "/grab-datas";
    }

    /**
     * 留言服务器
     */
    //留言板首页图片接口
    public final static String BANNER = "http://app.service.example/banner-posters";
    //留言板社区详情
    public final static String COMMUNITY_DETETAILS = MC + "/community/topic/";

    //留言地址
    public final static String UC_HOST = "https://uc.service.example";
    /**
     * REGISTTATION_ID binds and UNBAND_ID unbinds; both sit under the users path of
     * SERVER_URL_BASE.
     */
    public final static String REGISTTATION_ID = SERVER_URL_BASE + "/users/bind/registration-id";

    public final static String COMMUNITY_HOME = MC + "/community/home";
    public final static String COMMUNITYTEST = MC;

    public final static String AIP_CANCLE_SUBSCRIBER = SERVER_URL_BASE + "/subscriber/cancle";

    /**
     * Nothing in this class builds on NEW_SERVER_URL_BASE; the endpoints on this host are written
     * as full literals instead.
     */
    public final static String NEW_SERVER_URL_BASE = "http://app.service.example";
    public final static int freePosition = 2;
    public static final int DRAMA_TYPE = 3;
    public final static String NEW_DRAMA_RECOMENT = "http://app.service.example/jdd-col-item-pools";
    //新的猜你喜欢
    public final static String NEW_MY_DESCRIBE = "http://app.service.example/subscribe-logs";
    //黑名单
    public final static String BLACK_WHITE = "http://app.service.example/black-white";
    /**
     * API_DRAMA_LIST and API_RECOMMEND_VIDEOLIST differ only in the last segment under
     * col-videos-recommend.
     */
    public final static String API_DRAMA_LIST = SERVER_URL_BASE + "/col-videos-recommend/series";
    //陪伴电影等列表
    public final static String API_RECOMMEND_VIDEOLIST = SERVER_URL_BASE + "/col-videos-recommend/list";


    //微博评论接口
    public final static String COMMENT = MC + "/community/note/";

    public final static String COMMENTSLIKE = MC + "/community/comment/like/";
    /**
     * NOTEDETAILS, COMMENT and DELETENOTE are identical strings, MC plus the note path ending in a
     * slash for an appended id.
     */
    public final static String NOTEDETAILS = MC + "/community/note/";

    //修改或者提交消息 通知
    public final static String PUBLISNOTE2 = MC + "/community/note_v2";

    public final static String INIT_SCRIPT_URL = "http://app.service.example/init-scripts";
    //点赞
    public final static String NOTELIKECARD = MC + "/community/note/like";

    //修改或者提交消息 通知
    public final static String PUBLISNOTE = MC + "/community/note";
    //删除帖子
    public final static String DELETENOTE = MC + "/community/note/";
    //删除评论
    public final static String DELETENOTECOMMENT = MC + "/community/comment/";

    /**
     * Ends in a slash for an appended segment, whereas UPDATESEX and BIRTHDAY end in a query key
     * that awaits its value.
     */
    public final static String USERINFO = SERVER_URL_BASE + "/users/userInfo/";
    //添加通知
    public final static String SUBSCRIBES = MC + "/mc/msgs/subscribes";
    //评论信息
    public final static String NOTE_TYPE = MC + "/community/notes/type/";

    /**
     * MY_HOUSE uses SERVER_URL_BASE, while the feedback and hot-topic entries after it use MC.
     */
    public static final String MY_HOUSE = SERVER_URL_BASE + "/col-videos/private-list";
    //反馈
    public final static String FEEDBACK = MC + "/community/feedback";
    //留言热门留言
    public final static String HOTTOPIC = MC + "/community/particpate-hot-topics";

    /**
     * Both end in a slash for an appended id and differ only in other-favorite versus
     * other-create.
     */
    public static final String COL_VIDEOS_RECOMMEND = SERVER_URL_BASE + "/col-videos-recommend/other-favorite/";
    public static final String OTHER_CREATE = SERVER_URL_BASE + "/col-videos-recommend/other-create/";
    //关于我们
    public static final String yhxy = "https://service.example/jddv-user-protocol";
    /**
     * yhxy and mzsm are https literals on the SERVER_URL_BASE host but outside its api path, so
     * neither is derived from that base.
     */
    public static final String mzsm = "https://service.example/jddv-disclaimer";
    //性别
    public static final String UPDATESEX = SERVER_URL_BASE + "/users/updateSex?sex=";
    /**
     * Ends in an equals sign, so the caller appends the value directly, just as for UPDATESEX
     * above.
     */
    public static final String BIRTHDAY = SERVER_URL_BASE + "/users/update/birthday?birthday=";
    public final static String IMAGES = MC + "/community/images";

    //关键词下的对应的话题
    public final static String KEYWORD = MC + "/community/topics?keyWord=";

    /**
     * ITEM_TOPIC ends in a slash for an appended segment; ITEM_DETAIL_TOPIC is the same path
     * without the slash.
     */
    public final static String ITEM_TOPIC = MC + "/community/item/notes/";

    //清空历史
    public final static String CLEAR = MC + "/mc/msgs/";
    //获取历史
    public final static String RECORDS = SERVER_URL_BASE + "/video/subscribe-records/";
    //获取详情通知
    public final static String ITEM_DETAIL_TOPIC = MC + "/community/item/notes";

    //我转发的
    public final static String IINVOLVED = MC + "/community/topic/particpate/note";
    /**
     * SHARE ends in a slash, so the caller appends a segment to it.
     */
    public final static String SHARE = MC + "/community/note/share/";
    //我的微博
    public final static String MYNOTES = MC + "/community/user/detail_v2/";
    /**
     * REPLY and DELETENOTECOMMENT hold the same string, MC plus the comment path.
     */
    public final static String REPLY = MC + "/community/comment/";
    /**
     * SPREADALL extends SPREAD with paging/, and PAGING is the note-comment path without the
     * spread segment.
     */
    public final static String SPREAD = MC + "/community/note/comment/spread/";
    //评论回复接口
    public final static String PAGING = MC + "/community/note/comment/";
    public final static String SPREADALL = MC + "/community/note/comment/spread/paging/";
    public final static String PAGINGTOPIC = MC + "/community/topic/paging/";

    /**
     * An https literal on the MARKET_URL host written out in full, so it does not follow
     * MARKET_URL; the Javadoc that opens at the end of this line belongs to API_DRAMA_DETAIL.
     */
    public static final String GET_STORE_STATE = "https://app.service.example/point/storeStatus"; /**
     * 推荐剧集详情
     */
    public static final String API_DRAMA_DETAIL = SERVER_URL_BASE + "/col-videos-recommend/detail";

    /**
     * 获取私有收藏列表
     */
    public static final String FAVORITE_LIST = SERVER_URL_BASE + "/col-videos/private-favorite-list";

    /**
     * 搜索剧集
     */
    public static final String SEACH_DRAMA = SERVER_URL_BASE + "/col-videos-recommend/query";

    /**
     * 收藏剧集
     */
    public static final String API_COLLECTION_DRAMA = SERVER_URL_BASE + "/col-videos/add-favorite";

    /**
     * 获取剧集收藏列表
     */
    public static final String API_COLLECTION_DRAMA_LIST = SERVER_URL_BASE + "/col-videos/favorite-list";

    /**
     * 取消收藏剧集
     */
    public static final String API_CANCLE_COLLECTION = SERVER_URL_BASE + "/col-videos/remove-favorite";
    /**
     * 获取创建剧集列表
     */
    public static final String API_GETCREATE_LIST = SERVER_URL_BASE + "/col-videos/list";
    /**
     * 创建剧集
     */
    public static final String API_CREATE_DRAMA = SERVER_URL_BASE + "/col-videos/create";

    /**
     * 删除剧集
     */
    public static final String API_DELETE_LIST = SERVER_URL_BASE + "/col-videos/delete";

    /**
     * 更新剧集
     */
    public static final String API_UPDATE_DRAMA = SERVER_URL_BASE + "/col-videos/update";

    /**
     * 获取创建剧集详情
     */
    public static final String API_DRAMA_CREATE_DETAIL = SERVER_URL_BASE + "/col-videos/detail";

    /**
     * 给创建剧集添加电影
     */
    public static final String API_ADD_ITEM = SERVER_URL_BASE + "/col-videos/add-item";

    /**
     * API_CREATE_ITEM is the series path under col-videos, separate from API_ADD_ITEM above
     * despite the similar name.
     */
    public static final String API_CREATE_ITEM = SERVER_URL_BASE + "/col-videos/series";

    /**
     * 给创建剧集删除电影
     */
    public static final String API_DELETE_ITEM = SERVER_URL_BASE + "/col-videos/remove-item";

    /**
     * 获取热门剧集
     */
    public static final String API_HOTVIDEO_LIST = SERVER_URL_BASE + "/col-videos-recommend/list-qualities";

    /**
     * 热搜词
     */
    public static final String HOT_WORD = SERVER_URL_BASE + "/hotsearch/words";

    /**
     * 观看剧集
     */
    public static final String API_REACH_SERIES = SERVER_URL_BASE + "/videoSeries/watch";

    /**
     * 剧集列表
     */
    public static final String API_VIDEO_SERIES = SERVER_URL_BASE + "/videoSeries/list";

    /**
     * 每日推荐
     */
    public static final String API_DAILY_RECOMMEND = SERVER_URL_BASE + "/video/searchByES";

    /**
     * 最近观看的破记录
     */
    public static final String GET_RECENTLY_RRECORED = SERVER_URL_BASE + "/videoSeries/latest-watch/";

    /**
     * 视频源（视频详情）
     */
    public static final String API_VIDEO_SOURCE = SERVER_URL_BASE + "/videoSource/list";
    /**
     * 标记过为最近想看视频
     */
    public static final String MARK_RECENTLY = SERVER_URL_BASE + "/videoSeries/recently-watch";
    /**
     * 获取验证码
     */
    public static final String API_MINE_GETVALIDATECODE_URL = SERVER_URL_BASE + "/users/smses/login";
    /**
     * 手机或QQ登录
     */
    public static final String API_MINE_MOBILELOGIN_URL = SERVER_URL_BASE + "/register/app-register";

    /**
     * 解绑手机
     */
    public static final String API_MINE_UNBINDMOBILE_URL = SERVER_URL_BASE + "/register/unbind";
    /**
     * 绑定手机
     */
    public static final String API_BIND_PHONE = SERVER_URL_BASE + "/register";
    /**
     * 注销
     */
    public static final String UNBAND_ID = SERVER_URL_BASE + "/users/unbind/registration-id";
    /**
     * 反馈问题
     */
    public static final String API_MINE_FEEDBACK_URL = SERVER_URL_BASE + "/reportproblem/create-problem";

    /**
     * 修改昵称
     */
    public static final String API_MINE_EDITNICKNAME_URL = SERVER_URL_BASE + "/users/updateNickName";
    /**
     * 修改简介
     */
    public static final String API_MINE_EDITSIGN_URL = SERVER_URL_BASE + "/users/updateSign";
    /**
     * 上传图片
     */
    public static final String API_MINE_UPLOADIMAGE_URL = SERVER_URL_BASE + "/users/updateAvter";

    /**
     * 微信登录回调
     */
    public static final String API_WXLOGIN = "https://service.example/api/wx/ios_app/callback";
    /**
     * 首页帖子
     */
    public static final String HOME_POST = MC + "/community/home/notes?";
    /**
     * 点赞消息
     */
    public static final String LIKESALL = MC + "/mc/msgs/likes";
    /**
     * 点赞消息
     */
    public static final String LIKES = MC + "/mc/msgs/likes";
    /**
     * 回复消息
     */
    public static final String REPLIES = MC + "/mc/msgs/replies";
    /**
     * 消息记录
     */
    public static final String API_MESSAGE_RECORD_URL = SERVER_URL_BASE + "/jmessage/list-messages";

    /**
     * 获取用户通知和消息设置
     */
    public static final String SETTINGS = MC + "/mc/msgs/settings";

    /**
     * 消息设置
     */
    public static final String OPEN = MC + "/mc/msgs/settings/";

    /**
     * 获取订阅列表
     */
    public static final String API_SUBSCRIBER_VIDEO = SERVER_URL_BASE + "/subscriber";

    /**
     * 获取我的-更新列表
     */
    public static final String API_TODAY_RECORD_URL = SERVER_URL_BASE + "/operateLog/today";
    /**
     * 获取我的-昨天列表
     */
    public static final String API_YESTERDAY_RECORD_URL = SERVER_URL_BASE + "/operateLog/yesterday";
    /**
     * 获取我的-表前一周列表
     */
    public static final String API_PREWEEK_RECORD_URL = SERVER_URL_BASE + "/operateLog/preweeklogs";
    /**
     * 获取我的-更多
     */
    public static final String API_EARLIER_RECORD_URL = SERVER_URL_BASE + "/operateLog/morelogs";
    /**
     * 获取我的-我的订阅列表
     */
    public static final String API_MY_SUBSCRIBE_LIST_URL = SERVER_URL_BASE + "/video/subscribe";
    /**
     * 订阅剧
     */
    public static final String API_ASEARCH_URL = SERVER_URL_BASE + "/video/asearch";

    /**
     * 获取我的-我的观看数据
     */
    public static final String API_MY_WATCHED_LIST_URL = SERVER_URL_BASE + "/video/reach";

    /**
     * 获取我的-我的观看信息详情
     */
    public static final String API_VIDEO_DETAIL = SERVER_URL_BASE + "/video/detail";
    /**
     * 标记视频为已观看
     */
    public static final String API_MARK_VIDEO_WATCHED = SERVER_URL_BASE + "/subscriber/reach";
    /**
     * 取消标记视频观看
     */
    public static final String API_CANCLE_VIDEO_WATCHED = SERVER_URL_BASE + "/video/reach/cancle";
    /**
     * 搜索关键字获取视频列表 如搜索 “绿巨人”
     */
    public static final String API_SEARCHVIDEO_BY_KEYWORD_URL = SERVER_URL_BASE + "/hotsearch/list";

    /**
     * 搜索Tag获取视频列表 如搜索 “动漫”
     */
    public static final String API_SEARCHVIDEO_BY_TAG_URL = "http://app.service.example/global-items/search";

    /**
     * 我的-接收信息
     */
    public static final String API_RECEPT_MESSAGE = SERVER_URL_BASE + "/users/syssetting/resume-push";
    /**
     * 我的-取消接收信息
     */
    public static final String API_STOP_MESSAGE = SERVER_URL_BASE + "/users/syssetting/stop-push";
    /**
     * 观看记录观看
     */
    public static final String API_WATCHLOG = SERVER_URL_BASE + "/videoSeries/watchlogs";
    /**
     * 获取全部分类
     */
    public static final String API_GET_ALLCATEGORY_URL = "http://app.service.example/items/video-categories";
    //最近观看
    public static final String API_FOOTPRINT_LOG = SERVER_URL_BASE + "/footprint-logs/list";
    //清空
    public static final String API_CLEAR_FOOTPRINT = SERVER_URL_BASE + "/footprint-logs/clear";
    //添加最近播放
    public static final String API_MARK_FOOTPRINT = SERVER_URL_BASE + "/footprint-logs/mark-footprintlog";
    //删除最近播放记录
    public static final String API_DELETE_FOOTPRINT = SERVER_URL_BASE + "/footprint-logs/batch-delete";

    //个人中心的获取广告
    public static final String BROADCASTS = "http://app.service.example/api/mc/msgs/broadcasts";
    //修改时长
    public static final String UPDATE_TIME = "https://app.service.example/online-durations/report";


    //置顶
    public static final String VIDEO_TO_TOP = "https://service.example/api/videos/enable-top";
    //取消置顶
    public static final String CANCLE_TO_TOP = "https://service.example/api/videos/cancel-top";

}
