/*
 * Shows the pictures of a post or a note as one RecyclerView row of up to three square thumbnails,
 * loaded through GlideCacheUtil into the views of NoteImgAdapter.NoteImgViewHolder. The list it
 * reads is fixed at construction: the two-argument constructor binds post images, and the
 * three-argument one binds note images only when its flag is true. On the first bind the adapter
 * caches the display metrics and a thumbnail size, and later binds reuse both. Taps on thumbnails
 * (and in post mode on the whole row) go to adapterClickListener, which receives only the tapped
 * view.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.neets.R;
import com.velvenia.neets.model.MyNoteBean;
import com.velvenia.neets.model.communitybean.PostBean;
import com.velvenia.neets.util.DisplayUtils;
import com.velvenia.neets.util.GlideCacheUtil;

import java.util.List;

/**
 * The holder type comes from NoteImgAdapter, so note_img_item must suit that holder, whose fields
 * imgview to imgview3, tv_gif_one to tv_gif_three and tv_num are filled here.
 */
public class MyNoteImgAdapter  extends RecyclerView.Adapter<NoteImgAdapter.NoteImgViewHolder> {

    /**
     * Receives every thumbnail tap. While it is null, taps do nothing, because each listener
     * checks it first. It is public, so it can be set directly or through the setter.
     */
    public AdapterClickListener adapterClickListener;
    /**
     * 是否是笔记
     */
    private boolean isNoteMode = false;
    /**
     * Stays null until the first bind. Once it is non-null, imageSize counts as computed and is
     * never recalculated for this adapter.
     */
    private DisplayMetrics metrics;
    /**
     * Width and height passed to GlideCacheUtil for every thumbnail: one third of the screen width
     * left after 36 dp. Post mode runs it through px2dp; note mode keeps the raw value.
     */
    private int imageSize;

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    @NonNull
    @Override
    public NoteImgAdapter.NoteImgViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the XML root's layout params are dropped. The
        // params set next make the row full width and as tall as its content.
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.note_img_item, null, false);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new NoteImgAdapter.NoteImgViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteImgAdapter.NoteImgViewHolder holder, int position) {

        // Post mode reads postImages, and the else branch reads noteImages. With fewer than two
        // images neither inner branch runs, so nothing is loaded and no listener is set.
        if (!isNoteMode) {
            if (metrics == null) {
                metrics = activity.getResources().getDisplayMetrics();
                int itemW = DisplayUtils.dp2px(activity, 36);
                // Example: on a 1080 px wide screen where dp2px returns 108 for 36 dp, imageSize
                // is (1080 - 108) / 3 = 324 before the px2dp step. Integer division drops any
                // remainder.
                imageSize = (metrics.widthPixels - itemW) / 3;
                imageSize= DisplayUtils.px2dp(activity, imageSize);
            }
            // Exactly two images fill the first two views. imgview3, its badge and tv_num are not
            // touched in this branch.
            if (postImages.size() == 2) {
                PostBean.ListBean.ImageListBean imageListBean = postImages.get(0);
                PostBean.ListBean.ImageListBean imageListBean1 = postImages.get(1);
                // Each thumbnail is requested at imageSize by imageSize, so all of them load as
                // squares of the same size.
                GlideCacheUtil.getInstance().loadImgviewSize(activity, (imageListBean.getImageUrl()), holder.imgview,imageSize,imageSize);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, (imageListBean1.getImageUrl()), holder.imgview2,imageSize,imageSize);
                // The GIF badge shows only when the URL contains ".gif" or ".GIF" somewhere in it.
                // Other casings such as ".Gif" do not match, and the URL must be non-null because
                // contains is called on it.
                if (postImages.get(0).getImageUrl().contains(".gif")||postImages.get(0).getImageUrl().contains(".GIF")){
                    holder.tv_gif_one.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_one.setVisibility(View.GONE);
                }
                if (postImages.get(1).getImageUrl().contains(".gif")||postImages.get(1).getImageUrl().contains(".GIF")){
                    holder.tv_gif_two.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_two.setVisibility(View.GONE);
                }

                holder.imgview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            // The second argument is always null, so the listener can tell taps
                            // apart only by the view it receives.
                            adapterClickListener.ClickItem(v, null);
                        }
                    }
                });
                holder.imgview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            adapterClickListener.ClickItem(v, null);
                        }
                    }
                });
                // In post mode the whole row also takes taps, so a tap in the gaps between
                // thumbnails reaches the listener too.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            adapterClickListener.ClickItem(v, null);
                        }
                    }
                });
            } else if (postImages.size() >= 3) {
                // With three or more images only the first three are shown, each with its own GIF
                // badge. Entries after index 2 appear only in the total label.
                PostBean.ListBean.ImageListBean imageListBean = postImages.get(0);
                PostBean.ListBean.ImageListBean imageListBean1 = postImages.get(1);
                PostBean.ListBean.ImageListBean imageListBean2 = postImages.get(2);

                GlideCacheUtil.getInstance().loadImgviewSize(activity, (imageListBean.getImageUrl()), holder.imgview,imageSize,imageSize);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, (imageListBean1.getImageUrl()), holder.imgview2,imageSize,imageSize);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, (imageListBean2.getImageUrl()), holder.imgview3,imageSize,imageSize);


                if (postImages.get(0).getImageUrl().contains(".gif")||postImages.get(0).getImageUrl().contains(".GIF")){
                    holder.tv_gif_one.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_one.setVisibility(View.GONE);
                }
                if (postImages.get(1).getImageUrl().contains(".gif")||postImages.get(1).getImageUrl().contains(".GIF")){
                    holder.tv_gif_two.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_two.setVisibility(View.GONE);
                }
                if (postImages.get(2).getImageUrl().contains(".gif")||postImages.get(2).getImageUrl().contains(".GIF")){
                    holder.tv_gif_three.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_three.setVisibility(View.GONE);
                }

                // With more than three images tv_num shows the full total. For example, five
                // images give 共5张.
                if (postImages.size()>3){
                    holder.tv_num.setVisibility(View.VISIBLE);
                    holder.tv_num.setText("共"+postImages.size()+"张");
                }
                holder.imgview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            adapterClickListener.ClickItem(v, null);
                        }
                    }
                });
                holder.imgview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            adapterClickListener.ClickItem(v, null);
                        }
                    }
                });
                holder.imgview3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            adapterClickListener.ClickItem(v, null);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            adapterClickListener.ClickItem(v, null);
                        }
                    }
                });
            }
        } else {

            // Same size formula as post mode but without px2dp, so imageSize keeps the pixel value
            // from the subtraction.
            if (metrics == null) {
                metrics = activity.getResources().getDisplayMetrics();
                int itemW = DisplayUtils.dp2px(activity, 36);
                imageSize = (metrics.widthPixels - itemW) / 3;
            }

            if (noteImages.size() == 2) {
                MyNoteBean.NotesBean.ImageListBean imageListBean = noteImages.get(0);
                MyNoteBean.NotesBean.ImageListBean imageListBean1 = noteImages.get(1);

                // The note entries use the same square loading and GIF test as posts, applied to
                // MyNoteBean image entries.
                GlideCacheUtil.getInstance().loadImgviewSize(activity, (imageListBean.getImageUrl()), holder.imgview,imageSize,imageSize);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, (imageListBean1.getImageUrl()), holder.imgview2,imageSize,imageSize);
                if (imageListBean.getImageUrl().contains(".gif")||imageListBean.getImageUrl().contains(".GIF")){
                    holder.tv_gif_one.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_one.setVisibility(View.GONE);
                }
                if (imageListBean1.getImageUrl().contains(".gif")||imageListBean1.getImageUrl().contains(".GIF")){
                    holder.tv_gif_two.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_two.setVisibility(View.GONE);
                }
                // In note mode only the image views get listeners and the row itself does not, so
                // only a tap on a thumbnail is forwarded.
                holder.imgview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            adapterClickListener.ClickItem(v, null);
                        }
                    }
                });
                holder.imgview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            adapterClickListener.ClickItem(v, null);
                        }
                    }
                });
            } else if (noteImages.size() >= 3) {

                MyNoteBean.NotesBean.ImageListBean  imageListBean =  noteImages.get(0);
                MyNoteBean.NotesBean.ImageListBean  imageListBean1 =  noteImages.get(1);
                MyNoteBean.NotesBean.ImageListBean  imageListBean2 =  noteImages.get(2);

                // Three or more note images load into all three views. Any later entries are
                // counted only in tv_num.
                GlideCacheUtil.getInstance().loadImgviewSize(activity, (imageListBean.getImageUrl()), holder.imgview,imageSize,imageSize);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, (imageListBean1.getImageUrl()), holder.imgview2,imageSize,imageSize);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, (imageListBean2.getImageUrl()), holder.imgview3,imageSize,imageSize);

                if (imageListBean.getImageUrl().contains(".gif")||imageListBean.getImageUrl().contains(".GIF")){
                    holder.tv_gif_one.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_one.setVisibility(View.GONE);
                }
                if (imageListBean1.getImageUrl().contains(".gif")||imageListBean1.getImageUrl().contains(".GIF")){
                    holder.tv_gif_two.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_two.setVisibility(View.GONE);
                }
                if (imageListBean2.getImageUrl().contains(".gif")||imageListBean2.getImageUrl().contains(".GIF")){
                    holder.tv_gif_three.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_gif_three.setVisibility(View.GONE);
                }

                if (noteImages.size()>3){
                    holder.tv_num.setVisibility(View.VISIBLE);
                    holder.tv_num.setText("共"+noteImages.size()+"张");
                }
                holder.imgview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            adapterClickListener.ClickItem(v, null);
                        }
                    }
                });
                holder.imgview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            adapterClickListener.ClickItem(v, null);
                        }
                    }
                });
                holder.imgview3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterClickListener != null) {
                            adapterClickListener.ClickItem(v, null);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // all images are shown in a single row
        if (isNoteMode) {
            // A non-null but empty list still gives one row, and onBindViewHolder leaves that row
            // unfilled.
            return noteImages == null ? 0 : 1;
        } else {
            // If the three-argument constructor is called with false, postImages stays null, so
            // this returns 0 and the note images are never shown.
            return postImages == null ? 0 : 1;
        }
    }


    /**
     * Used for resources, size conversion and image loading on every bind. It is held for the
     * adapter's whole lifetime.
     */
    private Activity activity;

    /**
     * Only the list reference is stored. Changes the caller makes to the list are read on the next
     * bind.
     */
    private List<PostBean.ListBean.ImageListBean> postImages;
    private List<MyNoteBean.NotesBean.ImageListBean> noteImages;

    /**
     * Post mode: isNoteMode keeps its default of false and noteImages stays null.
     */
    public MyNoteImgAdapter(Activity a, List<PostBean.ListBean.ImageListBean> list) {
        this.activity = a;
        this.postImages = list;
    }

    /**
     * Note mode applies only when isNoteMode is true. See getItemCount for what false does here.
     */
    public MyNoteImgAdapter(Activity a, List<MyNoteBean.NotesBean.ImageListBean> list, boolean isNoteMode) {
        this.activity = a;
        this.isNoteMode = isNoteMode;
        this.noteImages = list;
    }
}
