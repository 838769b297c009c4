// Stand-in for LRecyclerView (com.github.jdsjlzx): not served on Maven Central; only the members this app calls.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.jdsjlzx.interfaces.IRefreshHeader;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * A RecyclerView taking an LRecyclerViewAdapter: pull down at the top to refresh (OnRefreshListener),
 * scroll to the end to load more (OnLoadMoreListener), with a footer row showing loading / no more /
 * network error, and an optional empty view shown instead of the list while it has no items.
 */
public class LRecyclerView extends RecyclerView {

    private LRecyclerViewAdapter mWrapAdapter;
    private IRefreshHeader mRefreshHeader;
    private final LoadingFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnNetWorkErrorListener mNetWorkErrorListener;
    private View mEmptyView;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private boolean mNoMore;
    private int mCountAtLoad;
    private float mLastY = -1;
    private float mPullSum;

    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new DefaultRefreshHeader(context);
        mFooter = new LoadingFooter(context);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFooter.getState() == LoadingFooter.State.NET_ERROR && mNetWorkErrorListener != null) {
                    mLoadingData = true;
                    mCountAtLoad = mWrapAdapter.getInnerAdapter().getItemCount();
                    mFooter.setState(LoadingFooter.State.LOADING);
                    mNetWorkErrorListener.reload();
                }
            }
        });
    }

    /** Lists that refresh some other way (e.g. an outer SwipeRefreshLayout) turn pulling off. */
    boolean isPullRefreshSupported() {
        return true;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        mWrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (mWrapAdapter != null) {
            mWrapAdapter.setRefreshHeaderView(pullEnabled() ? mRefreshHeader.getHeaderView() : null);
            mWrapAdapter.setLoadMoreView(mLoadMoreEnabled ? mFooter : null);
            mWrapAdapter.registerAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        checkEmpty();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (mWrapAdapter != null) {
            mWrapAdapter.fitSpans(layout);
        }
    }

    private boolean pullEnabled() {
        return mPullRefreshEnabled && isPullRefreshSupported();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
        if (mWrapAdapter != null) {
            mWrapAdapter.setRefreshHeaderView(pullEnabled() ? mRefreshHeader.getHeaderView() : null);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (mWrapAdapter != null) {
            mWrapAdapter.setLoadMoreView(enabled ? mFooter : null);
        }
    }

    public void setRefreshHeader(IRefreshHeader refreshHeader) {
        mRefreshHeader = refreshHeader;
        if (mWrapAdapter != null && pullEnabled()) {
            mWrapAdapter.setRefreshHeaderView(refreshHeader.getHeaderView());
        }
    }

    /** Colours (resource ids) of the default refresh header: spinner, hint text, background. */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        if (mRefreshHeader instanceof DefaultRefreshHeader) {
            ((DefaultRefreshHeader) mRefreshHeader).setViewColor(indicatorColor, hintColor, backgroundColor);
        }
    }

    /** Colours (resource ids) of the load-more footer: spinner, hint text, background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        mFooter.setViewColor(indicatorColor, hintColor, backgroundColor);
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        mFooter.setHint(loading, noMore, noNetWork);
    }

    /** The spinners here are the platform's small ProgressBar whatever style is asked for. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The spinners here are the platform's small ProgressBar whatever style is asked for. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * A load-more that ends (refreshComplete) without new items leaves the footer showing the
     * network-error hint; tapping it calls listener.reload().
     */
    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        mNetWorkErrorListener = listener;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    private void checkEmpty() {
        if (mEmptyView == null || mWrapAdapter == null) {
            return;
        }
        boolean empty = mWrapAdapter.getInnerAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    public void setNoMore(boolean noMore) {
        setNoMore(noMore, true);
    }

    /** showFooter: whether the "no more" row shows at the end once noMore is set. */
    public void setNoMore(boolean noMore, boolean showFooter) {
        mLoadingData = false;
        mNoMore = noMore;
        mFooter.setShowNoMore(showFooter);
        mFooter.setState(noMore ? LoadingFooter.State.NO_MORE : LoadingFooter.State.NORMAL);
    }

    /** Ends the refresh or the load-more in progress (pageSize: the page size the caller asks for). */
    public void refreshComplete(int pageSize) {
        if (mRefreshing) {
            mRefreshing = false;
            mRefreshHeader.refreshComplete();
        }
        boolean failed = mLoadingData && mNetWorkErrorListener != null
                && mWrapAdapter != null && mWrapAdapter.getInnerAdapter().getItemCount() <= mCountAtLoad;
        mLoadingData = false;
        if (!mNoMore) {
            mFooter.setState(failed ? LoadingFooter.State.NET_ERROR : LoadingFooter.State.NORMAL);
        }
    }

    /** Shows the refresh header at the top and calls the refresh listener. */
    public void refresh() {
        forceToRefresh();
    }

    public void forceToRefresh() {
        if (mRefreshing || mLoadingData) {
            return;
        }
        scrollToPosition(0);
        startRefresh();
    }

    private void startRefresh() {
        mRefreshing = true;
        mNoMore = false;
        mFooter.setState(LoadingFooter.State.NORMAL);
        if (pullEnabled()) {
            mRefreshHeader.onRefreshing();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullEnabled() || mRefreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                mPullSum = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = e.getRawY();
                }
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (isOnTop() && (deltaY > 0 || mRefreshHeader.getVisibleHeight() > 0)) {
                    mPullSum += deltaY / 2;
                    mRefreshHeader.onMove(deltaY / 2, mPullSum);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (isOnTop() && mRefreshHeader.onRelease()) {
                    startRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean isOnTop() {
        return mRefreshHeader.getHeaderView().getParent() != null;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /** Calls the load-more listener once the last of the app's rows is in view. */
    private void checkLoadMore() {
        if (mLoadMoreListener == null || !mLoadMoreEnabled || mWrapAdapter == null
                || mRefreshing || mLoadingData || mNoMore
                || mWrapAdapter.getInnerAdapter().getItemCount() == 0) {
            return;
        }
        // The last row is the footer, which has no height until it shows something.
        if (lastVisiblePosition() >= mWrapAdapter.getItemCount() - 2) {
            mLoadingData = true;
            mCountAtLoad = mWrapAdapter.getInnerAdapter().getItemCount();
            mFooter.setState(LoadingFooter.State.LOADING);
            mLoadMoreListener.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return -1;
    }
}
