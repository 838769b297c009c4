/*
 * Shows the images attached to one comment as full-width rounded pictures and opens a swipeable
 * image viewer when one is tapped. The constructor flattens the beans into a parallel URL list, so
 * one adapter position indexes both the bean list and the viewer's URL list. A tap first
 * initialises the global Universal Image Loader. It then builds an ImagPagerUtil at the tapped
 * position and forwards the viewer's hide event to this adapter's HideListener. The save action is
 * armed only once the viewer reports a loaded bitmap.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velvenia.neets.R;
import com.velvenia.neets.model.communitybean.NoteDetailsBean;
import com.velvenia.neets.util.ImagPagerUtil;
import com.velvenia.neets.util.ImgUtils;
import com.velvenia.neets.views.CopyText.TextLayoutUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class CommentsImgAdapter extends RecyclerView.Adapter<CommentsImgAdapter.ImageViewHolder> {

    private Activity activity;
    private List<NoteDetailsBean.CommentsBean.ImageListBeanX> imageList;
    /**
     * Filled once at construction, in bean order, so beans added to the list afterwards never
     * reach the viewer.
     */
    private List<String> imageUrls=new ArrayList<>();

    private HideListener hideListener;

    public CommentsImgAdapter(Activity activity, List<NoteDetailsBean.CommentsBean.ImageListBeanX> imgList) {

        this.activity = activity;
        this.imageList = imgList;
        for (int i = 0; i < imgList.size(); i++) {
            imageUrls.add(imageList.get(i).getImageUrl());
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflated without a parent, so the root gets no layout params from its XML; they are set
        // below to full width and content height.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_img_item, null);
        ImageViewHolder holder = new ImageViewHolder(itemView);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    public void setHideListener (HideListener hideListener){
        this.hideListener = hideListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, final  int position) {


        final String imageUrl=imageList.get(position).getImageUrl();
        int screenWidth = TextLayoutUtil.getScreenWidth(activity);

        // Glide resizes to the screen width and to the bean's height, which is a string parsed
        // here, so a non-numeric or null height throws NumberFormatException during bind.
        // RoundedCorners takes its radius in pixels, so the 4 does not scale with screen density.
        RequestOptions options = new RequestOptions()
                .override(screenWidth,Integer.parseInt(imageList.get(position).getHeight()))
               .transform(new RoundedCorners(4));

        Glide.with(activity)
                .load(imageUrl)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.image);

        Log.i("onBindViewHolder", "onBindViewHolder: " + imageUrl);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs before the viewer is built so that the process-wide ImageLoader singleton
                // has a configuration.
                initImageLoader();

                // Each tap builds a new viewer holding every URL of this comment, so the user can
                // swipe to the other images, starting at the tapped one.
                final ImagPagerUtil util = new ImagPagerUtil(activity, imageUrls);
                util.setPosition(position);
                util.setContentText("");
                util.show();
                util.setHideListener(new ImagPagerUtil.HideListener() {
                    @Override
                    public void isHide() {
                        if (hideListener != null) {
                            hideListener.isHide();
                        }
                    }
                });
                // The save action is attached only inside this callback, so it saves the bitmap
                // most recently reported by the viewer; until a bitmap loads, no save listener is
                // set from here.
                util.setBitmapLoadedImage(new ImagPagerUtil.BitmapLoadedImage() {
                    @Override
                    public void loadedImage(final Bitmap bitmap) {
                        Log.i("TAG", "loadedImage: " + bitmap.getHeight());
                        util.setConserveListener(new ImagPagerUtil.ConserveListener() {
                            @Override
                            public void ConserveClick() {
                                // The toast appears only when the gallery write returns true; a
                                // failed save shows nothing.
                                if (ImgUtils.saveImageToGallery(activity, bitmap)) {
                                    Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Built lazily; the null check gives one configuration per adapter instance, so later taps
     * skip the init call.
     */
    private ImageLoaderConfiguration imageLoaderConfig;
    public void initImageLoader() {
        if (imageLoaderConfig == null) {
            // Lower thread priority, one cached size per image in memory, MD5-hashed disk file
            // names, and a LIFO queue so the newest request loads first.
            imageLoaderConfig = new ImageLoaderConfiguration
                    .Builder(activity)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .writeDebugLogs()
                    .build();


            ImageLoader.getInstance().init(imageLoaderConfig);
        }
    }



    @Override
    public int getItemCount() {
        return imageList == null ? 0 : imageList.size();
    }

    /**
     * Implemented by the host to react when the image viewer is hidden; it is only called if a
     * listener was set.
     */
    public interface HideListener {
        void isHide();
    }
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;



        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.my_elated);

        }
    }
}
