/*
 * Issues the discovery screen's network requests from a lazily created singleton: banners, the
 * user's subscribe list, one page of recommended dramas, and collecting or cancelling a drama.
 * Parsed results go to one static Presenter listener that the fragment sets through
 * setBannerPresenter. Each callback checks that listener for null, so results that arrive with no
 * listener are dropped. getDrama also takes the list view and ends its refresh or load-more state
 * when the response arrives. Collect and cancel post a CollectionDramaEvent on success and then
 * report the new state for the item position.
 */
package com.velvenia.neets.activity.Discovery;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velvenia.neets.R;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.http.HttpRequestCallback;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.BannerBean;
import com.velvenia.neets.model.DiscoveryDramaBean;
import com.velvenia.neets.model.event.CollectionDramaEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.SubscribeBean;
import com.velvenia.neets.util.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发现页面
 * 1.获取运营Banner
 * 2.获取订阅剧集
 * 3.获取推荐剧集
 * */
public class DiscoveryPresenter {

    /**
     * Created on the first getInstance call and reused afterwards; getInstance has no
     * synchronisation.
     */
    public static DiscoveryPresenter presenter;
    /**
     * Single receiver for every result; setting it replaces any earlier listener.
     */
    private static Presenter presenterListener;

    public static DiscoveryPresenter getInstance() {
        if (presenter == null) {
            presenter = new DiscoveryPresenter();
        }
        return presenter;
    }
    /**
     * 接口:运营Banner
     * /banner-posters
     * */
    public void getBannerData(final Context mcontext) {
        String utl = "https://app.streaming.example/banner-posters";
        // platform is sent as "1", and the body is parsed as a JSON array of BannerBean. A null or
        // empty body is ignored without a message, and Error shows a toast.
        HttpRequest.Instance(mcontext).Url(utl).addParam("platform", "1").HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(String data, int what) {
                System.out.println(data);
                //得到首页轮播图数据
                if (data != null && !TextUtils.isEmpty(data)) {
                    List<BannerBean> dramaBeanList = JSON.parseArray(data, BannerBean.class);
                    if (presenterListener != null) {
                        presenterListener.bannerPresenter(dramaBeanList);
                    }
                }

            }

            @Override
            public void Error(String meg) {
                Toast.makeText(mcontext, mcontext.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFiled(int what) {
            }
        });
    }

    /**
     * 接口:获取订阅剧集
     * /subscribe-logs
     * */
    public void getMySubscribeList(final Context mcontext) {
        String url = "https://app.streaming.example/subscribe-logs";
        HttpTask httpTask = new HttpTask(mcontext);
        httpTask.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {

                // -1 is the only code treated as failure and shows a toast; any other code with an
                // empty body does nothing.
                if (result.code != -1) {
                    if (StringUtil.isNotEmpty(result.result)) {
                        SubscribeBean subscribeBean = JSON.parseObject(result.result, new TypeReference<SubscribeBean>() {
                        });
                        /*数据返回正确*/
                        if (subscribeBean == null) {
                            // A body that parses to null stops here without notifying the
                            // listener.
                            return;
                        }
                        List<SubscribeBean.ListBean> subscribeBeanList = subscribeBean.getList();
                        if (presenterListener != null) {
                            // getList may be null; subscribePresenter treats null and empty alike.
                            presenterListener.subscribePresenter(subscribeBeanList, subscribeBean.getTotal());
                        }
                    }
                } else {
                    Toast.makeText(mcontext, mcontext.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * pageno and pageSize are sent as the pageNo and pageSize parameters, so page 2 with size 10
     * asks for the second block of ten.
     */
    public void getDrama(final Context mcontext, int pageno, final int pageSize, final LRecyclerView recyclerView) {
        String dramuUrl = "https://app.streaming.example/jdd-col-item-pools";
        HttpTask httpTask = new HttpTask(mcontext);
        httpTask.addParam("pageNo", pageno);
        httpTask.addParam("pageSize", pageSize);
        httpTask.execute(dramuUrl, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    if (StringUtil.isNotEmpty(result.result)) {
                        // If parsing yields null, dramaPresenter receives null.
                        DiscoveryDramaBean dramaBean = JSON.parseObject(result.result, new TypeReference<DiscoveryDramaBean>() {
                        });
                        if (presenterListener != null) {
                            presenterListener.dramaPresenter(dramaBean);
                        }
                    }
                } else {
                    Toast.makeText(mcontext, mcontext.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
                // Runs after the listener on every response, success or failure, so the list's
                // refresh or load-more state ends once items are added.
                recyclerView.refreshComplete(pageSize);
            }
        });
    }

    /*收藏*/
    public void CollectDrama(final Context context,String id,final int position) {
        // POST with no parameters; the drama id is the last path segment.
        String collectionUrl = "https://streaming.example/api/col-videos/add-favorite/" + id;
        HttpTask task = new HttpTask(context);
        task.execute(collectionUrl, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    // The body is parsed without an emptiness check; a null parse returns before
                    // any event, toast or listener call.
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        return;
                    }
                    // Posted before referPresenter; the fragment handles this event by reloading
                    // the drama list from page 1.
                    EventBus.getDefault().post(new CollectionDramaEvent(""));
                    Toast.makeText(context, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    if (presenterListener != null) {
                        // 1 marks the item as collected; CancleCollectDrama reports 0 for the same
                        // position.
                        presenterListener.referPresenter(position,1);
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*取消收藏*/
    public void CancleCollectDrama(final Context context, String id, final int position) {
        // Mirrors CollectDrama with the remove path and state 0.
        String cancelCollectionUrl = "https://streaming.example/api/col-videos/remove-favorite/" + id;
        HttpTask task = new HttpTask(context);
        task.execute(cancelCollectionUrl, "POST", new HttpTaskCallBack() {

            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        return;
                    }
                    EventBus.getDefault().post(new CollectionDramaEvent(""));
                    Toast.makeText(context, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    if (presenterListener != null) {
                        presenterListener.referPresenter(position,0);
                    }

                } else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Contract the fragment implements; each method is called only when presenterListener is set.
     */
    public interface Presenter {
        /*轮播视频*/
        void bannerPresenter(List<BannerBean> bannerBeanList);

        /*订阅剧集*/
        void subscribePresenter(List<SubscribeBean.ListBean> subscribeBeanList, int total);

        /*推荐剧集*/
        void dramaPresenter(DiscoveryDramaBean dramaBean);

        /*刷新*/
        void referPresenter(int position,int state);
    }

    /**
     * Overwrites the static listener; nothing in this class clears it.
     */
    public static void setBannerPresenter(Presenter bannerPresenter) {
        presenterListener = bannerPresenter;
    }
}
