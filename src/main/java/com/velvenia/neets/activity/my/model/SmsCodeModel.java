/*
 * Implements the SMS-code Model by forwarding each call to the UC host's service obtained from
 * Api.getInstance(HostType.UC) and returning its observable. Every method applies the same two
 * transformers in the same order, RxHelper.handleResult first and RxSchedulers.io_main second.
 * Callers therefore get an observable already passed through the project's result handler and
 * scheduler setup.
 */
package com.velvenia.neets.activity.my.model;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.my.contract.SmsCodeContract;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.LoginBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.result.ValidateCodeResult;

import okhttp3.RequestBody;

import rx.Observable;

public class SmsCodeModel implements SmsCodeContract.Model {

    @Override
    public Observable<ValidateCodeResult> getSmsCode(String phone) {
        // The phone string goes to the service unchanged, with no formatting or validation in this
        // class.
        return Api.getInstance(HostType.UC).getmServiceUc().getValidateCode(phone)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<LoginBean> login(RequestBody body) {
        return Api.getInstance(HostType.UC).getmServiceUc().login(body)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<UserBean> getUserData() {
        return Api.getInstance(HostType.UC).getmServiceUc().getUserData()
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseMsgBean> bindPush(RequestBody body) {
        return Api.getInstance(HostType.UC).getmServiceUc().bindPush(body)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

}
