package com.velvenia.neets.activity.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.neets.activity.base.rx.RxManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Lazily loading fragment base: the presenter is built and joined (initPresenter) in onCreate, the
 * view from getContentView() is bound and handed to initView, and lazyLoad() runs once per view, the
 * first time the view exists while the fragment is visible to the user (a pager's current page, or
 * any fragment outside a pager).
 */
public abstract class BaseMvpFragment<P extends BasePresenter, M extends BaseModel> extends Fragment {

    public String TAG = getClass().getSimpleName();
    public Context mContext;
    public P mPresenter;
    public M mModel;
    public RxManager mRxManager = new RxManager();
    private Unbinder mUnbinder;
    private boolean isPrepared;
    private boolean isLoaded;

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
        View rootView = inflater.inflate(getContentView(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        isLoaded = false;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isPrepared && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners and requests of mRxManager serve the views that are going away.
        mRxManager.clear();
        isPrepared = false;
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
    }

    /**
     * Layout of this fragment; a subclass that builds its view in its own onCreateView leaves it.
     */
    protected int getContentView() {
        return 0;
    }

    protected void initView(View view) {
    }

    /**
     * First data load of the current view.
     */
    protected void lazyLoad() {
    }

    public abstract void initPresenter();
}
