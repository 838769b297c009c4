/*
 * Shows topic search results from a SearchKeyWord list passed to addData, and forwards row taps to
 * an AdapterClickListener. Each row has a cover, a one-line title and a participant label. A row
 * with no image URL gets one of eight bundled covers at random, picked again on each bind.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvenia.neets.R;
import com.velvenia.neets.model.communitybean.SearchKeyWord;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;
import java.util.Random;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    private List<SearchKeyWord> items;
    /**
     * Eight default covers. The bind picks an index with nextInt(8), which yields 0 to 7, so it
     * always stays inside this array.
     */
    private int[] logoIds = {R.mipmap.one,R.mipmap.two,R.mipmap.three,R.mipmap.four,
            R.mipmap.five,R.mipmap.six,R.mipmap.seven,R.mipmap.nice};
    public AdapterClickListener adapterClickListener;
    private Activity activity;

    public SearchAdapter(Activity activity){
        this.activity = activity;
    }

    /**
     * Stores the given list itself and redraws all rows. Before the first call the item count is
     * 0.
     */
    public void addData(List<SearchKeyWord> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item,null,false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        final SearchKeyWord item = items.get(position);

        String url = item.getImageUrl();
        // Removes every line break so the title stays on one line: "a\r\nb" becomes "ab". The
        // topic name must be non-null.
        String title = item.getTopicName().replaceAll("(\\r\\n|\\r|\\n|\\n\\r)","");

        //如果探讨的话题存在封面就设置探讨话题的封面
        if(!TextUtils.isEmpty(url)) {
            Glide.with(activity).load(url).into(holder.imageView);
        } else {
            //否则设置为默认的封面
            int random = new Random().nextInt(8);
            holder.imageView.setImageResource(logoIds[random]);
        }

        holder.titleView.setText(title);

        // There are three label cases. A count such as "15" shows "15人参与". A null count or the
        // "创建新话题" marker shows "0人参与" when the id is nonzero, and the "创建新话题" label itself when
        // the id is 0.
        String content = item.getJoinCount();
        if(content != null && !content.equals("创建新话题")) {
            holder.contentView.setText(content + "人参与");
        } else {
            if(item.getId() != 0) {
                holder.contentView.setText("0人参与");
            } else {
                holder.contentView.setText("创建新话题");
            }
        }

        // The listener is read at tap time, so one set after binding still takes effect.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterClickListener != null) {
                    adapterClickListener.ClickItem(v, item);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setAdapterClickListener(AdapterClickListener listener) {
        this.adapterClickListener = listener;
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView;
        private TextView titleView,contentView;
        private RelativeLayout itemLayout;

        public SearchViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.rd_img);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
        }
    }

}
