/*
 * Lists collections in a popup, each row showing a title, an entry count and a cover image. Rows
 * are bound from a HotListBean list handed in at construction. Taps and long presses go to one
 * OnItemClickListener, which must be set before rows are bound to take effect.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velvenia.neets.R;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PopAddItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Each adapter instance holds its own listener.
     */
    private OnItemClickListener itemClickListener;

    /**
     * The constructor replaces this empty list with the caller's list, kept by reference.
     */
    private List<HotListBean> items = new ArrayList<>();

    public PopAddItemAdapter(Context context, ArrayList<HotListBean> items) {
        this.context = context;

        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.popwin_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final HotListBean personalCollectionBean = items.get(position);
        NewViewHolder viewHolder = (NewViewHolder) holder;

        viewHolder.titleText.setText(personalCollectionBean.getTitle());
        viewHolder.totalText.setText(personalCollectionBean.getSeriesCount()
                + "条内容");


        // Handlers are attached only when a listener exists at bind time; rows bound before
        // setOnItemClickListener stay inert until they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position from bind time and the row's collection id.
                    itemClickListener.onClick(position, personalCollectionBean.getId());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onLongClick(position);
                    // Returning true consumes the long press, so the click handler does not
                    // run when the finger lifts.
                    return true;
                }
            });
        }
        // Every holder here is a NewViewHolder, so this branch runs for every row; an empty or
        // null URL shows the default icon through error and fallback.
        if (holder instanceof NewViewHolder || !StringUtil.isEmpty(personalCollectionBean.getImageUrl())) {
            // Memory and disk caching are both off, so each bind fetches the image again.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.icon_video_default)
                    .error(R.mipmap.icon_video_default)
                    .fallback(R.mipmap.icon_video_default)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context)
                    .load(personalCollectionBean.getImageUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(viewHolder.image);
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces any earlier listener; there is only one per adapter.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * 新的ViewHolder
     */
    public static class NewViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView totalText;
        TextView titleText;

        /**
         * The three views are found once per holder and reused on every bind.
         */
        public NewViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.popwin_item_image);
            totalText = (TextView) itemView.findViewById(R.id.popwin_item_tv_total);
            titleText = (TextView) itemView.findViewById(R.id.popwin_item_tv_title);
        }

    }

    /**
     * Tap reports position and id; long press reports only the position.
     */
    public interface OnItemClickListener {
        void onClick(int position, String id);

        void onLongClick(int position);
    }

}
