/*
 * Holds one listener of each of four kinds in static fields shared across the app, so one
 * component registers a listener and any other can fire it. Each setter replaces whatever listener
 * was stored before, so only the most recent registration of a kind is ever notified. Each trigger
 * method forwards its arguments to the stored listener and does nothing when none is set.
 * Listeners stay referenced until they are replaced.
 */
package com.velvenia.neets.Interface;

//返回数据回传
public class CallBackUtils {

    //视频多个选集返回内容
    private static IntentListener intentListener;
    private static ReferListener referListener;
    private static CallBack callBack;
    private static LoginViewClickListener loginViewClickListener;

    public static void setmIntentlistener(IntentListener mIntentlistener) {
        CallBackUtils.intentListener = mIntentlistener;
    }

    //视频多个选集返回内容
    public static void setIntentCallBack(int LogsID, String url, String Sql, String Title, String IMGUrl,
                                         int Postion) {
        if (intentListener != null) {
            intentListener.GetIntent(LogsID, url, Sql, Title, IMGUrl, Postion);
        }
    }

    //刷新去看
    public static void setReferListener(ReferListener mReferlistener) {
        CallBackUtils.referListener = mReferlistener;
    }

    //回传刷新去看
    public static void setCallBackReferListener() {
        if (referListener != null) {
            referListener.Referdata();
        }
    }

    //回传登录各种方法
    public static void setCallBack(CallBack callBack) {
        CallBackUtils.callBack = callBack;
    }

    //回传登录各种方法
    public static void setCallBackMethod(String responseMethod, String parameters) {
        if (callBack != null) {
            callBack.CallBackData(responseMethod, parameters);
        }
    }

    public static void setClickListener(LoginViewClickListener loginViewClickListener) {
        CallBackUtils.loginViewClickListener = loginViewClickListener;
    }

    public static void setLoginViewClickListener() {
        if (loginViewClickListener != null) {
            loginViewClickListener.ClickListener();
        }
    }
}
