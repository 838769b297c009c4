/*
 * Feeds a RecyclerView of topic notes from a list that grows through addData and empties through
 * clearData, each call redrawing every row. getItemViewType picks a row code from a note's
 * noteType and image count, onCreateViewHolder turns that code into a holder with one of two
 * layouts, and onBindViewHolder fills the holder by its class rather than by the code. Codes 1 and
 * 3 share the single-picture layout and holder, so only code 2 rows get a nested horizontal strip
 * of every picture. The context must be an Activity once a code 2 row is bound.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvenia.neets.R;
import com.velvenia.neets.model.communitybean.PostBean;
import com.velvenia.neets.model.communitybean.TopicHomeBean;

import java.util.ArrayList;
import java.util.List;

public class TopicHomeAdapter2 extends RecyclerView.Adapter< RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds the notes in display order; a row's adapter position is its index here, and the list
     * object itself is never replaced, only filled or emptied.
     */
    private List<TopicHomeBean.Notes> notesList = new ArrayList<>();

    public TopicHomeAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Appends after the notes already held rather than replacing them, so call clearData first to
     * show a fresh set; notifyDataSetChanged then rebinds every visible row.
     */
    public void addData(List<TopicHomeBean.Notes> notes) {
        notesList.addAll(notes);
        notifyDataSetChanged();
    }

    public void clearData() {
        notesList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // Code 3 inflates the same layout and holder as code 1, so a note whose noteType is not 2
        // and which has zero or several images is drawn as a single-picture row.
        switch (viewType) {
            case 1:
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_note_one_big_pic, parent, false);
                viewHolder = new OneBigPicViewHolder(view1);
                return viewHolder;
            case 2:
                View view2 = LayoutInflater.from(context).inflate(R.layout.item_note_more_pic, parent, false);
                viewHolder = new MorePicViewHolder(view2);
                return viewHolder;
            case 3:
                View view3 = LayoutInflater.from(context).inflate(R.layout.item_note_one_big_pic, parent, false);
                viewHolder = new OneBigPicViewHolder(view3);
                return viewHolder;

        }


        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, int position) {


        // Branches on the holder's class, not the view type, so codes 1 and 3 share this branch; a
        // null element in notesList fails the instanceof checks below and binds nothing.
        if (holder instanceof OneBigPicViewHolder) {
            OneBigPicViewHolder holder1 = (OneBigPicViewHolder) holder;
            if (notesList.get(position) instanceof TopicHomeBean.Notes) {
                TopicHomeBean.Notes items = notesList.get(position);
                holder1.nameView.setText(items.topicName);
                holder1.dateView.setText(items.noteTime);
                holder1.titleView.setText(items.briefTitle);
                holder1.contentView.setText(items.briefContent);
                holder1.abstractView.setText(items.topicName);
                // The int count is turned into a String first because TextView.setText(int) would
                // treat the number as a string resource id.
                holder1.replyView.setText("" + items.commentCount);
                holder1.likeView.setText("" + items.likeCount);
                Glide.with(context).load(items.avter).into(holder1.avatarView);
                if (items.imageList != null && items.imageList.size() > 0) {
                    // Only the first image is shown here; e.g. a noteType 1 note with three images
                    // gets code 3, this holder, and just imageList.get(0).
                    Glide.with(context).load(items.imageList.get(0).imageUrl).into(holder1.singleImageView);
                } else {
                    // Clearing the drawable stops a recycled row from keeping the picture of the
                    // note it showed before.
                    holder1.singleImageView.setImageDrawable(null);
                }
            }

        } else if (holder instanceof MorePicViewHolder) {

            MorePicViewHolder holder1 = (MorePicViewHolder) holder;
            if (notesList.get(position) instanceof TopicHomeBean.Notes) {

                TopicHomeBean.Notes items = notesList.get(position);

                holder1.nameView.setText(items.topicName);
                holder1.dateView.setText(items.noteTime);
                holder1.titleView.setText(items.briefTitle);
                holder1.contentView.setText(items.briefContent);
                holder1.abstractView.setText(items.topicName);
                holder1.replyView.setText("" + items.commentCount);
                holder1.likeView.setText("" + items.likeCount);
                Glide.with(context).load(items.avter).into(holder1.avatarView);
                // An empty image list hides the strip; e.g. a noteType 2 note with no images still
                // gets this holder but shows no pictures.
                if (items.imageList != null && items.imageList.size() == 0) {
                    holder1.imageList.setVisibility(View.GONE);
                } else {
                    holder1.imageList.setVisibility(View.VISIBLE);
                    holder1.imageList.setFocusableInTouchMode(false);
                    holder1.imageList.setHasFixedSize(false);
                    holder1.imageList.requestFocus();
                    // A new horizontal layout manager and, below, a new adapter are set on every
                    // bind, replacing those left by whatever note the recycled row showed before.
                    holder1.imageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    // NoteImgAdapter takes PostBean image beans, so each note image is copied
                    // field by field into that type, keeping the order of imageList.
                    List<PostBean.ListBean.ImageListBean> imageListData = new ArrayList<>();

                    for (int i = 0; i < items.imageList.size(); i++) {
                        PostBean.ListBean.ImageListBean bean = new PostBean.ListBean.ImageListBean();
                        bean.setDisplayOrder(items.imageList.get(i).displayOrder);
                        bean.setImageUrl(items.imageList.get(i).imageUrl);
                        bean.setWidth(items.imageList.get(i).width);
                        bean.setHeight(items.imageList.get(i).height);

                        imageListData.add(bean);
                    }
                    // The cast requires the adapter's context to be an Activity; any other Context
                    // throws ClassCastException here.
                    NoteImgAdapter adapter = new NoteImgAdapter((Activity) context, imageListData);
                    holder1.imageList.setAdapter(adapter);
                }

            }


        }


    }

    @Override
    public int getItemCount() {
        return notesList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null element fails this check and falls through to code 3.
        if (notesList.get(position) instanceof TopicHomeBean.Notes) {

            TopicHomeBean.Notes items = notesList.get(position);
            // A note of type 2 always maps to 2. Otherwise exactly one image gives 1 and zero or
            // several give 3. The image list must be non-null when noteType is not 2.
            if (items.noteType != 2) {
                if (items.imageList.size() == 0) {
                    return 3;
                } else if (items.imageList.size() == 1) {
                    return 1;
                }else {
                    return 3;
                }
            }
            return 2;
        }

        return 3;
    }

    /**
     * Holder for codes 1 and 3; it also looks up a nested RecyclerView, which onBindViewHolder
     * never fills for this holder.
     */
    static class OneBigPicViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView dateView;
        public TextView titleView;
        public TextView contentView;
        public TextView abstractView;
        public TextView replyView;
        public TextView likeView;
        public ImageView avatarView;
        public ImageView singleImageView;
        public RecyclerView imageList;


        public OneBigPicViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);

            abstractView = (TextView) itemView.findViewById(R.id.tv_abstract);
            replyView = (TextView) itemView.findViewById(R.id.tv_reply);
            likeView = (TextView) itemView.findViewById(R.id.tv_like);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_vatar);
            singleImageView = (ImageView) itemView.findViewById(R.id.image_one);
            imageList = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Holder for code 2, whose image strip onBindViewHolder hides or rebuilds on each bind.
     */
    static class MorePicViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView dateView;
        public TextView titleView;
        public TextView contentView;
        public TextView abstractView;
        public TextView replyView;
        public TextView likeView;
        public ImageView avatarView;
        public RecyclerView imageList;

        public MorePicViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);

            abstractView = (TextView) itemView.findViewById(R.id.tv_abstract);
            replyView = (TextView) itemView.findViewById(R.id.tv_reply);
            likeView = (TextView) itemView.findViewById(R.id.tv_like);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_vatar);
            imageList = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

}
