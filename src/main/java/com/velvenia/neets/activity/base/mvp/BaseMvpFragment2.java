package com.velvenia.neets.activity.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates getLayoutResource(), binds the ButterKnife fields; it builds the presenter and
 * model named by the type arguments (none for a raw subclass) and calls initPresenter() in onCreate;
 * each view it creates is handed to initView(savedInstanceState).
 */
public abstract class BaseMvpFragment2<P extends BasePresenter, M extends BaseModel> extends Fragment {

    public String TAG = getClass().getSimpleName();
    public Context mContext;
    public P mPresenter;
    public M mModel;
    public RxManager mRxManager = new RxManager();
    private CustomProgressDialog loadingDialog;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = getActivity();
        }
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResource(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        initView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners and requests of mRxManager serve the views that are going away.
        mRxManager.clear();
        hideLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        hideLoading();
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Shows a progress dialog over the fragment's screen until hideLoading().
     */
    public void showLoading(boolean cancelable) {
        hideLoading();
        loadingDialog = CustomProgressDialog.show(getActivity(), "", cancelable, null);
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
