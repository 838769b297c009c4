// Stand-in for LRecyclerView (com.github.jdsjlzx): not served on Maven Central; only the members this app calls.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The load-more row at the end of the list: nothing, "loading", "no more" or "network error".
 */
class LoadingFooter extends LinearLayout {

    enum State {
        NORMAL,
        LOADING,
        NO_MORE,
        NET_ERROR
    }

    private final ProgressBar progressBar;
    private final TextView hintView;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "已经全部为你加载完毕";
    private String noNetWorkHint = "网络不给力啊，点击再试一次吧";
    private State state = State.NORMAL;
    private boolean showNoMore = true;

    LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        hintView = new TextView(context);
        hintView.setPadding(pad, 0, 0, 0);
        addView(hintView);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(State.NORMAL);
    }

    void setHint(String loading, String noMore, String noNetWork) {
        loadingHint = loading;
        noMoreHint = noMore;
        noNetWorkHint = noNetWork;
        setState(state);
    }

    void setViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        hintView.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
        progressBar.setIndeterminateTintList(ContextCompat.getColorStateList(getContext(), indicatorColor));
    }

    void setShowNoMore(boolean showNoMore) {
        this.showNoMore = showNoMore;
        setState(state);
    }

    State getState() {
        return state;
    }

    void setState(State state) {
        this.state = state;
        progressBar.setVisibility(state == State.LOADING ? VISIBLE : GONE);
        switch (state) {
            case LOADING:
                hintView.setText(loadingHint);
                break;
            case NO_MORE:
                hintView.setText(noMoreHint);
                break;
            case NET_ERROR:
                hintView.setText(noNetWorkHint);
                break;
            default:
                hintView.setText("");
                break;
        }
        boolean shown = state == State.LOADING || state == State.NET_ERROR || (state == State.NO_MORE && showNoMore);
        setVisibility(shown ? VISIBLE : GONE);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            setLayoutParams(lp);
        }
    }
}
