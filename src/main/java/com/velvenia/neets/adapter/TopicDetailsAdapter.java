/*
 * Shows a topic page as two rows in a virtual-layout list: a header with the topic image, title,
 * participant count and remark, then a nested list of the topic's notes. Each call to addData
 * swaps in a new topic bean and redraws both rows. Binding the nested row merges that bean's page
 * of notes into one growing list, or replaces the list when the clear flag is set. The row count
 * stays zero until a bean arrives, so binding never reads a null bean.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.velvenia.neets.R;
import com.velvenia.neets.model.communitybean.TopicDetailsBean;
import com.velvenia.neets.views.DividerItemDecoration;

import java.util.List;

public class TopicDetailsAdapter extends VirtualLayoutAdapter {

    /**
     * Inner adapter for the nested notes list. A new one is made each time a type-3 holder is
     * created, and every bind gives it the whole accumulated list.
     */
    private TopicDetailsBeanAdapter notesAdapter;
    private Activity activity;
    private TopicDetailsBean topicDetails;
    /**
     * Accumulated notes across pages. After the first bind it is the same list object as the first
     * bean's notes, so later pages are appended into that bean's list.
     */
    private List<TopicDetailsBean.NotesBean> notes;
    /**
     * Bean whose notes were last merged, compared by reference so that rebinding the same bean
     * (scrolling, repeated notifies) never adds its page twice.
     */
    private TopicDetailsBean mergedDetails;
    /**
     * When true, the next merge empties the accumulated notes before adding the new page. It stays
     * set until setClear changes it, so call setClear before addData.
     */
    private boolean clear;

    public void setClear(boolean clear) {
        this.clear = clear;
    }

    public TopicDetailsAdapter(@NonNull VirtualLayoutManager layoutManager, Activity activity) {
        super(layoutManager);
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_details_item, null, false);
                // The header fills the parent in both directions, while the other rows wrap their
                // content height.
                inflate.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                holder = new TopicDetailsViewHolder(inflate);
                break;
            case 1:

                View inflates = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item, null, false);
                inflates.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new NoteAdapter.ImageListViewHolder(inflates);
                break;
            case 2:

                View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item_two, null, false);
                inflate2.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new NoteAdapter.SingleImageViewHolder(inflate2);
                break;
            case 3:
                View topic = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_recyview_item, null, false);
                topic.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                // The divider is added once per created holder, not on each bind, so decorations
                // do not stack up.
                holder = new TopicViewHolder(topic);
                ((TopicViewHolder) holder).recyclerView.addItemDecoration(
                        new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
                // The TopicViewHolder branch of onBindViewHolder uses this adapter, so it depends
                // on this step having run first.
                notesAdapter = new TopicDetailsBeanAdapter(new VirtualLayoutManager(activity), activity);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicDetailsViewHolder) {
            String imgUrl = topicDetails.getImageUrl();
            String partakeCount = topicDetails.getTopicName();
            int particTotal = topicDetails.getParticTotal();

            Glide.with(activity).load(imgUrl).into(((TopicDetailsViewHolder) holder).imageView);
            ((TopicDetailsViewHolder) holder).titleView.setText("#" +partakeCount);
            ((TopicDetailsViewHolder) holder).partakeView.setText(particTotal+"人参与讨论");
            ((TopicDetailsViewHolder) holder).contentView.setText(topicDetails.getRemark());
        } else if (holder instanceof NoteAdapter.ImageListViewHolder) {


        } else if (holder instanceof NoteAdapter.SingleImageViewHolder) {


        } else if (holder instanceof TopicViewHolder) {
            // With no notes, the nested list keeps whatever layout manager and adapter it already
            // had.
            if (topicDetails.getNotes() == null) {
                return;
            }
            ((TopicViewHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            // The first bind keeps the bean's own list. Later binds, triggered by each addData
            // refresh, merge the new page into it once.
            if (notes == null) {
                notes = topicDetails.getNotes();
                mergedDetails = topicDetails;
            } else if (mergedDetails != topicDetails) {
                mergedDetails = topicDetails;
                if (clear) {
                    notes.clear();
                }
                // Example: the first page of 10 notes is kept as is; a second bean with 10 more
                // gives 20, or 10 if clear is true.
                notes.addAll(topicDetails.getNotes());
            }
            // The full accumulated list is passed on every bind, not just the newest page.
            notesAdapter.addData(notes);
            ((TopicViewHolder) holder).recyclerView.setAdapter(notesAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until addData supplies a bean; after that, always the header plus the notes
        // row.
        if (topicDetails == null) {
            return 0;
        } else {
            return 2;
        }
    }

    public static class TopicDetailsViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        TextView titleView, partakeView, contentView, nameView, timeView;

        public TopicDetailsViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.imgView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.partakeView = (TextView) itemView.findViewById(R.id.tv_partake);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_content);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }


    /**
     * Holder of the second item - a nested list showing the topic's notes
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
        }
    }

    /**
     * Replaces the bean and redraws everything; the notes row then merges the new bean's page on
     * its next bind.
     */
    public void addData(TopicDetailsBean topicDetails) {
        this.topicDetails = null;
        this.topicDetails = topicDetails;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        /**
         * 多种样式的时候，复写这个方法，给不同的item返回不同的type值
         */
        switch (position) {
            // Position 0 maps to the header type 0; every other position maps to type 3, the
            // nested notes list.
            case 0:
                return 0;
            case 1:
                return 3;
        }
        return 3;

    }
}
