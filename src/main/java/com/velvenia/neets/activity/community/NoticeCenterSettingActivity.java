/*
 * Lets the user turn two message notification types on or off, with switch1 standing for type 0
 * and switch2 for type 1. loadSettings fetches the current settings as a JSON array, turns each
 * element into a SettingsBean with Gson, and applySettings sets each switch from its entry. A tap
 * reads the switch's new state and sends a POST to the type's "open" path or a DELETE to its
 * "close" path. If that request fails, revertSwitch sets the switch to the opposite of what was
 * requested; successful replies are only logged.
 */
package com.velvenia.neets.activity.community;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.velvenia.neets.R;
import com.velvenia.neets.http.McHean;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.communitybean.SettingsBean;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.views.SwitchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NoticeCenterSettingActivity extends AppCompatActivity {

    private RelativeLayout backLayout;
    private SwitchView switchView1;
    private SwitchView switchView2;
    /**
     * Filled by loadSettings on a successful response and null before that; applySettings reads
     * it.
     */
    private List<SettingsBean> settingsList;
    private String logTag = "ht---";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_center_setting);
        StatusBarUtil2.myStatusBar(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        backLayout = (RelativeLayout) this.findViewById(R.id.img_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        switchView1 = (SwitchView) this.findViewById(R.id.switch1);
        switchView2 = (SwitchView) this.findViewById(R.id.switch2);

        // isOpened is read inside the click handler and taken as the state the user asked for,
        // which picks open or close for type 0.
        switchView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchView1.isOpened()) {
                    openSetting(0);
                } else {
                    closeSetting(0);
                }
            }
        });
        switchView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchView2.isOpened()) {
                    openSetting(1);
                } else {
                    closeSetting(1);
                }
            }
        });
        loadSettings();
    }

    private void openSetting(final int type) {  //开启消息通知
        // For example, type 1 posts to ".../msgs/settings/1/open".
        String urlPath = "http://app.community.example/api/mc/msgs/settings/"+type+"/open";
        HashMap<String, String> stringHashMap = McHean.newInstance().initMcHean();
        NetClient.getNetClient().CallFormBody(urlPath,stringHashMap, NetClient.Mode.POST,
                new NetClient.MyCallBack() {
                    @Override
                    public void onFailure(int code) {
                        Log.i(logTag, "onFailure: "+code);
                        // A failed open puts the switch back to off; revertSwitch posts the change
                        // to the UI thread, so it can be called from the network callback.
                        revertSwitch(type, false);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i(logTag, "onResponse: " + response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
    }
    private void closeSetting(final int type) {  //关闭消息通知
        String urlPath = "http://app.community.example/api/mc/msgs/settings/"+type+"/close";
        HashMap<String, String> stringHashMap = McHean.newInstance().initMcHean();
        // Closing uses DELETE on the type's "close" path, while opening uses POST.
        NetClient.getNetClient().CallFormBody(urlPath,stringHashMap, NetClient.Mode.DELETE,
                new NetClient.MyCallBack() {
                    @Override
                    public void onFailure(int code) {
                        Log.i(logTag, "onFailure: "+code);
                        // A failed close puts the switch back to on.
                        revertSwitch(type, true);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i(logTag, "onResponse: " + response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
    }
    /**
     * Type 0 drives switch1; any other value drives switch2.
     */
    private void revertSwitch(final int type, final boolean opened) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    switchView1.setOpened(opened);
                } else {
                    switchView2.setOpened(opened);
                }
            }
        });
    }
    /**
     * Expects the body to be a top-level JSON array; any other shape throws JSONException, which
     * is caught and printed, leaving both switches unchanged.
     */
    private void loadSettings() {
        String urlPath = "http://app.community.example/api/mc/msgs/settings";
        HashMap<String, String> stringHashMap = McHean.newInstance().initMcHean();
        NetClient.getNetClient().CallFormBody(urlPath, stringHashMap, NetClient.Mode.GET,
                new NetClient.MyCallBack() {
                    @Override
                    public void onFailure(int code) {
                        Log.i(logTag, "onFailure: "+code);
                    }

                    @Override
                    public void onResponse(final String response) {
                        Log.i(logTag, "onResponse: " + response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                try {
                                    // A new list is built for every response, replacing any
                                    // earlier one.
                                    settingsList = new ArrayList<>();
                                    JSONArray jsonArray = new JSONArray(response);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        SettingsBean itemObject = gson.fromJson(jsonArray.getJSONObject(i).toString(), SettingsBean.class);
                                        settingsList.add(itemObject);
                                    }
                                    applySettings();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Entries whose msgType is neither 0 nor 1 are skipped, and if two entries share a type, the
     * later one sets the final state of its switch.
     */
    private void applySettings() {
        for (int i = 0; i < settingsList.size(); i++) {
            int type = settingsList.get(i).getMsgType();
            if (type == 0) {
                switchView1.setOpened(false);
                boolean status = settingsList.get(i).isOpen();
                switchView1.setOpened(status);
                continue;
            }
            if (type == 1) {
                boolean status = settingsList.get(i).isOpen();
                switchView2.setOpened(status);
                continue;
            }
        }
    }
}
