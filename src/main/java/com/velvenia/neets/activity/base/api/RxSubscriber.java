/*
 * Base RxJava subscriber that wraps a request in an optional progress dialog and turns every
 * failure into one readable message for subclasses. onStart shows the dialog when enabled,
 * onCompleted or onError dismisses it, and onNext forwards each item to _onNext. onError chooses
 * the message: no network, the server's own error text taken from an HTTP error body, or a generic
 * network error.
 */
package com.velvenia.neets.activity.base.api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.model.ExpectionBean;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.NetWorkUtils;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;

import retrofit2.HttpException;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {

    private Context context;
    /**
     * Starts true, but every constructor overwrites it; the single-argument constructor passes
     * false, so a dialog appears only when asked for.
     */
    private boolean dialogEnabled = true;
    private String dialogMessage;
    private CustomProgressDialog progressDialog;

    /**
     * Only flips the flag; it decides whether a dialog is shown if called before onStart, which is
     * where the dialog is created.
     */
    public void showDialog() {
        dialogEnabled = true;
    }

    public void hideDialog() {
        dialogEnabled = false;
    }

    public RxSubscriber(Context context) {
        this(context, "", false);
    }

    public RxSubscriber(Context context, boolean dialogEnabled) {
        this(context, "", dialogEnabled);
    }

    public RxSubscriber(Context context, String dialogMessage, boolean dialogEnabled) {
        this.context = context;
        this.dialogMessage = dialogMessage;
        this.dialogEnabled = dialogEnabled;
    }

    @Override
    public void onCompleted() {
        if (dialogEnabled && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialogEnabled) {
            // Kept in a field so that onCompleted or onError can dismiss the same dialog later.
            progressDialog = CustomProgressDialog.show(context, dialogMessage, true, null);
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (dialogEnabled && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
            e.printStackTrace();
                // Network state is checked first, so with no connection the message is no_net
                // whatever the exception was.
                if (!NetWorkUtils.isNetConnected(BaseApplication.getContext())) {
                    _onError(BaseApplication.getContext().getString(R.string.no_net));
                } else {
                    if (e instanceof HttpException) {
                        try {
                            String body="";
                            // Reads the raw error body and parses it into ExpectionBean, passing
                            // its extension message to _onError. A null body, bad JSON or a
                            // missing extension throws inside the try and falls back to net_error
                            // below.
                            body = ((HttpException) e).response().errorBody().string();
                            Logger.format("httpError",body);
                            ExpectionBean bean = GsonUtil.getInstance().fromJson(body,new TypeToken<ExpectionBean>(){}.getType());
                            _onError(bean.getExtension().getMessage());
                            // When the body carries the invalid-login marker text, the login
                            // screen is opened after the server's message has been delivered.
                            if (body.contains("登录信息无效")){
                               IntentJump.goLoginActivity(context);
                            }
                        } catch (Exception e1) {
                            _onError(BaseApplication.getContext().getString(R.string.net_error));
                        }
                    } else {
                        _onError(BaseApplication.getContext().getString(R.string.net_error));
                    }
                }


    }

    //下面两个抽象方法用来让使用这来实现
    protected abstract void _onNext(T t);
    /**
     * Receives a message ready to show: either a localized app string or the server's own error
     * text.
     */
    protected abstract void _onError(String message);
}
