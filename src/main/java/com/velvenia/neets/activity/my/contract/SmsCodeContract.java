/*
 * Declares the three roles of the SMS-code screen. The View receives results, and the Model
 * returns Rx observables for the network calls. The Presenter, bound to both through
 * BasePresenter, turns View requests into Model calls and reports back. getTime has no Model
 * counterpart, and its countdown values reach the View through returnTime.
 */
package com.velvenia.neets.activity.my.contract;

import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.LoginBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.result.ValidateCodeResult;

import okhttp3.RequestBody;

import rx.Observable;

public interface SmsCodeContract {

    interface View extends BaseView {

        void returnSmsCode(ValidateCodeResult validateCodeResult);

        /**
         * Receives each remaining-seconds value of the countdown started by Presenter.getTime.
         */
        void returnTime(long t);

        void returnLogin(LoginBean loginBean);

        void returnUserData(UserBean userBean);
    }

    interface Model extends BaseModel {

        Observable<ValidateCodeResult> getSmsCode(String phone);

        Observable<LoginBean> login(RequestBody body);

        Observable<UserBean> getUserData();

        Observable<BaseMsgBean> bindPush(RequestBody body);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getTime(long time);

        public abstract void getSmsCode(String phone);

        public abstract void login(RequestBody body);

        public abstract void getUserData();

        public abstract void bindPush(RequestBody body);

    }
}
