/*
 * Binds a list of community note posts into two card layouts and wires each card's taps to
 * navigation, like toggling and event tracking. getItemViewType picks the layout from the note
 * type and the image count, onCreateViewHolder inflates it, and onBindViewHolder fills the
 * matching holder from the item at that index in the shared items list. Like and unlike taps first
 * change the item's count and flag and the views on screen, then send a POST or DELETE through
 * NetClient. The list must be set with addData before clearData is called. The Activity given to
 * the constructor serves image loading, resources, navigation and result requests.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.community.NoteActivity;
import com.velvenia.neets.activity.community.TopicDetailsActivity;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.PostBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.TimeUtil;
import com.velvenia.neets.views.CustomView.CircleImageView;
import com.luck.picture.lib.tools.DateUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //type 类型 0 是item_home 1是two_item_home
    private List<PostBean.ListBean> items;


    /**
     * Holds the nested-list adapter made by the most recent bind of a multi-image card; each such
     * bind replaces it with a new NoteImgAdapter.
     */
    private NoteImgAdapter imageAdapter;

    /**
     * Serves as the Context for image loading, resources and animations, and as the Activity that
     * starts detail screens, including startActivityForResult with request code 150.
     */
    private Activity activity;

    protected boolean isScrolling = false;

    /**
     * Reassigned on each inflate of a type 0 card; every card gets its own full-width,
     * wrap-content params, so this field only refers to the last one made.
     */
    private RecyclerView.LayoutParams itemLayoutParams; //RecyclerView 高度控制
    private RecyclerView.LayoutParams twoItemLayoutParams; //RecyclerView 高度控制

    /**
     * Tag used by every Log.i call in this adapter.
     */
    private String logTag="ht----";

    /**
     * Keeps the caller's list itself rather than a copy, so the like toggles below change the same
     * objects the caller holds; notifyDataSetChanged then rebinds every row.
     */
    public void addData(List<PostBean.ListBean> data) {
        this.items=data;
        notifyDataSetChanged();
    }

    /**
     * Empties the list last passed to addData, which is the caller's list too; items must already
     * be set, since clear is called on it directly.
     */
    public void clearData() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * 这个构造函数 activity必须传进来。
     * @param activity
     */
    public NoteAdapter(Activity activity){
        // Only stores the Activity; items stays null until addData, and getItemCount reports 0 in
        // the meantime.
        this.activity=activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, which only returns 0 or 1, so its output never
        // reaches the default branch and the null return.
        View view;
        switch (viewType) {
            case 0: //有多张图片的 帖子
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item_home, parent, false);
                // The params match the parent's width and wrap the content height, replacing
                // whatever the inflated layout root declared.
                itemLayoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(itemLayoutParams);
                return new ImageListViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item_two_home, parent, false);
                twoItemLayoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(twoItemLayoutParams);
                return new SingleImageViewHolder(view);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Read once for both holder kinds; for a type 0 card it must be non-null, since the list
        // branch calls size on it without a check.
        List<PostBean.ListBean.ImageListBean> imageList = items.get(position).getImageList();

        // SingleImageViewHolder cards are type 1: notes of type 2 and notes with exactly one
        // image.
        if (holder instanceof SingleImageViewHolder) {
            SingleImageViewHolder singleImageViewHolder = ((SingleImageViewHolder) holder);
            //视频笔记处理
            RoundedImageView imgView = singleImageViewHolder.image;
            // A noteType of 2 with its video marks a video note. The play icon, overlay and
            // duration are shown and the GIF label is hidden. Without the video it shows, as it
            // opens, like an image note.
            if (items.get(position).getNoteType()==2 && items.get(position).getNoteVideo()!=null){
                singleImageViewHolder.playIcon.setVisibility(View.VISIBLE);
                singleImageViewHolder.layerImage.setVisibility(View.VISIBLE);
                singleImageViewHolder.duration.setVisibility(View.VISIBLE);
                singleImageViewHolder.gifLabel.setVisibility(View.GONE);
                //加载封面图
                int width = items.get(position).getNoteVideo().getWidth();
                int height = items.get(position).getNoteVideo().getHeight();
                int length = items.get(position).getNoteVideo().getLength();
                GlideCacheUtil.getInstance().loadVideoNotePic(activity, TimeUtil.formatUrl(items.get(position).getNoteVideo().getVideoUrl(),width,height,length,items.get(position).getNoteVideo().getSnapshotUrl()), imgView);
                // The duration text is only set when a video URL is present; the length is scaled
                // by 1000 before DateUtils.timeParse, so a length of 75 is passed as 75000.
                if(null!=items.get(position).getNoteVideo().getVideoUrl())singleImageViewHolder.duration.setText(DateUtils.timeParse(items.get(position).getNoteVideo().getLength()*1000));
            }else {
                singleImageViewHolder.playIcon.setVisibility(View.GONE);
                singleImageViewHolder.layerImage.setVisibility(View.GONE);
                singleImageViewHolder.duration.setVisibility(View.GONE);
                // With no image, neither the cover nor the GIF label is touched in this branch;
                // otherwise the first image in the list becomes the cover.
                if (imageList!=null && imageList.size()>0){
                    GlideCacheUtil.getInstance().loadNotePic(activity, imageList.get(0).getImageUrl(), imgView);
                    // The GIF check is a substring test in two letter cases only, so a URL with
                    // ".gif" or ".GIF" anywhere in it shows the label, while ".Gif" does not.
                    if (imageList.get(0).getImageUrl().contains(".gif")||imageList.get(0).getImageUrl().contains(".GIF")){
                        singleImageViewHolder.gifLabel.setVisibility(View.VISIBLE);
                    }else singleImageViewHolder.gifLabel.setVisibility(View.GONE);
                }
            }
            // Unlike the multi-image card, this card trims the title first, so a title made only
            // of spaces is hidden as well.
            if (items.get(position).getTitle()==null||items.get(position).getTitle().trim().equals("")){
                singleImageViewHolder.title.setVisibility(View.GONE);
            }else {
                singleImageViewHolder.title.setVisibility(View.VISIBLE);
                singleImageViewHolder.title.setText(items.get(position).getTitle());
            }
            if (TextUtils.isEmpty(items.get(position).getContent())){
                singleImageViewHolder.content.setVisibility(View.GONE);
            }else {
                singleImageViewHolder.content.setVisibility(View.VISIBLE);
                singleImageViewHolder.content.setText(items.get(position).getContent());
            }
            singleImageViewHolder.userName.setText(items.get(position).getUpdateUserName());
            singleImageViewHolder.date.setText(items.get(position).getNoteTime());
            // Counts are joined to an empty string so that setText receives text; an int would be
            // read by TextView as a resource id.
            singleImageViewHolder.replyCount.setText("" + items.get(position).getCommentCount());
            singleImageViewHolder.abstractText.setText("#" + items.get(position).getTopicName());
            singleImageViewHolder.likeCount.setText("" + items.get(position).getLikeCount());
            // The pinned badge shows for any recommend time other than null, empty or the string
            // "0"; for example, "0" hides it and "1600" shows it.
            if (TextUtils.isEmpty(items.get(position).getRecommendTime()) || "0".equals(items.get(position).getRecommendTime())) {
                singleImageViewHolder.setTop.setVisibility(View.GONE);
            } else {
                singleImageViewHolder.setTop.setVisibility(View.VISIBLE);
            }
            GlideCacheUtil.getInstance().loadAvter(activity, items.get(position).getAvter(), singleImageViewHolder.avatar);
            // id and the bind-time liked flag are captured here; the icon below uses the captured
            // flag, while the click listeners read the item's current liked value, so repeated
            // taps alternate between like and cancelLike.
            final int id = items.get(position).getId();
            final int liked = items.get(position).getLiked();
            singleImageViewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap needs a stored user bean that is logged in and has an alias id; if any
                    // of the three is missing, the login screen opens instead and nothing changes.
                    UserBean userBean= SPUtils.getUserBean(activity);
                    if (userBean!=null){
                        if (userBean.isLogin()){
                            if (userBean.getAliasId()!=null){
                                ((SingleImageViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                                // Example: liked 0 calls like, which sets it to 1 and adds one to
                                // the count; the next tap sees 1 and calls cancelLike, which sets
                                // it to 0 and subtracts one.
                                if (items.get(position).getLiked() == 0) {
                                    like(id + "", items.get(position), position, ((SingleImageViewHolder) holder).likeImage, ((SingleImageViewHolder) holder).likeCount);
                                } else {
                                    cancelLike(id + "", items.get(position), position, ((SingleImageViewHolder) holder).likeImage, ((SingleImageViewHolder) holder).likeCount);
                                }//取消点赞
                                ((SingleImageViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            }else IntentJump.goLoginActivity(activity);
                        }else IntentJump.goLoginActivity(activity);
                    }else IntentJump.goLoginActivity(activity);
                }
            });
            // Same login check and toggle as the like area, so a tap on the heart icon itself acts
            // like a tap on its surrounding layout.
            singleImageViewHolder.likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserBean userBean= SPUtils.getUserBean(activity);
                    if (userBean!=null){
                        if (userBean.isLogin()){
                            if (userBean.getAliasId()!=null){
                                ((SingleImageViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                                if (items.get(position).getLiked() == 0) {
                                    like(id + "", items.get(position), position, ((SingleImageViewHolder) holder).likeImage, ((SingleImageViewHolder) holder).likeCount);
                                } else {
                                    cancelLike(id + "", items.get(position), position, ((SingleImageViewHolder) holder).likeImage, ((SingleImageViewHolder) holder).likeCount);
                                }//取消点赞
                                ((SingleImageViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            }else IntentJump.goLoginActivity(activity);
                        }else IntentJump.goLoginActivity(activity);
                    }else IntentJump.goLoginActivity(activity);

                }
            });
            // This icon choice uses the liked value at bind time; after a toggle, like and
            // cancelLike swap the icon themselves.
            if (liked == 0) {
                singleImageViewHolder.likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
            } else {
                singleImageViewHolder.likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
            }
            // A video note with a non-empty video URL opens the video screen and returns before
            // any tracking; other notes open NoteActivity with the item and its position for
            // result code 150 and send a topic event.
            singleImageViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostBean.ListBean listBean = items.get(position);
                    // Checked again at tap time against the current item, so a type 2 note whose
                    // video URL is empty falls through to NoteActivity like an image note.
                    if (listBean.getNoteType()==2 && listBean.getNoteVideo()!=null && !TextUtils.isEmpty(listBean.getNoteVideo().getVideoUrl())){
                        IntentJump.goVideoNoteActivity(activity,listBean.getId(),position);
                        return;
                    }
                    Intent intent = new Intent(activity, NoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("listBean", listBean);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    Log.i(logTag, "onClick: 点击帖子了");
                    // Sort is fixed at 3 and subSort is the 1-based position, so the first card
                    // reports 1 and the fifth reports 5.
                    topicEvemt(listBean.getTopicName(), listBean.getTopicId(),3,position+1);
                    activity.startActivityForResult(intent, 150);
                }
            });
            // Tapping the topic tag opens TopicDetailsActivity with the whole item in the bundle
            // and does not ask for a result.
            singleImageViewHolder.abstractText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostBean.ListBean listBean = items.get(position);
                    Intent intent = new Intent(activity, TopicDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("listBean", listBean);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostBean.ListBean listBean = items.get(position);
                    if (listBean.getNoteType()==2 && listBean.getNoteVideo()!=null && !TextUtils.isEmpty(listBean.getNoteVideo().getVideoUrl())){
                        IntentJump.goVideoNoteActivity(activity,listBean.getId(),position);
                        return;
                    }
                    Intent intent = new Intent(activity, NoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("listBean", listBean);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    Log.i(logTag, "onClick: 点击帖子了");
                    topicEvemt(listBean.getTopicName(), listBean.getTopicId(),3,position+1);
                    activity.startActivityForResult(intent, 150);
                }
            });
            // setOnClickListener keeps one listener per view, so this one, set after the identical
            // one above, is the listener the card root uses.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostBean.ListBean listBean = items.get(position);
                    if (listBean.getNoteType()==2 && listBean.getNoteVideo()!=null && !TextUtils.isEmpty(listBean.getNoteVideo().getVideoUrl())){
                        IntentJump.goVideoNoteActivity(activity,listBean.getId(),position);
                        return;
                    }
                    Intent intent = new Intent(activity, NoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("listBean", listBean);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    Log.i(logTag, "onClick: 点击帖子了");
                    topicEvemt(listBean.getTopicName(), listBean.getTopicId(),3,position+1);
                    activity.startActivityForResult(intent, 150);
                }
            });
            // A tap on the author opens the user's own profile when the stored alias id equals the
            // note's updater id; in every other case, including no stored user, it opens the
            // other-user screen with that id, avatar and name.
            singleImageViewHolder.userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostBean.ListBean listBean = items.get(position);
                    UserBean userBean = SPUtils.getUserBean(activity);
                    if (userBean!=null && userBean.getAliasId()!=null && listBean.getUpdateUserId()!=null && TextUtils.equals(userBean.getAliasId(),listBean.getUpdateUserId())){
                        IntentJump.goPersonalActivity(activity);
                    }else IntentJump.goOthersInfoAcitviy(activity,listBean.getUpdateUserId(),listBean.getAvter(),listBean.getUpdateUserName());
                }
            });

        } else if (holder instanceof ImageListViewHolder) {
            // Type 0 cards reach this branch with zero images or two or more; a single image is
            // sent to the type 1 layout by getItemViewType.
            if (imageList.size() >= 2) {
                ((ImageListViewHolder) holder).imageRecyclerView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(items.get(position).getContent())) {
                    ((ImageListViewHolder) holder).content.setVisibility(View.GONE);
                } else {
                    ((ImageListViewHolder) holder).content.setVisibility(View.VISIBLE);
                    ((ImageListViewHolder) holder).content.setText(items.get(position).getContent());
                }
                // Only a null or exactly empty title is hidden, so whitespace-only titles are still
                // shown.
                if (TextUtils.isEmpty(items.get(position).getTitle())){
                    ((ImageListViewHolder) holder).title.setVisibility(View.GONE);
                }else {
                    ((ImageListViewHolder) holder).title.setVisibility(View.VISIBLE);
                    ((ImageListViewHolder) holder).title.setText(items.get(position).getTitle());
                }

                ((ImageListViewHolder) holder).imageRecyclerView.setFocusableInTouchMode(false);
                ((ImageListViewHolder) holder).imageRecyclerView.setHasFixedSize(false);
                ((ImageListViewHolder) holder).imageRecyclerView.requestFocus();
                ((ImageListViewHolder) holder).imageRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                // Each bind builds a new horizontal NoteImgAdapter over this note's image list and
                // sets it on the nested RecyclerView, replacing the one left there by a recycled
                // view.
                imageAdapter = new NoteImgAdapter(activity, imageList);
                ((ImageListViewHolder) holder).imageRecyclerView.setAdapter(imageAdapter);
                ((ImageListViewHolder) holder).imageRecyclerView.setItemAnimator(null);

                // Taps on a nested image open NoteActivity for the whole note, without the video
                // check or the topic event that a card tap sends.
                imageAdapter.setAdapterClickListener(new AdapterClickListener() {
                    @Override
                    public void ClickItem(View view, Object data) {
                        PostBean.ListBean listBean = items.get(position);
                        Intent intent = new Intent(activity, NoteActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("listBean", listBean);
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 150);
                    }
                });

                ((ImageListViewHolder) holder).userName.setText(items.get(position).getUpdateUserName());
                ((ImageListViewHolder) holder).date.setText(items.get(position).getNoteTime());
                ((ImageListViewHolder) holder).content.setText(items.get(position).getContent());
                ((ImageListViewHolder) holder).replyCount.setText("" + items.get(position).getCommentCount());
                ((ImageListViewHolder) holder).abstractText.setText("#" + items.get(position).getTopicName());
                ((ImageListViewHolder) holder).likeCount.setText("" + items.get(position).getLikeCount());
                // Same pinned-badge rule as the single-image card: only a null, empty or "0"
                // recommend time hides it.
                if (TextUtils.isEmpty(items.get(position).getRecommendTime()) || "0".equals(items.get(position).getRecommendTime())) {
                    ((ImageListViewHolder) holder).setTop.setVisibility(View.GONE);
                } else {
                    ((ImageListViewHolder) holder).setTop.setVisibility(View.VISIBLE);
                }
                GlideCacheUtil.getInstance().loadAvter(activity, items.get(position).getAvter(), ((ImageListViewHolder) holder).avatar);
            } else if (imageList.size() == 0) {
                ((ImageListViewHolder) holder).imageRecyclerView.setVisibility(View.GONE);
                // With no images, the nested list is hidden and only the text, counts, pinned
                // badge and avatar are filled.
                if (TextUtils.isEmpty(items.get(position).getContent())) {
                    ((ImageListViewHolder) holder).content.setVisibility(View.GONE);
                } else {
                    ((ImageListViewHolder) holder).content.setVisibility(View.VISIBLE);
                    ((ImageListViewHolder) holder).content.setText(items.get(position).getContent());
                }
                if (TextUtils.isEmpty(items.get(position).getTitle())){
                    ((ImageListViewHolder) holder).title.setVisibility(View.GONE);
                }else {
                    ((ImageListViewHolder) holder).title.setVisibility(View.VISIBLE);
                    ((ImageListViewHolder) holder).title.setText(items.get(position).getTitle());
                }
                ((ImageListViewHolder) holder).userName.setText(items.get(position).getUpdateUserName());
                ((ImageListViewHolder) holder).date.setText(items.get(position).getNoteTime());
                ((ImageListViewHolder) holder).replyCount.setText("" + items.get(position).getCommentCount());
                ((ImageListViewHolder) holder).abstractText.setText("#" + items.get(position).getTopicName());
                ((ImageListViewHolder) holder).likeCount.setText("" + items.get(position).getLikeCount());
                if (TextUtils.isEmpty(items.get(position).getRecommendTime()) || "0".equals(items.get(position).getRecommendTime())) {
                    ((ImageListViewHolder) holder).setTop.setVisibility(View.GONE);
                } else {
                    ((ImageListViewHolder) holder).setTop.setVisibility(View.VISIBLE);
                }
                GlideCacheUtil.getInstance().loadAvter(activity, items.get(position).getAvter(), ((ImageListViewHolder) holder).avatar);
            }
            // These listeners are set for both the image and the no-image case, and use the same
            // login check and like toggle as the single-image card, with the scale animation run
            // once after the toggle.
            final int id = items.get(position).getId();
            final int liked = items.get(position).getLiked();
            ((ImageListViewHolder) holder).likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserBean userBean= SPUtils.getUserBean(activity);
                    if (userBean!=null){
                        if (userBean.isLogin()){
                            if (userBean.getAliasId()!=null){
                                if (items.get(position).getLiked() == 0) {
                                    like(id + "", items.get(position), position, ((ImageListViewHolder) holder).likeImage, ((ImageListViewHolder) holder).likeCount);
                                } else {
                                    cancelLike(id + "", items.get(position), position, ((ImageListViewHolder) holder).likeImage, ((ImageListViewHolder) holder).likeCount);
                                }//取消点赞
                                ((ImageListViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            }else IntentJump.goLoginActivity(activity);
                        }else IntentJump.goLoginActivity(activity);
                    }else IntentJump.goLoginActivity(activity);

                }
            });
            ((ImageListViewHolder) holder).likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserBean userBean= SPUtils.getUserBean(activity);
                    if (userBean!=null){
                        if (userBean.isLogin()){
                            if (userBean.getAliasId()!=null){
                                if (items.get(position).getLiked() == 0) {
                                    like(id + "", items.get(position), position, ((ImageListViewHolder) holder).likeImage, ((ImageListViewHolder) holder).likeCount);
                                } else {
                                    cancelLike(id + "", items.get(position), position, ((ImageListViewHolder) holder).likeImage, ((ImageListViewHolder) holder).likeCount);
                                }//取消点赞
                                ((ImageListViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            }else IntentJump.goLoginActivity(activity);
                        }else IntentJump.goLoginActivity(activity);
                    }else IntentJump.goLoginActivity(activity);

                }
            });
            // The bind-time liked value picks the heart icon, as in the single-image card.
            if (liked == 0) {
                ((ImageListViewHolder) holder).likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
            } else {
                ((ImageListViewHolder) holder).likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
            }
            ((ImageListViewHolder) holder).linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Multi-image cards have no video path: every card tap goes to NoteActivity
                    // and then sends the topic event with subSort set to the position plus one.
                    PostBean.ListBean listBean = items.get(position);
                    Intent intent = new Intent(activity, NoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("listBean", listBean);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    Log.i(logTag, "onClick: 点击帖子了");
                    activity.startActivityForResult(intent, 150);
                    // Here the tracking event is sent after startActivityForResult, the reverse of
                    // the single-image card's order; both calls run on the same tap.
                    topicEvemt(listBean.getTopicName(), listBean.getTopicId(),3,position+1);
                }
            });
            ((ImageListViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostBean.ListBean listBean = items.get(position);
                    Intent intent = new Intent(activity, NoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("listBean", listBean);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    Log.i(logTag, "onClick: 点击帖子了");
                    activity.startActivityForResult(intent, 150);
                    topicEvemt(listBean.getTopicName(), listBean.getTopicId(),3,position+1);
                }
            });
            ((ImageListViewHolder) holder).abstractText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostBean.ListBean listBean = items.get(position);
                    Intent intent = new Intent(activity, TopicDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("listBean", listBean);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
            ((ImageListViewHolder) holder).userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same choice between own profile and another user's profile as the
                    // single-image card.
                    PostBean.ListBean listBean = items.get(position);
                    UserBean userBean = SPUtils.getUserBean(activity);
                    if (userBean!=null && userBean.getAliasId()!=null && listBean.getUpdateUserId()!=null && TextUtils.equals(userBean.getAliasId(),listBean.getUpdateUserId())){
                        IntentJump.goPersonalActivity(activity);
                    }else IntentJump.goOthersInfoAcitviy(activity,listBean.getUpdateUserId(),listBean.getAvter(),listBean.getUpdateUserName());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before addData is
        // called.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Note type 2 always takes the single-card layout, whatever its images; the image list is
        // only read for other types, so for them it must not be null.
        if (items.get(position).getNoteType() == 2) return 1;

        // Example: one image gives 1, the single-image card; zero or three images give 0, the list
        // card.
        if (items.get(position).getImageList().size() == 1) return 1;

        return 0;
    }


    //like
    public void like(String id, final PostBean.ListBean listBean, final int position, final ImageView imageView, final TextView textView) {
        // Liking and unliking use the same address; only the HTTP method differs, POST here and
        // DELETE in cancelLike.
        String url="http://app.community.example/api/community/note/like/"+id;
        // The count and the flag change on the item before the request goes out, so the screen
        // updates at once; nothing in the reply handling below changes them back.
        listBean.setLikeCount(listBean.getLikeCount()+1);
        listBean.setLiked(1);
        // The flag was just set to 1, so this branch picks the liked icon.
        if (listBean.getLiked() == 0) {
            imageView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
        } else {
            imageView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
        }
        // Reads the count through items at position; the listeners pass that same item as
        // listBean, so it shows the count just raised, for example 4 becoming 5.
        textView.setText(""+items.get(position).getLikeCount());
        // The request is sent with no form body; a failure is only logged with its code.
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                Log.i(logTag, "onFailure: ===" + code);
            }

            @Override
            public void onResponse(final String result) {
                Log.i(logTag, "onResponse: ===" + result);
                // Parsing goes through runOnUiThread, which runs at once on the main thread or
                // posts there from any other thread; a body that is not JSON is caught and
                // printed.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Both the success message and the extension message lead to empty
                            // branches, so the reply has no effect on the item or the views.
                            if (!jsonObject.isNull("message") && jsonObject.getString("message").equals("操作成功")) {

                            } else if (!jsonObject.isNull("extension")) {
                                String message = jsonObject.getJSONObject("extension").getString("message");
                                if (message.equals("已经点过赞")) {
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //cancel like
    public void cancelLike(String id, final PostBean.ListBean listBean, final int position,final ImageView imageView,final TextView textView) {
        // Same address as like; the DELETE method below is what makes this an unlike.
        String url="http://app.community.example/api/community/note/like/"+id;
        Log.i(logTag,"like: ---"+url);
        // Example: a count of 5 with liked 1 becomes 4 with liked 0 before the DELETE is sent.
        listBean.setLikeCount(listBean.getLikeCount()-1);
        listBean.setLiked(0);
        // The flag was just set to 0, so this branch picks the not-liked icon.
        if (listBean.getLiked() == 0) {
            imageView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
        } else {
            imageView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
        }
        textView.setText("" + items.get(position).getLikeCount());
        // Mirrors like with the DELETE method; a failure is only logged, and the lowered count
        // stays.
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                Log.i(logTag, "onFailure: ===" + code);
            }

            @Override
            public void onResponse(final String result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("message") && jsonObject.getString("message").equals("操作成功")) {
                            } else if (!jsonObject.isNull("extension")) {
                                String message = jsonObject.getJSONObject("extension").getString("message");
                                if (message.equals("已经点过赞")) {
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The result is logged after parsing is handed to the main thread, so this line
                // may run before the parse does.
                Log.i(logTag, "onResponse: ===" + result);
            }
        });
    }

    /**
     * Builds a payload holding sort, subSort, the topic name and the topic id, then hands it to
     * SendMessageService.sendEvent together with five fixed strings.
     */
    public void topicEvemt(String name, int id,int sort,int subSort) {
        JSONObject jsonObject =null;
        try {
            // The object is created before any put, so if a put throws it is still sent, holding
            // only the fields added before the failure.
            jsonObject = new JSONObject();
            jsonObject.put("sort",sort);
            jsonObject.put("subSort",subSort);
            jsonObject.put("name",name);
            jsonObject.put("topicId",id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("话题页","CommunityNewFragment","topic","count","话题card",jsonObject);

    }


    /**
     * Holds the views of the type 1 layout, note_item_two_home, including the video play icon,
     * overlay, duration and GIF label that the list card's holder does not have.
     */
    static class SingleImageViewHolder extends RecyclerView.ViewHolder {
        public TextView title, setTop, date, abstractText, replyCount, likeCount, content;
        public RoundedImageView image, avatar;
        CircleImageView userImage;
        public ImageView likeImage,playIcon,layerImage;
        public RelativeLayout likeLayout;
        public FrameLayout picLayout;
        LinearLayout linearLayout;
        public LinearLayout userLayout;
        TextView userName, time;
        public TextView duration;
        public TextView gifLabel;

        /**
         * Each view is found once when the holder is made and reused on every bind; an id missing
         * from the inflated layout leaves its field null.
         */
        public SingleImageViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            setTop = (TextView) itemView.findViewById(R.id.settop);
            abstractText = (TextView) itemView.findViewById(R.id.tv_abstract);
            replyCount = (TextView) itemView.findViewById(R.id.tv_reply);
            likeCount = (TextView) itemView.findViewById(R.id.tv_like);
            image = (RoundedImageView) itemView.findViewById(R.id.image_one);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            likeImage = (ImageView) itemView.findViewById(R.id.img_like);
            userImage = (CircleImageView) itemView.findViewById(R.id.userImageView);
            userName = (TextView) itemView.findViewById(R.id.tv_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout);
            likeLayout=(RelativeLayout) itemView.findViewById(R.id.re_like);
            avatar = (RoundedImageView) itemView.findViewById(R.id.iv_vatar);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
            layerImage = (ImageView) itemView.findViewById(R.id.iv_layer);
            duration = (TextView) itemView.findViewById(R.id.tv_duration);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            userLayout = (LinearLayout) itemView.findViewById(R.id.layout_user);
            picLayout = (FrameLayout) itemView.findViewById(R.id.layout_pic);
            gifLabel = (TextView) itemView.findViewById(R.id.tv_gif);
        }
    }

    /**
     * Holds the views of the type 0 layout, note_item_home, whose nested recyclerView shows two or
     * more images in a row.
     */
    static class ImageListViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView imageRecyclerView;
        public TextView title, setTop, date, abstractText, replyCount, likeCount, content;
        public RoundedImageView avatar;
        public ImageView likeImage;
        public RelativeLayout replyLayout,likeLayout;
        LinearLayout linearLayout;
        public LinearLayout userLayout;
        TextView userName, time;

        public ImageListViewHolder(View itemView) {
            super(itemView);
            // The nested RecyclerView gets its layout manager, adapter and item animator in
            // onBindViewHolder, not here.
            imageRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            setTop = (TextView) itemView.findViewById(R.id.settop);
            abstractText = (TextView) itemView.findViewById(R.id.tv_abstract);
            replyCount = (TextView) itemView.findViewById(R.id.tv_reply);
            likeCount = (TextView) itemView.findViewById(R.id.tv_like);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            likeImage = (ImageView) itemView.findViewById(R.id.img_like);
            userName = (TextView) itemView.findViewById(R.id.tv_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            replyLayout=(RelativeLayout) itemView.findViewById(R.id.re_reply);
            likeLayout=(RelativeLayout) itemView.findViewById(R.id.re_like);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout);
            avatar = (RoundedImageView) itemView.findViewById(R.id.iv_vatar);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            userLayout = (LinearLayout) itemView.findViewById(R.id.layout_user);
        }
    }

    /**
     * The type 0 holder (note_item_home) under the name MyNoteAdapter uses.
     */
    static class NoteViewHolder extends ImageListViewHolder {
        /**
         * Adds no views or behavior, so it resolves and binds its views exactly as
         * ImageListViewHolder does.
         */
        public NoteViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The type 0 holder (note_item_home) under the name OthersNoteAdapter uses.
     */
    static class MultiImageViewHolder extends ImageListViewHolder {
        /**
         * Adds no views or behavior, so it resolves and binds its views exactly as
         * ImageListViewHolder does.
         */
        public MultiImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The type 1 holder (note_item_two_home) under the name MyNoteAdapter uses.
     */
    static class SingleNoteViewHolder extends SingleImageViewHolder {
        /**
         * Adds nothing to SingleImageViewHolder; the video, GIF and text views are all resolved by
         * the parent constructor.
         */
        public SingleNoteViewHolder(View itemView) {
            super(itemView);
        }
    }

}
