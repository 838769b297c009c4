package com.velvenia.neets.activity.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.util.AppManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen base: sets getContentView(), binds the ButterKnife fields, builds the presenter and model
 * named by the type arguments (none for a raw subclass), then calls initPresenter() and
 * initComponent() (where subclasses join them with setVM) and initView(). Everything subscribed through mRxManager or the
 * presenter ends with the screen. The screen's page enter and exit are reported on resume and pause
 * unless reportsPage() says it reports them itself.
 */
public abstract class BaseMvpActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {

    public String TAG = getClass().getSimpleName();
    public Context mContext;
    public P mPresenter;
    public M mModel;
    public RxManager mRxManager = new RxManager();
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        setContentView(getContentView());
        mUnbinder = ButterKnife.bind(this);
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        initPresenter();
        initComponent();
        initView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reportsPage()) {
            SendMessageService.EnterPager(TAG);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reportsPage()) {
            SendMessageService.ExitPager();
        }
    }

    /**
     * Screens whose fragments or player report their own pages return false.
     */
    protected boolean reportsPage() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRxManager.clear();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        AppManager.getAppManager().removeActivity(this);
    }

    protected abstract int getContentView();

    /**
     * Joins presenter, view and model; screens that do this in initComponent leave it.
     */
    public void initPresenter() {
    }

    protected abstract void initComponent();

    public abstract void initView(Bundle savedInstanceState);

    /**
     * Uses the screen's own toolbar as its action bar, with the given title.
     */
    protected void initToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
    }
}
