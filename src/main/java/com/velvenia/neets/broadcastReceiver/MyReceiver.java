/*
 * Handles JPush broadcasts in two stages. First it reads the EXTRA JSON to count new messages in
 * shared preferences and posts a MsgTypeNum event on EventBus. Then it dispatches on the intent
 * action: it logs registration, notification and connection events, forwards custom messages to a
 * local broadcast while the main screen is in the foreground, and, when a notification is opened,
 * starts an activity chosen by the flag in the parsed payload. An outer catch prints any
 * exception, so no failure escapes the receiver.
 */
package com.velvenia.neets.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velvenia.jdd.ui.LoginHanjddActivity;
import com.velvenia.jdd.ui.MainFrameActivity;
import com.velvenia.neets.BurialPointStatistics.StatisticsPresenter;
import com.velvenia.neets.model.PushMessageBean;
import com.velvenia.neets.model.communitybean.MsgTypeNum;
import com.velvenia.neets.util.ExampleUtil;
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.content.LocalBroadcastManager;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "neets----log";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If the intent has no extras, printBundle throws on the null bundle and the outer
            // catch ends processing, so neither counting nor dispatch runs.
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            // Counting has its own catch so malformed EXTRA JSON does not stop the action dispatch
            // that follows.
            try{
                String message = bundle.getString("cn.jpush.android.EXTRA");
                if(StringUtil.isNotEmpty(message)){
                    JSONObject jsonObject =  new JSONObject(message);
                    // msgType "0" increments msgTypeNum and "1" increments msgTypeMsg; any other
                    // value changes nothing and posts no event.
                    if(jsonObject.has("msgType")){
                        String msgType = jsonObject.getString("msgType");
                        if(msgType.equals("0")){
                            // For example, a stored count of 4 is saved as 5 and the event built
                            // below carries 5, because it rereads the preference after the write.
                            int num = (int) SPUtils.get(context, "msgTypeNum", 0);
                            Log.i("neets----log", "onReceive: num=="+num);
                            SPUtils.put(context, "msgTypeNum", num+1);
                            SPUtils.put(context, "isHasNewMsg",true);
                            MsgTypeNum msgTypeNum = new MsgTypeNum((int)SPUtils.get(context, "msgTypeNum", 0));
                            EventBus.getDefault().post(msgTypeNum);

                        }else if(msgType.equals("1")){
                            int num = (int)SPUtils.get(context,"msgTypeMsg",0);
                            SPUtils.put(context,"msgTypeMsg",num+1);
                            SPUtils.put(context, "isHasNewMsg",true);
                            // The event carries the msgTypeNum counter, so for type "1"
                            // subscribers receive that counter's current value while msgTypeMsg
                            // and isHasNewMsg are what change.
                            MsgTypeNum msgTypeNum = new MsgTypeNum((int)SPUtils.get(context, "msgTypeNum", 0));
                            EventBus.getDefault().post(msgTypeNum);
                        }

                    }else {
                        // An empty JSON object with no msgType is counted the same way as type
                        // "1".
                        if(message.equals("{}")){
                            int num = (int)SPUtils.get(context,"msgTypeMsg",0);
                            SPUtils.put(context,"msgTypeMsg",num+1);
                            SPUtils.put(context, "isHasNewMsg",true);
                            MsgTypeNum msgTypeNum = new MsgTypeNum((int)SPUtils.get(context, "msgTypeNum", 0));
                            EventBus.getDefault().post(msgTypeNum);
                        }
                    }
                }
            } catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }

            // Only one branch runs, chosen by exact comparison with the action string.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // The static SPM field is set to "push" before any activity is started from the
                // opened notification.
                StatisticsPresenter.SPM = "push";
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String message = bundle.getString("cn.jpush.android.EXTRA");
                Log.i("neets----log", "onReceive: ---"+bundle.getString("cn.jpush.android.ALERT"));
                if(StringUtil.isNotEmpty(message)){
                    // A bare "{}" payload opens the main screen with FLG "4"; an empty or missing
                    // payload starts nothing.
                    if(message.equals("{}")){
                        Intent i = new Intent(context, MainFrameActivity.class);
                        i.putExtra("FLG", "4");
                        // NEW_TASK is needed to start an activity from a receiver context, and
                        // SINGLE_TOP reuses an instance already on top instead of stacking
                        // another.
                        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }else {
                        // The payload is mapped onto PushMessageBean by fastjson; flags other than
                        // null, "0", "1", "2", "3" and "8" start no activity.
                        PushMessageBean pushMessageBean = JSON.parseObject(message, new TypeReference<PushMessageBean>() {});
                        if(pushMessageBean != null){
                            // A missing flag behaves like flag "0": the main screen opens with no
                            // extras.
                            if(pushMessageBean.getFlag() == null){
                                Intent i = new Intent(context, MainFrameActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                            }else if(pushMessageBean.getFlag().equals("0")){
                                Intent intent2 = new Intent(context, MainFrameActivity.class);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent2);
                            }else if(pushMessageBean.getFlag().equals("1")){
                                // Flag "1" reads "id" from the param JSON; if param is not valid
                                // JSON or lacks "id", VideoId is sent as null but the activity
                                // still starts.
                                if(StringUtil.isNotEmpty(pushMessageBean.getParam())){
                                    String id = null;
                                    try{
                                        JSONObject jsonObject =  new JSONObject(pushMessageBean.getParam());
                                        id =  jsonObject.getString("id");
                                    } catch (Exception e){}

                                    Intent intent1 = new Intent(context, MainFrameActivity.class);
                                    intent1.putExtra("VideoId", id);
                                    intent1.putExtra("VideoName", pushMessageBean.getName());
                                    intent1.putExtra("FLG", "1");
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }else {
                                    Intent i = new Intent(context, MainFrameActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i);
                                }

                            }else if(pushMessageBean.getFlag().equals("2")){
                                //仅登录框
                                Intent intent2 = new Intent(context, LoginHanjddActivity.class);
                                // FLG "2" is passed to the login screen, which is started directly
                                // instead of through the main screen.
                                intent2.putExtra("FLG", "2");
                                intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent2);
                            }else if(pushMessageBean.getFlag().equals("3")){
                                //web网页
                                if(StringUtil.isNotEmpty(pushMessageBean.getParam())){
                                    // Flag "3" sends the "url" from param with FLG "3"; an empty
                                    // param starts nothing, unlike flag "1", and an unreadable
                                    // param sends a null URL.
                                    String url = null;
                                    try{
                                        JSONObject jsonObject =  new JSONObject(pushMessageBean.getParam());
                                        url =  jsonObject.getString("url");

                                    } catch (Exception e){}

                                    Intent intent3 = new Intent(context, MainFrameActivity.class);
                                    intent3.putExtra("URL", url);
                                    intent3.putExtra("FLG", "3");
                                    intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent3);
                                }
                            }else if(pushMessageBean.getFlag().equals("8")){
                                if(StringUtil.isNotEmpty(pushMessageBean.getParam())){
                                    // Flag "8" reads "id" like flag "1" but passes it under the
                                    // key "ID" with FLG "8", and starts nothing when param is
                                    // empty.
                                    String id = null;
                                    try{
                                        JSONObject jsonObject =  new JSONObject(pushMessageBean.getParam());
                                        id =  jsonObject.getString("id");

                                    } catch (Exception e){}

                                    Intent intent3 = new Intent(context, MainFrameActivity.class);
                                    intent3.putExtra("ID",id);
                                    intent3.putExtra("FLG", "8");
                                    intent3.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent3);
                                }
                            }
                        }
                    }
                }

            } else if("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())){
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Connection changes are logged at warning level and change no state.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Formats every extra on its own line, reading NOTIFICATION_ID as an int and
        // CONNECTION_CHANGE as a boolean, and expanding EXTRA into one line per JSON key; all
        // other keys go through getString, which yields null for values that are not strings.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds nothing to the output and only logs a notice.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // For example, EXTRA {"msgType":"0"} adds the line
                        // "key:cn.jpush.android.EXTRA, value: [msgType - 0]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed EXTRA JSON is only logged; the remaining keys are still printed.
                    Logger.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        // Custom messages that arrive while the main screen is not in the foreground are dropped.
        if (MainFrameActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // Extras are attached only when they parse as a non-empty JSON object, so "{}" and
            // malformed text are left out while the message itself is still sent.
            if (!ExampleUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (null != extraJson && extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {
                }
            }
            // LocalBroadcastManager delivers this intent only to receivers registered in the same
            // app process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
