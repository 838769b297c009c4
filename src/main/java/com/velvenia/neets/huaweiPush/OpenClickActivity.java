/*
 * Routes a tapped push notification to a screen and then closes itself. onCreate calls
 * handleOpenedIntent, which tags statistics as coming from a push and reads the intent's data URI
 * as a JSON string. It takes msg_id, rom_type and n_extras from that JSON, hands n_extras to
 * routeByExtras to start the target activity, and only afterwards reports the open to JPush. With
 * no data the method returns before routing or reporting, and if the outer JSON cannot be parsed
 * only a warning is logged.
 */
package com.velvenia.neets.huaweiPush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.jdd.ui.LoginHanjddActivity;
import com.velvenia.jdd.ui.MainFrameActivity;
import com.velvenia.neets.BurialPointStatistics.StatisticsPresenter;
import com.velvenia.neets.model.PushMessageBean;
import com.velvenia.neets.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为推送点击跳转
 */
public class OpenClickActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleOpenedIntent();
        // This screen only routes the click and has nothing to show, whichever path was taken.
        finish();
    }

    /**
     * 从通知栏打开应用，跳转页面
     */
    private void handleOpenedIntent() {
        // Set before the data check, so the statistics source becomes "push" even for a click
        // whose intent carries nothing to route.
        StatisticsPresenter.SPM = "push";
        Log.d("OpenClickActivity", "用户点击打开了通知");

        // 获取intent中传递的数据
        String content = null;
        // getData() is null when the notification started this activity without a URI, and content
        // then stays null.
        if(getIntent().getData()!=null) {
            content = getIntent().getData().toString();
        }

        //intent中不带数据的情况，不需要进行数据解析
        Log.w("OpenClickActivity","msg content is " + content);
        // TextUtils.isEmpty covers both null and "", so neither routing nor the JPush report
        // happens and onCreate simply finishes.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        //解析华为推送通知跳转到应用的过程中传递的信息
        try {
            JSONObject contentObject = new JSONObject(content);
            String msgId = contentObject.optString("msg_id");
            // optInt falls back to 0 when rom_type is absent or not numeric, and the cast keeps
            // only the low 8 bits, so 300 would become 44.
            byte romType = (byte)contentObject.optInt("rom_type");

            //通知的附加字段
            String extras = contentObject.optString("n_extras");
            // Routing runs before the report, so the target activity is requested first, and an
            // exception thrown out of routeByExtras would skip the report.
            routeByExtras(extras);

            //上报通知栏消息点击事件到极光
            JPushInterface.reportNotificationOpened(this, msgId, romType);
        } catch (JSONException e) {
            // Reached when the data string cannot be parsed as a JSON object, and routing and the
            // report are then both skipped.
            Log.w("OpenClickActivity","parse notification error");
        }
    }

    /**
     * Picks the screen from n_extras. The literal "{}" opens MainFrameActivity with FLG "4".
     * Otherwise the string becomes a PushMessageBean whose flag decides: null or "0" gives the
     * plain main screen, "1" a video, "2" LoginHanjddActivity and "3" a URL. A null bean, any
     * other flag, or "3" without a param starts nothing.
     */
    private void routeByExtras(String extras) {
        if (StringUtil.isNotEmpty(extras)) {
            // Exact string match, so "{ }" skips this branch and goes through the bean parse
            // instead.
            if (extras.equals("{}")){
                Intent intent = new Intent(OpenClickActivity.this, MainFrameActivity.class);
                intent.putExtra("FLG", "4");
                // CLEAR_TOP removes any activities above an existing instance of the target in its
                // task, and every branch below uses the same flag pair.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                PushMessageBean pushMessage = JSON.parseObject(extras, new TypeReference<PushMessageBean>() {
                });
                if (pushMessage != null) {
                    // Checked before any equals call, so a bean without a flag opens the main
                    // screen instead of throwing a NullPointerException.
                    if (pushMessage.getFlag()==null){
                        Intent intent = new Intent(OpenClickActivity.this, MainFrameActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return;
                    }

                    if (pushMessage.getFlag().equals("0")) {
                        Intent intent = new Intent(OpenClickActivity.this, MainFrameActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (pushMessage.getFlag().equals("1")) {
                        if (StringUtil.isNotEmpty(pushMessage.getParam())) {

                            String id = null;
                            try {
                                // param is a JSON string of its own, so {"id":"123"} gives id
                                // "123". A missing key or malformed param leaves id null, and the
                                // screen still opens with a null VideoId.
                                id = new JSONObject(pushMessage.getParam()).getString("id");
                            } catch (Exception ignored) {
                            }
                            Intent intent = new Intent(OpenClickActivity.this, MainFrameActivity.class);
                            intent.putExtra("VideoId", id);
                            intent.putExtra("VideoName", pushMessage.getName());
                            intent.putExtra("FLG", "1");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(OpenClickActivity.this, MainFrameActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    } else if (pushMessage.getFlag().equals("2")) {

                        // The only branch that targets the login screen rather than
                        // MainFrameActivity.
                        Intent intent = new Intent(OpenClickActivity.this, LoginHanjddActivity.class);
                        intent.putExtra("FLG", "2");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else if (pushMessage.getFlag().equals("3")) {
                        // There is no else here, unlike flag "1", so an empty param means no
                        // activity is started.
                        if (StringUtil.isNotEmpty(pushMessage.getParam())) {
                            String url = null;
                            try {
                                url = new JSONObject(pushMessage.getParam()).getString("url");
                            } catch (Exception ignored) {
                            }
                            Intent intent = new Intent(OpenClickActivity.this, MainFrameActivity.class);
                            intent.putExtra("URL", url);
                            intent.putExtra("FLG", "3");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    }
                }
            }
        }
    }
}
