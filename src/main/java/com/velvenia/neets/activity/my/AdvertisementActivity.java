/*
 * Runs the launch splash screen. It hides the system bars, then either follows a deep link to a
 * video detail page or asks for phone-state and storage permissions before it fetches an init
 * script and a splash ad. On both paths it also loads remote init data and caches it in shared
 * preferences. Three events lead to jumpToMain: the ad being dismissed, the ad failing to load, or
 * the script request failing. The resumed flag, toggled by onPause and onResume, holds back a
 * dismissal that happens while the screen is not in front. If permissions are denied, the user
 * goes to the system settings page and they are checked again on return.
 */
package com.velvenia.neets.activity.my;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvenia.jdd.bean.JddInitBean;
import com.velvenia.jdd.utils.csjad.TTAdManagerHolder;
import com.velvenia.jdd.utils.floatWindow.FloatActivity;
import com.velvenia.jdd.utils.floatWindow.FloatViewHelper;
import com.velvenia.jdd.utils.floatWindow.PermissionListener;
import com.velvenia.jdd.utils.floatWindow.Util;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.http.HttpRequestCallback;
import com.velvenia.neets.model.white.ScriptBean;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.SPUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdvertisementActivity extends AppCompatActivity implements SplashADListener {

    @BindView(R.id.layout_ad)
    RelativeLayout layoutAd;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Static, so every instance shares it; both analytics events report its current value as
     * advID.
     */
    public static int adid = 0;
    int countdownSeconds = 4;
    String page = null;


    private SplashAD splashAd;
    /**
     * 记录拉取广告的时间
     */
    private long loadStartTime;
    /**
     * 是否继续向下执行
     */
    private boolean resumed;

    Context context;
    private Realm realm;
    CountDownTimer countDownTimer = null;
    /**
     * 无广告时，从拉取广告开始算开屏最少持续的时间，防止视觉上类似于“闪退”的情况
     **/
    private int minSplashTimeWhenNoAD = 2000;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        ButterKnife.bind(this);
        // API levels 12 to 18 take the first branch, 19 and up get hidden navigation and status
        // bars in sticky immersive mode, and 11 or lower change nothing.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
        // A launch that carries URI data is treated as a deep link, and only page=videodetail
        // opens a screen, passing the id query parameter, which may be null. This branch asks for
        // no permissions, shows no ad and does not open Realm.
        android.net.Uri Data = getIntent().getData();

        if (Data != null) {
            String page = Data.getQueryParameter("page");

            String id = Data.getQueryParameter("id");
            if (!TextUtils.isEmpty(page)) {
                if (page.equals("videodetail")) {
                    IntentJump.goVideoDetailActivity2(AdvertisementActivity.this, id, "");
                }
            }


        } else {

            ButterKnife.bind(this);
            context = this;
            realm = Realm.getDefaultInstance();//初始化


            // Runtime permissions exist only from API 23, so older devices go straight to the ads.
            if (Build.VERSION.SDK_INT >= 23) {

                requestPhonePermissions();
            } else {
                initAds();
            }

        }


        // Runs on both the deep-link path and the splash path.
        loadJddInit();
        /*悬浮窗*/
        if (TextUtils.equals("release", "test")) {
            if (Util.hasPermission(context)) {
                if (SPUtils.getPointSwitch(AdvertisementActivity.this))
                    FloatViewHelper.getInstence().initView(BaseApplication.getContext(), false);


            } else {
                FloatActivity.request(AdvertisementActivity.this, new PermissionListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail() {
                    }
                });


            }

        }

    }








    /**
     * Errors are dropped, so values cached by an earlier successful run stay as they were.
     */
    private void loadJddInit() {
        Api.getInstance(HostType.SHORTVIDEO).getServiceShortVideo()
                .jddInit()
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<JddInitBean>(this) {
                    @Override
                    protected void _onNext(JddInitBean bean) {
                        handleJddInit(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    /**
     * Writes the default tab index, plus the recommendation, download banner and search tab lists
     * serialized to JSON with Gson. They go to the blankj SPUtils store, not the app's own
     * SPUtils. A null bean writes nothing.
     */
    protected void handleJddInit(JddInitBean bean) {
        if (bean == null) {
            return;
        }
        int defSelectedIdx = bean.getDefSelectedIdx();
        com.blankj.utilcode.util.SPUtils.getInstance().put("defSelectedIdx", defSelectedIdx);
        List<JddInitBean.AppRecsBean> appRecsBeans = bean.getAppRecs();
        com.blankj.utilcode.util.SPUtils.getInstance().put("appRecs", GsonUtil.getInstance().toJson(appRecsBeans));

        List<JddInitBean.DwnBannersBean> dwnBannersBeans = bean.getDwnBanners();
        com.blankj.utilcode.util.SPUtils.getInstance().put("dwnBanners", GsonUtil.getInstance().toJson(dwnBannersBeans));
        // SEARCH_TAB is written only when the menus object exists; otherwise its earlier value is
        // kept.
        JddInitBean.AppMenusBean appMenusBean = bean.getAppMenus();
        if (appMenusBean != null) {
            List<JddInitBean.AppMenusBean.TabBean> search = appMenusBean.getSearch();
            com.blankj.utilcode.util.SPUtils.getInstance().put("SEARCH_TAB", GsonUtil.getInstance().toJson(search));
        }


    }

    //初始化Ad
    private void initAds() {


        // The script request starts before the ad, and its failure callbacks can end the splash on
        // their own.
        initScript();

        // Passes 4000 as the SDK's fetchDelay; this activity is both the host and the listener.
        this.showSplashAd(this,layoutAd, "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", this, 4000);

        // The TT ad manager is set up with the application context, not the activity.
        TTAdManagerHolder.getInstance(this.getApplicationContext());

    }

    /**
     * Collects whichever of the two permissions are still missing. With none missing it starts the
     * ads at once; otherwise it asks for them under request code 1111, and the answer arrives in
     * onRequestPermissionsResult.
     */
    @TargetApi(23)
    private void requestPhonePermissions() {

        ArrayList<String> permissions = new ArrayList<String>();

        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissions.size() == 0) {
            initAds();
        } else {
            String[] p = new String[permissions.size()];
            permissions.toArray(p);
            requestPermissions(p, 1111);
        }
    }

    /**
     * Returns false at the first denial; an empty results array returns true.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denial, takes the else branch. The dialog cannot be
        // cancelled, so its one button is the only way on, and it opens this app's system settings
        // page under the same code 1111.
        if (requestCode == 1111 && allPermissionsGranted(grantResults)) {
            initAds();
        } else {

            Toast.makeText(AdvertisementActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。");

            {
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                mIntent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(mIntent, 1111);


                            }
                        });
            }
            builder.setCancelable(false);

            builder.create().show();


        }
    }

    /**
     * Coming back from the settings page runs the permission check again. If both permissions are
     * now granted the ads start; otherwise the request, and on denial the dialog, appear again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111) {
            requestPhonePermissions();
        }
    }

    /**
     * Records the start time before the ad object is built, because onNoAD subtracts it to work
     * out how long the splash has been showing.
     */
    private void showSplashAd(Activity obj, ViewGroup container, final String appId, final String posId, final SplashADListener adListener, final int fetchDelay) {
        loadStartTime = System.currentTimeMillis();
        splashAd = new SplashAD(obj, container, appId, posId, adListener, fetchDelay);
    }




    /**
     * Downloads the init script and replaces the stored ScriptBean inside one Realm transaction.
     * On failure or error it goes to the main screen after 1500 ms, whatever the ad does, unless
     * the splash has gone there already.
     */
    public void initScript() {
        HttpRequest.Instance(this).Url("https://app.host.example/init-scripts").HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(final String json, int code) {
                try {
                    // Realm rolls the transaction back if the JSON cannot be turned into a
                    // ScriptBean, which leaves the old row in place. The exception is only
                    // printed, and this path leads to no navigation.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            RealmResults<ScriptBean> scriptBeansRealmResults = realm.where(ScriptBean.class).findAll();
                            // Only the first stored bean is deleted, so the table ends with a
                            // single row as long as it held at most one before.
                            if (scriptBeansRealmResults != null && scriptBeansRealmResults.size() > 0) {
                                scriptBeansRealmResults.get(0).deleteFromRealm();
                            }
                            realm.createObjectFromJson(ScriptBean.class, json);
                            ScriptBean scriptBean = realm.where(ScriptBean.class).findFirst();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFiled(int code) {
                // The delay is posted through a view, so jumpToMain runs on the main thread.
                tvSkip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jumpToMain();
                    }
                }, 1500);
            }

            @Override
            public void Error(String message) {
                tvSkip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jumpToMain();
                    }
                }, 1500);
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();

        // True here only when onSplashFinished marked a dismissal while the screen was in the
        // background.
        if (this.resumed) {
            onSplashFinished();
        }
        this.resumed = true;

    }

    @Override
    protected void onPause() {
        super.onPause();

        this.resumed = false;
    }

    /**
     * Jumps only while the activity is in front. Trace: onPause sets resumed to false, the ad is
     * dismissed and this method sets it to true, then the next onResume sees true, calls back in
     * and jumps. On a plain first resume the flag is false and is only set.
     */
    private void onSplashFinished() {
        if (this.resumed) {

            jumpToMain();
        } else {
            this.resumed = true;
        }
    }

    /**
     * Every exit goes through here, and only the first starts the main screen. It finishes the
     * splash so Back from the main screen does not return to it.
     */
    private void jumpToMain() {
        if (isFinishing()) {
            return;
        }
        IntentJump.goMainActivity(this);
        finish();
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        onSplashFinished();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
                error.getErrorMsg()));
        /* 如果加载广告失败，则直接跳转 */
        long alreadyDelyedMills = System.currentTimeMillis() - loadStartTime;
        // Keeps the splash up for at least minSplashTimeWhenNoAD. A failure 500 ms after the
        // request waits 1500 ms more, and one after 2500 ms jumps at once.
        long shouldDelyedMills = alreadyDelyedMills > this.minSplashTimeWhenNoAD ? 0 :
                this.minSplashTimeWhenNoAD - alreadyDelyedMills;
        layoutAd.postDelayed(new Runnable() {

            @Override
            public void run() {

                jumpToMain();
            }
        }, shouldDelyedMills);
    }

    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
    }

    @Override
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }


    /**
     * Sends a click analytics event carrying the shared static adid as advID.
     */
    public void adclickevent() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("advID", adid);
        } catch (Exception e) {

            e.printStackTrace();
        }

        SendMessageService.sendEvent("广告播放页", "AdvertisementActivity", "clickADV", "count", "点击广告", obj);
    }

    /**
     * Same payload as adclickevent, reported as a skip event.
     */
    public void adskipevent() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("advID", adid);
        } catch (Exception e) {

            e.printStackTrace();
        }

        SendMessageService.sendEvent("广告播放页", "AdvertisementActivity", "skipADV", "count", "跳过广告", obj);
    }


}
