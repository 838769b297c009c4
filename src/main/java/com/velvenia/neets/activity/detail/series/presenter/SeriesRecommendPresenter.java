/*
 * Issues the HTTP requests behind a series detail screen and hands the parsed replies to a single
 * listener. Each method starts an HttpTask, and its callback parses the reply with fastjson and
 * calls the matching method of the static Presenter set through setPresenter. That listener is
 * shared by every caller, so setPresenter must be called before a request for its reply to reach a
 * screen. A later setPresenter call replaces the earlier listener, and while it is null the
 * replies are parsed and then dropped. markprint makes no request of its own: it builds a
 * two-entry history array and passes it to MarkFootPrintMethod.
 */
package com.velvenia.neets.activity.detail.series.presenter;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.series.model.SeriesRecommendResult;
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

public class SeriesRecommendPresenter {
    /**
     * Created on the first getInstance call and returned by every call after that.
     */
    private static SeriesRecommendPresenter instance;
    /**
     * Static, so the last screen to call setPresenter receives the callbacks from all requests,
     * including requests started by other screens.
     */
    private static Presenter presenter;
    public static SeriesRecommendPresenter getInstance() {
        if (instance == null) {
            instance = new SeriesRecommendPresenter();
        }
        return instance;
    }

    public void getData(Context context ,String encodeUrl){
        // encodeUrl is appended to the path unchanged. A reply with code -1 is ignored here, with
        // no toast.
        new HttpTask(context).execute("http://app.drama.example/item-series/recommend-links/"+encodeUrl, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                   // The parsed list is passed on without a null check, unlike the object in
                   // getRecommendData.
                   List<SeriesChildBean> bean = JSON.parseArray(result.result,SeriesChildBean.class);
                    if (presenter!=null){
                        presenter.dataCallBack(bean);
                    }
                }

            }
        });
    }

    public void getRecommendData(Context context ,String encodeUrl){
        new HttpTask(context).execute("http://app.drama.example/item-series/recommends/"+encodeUrl, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    // The result is delivered only when parsing gives a non-null object and a
                    // listener is set.
                    SeriesRecommendResult  recommendResult = JSON.parseObject(result.result,new TypeReference<SeriesRecommendResult>() {});
                   if (presenter!=null&&recommendResult!=null){
                       presenter.recommendDataCallBack(recommendResult);
                   }
                }

            }
        });
    }
    public void getAllData(final Context context,String encodeUrl){
        String url = "http://app.drama.example/item-series/video-relate-links/"+encodeUrl;
        HttpTask task = new HttpTask(context);
        task.addParam("adapteType","0");
        task.execute(url, "GET",new HttpTaskCallBack() {

            @Override
            public void callBack(HttpResult result) {
                int code = result.code;
            }
        });
    }

    public void setWatched(final Context context, String encodeUrl, final int subscribe){
        // subscribe has two uses: it is the last path segment, and it is the value later passed to
        // setState.
        new HttpTask(context).execute("https://drama.example/api/videoSeries/watch/"+encodeUrl+"/"+subscribe, "GET", new HttpTaskCallBack() {

            @Override
            public void callBack(HttpResult result) {

                if (result.code != -1) {
                    // The anonymous TypeReference subclass keeps the generic argument, so fastjson
                    // can build a BaseResult<String>. A null parse ends the callback with no
                    // toast.
                    BaseResult<String> base=JSON.parseObject(result.result, new TypeReference<BaseResult<String>>(){} );
                    if (base==null)
                        return;
                    // The server's message is shown without checking its code. The toast and the
                    // SubscribeEvent happen even when no listener is set, and they come before
                    // setState.
                    Toast.makeText(context,base.getMessage(),Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new SubscribeEvent("video",""));
                    if (presenter!=null){
                        presenter.setState(subscribe);
                    }
                }else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 标记点赞
     */
    public  void markSign(final Context context,String json,final String type, final int itemId, final int id, final int position){
        HttpTask task=new HttpTask(context);
        task.setBodyStr(json);
        // The body is sent exactly as the caller built it. This method reads none of its fields.
        task.execute("https://app.drama.example/play-links/plus-score", "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> base= JSON.parseObject(result.result, new TypeReference<BaseResult<String>>(){} );
                    if (base==null)
                        return;
                    // For type "video" and itemId 12 the key is "video12like". cancle writes true
                    // under the same key format.
                    SPUtils.saveBoolean(context, type+itemId+"like",false);
                    if (presenter!=null)
                        presenter.MarkSign(false,id,position);
                }else {
                    Toast.makeText(context,context.getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 取消标记点赞
     */
    public void cancle(final Context context, String id,final int itemId, final String type, final int itemPosition, final int position){
        String resourceId = id;

        String bodyJson = null;
        try {
            // This is fastjson's JSONObject, from the import. If any step throws, bodyJson stays
            // null and the request is still sent with that body.
            JSONObject object = new JSONObject();
            object.put("deviceId", DeviceUtils.getIMEI(context));
            object .put("resourceId",resourceId);
            // itemId goes into linkType, and id goes into resourceId.
            object.put("linkType",itemId);
            bodyJson = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpTask task=new HttpTask(context);
        task.setBodyStr(bodyJson);
        task.execute("https://app.drama.example/play-links/unlike", "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> base= JSON.parseObject(result.result, new TypeReference<BaseResult<String>>(){} );
                    if (base==null)
                        return;
                    SPUtils.saveBoolean(context, type+itemId+"like",true);
                    if (presenter!=null)
                        presenter.MarkSign(true,itemPosition,position);
                }else {
                    Toast.makeText(context,context.getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public  void markrecently(final Context context, String encodeUrl, final  String videoSeriesId){
        // Also fastjson's JSONObject. The body carries the series id, the encoded URL and a fixed
        // platform value.
        JSONObject object = new JSONObject();
        try {
            object.put("videoSeriesId",videoSeriesId);
            object.put("encodeUrl",encodeUrl);
            object.put("platform","2");

        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = object.toString();
        HttpTask task=new HttpTask(context);
        task.setBodyStr(json);
        task.execute("https://drama.example/api/videoSeries/recently-watch", "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    // On success the parsed result is not used further. Only the -1 case reports
                    // anything, as a toast.
                    BaseResult<String> base=JSON.parseObject(result.result, new TypeReference<BaseResult<String>>(){} );
                    if (base==null)
                        return;

                }else {
                    Toast.makeText(context,context.getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    public void markprint(Context context, SeriesChildBean bean ){
        // The entries are appended only after every put has succeeded. If a put throws, the array
        // stays empty and is still sent.
        JSONArray history_list = new JSONArray();
        try {
            // org.json is used here, fully qualified, because its put declares JSONException.
            org.json.JSONObject extra = new org.json.JSONObject();
            // videoId and id both take the item id.
            extra.put("videoId",bean.getItemId());
            extra.put("id",bean.getItemId());
            extra.put("photos","");
            org.json.JSONObject child = new org.json.JSONObject();
            child.put("title", bean.getItemTitle() );
            // The subtitle wraps the series number in fixed text on both sides.
            child.put("subTitle", "第"+bean.getSeriesNum()+"集" );
            child.put("url",bean.getUrl());
            child.put("id",bean.getItemId());
            child.put("urlFlag","0");
            // extra is stored as a JSON string inside child, not as a nested object.
            child.put("extra",extra.toString() );
            org.json.JSONObject top = new org.json.JSONObject();
            top.put("title", bean.getSeriesName() );
            top.put("url",bean.getUrl());
            top.put("urlFlag","2" );
            // Order matters in the array: the episode entry comes first, then the series entry.
            history_list.put( child );
            history_list.put( top );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The two fixed arguments and the link name are passed through unchanged.
        String json = MarkFootPrintMethod.getjson("1" ,"2", bean.getLinkName() ,history_list);
        MarkFootPrintMethod.markFootPrint(context,json);
    }

    /**
     * 网络请求回调抽象接口
     */
    public interface Presenter{
        /**
         * Every method is called from an HTTP callback, and only when the static listener is
         * non-null.
         */
        public void setState(int state);
        public void dataCallBack(List<SeriesChildBean> dataList);
        public void MarkSign(boolean isSuccess,int id,int position);
        public void recommendDataCallBack(SeriesRecommendResult recommendResult);

    }

    public static void setPresenter(Presenter presenter) {
        // Passing null stops delivery. The callbacks then skip the listener but still run their
        // other steps.
        SeriesRecommendPresenter.presenter = presenter;
    }
}
