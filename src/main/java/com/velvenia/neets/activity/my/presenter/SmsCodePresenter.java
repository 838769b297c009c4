/*
 * Drives the SMS-code screen: each request method subscribes to the matching Model observable and
 * hands the outcome to the View. getTime instead runs a local one-second countdown with no network
 * call. Every subscription is added to mRxManage, which comes from BasePresenter along with
 * mModel, mView and mContext. Successes go to the View's return method for that call and error
 * messages to returnFail, except in bindPush, whose success and error handlers do nothing.
 */
package com.velvenia.neets.activity.my.presenter;

import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.my.contract.SmsCodeContract;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.LoginBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.result.ValidateCodeResult;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SmsCodePresenter extends SmsCodeContract.Presenter {

    @Override
    public void getTime(long time) {
        // Counts down from time to zero. interval emits 0, 1, 2... starting at once, take keeps
        // time + 1 of them, and the map turns n into time - n. For time = 60 the View sees 60, 59,
        // ..., 0, one per second, then the stream completes.
        mRxManage.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take((int) (time + 1))
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        long seconds = time;
                        return seconds - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        showTime((Long) o);
                    }

                    public void showTime(Long o) {
                        mView.returnTime(o);
                    }
                }));
    }

    @Override
    public void getSmsCode(String phone) {
        mRxManage.add(mModel.getSmsCode(phone).subscribe(new RxSubscriber<ValidateCodeResult>(mContext, true) {
            @Override
            protected void _onNext(ValidateCodeResult validateCodeResult) {
                handleSmsCode(validateCodeResult);
            }

            protected void handleSmsCode(ValidateCodeResult validateCodeResult) {
                mView.returnSmsCode(validateCodeResult);
            }

            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }

    @Override
    public void login(RequestBody body) {
        // login and getUserData are separate calls; this presenter does not chain them, so the
        // caller decides when to fetch user data after returnLogin.
        mRxManage.add(mModel.login(body).subscribe(new RxSubscriber<LoginBean>(mContext, true) {
            @Override
            protected void _onNext(LoginBean loginBean) {
                handleLogin(loginBean);
            }

            protected void handleLogin(LoginBean loginBean) {
                mView.returnLogin(loginBean);
            }

            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }

    @Override
    public void getUserData() {
        mRxManage.add(mModel.getUserData().subscribe(new RxSubscriber<UserBean>(mContext, true) {
            @Override
            protected void _onNext(UserBean userBean) {
                handleUserData(userBean);

            }

            protected void handleUserData(UserBean userBean) {
                mView.returnUserData(userBean);
            }

            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }

    @Override
    public void bindPush(RequestBody body) {
        // Uses the one-argument RxSubscriber constructor, unlike the other three calls, and both
        // its result and its error are ignored.
        mRxManage.add(mModel.bindPush(body).subscribe(new RxSubscriber<BaseMsgBean>(mContext) {
            @Override
            protected void _onNext(BaseMsgBean baseMsgBean) {
                handleBindPush(baseMsgBean);
            }

            @Override
            protected void _onError(String message) {
            }

            protected void handleBindPush(BaseMsgBean baseMsgBean) {

            }
        }));
    }
}
