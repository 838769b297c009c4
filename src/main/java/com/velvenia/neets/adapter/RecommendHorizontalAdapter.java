/*
 * Shows a horizontal strip of image cards built from either a list of notes or a list of topics,
 * whichever one the constructor was given. getItemCount picks the list that is non-null, and
 * onBindViewHolder branches the same way. Each bind loads the card image through Glide and sets
 * its caption. Taps on a card image are passed, with the note or topic behind that card, to the
 * listener registered through setAdapterClickListener.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvenia.neets.R;
import com.velvenia.neets.model.communitybean.CommunityHomeBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RecommendHorizontalAdapter extends  RecyclerView.Adapter<RecommendHorizontalAdapter.RecommendHorizontalViewHolder> {
    public Activity activity;
    /**
     * Optional, and read only when a tap happens, so a listener set after cards are bound still
     * receives their taps.
     */
    public AdapterClickListener adapterClickListener;
    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Read only when notes is null; both the count and the bind branch decide by which of the two
     * lists is null.
     */
    List<CommunityHomeBean.TopicModulesBean.TopicsBean> topics;
    public List<CommunityHomeBean.NoteModulesBean.NotesBean> notes;

    public RecommendHorizontalAdapter(Activity activity, List<CommunityHomeBean.NoteModulesBean.NotesBean> notes,List<CommunityHomeBean.TopicModulesBean.TopicsBean> topics ) {
        this.activity = activity;
        this.notes = notes;
        this.topics = topics;
    }

    @NonNull
    @Override
    public RecommendHorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_horizontal_item, null, false);
        RecommendHorizontalViewHolder holder = new RecommendHorizontalViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendHorizontalViewHolder holder, int position) {
        // Notes take priority whenever present. With both lists non-null getItemCount returns 0,
        // so this branch only runs when notes alone was supplied.
        if (notes != null){
            CommunityHomeBean.NoteModulesBean.NotesBean note = this.notes.get(position);
            String moduleImage = note.getModuleImage();
            // The same placeholder image is shown while the image loads and again if the load
            // fails.
            RequestOptions requestOptions = new RequestOptions()
                    .error( R.mipmap.picture_holding_page)
                    .placeholder( R.mipmap.picture_holding_page);
            // The fixed query suffix is appended to each stored image URL before Glide requests
            // it.
            Glide.with(activity).load(moduleImage + "?x-oss-process=style/webp")
                    .apply(requestOptions)
                    .into(holder.image);
            holder.title.setText(note.getModuleRemark());
            // A new listener is set on every bind so that a recycled holder reports the item now
            // at its position, not the one it showed before.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterClickListener != null){
                        adapterClickListener.ClickItem(v,note);
                    }
                }
            });
        }else {
            CommunityHomeBean.TopicModulesBean.TopicsBean topic = this.topics.get(position);
            String moduleImage = topic.getModuleImage();
            RequestOptions requestOptions = new RequestOptions()
                    .error( R.mipmap.picture_holding_page)
                    .placeholder( R.mipmap.picture_holding_page);
            Glide.with(activity).load(moduleImage + "?x-oss-process=style/webp")
                    .apply(requestOptions)
                    .into(holder.image);
            // Topic captions get a leading # while note captions use the remark text unchanged.
            holder.title.setText("#"+topic.getTopicName());
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterClickListener != null){
                        adapterClickListener.ClickItem(v,topic);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Exactly one non-null list gives its size. Both null or both set gives 0, so nothing is
        // shown in either case.
        if (this.notes ==null && this.topics !=null){
            return topics.size();
        }else if (this.notes !=null && this.topics ==null){
            return notes.size();
        }else {
            return 0;
        }
    }

    /**
     * Looks up the card's rounded image and caption once per inflated view, so binds only set
     * their content.
     */
    static class RecommendHorizontalViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image;
        public TextView title;
        public RecommendHorizontalViewHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.my_elated);
            title = (TextView) itemView.findViewById(R.id.tv_elated);
        }
    }
}
