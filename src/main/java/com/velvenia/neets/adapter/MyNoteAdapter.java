/*
 * Binds the notes held in one MyNoteBean to a RecyclerView using two row layouts. Video notes and
 * notes with exactly one image get one layout; notes with no images or several get the other,
 * where several images scroll in a nested horizontal list. getItemViewType picks the layout,
 * onCreateViewHolder inflates it, and onBindViewHolder fills it and wires its taps. Like taps call
 * likeNote or cancelLike, which update the shared note object and the row's views when the request
 * succeeds. addData must run before addNote, because addNote appends to the list that addData
 * supplied.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.community.NoteActivity;
import com.velvenia.neets.activity.community.TopicDetailsActivity;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.MyNoteBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.DisplayUtils;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.TimeUtil;
import com.luck.picture.lib.tools.DateUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Host activity, used for resources, image loading, starting screens and posting network
     * results back to the main thread.
     */
    private Activity activity;
    /**
     * Pixel height given to the nested image list: one third of the screen width left over after
     * 36dp of padding.
     */
    private int imageHeight;
    /**
     * The only source of rows. It is null until addData runs, and getItemCount reports 0 while it
     * or its list is null.
     */
    private MyNoteBean noteBean;
    /**
     * Optional callback told the tapped position before a note detail screen opens; it may stay
     * null.
     */
    private AdapterClickListener clickListener;
    /**
     * Request code passed to every startActivityForResult call here, so the host activity can
     * match the screen that returned.
     */
    private int requestCode = 102;
    private DisplayMetrics displayMetrics;

    public MyNoteAdapter(Activity activity) {
        this.activity = activity;
        // displayMetrics is still null when the constructor runs, so this block executes once per
        // adapter. Example: on a 1080px-wide screen where 36dp converts to 108px, imageHeight =
        // (1080 - 108) / 3 = 324.
        if (displayMetrics == null) {
            displayMetrics = activity.getResources().getDisplayMetrics();
            int padding = DisplayUtils.dp2px(activity, 36.0F);
            imageHeight = (displayMetrics.widthPixels - padding) / 3;
        }
    }

    /**
     * Replaces the whole data set and redraws every row. Later addNote calls append to the list
     * this bean returns.
     */
    public void addData(MyNoteBean noteBean) {
        this.noteBean = null;
        this.noteBean = noteBean;
        this.notifyDataSetChanged();
    }
    /**
     * Returns the stored bean itself, including any notes appended by addNote.
     */
    public MyNoteBean getMyNoteBean() {
        return noteBean;
    }
    public void setAdapterClickListener(AdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. 0 builds the no-image or multi-image row, 1 builds
        // the single-image or video row, and any other value returns null.
        switch (viewType) {
            case 0:
                // Inflating with a null root drops the layout's own root params, so full-width,
                // wrap-height params are set by hand before the holder is built.
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item_home, null, false);
                inflate.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new NoteAdapter.NoteViewHolder(inflate);
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item_two_home, null, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new NoteAdapter.SingleNoteViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Rows exist only after getItemCount saw a non-null bean and list, so noteBean is set
        // whenever this runs.
        final List<MyNoteBean.NotesBean> notes = noteBean.getNotes();
        // The holder class, fixed by getItemViewType, decides which half of this method fills the
        // row.
        if (holder instanceof NoteAdapter.SingleNoteViewHolder) {
            final MyNoteBean.NotesBean note = notes.get(position);
            if (note != null) {
                if (note.getNoteType() == 2) {//视频
                    ((NoteAdapter.SingleNoteViewHolder) holder).playIcon.setVisibility(View.VISIBLE);
                    ((NoteAdapter.SingleNoteViewHolder) holder).layerImage.setVisibility(View.GONE);
                    ((NoteAdapter.SingleNoteViewHolder) holder).gifLabel.setVisibility(View.GONE);
                    ((NoteAdapter.SingleNoteViewHolder) holder).duration.setVisibility(View.VISIBLE);
                    // The video's width, height and length, plus the snapshot address, go to
                    // TimeUtil.formatUrl, and the cover loader receives the string it returns.
                    int w = note.getNoteVideo().getWidth();
                    int h = note.getNoteVideo().getHeight();
                    int diversity = note.getNoteVideo().getLength();
                    String resultStr = TimeUtil.formatUrl(note.getNoteVideo().getVideoUrl(), w, h, diversity, note.getNoteVideo().getSnapshotUrl());
                    GlideCacheUtil.getInstance().loadVideoNotePic(activity, resultStr, ((NoteAdapter.SingleNoteViewHolder) holder).image);
                    if (note.getNoteVideo().getVideoUrl() != null) {
                        // The length is scaled by 1000 before formatting, so a length of 75 is
                        // passed to timeParse as 75000.
                        String s = DateUtils.timeParse(note.getNoteVideo().getLength() * 1000);
                        ((NoteAdapter.SingleNoteViewHolder) holder).duration.setText(s);
                    }
                } else {
                    //图
                    List<MyNoteBean.NotesBean.ImageListBean> imageList = note.getImageList();
                    ((NoteAdapter.SingleNoteViewHolder) holder).playIcon.setVisibility(View.GONE);
                    ((NoteAdapter.SingleNoteViewHolder) holder).layerImage.setVisibility(View.GONE);
                    ((NoteAdapter.SingleNoteViewHolder) holder).duration.setVisibility(View.GONE);
                    // Only the first image is drawn as the cover. The GIF badge shows when that
                    // image's address contains ".gif" in all lower or all upper case.
                    if (imageList != null && imageList.size() > 0) {
                        GlideCacheUtil.getInstance().loadNotePic(activity, imageList.get(0).getImageUrl(), ((NoteAdapter.SingleNoteViewHolder) holder).image);
                        if (imageList.get(0).getImageUrl().contains(".gif") || imageList.get(0).getImageUrl().contains(".GIF")) {
                            ((NoteAdapter.SingleNoteViewHolder) holder).gifLabel.setVisibility(View.VISIBLE);
                        }else {
                            ((NoteAdapter.SingleNoteViewHolder) holder).gifLabel.setVisibility(View.GONE);
                        }
                    }
                }
                //标题
                if (note.getTitle() == null || note.getTitle().trim().equals("")) {
                    ((NoteAdapter.SingleNoteViewHolder) holder).title.setVisibility(View.GONE);
                } else {
                    ((NoteAdapter.SingleNoteViewHolder) holder).title.setVisibility(View.VISIBLE);
                    ((NoteAdapter.SingleNoteViewHolder) holder).title.setText(note.getTitle());
                }
                //内容
                if (note.getContent() == null || note.getContent().trim().equals("")) {
                    ((NoteAdapter.SingleNoteViewHolder) holder).content.setVisibility(View.GONE);
                } else {
                    ((NoteAdapter.SingleNoteViewHolder) holder).content.setVisibility(View.VISIBLE);
                    ((NoteAdapter.SingleNoteViewHolder) holder).content.setText(note.getContent());
                }
                //用户名称
                ((NoteAdapter.SingleNoteViewHolder) holder).userName.setText(note.getUpdateUserName());
                //创建时间
                ((NoteAdapter.SingleNoteViewHolder) holder).date.setText(note.getNoteTime());
                //评论数
                ((NoteAdapter.SingleNoteViewHolder) holder).replyCount.setText(note.getCommentCount() + "");
                //话题名称
                ((NoteAdapter.SingleNoteViewHolder) holder).abstractText.setText("#" + note.getTopicName());
                //点赞
                ((NoteAdapter.SingleNoteViewHolder) holder).likeCount.setText(note.getLikeCount() + "");
                ((NoteAdapter.SingleNoteViewHolder) holder).setTop.setVisibility(View.GONE);
                //用户头像
                GlideCacheUtil.getInstance().loadAvter(activity, note.getAvter(), ((NoteAdapter.SingleNoteViewHolder) holder).avatar);
            }
            // 点赞
            final int id = note.getId();
            // id and liked are captured when the row is bound. liked only chooses the starting
            // icon below. The click handlers reread note.getLiked() on each tap, because likeNote
            // and cancelLike change that field and a second tap must see the new state.
            final int liked = note.getLiked();

            ((NoteAdapter.SingleNoteViewHolder) holder).likeLayout.setOnClickListener(new View.OnClickListener() {
                // The same handler is set on both the like area and the icon, so a tap on either
                // toggles the like.
                @Override
                public void onClick(View view) {
                    // The stored user is read on every tap rather than at bind time, so a login
                    // made after the row was drawn is honored. A missing or logged-out user is
                    // sent to the login screen instead.
                    UserBean userBean = SPUtils.getUserBean(activity);
                    if (userBean != null) {
                        if (userBean.isLogin()) {
                            ((NoteAdapter.SingleNoteViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            // A liked value of 0 means not liked, so the tap sends a like; any
                            // other value sends a cancel. Example: a note with liked 1 and 10
                            // likes ends at liked 0 with 9 likes after a successful cancel.
                            if (note.getLiked() == 0){
                                likeNote(id + "", note, position, ((NoteAdapter.SingleNoteViewHolder) holder).likeImage, ((NoteAdapter.SingleNoteViewHolder) holder).likeCount);
                            }else {
                                cancelLike(id + "", note, position, ((NoteAdapter.SingleNoteViewHolder) holder).likeImage, ((NoteAdapter.SingleNoteViewHolder) holder).likeCount);
                            }
                            ((NoteAdapter.SingleNoteViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.scale));
                        } else {
                            //去登陆
                            IntentJump.goLoginActivity(activity);
                        }
                    } else {
                        //去登陆
                        IntentJump.goLoginActivity(activity);
                    }
                }
            });

            ((NoteAdapter.SingleNoteViewHolder) holder).likeImage.setOnClickListener(new View.OnClickListener() {
                // Same logic as the like-area handler above, bound to the icon view itself.
                @Override
                public void onClick(View view) {
                    UserBean userBean = SPUtils.getUserBean(activity);
                    if (userBean != null) {
                        if (userBean.isLogin()) {
                            ((NoteAdapter.SingleNoteViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            if (note.getLiked() == 0){
                                likeNote(id + "", note, position, ((NoteAdapter.SingleNoteViewHolder) holder).likeImage, ((NoteAdapter.SingleNoteViewHolder) holder).likeCount);
                            }else {
                                cancelLike(id + "", note, position, ((NoteAdapter.SingleNoteViewHolder) holder).likeImage, ((NoteAdapter.SingleNoteViewHolder) holder).likeCount);
                            }
                            ((NoteAdapter.SingleNoteViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.scale));
                        } else {
                            //去登陆
                            IntentJump.goLoginActivity(activity);
                        }
                    } else {
                        //去登陆
                        IntentJump.goLoginActivity(activity);
                    }
                }
            });



            // The icon is chosen from the liked value captured at bind time. Later changes are
            // drawn by the network callbacks.
            if (liked == 0) {
                ((NoteAdapter.SingleNoteViewHolder) holder).likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
            } else {
                ((NoteAdapter.SingleNoteViewHolder) holder).likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
            }
            ((NoteAdapter.SingleNoteViewHolder) holder).linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The note is looked up by the position captured at bind time, not by the
                    // holder's current adapter position.
                    MyNoteBean.NotesBean notesBean = notes.get(position);
                    // A note opens the video screen only when it is type 2 and has a non-empty
                    // video address. Any other note, including a type 2 note without an address,
                    // opens NoteActivity with the note as a parcelable.
                    if (notesBean.getNoteType() == 2 && notesBean.getNoteVideo() != null && !TextUtils.isEmpty(notesBean.getNoteVideo().getVideoUrl())) {
                        //跳视频详情
                        if (clickListener != null) {
                            // The listener is told before navigation starts, and dramaEvent is
                            // logged after either screen is launched.
                            clickListener.ClickItem(view, position);
                        }
                        // The video screen is given the note id, the row position and requestCode.
                        IntentJump.goVideoNoteActivityForResult(activity, notesBean.getId() ,position,requestCode);
                        dramaEvent();
                    } else {
                        if (clickListener != null) {
                            clickListener.ClickItem(view, position);
                        }
                        Intent intent = new Intent(activity, NoteActivity.class);
                        Bundle bundle = new Bundle();
                        // The note travels as a parcelable under this key, so the receiving screen
                        // must read the same key.
                        bundle.putParcelable("MynotesBean", notesBean);
                        intent.putExtras(bundle);
                        // Started for a result with requestCode, so the host activity's result
                        // handler receives this screen's return.
                        activity.startActivityForResult(intent,requestCode);
                        dramaEvent();
                    }
                }
            });
            ((NoteAdapter.SingleNoteViewHolder) holder).abstractText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //话题
                    MyNoteBean.NotesBean notesBean = notes.get(position);
                    Intent intent = new Intent(activity, TopicDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole note is passed under "personTopic". This screen is started without
                    // a result, unlike the detail screens.
                    bundle.putParcelable("personTopic", notesBean);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
            ((NoteAdapter.SingleNoteViewHolder) holder).userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //个人详情
                    MyNoteBean.NotesBean notesBean = notes.get(position);
                    UserBean userBean = SPUtils.getUserBean(activity);
                    // The user's own profile opens only when both ids are present and equal. A
                    // missing stored user or a missing id falls through to the other-user screen,
                    // which receives the note author's id, avatar and name.
                    if (userBean != null && userBean.getAliasId() != null && notesBean.getUpdateUserId() != null) {
                        if (TextUtils.equals(userBean.getAliasId(), notesBean.getUpdateUserId())) {
                            //个人中心
                            IntentJump.goPersonalActivity(activity);
                        } else {
                            //其他人信息
                            IntentJump.goOthersInfoAcitviy(activity, notesBean.getUpdateUserId(), notesBean.getAvter(), notesBean.getUpdateUserName());
                        }
                    } else {
                        //其他人信息
                        IntentJump.goOthersInfoAcitviy(activity, notesBean.getUpdateUserId(), notesBean.getAvter(), notesBean.getUpdateUserName());
                    }

                }
            });

        } else if (holder instanceof NoteAdapter.NoteViewHolder) {
            final MyNoteBean.NotesBean note = notes.get(position);
            String cont = "";
            cont = note.getContent();
            // Here a null content leaves the view visible, and only an exact empty string hides
            // it. The no-image branch below sets visibility again and hides null as well.
            if (cont != null && cont.equals("")) {
                ((NoteAdapter.NoteViewHolder) holder).content.setVisibility(View.GONE);
            } else {
                ((NoteAdapter.NoteViewHolder) holder).content.setVisibility(View.VISIBLE);
            }
            String tit = note.getTitle();
            // The title shows when it is non-empty and is not the literal text "null".
            if (!TextUtils.isEmpty(tit) && !note.getTitle().equals("null")) {
                ((NoteAdapter.NoteViewHolder) holder).title.setVisibility(View.VISIBLE);
            } else {
                ((NoteAdapter.NoteViewHolder) holder).title.setVisibility(View.GONE);
            }
            List<MyNoteBean.NotesBean.ImageListBean> imageList = note.getImageList();
            // Type 0 rows hold notes with two or more images, or with none, because
            // getItemViewType sends single-image notes to type 1. These two branches cover both
            // cases. The multi-image branch titles the row with getTitle, and the no-image branch
            // uses getBriefTitle.
            if (imageList != null && imageList.size() >= 2) {
                ((NoteAdapter.NoteViewHolder) holder).imageRecyclerView.setVisibility(View.VISIBLE);
                //重新设置图片容器的高度
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((NoteAdapter.NoteViewHolder) holder).imageRecyclerView.getLayoutParams();
                // The cast requires the list's parent to be a LinearLayout. The height set here is
                // the imageHeight worked out in the constructor.
                layoutParams.height = imageHeight;
                ((NoteAdapter.NoteViewHolder) holder).imageRecyclerView.setLayoutParams(layoutParams);

                ((NoteAdapter.NoteViewHolder) holder).imageRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                // A fresh nested adapter and layout manager are built on each bind, so a recycled
                // row never keeps the previous note's images.
                MyNoteImgAdapter imgAdapter = new MyNoteImgAdapter(activity, imageList, true);
                // Thumbnail taps route exactly like row taps. A type 2 note with a video address
                // opens the video screen; otherwise NoteActivity opens. The listener is told
                // first, and dramaEvent is logged after.
                imgAdapter.setAdapterClickListener(new AdapterClickListener() {
                    @Override
                    public void ClickItem(View v, Object obj) {
                        MyNoteBean.NotesBean notesBean = notes.get(position);
                        if (notesBean.getNoteType() == 2 && notesBean.getNoteVideo() != null && !TextUtils.isEmpty(notesBean.getNoteVideo().getVideoUrl())) {
                            //跳视频详情
                            if (clickListener != null) {
                                clickListener.ClickItem(v, position);
                            }
                            IntentJump.goVideoNoteActivityForResult(activity, notesBean.getId() ,position,requestCode);
                            dramaEvent();
                        } else {
                            if (clickListener != null) {
                                clickListener.ClickItem(v, position);
                            }
                            //跳转图文详情页
                            MyNoteBean.NotesBean notesBean1 = notes.get(position);
                            Intent intent = new Intent(activity, NoteActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("MynotesBean", notesBean1);
                            intent.putExtras(bundle);
                            activity.startActivityForResult(intent,requestCode);
                            dramaEvent();
                        }
                    }
                });
                ((NoteAdapter.NoteViewHolder) holder).imageRecyclerView.setAdapter(imgAdapter);
                ((NoteAdapter.NoteViewHolder) holder).title.setText("" + note.getTitle());
                ((NoteAdapter.NoteViewHolder) holder).userName.setText(note.getUpdateUserName());
                ((NoteAdapter.NoteViewHolder) holder).date.setText(note.getNoteTime());
                ((NoteAdapter.NoteViewHolder) holder).content.setText(note.getContent());
                ((NoteAdapter.NoteViewHolder) holder).replyCount.setText("" + note.getCommentCount());
                ((NoteAdapter.NoteViewHolder) holder).abstractText.setText("#" + note.getTopicName());
                ((NoteAdapter.NoteViewHolder) holder).likeCount.setText(note.getLikeCount() + "");
                ((NoteAdapter.NoteViewHolder) holder).setTop.setVisibility(View.GONE);
                GlideCacheUtil.getInstance().loadAvter(activity, note.getAvter(), ((NoteAdapter.NoteViewHolder) holder).avatar);
            } else if (imageList == null || imageList.size() == 0) {
                //没有图片
                ((NoteAdapter.NoteViewHolder) holder).imageRecyclerView.setVisibility(View.GONE);
                // This branch hides the content when it is null or empty.
                if (note.getContent() == null || note.getContent().equals("")) {
                    ((NoteAdapter.NoteViewHolder) holder).content.setVisibility(View.GONE);
                } else {
                    ((NoteAdapter.NoteViewHolder) holder).content.setVisibility(View.VISIBLE);
                    ((NoteAdapter.NoteViewHolder) holder).content.setText(note.getContent());
                }
                ((NoteAdapter.NoteViewHolder) holder).title.setText("" + note.getBriefTitle());
                ((NoteAdapter.NoteViewHolder) holder).userName.setText(note.getUpdateUserName());
                ((NoteAdapter.NoteViewHolder) holder).date.setText(note.getNoteTime());
                ((NoteAdapter.NoteViewHolder) holder).replyCount.setText("" + note.getCommentCount());
                ((NoteAdapter.NoteViewHolder) holder).abstractText.setText("#" + note.getTopicName());
                ((NoteAdapter.NoteViewHolder) holder).likeCount.setText(note.getLikeCount() + "");
                ((NoteAdapter.NoteViewHolder) holder).setTop.setVisibility(View.GONE);
                GlideCacheUtil.getInstance().loadAvter(activity, note.getAvter(), ((NoteAdapter.NoteViewHolder) holder).avatar);
            }
            // 点赞
            final int id = note.getId();
            // As in the other layout, liked sets only the first icon and the handler rereads the
            // note. This layout binds only the icon, not a surrounding like area, and starts the
            // scale animation once, after the request is sent.
            final int liked = note.getLiked();
            ((NoteAdapter.NoteViewHolder) holder).likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserBean userBean = SPUtils.getUserBean(activity);
                    if (userBean != null) {
                        if (userBean.isLogin()) {
                            if (note.getLiked() == 0){
                                likeNote(id + "", note, position, ((NoteAdapter.NoteViewHolder) holder).likeImage, ((NoteAdapter.NoteViewHolder) holder).likeCount);
                            }else {
                                cancelLike(id + "", note, position, ((NoteAdapter.NoteViewHolder) holder).likeImage, ((NoteAdapter.NoteViewHolder) holder).likeCount);
                            }
                            ((NoteAdapter.NoteViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.scale));
                        } else {
                            //去登陆
                            IntentJump.goLoginActivity(activity);
                        }
                    } else {
                        //去登陆
                        IntentJump.goLoginActivity(activity);
                    }
                }
            });
            if (liked == 0) {
                ((NoteAdapter.NoteViewHolder) holder).likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
            } else {
                ((NoteAdapter.NoteViewHolder) holder).likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
            }
            ((NoteAdapter.NoteViewHolder) holder).linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转帖子详情
                    MyNoteBean.NotesBean notesBean = notes.get(position);
                    // Same routing as the row tap in the single-image layout: video screen for a
                    // type 2 note with a video address, otherwise NoteActivity with the note under
                    // "MynotesBean".
                    if (notesBean.getNoteType() == 2 && notesBean.getNoteVideo() != null && !TextUtils.isEmpty(notesBean.getNoteVideo().getVideoUrl())) {
                        //跳视频详情
                        if (clickListener != null) {
                            clickListener.ClickItem(view, position);
                        }
                        IntentJump.goVideoNoteActivityForResult(activity, notesBean.getId() ,position,requestCode);
                        dramaEvent();
                    } else {
                        if (clickListener != null) {
                            clickListener.ClickItem(view, position);
                        }
                        Intent intent = new Intent(activity, NoteActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("MynotesBean", notesBean);
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent,requestCode);
                        dramaEvent();
                    }
                }
            });
            ((NoteAdapter.NoteViewHolder) holder).abstractText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳话题
                    MyNoteBean.NotesBean notesBean = notes.get(position);
                    Intent intent = new Intent(activity, TopicDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("personTopic", notesBean);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
            ((NoteAdapter.NoteViewHolder) holder).userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //个人详情
                    MyNoteBean.NotesBean notesBean = notes.get(position);
                    UserBean userBean = SPUtils.getUserBean(activity);
                    // Same own-profile check as the other layout. A missing stored user or a
                    // missing id opens the other-user screen.
                    if (userBean != null && userBean.getAliasId() != null && notesBean.getUpdateUserId() != null) {
                        if (TextUtils.equals(userBean.getAliasId(), notesBean.getUpdateUserId())) {
                            //个人中心
                            IntentJump.goPersonalActivity(activity);
                        } else {
                            //其他人信息
                            IntentJump.goOthersInfoAcitviy(activity, notesBean.getUpdateUserId(), notesBean.getAvter(), notesBean.getUpdateUserName());
                        }
                    } else {
                        //其他人信息
                        IntentJump.goOthersInfoAcitviy(activity, notesBean.getUpdateUserId(), notesBean.getAvter(), notesBean.getUpdateUserName());
                    }

                }
            });

        }
    }

    /**
     * Sends a DELETE for the note's like. On a success message it lowers the note's count by one,
     * clears its liked flag, and redraws the icon and count views passed in. A failed call or any
     * other message leaves the note and views untouched, and a malformed body is only printed.
     */
    private void cancelLike(final String id, final MyNoteBean.NotesBean note, int position, final ImageView likeImage, final TextView likeCount) {
        String url = "http://api.example/api/community/note/like/" + id;
        // The body is null, so only the note id in the path selects which like to remove.
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                // The views are updated inside runOnUiThread because they may only be touched on
                // the main thread, whatever thread delivers the response.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when "message" is absent, and the
                            // catch below absorbs it.
                            String success = jsonObject.getString("message");
                            // Only this exact message text counts as success; anything else
                            // changes nothing.
                            if (success.equals("操作成功")) {
                                int count = note.getLikeCount();
                                // Example: 10 likes become 9 here, and the count view then shows
                                // "9".
                                count = count - 1;
                                note.setLikeCount(count);
                                int status = 0;
                                note.setLiked(status);
                                // The flag was just set to 0, so the not-liked icon is drawn.
                                if (note.getLiked() == 0) {
                                    likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
                                } else {
                                    likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
                                }
                                likeCount.setText("" + note.getLikeCount());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    /**
     * Mirror of cancelLike using POST. On a success message the count rises by one and liked
     * becomes 1. Example: 4 likes become 5 and the liked icon is drawn.
     */
    private void likeNote(final String id, final MyNoteBean.NotesBean note, final int position, final ImageView likeImage, final TextView likeCount) {
        String url = "http://api.example/api/community/note/like/" + id;
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("message");
                            if (success.equals("操作成功")) {
                                int count = note.getLikeCount();
                                count = count + 1;
                                note.setLikeCount(count);
                                note.setLiked(1);
                                // The flag was just set to 1, so the liked icon is drawn.
                                if (note.getLiked() == 0) {
                                    likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
                                } else {
                                    likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
                                }
                                likeCount.setText("" + note.getLikeCount());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows while no bean has been added or its list is null, which keeps onBindViewHolder
        // from running without data.
        return (noteBean != null && noteBean.getNotes() != null) ? noteBean.getNotes().size() : 0;
    }

    /**
     * Appends a further page to the existing list and redraws every row. It needs a prior addData,
     * and it does nothing when the new page or the stored list is null.
     */
    public void addNote(List<MyNoteBean.NotesBean> notes) {
        if (notes != null) {
            List<MyNoteBean.NotesBean> notes1 = noteBean.getNotes();
            if (notes1 != null) {
                notes1.addAll(notes);
                this.notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        List<MyNoteBean.NotesBean> notes = noteBean.getNotes();
        if (notes != null) {
            // 视频和单图帖子使用类型 1，其余使用类型 0
            if (notes.get(position).getNoteType() == 2){
                return 1;
            }
            List<MyNoteBean.NotesBean.ImageListBean> imageList = notes.get(position).getImageList();
            // A null image list gives type 0, which the no-image branch of onBindViewHolder
            // handles.
            if (imageList == null) return 0;
            if (notes.get(position) != null) {
                // Exactly one image gives type 1; zero images, or two and more, give type 0.
                if (imageList.size() == 1) {
                    return 1;
                } else {
                    return 0;
                }
            }

        }
        // Reached only when the list is null, and the base adapter returns 0.
        return super.getItemViewType(position);
    }

    /**
     * Builds a properties object holding a fixed tab label and sends one analytics event through
     * SendMessageService. It is called after each note detail screen is opened.
     */
    public void dramaEvent(){
        JSONObject properties = null;
        // If building the properties fails, the error is printed and the event is still sent.
        try {
            properties = new JSONObject();
            properties.put("tab", "我的贴子");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("个人中心",  "PersonalActivity", "My", "count", "我的", properties);
    }
}
