package com.velvenia.neets.activity.base.mvp;

import android.content.Context;

import com.velvenia.neets.activity.base.rx.RxManager;

/**
 * Joins a contract's view and model. The hosting screen sets mContext and calls setVM; the requests
 * a presenter adds to mRxManage end when the screen is destroyed.
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {

    public Context mContext;
    public V mView;
    public M mModel;
    public RxManager mRxManage = new RxManager();

    public void setVM(V v, M m) {
        this.mView = v;
        this.mModel = m;
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
