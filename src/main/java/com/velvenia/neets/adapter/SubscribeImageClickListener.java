/*
 * Handles a tap on a subscribe icon by toggling the video's subscription on the server. A tap from
 * a logged-in stored user shows a progress dialog, then calls unsubscribe when the video's opState
 * is "0" and subscribe otherwise. Each sends a GET through HttpTask and, in its callback, closes
 * the dialog; on the expected success message it also posts a SubscribeEvent and swaps the icon
 * background. The dialog sits in a static field so the static dismiss() can close it.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;

public class SubscribeImageClickListener implements View.OnClickListener {

    public Context mContext;
    private ImageView stateIcon;
    public  Video mVideo;
    private String videoId;
    private  int index;
    private ProgressBar loadingBar;
    /**
     * Static, so it is shared by all instances and dismiss() acts on the dialog shown most
     * recently.
     */
    public static CustomProgressDialog progressDialog;


    public SubscribeImageClickListener(Video video, Context context, String videoId, int index, ProgressBar progressBar, ImageView imageView) {
        this.mVideo = video;
        this.mContext = context;
        this.videoId = videoId;

        this.index = index;
        this.stateIcon = imageView;
        this.loadingBar = progressBar;
    }

    @Override
    public void onClick(View v) {
        UserBean userBean = SPUtils.getUserBean(mContext);
        // With no stored user, or one that is not logged in, the tap does nothing.
        if (userBean != null ){
            if (userBean.isLogin()){
                // "0" marks a subscribed video, matching the state a successful subscribe posts;
                // this listener never changes mVideo's opState itself.
                if (StringUtil.isNotEmpty(mVideo.getOpState()) && mVideo.getOpState().equals("0")) {
                    progressDialog = CustomProgressDialog.show(mContext, "", true, null);
                    unsubscribe(mVideo.getId());
                } else {
                    progressDialog = CustomProgressDialog.show(mContext, "", true, null);
                    subscribe(mVideo.getId());
                }
            }
        }
    }



    /**
     * 订阅
     */
    private void subscribe(final String videoId) {
        HttpTask httpTask = new HttpTask(mContext);
        // The path ends in the video's id taken from mVideo, not the videoId passed to the
        // constructor.
        httpTask.execute("https://api.example/api/subscriber/"+videoId, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                // A code of -1 is treated as a failed request and only shows the error toast.
                if (httpResult.code != -1) {
                    // A body that yields no result gives null here and shows the error toast with
                    // a retry hint.
                    BaseResult result = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) {
                        dismiss();
                        Toast.makeText(mContext, mContext.getString(R.string.common_interface_exception)+",请重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dismiss();
                    // Success is decided by the exact message text; any other message closes the
                    // dialog and leaves the icon and state unchanged.
                    if (result.getMessage().equals("订阅成功")) {
                        // Posts the new state "0" so other screens can mark the video as
                        // subscribed.
                        EventBus.getDefault().post(new SubscribeEvent(videoId,"0"));
                        //订阅成功
                        stateIcon.setBackgroundResource(R.mipmap.common_subcriber_selected);
                    }
                } else {
                    dismiss();
                    Toast.makeText(mContext, mContext.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 取订
     */
    private void unsubscribe(final String videoId) {
        HttpTask httpTask = new HttpTask(mContext);
        httpTask.execute("https://api.example/api/subscriber/cancle/"+videoId, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code != -1) {
                    BaseResult result = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) {
                        dismiss();
                        Toast.makeText(mContext, mContext.getString(R.string.common_interface_exception) + ",请重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dismiss();
                    if (result.getMessage().equals("取消订阅成功")) {
                        // Posts an empty state, which the opState check reads as not subscribed.
                        EventBus.getDefault().post(new SubscribeEvent(videoId,""));
                        //取消订阅成功
                        stateIcon.setBackgroundResource(R.mipmap.common_subcriber_normal);
                    }
                } else {
                    dismiss();
                    Toast.makeText(mContext, mContext.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Does nothing when no dialog has been shown.
     */
    public static void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
