/*
 * Login screen offering a phone-number flow and WeChat authorization. In the phone flow, a text
 * watcher enables the next button at 11 characters. A tap is throttled to one per second, checks
 * the number format, requests a validation code and opens the SMS code screen. In the WeChat flow,
 * the activity registers itself with WXEntryActivity for the auth code, sends a SendAuth request
 * after a confirm dialog and posts the returned code to the server. It then stores the user, posts
 * login events and binds push registration. The static WX_API must be set up in initComponent
 * before either WeChat method runs.
 */
package com.velvenia.neets.activity.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.detail.ProblemWebviewActivity;
import com.velvenia.neets.constant.ModelConstants;
import com.velvenia.neets.constant.ResourceConstants;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.User;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.event.LoginSuccessEvent;
import com.velvenia.neets.model.event.ReferDrama;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.ValidateCodeResult;
import com.velvenia.neets.util.MobileUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.newjdd.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements WXEntryActivity.GetCodeListener {

    private RelativeLayout wechatLoginLayout;
    private TextView cancelButton;
    private Button nextStepButton;
    private ImageView wechatButton;
    private EditText mobileInput;

    /**
     * Holds the FLG extra when the screen is launched with one; otherwise it stays null.
     */
    private String fromFlag = null;

    /**
     * Time of the last accepted next-step tap, used by the one-second guard in the click handler.
     */
    private long lastClickTime = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_login;
    }

    @Override
    protected void initComponent() {

        StatusBarUtil2.myStatusBar(LoginActivity.this);

        // 微信注册
        ResourceConstants.WX_API = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // WX_API is a static shared field; isWeChatAppInstalled and showDialog read it, so both
        // depend on this line having run.
        ResourceConstants.WX_API.registerApp("YOUR_WECHAT_APP_ID");
        // Makes this activity the receiver of the WeChat auth code; onDestroy clears it.
        WXEntryActivity.setCodeListener(this);

        wechatLoginLayout = findViewById(R.id.wechat_login);
        wechatLoginLayout.setVisibility(View.GONE);

        cancelButton = findViewById(R.id.cancelBtn);
        cancelButton.setOnClickListener(clickListener);

        nextStepButton = findViewById(R.id.nextStepBtn);
        nextStepButton.setOnClickListener(clickListener);

        wechatButton = findViewById(R.id.wechatBtn);
        wechatButton.setOnClickListener(clickListener);

        TextView agreeView = findViewById(R.id.agree);
        agreeView.setText(Html.fromHtml("<font color= '#0090FF'><u>联系开发者</u></font>"));
        agreeView.setOnClickListener(clickListener);

        mobileInput = findViewById(R.id.mobileEditText);
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString();
                // Only the length is checked here: 10 characters disable the button, 11 enable it
                // and 12 disable it again. The format is checked later in getValidateCode.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11){
                    nextStepButton.setEnabled(true);
                    nextStepButton.setTextColor(getResources().getColor(R.color.login_btn_enable_text_color));
                } else {
                    nextStepButton.setEnabled(false);
                    nextStepButton.setTextColor(getResources().getColor(R.color.login_btn_disable_text_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (getIntent().hasExtra("FLG")){
            fromFlag = getIntent().getStringExtra("FLG");
            wechatLoginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * First asks the WeChat SDK; if that says no, it scans the installed packages for the WeChat
     * package name, ignoring case. It returns false when the list is null or nothing matches.
     */
    public static boolean isWeChatAppInstalled(Context ctx) {
        if (ResourceConstants.WX_API.isWXAppInstalled()) {
            return true;
        }
        final PackageManager packageManager = ctx.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.nextStepBtn:
                    // Drops taps within 1000 ms of the last accepted one: with the last tap at
                    // 5000, a tap at 5800 is ignored and one at 6001 goes through. Because the
                    // field starts at 0, the first tap always passes.
                    if (System.currentTimeMillis() - lastClickTime > 1000){
                        lastClickTime = System.currentTimeMillis();
                        getValidateCode();
                    }
                    break;
                case R.id.wechatBtn:
                    if (!isWeChatAppInstalled(LoginActivity.this)) {
                        Toast.makeText(LoginActivity.this, "您尚未安装微信", Toast.LENGTH_SHORT).show();
                    } else {
                        // The confirm dialog opens only when no user is stored or the stored user
                        // is not logged in; for a logged-in user the tap does nothing.
                        UserBean userBean = SPUtils.getUserBean(LoginActivity.this);
                        if (userBean == null || !userBean.isLogin()){
                            showDialog();
                        }
                    }
                    break;
                case R.id.agree:
                    // Opens the page in ProblemWebviewActivity, passing URL and Title extras.
                    Intent msgIntent = new Intent(LoginActivity.this, ProblemWebviewActivity.class);
                    msgIntent.putExtra("URL", "https://app.example/user-protocol");
                    msgIntent.putExtra("Title", "联系开发者");
                    startActivity(msgIntent);
                    break;
                case R.id.cancelBtn:
                    finish();
                    break;
            }
        }
    };


    public void getValidateCode(){
        final String phone = mobileInput.getText().toString();
        // The full format check, beyond the 11-character length that enabled the button.
        if (!MobileUtil.isMobileNO(phone)) {
            Toast.makeText(this, getString(R.string.mine_login_phone_format_error), Toast.LENGTH_LONG).show();
            return;
        }

        // Asks the UC host for a code. handleResult unwraps the response, and io_main runs the
        // call off the main thread and delivers the result on it.
        Api.getInstance(HostType.UC)
                .getmServiceUc()
                .getValidateCode(phone)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<ValidateCodeResult>(this, true) {
                    @Override
                    protected void _onNext(ValidateCodeResult validateCodeResult) {
                        onValidateCodeResult(validateCodeResult);
                    }

                    protected void onValidateCodeResult(ValidateCodeResult validateCodeResult){
                        // A null result leaves the user on this screen without navigating.
                        if (validateCodeResult != null){
                            String randomKey = validateCodeResult.getRandomKey();
                            long timeLeft = validateCodeResult.getTimeLeft();

                            // Hands the phone number, the randomKey and the remaining time to the
                            // SMS code screen.
                            IntentJump.goSmsCodeActivity(LoginActivity.this, phone, randomKey, timeLeft);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                });
    }

    public void showDialog() {
        // The dialog uses the custom dialog_open_app layout instead of builder buttons.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater minflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = minflater.inflate(R.layout.dialog_open_app, null);
        TextView tvHeader = view.findViewById(R.id.headerTextView);
        TextView tvTitle = view.findViewById(R.id.titleTextView);

        tvHeader.setText("温馨提示");
        tvTitle.setText("您将使用微信授权登陆");
        Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        Button sureBtn = (Button) view.findViewById(R.id.sureBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the snsapi_userinfo scope; the answer comes back through
                // WXEntryActivity into GetListener, not here.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo";
                ResourceConstants.WX_API.sendReq(req);
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when the validation-code screen returns its result code. For result
        // code 1 it first sets result 0 for its own caller.
        if (resultCode == ModelConstants.ResultCode_ValidateCodeActivity_To_LoginActivity){
            finish();
        } else if (resultCode == 1){
            setResult(0);
            finish();
        }
    }

    @Override
    protected int getTintColor() {
        return Color.parseColor("#ffffff");
    }

    @Override
    protected void onDestroy() {
        // Clears the static listener so a later auth code is not delivered to a destroyed
        // activity.
        WXEntryActivity.setCodeListener(null);
        super.onDestroy();
    }

    @Override
    public void GetListener(String code) {

        // An empty code does nothing, and the screen stays open.
        if (StringUtil.isNotEmpty(code)) {
            HttpTask httpTask = new HttpTask(this);
            httpTask.addParam("code", code);
            String path = "https://app.example/api/wx/ios_app/callback";
            httpTask.execute(path, "POSTOBJECT", new HttpTaskCallBack() {
                @Override
                public void callBack(HttpResult result) {
                    Log.i("TAG", "callBack: INFO===" + result.result);
                    // A code of -1 marks a failed request and takes the generic error toast below.
                    if (result.code != -1) {
                        BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                        });
                        if (baseResult != null){
                            // A server code of "0" means success; the data is itself a JSON string
                            // and is parsed a second time into a User.
                            if (StringUtil.isNotEmpty(baseResult.getCode())
                                    && baseResult.getCode().equals("0")) {
                                String loginUser = (String) baseResult.getData();
                                // With success but empty data, no toast is shown and the screen
                                // stays open.
                                if (!TextUtils.isEmpty(loginUser)) {
                                    User judgeLoginData = JSON.parseObject(loginUser, new TypeReference<User>() {
                                    });
                                    // Marks the user as logged in before storing it under the key
                                    // "user".
                                    judgeLoginData.setLogin(true);
                                    SPUtils.setObject(LoginActivity.this, "user", judgeLoginData);
                                    // Notifies other screens of the login and asks for a drama
                                    // refresh.
                                    EventBus.getDefault().post(new LoginSuccessEvent(true));
                                    EventBus.getDefault().post(new ReferDrama(true));
                                    // Sets the push alias to the user's ID, then binds the device
                                    // registration ID to the account.
                                    JPushInterface.setAlias(LoginActivity.this, 1, judgeLoginData.getId());
                                    bandJPush();

                                    // Starts statistics and updates the send time only after a
                                    // successful login.
                                    StatisticsPresenter.getInstance().InitApi(LoginActivity.this);
                                    SendMessageService.updateTime();
                                    Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            } else {
                                // On a non-zero server code, the server's own message is shown.
                                Toast.makeText(LoginActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // an empty or unparsable body has no message to show
                            Toast.makeText(LoginActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                    }


                }
            });
        }
    }


    public void bandJPush() {
        HttpTask httpTask = new HttpTask(this);
        // Sends platform 0 with the device's push registration ID.
        httpTask.addParam("platform", 0);
        String registrationId = JPushInterface.getRegistrationID(LoginActivity.this);
        System.out.println("registrationID = " + registrationId);
        httpTask.addParam("registrationId", registrationId);
        String path = "https://app.example/api/users/bind/registration-id";
        httpTask.execute(path, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {

                // A successful response is parsed, and only a failed request shows a toast.
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }


            }
        });
    }
}
