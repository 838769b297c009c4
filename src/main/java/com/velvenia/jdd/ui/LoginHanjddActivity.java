/*
 * Logs a user in with a phone number and an SMS code. The code button checks the phone and asks
 * the presenter for a code. returnSmsCode then keeps the randomKey and starts a countdown whose
 * ticks come back through returnTime. The login button checks phone and code, refuses until a
 * randomKey exists, and sends phone, code and key as a JSON body. returnLogin saves the uid and
 * asks for the full user data, and returnUserData saves it as logged in, broadcasts login events
 * and closes the screen. Text watchers switch the button images as the inputs reach their required
 * lengths.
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
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class LoginHanjddActivity extends BaseMvpActivity<SmsCodePresenter, SmsCodeModel> implements View.OnClickListener, SmsCodeContract.View {


    @BindView(R.id.mobileEditText)
    EditText mMobile;
    @BindView(R.id.yzmEditText)
    EditText mYzmEt;
    @BindView(R.id.bt_yzm)
    Button mYzmBt;
    @BindView(R.id.bt_login)
    Button mLogin;
    private String mobile;
    private String smsCode;
    /**
     * Key from the SMS code response, sent with the login request; login is refused while it is
     * empty.
     */
    private String randomKey;
    /**
     * Value as received; it is divided by 1000 before the countdown, whose ticks are shown with an
     * "s" suffix.
     */
    private long timeLeft;

    private String flag = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_hanjdd;
    }


    @Override
    protected void initComponent() {
        // The presenter has to get this view and the model before any request is made.
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initView(Bundle savedInstanceState) {

        // Without the FLG extra, flag stays null.
        if(getIntent().hasExtra("FLG")) {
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

                // Only exactly 11 characters of raw, untrimmed text highlight the code button; 10
                // or 12 show the normal look.
                if(!mYzmBt.isEnabled()){
                    // The countdown owns the label, background and color while it runs.
                }else if(s!=null&&s.toString().length()==11){
                    mYzmBt.setText("获取验证码");
                    mYzmBt.setBackgroundResource(R.mipmap.icon_yzm_highlight_hjdd);
                    mYzmBt.setTextColor(getResources().getColor(R.color.ymz_highlignt_hjdd));
                }else{
                    mYzmBt.setText("获取验证码");
                    mYzmBt.setBackgroundResource(R.mipmap.icon_yzm_nomal_hjdd);
                    mYzmBt.setTextColor(getResources().getColor(R.color.ymz_normal_hjdd));
                }


                // The login button is highlighted only when the phone has 11 characters and the
                // trimmed code has 4. Both watchers apply this rule, so it is checked whichever
                // field changes.
                if(s!=null&&s.toString().length()==11&&mYzmEt!=null&&mYzmEt.getText().toString().trim().length()==4){
                    mLogin.setBackgroundResource(R.mipmap.icon_login_highlight_hjdd);
                }else{
                    mLogin.setBackgroundResource(R.mipmap.icon_login_normal_hjdd);
                }

            }
        });
        mYzmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Same rule as the phone watcher, checked as the code is typed.
                if(mMobile!=null&& mMobile.getText().toString().trim().length()==11&&s!=null&&s.toString().length()==4){
                    mLogin.setBackgroundResource(R.mipmap.icon_login_highlight_hjdd);
                }else{
                    mLogin.setBackgroundResource(R.mipmap.icon_login_normal_hjdd);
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
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                mobile = mMobile.getText().toString().trim();
                smsCode = mYzmEt.getText().toString().trim();
                // The phone is checked first and the code only if the phone passes; each failure
                // shows its own toast and sends nothing.
                if (!validateMobile(mobile)) {
                    return;
                } else if (!validatePassword(smsCode)) {
                    return;
                }
                login2();
                break;
            case R.id.bt_yzm:
                // Requesting a code needs only a valid phone.
                mobile = mMobile.getText().toString().trim();
                if (!validateMobile(mobile)) {
                    return;
                }
                requestSmsCode();
                break;
            default:
                break;
        }
    }

    /**
     * 校验手机号
     *
     * @param mobile
     * @return
     */
    private boolean validateMobile(String mobile) {
        // An empty number and a badly formed one get different toasts; the format test is
        // MobileUtil.isMobileNO.
        if (mobile.length() == 0) {
            ToastUitl.showShort(getString(R.string.mine_login_input_mobile_tip));
            return false;
        } else if (!MobileUtil.isMobileNO(mobile)) {
            ToastUitl.showShort(getString(R.string.mine_login_phone_format_error));
            return false;
        }
        return true;
    }

    /**
     * 校验密码
     *
     * @param smsCode
     * @return
     */
    private boolean validatePassword(String smsCode) {
        // The code must have exactly 4 characters; for example "123" gets the second toast.
        if (smsCode.length() == 0) {
            ToastUitl.showShort(getString(R.string.mine_login_input_pwd_tip));
            return false;
        } else if (smsCode.length() != 4) {
            ToastUitl.showShort(getString(R.string.mine_login_input_true_pwd_tip));
            return false;
        }
        return true;
    }

    private void startCountdown(long timeLeft) {
        // The presenter runs the countdown and reports each remaining value through returnTime.
        mPresenter.getTime(timeLeft);
    }

    private void requestSmsCode() {
        mPresenter.getSmsCode(mobile);
    }

    private void login2() {
        // Without a randomKey from an earlier code request, the user is told to get a code first
        // and nothing is sent.
        if (TextUtils.isEmpty(randomKey)) {
            ToastUitl.showShort("请先获取验证码");
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", mobile);
        paramsMap.put("smsCode", smsCode);
        paramsMap.put("randomKey", randomKey);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtil.getInstance().toJson(paramsMap));
        mPresenter.login(body);
    }

    @Override
    public void returnTime(long timeLeft) {

        // At 0 the button is enabled again and reads "重新获取". Any other value disables it and shows
        // the remaining time, e.g. 42 gives "获取(42s)". Because the button is disabled, the phone
        // watcher leaves it alone while the countdown runs.
        if (timeLeft == 0) {
            mYzmBt.setEnabled(true);
            mYzmBt.setBackgroundResource(R.mipmap.icon_yzm_highlight_hjdd);
            mYzmBt.setText("重新获取");
            mYzmBt.setTextColor(getResources().getColor(R.color.ymz_highlignt_hjdd));
        } else {
            mYzmBt.setEnabled(false);
            mYzmBt.setBackgroundResource(R.mipmap.icon_yzm_nomal_hjdd);
            mYzmBt.setText("获取" + "(" + timeLeft + "s)");
            mYzmBt.setTextColor(getResources().getColor(R.color.ymz_normal_hjdd));
        }
        Logger.d("TT",timeLeft+"");
    }

    @Override
    public void returnSmsCode(ValidateCodeResult vcr) {
        // A null result leaves the key empty and starts no countdown.
        if (vcr != null) {
            randomKey = vcr.getRandomKey();
            timeLeft = vcr.getTimeLeft();
            // For example, 60000 becomes a 60-step countdown.
            startCountdown(timeLeft / 1000);
        }
    }

    @Override
    public void returnLogin(LoginBean loginBean) {
        // Saves a user holding only the uid before asking for the full user data; returnUserData
        // then replaces that saved bean.
        if (loginBean != null) {
            String uid = loginBean.getUid();
            UserBean userBean = new UserBean();
            userBean.setAliasId(uid);
            SPUtils.setUserBean(this, userBean);
            mPresenter.getUserData();
        }
    }

    @Override
    public void returnUserData(UserBean userBean) {
        if (userBean != null) {
            // The user is saved as logged in before the RxBus and EventBus notices go out, so
            // receivers see the new state.
            userBean.setLogin(true);
            SPUtils.setUserBean(this, userBean);
            RxBus.getInstance().post("login", 1);
            EventBus.getDefault().post(new LoginSuccessEvent(true));
            // 登录成功,刷新剧的详情信息
            EventBus.getDefault().post(new ReferDrama(true));
            StatisticsPresenter.getInstance().InitApi(this);
            SendMessageService.updateTime();
            finish();
            AppManager.getAppManager().finishActivity(LoginHanjddActivity.class.getSimpleName());
        }
    }

    @Override
    public void returnFail(String msg) {
        // Failures of any request only show the message.
        ToastUitl.showShort(msg);
    }

}
