/*
 * Backs a RecyclerView of images to attach. imgList holds image paths and ends with an "add"
 * marker, which is drawn as the add-picture tile. addData appends paths and moves the marker to
 * the end. onBindViewHolder loads each photo with Glide and records its bitmap's width,height in
 * sizeMap. Add taps go out through AddImgListener and delete taps through DeleteListener. getList
 * and getMap return the live fields themselves, not copies.
 */
package com.velvenia.neets.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvenia.neets.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddImgAdapter extends RecyclerView.Adapter<AddImgAdapter.ImgViewHolder> {

    /**
     * Optional; when unset, delete taps do nothing.
     */
    private DeleteListener deleteListener;
    public interface AddImgListener {
        void OnClick(View view);
    }
    /**
     * Must be set before the add tile is tapped, because the click calls it without a null check.
     */
    public  AddImgListener addImgListener;
    public interface DeleteListener{
        void DeleteClickListener( View deletebtn,List<String> deleteImgUrl);
    }
    private List<String> imgList = new ArrayList<>();
    /**
     * Maps each path to "width,height" in pixels. It is filled when Glide's bitmap load completes,
     * so a path may be missing until then.
     */
    private HashMap<String,String> sizeMap = new HashMap<>();
    public HashMap<String, String> getMap() {
        return sizeMap;
    }
    public List<String> getList() {
        return imgList;
    }
    private Activity activity;

    /**
     * Only stored and returned; nothing else in this class reads it.
     */
    private List<String> imgUrls;
    public List<String> getImgurl() {
        return imgUrls;
    }

    public void setImgurl(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public AddImgAdapter( Activity activity) {
        this.activity = activity;
    }

    /**
     * Example: imgList [a, add] plus urls [b, c] becomes [a, add, b, c]. The loop removes each
     * "add" and steps the index back so the next element is not skipped, giving [a, b, c]. Then
     * the marker is appended: [a, b, c, add]. Duplicate paths are kept.
     */
    public void addData(List<String> urls) {
        imgList.addAll(urls);
        for (int i1 = 0; i1 < imgList.size(); i1++) {
            if(imgList.get(i1).equals("add")){
                imgList.remove("add");
                i1--;
            }
        }
        imgList.add("add");
        notifyDataSetChanged();
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setAddImgListener(AddImgListener addImgListener) {
        this.addImgListener = addImgListener;
    }

    @NonNull
    @Override
    public ImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_img, null,false);
        return new ImgViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ImgViewHolder holder, final int position) {

        // The marker row shows the add tile with no delete icon; every other row is an image path.
        if (imgList.get(position).equals("add")) {

            holder.image.setImageResource(R.mipmap.addpicture);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.deleteIcon.setClickable(false);
            holder.image.setImageResource(R.mipmap.addpicture);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A size of 21 means 20 photos plus the marker, so further adds are refused
                    // with a toast.
                    if (imgList.size() >= 21){
                        Toast.makeText(activity,"最多只能添加20张图片",Toast.LENGTH_LONG).show();
                    }else{
                        addImgListener.OnClick(view);
                    }

                }
            });


        } else {

            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RequestOptions options = new RequestOptions();

            // The GIF label depends on ".gif" or ".GIF" appearing anywhere in the path, not on the
            // file contents.
            if (imgList.get(position).contains(".gif") || imgList.get(position).contains(".GIF")  ){
                holder.gifTag.setVisibility(View.VISIBLE);
            }else{
                holder.gifTag.setVisibility(View.GONE);
            }
            Glide.with(activity)
                    .load(imgList.get(position))
                    .apply(options)
                    .into(holder.image);

            final String path = imgList.get(position);
            // A second Glide load decodes the same path as a bitmap only to read its size. path is
            // a final local, so the callback keys sizeMap by the path bound at this moment.
            Glide.with(activity)
                    .asBitmap()
                    .load(imgList.get(position))
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            saveSize(resource,transition);
                        }

                        public void saveSize(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            int width = resource.getWidth();
                            int height = resource.getHeight();

                            sizeMap.put(path, width + "," + height);
                        }
                    });

            holder.deleteIcon.setVisibility(View.VISIBLE);
            // Photo rows ignore taps on the image; only the delete icon reacts, reporting a
            // one-item list holding this row's path.
            holder.image.setClickable(false);
            holder.deleteIcon.setClickable(true);
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (deleteListener != null) {
                        ArrayList<String> deleteList =  new ArrayList<>();
                        deleteList.add(imgList.get(position));

                        deleteListener.DeleteClickListener(view,deleteList);

                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        if(imgList == null)return 0;
        // Caps the rows at 20: with 20 photos plus the marker (size 21), only the photos are
        // shown.
        if(imgList.size()>=20)return 20;
        return imgList.size();
    }

    static class ImgViewHolder extends RecyclerView.ViewHolder{

        public ImageView image;
        public ImageView deleteIcon;

        public TextView gifTag ;

        public ImgViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_add);
            deleteIcon = itemView.findViewById(R.id.img_delete);
            gifTag = itemView.findViewById(R.id.tv_gif);
        }
    }
}
