/*
 * Drives a vlayout page of titled sections, each holding a nested three-column grid of dramas.
 * Position 0 shows the hot list, and every later position shows the recommended list. The item
 * count comes from the layout helpers registered with the VirtualLayoutManager, not from the data
 * lists. HotDataChanged and DataChangeed append entries to their list and refresh the matching
 * section. Each bind creates a fresh CommonDramaAdapter over the shared list.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.velvenia.neets.R;
import com.velvenia.neets.model.result.HotListBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendVideoAdapter extends VirtualLayoutAdapter{

    public static final int HOTLAYOUT = 0;
    public static final int RECLAYOUT = 1;
    /**
     * Both lists are only ever appended to, never cleared, so passing the same page twice
     * duplicates its entries.
     */
    private ArrayList<HotListBean> recommendList = new ArrayList<>();
    private ArrayList<HotListBean> hotList = new ArrayList<>();
    /**
     * Assigned whenever a position other than 0 is bound. If several recommended sections exist,
     * the last one bound wins.
     */
    public CommonDramaAdapter conadapter;
    private Context context;


    public RecommendVideoAdapter(@NonNull VirtualLayoutManager layoutManager, Context context) {
        super(layoutManager);
        this.context = context;
    }


    /**
     * Needs conadapter to exist, which happens only after a non-zero position has been bound. It
     * refreshes the inner grid directly instead of rebinding the section.
     */
    public void DataChangeed(List<HotListBean> recommendList) {
        this.recommendList.addAll(recommendList);
        conadapter.notifyDataSetChanged();

    }

    public void HotDataChanged(List<HotListBean> hotList) {
        this.hotList.addAll(hotList);
        // Rebinding position 0 builds a new inner adapter over hotList, which is how the appended
        // entries reach the grid.
        notifyItemChanged(0);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate this one layout; the type only keeps hot and recommended holders
        // in separate recycle pools.
        return new RecommendVideoAdapter.TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_title, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TitleViewHolder) holder).title.setText("热门HOT");
            ((TitleViewHolder) holder).title.setTextSize(20);
            // A new GridLayoutManager is needed on each bind because one manager cannot be
            // attached to two RecyclerViews.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
            ((TitleViewHolder) holder).recyclerView.setLayoutManager(gridLayoutManager);
            ((TitleViewHolder) holder).recyclerView.setNestedScrollingEnabled(false);
            CommonDramaAdapter adapter = new CommonDramaAdapter(context,hotList);
            ((TitleViewHolder) holder).recyclerView.setAdapter(adapter);
        } else {
            ((TitleViewHolder) holder).title.setText("大家都在看");
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
            ((TitleViewHolder) holder).recyclerView.setLayoutManager(gridLayoutManager);
            ((TitleViewHolder) holder).recyclerView.setNestedScrollingEnabled(false);
            conadapter = new CommonDramaAdapter(context,recommendList);
            ((TitleViewHolder) holder).recyclerView.setAdapter(conadapter);
        }
    }

    @Override
    public int getItemCount() {
        // For example, helpers covering 1 and 3 items give a count of 4: the hot section plus
        // three recommended sections.
        List<LayoutHelper> layoutHelpers = getLayoutHelpers();
        if (layoutHelpers == null) {
            return 0;
        }
        int totalCount = 0;
        for (int i = 0; i < layoutHelpers.size(); i++) {
            totalCount += layoutHelpers.get(i).getItemCount();
        }
        return totalCount;
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView recyclerView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.rec_title_tv);
            recyclerView = itemView.findViewById(R.id.conmmon_recycler);
        }
    }
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return HOTLAYOUT;
        else {
            return RECLAYOUT;
        }
    }
}
