package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.jdd.ui.CategoryActivity;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.adapter.CategoryRecycleerItemClickListener;
import com.velvenia.neets.model.Video;

import java.util.ArrayList;

/**
 * Grid cell of the category page: cover, title, rating, state and a follow toggle. The list is the
 * activity's own, so the activity notifies after changing it.
 */
public class CategoryAllAdapter extends BaseRvAdapter<BaseRvHolder, Video> {

    /**
     * The fixed country of the page (null = any). With a fixed country the cell leaves the country
     * out of the release line.
     */
    private CategoryActivity.Country country;

    public CategoryAllAdapter(Context context, ArrayList<Video> videos, CategoryActivity.Country country) {
        super(context, videos);
        this.country = country;
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(mInflater.inflate(R.layout.item_category_all, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, int position) {
        Video video = mList.get(position);
        holder.setImage(R.id.iv_cover, video.getPhoto(), R.mipmap.picture_holding_page);
        holder.setText(R.id.tv_title, video.getTitle());
        holder.setText(R.id.tv_rating, TextUtils.isEmpty(video.getRating()) ? "" : video.getRating());

        // "1" finished, "2" not aired yet, anything else shows the server's update text.
        String desc;
        if (TextUtils.equals(video.getState(), "1")) {
            desc = "已完结";
        } else if (TextUtils.equals(video.getState(), "2")) {
            desc = "等待更新";
        } else {
            desc = video.getRefreshDesc();
        }
        holder.setText(R.id.tv_desc, desc == null ? "" : desc);

        String pubInfo = video.getMainlandPubdate() == null ? "" : video.getMainlandPubdate();
        if (country == null && !TextUtils.isEmpty(video.getCountries())) {
            pubInfo = TextUtils.isEmpty(pubInfo) ? video.getCountries() : video.getCountries() + "/" + pubInfo;
        }
        holder.setText(R.id.tv_pub_info, pubInfo);

        // opState "0" = already followed; the listener toggles it and CategoryActivity updates the
        // list from the SubscribeEvent it posts.
        TextView subscribeView = holder.getTextViewById(R.id.tv_subscribe);
        if (TextUtils.equals(video.getOpState(), "0")) {
            subscribeView.setText("已追");
            subscribeView.setSelected(true);
        } else {
            subscribeView.setText("+追剧");
            subscribeView.setSelected(false);
        }
        subscribeView.setOnClickListener(new CategoryRecycleerItemClickListener(video, mContext, position));
    }
}
