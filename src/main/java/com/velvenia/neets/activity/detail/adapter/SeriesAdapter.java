/*
 * Feeds a RecyclerView a list of video sources below a single header row. getItemCount adds one
 * slot for the header at position 0, getItemViewType picks the header or item layout by position,
 * and onBindViewHolder maps later positions back into dataList by subtracting one. setDataList
 * appends to the held list while referData replaces it, and each asks the view to redraw
 * everything. Row taps go to the listener from setItemClickListener with the source and its list
 * index.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvenia.neets.R;
import com.velvenia.neets.model.VideoSourceBean;

import java.util.ArrayList;

/**
 * 全部源列表
 */

public class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them; position 0
     * always gets the title type.
     */
    private final int titleViewType = 0;//标题视图
    private final int itemViewType = 1;//item视图
    private Context context;
    /**
     * The adapter owns this list: setDataList and referData copy elements into it, so later
     * changes to the caller's list do not reach it.
     */
    private ArrayList<VideoSourceBean> dataList = new ArrayList<>();
    private itemClickListener clickListener;

    public SeriesAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(ArrayList<VideoSourceBean> data) {
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void referData(ArrayList<VideoSourceBean> data){
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case titleViewType:
                View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_series_list_title, parent, false);
                return new TitleViewHolder(titleView);

            case itemViewType:
                View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_all_series_item, parent, false);
                return new mViewHolder(itemview);


        }

        // Not reached for views built by this adapter, because getItemViewType returns only the
        // two types above.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof mViewHolder) {
            // Position 0 is the header, so row 1 shows dataList[0]; with three sources, rows 1 to
            // 3 show indices 0 to 2.
            final VideoSourceBean item = dataList.get(position-1);
            mViewHolder mViewHolder = (SeriesAdapter.mViewHolder) holder;
            mViewHolder.tvDomainName.setText(item.getVideoSource());
            // A count of zero leaves the number blank instead of showing 0; a count of 12 shows
            // "12".
            if (item.getColUrls() != 0) {
                mViewHolder.tvNum.setText(String.valueOf(item.getColUrls()));
            } else {
                mViewHolder.tvNum.setText(String.valueOf(""));

            }
            mViewHolder.tvTag.setText(item.getTags());
            mViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // Reports the index captured at bind time, which matches dataList only
                        // while the list is unchanged since that bind.
                        clickListener.itemClick(item, position-1);
                    }
                }
            });

            //观看过
            if(item.getWatchState()==1){
                mViewHolder.imageTag.setVisibility(View.VISIBLE);
                // Among watched rows, the recently watched one gets the selected icon and the rest
                // get the normal one.
                if(item.isRecentlyWatch()){
                    mViewHolder.imageTag.setImageResource(R.mipmap.icon_source_select);
                }else {
                    mViewHolder.imageTag.setImageResource(R.mipmap.icon_source_normal);
                }
            }else {
                // Hidden explicitly because holders are recycled and could still show the icon
                // from an earlier row.
                mViewHolder.imageTag.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so the header appears only when there is at least one
        // source; 3 sources give 4 rows.
        return dataList.size() > 0 ? dataList.size() + 1 : 0;
    }

    public void setItemClickListener(itemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return titleViewType;
        } else {
            return itemViewType;
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {


        public TitleViewHolder(View itemView) {
            super(itemView);

        }
    }

    public interface itemClickListener {
        void itemClick(VideoSourceBean data, int position);
    }

    /**
     * Item row holder; ButterKnife fills the annotated fields through the generated binding, and
     * rootView holds the whole row so a tap anywhere on it counts.
     */
    class mViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_domain_name)
        TextView tvDomainName;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.iamge_forward)
        ImageView iamgeForward;
        @BindView(R.id.tv_num)
        TextView tvNum;
        View rootView;
        @BindView(R.id.image_tag)
        ImageView imageTag;
        public mViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}
