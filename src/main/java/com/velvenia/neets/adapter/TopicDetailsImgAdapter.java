/*
 * Shows the pictures of a note in a RecyclerView, loading each image URL into its own inflated
 * item view with Glide. At most the first three pictures of the list are shown.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvenia.neets.R;
import com.velvenia.neets.model.communitybean.TopicDetailsBean;

import java.util.List;

public class TopicDetailsImgAdapter extends RecyclerView.Adapter<TopicDetailsImgAdapter.NoteImgViewHolder> {
    private Activity context;
    private List<TopicDetailsBean.NotesBean.ImageListBean> imageList;


    public TopicDetailsImgAdapter(Activity context, List<TopicDetailsBean.NotesBean.ImageListBean> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public NoteImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_img_item, null, false);
        NoteImgViewHolder viewHolder = new NoteImgViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NoteImgViewHolder holder, int position) {
        // Glide is tied to the activity passed to the constructor, and the URL is read from the
        // entry at the bound position.
        TopicDetailsBean.NotesBean.ImageListBean imageListBean = imageList.get(position);
        Glide.with(context).load(imageListBean.getImageUrl()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {

        // The row count is capped at three: a null list gives 0, 2 pictures give 2, and 5 pictures
        // give 3, so onBindViewHolder only reads positions 0 to 2.
        return imageList == null ? 0 : imageList.size() < 3 ? imageList.size() : 3;
    }

    public static class NoteImgViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public NoteImgViewHolder(View itemView) {
            super(itemView);
            // The picture view is looked up once, when the holder is created, so binding only
            // needs to load the image.
            imageView = itemView.findViewById(R.id.img_note);
        }
    }

}
