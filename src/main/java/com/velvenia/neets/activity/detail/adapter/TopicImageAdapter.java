/*
 * RecyclerView adapter that shows up to three topic images, either as one single image or as
 * square thumbnails sized to fit three across the screen. getItemViewType picks the layout from
 * the list size, and onCreateViewHolder inflates the matching holder. onBindViewHolder loads each
 * image URL through GlideCacheUtil and forwards taps to the optional listener set by
 * setItemClickListener.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.model.ItemTopicBean;
import com.velvenia.neets.util.DimenUtil;
import com.velvenia.neets.util.GlideCacheUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TopicImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private itemOnClickListener itemClickListener;
    private List<ItemTopicBean.NotesBean.ImageBean> images = new ArrayList<>();

    public static final int MULTIMAGE = 1;
    public static final int SINGLEIMAGE = 2;
    private int itemWidth;

    public TopicImageAdapter(Context context, List<ItemTopicBean.NotesBean.ImageBean> images) {
        this.context = context;
        this.images = images;
        // Thumbnail edge length in pixels is the screen width minus four times the value
        // DimenUtil.dip2px gives for 13, split three ways with integer division. For example, a
        // width of 1080 and a value of 39 give (1080 - 156) / 3 = 308. The cast requires context
        // to be an Activity.
        itemWidth = (DimenUtil.getScreeWidth((Activity) context) - DimenUtil.dip2px(context, 13.0F) * 4) / 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case MULTIMAGE:
                View imageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_topic_image_item, parent, false);
                return new ImageViewHolder(imageView);
            case SINGLEIMAGE:
                View singleImageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_topic_single_image_item, parent, false);
                return new SingleImageHolder(singleImageView);
        }
        // Reached only for a viewType other than MULTIMAGE or SINGLEIMAGE, which getItemViewType
        // never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = imageViewHolder.topicIamge.getLayoutParams();
            // Sets both sides to itemWidth on every bind so recycled thumbnail holders stay
            // square.
            layoutParams.height = itemWidth;
            layoutParams.width = itemWidth;
            imageViewHolder.topicIamge.setLayoutParams(layoutParams);
            GlideCacheUtil.getInstance().loadimage(context, images.get(position).getImageUrl(), imageViewHolder.topicIamge);
            imageViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after binding still
                    // receives taps; no position is passed to it.
                    if (itemClickListener != null)
                        itemClickListener.itemOnCLick();
                }
            });
        } else {
            // Any holder that is not an ImageViewHolder is taken as a SingleImageHolder, the only
            // other type onCreateViewHolder creates; its image keeps the size given by its layout.
            SingleImageHolder singleImageHolder = (SingleImageHolder) holder;
            GlideCacheUtil.getInstance().loadimage(context, images.get(position).getImageUrl(), singleImageHolder.singleImage);
            singleImageHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.itemOnCLick();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Caps the display at three items: lists of 0 to 3 images show them all, while a list of 5
        // images shows only the first three.
        if (images.size() < 4)
            return images.size();
        else
            return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the SINGLEIMAGE value only when there is exactly one image; empty and larger
        // lists get MULTIMAGE.
        if (images.size() == 1)
            return 2;
        else
            return 1;
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.topic_iamge)
        RoundedImageView topicIamge;
        View rootView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // Fills topicIamge through TopicImageAdapter$ImageViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    class SingleImageHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.topic_single_image)
        RoundedImageView singleImage;

        public SingleImageHolder(View itemView) {
            super(itemView);
            // Fills singleImage through TopicImageAdapter$SingleImageHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    public interface itemOnClickListener {
        void itemOnCLick();
    }

    public void setItemClickListener(itemOnClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }
}
