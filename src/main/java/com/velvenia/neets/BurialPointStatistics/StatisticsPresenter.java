/*
 * Sends page-view and click analytics over HTTP through one shared instance. InitApi posts a
 * device and user profile built by getJson, and a reply with code "0" hands the tracer id to the
 * registered Presenter listener. Enter posts a page-entry record and hands the returned page-view
 * id to the same listener; Duation and Exit post that id as a heartbeat and as an exit record, and
 * event posts click records. Every call except InitApi quietly sends nothing while the tracer id
 * is empty, so InitApi must succeed first, and Duation and Exit need an id that came back from
 * Enter. The instance, HTTP client, listener and the SPM flag are all static and shared.
 */
package com.velvenia.neets.BurialPointStatistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.activity.detail.JddM3u8PlayActivity;
import com.velvenia.neets.activity.detail.JddVideoDetailActivity;
import com.velvenia.neets.activity.detail.JddVideoPlayActivity;
import com.velvenia.neets.activity.my.AdvertisementActivity;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.http.HttpRequestCallback;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.result.StatisticsResult;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.VersionUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 埋点统计上报工具，单例，上报请求统一使用okhttp
 */
public class StatisticsPresenter {
    /**
     * Used only as the tag for Log.e output from Enter, Duation and Exit.
     */
    private String logTag = "StatisticsPresenter";
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static StatisticsPresenter presenter;
    /**
     * Taken from HttpRequest on the first getInstance call; Enter, Duation, Exit and event use it,
     * so getInstance must have run before any of them.
     */
    private static OkHttpClient okHttpClient;
    /**
     * The only receiver of results: InitApi passes it the tracer id and Enter passes it the
     * page-view id; while it is null, both results are dropped.
     */
    public static Presenter mPresenter;

    //spm第二部分（用以页面区域的扩展或定位）
    // 默认为default，视情况自行定义
    private String spmBlock = "default";

    //spm第三部分（用以页面元素的扩展）
    // 默认为default，视情况自行定义
    private String spmSlot = "default";

    /**
     * One-shot flag: when it holds "push", the next Enter for one of four detail-type pages sends
     * spm "push" and resets this to "", while other pages leave it unchanged.
     */
    public static String SPM = "";


    /**
     * Lazily builds the instance and the client, each in its own null check, and hands back the
     * same instance on each call.
     */
    public static StatisticsPresenter getInstance() {
        if (presenter == null) {
            presenter = new StatisticsPresenter();
        }
        if (okHttpClient == null) {
            okHttpClient = HttpRequest.getOkhttpClient();
        }
        return presenter;
    }

    /**
     * 初始化埋点
     *
     * @param context
     */
    public void InitApi(Context context) {

        // Unlike the other reports, this goes through the HttpRequest wrapper with the profile
        // from getJson as the body, rather than through okHttpClient directly.
        HttpRequest.Instance(context).Url("https://log.tracker.example/init").HttpPost(getJson(context), new HttpRequestCallback() {
            @Override
            public void onSuccess(String body, int code) {
                Logger.pointInit("初始化返回body: " + body);
                StatisticsResult statisticsResult = JSON.parseObject(body, new TypeReference<StatisticsResult>() {
                });
                // Only a non-null result whose code is exactly "0" is used; for example, code "1"
                // or a missing code is ignored and no tracer id is delivered.
                if (statisticsResult != null && StringUtil.isNotEmpty(statisticsResult.getCode()) && statisticsResult.getCode().equals("0")) {
                    if (null != mPresenter) {
                        mPresenter.PresenterCallBack(statisticsResult.getData().getTracerId());
                    }
                }
            }

            @Override
            public void onFiled(int code) {
                // Failures are only logged, and there is no retry, so the listener never gets a
                // tracer id and later reports are skipped.
                Logger.pointInit("初始化失败: " + code);
            }

            @Override
            public void Error(String msg) {
                // Same outcome as a failed status: logged only, with no tracer id delivered.
                Logger.pointInit("初始化失败: " + msg);
            }
        });
    }


