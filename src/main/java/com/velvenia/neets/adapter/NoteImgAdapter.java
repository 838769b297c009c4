/*
 * Binds a post's or topic's image list into one RecyclerView row that shows up to three square
 * thumbnails side by side. The constructor used sets the source: the two-argument one fills the
 * post list, and the three-argument one fills the topic list and sets fromTopic. onBindViewHolder
 * branches on that flag to read the matching list. On the first bind the thumbnail edge is
 * computed from the screen width and kept for later binds. Each thumbnail gets a GIF badge when
 * its URL names a .gif file, a count label appears when more than three images exist, and taps go
 * to the registered AdapterClickListener.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.model.communitybean.PostBean;
import com.velvenia.neets.model.communitybean.TopicDetailsBean;
import com.velvenia.neets.util.DisplayUtils;
import com.velvenia.neets.util.GlideCacheUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class NoteImgAdapter extends RecyclerView.Adapter<NoteImgAdapter.NoteImgViewHolder> {
    private Activity activity;
    /**
     * Topic-side source list, set only by the three-argument constructor; it stays null for
     * adapters built for a post.
     */
    private List<TopicDetailsBean.NotesBean.ImageListBean> topicImageList;
    /**
     * Post-side source list, set only by the two-argument constructor; it stays null when the
     * adapter is built for a topic.
     */
    private List<PostBean.ListBean.ImageListBean> postImageList;

    /**
     * Cached screen metrics. It is null until the first bind, and that null also signals that
     * imageSize has not been computed yet.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Edge length in pixels used for both the width and the height of every thumbnail, so each one
     * is loaded as a square; it is zero before the first bind.
     */
    private int imageSize;

    /**
     * Chooses which of the two lists getItemCount and onBindViewHolder read; it is false unless
     * the topic constructor passes true.
     */
    private boolean fromTopic = false;
    /**
     * Receives every tap on a thumbnail or on the row. Each call passes the tapped view and a null
     * second argument, and taps are ignored while this is null.
     */
    public AdapterClickListener adapterClickListener;

    /**
     * Can be set before or after binding, because each click handler reads this field when the tap
     * happens rather than copying it at bind time.
     */
    public void setAdapterClickListener(AdapterClickListener listener){
        this.adapterClickListener = listener;
    }
    /**
     * Post constructor; the list is held by reference, so changes made to it by the caller show up
     * on the next bind.
     */
    public NoteImgAdapter(Activity activity, List<PostBean.ListBean.ImageListBean> imageList) {
        this.activity = activity;
        this.postImageList = imageList;
    }
    /**
     * Topic constructor. If false is passed, getItemCount returns 0 because postImageList stays
     * null, so no row is bound.
     */
    public NoteImgAdapter(Activity activity, List<TopicDetailsBean.NotesBean.ImageListBean> imageList, boolean fromTopic) {
        this.activity = activity;
        this.fromTopic = fromTopic;
        this.topicImageList = imageList;

    }

    @Override
    @NonNull
    public NoteImgViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        NoteImgViewHolder baseViewHolder;
        // Inflated without a parent, so the layout's root parameters are not applied; the explicit
        // RecyclerView.LayoutParams below make the row fill the list's width and wrap its height.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.note_img_item, null, false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        baseViewHolder = new NoteImgViewHolder(view);
        return baseViewHolder;
    }

    /**
     * Ignores the position argument: there is at most one row, and it is filled from the first two
     * or three entries of the active list.
     */
    @Override
    public void onBindViewHolder(@NonNull NoteImgViewHolder holder, int i) {
        if (!fromTopic) {
            // Computes imageSize once per adapter; the metrics are not read again, so a later
            // change in screen width keeps the old size until a new adapter is built.
            if (displayMetrics == null) {
                displayMetrics = activity.getResources().getDisplayMetrics();
                // Takes 18dp twice, converted to pixels, off the screen width before splitting the
                // rest into three equal columns.
                int margin = DisplayUtils.dp2px(activity, 18 * 2);
                // Integer division rounds down: on a 1080px-wide screen where dp2px returns 108
                // for 36dp, (1080 - 108) / 3 gives 324px per thumbnail.
                imageSize = (displayMetrics.widthPixels - margin)/3;
            }
            // Exactly two images fill only the first two slots. Lists with zero or one entry match
            // neither branch, so nothing is loaded, shown or hidden for them.
            if(postImageList.size()==2){
                PostBean.ListBean.ImageListBean imageBean = postImageList.get(0);
                PostBean.ListBean.ImageListBean imageBean2 = postImageList.get(1);
                // Both sides are passed as imageSize, so the loader gets a square target.
                GlideCacheUtil.getInstance().loadImgviewSize2(activity,imageBean.getImageUrl(),holder.imgview,imageSize,imageSize);
                GlideCacheUtil.getInstance().loadImgviewSize2(activity,imageBean2.getImageUrl(),holder.imgview2,imageSize,imageSize);
                // This is a substring match on the whole URL. A query or path containing ".gif"
                // also shows the badge, while mixed case such as ".Gif" does not.
                if(postImageList.get(0).getImageUrl().contains(".gif")||postImageList.get(0).getImageUrl().contains(".GIF")){
                    holder.tv_gif_one.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_one.setVisibility(View.GONE);
                }
                if(postImageList.get(1).getImageUrl().contains(".gif")||postImageList.get(1).getImageUrl().contains(".GIF")){
                    holder.tv_gif_two.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_two.setVisibility(View.GONE);
                }

                // Each bind installs fresh listeners on the reused views, replacing the ones set
                // by the previous bind.
                holder.imgview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapterClickListener!=null){
                            adapterClickListener.ClickItem(view,null);
                        }
                    }
                });
                holder.imgview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapterClickListener!=null){
                            adapterClickListener.ClickItem(view,null);
                        }
                    }
                });
                // Taps on the row outside the thumbnails are reported the same way, so the
                // listener can tell row taps from image taps only by the view it receives.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (adapterClickListener!=null){
                            adapterClickListener.ClickItem(view,null);
                        }

                    }
                });
            }else if(postImageList.size()>=3){
                // Only the first three entries are shown; any further images are represented only
                // by the count label.
                PostBean.ListBean.ImageListBean imageBean = postImageList.get(0);
                PostBean.ListBean.ImageListBean imageBean2 = postImageList.get(1);
                PostBean.ListBean.ImageListBean imageBean3 = postImageList.get(2);
                GlideCacheUtil.getInstance().loadImgviewSize2(activity,imageBean.getImageUrl(),holder.imgview,imageSize,imageSize);
                GlideCacheUtil.getInstance().loadImgviewSize2(activity,imageBean2.getImageUrl(),holder.imgview2,imageSize,imageSize);
                GlideCacheUtil.getInstance().loadImgviewSize2(activity,imageBean3.getImageUrl(),holder.imgview3,imageSize,imageSize);
                if(postImageList.get(0).getImageUrl().contains(".gif")||postImageList.get(0).getImageUrl().contains(".GIF")){
                    holder.tv_gif_one.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_one.setVisibility(View.GONE);
                }
                if(postImageList.get(1).getImageUrl().contains(".gif")||postImageList.get(1).getImageUrl().contains(".GIF")){
                    holder.tv_gif_two.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_two.setVisibility(View.GONE);
                }
                if(postImageList.get(2).getImageUrl().contains(".gif")||postImageList.get(2).getImageUrl().contains(".GIF")){
                    holder.tv_gif_three.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_three.setVisibility(View.GONE);
                }
                // The label is made visible only when the list holds four or more images.
                if(postImageList.size()>3){
                    holder.tv_num.setVisibility(View.VISIBLE);
                    // Shows the total number of images, not the hidden remainder: a list of five
                    // shows the label with 5.
                    holder.tv_num.setText("共"+postImageList.size()+"张");
                }
                holder.imgview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapterClickListener!=null){
                            adapterClickListener.ClickItem(view,null);
                        }
                    }
                });
                holder.imgview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapterClickListener!=null){
                            adapterClickListener.ClickItem(view,null);
                        }
                    }
                });
                holder.imgview3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapterClickListener!=null){

                            adapterClickListener.ClickItem(view,null);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapterClickListener!=null){
                            adapterClickListener.ClickItem(view,null);
                        }

                    }
                });
            }
        } else {
            // Same lazy size computation as the post branch. One imageSize serves both branches,
            // since fromTopic is set only in the constructor and one branch is used for the
            // adapter's whole life.
            if (displayMetrics == null) {
                displayMetrics = activity.getResources().getDisplayMetrics();
                int margin = DisplayUtils.dp2px(activity, 18 * 2);
                imageSize = (displayMetrics.widthPixels - margin)/3;
            }
            // The two-image topic case follows the post one but checks GIFs on the beans it
            // already holds and also hides the count label.
            if(topicImageList.size()==2){
                TopicDetailsBean.NotesBean.ImageListBean imageBean = topicImageList.get(0);
                TopicDetailsBean.NotesBean.ImageListBean imageBean2 = topicImageList.get(1);
                GlideCacheUtil.getInstance().loadImgviewSize2(activity,imageBean.getImageUrl(),holder.imgview,imageSize,imageSize);
                GlideCacheUtil.getInstance().loadImgviewSize2(activity,imageBean2.getImageUrl(),holder.imgview2,imageSize,imageSize);
                if(imageBean.getImageUrl().contains(".gif")||imageBean.getImageUrl().contains(".GIF")){
                    holder.tv_gif_one.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_one.setVisibility(View.GONE);
                }
                if(imageBean2.getImageUrl().contains(".gif")||imageBean2.getImageUrl().contains(".GIF")){
                    holder.tv_gif_two.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_two.setVisibility(View.GONE);
                }

                // Hidden explicitly so that a reused row does not keep a label shown by an earlier
                // bind.
                holder.tv_num.setVisibility(View.GONE);

                holder.imgview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapterClickListener!=null){
                            adapterClickListener.ClickItem(view,null);
                        }
                    }
                });
                holder.imgview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapterClickListener!=null){
                            adapterClickListener.ClickItem(view,null);
                        }
                    }
                });
                // The third slot gets a listener here as well, even though no image is loaded into
                // it for a two-image topic.
                holder.imgview3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapterClickListener!=null){
                            adapterClickListener.ClickItem(view,null);
                        }
                    }
                });
            }else if(topicImageList.size()>=3){
                // With three or more topic images, the first three are loaded and checked for GIF
                // URLs the same way as in the post branch.
                TopicDetailsBean.NotesBean.ImageListBean imageBean = topicImageList.get(0);
                TopicDetailsBean.NotesBean.ImageListBean imageBean2 = topicImageList.get(1);
                TopicDetailsBean.NotesBean.ImageListBean imageBean3 = topicImageList.get(2);
                GlideCacheUtil.getInstance().loadImgviewSize2(activity,imageBean.getImageUrl(),holder.imgview,imageSize,imageSize);
                GlideCacheUtil.getInstance().loadImgviewSize2(activity,imageBean2.getImageUrl(),holder.imgview2,imageSize,imageSize);
                GlideCacheUtil.getInstance().loadImgviewSize2(activity,imageBean3.getImageUrl(),holder.imgview3,imageSize,imageSize);
                if(imageBean.getImageUrl().contains(".gif")||imageBean.getImageUrl().contains(".GIF")){
                    holder.tv_gif_one.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_one.setVisibility(View.GONE);
                }
                if(imageBean2.getImageUrl().contains(".gif")||imageBean2.getImageUrl().contains(".GIF")){
                    holder.tv_gif_two.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_two.setVisibility(View.GONE);
                }
                if(imageBean3.getImageUrl().contains(".gif")||imageBean3.getImageUrl().contains(".GIF")){
                    holder.tv_gif_three.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_three.setVisibility(View.GONE);
                }
                // Unlike the post branch, this one also hides the label when there are exactly
                // three images.
                if(topicImageList.size()>3){
                    holder.tv_num.setVisibility(View.VISIBLE);
                    // Same text as the post branch: the full size of the list.
                    holder.tv_num.setText("共"+topicImageList.size()+"张");
                }else {
                    holder.tv_num.setVisibility(View.GONE);
                }
                holder.imgview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapterClickListener!=null){
                            adapterClickListener.ClickItem(view,null);
                        }
                    }
                });
                holder.imgview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapterClickListener!=null){
                            adapterClickListener.ClickItem(view,null);
                        }
                    }
                });
                holder.imgview3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapterClickListener!=null){
                            adapterClickListener.ClickItem(view,null);
                        }
                    }
                });
            }
        }
    }

    // All images are shown in a single row item
    @Override
    public int getItemCount() {
        // Returns 1 for any non-null active list, even an empty one, so a row is created and bound
        // with nothing loaded into it; only a null list gives 0.
        if (fromTopic) {
            return topicImageList == null ? 0 : 1;
        } else {
            return postImageList == null ? 0 : 1;
        }
    }

    /**
     * Holds the three thumbnail slots, their GIF badges and the count label, looked up once per
     * created row so that binds need no view searches.
     */
    public static class NoteImgViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imgview2;

        public RoundedImageView imgview3;
        public RoundedImageView imgview;
        public TextView tv_gif_one;
        public TextView tv_gif_two;
        public TextView tv_gif_three;
        public TextView tv_num;

        /**
         * Each id must exist in note_img_item; otherwise the matching field is null and the first
         * bind that touches it throws.
         */
        public NoteImgViewHolder(View item) {
            super(item);
            imgview = (RoundedImageView) item.findViewById(R.id.img_note);
            imgview2 = (RoundedImageView) item.findViewById(R.id.img_note2);
            imgview3 = (RoundedImageView) item.findViewById(R.id.img_note3);
            tv_gif_one = (TextView) item.findViewById(R.id.tv_gif_one);
            tv_gif_two = (TextView) item.findViewById(R.id.tv_gif_two);
            tv_gif_three = (TextView) item.findViewById(R.id.tv_gif_three);
            tv_num = (TextView) item.findViewById(R.id.tv_num);
        }
    }
}
