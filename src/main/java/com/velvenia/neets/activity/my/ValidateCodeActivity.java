/*
 * Handles the second step of phone sign-in. It shows the number the SMS code was sent to and
 * counts down until a new code may be requested. It then submits the entered code, either to log
 * in or to bind the phone to the stored account. The launch extras supply mobile, randomKey and
 * timeLeft (in milliseconds); an "FLG" extra equal to "1" switches every submit path to binding.
 * The countdown lives in the static TimerService.seconds field. The timer service is started here,
 * and TimerEvent messages arriving through EventBus update the text or, at "0", reveal the resend
 * link. A successful login stores the user, posts login events, sets the push alias and registers
 * the device for push before finishing with a result code.
 */
package com.velvenia.neets.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.BurialPointStatistics.StatisticsPresenter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseActivity;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.constant.ModelConstants;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.http.HttpRequestCallback;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.User;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.event.LoginSuccessEvent;
import com.velvenia.neets.model.event.ReferDrama;
import com.velvenia.neets.model.event.TimerEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.BindPhoneBean;
import com.velvenia.neets.model.result.HttpRequestFailBean;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.ValidateCodeResult;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.TimerService;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.velvenia.neets.views.CustomView.SecurityCodeView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements InputCompleteListener so that filling every box of the code view submits at once
 * through inputComplete, the same way pressing the button does.
 */
public class ValidateCodeActivity extends BaseActivity implements SecurityCodeView.InputCompleteListener{

    private CustomProgressDialog progressDialog;

    private TextView leftSecondsTextView;

    private TextView mobileTextView;

    private String mobile;

    /**
     * Countdown length in milliseconds, taken from the "timeLeft" extra (0 when absent). It is
     * divided by 1000 into TimerService.seconds, so 60000 gives 60. Resend reuses this launch
     * value, because getValidateCode stores the server's new value only in a local variable.
     */
    private long timeLeft;
    /**
     *  提交验证码获取token时,需要使用该字段进行参数验证
     */
    private String randomKey;

    /**
     *   验证码
     */
    private String validateCode = null;

    private Button loginButton;

    private SecurityCodeView securityCodeView;

    private TextView resendTextView;

    private RelativeLayout backButton;

    private RxManager rxManager;

    /***
     *       flag 当前Activity启动标识：
     *
     *       值 ： 1   绑定手机号
     *       值 ： --  登录
     *
     */
    private String flag = null;


    @Override
    protected int getContentView() {
        return R.layout.activity_login_validatecode;
    }

    @Override
    protected void initComponent() {

        rxManager = new RxManager();

        // Without the extra, flag stays null, and every check below treats null as the login mode.
        if (this.getIntent().hasExtra("FLG")) {
           flag = this.getIntent().getStringExtra("FLG");
        }

        // 验证码View
        securityCodeView = (SecurityCodeView) findViewById(R.id.edit_security_code);
        // Registering the listener is what makes inputComplete fire. The keyboard is raised so the
        // user can type the code straight away.
        securityCodeView.setInputCompleteListener(this);
        securityCodeView.showSoftInputFromWindow(this);

        //显示登录手机号
        mobileTextView = (TextView) findViewById(R.id.mobileTextView);

        // 剩余时间
        leftSecondsTextView = (TextView) findViewById(R.id.leftSecondsTextView);

        //重发验证码
        resendTextView = (TextView) findViewById(R.id.resendValidateCodeTextView);

        resendTextView.setOnClickListener(resendClickListener);

        //返回
        backButton = (RelativeLayout) findViewById(R.id.backBtn);
        backButton.setOnClickListener(backClickListener);

        // 登录按钮
        loginButton = (Button) findViewById(R.id.loginBtn);
        loginButton.setOnClickListener(loginClickListener);


        // isNotEmpty is checked first so that a null flag never reaches equals.
        if (StringUtil.isNotEmpty(flag) && flag.equals("1")) {
            loginButton.setText("绑定");
        }

        // Order matters: getIntentData fills mobile, randomKey and timeLeft and needs
        // mobileTextView already found. initData then reads timeLeft, and the service is started
        // only after the seconds counter has been set.
        getIntentData();

        initData();

        startTimerService();


    }


