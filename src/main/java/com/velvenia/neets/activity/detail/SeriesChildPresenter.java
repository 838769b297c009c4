/*
 * Sends the series-detail network requests and reports their results through one static Presenter
 * listener. Most methods build an HttpTask, run it, and in the callback treat code -1 as failure,
 * usually showing a generic error toast. Otherwise they parse the body with fastjson before
 * updating preferences, posting an EventBus event or calling the listener. The listener is a
 * static field shared by every caller, so a screen should call setPresenter before requesting
 * data; while it is null, results are parsed but not delivered. markprint instead hands a built
 * record to MarkFootPrintMethod.
 */
package com.velvenia.neets.activity.detail;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.my.MarkFootPrintMethod;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.SeriesChildBean;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.SPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class SeriesChildPresenter{
    /**
     * Created lazily by getInstance and then returned to all later callers.
     */
    private static SeriesChildPresenter instance;
    /**
     * Static, so the last screen to call setPresenter receives callbacks from every request,
     * including requests another screen started.
     */
    private static  Presenter presenter;
    public static SeriesChildPresenter getInstance() {
        if (instance == null) {
            instance = new SeriesChildPresenter();
        }
        return instance;
    }
    public void getData(final Context context, String itemSeriesId) {
        HttpTask task = new HttpTask(context);
        task.execute("http://app.service.example/item-series/recommend-links/" + itemSeriesId, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    // The body is parsed as a JSON array of SeriesChildBean, and the list reaches
                    // dataCallBack only when a listener is set.
                    List<SeriesChildBean> data = JSON.parseArray(result.result, SeriesChildBean.class);
                    if (presenter!=null){
                        presenter.dataCallBack(data);
                    }

                }
            }
        });
    }
    public void getAllData(final Context context, String itemSeriesId) {
        final String url = "http://app.service.example/item-series/video-relate-links/" + itemSeriesId;
        HttpTask task = new HttpTask(context);
        task.addParam("adapteType", "0");
        task.execute(url, "GET", new HttpTaskCallBack() {

            @Override
            public void callBack(HttpResult result) {
                int code = result.code;

            }
        });

    }
    public void setWatched(final Context context, String tmpId, final int coun) {
        // The watch count is the last path segment. For example, tmpId "7" and coun 3 give a path
        // ending in /7/3.
        String s = "https://service.example/api/videoSeries/watch/" + tmpId + "/" + coun;
        HttpTask task=new HttpTask(context);
        task.execute(s, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> parse = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (parse == null) {
                        return;
                    }
                    // On success the server message is toasted, and a "video" SubscribeEvent is
                    // posted for EventBus subscribers. The listener then gets the same coun that
                    // was sent.
                    Toast.makeText(context, parse.getMessage(), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new SubscribeEvent("video", ""));
                    if (presenter!=null){
                        presenter.setState(coun);
                    }

                } else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 标记链接
     * @param body
     */
    public void markSign(final Context context, String body,final String rId,final int sourceId,final int state,final int coun) {
        // body is sent unchanged. rId and sourceId only build the preferences key, while state and
        // coun are passed back through MarkSign.
        HttpTask task = new HttpTask(context);
        task.setBodyStr(body);
        task.execute("https://app.service.example/play-links/plus-score", "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> parse = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (parse == null) {
                        return;
                    }
                    // The key is rId, sourceId and "like" concatenated; for example, "12" and 3
                    // give "123like". markSign stores false here and cancle stores true under the
                    // same form of key.
                    SPUtils.saveBoolean(context, rId + sourceId + "like", false);
                    if (presenter!=null){
                        // MarkSign gets false after marking and true after cancle, mirroring the
                        // stored flag.
                        presenter.MarkSign(false,state,coun);
                    }

                } else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 取消标记链接
     */
    public  void cancle(final Context context, String id, final int mSourceId,final String rid,final int sid,final int coun) {
        // Stays null if building the JSON body throws, and that null is what setBodyStr then
        // receives.
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // The body names the device, the resource id and the link type to unmark.
            jsonObject.put("deviceId", DeviceUtils.getIMEI(context));
            jsonObject.put("resourceId", id);
            jsonObject.put("linkType", mSourceId);
            body = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpTask task = new HttpTask(context);
        task.setBodyStr(body);
        task.execute("https://app.service.example/play-links/unlike", "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> parse = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (parse == null) {
                        return;
                    }
                    // The key uses rid with mSourceId, so it matches the flag markSign wrote only
                    // when the caller passes the same values there.
                    SPUtils.saveBoolean(context, rid + mSourceId + "like", true);
                    if (presenter!=null){
                        // sid, not mSourceId, is what the listener receives as its second
                        // argument.
                        presenter.MarkSign(true,sid,coun);
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 记录最近观看
     * @param encodeUrl
     */
    public void markrecently(final Context context, String encodeUrl,String seriesId) {
        final String url = "https://service.example/api/videoSeries/recently-watch";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("videoSeriesId", seriesId);
            jsonObject.put("encodeUrl", encodeUrl);
            jsonObject.put("platform", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpTask task = new HttpTask(context);
        task.setBodyStr(jsonObject.toString());
        task.execute(url, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A successful response is only parsed; nothing is stored or reported, so callers
                // get no confirmation.
                if (result.code != -1) {
                    BaseResult<String> parse = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (parse == null) {
                        return;
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 记录最近播放
     */
    public void markprint(final Context context,SeriesChildBean bean) {

        // Built with org.json types, unlike the fastjson objects used elsewhere in this class.
        JSONArray jsonarray = new JSONArray();

        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            // videoId and id both carry the item id. This object is serialised to a string and
            // nested as "extra" in the episode entry below.
            jsonObject.put("videoId", bean.getItemId());
            jsonObject.put("id", bean.getItemId());
            jsonObject.put("photos", "");

            org.json.JSONObject jsonObject1 = new org.json.JSONObject();
            jsonObject1.put("title", bean.getItemTitle());
            // Wraps the episode number, so seriesNum 5 gives 第5集.
            jsonObject1.put("subTitle", "第" + bean.getSeriesNum() + "集");
            jsonObject1.put("url", bean.getUrl());
            jsonObject1.put("id", bean.getItemId());
            jsonObject1.put("urlFlag", "0");
            jsonObject1.put("extra", jsonObject.toString());

            org.json.JSONObject jsonObject2 = new org.json.JSONObject();
            jsonObject2.put("title", bean.getSeriesName());
            jsonObject2.put("url", bean.getUrl());
            jsonObject2.put("urlFlag", "2");

            // Both entries are appended only after all their fields are set. Any exception above
            // therefore leaves the array empty, and that empty array is still sent.
            jsonarray.put(jsonObject1);
            jsonarray.put(jsonObject2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getjson combines the array with the fixed arguments "1" and "2" and the bean's link
        // name.
        MarkFootPrintMethod.markFootPrint(context, MarkFootPrintMethod.getjson("1", "2", bean.getLinkName(), jsonarray));
    }
    /**
     * Replaces any earlier listener for all callers; passing null stops every callback.
     */
    public static void setPresenter(Presenter presenter3) {
        presenter = presenter3;
    }
    /**
     * Implemented by the screen showing a series. dataCallBack gets the list from getData,
     * MarkSign gets the outcome of markSign or cancle, and setState gets the count after
     * setWatched succeeds.
     */
    public interface Presenter{
        void dataCallBack(List<SeriesChildBean> data);
        void MarkSign(boolean b,int sourceId,int coun);
        void setState(int coun);
    }

}