    /**
     * 进入页面接口
     * key说明
     * pageName 当前页面中文名称
     * spm      spm第一部分.spmBlock.spmSlot，推送进入的部分页面为 push
     * extInfo  String 扩展信息，按页面区分
     */
    public void Enter(String pageId, String spmPrefix, String tracerId) {

        // Holds the JSON request body; it stays "" if building the body throws, and an empty body
        // makes the send step below skip the request.
        String spm = "";

        // Switching on a null pageId throws NullPointerException here, before the try block, so
        // that exception reaches the caller.
        String pageName = getName(pageId);
        // The main frame page is never reported, and no request is made for it.
        if (pageName.equals("安卓-app主页")) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageId", pageId);
            jsonObject.put("pageName", pageName);

            // Only these four page names look at the SPM push flag; every other page always gets
            // the composed value.
            if (pageName.equals("条目详情页") || pageName.equals("条目详情马甲页") || pageName.equals("播放页问题查看页") || pageName.equals("回复通知")) {
                if (StringUtil.isNotEmpty(SPM) && SPM.equals("push")) {
                    jsonObject.put("spm", "push");
                    SPM = "";
                } else {
                    // Composes prefix.block.slot; for example, spmPrefix "a1" with the default
                    // fields gives "a1.default.default".
                    jsonObject.put("spm", spmPrefix + "." + spmBlock + "." + spmSlot);
                }
            } else {
                jsonObject.put("spm", spmPrefix + "." + spmBlock + "." + spmSlot);

            }
            // extInfo is read from static fields on the page classes, so it holds whatever those
            // classes stored last. Both VideoDetailActivity and JddVideoDetailActivity map to this
            // name and both take this branch.
            if (pageName.equals("条目详情页")) {
                jsonObject.put("extInfo", JddVideoDetailActivity.extInfo);
            }

            // When the play page has no video info yet, the method returns without sending any
            // entry record.
            if (pageName.equals("播放页")) {
                if (TextUtils.isEmpty(JddVideoPlayActivity.videoinfo)) {
                    return;
                }
                jsonObject.put("extInfo", JddVideoPlayActivity.videoinfo);
                Log.e(logTag, "===============>>>>>>>>>>>>+extInfo=" + (JddVideoPlayActivity.videoinfo));
            }
            // String concatenation turns a null adid into "adv^null" rather than failing.
            if (pageName.equals("广告播放页")) {
                jsonObject.put("extInfo", "adv^" + AdvertisementActivity.adid);
            }
            // The M3u8 page follows the same rule as the play page: an empty extInfo means no
            // request.
            if (TextUtils.equals(pageName, "M3u8播放页")) {
                if (TextUtils.isEmpty(JddM3u8PlayActivity.extInfo)) {
                    return;
                }
                jsonObject.put("extInfo", JddM3u8PlayActivity.extInfo);
            }

            // The body is produced only after every branch has added its fields.
            spm = jsonObject.toString();

            Log.e(logTag, "===============>>>>>>>>>>>>+SPM=" + (spm));
        } catch (Exception e) {
            // A failure while building leaves spm as "", so nothing is sent.
            e.printStackTrace();
        }


