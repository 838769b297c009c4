/*
 * Handles taps on a video's subscribe button. Users who are not logged in are sent to the login
 * screen. Logged-in users toggle the subscription with a GET request, cancelling when opState is
 * "0" and subscribing otherwise. On a reply whose message matches the expected success text, it
 * posts a SubscribeEvent on EventBus, shows the message and reports it through CallBackUtils; the
 * Video object itself is not changed here.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.Interface.CallBackUtils;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class VideoItemClickListener implements View.OnClickListener {
    public Context mContext;
    public Video mVideo;
    public int postion;

    public VideoItemClickListener(Video mVideo, Context mContext, int postion) {
        this.mVideo = mVideo;
        this.mContext = mContext;
        this.postion = postion;
    }

    @Override
    public void onClick(View view) {
        // A missing user bean and a bean whose login flag is false both lead to the login screen.
        UserBean userBean = SPUtils.getUserBean(mContext);
        if (userBean != null) {
            if(Boolean.valueOf(userBean.isLogin())) {
                // opState decides the request: "0" cancels, and anything else, including empty,
                // subscribes.
                if (StringUtil.isNotEmpty(mVideo.getOpState()) && mVideo.getOpState().equals("0")) {
                    cancelSubscribe(mVideo.getId());
                } else {
                    subscribe(mVideo.getId());
                }
            }else{
                IntentJump.goLoginActivity(mContext);
            }
        }else{
            IntentJump.goLoginActivity(mContext);
        }
    }

    private void subscribe(final String videoId){
        String httpUrl = "https://video-api.example/api/subscriber/"+videoId;
        HttpTask httpTask = new HttpTask(mContext);
        httpTask.execute(httpUrl, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A code of -1 marks a failed request and shows the generic error toast; any other
                // code has its body parsed as a BaseResult.
                if (result.code != -1) {
                    BaseResult baseResult = JSON.parseObject(result.result,new TypeReference<BaseResult<String>>(){});
                    // A null parse result ends the callback with no toast and no event.
                    if(baseResult == null) return;
                    // Only this exact message counts as success, and any other reply is dropped
                    // without a word. The event carries "0" as the new state, the same value the
                    // list uses to show a video as subscribed.
                    if(baseResult.getMessage().equals("订阅成功")) {
                        SubscribeEvent event = new SubscribeEvent(videoId,"0");
                        EventBus.getDefault().post(event);
                        Toast.makeText(mContext,baseResult.getMessage(),Toast.LENGTH_LONG).show();
                        CallBackUtils.setCallBackMethod(videoId,baseResult.getMessage());
                    }
                } else {
                    Toast.makeText(mContext,mContext.getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void cancelSubscribe(final String videoId){
        String httpUrl = "https://video-api.example/api/subscriber/cancle/"+videoId;
        HttpTask httpTask = new HttpTask(mContext);
        httpTask.execute(httpUrl, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult baseResult = JSON.parseObject(result.result,new TypeReference<BaseResult<String>>(){});
                    if(baseResult == null) return;
                    if(baseResult.getMessage().equals("取消订阅成功")) {
                        // After a cancel the event carries an empty state, which the list shows as
                        // not subscribed.
                        SubscribeEvent event = new SubscribeEvent(videoId,"");
                        EventBus.getDefault().post(event);
                        Toast.makeText(mContext,baseResult.getMessage(),Toast.LENGTH_LONG).show();
                        CallBackUtils.setCallBackMethod(videoId,baseResult.getMessage());
                    }
                } else {
                    Toast.makeText(mContext,mContext.getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
