/*
 * Base class for fragments. Each subclass supplies a layout id and a setup hook. onCreateView
 * inflates that layout, keeps the saved state, binds ButterKnife fields and then calls initView.
 * The class also keeps the attaching Activity and can tint the status and navigation bars through
 * a SystemBarTintManager created by setSinkBar.
 */
package com.velvenia.neets.activity.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * @description:BaseFragment
 */
public abstract class BaseFragment extends Fragment {
    protected View mView;
    protected Bundle savedInstanceState;
    protected SystemBarTintManager tintManager;
    protected Activity currentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getContentView(), container, false);
        this.savedInstanceState = savedInstanceState;
        // Binding comes before initView so the subclass's bound fields are already filled when
        // initView runs.
        ButterKnife.bind(this, mView);
        initView(mView);
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * tintManager is created only here, so setTitleBarColor throws a NullPointerException unless
     * this has run first; getActivity() must be non-null.
     */
    public void setSinkBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager = new SystemBarTintManager(getActivity());
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#83b4fe"));
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // FLAG_TRANSLUCENT_STATUS exists from API 19, which is why setSinkBar checks KITKAT before
        // calling this.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only this bit is set or cleared; the other window flags keep their values.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void setTitleBarColor(int tintColor) {
        tintManager.setTintColor(tintColor);
    }

    protected abstract int getContentView();

    protected abstract void initView(View view);


}
