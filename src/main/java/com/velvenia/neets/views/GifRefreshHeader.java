package com.velvenia.neets.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.IRefreshHeader;
import com.velvenia.neets.views.CopyText.TextLayoutUtil;

/**
 * The app's pull-to-refresh header for LRecyclerView: it opens with the finger, asks to be released
 * once pulled 64dp, and spins while the list refreshes.
 */
public class GifRefreshHeader extends LinearLayout implements IRefreshHeader {
    private final ProgressBar spinner;
    private final TextView hintView;
    private final int refreshHeight;
    private boolean refreshing;

    public GifRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        refreshHeight = TextLayoutUtil.dp2px(context, 64);
        spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(spinner);
        hintView = new TextView(context);
        hintView.setTextColor(0xFF999999);
        hintView.setPadding(TextLayoutUtil.dp2px(context, 8), 0, 0, 0);
        hintView.setText("下拉刷新");
        addView(hintView);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public int getVisibleHeight() {
        return getLayoutParams().height;
    }

    @Override
    public void onMove(float offSet, float sumOffSet) {
        if (refreshing) {
            return;
        }
        setVisibleHeight((int) (getVisibleHeight() + offSet));
        hintView.setText(getVisibleHeight() >= refreshHeight ? "松开刷新" : "下拉刷新");
    }

    @Override
    public boolean onRelease() {
        if (refreshing) {
            return false;
        }
        if (getVisibleHeight() >= refreshHeight) {
            return true;
        }
        setVisibleHeight(0);
        return false;
    }

    @Override
    public void onRefreshing() {
        refreshing = true;
        hintView.setText("正在刷新...");
        setVisibleHeight(refreshHeight);
    }

    @Override
    public void refreshComplete() {
        refreshing = false;
        hintView.setText("下拉刷新");
        setVisibleHeight(0);
    }
}
