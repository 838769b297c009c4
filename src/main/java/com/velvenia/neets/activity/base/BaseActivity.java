package com.velvenia.neets.activity.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen base without a presenter: sets getContentView(), binds any ButterKnife fields, tints the
 * status bar with getTintColor() and then calls initComponent(). Its page enter and exit are reported
 * on resume and pause, except for screens with fragments, which report their own.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected SystemBarTintManager tintManager;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        mUnbinder = ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus();
        }
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(getTintColor());
        initComponent();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        win.setAttributes(winParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getFragmentView() == 0) {
            SendMessageService.EnterPager(getClass().getSimpleName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getFragmentView() == 0) {
            SendMessageService.ExitPager();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    protected abstract int getContentView();

    protected abstract void initComponent();

    /**
     * Id of the container a screen shows its fragments in; screens with fragments override it.
     */
    protected int getFragmentView() {
        return 0;
    }

    /**
     * Colour of the status bar behind this screen (0 = transparent).
     */
    protected abstract int getTintColor();
}
