/*
 * Settings screen that sets up its switches from the "isShow" intent extra, shared preferences and
 * a server call, then reacts to user input. The network switch only writes local preferences. The
 * push switch and the two message-type switches call server endpoints. The cache row shows and
 * clears the cache size, and the logout button asks for confirmation before clearing the stored
 * user. Every programmatic switch change goes through setCheckedQuietly, which raises the shared
 * settingSwitches flag. The listeners check that flag, so restoring a state never sends a request.
 * Message settings arrive asynchronously: loadMsgSettings fills settings, and updateSwitches
 * applies them.
 */
package com.velvenia.neets.activity.my;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.velvenia.jdd.utils.floatWindow.FloatViewHelper;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.BurialPointStatistics.StatisticsPresenter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseActivity;
import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.rx.RxBus;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.http.McHean;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.communitybean.SettingsBean;
import com.velvenia.neets.model.event.LoginOutEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.CacheUtils;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.util.VersionUtil;
import com.velvenia.neets.views.dialog.DeleteFootPrintDialog;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class SettingActivity extends BaseActivity {

    private Button logoutButton;
    private SwitchButton pushSwitch;
    private ImageView badgeImage;
    /**
     * Set from the "isShow" extra; when true, the badge image is shown and hidden again about two
     * seconds later.
     */
    private boolean showBadge;
    private RxManager rxManager;
    private SwitchButton pointSwitch;
    private RelativeLayout clearCacheLayout;
    private TextView cacheSizeText;
    private RelativeLayout backLayout;
    private SwitchButton netWorkSwitch;
    private SwitchButton msgTypeOneSwitch;
    private SwitchButton msgTypeZeroSwitch;
    /**
     * Replaced with a fresh list on each successful loadMsgSettings response and read only by
     * updateSwitches.
     */
    private List<SettingsBean> settings;
    /**
     * True only while setCheckedQuietly is running; every switch listener that checks it returns
     * at once, so programmatic changes don't reach the server.
     */
    private boolean settingSwitches;

    /**
     * One listener for the back, logout and clear-cache views, dispatched on the clicked view's
     * id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBtn:    //返回鍵
                    finish();
                    break;
                case R.id.logoutBtn:   //退出登录
                    loginout();
                    break;
                case R.id.relative_layout_clear_chace:   //清除缓存
                    CacheUtils.clearAllCache(getApplicationContext());
                    // The size is measured again after clearing; if measuring throws, cacheSize
                    // stays null and the label keeps its previous text.
                    String cacheSize = null;
                    try {
                        cacheSize = CacheUtils.getTotalCacheSize(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cacheSize != null) {
                        cacheSizeText.setText(cacheSize);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected int getContentView() {
        return R.layout.activity_my_setting;
    }

    @Override
    protected void initComponent() {
        StatusBarUtil2.myStatusBar(SettingActivity.this);
        rxManager = new RxManager();
        // Without the extra, showBadge keeps its default of false and no badge is shown.
        if(getIntent().hasExtra("isShow")){
            showBadge = getIntent().getBooleanExtra("isShow",false);
        }
        ViewGroup pointLayout = findViewById(R.id.point_layout);

        //仅测试环境显示埋点开关
        if(TextUtils.equals("release", "test")){
            pointLayout.setVisibility(View.VISIBLE);
            pointSwitch = (SwitchButton) findViewById(R.id.point_switch);
            boolean pointSwitch1 = SPUtils.getPointSwitch(SettingActivity.this);
            pointSwitch.setChecked(pointSwitch1);
            pointSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isButtonChecked) {
                    if (isButtonChecked) {
                        FloatViewHelper.getInstence().initView(BaseApplication.getContext(), true);
                    } else {
                        FloatViewHelper.getInstence().destoryView();
                    }
                    SPUtils.setPointSwitch(SettingActivity.this,isButtonChecked);
                }
            });
        }

        backLayout = findViewById(R.id.backBtn);
        logoutButton = (Button) findViewById(R.id.logoutBtn);
        backLayout.setOnClickListener(clickListener);
        logoutButton.setOnClickListener(clickListener);

        pushSwitch = (SwitchButton) findViewById(R.id.switch_button);
        msgTypeZeroSwitch = (SwitchButton) findViewById(R.id.switch_button2);
        msgTypeOneSwitch = (SwitchButton) findViewById(R.id.switch_button3);
        badgeImage = (ImageView) findViewById(R.id.badge_iamge);
        netWorkSwitch = findViewById(R.id.net_work);
        // A missing "isNetWork" key reads as true; only the true case touches the switch, so false
        // leaves the switch as the layout defines it.
        boolean isNetWork = (boolean) SPUtils.get(this, "isNetWork", true);
        if (isNetWork) {
            netWorkSwitch.setChecked(true);
        }
        netWorkSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isButtonChecked) {
                // "NetSetChanged" is set to true on every toggle, in either direction, together
                // with the new "isNetWork" value.
                SPUtils.put(SettingActivity.this, "NetSetChanged", true);
                if (isButtonChecked) {
                    SPUtils.put(SettingActivity.this, "isNetWork", true);
                } else {
                    SPUtils.put(SettingActivity.this, "isNetWork", false);
                }
            }
        });

        if (showBadge) {
            badgeImage.setVisibility(View.VISIBLE);
            // 2000 ms in total with 1000 ms ticks; onTick does nothing, so the only effect is
            // hiding the badge in onFinish after about two seconds.
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    badgeImage.setVisibility(View.GONE);
                }
            }.start();
        }

        // The listener is attached before the stored state is applied; setCheckedQuietly stops
        // that initial set from calling resumePush or stopPush.
        pushSwitch.setOnCheckedChangeListener(pushSwitchListener);
        pushSwitch.setShadowEffect(true);
        // "SwitchSelect" is the value resumePush and stopPush save after the server confirms a
        // change.
        boolean switchSelect = SPUtils.readBoolean(this, "SwitchSelect");
        setCheckedQuietly(pushSwitch, switchSelect);

        clearCacheLayout = findViewById(R.id.relative_layout_clear_chace);
        clearCacheLayout.setOnClickListener(clickListener);
        cacheSizeText = findViewById(R.id.tv_cache_size);
        try {
            // Shows the current cache size at start; if measuring throws, the text view keeps its
            // layout text.
            String s = CacheUtils.getTotalCacheSize(getApplicationContext());
            cacheSizeText.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // switch_button2 stands for message type 0 and switch_button3 for type 1; a user toggle
        // sends the open or close request for that type.
        msgTypeZeroSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (settingSwitches) {
                    return;
                }
                if (isChecked) {
                    openMsgSetting(0);
                } else {
                    closeMsgSetting(0);
                }
            }
        });

        msgTypeOneSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (settingSwitches) {
                    return;
                }
                if (isChecked) {
                    openMsgSetting(1);
                } else {
                    closeMsgSetting(1);
                }
            }
        });

        // Runs after all listeners are attached; the response updates the two message switches
        // through setCheckedQuietly, so no requests are sent back.
        loadMsgSettings();

    }
    /**
     * Sends DELETE to the settings endpoint with the type in the path, e.g. type 1 gives
     * ".../settings/1/close", using the McHean parameters; the response is only logged and the
     * switch keeps whatever the user set.
     */
    private void closeMsgSetting(int type) {
        String url = "https://app.videoapp.example/api/mc/msgs/settings/"+type+"/close";

        HashMap<String, Object> customerParams = McHean.newInstance().initMcHean();

        NetClient.getNetClient().CallFormBody(url, customerParams,NetClient.Mode.DELETE,new NetClient.MyCallBack() {
            @Override
            public void onResponse(String json) {
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("TAG", "json==" + json);
                    }
                });
            }

            @Override
            public void onFailure(int code) {

            }
        });

    }

    /**
     * Same as closeMsgSetting but with POST to ".../{type}/open"; the response and any failure
     * code are only logged.
     */
    private void openMsgSetting(int type) {
        String url = "https://app.videoapp.example/api/mc/msgs/settings/"+type+"/open";

        HashMap<String, Object> customerParams = McHean.newInstance().initMcHean();

        NetClient.getNetClient().CallFormBody(url, customerParams,NetClient.Mode.POST,new NetClient.MyCallBack() {
            @Override
            public void onResponse(String json) {
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("TAG", "json==" + json);
                    }
                });
            }

            @Override
            public void onFailure(int code) {
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("TAG", "onFailure==" + code);
                    }
                });
            }
        });
    }

    /**
     * GETs all message settings; the body must be a JSON array, and each element is parsed into a
     * SettingsBean with Gson.
     */
    private void loadMsgSettings() {
        String url = "https://app.videoapp.example/api/mc/msgs/settings";


        HashMap<String, Object> customerParams = McHean.newInstance().initMcHean();

        NetClient.getNetClient().CallFormBody(url, customerParams,NetClient.Mode.GET,new NetClient.MyCallBack() {
            @Override
            public void onResponse(String json) {
                // Parsing and updateSwitches run on the UI thread because updateSwitches changes
                // views.
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("TAG", "onResponse==" + json);
                        Gson gson = new Gson();
                        try {
                            // A new list for each response, so a repeated load replaces the
                            // earlier entries instead of appending to them.
                            settings = new ArrayList<>();
                            JSONArray arrays = new JSONArray(json);
                            for (int i = 0; i < arrays.length(); i++) {
                                SettingsBean o = gson.fromJson(arrays.getJSONObject(i).toString(), SettingsBean.class);
                                settings.add(o);
                            }
                            updateSwitches();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }

            @Override
            public void onFailure(int code) {

            }
        });


    }

    /**
     * Maps msgType 0 to msgTypeZeroSwitch and 1 to msgTypeOneSwitch and ignores other types; if a
     * type repeats, the last entry wins. For example, [{msgType 0, open true}, {msgType 1, open
     * false}] checks the first switch and unchecks the second.
     */
    private void updateSwitches() {
        for (int i = 0; i < settings.size(); i++) {
            int msgType = settings.get(i).getMsgType();
            if (msgType == 0) {
                boolean open = settings.get(i).isOpen();
                setCheckedQuietly(msgTypeZeroSwitch, open);
            }
            if (msgType == 1) {
                boolean open = settings.get(i).isOpen();
                setCheckedQuietly(msgTypeOneSwitch, open);
            }
        }

    }

    /**
     * Used for every programmatic change here: the stored push state at start, the server message
     * settings, and rolling the push switch back after a failed request.
     */
    private void setCheckedQuietly(SwitchButton button, boolean checked) {
        // With the effect on, setChecked animates and calls the listener when the animation
        // ends, after this method has returned; without it the state changes at once, silently.
        settingSwitches = true;
        button.setEnableEffect(false);
        button.setChecked(checked);
        button.setEnableEffect(true);
        settingSwitches = false;
    }


    //退出登录
    public void loginout(){

        // Logout always goes through the confirmation dialog; nothing is cleared until the user
        // confirms.
        showLogoutDialog();
    }

    public void showLogoutDialog() {
        // "No" only dismisses; "Yes" clears the stored login, notifies other screens, returns to
        // the main activity and re-initializes statistics.
        final DeleteFootPrintDialog dialog = new DeleteFootPrintDialog(SettingActivity.this, "确定要退出或重新登录吗?", "伤心离开", "手抖了");
        dialog.setNoOnclickListener(new DeleteFootPrintDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(new DeleteFootPrintDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                SPUtils.removeUserBean(SettingActivity.this);
                // The tracer key includes the simple version name, so only the entry for the
                // running version is removed.
                SPUtils.remove(SettingActivity.this,"TracerId"+ VersionUtil.getVersionNameSimple());

                // Logout is announced on both EventBus and RxBus ("logout", 1), so subscribers on
                // either bus are told.
                EventBus.getDefault().post(new LoginOutEvent(true));


                RxBus.getInstance().post("logout",1);
                IntentJump.goMainActivity(SettingActivity.this);
                StatisticsPresenter.getInstance().InitApi(SettingActivity.this);
                SendMessageService.updateTime();


            }
        });
        dialog.show();
    }

    //继续推送
    private void resumePush() {
        // GETs resume-push. A result code of -1 is treated as a failed request and shows the
        // interface-error toast. Otherwise, a parsed code of "0" counts as success: it shows the
        // server message and saves SwitchSelect as true. Any other outcome quietly turns the
        // switch back off.
        HttpTask httpTask = new HttpTask(this);
        httpTask.execute("https://videoapp.example/api/users/syssetting/resume-push", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    // A null parse result or any code other than "0" rolls the switch back without
                    // a toast; only a transport failure (code -1) shows one.
                    if (baseResult != null && baseResult.getCode().equals("0")) {
                        Toast.makeText(SettingActivity.this, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                        SPUtils.saveBoolean(SettingActivity.this, "SwitchSelect", true);
                    } else {
                        setCheckedQuietly(pushSwitch, false);
                    }
                } else {
                    setCheckedQuietly(pushSwitch, false);
                    Toast.makeText(SettingActivity.this, R.string.common_interface_exception, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //暂停推送
    private void stopPush() {
        // Mirror of resumePush: success saves SwitchSelect as false, and any failure quietly turns
        // the switch back on.
        HttpTask httpTask = new HttpTask(this);
        httpTask.execute("https://videoapp.example/api/users/syssetting/stop-push", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult != null && baseResult.getCode().equals("0")) {

                        Toast.makeText(SettingActivity.this, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                        SPUtils.saveBoolean(SettingActivity.this, "SwitchSelect", false);
                    } else {
                        setCheckedQuietly(pushSwitch, true);
                    }
                } else {
                    setCheckedQuietly(pushSwitch, true);
                    Toast.makeText(SettingActivity.this, R.string.common_interface_exception, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only user toggles reach resumePush or stopPush; changes made through setCheckedQuietly
     * return early.
     */
    SwitchButton.OnCheckedChangeListener pushSwitchListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            if (settingSwitches) {
                return;
            }
            if (isChecked) {
                resumePush();

            } else {
                stopPush();
            }
        }
    };

    @Override
    protected int getTintColor() {
        // Tint returned to BaseActivity: opaque white.
        return Color.parseColor("#ffffff");
    }

    /**
     * Sends the JPush registration ID as a JSON body {"registrationId": id} to unBindPush on the
     * UC host; the subscription is added to rxManager, so onDestroy cancels it if it is still
     * pending.
     */
    public void UNBandId() {

        HashMap<String, Object> map = new HashMap<>();
        String registrationID = JPushInterface.getRegistrationID(this);
        map.put("registrationId", registrationID);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtil.getInstance().toJson(map));
        rxManager.add(Api.getInstance(HostType.UC).getmServiceUc().unBindPush(body)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber(this, false) {
                    @Override
                    protected void _onNext(Object o) {
                        BaseMsgBean baseBean = (BaseMsgBean) o;
                        handleBean(baseBean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        ToastUitl.showShort(msg);
                    }

                    protected void handleBean(BaseMsgBean baseMsg) {
                    }
                }));

    }

    @Override
    protected void onDestroy() {
        // rxManager is created in initComponent; clearing it before super.onDestroy stops pending
        // subscriptions from calling back into a destroyed activity.
        if (rxManager != null) {
            rxManager.clear();
        }
        super.onDestroy();
    }

}
