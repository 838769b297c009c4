// Stand-in for LRecyclerView (com.github.jdsjlzx): not served on Maven Central; only the members this app calls.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the app's adapter: [refresh header][header views][app's items][footer views][load-more row].
 * The refresh header and the load-more row are handed in by LRecyclerView when it gets the adapter.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = -10000;
    private static final int TYPE_LOAD_MORE = -10001;
    private static final int TYPE_HEADER_BASE = -20000;
    private static final int TYPE_FOOTER_BASE = -30000;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private View mRefreshHeaderView;
    private View mLoadMoreView;
    private OnItemClickListener mOnItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // The app notifies its own adapter; the changes are passed on shifted past the headers.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getItemOffset(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getItemOffset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getItemOffset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getItemOffset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    void setRefreshHeaderView(View view) {
        mRefreshHeaderView = view;
        notifyDataSetChanged();
    }

    void setLoadMoreView(View view) {
        mLoadMoreView = view;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        if (!mHeaderViews.isEmpty()) {
            mHeaderViews.clear();
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Rows before the app's first item: the refresh header (when there is one) and the header views. */
    int getItemOffset() {
        return (mRefreshHeaderView != null ? 1 : 0) + mHeaderViews.size();
    }

    /** Whether the row at this adapter position is one of the wrapper's own rows. */
    public boolean isWrapperRow(int position) {
        return position < getItemOffset() || position >= getItemOffset() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getItemOffset() + mInnerAdapter.getItemCount() + mFooterViews.size() + (mLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mRefreshHeaderView != null && position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        int offset = getItemOffset();
        if (position < offset) {
            return TYPE_HEADER_BASE - (position - (offset - mHeaderViews.size()));
        }
        int inner = position - offset;
        if (inner < mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemViewType(inner);
        }
        int footer = inner - mInnerAdapter.getItemCount();
        if (footer < mFooterViews.size()) {
            return TYPE_FOOTER_BASE - footer;
        }
        return TYPE_LOAD_MORE;
    }

    @Override
    public long getItemId(int position) {
        int inner = position - getItemOffset();
        if (inner >= 0 && inner < mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemId(inner);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View special = null;
        if (viewType == TYPE_REFRESH_HEADER) {
            special = mRefreshHeaderView;
        } else if (viewType == TYPE_LOAD_MORE) {
            special = mLoadMoreView;
        } else if (viewType <= TYPE_FOOTER_BASE && viewType > TYPE_FOOTER_BASE - mFooterViews.size()) {
            special = mFooterViews.get(TYPE_FOOTER_BASE - viewType);
        } else if (viewType <= TYPE_HEADER_BASE && viewType > TYPE_HEADER_BASE - mHeaderViews.size()) {
            special = mHeaderViews.get(TYPE_HEADER_BASE - viewType);
        }
        if (special != null) {
            if (special.getParent() instanceof ViewGroup) {
                ((ViewGroup) special.getParent()).removeView(special);
            }
            return new RecyclerView.ViewHolder(special) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        bind(holder, position, payloads);
    }

    @SuppressWarnings("unchecked")
    private void bind(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isWrapperRow(position)) {
            return;
        }
        int inner = position - getItemOffset();
        if (payloads == null || payloads.isEmpty()) {
            mInnerAdapter.onBindViewHolder(holder, inner);
        } else {
            mInnerAdapter.onBindViewHolder(holder, inner, payloads);
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition() - getItemOffset();
                    if (pos >= 0 && pos < mInnerAdapter.getItemCount()) {
                        mOnItemClickListener.onItemClick(holder.itemView, pos);
                    }
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        fitSpans(recyclerView.getLayoutManager());
    }

    /** In a grid, the wrapper's own rows take the whole width. */
    void fitSpans(RecyclerView.LayoutManager manager) {
        // Only a GridLayoutManager gets full-width wrapper rows here; the library also makes its
        // header and footer rows take the whole width of a StaggeredGridLayoutManager.
        if (manager instanceof GridLayoutManager
                && !(((GridLayoutManager) manager).getSpanSizeLookup() instanceof WrapperSpanSizeLookup)) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new WrapperSpanSizeLookup(grid));
        }
    }

    private class WrapperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup inner;

        WrapperSpanSizeLookup(GridLayoutManager grid) {
            this.grid = grid;
            this.inner = grid.getSpanSizeLookup();
        }

        @Override
        public int getSpanSize(int position) {
            if (isWrapperRow(position)) {
                return grid.getSpanCount();
            }
            return inner.getSpanSize(position - getItemOffset());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!isSpecialType(holder.getItemViewType())) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!isSpecialType(holder.getItemViewType())) {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    private boolean isSpecialType(int viewType) {
        return viewType == TYPE_REFRESH_HEADER || viewType == TYPE_LOAD_MORE
                || (viewType <= TYPE_HEADER_BASE && viewType > TYPE_HEADER_BASE - 10000)
                || (viewType <= TYPE_FOOTER_BASE && viewType > TYPE_FOOTER_BASE - 10000);
    }
}
