/*
 * Collects usage statistics in a started service. On creation it loads or requests a tracer id,
 * fetches the store status and starts a ServiceThread whose ticks report page duration. Static
 * methods called from screens report page entry and exit, clicks and online time through
 * StatisticsPresenter. They share the static tracer id, the current and previous page names and
 * the page-view id, which the presenter callbacks fill in. Online time is measured from
 * lastTickTime, sent in whole seconds by postTime and re-armed every five minutes on a static
 * Handler. Direct HTTP calls reuse one OkHttp client and headers from newRequestBuilder.
 */
package com.velvenia.neets.BurialPointStatistics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.VersionUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class SendMessageService extends Service implements ServiceThread.ThreadListener {

    /**
     * Shared by the static methods and presenter callbacks; previousPageName starts as the value
     * sent with the first page entry, and tracerId stays null until it is loaded from preferences
     * or returned by the presenter.
     */
    private static String tracerId, previousPageName = "AdvertisementActivity",pageName,pvId;
    private static ServiceThread serviceThread;
    private static boolean statisticsPaused;
    /**
     * Created when the class is first loaded, so it is bound to that thread's Looper; new
     * Handler() throws if that thread has none.
     */
    private static Handler handler = new Handler();
    private static OkHttpClient httpClient = HttpRequest.getOkhttpClient();

    // 计时状态变量
    private static long lastTickTime;

    /**
     * Reports the time since the previous tick and reschedules itself five minutes later; while
     * statisticsPaused is true it neither reports nor reschedules, so the chain stops until
     * startStatistics posts it again. Example: a tick 300000 ms after the last posts a duration of
     * 300.
     */
    static Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            try {
                if (!statisticsPaused) {
                    long now = System.currentTimeMillis();
                    long delta = now - lastTickTime;
                    lastTickTime = now;
                    postTime(delta / 1000);
                    handler.postDelayed(this, 5 * 60 * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * The tracer id is cached in memory and saved under a key that includes the version name, so
     * after an upgrade onCreate finds no stored id and requests a new one.
     */
    private static StatisticsPresenter.Presenter presenter = new StatisticsPresenter.Presenter() {
        @Override
        public void PresenterCallBack(String string) {
            tracerId = string;
            Logger.pointInit("初始化成功: Tracerid = " + tracerId);
            SPUtils.saveString(BaseApplication.getContext(),"TracerId"+ VersionUtil.getVersionNameSimple(),tracerId);
        }

        @Override
        public void PresenterCallBackPVID(String string) {
            // A new page-view id makes the current page the previous page for the next Enter call.
            previousPageName = pageName;
            pvId = string;
        }
    };
    public SendMessageService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and later, a service started as a foreground service must call
            // startForeground promptly or the system stops it, and its notification needs a channel.
            NotificationChannel channel = new NotificationChannel("statistics_channel", "统计",
                    NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            startForeground(9090, new Notification.Builder(this).setChannelId("statistics_channel").build());
        }
        // Listeners are registered before InitApi can answer, so its result and the thread's ticks
        // reach this service.
        ServiceThread.setThreadListener(this);
        StatisticsPresenter.setPresenterListener(presenter);
        String tracerid = SPUtils.readString(this,"TracerId"+VersionUtil.getVersionNameSimple());
        if(StringUtil.isNotEmpty(tracerid))
        {
            tracerId = tracerid;
        }
        else
        {
            // None stored for this version yet (e.g. a user who never logged in): ask for one once;
            // the listener set above receives it. The store status is fetched at the same start.
            StatisticsPresenter.getInstance().InitApi(this);
        }
        getMarketState();
        // Each tick of this thread calls Run below, which reports duration for the current pvId.
        serviceThread = new ServiceThread();
        serviceThread.start();
    }


    /**
     * The argument is stored directly as the pause flag, so only false lets the ticker report and
     * reschedule; resetting lastTickTime makes the first report cover only time after this call.
     */
    public static void startStatistics(boolean isStart) {
        statisticsPaused = isStart;
        lastTickTime = System.currentTimeMillis();
        handler.postDelayed(durationTicker, 5 * 60 * 1000);
    }

    /**
     * Cancels the pending tick, sets the flag and reports what remains since the last tick, e.g.
     * 90500 ms gives 90, with the leftover 500 ms dropped by integer division.
     */
    public static void endStatistics(boolean isStart) {
        handler.removeCallbacks(durationTicker);
        statisticsPaused = isStart;
        long now = System.currentTimeMillis();
        long delta = now - lastTickTime;
        lastTickTime = now;
        postTime(delta / 1000);
    }
    /**
     * Reports and restarts the interval without touching the flag or the scheduled tick, so the
     * next tick covers only time after this call.
     */
    public static void updateTime()
    {
        long now = System.currentTimeMillis();
        long delta = now - lastTickTime;
        lastTickTime = now;
        postTime(delta / 1000);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    private static long lastEnterTime;

    /**
     * 页面进入
     * @param pageName
     */
    public static void EnterPager(String pageName) {
        // If no tracer id is set yet, take the saved one and re-register the listener so that a
        // later presenter result still updates the statics.
        if (TextUtils.isEmpty(tracerId)) {
            String tracerid = SPUtils.readString(BaseApplication.getContext(),"TracerId"+VersionUtil.getVersionNameSimple());
            if(StringUtil.isNotEmpty(tracerid))
            {
                tracerId = tracerid;
            }
            StatisticsPresenter.setPresenterListener(presenter);
        }
        // 容错:防止连续快速进入页面
        long now = System.currentTimeMillis();
        long delta = now - lastEnterTime;
        // Entries within 100 ms of the last accepted one are dropped without updating pageName or
        // lastEnterTime; the first call passes because lastEnterTime starts at 0.
        if (delta < 100) return;
        // previousPageName moves forward only when the presenter returns a pvId for this entry.
        StatisticsPresenter.getInstance().Enter(pageName, previousPageName, tracerId);
        SendMessageService.pageName = pageName;
        if(serviceThread!=null){
            // Entering a page resumes the duration ticks that ExitPager pauses.
            serviceThread.resumeThread();
        }
        lastEnterTime = System.currentTimeMillis();
    }

    /**
     * 页面退出
     */
    public static void ExitPager() {
        if(serviceThread!=null){
            serviceThread.pauseThread();
        }
        // Exit uses the pvId of the last entry the presenter answered and leaves it set.
        StatisticsPresenter.getInstance().Exit(pvId, tracerId);
    }

    /**
     * 点击事件
     */
    public static void sendEvent(String event,String categoryID, String elementID, String eventID
                                    , String keyValue, JSONObject ext) {
        StatisticsPresenter.getInstance().event(event,categoryID, elementID, eventID, keyValue, tracerId,ext);
    }

    @Override
    public void Run() {
        // Called on the ServiceThread at each tick, reporting against the current page view.
        StatisticsPresenter.getInstance().Duation(pvId, tracerId);
    }
    /**
     * Sends the duration with platform 0 and the device id; if building the JSON fails, an empty
     * body is sent. The call is asynchronous and its outcome is ignored.
     */
    public static void postTime(long duration){
        String jsonStr = "";
        try {
            JSONObject object = new JSONObject();
            object.put("platform", 0);
            object.put("deviceId", DeviceUtils.getIMEI(BaseApplication.getContext()));
            object.put("duration", duration);
            jsonStr = object.toString();
        } catch (Exception e) {

        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        Request request = newRequestBuilder().url("https://api.service.example/online-durations/report").post(RequestBody.create(mediaType, jsonStr)).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.isSuccessful();
            }
        });
    }

    public static void marketEvent(String tag,String ouid){
        UserBean userBean = SPUtils.getUserBean(BaseApplication.getContext());
        // Nothing is sent without a saved alias id, since both the executor id and the
        // Authorization header come from it.
        if(userBean==null || !StringUtil.isNotEmpty(userBean.getAliasId()))
            return;
        String jsonStr = "";
        try {
            JSONObject object = new JSONObject();
            object.put("executorId", userBean.getAliasId());
            object.put("actionTag", tag);
            object.put("outerId", ouid);
            jsonStr = object.toString();
        } catch (Exception e) {

        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        Request request = newRequestBuilder().url("https://api.service.example/actions/exec").post(RequestBody.create(mediaType, jsonStr)).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.isSuccessful();
            }
        });
    }
    public static void getMarketState(){
        Request request = newRequestBuilder().url("https://api.service.example/point/storeStatus").build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean responseSuccess = response.isSuccessful();
                if (responseSuccess) {
                    // The raw body is stored as-is under StoreState; failures and unsuccessful
                    // responses leave the previous value.
                    final String jsonString = response.body().string();
                    SPUtils.saveString(BaseApplication.getContext(),"StoreState",jsonString);
                }
            }
        });
    }

    private static Request.Builder newRequestBuilder(){
        // Every request carries the realm and keep-alive headers; Authorization is added only when
        // a user with an alias id is saved, so other requests go out without it.
        Request.Builder builder = new Request.Builder().addHeader("X-Neets-Realm", "neets-store")
                .addHeader("Connection", "keep-alive");
        UserBean userBean = SPUtils.getUserBean(BaseApplication.getContext());
        if(userBean!=null && StringUtil.isNotEmpty(userBean.getAliasId())) {
            builder.addHeader("Authorization", "userId=" + userBean.getAliasId());
        }
        return builder;
    }
}
