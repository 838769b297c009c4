// Stand-in for LRecyclerView (com.github.jdsjlzx): not served on Maven Central; only the members this app calls.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.IRefreshHeader;

/**
 * The header LRecyclerView uses unless the app sets its own (the app's GifRefreshHeader extends it):
 * a spinner and a hint whose height follows the finger.
 */
public class DefaultRefreshHeader extends LinearLayout implements IRefreshHeader {

    private final ProgressBar progressBar;
    private final TextView hintView;
    private final int refreshHeight;
    private boolean refreshing;

    public DefaultRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        refreshHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        hintView = new TextView(context);
        hintView.setPadding(refreshHeight / 4, 0, 0, 0);
        hintView.setText("下拉刷新");
        addView(hintView);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    void setViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        hintView.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
        progressBar.setIndeterminateTintList(ContextCompat.getColorStateList(getContext(), indicatorColor));
    }

    /**
     * The height changes at once here, whereas the library's refresh header animates it when
     * released, when refreshing starts and when it closes.
     */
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
        hintView.setText(getVisibleHeight() >= refreshHeight ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public boolean onRelease() {
        if (!refreshing && getVisibleHeight() >= refreshHeight) {
            return true;
        }
        if (!refreshing) {
            setVisibleHeight(0);
        }
        return false;
    }

    @Override
    public void onRefreshing() {
        refreshing = true;
        progressBar.setVisibility(VISIBLE);
        hintView.setText("正在刷新...");
        setVisibleHeight(refreshHeight);
    }

    @Override
    public void refreshComplete() {
        refreshing = false;
        progressBar.setVisibility(GONE);
        hintView.setText("下拉刷新");
        setVisibleHeight(0);
    }
}
