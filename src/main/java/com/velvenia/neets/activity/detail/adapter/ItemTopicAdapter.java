/*
 * Lists topic notes, each row showing author, date, title, optional brief text, topic tag, a
 * horizontal strip of images and like and comment counts. Taps on the row, on any image or on the
 * topic tag go to the click listener. A tap on the like icon sends a like or a cancel through the
 * shared presenter, with this adapter registered as its callback. The row changes on screen at
 * once, but the note's count and liked flag change only when the presenter reports back, and until
 * then pendingNotes holds the note so another tap on that position is ignored.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.ItemDetailPresenter;
import com.velvenia.neets.activity.detail.model.ItemTopicBean;
import com.velvenia.neets.util.CacheManagerUtil;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ItemTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemDetailPresenter.likeCallbackListener {

    private List<ItemTopicBean.NotesBean> notes = new ArrayList<>();
    /**
     * Receiver for row, image and topic taps; while it is null those taps do nothing.
     */
    private itemClickListener clickListener;
    /**
     * Notes with a like or cancel request in flight, keyed by the position passed to the presenter.
     */
    private final SparseArray<ItemTopicBean.NotesBean> pendingNotes = new SparseArray<>();
    /**
     * Also cast to Activity to post callbacks to the UI thread, so the adapter must be built with
     * an Activity context or finishPending fails with a ClassCastException.
     */
    private Context context;

    public ItemTopicAdapter(Context context) {
        this.context = context;

    }

    @Override
    public void LikeCallback(final int position) {
        // A like succeeded: the pending note's count goes up by one and the note becomes liked.
        finishPending(position, 1);
    }

    @Override
    public void canceCallback(final int position) {
        // A cancel succeeded: the count goes down by one and the note becomes unliked.
        finishPending(position, -1);
    }

    /**
     * A failed like or cancel leaves the model as it was: the row is rebound and may be tapped again.
     */
    @Override
    public void likeFailCallback(final int position) {
        finishPending(position, 0);
    }

    /**
     * Frees the note whose request for this position came back, moves its count by step (with the
     * liked flag following) and rebinds its row wherever it now is.
     */
    private void finishPending(final int position, final int step) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ItemTopicBean.NotesBean entity = pendingNotes.get(position);
                // Removing the entry first means a late or repeated callback for the same position
                // finds nothing and returns, and the position is open to a new tap even if the
                // note has left the list.
                pendingNotes.remove(position);
                if (entity == null) {
                    return;
                }
                if (step != 0) {
                    // The row has shown the new count since the click. Only now does the model
                    // change, and the rebind keeps it.
                    entity.setLikeCount(entity.getLikeCount() + step);
                    entity.setLiked(step > 0 ? 1 : 0);
                }
                // Searches the current list for the note instead of trusting the position, because
                // setDataList may have swapped the list while the request ran; if the note is
                // gone, nothing is redrawn.
                int index = notes.indexOf(entity);
                if (index >= 0) {
                    notifyItemChanged(index);
                }
            }
        });
    }

    public void setDataList(List<ItemTopicBean.NotesBean> notes) {
        // Keeps the caller's list itself rather than a copy, so later changes to it appear on the
        // next bind.
        this.notes = notes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_topic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ItemTopicBean.NotesBean entity = notes.get(position);
        ItemViewHolder viewholder = (ItemViewHolder) holder;
        viewholder.tvTopicName.setText(entity.getTitle());
        viewholder.likeCount.setText(String.valueOf(entity.getLikeCount()));
        viewholder.tvNum.setText(String.valueOf(entity.getCommentCount()));
        viewholder.tvItemName.setText("#" + entity.getTopicName());
        GlideCacheUtil.getInstance().loadAvter(context, entity.getAvter(), viewholder.imaeUser);
        viewholder.tvUserName.setText(entity.getUpdateUserName());
        viewholder.tvDate.setText(entity.getNoteTime());
        if (StringUtil.isNotEmpty(entity.getBriefContent())) {
            viewholder.tvContent.setVisibility(View.VISIBLE);
            viewholder.tvContent.setText(entity.getBriefContent());
        }else {
            viewholder.tvContent.setVisibility(View.GONE);
        }
        // Any liked value other than 0 counts as liked.
        if (entity.getLiked() == 0) {
            viewholder.likeIame.setImageResource(R.mipmap.icon_like_new);
        } else {
            viewholder.likeIame.setImageResource(R.mipmap.icon_liked_new);
        }
        // A fresh layout manager and image adapter are made on every bind, so a recycled row never
        // keeps the previous note's images.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewholder.imageRecyclerview.setLayoutManager(layoutManager);
        viewholder.imageRecyclerview.setItemAnimator(new DefaultItemAnimator());
        TopicImageAdapter imageAdapter = new TopicImageAdapter(context, entity.getImageList());
        viewholder.imageRecyclerview.setAdapter(imageAdapter);
        viewholder.imageRecyclerview.setItemAnimator(new DefaultItemAnimator());
        viewholder.imageRecyclerview.setHasFixedSize(true);
        viewholder.imageRecyclerview.setNestedScrollingEnabled(false);
        // A tap on an image opens the same note as a tap on the row.
        imageAdapter.setItemClickListener(new TopicImageAdapter.itemOnClickListener() {
            @Override
            public void itemOnCLick() {
                if (clickListener != null) {
                    clickListener.itemClick(entity, position);
                }
            }
        });
        //整个条目的点击
        viewholder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.itemClick(entity, position);
                }
            }
        });
        //话题的点击
        viewholder.tvItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.topicClick(entity.getTopicId());
                }
            }
        });
        //点赞点击
        viewholder.likeIame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking needs a login; without one, the tap only opens the login screen and no
                // request is sent.
                if (CacheManagerUtil.getinstance().isLogin(context)){
                    // A request for this position is already in flight, so the tap is dropped
                    // until finishPending frees the position.
                    if (pendingNotes.get(position) != null) {
                        return;
                    }
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale);
                    ((ItemViewHolder) holder).likeIame.startAnimation(animation);
                    // Worked case: a note with 5 likes that is not liked is tapped; the row shows
                    // 6 and the filled icon at once, and the note is parked here. The model still
                    // says 5 until LikeCallback moves it to 6 and liked, or until likeFailCallback
                    // rebinds the row back to 5 and the empty icon.
                    pendingNotes.put(position, entity);
                    if (entity.getLiked() == 0) {
                        ((ItemViewHolder) holder).likeIame.setImageResource(R.mipmap.icon_liked_new);
                        ((ItemViewHolder) holder).likeCount.setText(String.valueOf((entity.getLikeCount() + 1)));
                        ItemDetailPresenter.getInstance().setLikelistener(ItemTopicAdapter.this).like(entity.getId(), position);
                    } else {
                        ((ItemViewHolder) holder).likeIame.setImageResource(R.mipmap.icon_like_new);
                        ((ItemViewHolder) holder).likeCount.setText(String.valueOf((entity.getLikeCount() - 1)));
                        // Mirrors the like branch: the row drops by one at once, and canceCallback
                        // lowers the model later.
                        ItemDetailPresenter.getInstance().setLikelistener(ItemTopicAdapter.this).cancelLike(entity.getId(), position);
                    }
                }else {
                    IntentJump.goLoginActivity(context);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return notes.size();
    }


    /**
     * Holder for one row; ButterKnife fills the annotated fields in the constructor, and rootView
     * is the whole row, used for the row-wide click.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTopicName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.image_recyclerview)
        RecyclerView imageRecyclerview;
        @BindView(R.id.iv_vatar)
        RoundedImageView imaeUser;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_name)
        TextView tvUserName;
        @BindView(R.id.tv_abstract)
        TextView tvItemName;
        @BindView(R.id.tv_like)
        TextView likeCount;
        @BindView(R.id.img_like)
        ImageView likeIame;
        @BindView(R.id.tv_reply)
        TextView tvNum;
        @BindView(R.id.img_reply)
        ImageView imageNum;
        View rootView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    public void setItemCLickListener(itemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Navigation callback: itemClick receives the note and its bind-time position, and topicClick
     * receives only the topic id.
     */
    public interface itemClickListener {
        void itemClick(ItemTopicBean.NotesBean notes, int position);

        void topicClick(int topicId);
    }


}
