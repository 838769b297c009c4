/*
 * Signs a user in with a phone number and a four-digit SMS code. Tapping the code button checks
 * the number and asks the presenter for a code; the reply stores a randomKey and starts a
 * countdown, whose ticks reach returnTime. Login sends the phone, the code and the randomKey as a
 * JSON body. The returned uid is then saved, the full profile is fetched, marked as logged in,
 * saved again and broadcast, and the screen closes. The text watchers only switch button
 * backgrounds; the real checks run on click.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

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
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.MobileUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.ToastUitl;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class JddLoginActivity extends BaseMvpActivity<SmsCodePresenter,SmsCodeModel> implements View.OnClickListener,SmsCodeContract.View {

    @BindView(R.id.mobileEditText)
    EditText mMobile;
    @BindView(R.id.yzmEditText)
    EditText mYzmEt;
    @BindView(R.id.bt_yzm)
    Button mYzmBt;
    @BindView(R.id.bt_login)
    Button mLogin;

    /**
     * Set by returnSmsCode. doLogin refuses to run while it is empty, so a code must be requested
     * first in this activity instance.
     */
    private String randomKey;
    /**
     * Stored in milliseconds as received, and divided by 1000 before the countdown starts.
     */
    private long timeLeft;
    private String mobile, smsCode;
    private String flag = null;

    @Override
    protected void initComponent() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent().hasExtra("FLG")){
            flag = getIntent().getStringExtra("FLG");
        }

        mMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mYzmBt.isEnabled()){
                    // The countdown owns the label and background while it runs.
                }else if (s != null && s.toString().length() == 11){
                    mYzmBt.setText("");
                    mYzmBt.setBackgroundResource(R.mipmap.icon_yzm_highlight);
                }else{
                    mYzmBt.setText("获取验证码");
                    mYzmBt.setBackgroundResource(R.mipmap.icon_yzm_nomal);
                }

                // The login button is highlighted only for an 11-character number together with a
                // 4-character code. The code field's watcher repeats the same rule, so a change in
                // either field updates the button.
                if (s != null && s.toString().length() == 11 && mYzmEt != null && mYzmEt.getText().toString().trim().length() == 4){
                    mLogin.setBackgroundResource(R.mipmap.icon_login_highlight);
                }else{
                    mLogin.setBackgroundResource(R.mipmap.icon_login_normal);
                }
            }
        });

        mYzmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Here the code's raw length is checked, while the mobile number is checked after
                // trimming.
                if (mMobile != null && mMobile.getText().toString().trim().length() == 11 && s != null && s.toString().length() == 4){
                    mLogin.setBackgroundResource(R.mipmap.icon_login_highlight);
                }else{
                    mLogin.setBackgroundResource(R.mipmap.icon_login_normal);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mYzmBt.setOnClickListener(this);
        mLogin.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, which tells them apart by view id.
        switch (v.getId()) {
            case R.id.bt_yzm:
                mobile = mMobile.getText().toString().trim();
                // checkMobile has already shown its own toast, so the method just returns.
                if (!checkMobile(mobile)) {
                    return;
                }
                requestSmsCode();
                break;
            case R.id.bt_login:
                mobile = mMobile.getText().toString().trim();
                smsCode = mYzmEt.getText().toString().trim();
                if (!checkMobile(mobile)) {
                    return;
                }
                if (!checkSmsCode(smsCode)) {
                    return;
                }
                doLogin();
                break;
        }
    }

    /**
     * 检查手机号
     */
    private boolean checkMobile(String mobile) {
        // The empty case is checked first, then the format through MobileUtil, and each failure
        // has its own toast.
        if (mobile.length() == 0) {
            ToastUitl.showShort(getString(R.string.mine_login_input_mobile_tip));
            return false;
        }
        if (!MobileUtil.isMobileNO(mobile)) {
            ToastUitl.showShort(getString(R.string.mine_login_phone_format_error));
            return false;
        }
        return true;
    }

    /**
     * 检查验证码
     */
    private boolean checkSmsCode(String smsCode) {
        // Only the length is checked; for example, "12345" fails and "abcd" passes.
        if (smsCode.length() == 0) {
            ToastUitl.showShort(getString(R.string.mine_login_input_pwd_tip));
            return false;
        }
        if (smsCode.length() != 4) {
            ToastUitl.showShort(getString(R.string.mine_login_input_true_pwd_tip));
            return false;
        }
        return true;
    }

    /**
     * 开始计时
     * @param timeLeft 秒数
     */
    private void startCountdown(long timeLeft) {
        //开始执行
        mPresenter.getTime(timeLeft);

    }

    /**
     * 获取验证码
     */
    private void requestSmsCode() {
        // The result arrives in returnSmsCode, and a failure arrives in returnFail.
        mPresenter.getSmsCode(mobile);

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 登录
     */
    private void doLogin() {
        // Blocks login until a code request has returned a randomKey.
        if (TextUtils.isEmpty(randomKey)) {
            ToastUitl.showShort("请先获取验证码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mobile);
        params.put("smsCode", smsCode);
        params.put("randomKey", randomKey);
        // The body is JSON such as {"phone":…,"smsCode":…,"randomKey":…}, with keys in HashMap
        // iteration order.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , GsonUtil.getInstance().toJson(params));
        mPresenter.login(body);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jdd_login;
    }


    @Override
    public void returnTime(long l){
        // Zero ends the countdown, enabling the button and showing "重新获取". Any other value keeps
        // the button disabled and shows the seconds left; for example, 60 shows "获取(60s)".
        if (l == 0) {
            mYzmBt.setEnabled(true);
            mYzmBt.setBackgroundResource(R.mipmap.icon_yzm_nomal);
            mYzmBt.setText("重新获取");
        } else {
            mYzmBt.setEnabled(false);
            mYzmBt.setBackgroundResource(R.mipmap.icon_yzm_nomal);
            mYzmBt.setText("获取(" + l  + "s)");
        }
        Logger.d("TT",l + "");
    }

    @Override
    public void returnSmsCode(ValidateCodeResult result) {
        if (result != null) {
            randomKey = result.getRandomKey();
            timeLeft = result.getTimeLeft();
            // Converts milliseconds to seconds; for example, 60000 becomes 60.
            startCountdown(timeLeft / 1000);
        }
    }

    @Override
    public void returnLogin(LoginBean uid) {
        if (uid != null) {
            // Saves a UserBean that holds only the uid as its alias id, then requests the profile;
            // returnUserData later overwrites that bean.
            String userId = uid.getUid();
            UserBean userBean = new UserBean();
            userBean.setAliasId(userId);
            SPUtils.setUserBean(this, userBean);
            mPresenter.getUserData();
        }
    }

    @Override
    public void returnUserData(UserBean userBean) {
        if (userBean != null) {
            // The login flag is set only here, so the bean saved in returnLogin is not yet marked
            // as logged in.
            userBean.setLogin(true);
            SPUtils.setUserBean(this, userBean);

            // Tells listeners on both RxBus and EventBus about the login.
            RxBus.getInstance().post("login", 1);
            EventBus.getDefault().post(new LoginSuccessEvent(true));
            EventBus.getDefault().post(new ReferDrama(true));

            //统计登录
            StatisticsPresenter.getInstance().InitApi(JddLoginActivity.this);
            SendMessageService.updateTime();
            // Also asks AppManager to finish activities registered under this class's simple name.
            finish();
            AppManager.getAppManager().finishActivity(JddLoginActivity.class.getSimpleName());

        }
    }

    @Override
    public void returnFail(String msg) {
        // A failure only shows a toast; the fields and the countdown are left as they are.
        ToastUitl.showShort(msg);

    }
}