    public void initData() {

        // 如果没有注册,先注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A missing extra gives 0 here, so the first TimerEvent decides whether the resend link
        // appears.
        TimerService.seconds = timeLeft / 1000;

        leftSecondsTextView.setText("(" + TimerService.seconds + "s)");
        leftSecondsTextView.setVisibility(View.VISIBLE);
        // Resend stays hidden while a countdown is shown; onEventTimerChange swaps the two views
        // back at "0".
        resendTextView.setVisibility(View.GONE);

    }




    /**
     * 获取Intent的值
     */
    public void getIntentData() {

        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        randomKey = intent.getStringExtra("randomKey");
        timeLeft = intent.getLongExtra("timeLeft",0);

        mobileTextView.setText(mobile);

    }


    /**
     * 登录按钮点击事件
     */
    View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // 绑定手机号
            if ( StringUtil.isNotEmpty(flag) && flag.equals("1")) {

                bindphone();

            }
            // 手机号登录
            else {

                userMobileLogin();

            }


        }
    };


    /**
     * 返回按钮点击事件
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 重发验证码
     */
    View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The countdown restarts from the launch value straight away. The callback of
            // getValidateCode later overwrites it with the server's value if the request succeeds.
            TimerService.seconds = timeLeft / 1000;

            leftSecondsTextView.setText("(" + TimerService.seconds + "s)");
            leftSecondsTextView.setVisibility(View.VISIBLE);
            resendTextView.setVisibility(View.GONE);

            // The old digits are cleared so the new code is typed into empty boxes.
            securityCodeView.clearEditText();

            getValidateCode();
        }
    };
    @Override
    protected void onDestroy() {
        if(rxManager != null){
            // Cleared together with the activity; the bindPush request of bandJPush is kept out of
            // it so that it completes after login has closed this screen.
            rxManager.clear();
        }
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }



    /**
     *    绑定手机号
     */
    public void bindphone() {

        // validateCode is set only in inputComplete, so pressing the button before all boxes are
        // filled just shows this prompt.
        if (StringUtil.isEmpty(validateCode)) {
            Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        UserBean userByVersion = SPUtils.getUserBean(this);

        String unionid = "";
        if (userByVersion != null) {
            unionid = userByVersion.getUnionid();

        }

        HttpRequest.Instance(this).addParam("phone", mobile)
                .addParam("randomKey", randomKey)
                .addParam("randomCode", validateCode)
                .Url("https://service.example/api/register/" + unionid).HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(String result, int taskId) {

                BindPhoneBean bean = JSON.parseObject(result, new TypeReference<BindPhoneBean>() {
                });


                // 登录成功
                UserBean user = SPUtils.getUserBean(ValidateCodeActivity.this);
                if (user != null) {
                    user.setPhone(mobile);
                    SPUtils.setObject(ValidateCodeActivity.this, "user", user);
                }
                // Result 1 reports a completed binding to the launching screen.
                setResult(1);
                finish();

                Toast.makeText(ValidateCodeActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFiled(int taskId) {

                Toast.makeText(ValidateCodeActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void Error(String result) {


                securityCodeView.setError();

                HttpRequestFailBean failBean = JSON.parseObject(result, new TypeReference<HttpRequestFailBean>() {
                });
                Toast.makeText(ValidateCodeActivity.this, failBean.getMessage(), Toast.LENGTH_SHORT).show();


            }
        });

    }


    /**
     * 绑定手机号
     */
    public void bindMobile() {

        if (StringUtil.isEmpty(validateCode)) {
            Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
            return;
        }


        UserBean userByVersion = SPUtils.getUserBean(this);

        String unionid = "";
        if (userByVersion != null) {
            unionid = userByVersion.getUnionid();

        }


        HttpTask task = new HttpTask(this);

        task.addParam("phone", mobile);
        task.addParam("randomKey", randomKey);
        task.addParam("randomCode", validateCode);

        task.execute("https://service.example/api/register/" + unionid, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {


                if (result.code != -1) {

                    BaseResult<String> baseResult;

                    baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });

                    // 请求失败
                    if (baseResult == null) {
                        securityCodeView.setError();
                        return;
                    }

                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {

                        // 登录成功
                        UserBean user = SPUtils.getUserBean(ValidateCodeActivity.this);
                        if (user != null) {
                            user.setPhone(mobile);
                            SPUtils.setUserBean(ValidateCodeActivity.this, user);
                        }

                        setResult(1);
                        finish();
                    } else {
                        Toast.makeText(ValidateCodeActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ValidateCodeActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 手机号登录
     */
    public void userMobileLogin() {

        if (StringUtil.isEmpty(validateCode)) {
            Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is shown only after the empty-code guard, so that early return leaves none
        // open.
        progressDialog = CustomProgressDialog.show(ValidateCodeActivity.this, "", true, null);


        HttpTask task = new HttpTask(this);

        task.addParam("phone", mobile);
        task.addParam("randomKey", randomKey);
        task.addParam("randomCode", validateCode);

        task.execute("https://service.example/api/register/app-register", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {

                if (result.code != -1) {

                    BaseResult<String> baseResult;

                    baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });

                    // 请求失败
                    if (baseResult == null) {

                        Toast.makeText(ValidateCodeActivity.this, getString(R.string.failed), Toast.LENGTH_SHORT).show();

                        securityCodeView.setError();

                        progressDialog.dismiss();

                        return;
                    }


                    // Both a non-empty code and the value "0" are required for success; a missing
                    // code falls to the message branch.
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {

                        // 获取返回的用户信息
                        String data = baseResult.getData();

                        if (!TextUtils.isEmpty(data)) {
                            User user = JSON.parseObject(data, new TypeReference<User>() {
                            });
                            // The user is marked logged in and stored before the events go out, so
                            // the stored user is already in place when they are posted.
                            user.setLogin(true);
                            SPUtils.setObject(ValidateCodeActivity.this, "user", user);
                            EventBus.getDefault().post(new LoginSuccessEvent(true));
                            EventBus.getDefault().post(new ReferDrama(true));


                            String id = user.getId();
                            System.out.println("验证码登录 userId = " + id);

                            // The push alias is the user id, with 1 as the sequence number.
                            JPushInterface.setAlias(ValidateCodeActivity.this, 1, id);


                            // Must follow the login, because the request sends this device's push
                            // registration ID for the now logged-in session.
                            bandJPush();

                            StatisticsPresenter.getInstance().InitApi(ValidateCodeActivity.this);


                            SendMessageService.updateTime();



                            Toast.makeText(ValidateCodeActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();


                            // The result code tells the login screen that login finished here.
                            setResult(ModelConstants.ResultCode_ValidateCodeActivity_To_LoginActivity);

                            finish();

                        } else {
                            // A "0" code with empty data is treated like a failure: the message is
                            // shown and the screen stays.
                            Toast.makeText(ValidateCodeActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(ValidateCodeActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ValidateCodeActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }

                // Reached by every path except the null parse, which dismisses and returns on its
                // own.
                progressDialog.dismiss();

            }
        });
    }


    /**
     * 绑定极光推送
     */
    public void bandJPush(){

        String registrationID = JPushInterface.getRegistrationID(this);
        System.out.println("registrationID = " +  registrationID);

        HashMap<String,String> params = new HashMap<>();
        params.put("registrationId",registrationID);

        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        // Gson turns the one-entry map into a JSON object with a single "registrationId" key.
        RequestBody body = RequestBody.create(MEDIA_TYPE, GsonUtil.getInstance().toJson(params));
        // Not added to rxManager: login finishes this screen at once, and onDestroy must not cancel the binding.
        Api.getInstance(HostType.UC).getmServiceUc().bindPush(body).compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseMsgBean>(this,false) {
                    @Override
                    protected void _onNext(BaseMsgBean msgBean) {
                        handleBean(msgBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }

                    protected void handleBean(BaseMsgBean msgBean){

                    }
                });
    }


    /**
     * 开启计时器
     */
    public void startTimerService() {

        TimerService.isTimerThreadRunning = true;

        Intent intent = new Intent(this, TimerService.class);
        startService(intent);
    }


    /**
     * 获取验证码
     */
    public void getValidateCode() {

        // Asks for a new SMS code for mobile. On a "0" code with data, it replaces randomKey,
        // resets the countdown from the server's timeLeft (for example 45000 gives 45s) and
        // restarts the timer service. A null parse only dismisses the dialog.
        progressDialog = CustomProgressDialog.show(ValidateCodeActivity.this, "", true, null);

        HttpTask task = new HttpTask(this);

        task.addParam("phone", mobile);

        task.execute("https://service.example/api/users/smses/login/" + mobile, "GET", new HttpTaskCallBack() {

            @Override
            public void callBack(HttpResult result) {

                if (result.code != -1) {

                    BaseResult<String> baseResult;

                    baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    // 请求失败
                    if (baseResult == null) {
                        progressDialog.dismiss();
                        return;
                    }

                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {

                        // 获取返回的ValidateCodeResult
                        String data = baseResult.getData();

                        if (!TextUtils.isEmpty(data)) {
                            ValidateCodeResult validateCodeResult = JSON.parseObject(data, new TypeReference<ValidateCodeResult>() {
                            });

                            // The key must be replaced: a later submit sends it together with the
                            // newly received code.
                            randomKey = validateCodeResult.getRandomKey();
                            // This local shadows the field, so the field keeps its launch value.
                            long timeLeft = validateCodeResult.getTimeLeft();

                            System.out.println("randomKey=" + randomKey);
                            System.out.println("timeLeft=" + timeLeft);

                            TimerService.seconds = timeLeft / 1000;

                            leftSecondsTextView.setText("(" + TimerService.seconds + "s)");
                            leftSecondsTextView.setVisibility(View.VISIBLE);
                            resendTextView.setVisibility(View.GONE);

                            startTimerService();
                        }
                    } else {
                        Toast.makeText(ValidateCodeActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ValidateCodeActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }


                progressDialog.dismiss();

            }
        });
    }


    /**
     * 更新计时器
     *
     * @param event 计时器事件
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTimerChange(TimerEvent event) {

        // Runs on the main thread for each TimerEvent. Empty or null seconds are ignored. "0"
        // clears the running flag, stops the service and shows the resend link. Any other value
        // updates the text, so "42" becomes "(42s)".
        String seconds = event.getSeconds();

        if (!TextUtils.isEmpty(seconds)) {

            if (seconds.equals("0")) {

                TimerService.isTimerThreadRunning = false;

                Intent intent = new Intent(this, TimerService.class);
                stopService(intent);

                // 计时器结束
                leftSecondsTextView.setVisibility(View.GONE);
                resendTextView.setVisibility(View.VISIBLE);
            } else {
                leftSecondsTextView.setText("(" + seconds + "s)");

            }
        }
    }


    /**
     * 设置TitleBar颜色
     */
    @Override
    protected int getTintColor() {
        return Color.parseColor("#ffffff");
    }


    @Override
    public void deleteContent(boolean isDelete) {

    }

    @Override
    public void inputComplete() {

        // Once every box is filled, the button is enabled and recoloured. The code is then
        // captured and submitted at once, choosing binding or login by flag just as the button
        // does.
        loginButton.setEnabled(true);
        loginButton.setTextColor(ContextCompat.getColor(this,R.color.login_btn_enable_text_color));

        validateCode = securityCodeView.getEditContent();

        // 绑定手机号
        if (StringUtil.isNotEmpty(flag) && flag.equals("1")) {

            bindphone();
        }
        // 登录/注册
        else {

            userMobileLogin();
        }

    }




}
