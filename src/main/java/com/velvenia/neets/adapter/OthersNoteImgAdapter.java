/*
 * Supplies a RecyclerView with a single row of up to three square thumbnails. The images come from
 * a post's image list or from a note's image list, depending on which constructor was used. The
 * notesMode flag set at construction decides which list getItemCount checks and which list
 * onBindViewHolder reads. Taps on the images go to the optional AdapterClickListener with a null
 * payload, so the listener receives only the tapped view. The thumbnail size is worked out once
 * from the screen width and reused on later binds.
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
import com.velvenia.neets.model.communitybean.OthersNoteBean;
import com.velvenia.neets.model.communitybean.PostBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class OthersNoteImgAdapter extends RecyclerView.Adapter<NoteImgAdapter.NoteImgViewHolder> {


    private Activity activity;
    private List<PostBean.ListBean.ImageListBean> postImages;
    /**
     * Only the list matching the constructor used is set; the other one stays null.
     */
    private List<OthersNoteBean.NotesBean.ImageListBean> noteImages;
    /**
     * False unless the three-argument constructor is given true. It routes both counting and
     * binding to one of the two lists.
     */
    private boolean notesMode = false;
    /**
     * Null until the first bind; its being null is what triggers the one-time size calculation.
     */
    private DisplayMetrics displayMetrics;
    private int itemWidth;
    /**
     * Optional; taps are dropped while it is null.
     */
    public AdapterClickListener adapterClickListener;

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Post mode: notesMode keeps its default of false, so binding reads postImages.
     */
    public OthersNoteImgAdapter(Activity activity, List<PostBean.ListBean.ImageListBean> postImages) {
        this.activity = activity;
        this.postImages = postImages;
    }

    /**
     * The flag is stored exactly as given; only true makes counting and binding use noteImages.
     */
    public OthersNoteImgAdapter(Activity activity, List<OthersNoteBean.NotesBean.ImageListBean> noteImages, boolean notesMode) {
        this.activity = activity;
        this.notesMode = notesMode;
        this.noteImages = noteImages;
    }

    @NonNull
    @Override
    public NoteImgAdapter.NoteImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout holds all three image views. It is inflated with a null parent and then given
        // RecyclerView params so it fills the width.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_img_item, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new NoteImgAdapter.NoteImgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteImgAdapter.NoteImgViewHolder holder, int position) {
        if (!notesMode) {
            // The size is computed on the first bind only. For example, a screen 1080 pixels wide
            // gives (1080 - 52 - 12) / 3 = 1016 / 3 = 338 pixels after integer division, used as
            // both the width and height of every thumbnail.
            if (displayMetrics == null) {
                displayMetrics = activity.getResources().getDisplayMetrics();
                itemWidth = (displayMetrics.widthPixels - 52 - 12) / 3;
            }
            // Two images fill the first two views, three or more fill all three, and images past
            // the third are never shown. A list with fewer than two images loads nothing.
            if (postImages.size() == 2) {
                PostBean.ListBean.ImageListBean imageListBean = postImages.get(0);
                PostBean.ListBean.ImageListBean imageListBean2 = postImages.get(1);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, imageListBean.getImageUrl(), holder.imgview,itemWidth,itemWidth);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, imageListBean2.getImageUrl(), holder.imgview2,itemWidth,itemWidth);
            } else if (postImages.size() >= 3) {
                PostBean.ListBean.ImageListBean imageListBean = postImages.get(0);
                PostBean.ListBean.ImageListBean imageListBean2 = postImages.get(1);
                PostBean.ListBean.ImageListBean imageListBean3 = postImages.get(2);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, imageListBean.getImageUrl(), holder.imgview,itemWidth,itemWidth);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, imageListBean2.getImageUrl(), holder.imgview2,itemWidth,itemWidth);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, imageListBean3.getImageUrl(), holder.imgview3,itemWidth,itemWidth);
            }
            // In post mode only the first view gets a click listener, whatever the image count.
            holder.imgview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterClickListener != null) {
                        adapterClickListener.ClickItem(v, null);
                    }
                }
            });
        } else {
            // Same one-time size calculation as in post mode.
            if (displayMetrics == null) {
                displayMetrics = activity.getResources().getDisplayMetrics();
                itemWidth = (displayMetrics.widthPixels - 52 - 12) / 3;
            }
            // In note mode each filled view gets its own listener, so with two images the third
            // view is neither loaded nor wired for taps here.
            if (noteImages.size() == 2) {
                OthersNoteBean.NotesBean.ImageListBean imageListBean = noteImages.get(0);
                OthersNoteBean.NotesBean.ImageListBean imageListBean2 = noteImages.get(1);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, imageListBean.getImageUrl(), holder.imgview,itemWidth,itemWidth);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, imageListBean2.getImageUrl(), holder.imgview2,itemWidth,itemWidth);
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
                // Only the first three images are read, so a longer list shows the same three
                // thumbnails.
                OthersNoteBean.NotesBean.ImageListBean imageListBean = noteImages.get(0);
                OthersNoteBean.NotesBean.ImageListBean imageListBean2 = noteImages.get(1);
                OthersNoteBean.NotesBean.ImageListBean imageListBean3 = noteImages.get(2);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, imageListBean.getImageUrl(), holder.imgview,itemWidth,itemWidth);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, imageListBean2.getImageUrl(), holder.imgview2,itemWidth,itemWidth);
                GlideCacheUtil.getInstance().loadImgviewSize(activity, imageListBean3.getImageUrl(), holder.imgview3,itemWidth,itemWidth);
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

    // A single row shows up to three images, so there is one item whenever a list is set
    @Override
    public int getItemCount() {
        if (notesMode) {
            // An empty but non-null list still counts as one row, which then binds with no images
            // loaded.
            return noteImages == null ? 0 : 1;
        } else {
            return postImages == null ? 0 : 1;
        }

    }

    /**
     * Holds the three rounded image views found by id in the row layout.
     */
    public static class NoteImgViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView noteImage;
        private RoundedImageView noteImage2;
        private RoundedImageView noteImage3;

        /**
         * Each lookup result is cast to RoundedImageView; a layout without one of the ids leaves
         * that field null.
         */
        public NoteImgViewHolder(View itemView) {
            super(itemView);
            noteImage = (RoundedImageView) itemView.findViewById(R.id.img_note);
            noteImage2 = (RoundedImageView) itemView.findViewById(R.id.img_note2);
            noteImage3 = (RoundedImageView) itemView.findViewById(R.id.img_note3);
        }
    }
}
