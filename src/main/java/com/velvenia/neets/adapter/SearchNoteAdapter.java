/*
 * Binds search-result notes into a RecyclerView list, choosing one of three view types from how
 * many images a note carries and filling author, text, topic, counts and media for each row. Rows
 * with no image or one image share a single layout. Rows with two or more images use a grid layout
 * whose square cell size is worked out once from the screen width in the constructor. Taps on the
 * topic and the author open screens through IntentJump, while taps on the like area and the whole
 * row go to listeners the host sets. After the host handles a like, it calls clickLike or
 * cancelLike so the stored count and liked flag change and the row is redrawn.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.SearchNoteBean;
import com.velvenia.neets.util.DisplayUtils;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.TimeUtil;

import java.util.List;

public class SearchNoteAdapter extends BaseRvAdapter<BaseRvHolder, SearchNoteBean.ListBean> {

    /**
     * Set through setClickLikeListener; while it is null, tapping the like area does nothing, not
     * even the animation.
     */
    private ClickLikeListener clickLikeListener;
    private DisplayMetrics displayMetrics;
    /**
     * Side length in pixels of each square grid image for multi-image rows; it also sets the grid
     * row height.
     */
    private int gridImageSize;

    /**
     * Callback for the like area; isLike is true when the note was not liked at bind time, meaning
     * the tap asks to add a like.
     */
    public interface ClickLikeListener<T>{
        void clickLike(boolean isLike,T t,int position);
    }

    public SearchNoteAdapter(Context context) {
        super(context);
        if (displayMetrics == null) {
            displayMetrics = mContext.getResources().getDisplayMetrics();
            // Three equal cells share the width left after 36dp of spacing; for example, if 36dp
            // comes to 108 px on a 1080-px-wide screen, each cell is (1080 - 108) / 3 = 324 px,
            // and integer division drops any remainder.
            int i = DisplayUtils.dp2px(mContext, 36);
            gridImageSize = (displayMetrics.widthPixels - i) / 3;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 means no images (null or empty list), type 1 exactly one image, and type 2 two or
        // more; onBindViewHolder relies on type 2 meaning at least two entries.
        List<SearchNoteBean.ListBean.ImageUrlsBean> imageUrlsBeans = mList.get(position).getImageUrls();
        if (imageUrlsBeans == null || imageUrlsBeans.size() == 0) {
            return 0;
        } else if (imageUrlsBeans.size() == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 1 share one layout; the bind step tells them apart by checking the image
        // list again.
        if (viewType == 2) {
            BaseRvHolder holder = new BaseRvHolder(mInflater.inflate(R.layout.note_item_home3, parent, false));
            return holder;
        }else {
            BaseRvHolder holder = new BaseRvHolder(mInflater.inflate(R.layout.note_item_home1, parent, false));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, int position) {
        final SearchNoteBean.ListBean item = mList.get(position);
        int viewType = getItemViewType(position);
        holder.setText(R.id.tv_name, item.getUpdateUserName());
        holder.setText(R.id.tv_date, item.getNoteTime() + "");
        GlideCacheUtil.getInstance().loadAvter(mContext, item.getAvter(), holder.getImageViewById(R.id.iv_vatar));

        if (viewType == 2) {
            LinearLayout picLayout = (LinearLayout) holder.getViewById(R.id.layout_pic);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picLayout.getLayoutParams();
            // The grid row is one cell tall plus 12dp of extra room, so 324 px cells need a row of
            // 324 px plus 12dp.
            params.height = gridImageSize + DisplayUtils.dp2px(mContext, 12);
            picLayout.setLayoutParams(params);
            final List<SearchNoteBean.ListBean.ImageUrlsBean> noteImgs = item.getImageUrls();
            // A URL ending in "gif" shows the GIF marker; its visibility is set in both branches
            // because a recycled holder keeps whatever state the previous row left.
            String imageUrl = noteImgs.get(0).getImageUrl();
            if (!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith("gif")) {
                holder.getTextViewById(R.id.tv_gif_one).setVisibility(View.VISIBLE);
            }else {
                holder.getTextViewById(R.id.tv_gif_one).setVisibility(View.GONE);
            }
            ImageView imageView1 = holder.getImageViewById(R.id.img_note);
            GlideCacheUtil.getInstance().loadImgviewSize2(mContext, imageUrl, imageView1, gridImageSize, gridImageSize);
            // Index 1 exists here because view type 2 is only chosen for two or more images.
            String imageUrl1 = noteImgs.get(1).getImageUrl();
            if (!TextUtils.isEmpty(imageUrl1) && imageUrl1.endsWith("gif")) {
                holder.getTextViewById(R.id.tv_gif_two).setVisibility(View.VISIBLE);
            }else {
                holder.getTextViewById(R.id.tv_gif_two).setVisibility(View.GONE);
            }
            ImageView imageView2 = holder.getImageViewById(R.id.img_note2);
            GlideCacheUtil.getInstance().loadImgviewSize2(mContext, imageUrl1, imageView2, gridImageSize, gridImageSize);
            TextView textView = holder.getTextViewById(R.id.tv_num);
            ImageView imageView3 = holder.getImageViewById(R.id.img_note3);
            // The third cell appears only with three or more images; with exactly two, the third
            // image, its GIF marker and the count label are all hidden.
            if (noteImgs.size() >= 3) {
                String imageUrl2 = noteImgs.get(2).getImageUrl();
                if (!TextUtils.isEmpty(imageUrl2) && imageUrl2.endsWith("gif")) {
                    holder.getTextViewById(R.id.tv_gif_three).setVisibility(View.VISIBLE);
                }else {
                    holder.getTextViewById(R.id.tv_gif_three).setVisibility(View.GONE);
                }
                GlideCacheUtil.getInstance().loadImgviewSize2(mContext, imageUrl2, imageView3, gridImageSize, gridImageSize);
                // The count label shows only when there are more images than the three cells; with
                // 5 images the first three appear and the label carries the total, 5.
                if (noteImgs.size() > 3) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("共" + noteImgs.size() + "张");
                } else {
                    textView.setVisibility(View.GONE);
                }
                imageView3.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
                holder.getTextViewById(R.id.tv_gif_three).setVisibility(View.GONE);
                imageView3.setVisibility(View.GONE);
            }
        }else {
            final List<SearchNoteBean.ListBean.ImageUrlsBean> noteImgs = item.getImageUrls();
            View layoutImage = holder.getViewById(R.id.layout_image);
            View layoutPlay = holder.getViewById(R.id.layout_play);
            ImageView imageView = holder.getImageViewById(R.id.image_one);
            ImageView imgDevider = holder.getImageViewById(R.id.img_vertical);
            TextView tvGif = holder.getTextViewById(R.id.tv_gif);
            // With no images the row may still show a video: the cover loads from a URL that
            // TimeUtil.formatUrl builds from the video URL, size, length and snapshot URL, and the
            // play overlay and duration text appear. Without a video URL the whole image area is
            // hidden.
            if (noteImgs == null || noteImgs.size() == 0) {
                SearchNoteBean.ListBean.NoteVideo noteVideo = item.getNoteVideo();
                if (noteVideo != null && !TextUtils.isEmpty(noteVideo.getVideoUrl())) {
                    layoutImage.setVisibility(View.VISIBLE);
                    layoutPlay.setVisibility(View.VISIBLE);
                    int width = noteVideo.getWidth();
                    int height = noteVideo.getHeight();
                    int length = noteVideo.getLength();
                    String url = TimeUtil.formatUrl(noteVideo.getVideoUrl(), width, height, length, noteVideo.getSnapshotUrl());
                    GlideCacheUtil.getInstance().loadVideoNotePic(mContext, url, imageView);
                    imgDevider.setVisibility(View.GONE);
                    holder.setText(R.id.time, TimeUtil.formatHms(length));
                }else {
                    layoutImage.setVisibility(View.GONE);
                    layoutPlay.setVisibility(View.GONE);
                    imgDevider.setVisibility(View.GONE);
                }
                tvGif.setVisibility(View.GONE);
            } else {
                // One-image rows show only the image area; the play overlay and divider are hidden
                // so a recycled video row does not leave them showing.
                layoutImage.setVisibility(View.VISIBLE);
                layoutPlay.setVisibility(View.GONE);
                imgDevider.setVisibility(View.GONE);


                String imageUrl = noteImgs.get(0).getImageUrl();
                GlideCacheUtil.getInstance().loadNotePic(mContext, imageUrl, imageView);

                if (!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith("gif")) {
                    tvGif.setVisibility(View.VISIBLE);
                }else {
                    tvGif.setVisibility(View.GONE);
                }
            }

        }
        // Title and content are hidden when empty so their space collapses, and made visible again
        // otherwise because an earlier row may have hidden them in this holder.
        TextView tvTitle = holder.getTextViewById(R.id.tv_title);
        if (TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(item.getTitle());
        }

        TextView tvContent = holder.getTextViewById(R.id.tv_content);
        if (TextUtils.isEmpty(item.getContent())) {
            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getContent());
        }

        TextView tvAbstract = holder.getTextViewById(R.id.tv_abstract);
        // The topic is always shown with a leading "#", even when the name is absent; a tap opens
        // the topic screen only when the topic id is non-zero.
        tvAbstract.setText("#" + item.getTopicName());
        tvAbstract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getTopicId() != 0) {
                    IntentJump.goTopicDetailsActivity(mContext,item.getTopicId());
                }
            }
        });
        holder.setText(R.id.tv_reply, item.getCommentCount() + "");
        holder.setText(R.id.tv_like, item.getLikeCount() + "");

        final View reLike = holder.getViewById(R.id.re_like);
        final ImageView imgLike = holder.getImageViewById(R.id.img_like);
        // Read once per bind; the click handler uses this copy, so the state it reports is the one
        // from the last bind, which clickLike and cancelLike refresh by notifying a change.
        final int liked = item.getLiked();
        item.getLikeCount();
        // 0 means not liked and picks the empty icon; any other value picks the filled icon.
        if (liked == 0) {
            imgLike.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_like_new));
        }else {
            imgLike.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_liked_new));
        }
        reLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLikeListener != null) {
                    // Reports the wish to flip the state rather than a new count; the model only
                    // changes when the host later calls clickLike or cancelLike.
                    clickLikeListener.clickLike(liked == 0,item, position);
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale);
                    imgLike.startAnimation(animation);
                }
            }
        });

        View rlUser = holder.getViewById(R.id.layout_user);
        rlUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A match between the logged-in user's alias id and the note author's id opens the
                // user's own profile. A missing login, a missing id or a different id opens the
                // author's profile, passing the avatar and name along.
                UserBean userBean = SPUtils.getUserBean(mContext);
                String aliasId = item.getUpdateUserId();
                if (userBean != null && userBean.getAliasId() != null && aliasId != null && TextUtils.equals(userBean.getAliasId(),aliasId)) {
                    IntentJump.goPersonalActivity(mContext);
                }else {
                    IntentJump.goOthersInfoAcitviy(mContext,aliasId,item.getAvter(),item.getUpdateUserName());
                }

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps hand the note and its position to the base adapter's item click
                // listener, if one is set.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item,position);
                }
            }
        });

    }

    /**
     * Adds one like and marks the note liked, then notifies the change with payload 1 so the row
     * is rebound with the new count and icon; position must be inside the list.
     */
    public void clickLike(int position){
        SearchNoteBean.ListBean t = mList.get(position);
        t.setLikeCount(t.getLikeCount() + 1);
        t.setLiked(1);
        notifyItemChanged(position, 1);
    }

    /**
     * Reverse of clickLike: removes one like, clears the liked flag and notifies the change the
     * same way.
     */
    public void cancelLike(int position){
        SearchNoteBean.ListBean t = mList.get(position);
        t.setLikeCount(t.getLikeCount() - 1);
        t.setLiked(0);
        notifyItemChanged(position, 1);
    }

    /**
     * Replaces any earlier listener; passing null makes like taps do nothing.
     */
    public void setClickLikeListener(ClickLikeListener clickLikeListener) {
        this.clickLikeListener = clickLikeListener;
    }
}