        // Both the body and the tracer id must be non-empty; otherwise only a log line is written.
        if (StringUtil.isNotEmpty(spm) && StringUtil.isNotEmpty(tracerId)) {
            MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
            // The tracer id goes in a request header, and the JSON goes in the body.
            final Request request = new Request.Builder().url("https://log.tracker.example/pv/enter").post(RequestBody.create(MEDIA_TYPE_MARKDOWN, spm)).addHeader("tracerId", tracerId).build();


            // Holds the whole request body, not just the page name. spm is reassigned above, so
            // the anonymous callback needs this separate variable to capture it.
            String finalPageName = spm;
            okHttpClient.newCall(request).enqueue(new Callback() {
                // Network failures are ignored, so the listener gets no page-view id for this
                // page.
                @Override
                public void onFailure(Call call, IOException e) {


                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The callback runs on a client background thread, so the listener is invoked
                    // off the main thread. The page-view id is forwarded only when the result, the
                    // listener, the data and the id are all non-null.
                    if (response.isSuccessful()) {
                        StatisticsResult statisticsResult = JSON.parseObject(response.body().string(), new TypeReference<StatisticsResult>() {
                        });
                        if (null != statisticsResult && null != mPresenter) {
                            if (null != statisticsResult.getData()) {
                                if (null != statisticsResult.getData().getPvId()) {
                                    String pvid = statisticsResult.getData().getPvId();
                                    mPresenter.PresenterCallBackPVID(pvid);
                                    Logger.pvEvent("进入页面 参数 = " + finalPageName + "\n进入页面返回的 pvid = " + pvid);
                                }
                            }
                        }

                    }
                    // Releases the response after reading, whether or not the status was
                    // successful.
                    response.close();
                }
            });
        } else {
            Logger.pvEvent("进入页面 缺少参数！！！");
        }
    }


    /**
     * 页面停留时心跳包接口
     */
    public void Duation(String strPvid, String tracerId) {

        // Named pvid, but it holds the JSON body. For example, "p1" gives {"pvId":"p1"}, while a
        // null id removes the key and gives "{}", which is still non-empty and still sent.
        String pvid = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pvId", strPvid);
            pvid = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The body check passes in practice, so the tracer id is what decides whether the
        // heartbeat goes out.
        if (StringUtil.isNotEmpty(pvid) && StringUtil.isNotEmpty(tracerId)) {
            MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
            final Request request = new Request.Builder().url("https://log.tracker.example/pv/duration").addHeader("tracerId", tracerId).post(RequestBody.create(MEDIA_TYPE_MARKDOWN, (pvid))).build();

            okHttpClient.newCall(request).enqueue(new Callback() {
                // Heartbeat failures are dropped without logging.
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // The response body is read only to log it, and only on success.
                        Log.e(logTag, "===============>>>>>>>>>>>>+心跳包" + (strPvid + (response.body().string())));
                    }
                    // Closed on both paths so the connection is released.
                    response.close();

                }
            });

        }
    }

    /**
     * 页面退出时调用接口
     */
    public void Exit(String pvId, String tracerId) {


        // Builds the same {"pvId":...} body as Duation, this time for the exit endpoint.
        String spm = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pvId", pvId);
            spm = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // With an empty tracer id the exit is skipped silently, with no log line, unlike Enter.
        if (StringUtil.isNotEmpty(spm) && StringUtil.isNotEmpty(tracerId)) {
            MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
            final Request request = new Request.Builder().url("https://log.tracker.example/pv/exit").addHeader("tracerId", tracerId).post(RequestBody.create(MEDIA_TYPE_MARKDOWN, (spm))).build();

            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only successful replies are logged, together with the page-view id.
                    if (response.isSuccessful()) {
                        Log.e(logTag, "===============>>>>>>>>>>>>+离开页面" + (pvId + (response.body().string())));
                    }
                    response.close();

                }
            });

        }
    }


    /**
     * 点击事件埋点日志上报
     *
     * @param pageId     当前页面id
     * @param eventName  点击某按钮或着某个tab
     * @param eventattrs 需要抽取的参数
     */
    public void event(String pageName, String pageId, String eventId, String label, String eventName, String tracerId, JSONObject eventattrs) {


        // eventattrs is nested as an object under "eventAttrs"; a null value leaves that key out.
        String spm = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageId", pageId);
            jsonObject.put("pageName", pageName);
            jsonObject.put("eventId", eventId);
            jsonObject.put("label", label);
            jsonObject.put("eventName", eventName);
            jsonObject.put("eventAttrs", eventattrs);
            spm = jsonObject.toString();
        } catch (Exception e) {
        }


        // The catch above swallows errors without a trace, so a build failure shows up only as a
        // report that is never sent.
        if (StringUtil.isNotEmpty(spm) && StringUtil.isNotEmpty(tracerId)) {
            MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
            final Request request = new Request.Builder().url("https://log.tracker.example/event").addHeader("tracerId", tracerId).post(RequestBody.create(MEDIA_TYPE_MARKDOWN, (spm))).build();

            // Captures the request body so both callback paths can log it.
            String finalPage = spm;
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The one report that logs failures: network errors are logged with false,
                    // successes with true, and a non-successful status logs nothing.
                    Logger.ClickEvent(false, finalPage);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Logger.ClickEvent(true, finalPage);
                    }
                    response.close();

                }
            });

        }
    }


    /**
     * 初始化json
     *
     * @param context
     * @return
     */
    public String getJson(Context context) {
        // Without a saved user, the user id and phone fields are sent as empty strings.
        String aliasId = "";
        String mobileNumber = "";
        UserBean mUserBean = SPUtils.getUserBean(context);
        if (mUserBean != null) {
            aliasId = mUserBean.getAliasId();
            mobileNumber = mUserBean.getPhone();
        }
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform", "Android");      //平台
            jsonObject.put("osVersion", DeviceUtils.getSystemVersion());     //操作系统版本
            jsonObject.put("language", DeviceUtils.getSystemLanguage());      //操作系统语言
            // Always sent empty.
            jsonObject.put("resolution", "");        //分辨率
            jsonObject.put("deviceName", DeviceUtils.getDeviceBrand() + " " + DeviceUtils.getSystemModel());      //设备品牌与型号
            jsonObject.put("imei", DeviceUtils.getIMEI(context));        //设备IMEI
            jsonObject.put("imsi", DeviceUtils.getIMSI(context));        //移动用户识别码
            jsonObject.put("mccmnc", DeviceUtils.getOperator(context));        //移动设备网络码
            // Built as the IMEI with a fixed "hanjdd^" prefix, so it is exactly as stable as the
            // IMEI lookup.
            jsonObject.put("deviceId", "hanjdd^" + DeviceUtils.getIMEI(context));        //设备唯一值
            jsonObject.put("ip", DeviceUtils.getIPAddress(context));          //本地ip地址
            jsonObject.put("wifiMac", DeviceUtils.getMac());        //wifi mac地址
            jsonObject.put("userId", aliasId);            //当前用户id
            jsonObject.put("mobileNo", mobileNumber);        //当前用户手机号
            jsonObject.put("appVersion", VersionUtil.getVersionNameSimple());         //当前App版本
            jsonObject.put("channel", DeviceUtils.getAppMetaData(context, "UMENG_CHANNEL"));           //当前app渠道号
            // Index 0 is treated as latitude and index 1 as longitude, with fixed "N" and "E"
            // suffixes appended to whatever text comes back.
            jsonObject.put("latitude", DeviceUtils.getLngAndLat(context, 0) + "N");      //纬度
            jsonObject.put("longitude", DeviceUtils.getLngAndLat(context, 1) + "E");  //经度
            // Install time and package go in a nested object under "extAttrs".
            JSONObject childJsonObject = new JSONObject();
            childJsonObject.put("installDate", DeviceUtils.getInstallTime());        //App安装时间
            childJsonObject.put("package", "hanjdd");
            //包名
            jsonObject.put("extAttrs", childJsonObject);
            json = jsonObject.toString();
            // On an exception, json stays "" and InitApi posts an empty body.
            Logger.format("埋点初始化", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 定义所有页面的中文名称
     *
     * @param name
     * @return
     */
    public String getName(String name) {
        // Turns a class simple name into the page label that Enter reports; some different names
        // share a label, such as VideoPlayActivity and JddVideoPlayActivity. An unknown name is
        // not rejected: "FooActivity" becomes "def_FooActivity" and is still reported.
        switch (name) {
            case "AdvertisementActivity":
                return "广告播放页";
            case "MainFrameActivity":
                return "安卓-app主页";
            case "DiscoveryFragment":
                return "首页";
            case "CommunityNewFragment":
                return "社区首页";
            case "CategoryFragment":
                return "类别页面";
            case "InventoryFragment":
                return "清单页-我的";
            case "MyFragment":
                return "我的";
            case "MyInventoryFragment":
                return "我的清单";
            case "NewRecommendVideoFragment":
                return "推荐清单";
            case "SettingActivity":
                return "设置";
            case "FeedbackActivity":
                return "反馈";
            case "LoginActivity":
                return "登陆页";
            case "LoginHanjddActivity":
                return "韩剧多多登陆页";
            case "LoginMeijddActivity":
                return "美剧多多登录页";
            case "ValidateCodeActivity":
                return "安卓-手机号验证";
            case "UserInfoDetailActivity":
                return "安卓-用户详情";
            case "UserInfoEditActivity":
                return "安卓-用户信息编辑";
            case "BindMobileActivity":
                return "手机号";
            case "BindMobileInputMobileActivity":
                return "安卓-登陆或绑定手机号输入页";
            case "AboutActivity":
                return "关于";
            case "SearchVideoActivity":
                return "搜索页";
            case "VideoDetailActivity":
                return "条目详情页";
            case "SearchResultActivity":
                return "安卓-搜索结果页";
            case "VideoSeriesChildActivity":
                return "安卓-分集弹层页";
            case "VideoPlayActivity":
                return "播放页";
            case "VideoAllSeriesChildActivity":
                return "安卓-合集列表页";
            case "SearchThemeActivity":
                return "安卓-主题页";
            case "WebSourceMoreActivity":
                return "安卓-域名页";
            case "DramaSheetActivity":
                return "清单页";
            case "CreateNewDramaActivity":
                return "创建清单页";
            case "EditDramaSheetActivity":
                return "编辑清单页";
            case "AllDramaSheetActivity":
                return "安卓-所有清单（收藏或创建）";
            case "DramaSheetDetailActivity":
                return "安卓-清单详情页";
            case "NewFootPrintActivity":
                return "足迹";
            case "AllSubscribeActivity":
                return "我的订阅";
            case "AllWatchedActivity":
                return "已看完";
            case "GuideActivity":
                return "安卓-引导页";
            case "ShareVideoActivity":
                return "安卓-条目分享页";
            case "UnauditStateActivity":
                return "条目详情马甲页";
            case "UnAuditSeachActivity":
                return "搜索马甲页";
            case "ProblemActivity":
                return "播放页问题页";
            case "ProblemWebviewActivity":
                return "播放页问题查看页";
            case "DramaShareResonActivity":
                return "清单分享理由";
            case "NoticeCenterActivity":
                return "通知中心页";
            case "NoticeCenterSettingActivity":
                return "通知中心设置页";
            case "NoticeActivity":
                return "点赞通知";
            case "TopicDetailsActivity":
                return "话题详情";
            case "AddTopicActivity":
                return "添加话题";
            case "NoteActivity":
                return "帖子页";
            case "AddIsSearchTopicActivity":
                return "搜索话题页";
            case "ReleaseNoteActivity":
                return "发布帖子页";
            case "CommentAllActivity":
                return "全部评论";
            case "ReplyNoticeActivity":
                return "回复通知";
            case "SubscribesActivity":
                return "订阅通知";
            case "IInvolvedActivity":
                return "我参与的话题页";
            case "PersonalActivity":
                return "个人中心详情页";
            case "MyPersonalActivity":
                return "我的个人中心页";
            case "OthersPersonalActivity":
                return "其他人的个人中心页";
            case "OthersInfoAcitviy":
                return "其他人的信息页";
            case "MyImgViewActivity":
                return "照片选择页";
            case "AllOthersSubscribeActivity":
                return "他人清单页";
            case "ComprehensiveVideoFragment":
                return "搜索综合页";
            case "VideoItemFragment":
                return "条目页";
            case "WholeWebSiteVideoFragment":
                return "全网";
            case "SeachDramaFragment":
                return "清单搜索页";
            case "NewVideoSeriesChildActivity":
                return "安卓-分集弹层页";
            case "JddVideoDetailActivity":
                return "条目详情页";
            case "JddVideoPlayActivity":
                return "播放页";
            case "JddVideoNoteActivity":
                return "条目所有评论";
            case "JddVideoAllSourceActivity":
                return "所有资源";
            case "BigPicActivity":
                return "剧照大图";
            case "NewsWebviewActivity":
                return "资讯详情";
            case "JddM3u8PlayActivity":
                return "M3u8播放页";
            case "DongmanFragemnt":
                return "动漫";
            case "MeijuFragemnt":
                return "美剧";
            case "HanjuFragemnt":
                return "韩剧";
            case "DownLoadFragment":
                return "缓存";
            case "MainHomeFragment":
                return "首页";
            case "MeFragment":
                return "我的";
            case "WatchLogsActivity":
                return "播放历史";
            case "JddResourceDetailActivity":
                return "资源详情页";
            case "ContactDeveloperActivity":
                return "联系开发者";
            case "CategoryActivity":
                return "类别页面";
            case "DownloadActivity":
                return "缓存页";
            case "ADActivity":
                return "广点通";
            case "TTRewardVideoActivity":
                return "穿山甲激励广告";
            case "WatchFocusHomeFragment":
                return "看点";
            case "ShortVideoDetailActivity":
                return "短视频详情";
            case "CollectShortVideoActivity":
                return "收藏的视频";
            case "CollectEntryActivity":
                return "收藏的剧";
            default:
                return "def_" + name;
        }


    }

    /**
     * Replaces the single listener, so the last caller wins; passing null stops delivery of both
     * ids.
     */
    public static void setPresenterListener(Presenter mListener) {

        mPresenter = mListener;
    }

    /**
     * Callback contract through which asynchronous report results reach the app.
     */
    public interface Presenter {

        /**
         * Called only after InitApi gets a reply with code "0"; the value is what the other
         * reports need as tracerId.
         */
        void PresenterCallBack(String tracerId);

        /**
         * Called after a successful Enter; this id is what Duation and Exit expect for that page.
         */
        void PresenterCallBackPVID(String pvId);
    }
}
