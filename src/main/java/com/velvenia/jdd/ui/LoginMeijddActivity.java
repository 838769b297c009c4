/*
 * Runs a login screen where the user signs in with a mobile number and a 4-character SMS code,
 * using a presenter that calls back into the `return*` methods. Tapping the code button validates
 * the number and asks the presenter for a code. `returnSmsCode` stores the server's `randomKey`
 * and starts a presenter-driven countdown that reports each tick through `returnTime`. Tapping
 * login validates both fields, requires that key, and sends all three values as JSON.
 * `returnLogin` saves a bare user with the uid and requests full user data. `returnUserData` then
 * persists it, broadcasts login events and closes the screen.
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

/**
 * A login screen that offers login via mobile number and SMS code.
 */
public class LoginMeijddActivity extends BaseMvpActivity<SmsCodePresenter, SmsCodeModel> implements
        View.OnClickListener, SmsCodeContract.View {

    @BindView(R.id.mobileEditText)
    EditText mMobile;
    @BindView(R.id.yzmEditText)
    EditText mYzmEt;
    @BindView(R.id.bt_yzm)
    Button mYzmBt;
    @BindView(R.id.bt_login)
    Button mLogin;

    /**
     * Filled from the "FLG" intent extra in `initView`; stays null when the extra is absent.
     */
    private String flag = null;
    private String mobile;
    /**
     * Taken from the code response and divided by 1000 before the countdown, whose label shows
     * seconds, so 60000 becomes 60.
     */
    private long timeLeft;
    /**
     * Set only by `returnSmsCode`; `submitLogin` refuses to send while it is empty, so a code must
     * have been requested successfully in this activity instance first.
     */
    private String randomKey;
    private String smsCode;

    @Override
    protected void initComponent() {
        // Wires the presenter to this view and its model; every later `mPresenter` request relies
        // on this having run.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login_meijdd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent().hasExtra("FLG")) {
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
                // While the code button is disabled the countdown in `returnTime` is controlling
                // its label and background, so this branch changes nothing; otherwise the button
                // is highlighted only when the typed number is exactly 11 characters.
                if (!mYzmBt.isEnabled()) {
                    // The countdown owns the label and background while it runs.
                } else if (s == null || s.toString().length() != 11) {
                    mYzmBt.setText("获取验证码");
                    mYzmBt.setBackgroundResource(R.mipmap.icon_yzm_nomal_meiju);
                } else {

                    mYzmBt.setText("获取验证码");
                    mYzmBt.setBackgroundResource(R.mipmap.icon_yzm_highlight_meiju);
                }

                // The login button is highlighted only for an 11-character number plus a
                // 4-character code; the code field's watcher repeats this check so that editing
                // either field updates it.
                if (s != null && s.toString().length() == 11 && mYzmEt != null && mYzmEt.getText().toString().trim().
                        length() == 4) {
                    mLogin.setBackgroundResource(R.mipmap.icon_login_highlight_meiju);
                } else {
                    mLogin.setBackgroundResource(R.mipmap.icon_login_normal_meiju);
                }
            }
        });
        mYzmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same highlight rule as the mobile watcher, evaluated from the code field's side
                // on every change.
                if (mMobile != null && mMobile.getText().toString().trim().length() == 11 && s != null && s.toString().length() == 4) {
                    mLogin.setBackgroundResource(R.mipmap.icon_login_highlight_meiju);
                } else {
                    mLogin.setBackgroundResource(R.mipmap.icon_login_normal_meiju);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set up the login form.
        mYzmBt.setOnClickListener(this);
        mLogin.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each branch re-reads and trims the fields into `mobile` and `smsCode`, which the request
        // methods then read instead of taking parameters.
        switch (v.getId()) {
            case R.id.bt_yzm:
                mobile = mMobile.getText().toString().trim();
                if (!validateMobile(mobile)) {
                    return;
                }
                requestSmsCode();
                break;
            case R.id.bt_login:
                mobile = mMobile.getText().toString().trim();
                smsCode = mYzmEt.getText().toString().trim();
                if (!validateMobile(mobile)) {
                    return;
                }
                if (!validateSmsCode(smsCode)) {
                    return;
                }
                submitLogin();
                break;
        }

    }

    /**
     * Checks emptiness before format, so blank input gets the "enter a number" tip rather than the
     * format error; a false return has already shown a toast.
     */
    private boolean validateMobile(String mobile) {
        if (0 == mobile.length()) {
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
     * Accepts only a code of exactly 4 characters, e.g. "123" fails and "1234" passes; empty input
     * gets its own message.
     */
    private boolean validateSmsCode(String code) {
        if (0 == code.length()) {
            ToastUitl.showShort(getString(R.string.mine_login_input_pwd_tip));
            return false;
        }
        if (code.length() != 4) {
            ToastUitl.showShort(getString(R.string.mine_login_input_true_pwd_tip));
            return false;
        }
        return true;
    }

    private void startCountdown(long timeLeft) {
        // The presenter drives the ticking and delivers each remaining value to `returnTime`.
        mPresenter.getTime(timeLeft);
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        mPresenter.getSmsCode(mobile);
    }

    private void submitLogin() {
        // Blocks login until `returnSmsCode` has supplied a key, asking the user to get a code
        // first.
        if (TextUtils.isEmpty(randomKey)) {
            ToastUitl.showShort("请先获取验证码");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("smsCode", smsCode);
        map.put("randomKey", randomKey);
        // Sends the JSON object with keys phone, smsCode and randomKey in a UTF-8 JSON request
        // body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtil.getInstance().toJson(map));
        mPresenter.login(body);
    }

    /**
     * 返回倒计时
     *
     * @param time
     */
    @Override
    public void returnTime(long time) {
        // Zero ends the countdown by re-enabling the button with a "get again" label; any other
        // value keeps it disabled and shows the remaining seconds, e.g. 45 gives "获取(45s)".
        if (time == 0) {
            mYzmBt.setEnabled(true);
            mYzmBt.setBackgroundResource(R.mipmap.icon_yzm_highlight_meiju);
            mYzmBt.setText("重新获取");
        } else {
            mYzmBt.setEnabled(false);
            mYzmBt.setBackgroundResource(R.mipmap.icon_yzm_nomal_meiju);
            mYzmBt.setText("获取(" + time + "s)");
        }
        Logger.d("TT", "" + time);
    }

    /**
     * 返回获取验证码
     *
     * @param data
     */
    @Override
    public void returnSmsCode(ValidateCodeResult data) {
        // A null result leaves `randomKey` unchanged and starts no countdown.
        if (null == data) {
            return;
        }
        randomKey = data.getRandomKey();
        timeLeft = data.getTimeLeft();
        startCountdown(timeLeft / 1000);
    }

    /**
     * 返回获取用户信息（登录后返回）
     *
     * @param data
     */
    @Override
    public void returnLogin(LoginBean data) {
        if (null == data) {
            return;
        }
        // Saves a user holding only the uid as its alias before `getUserData`, so the stored user
        // carries that id while the full profile is fetched.
        String uid = data.getUid();
        UserBean userBean = new UserBean();
        userBean.setAliasId(uid);
        SPUtils.setUserBean(this, userBean);
        mPresenter.getUserData();
    }

    /**
     * 返回用户数据
     *
     * @param data
     */
    @Override
    public void returnUserData(UserBean data) {
        // Only non-null data completes login: the user is marked logged in and saved, and login is
        // announced on both `RxBus` and `EventBus`. Statistics are then initialised, and this
        // screen is finished both directly and through `AppManager` by its simple class name.
        if (data != null) {
            data.setLogin(true);
            SPUtils.setUserBean(LoginMeijddActivity.this, data);
            RxBus.getInstance().post("login", 1);
            EventBus.getDefault().post(new LoginSuccessEvent(true));
            EventBus.getDefault().post(new ReferDrama(true));

            StatisticsPresenter.getInstance().InitApi(LoginMeijddActivity.this);
            SendMessageService.updateTime();

            finish();
            AppManager.getAppManager().finishActivity(LoginMeijddActivity.class.getSimpleName());
        }
    }

    @Override
    public void returnFail(String msg) {
        // Only shows the message; `randomKey` and any running countdown are left as they are.
        ToastUitl.showShort(msg);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
