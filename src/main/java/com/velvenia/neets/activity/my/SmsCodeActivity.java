/*
 * Runs the SMS-code step of phone login: the user types the code that was sent to the mobile
 * number, and the app logs in with it. initView reads the number, randomKey and remaining time
 * from the launching intent and starts a countdown through the presenter, which calls back into
 * returnTime. Filling every box of the code view submits the login at once. returnLogin saves a
 * user holding only the uid, then asks for the full profile, and returnUserData stores that
 * profile as logged in, broadcasts the login and closes both this screen and the login screen.
 */
package com.velvenia.neets.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvenia.jdd.ui.LoginHanjddActivity;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.BurialPointStatistics.StatisticsPresenter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.base.rx.RxBus;
import com.velvenia.neets.activity.my.contract.SmsCodeContract;
import com.velvenia.neets.activity.my.model.SmsCodeModel;
import com.velvenia.neets.activity.my.presenter.SmsCodePresenter;
import com.velvenia.neets.model.LoginBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.event.LoginSuccessEvent;
import com.velvenia.neets.model.event.ReferDrama;
import com.velvenia.neets.model.result.ValidateCodeResult;
import com.velvenia.neets.util.AppManager;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.CustomView.SecurityCodeView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class SmsCodeActivity extends BaseMvpActivity<SmsCodePresenter,SmsCodeModel> implements SmsCodeContract.View {
    @BindView(R.id.mobileTextView)
    TextView mobileTextView;
    @BindView(R.id.leftSecondsTextView)
    TextView leftSecondsTextView;
    @BindView(R.id.resendValidateCodeTextView)
    TextView resendValidateCodeTextView;
    @BindView(R.id.edit_security_code)
    SecurityCodeView codeView;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    private String mobile;
    private String securityCode;
    /**
     * Goes with every login request. It starts as the intent extra and is replaced by each
     * successful resend, so the code is always paired with the latest send.
     */
    private String randomKey;

    @Override
    protected void initComponent() {
        mPresenter.setVM(this,mModel);
        codeView.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Fires once all boxes are filled. It enables the button and submits straight
                // away, so the button is only needed to retry with the same code.
                loginBtn.setEnabled(true);
                loginBtn.setTextColor(ContextCompat.getColor(SmsCodeActivity.this,R.color.login_btn_enable_text_color));
                securityCode = codeView.getEditContent();
                submitLogin();
            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
        codeView.showSoftInputFromWindow(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sms_code;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        leftSecondsTextView.setVisibility(View.VISIBLE);
        resendValidateCodeTextView.setVisibility(View.GONE);
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        randomKey = intent.getStringExtra("randomKey");
        // Treated as milliseconds and divided by 1000 below, e.g. 60000 becomes a 60-second
        // countdown.
        long timeLeft = intent.getLongExtra("timeLeft",60);
        mobileTextView.setText(mobile);
        startCountdown(timeLeft / 1000);
    }

    private void startCountdown(long timeLeft) {
        mPresenter.getTime(timeLeft);
    }

    private void requestSmsCode() {
        mPresenter.getSmsCode(mobile);
    }

    private void submitLogin() {
        // Serialized by Gson into a JSON object with the keys phone, smsCode and randomKey.
        HashMap params = new HashMap();
        params.put("phone", mobile);
        params.put("smsCode", securityCode);
        params.put("randomKey", randomKey);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtil.getInstance().toJson(params));
        mPresenter.login(body);
    }

    @OnClick({R.id.backBtn, R.id.loginBtn, R.id.resendValidateCodeTextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.loginBtn:
                submitLogin();
                break;
            case R.id.resendValidateCodeTextView:
                // Clears the old code first so that the next full entry triggers inputComplete and
                // a submit with the new code.
                codeView.clearEditText();
                requestSmsCode();
                break;
        }
    }

    @Override
    public void returnTime(long time) {
        // Zero means the countdown has ended, so the seconds label gives way to the resend link.
        // Any other value shows as, e.g., "(42s)".
        if(time==0){
            leftSecondsTextView.setVisibility(View.GONE);
            resendValidateCodeTextView.setVisibility(View.VISIBLE);
        }else{
            leftSecondsTextView.setText("("+time+"s)");
        }
    }

    @Override
    public void returnSmsCode(ValidateCodeResult result) {
        // On a null result the old randomKey stays and the resend link stays visible, so the user
        // can try again.
        if (result != null) {
            randomKey = result.getRandomKey();
            long timeLeft = result.getTimeLeft();
            leftSecondsTextView.setVisibility(View.VISIBLE);
            resendValidateCodeTextView.setVisibility(View.GONE);
            startCountdown(timeLeft / 1000);
        }
    }

    @Override
    public void returnLogin(LoginBean result) {
        if (result != null) {
            String uid = result.getUid();
            UserBean userBean=new UserBean();
            userBean.setAliasId(uid);
            // Saves a bean carrying only the uid before getUserData is called. The full profile
            // from returnUserData then overwrites it.
            SPUtils.setUserBean(SmsCodeActivity.this,userBean);
            mPresenter.getUserData();
        }
    }

    @Override
    public void returnUserData(UserBean userBean) {
        if(userBean!=null){
            // Marks the full profile as logged in before saving it. The RxBus and EventBus posts
            // that follow notify other screens.
            userBean.setLogin(true);
            SPUtils.setUserBean(this, userBean);
            RxBus.getInstance().post("login", 1);
            EventBus.getDefault().post(new LoginSuccessEvent(true));
            EventBus.getDefault().post(new ReferDrama(true));
            StatisticsPresenter.getInstance().InitApi(this);
            SendMessageService.updateTime();
            finish();
            //关闭登录界面
            AppManager.getAppManager().finishActivity(LoginHanjddActivity.class.getSimpleName());
        }
    }

    @Override
    public void returnFail(String msg) {
        // Used for failures from any presenter call. It only shows a toast and leaves the
        // countdown and entered code as they are.
        ToastUitl.showShort(msg);
    }
}
