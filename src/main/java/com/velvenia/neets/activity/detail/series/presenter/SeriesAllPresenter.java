/*
 * Issues the network requests behind a series' link list and reports the outcomes to one listener
 * registered through setPresenter. Each method starts an asynchronous request, with HttpTask or
 * HttpRequest, and parses the response with fastjson in its callback; the callbacks then forward
 * the results to the listener, store like flags through SPUtils, show toasts, or post a
 * SubscribeEvent on EventBus. The listener is a static field shared by all callers, and every
 * callback checks it for null, so a result that arrives before setPresenter, or after it is
 * cleared, is dropped silently. The overloads taking grabposition differ only in reporting through
 * grabMarkSign instead of MarkSign.
 */
package com.velvenia.neets.activity.detail.series.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.series.model.ColLinkModel;
import com.velvenia.neets.activity.detail.series.model.GrabLinkModel;
import com.velvenia.neets.activity.detail.series.model.SeriesAllResult;
import com.velvenia.neets.activity.detail.series.model.UserLinkModel;
import com.velvenia.neets.activity.my.MarkFootPrintMethod;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.http.HttpRequestCallback;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.SeriesChildBean;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class SeriesAllPresenter {


    /**
     * Created on the first getInstance call and then kept in this static field, so later calls
     * return the same object.
     */
    private static SeriesAllPresenter instance;
    /**
     * Static, so one listener serves every caller; registering another replaces it for all
     * requests still in flight.
     */
    private static Presenter presenter;

    public static SeriesAllPresenter getInstance() {
        if (instance == null) {
            instance = new SeriesAllPresenter();
        }
        return instance;
    }


    /**
     * Fetches recommended links for the series and parses the body as a list of SeriesChildBean; a
     * result code of -1 means the request failed, and then no callback is made.
     */
    public void getData(final Context context, String seriesId ) {
        new HttpTask(context).execute("http://app.videohub.example/item-series/recommend-links/" + seriesId, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    List<SeriesChildBean> list = JSON.parseArray(result.result, SeriesChildBean.class);
                    if (presenter != null)
                        presenter.dataCallBack(list);
                }
            }
        });
    }

    /**
     * Requests the series' related links, sending seriesId both in the path and as a parameter,
     * and reports the parsed watch state and the three link lists in a single allDataCallBack.
     */
    public void getAllData(Context context, String seriesId) {
        String url = "http://app.videohub.example/item-series/video-relate-links/" + seriesId;
        HttpRequest.Instance(context).Url(url)
                .addParam("seriesId", seriesId)
                .addParam("platform", "app")
                .HttpGet(new HttpRequestCallback() {
                    @Override
                    public void Error(String error) {

                        // A failure is only logged; the listener gets no call, so a waiting screen
                        // receives no signal.
                        Log.e("update", "========" + error);
                    }

                    @Override
                    public void onSuccess(String results, int id) {
                        System.out.println(results);
                        // An empty or null body ends here without a callback.
                        if (results != null && !TextUtils.isEmpty(results)) {

                            SeriesAllResult allResult = JSON.parseObject(results, new TypeReference<SeriesAllResult>() {
                            });
                            if (allResult == null) {
                                return;
                            }

                            ArrayList<UserLinkModel> userLinkModel = allResult.getUserLinks();//源链接
                            ArrayList<ColLinkModel> colLinkModel = allResult.getColLinks();//收藏
                            ArrayList<GrabLinkModel> grabLinkModel = allResult.getGrabLinks();//帮拉
                            int watchState = allResult.getWatchState();//标记是否看过
                            // The three lists are handed over exactly as parsed, with no null or
                            // emptiness checks.
                            if (presenter != null)// 这里做回调
                                presenter.allDataCallBack(watchState, userLinkModel, colLinkModel, grabLinkModel);
                        }
                    }

                    @Override
                    public void onFiled(int results) {

                    }
                });

    }

    /**
     * Sends the requested state in the path, so seriesId 42 with state 1 appends /42/1. On success
     * it shows the server message, posts a SubscribeEvent so subscribers can refresh, and then
     * reports the state that was sent, not one read from the response.
     */
    public void setWatched(final Context context, String seriesId, final int state) {
        new HttpTask(context).execute("https://videohub.example/api/videoSeries/watch/" + seriesId + "/" + state, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        return;
                    }
                    Toast.makeText(context, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new SubscribeEvent("video", ""));
                    if (presenter != null)
                        presenter.setState(state);
                } else {
                    // A failed request shows a generic error toast and leaves the listener state
                    // unchanged.
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts a body the caller has already built to the plus-score endpoint. On success it sets the
     * stored flag keyed by type, create and "like" to false and reports MarkSign with init false;
     * for example type "video" with create 3 gives the key "video3like".
     */
    public void markSign(final Context context, String jsonobject, final String type, final int create, final int insType, final int position, String id ) {


        HttpTask httpTask = new HttpTask(context);
        httpTask.setBodyStr(jsonobject);
        httpTask.execute("https://app.videohub.example/play-links/plus-score", "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        return;
                    }


                    // The key is built from create here; the cancle methods build it from insType,
                    // so callers must pass values that make the two keys line up.
                    SPUtils.saveBoolean(context, type + create + "like", false);

                    if (presenter != null)
                        presenter.MarkSign( false, insType, position, id);



                } else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Same request and flag update as the other markSign, but it carries grabposition through to
     * grabMarkSign.
     */
    public void markSign(final Context context, String jsonobject, final String type, final int create, final int insType, final int position, final int grabposition, String id ) {
        HttpTask httpTask = new HttpTask(context);
        httpTask.setBodyStr(jsonobject);
        httpTask.execute("https://app.videohub.example/play-links/plus-score", "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        return;
                    }


                    SPUtils.saveBoolean(context, type + create + "like", false);

                    if (presenter != null)
                        presenter.grabMarkSign( false, insType, position, grabposition, id);



                } else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Builds the unlike body itself from the value returned by DeviceUtils.getIMEI, the resource
     * id and insType as linkType. On success it sets the stored flag to true and reports MarkSign
     * with init true.
     */
    public void cancle(final Context context, String resourceid, final int insType, final String type, final int create, final int position, String id ) {

        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", DeviceUtils.getIMEI(context));
            jsonObject.put("resourceId", resourceid);
            jsonObject.put("linkType", insType);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpTask httpTask = new HttpTask(context);
        httpTask.setBodyStr(json);
        httpTask.execute("https://app.videohub.example/play-links/unlike", "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        return;
                    }


                    // Key here is type plus insType plus "like"; true after an unlike, while
                    // markSign writes false after a like.
                    SPUtils.saveBoolean(context, type + insType + "like", true);
                    // The listener gets create in its insType slot and insType is not forwarded at
                    // all, the reverse of how markSign fills the same call.
                    if (presenter != null)
                        presenter.MarkSign( true, create, position, id);



                } else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same unlike request as the other cancle, with grabposition forwarded to grabMarkSign.
     */
    public void cancle(final Context context, String resourceid, final int insType, final String type, final int create, final int position, final int grabposition, String id ) {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", DeviceUtils.getIMEI(context));
            jsonObject.put("resourceId", resourceid);
            jsonObject.put("linkType", insType);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpTask httpTask = new HttpTask(context);
        httpTask.setBodyStr(json);
        httpTask.execute("https://app.videohub.example/play-links/unlike", "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        return;
                    }

                    SPUtils.saveBoolean(context, type + insType + "like", true);
                    if (presenter != null)
                        presenter.grabMarkSign( true, create, position, grabposition, id);

                } else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * Posts the series id, the given url as encodeUrl and platform "2". All three callbacks are
     * empty, so success and failure are both ignored and nobody is notified.
     */
    public void markrecently(Context context, String url, String id) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("videoSeriesId", id);
            jsonObject.put("encodeUrl", url);
            jsonObject.put("platform", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest.Instance(context).Url("https://videohub.example/api/videoSeries/recently-watch").HttpPost(jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void Error(String error) {

            }

            @Override
            public void onSuccess(String results, int id) {

            }

            @Override
            public void onFiled(int results) {

            }
        });

    }


    /**
     * Builds a two-entry array and sends it through MarkFootPrintMethod.markFootPrint. The first
     * entry carries the item title, an episode subtitle from seriesNum, the url, the item id and
     * urlFlag "0"; the second carries the series name, the same url and urlFlag "2". For seriesNum
     * 5 the subtitle reads "第5集".
     */
    public void markprint(Context context, UserLinkModel jsonbean) {
        JSONArray mainArguments = new JSONArray();
        org.json.JSONObject picarument;
        org.json.JSONObject playarument;
        org.json.JSONObject jsonObject;
        try {
            jsonObject = new org.json.JSONObject();
            jsonObject.put("videoId", jsonbean.getItemId());
            jsonObject.put("id", jsonbean.getItemId());
            jsonObject.put("photos", "");
            picarument = new org.json.JSONObject();
            picarument.put("title", jsonbean.getItemTitle());
            picarument.put("subTitle", "第" + jsonbean.getSeriesNum() + "集");
            picarument.put("url", jsonbean.getUrl());
            picarument.put("id", jsonbean.getItemId());
            picarument.put("urlFlag", "0");

            // extra is stored as a JSON string rather than a nested object, so a reader must parse
            // it a second time.
            picarument.put("extra", jsonObject.toString());



            playarument = new org.json.JSONObject();
            playarument.put("title", jsonbean.getSeriesName());
            playarument.put("url", jsonbean.getUrl());
            playarument.put("urlFlag", "2");

            mainArguments.put(picarument);
            mainArguments.put(playarument);
        } catch (Exception e) {
            // If a put fails partway, whatever was added so far is still sent below, possibly an
            // empty array.
            e.printStackTrace();
        }
        MarkFootPrintMethod.markFootPrint(context, MarkFootPrintMethod.getjson("1", "2", jsonbean.getLinkName(), mainArguments));
    }

    /**
     * Same footprint build as the UserLinkModel overload, reading the same getters from a
     * ColLinkModel.
     */
    public void markprint(Context context, ColLinkModel jsonbean) {
        JSONArray mainArguments = new JSONArray();
        org.json.JSONObject picarument;
        org.json.JSONObject playarument;
        org.json.JSONObject jsonObject;
        try {
            jsonObject = new org.json.JSONObject();
            jsonObject.put("videoId", jsonbean.getItemId());
            jsonObject.put("id", jsonbean.getItemId());
            jsonObject.put("photos", "");
            picarument = new org.json.JSONObject();
            picarument.put("title", jsonbean.getItemTitle());
            picarument.put("subTitle", "第" + jsonbean.getSeriesNum() + "集");
            picarument.put("url", jsonbean.getUrl());
            picarument.put("id", jsonbean.getItemId());
            picarument.put("urlFlag", "0");

            picarument.put("extra", jsonObject.toString());



            playarument = new org.json.JSONObject();
            playarument.put("title", jsonbean.getSeriesName());
            playarument.put("url", jsonbean.getUrl());
            playarument.put("urlFlag", "2");

            mainArguments.put(picarument);
            mainArguments.put(playarument);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MarkFootPrintMethod.markFootPrint(context, MarkFootPrintMethod.getjson("1", "2", jsonbean.getLinkName(), mainArguments));
    }


    /**
     * Replaces the shared listener; passing null turns every later callback into a silent no-op.
     */
    public static void setPresenter(Presenter presenter) {
        SeriesAllPresenter.presenter = presenter;
    }


    /**
     * Listener for the request methods above; each method matches one kind of response handled in
     * this class.
     */
    public interface Presenter {
        void dataCallBack(List<SeriesChildBean> data);

        void allDataCallBack(int watchState, ArrayList<UserLinkModel> user, ArrayList<ColLinkModel> col, ArrayList<GrabLinkModel> grab);

        void setState(int state);

        /**
         * init is false after a successful like and true after a successful unlike.
         */
        void MarkSign(boolean init, int insType, int position, String id);

        void grabMarkSign(boolean init, int insType, int position, int grabposition, String id);


    }
}
