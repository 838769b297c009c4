/*
 * Holds the latest push comment and push message in memory on one lazily created instance. It also
 * answers whether a user is logged in, using the stored user bean. The push objects are only held
 * in fields here, so they last only as long as the process.
 */
package com.velvenia.neets.util;

import android.content.Context;

import com.velvenia.neets.model.PushMessageBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.PushCommentBean;

public class CacheManagerUtil {
    private static CacheManagerUtil instance ;

    public PushCommentBean getPushCommentBean() {
        return pushCommentBean;
    }

    public void setPushCommentBean(PushCommentBean pushCommentBean) {
        this.pushCommentBean = pushCommentBean;
    }

    private PushCommentBean pushCommentBean;
    private PushMessageBean pushMessage;

    public void setPushMessage(PushMessageBean pushMessage) {
        this.pushMessage = pushMessage;
    }

    public PushMessageBean getPushMessage() {
        return pushMessage;
    }

    public static CacheManagerUtil getinstance(){
        if (instance == null){
            instance = new CacheManagerUtil();
        }
        return instance;
    }

    public CacheManagerUtil(){

    }

    //用户是否登录
    public boolean isLogin(Context mContext){
        // Returns true only when a stored user exists and its isLogin flag is set; a missing user
        // counts as logged out.
        UserBean userBean = SPUtils.getUserBean(mContext);
        if (userBean != null){
            if (userBean.isLogin()){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
}
