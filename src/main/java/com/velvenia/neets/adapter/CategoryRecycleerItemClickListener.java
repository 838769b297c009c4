/*
 * Handles a tap that toggles a video's subscription. Reads the stored user and sends users who are
 * not logged in to the login screen. Otherwise it shows a progress dialog, then calls the
 * unsubscribe endpoint when opState is "0" or the subscribe endpoint in every other case. On a
 * success message the HTTP callback posts a SubscribeEvent with the video id and its new opState
 * on EventBus, and an error code shows a toast.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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
import com.velvenia.neets.views.CustomView.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 订阅专用点击方法
 */

public class CategoryRecycleerItemClickListener implements View.OnClickListener{
    /**
     * Static, so only the dialog from the most recent tap is held. dismiss() closes and clears it,
     * and neither HTTP callback here does so.
     */
    public static CustomProgressDialog progressDialog;
    public Video mVideo;
    public Context mContext;
    public int position;
    public CategoryRecycleerItemClickListener(Video mVideo, Context mContext, int position) {
        this.mVideo = mVideo;
        this.mContext = mContext;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A missing user bean and a not-logged-in flag both lead to the login screen.
        UserBean userBean = SPUtils.getUserBean(mContext);
        if(userBean!=null){
            if (Boolean.valueOf(userBean.isLogin())){
                //已经登录。判断是否在频道中
                if (StringUtil.isNotEmpty(mVideo.getOpState())){
                    if(mVideo.getOpState().equals("0")){
                        //在频道中，点击时一个取消频道的时间
                        progressDialog = CustomProgressDialog.show(mContext,"",true,null);
                        unsubscribe(mVideo.getId());
                    }else {
                        //不在频道中，时添加到频道事件
                        progressDialog = CustomProgressDialog.show(mContext, "", true, null);
                        subscribe(mVideo.getId());
                    }
                }else {
                    //不在频道中，时添加到频道事件
                    progressDialog = CustomProgressDialog.show(mContext, "", true, null);
                    subscribe(mVideo.getId());
                }
            }else {
                IntentJump.goLoginActivity(mContext);
            }
        }else {
            IntentJump.goLoginActivity(mContext);
        }
    }

    /**
     * 添加订阅
     * @param vid
     */
    private void subscribe(final String vid) {
        new HttpTask(mContext).execute("https://video.example/api/subscriber/" + vid, "GET",
                new HttpTaskCallBack() {
                    @Override
                    public void callBack(HttpResult result) {
                        // Code -1 marks a failed request and shows the generic interface error
                        // toast. Other codes go on to parse the body.
                        if (result.code != -1) {
                            BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                            });
                            // A body that parses to null ends the callback with no event and no
                            // toast.
                            if (baseResult == null) return;
                            // Success is known only by an exact match on the server message, and
                            // any other message posts nothing.
                            if(baseResult.getMessage().equals("订阅成功")){
                                // opState "0" in the event marks the video as subscribed, the same
                                // value onClick tests to choose unsubscribe.
                                EventBus.getDefault().post(new SubscribeEvent(vid, "0"));

                            }

                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 取消订阅
     * @param vid
     */
    private void unsubscribe(final String vid) {
        new HttpTask(mContext).execute("https://video.example/api/subscriber/cancle/" + vid, "GET",
                new HttpTaskCallBack() {
                    @Override
                    public void callBack(HttpResult result) {
                        if (result.code != -1) {
                            BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                            });
                            if (baseResult == null) return;
                            // A single space is posted as the new opState. It is not "0", so the
                            // next tap on this video subscribes again.
                            if(baseResult.getMessage().equals("取消订阅成功")){
                                //提交订阅信息修改后的id和状态
                                EventBus.getDefault().post(new SubscribeEvent(vid, " "));
                            }

                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Does nothing when no dialog is held. Clearing the field lets a repeated call skip the
     * dismiss.
     */
    public static void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
