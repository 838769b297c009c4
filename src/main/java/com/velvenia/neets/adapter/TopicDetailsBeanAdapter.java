/*
 * Binds a list of topic notes into a RecyclerView managed by a VirtualLayoutManager, using one of
 * two row layouts per note: a single-picture row (also used for video notes) or a row with a
 * horizontal strip of pictures. addData supplies the note list. getItemViewType picks the row type
 * from the note's picture count, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills in texts, images and click handlers. Tapping like calls like or
 * cancelLike, which change the note in the list at once, redraw that row and then send the request
 * to the server. Other taps open profile, video or note screens.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.community.NoteActivity;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.TopicDetailsBean;
import com.velvenia.neets.util.DisplayUtils;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.TimeUtil;
import com.luck.picture.lib.tools.DateUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailsBeanAdapter extends VirtualLayoutAdapter<RecyclerView.ViewHolder> {
    public boolean isbottom = false;
    private Activity activity;
    private String logTag = "ht----";
    /**
     * Backing list of notes, null until addData is called; getItemCount and getItemViewType check
     * for that. like and cancelLike change its elements in place.
     */
    private List<TopicDetailsBean.NotesBean> notes;
    private int itemWidth;//多图列表每个item 的宽高

    public TopicDetailsBeanAdapter(@NonNull VirtualLayoutManager layoutManager, Activity activity) {
        super(layoutManager);
        this.activity = activity;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int dp36 = DisplayUtils.dp2px(activity, 36);
        // One third of the screen width left after taking off 36dp, in pixels. For example, a
        // 1080px-wide screen where dp2px gives 108 for 36dp yields (1080 - 108) / 3 = 324. Integer
        // division drops any remainder.
        itemWidth = (displayMetrics.widthPixels - dp36) / 3;
    }

    public void addData(List<TopicDetailsBean.NotesBean> list) {
        // Keeps the given list itself, so changes made by the caller or by like/cancelLike act on
        // the same objects. notifyDataSetChanged then rebinds every row. Passing null makes the
        // adapter show no rows.
        notes = list;
        notifyDataSetChanged();
    }
    public void isbottom(boolean isbottom) {
        this.isbottom = isbottom;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        // Type 0 inflates the multi-picture row and type 1 the single-picture row, using
        // view-holder classes declared in NoteAdapter. Layout params are set explicitly because
        // inflating with a null parent leaves the view without RecyclerView params; each row fills
        // the width and wraps its height.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item_home, null, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                viewHolder = new NoteAdapter.ImageListViewHolder(view);

                return viewHolder;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item_two_home, null, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                viewHolder = new NoteAdapter.SingleImageViewHolder(view);

                return viewHolder;
            // Type 3 uses another layout but the same single-picture holder, so it binds through
            // the same branch of onBindViewHolder.
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item_not_home, null, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                viewHolder = new NoteAdapter.SingleImageViewHolder(view);

                return viewHolder;
        }

        // For any other view type the holder stays null.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        // Rows are told apart by holder class, not by view type. This branch handles both picture
        // notes and video notes.
        if (holder instanceof NoteAdapter.SingleImageViewHolder) {
            final NoteAdapter.SingleImageViewHolder singleHolder = (NoteAdapter.SingleImageViewHolder) holder;
            final TopicDetailsBean.NotesBean notesBean = notes.get(position);
            if (notesBean != null) {
                final List<TopicDetailsBean.NotesBean.ImageListBean> imageList = notesBean.getImageList();
                // A title that is null, empty or the literal text "null" hides the title view.
                // Every view here is set in both branches because recycled holders keep whatever
                // state the previous note left.
                if (notesBean.getTitle() != null && !notesBean.getTitle().equals("") && !notesBean.getTitle().equals("null")) {
                    singleHolder.title.setVisibility(View.VISIBLE);
                    singleHolder.title.setText("" + notesBean.getTitle());
                } else {
                    singleHolder.title.setVisibility(View.GONE);
                }
                // Video notes (noteType 2) never show the content text, even when it is set.
                if (StringUtil.isEmpty(notesBean.getContent()) || notesBean.getNoteType() == 2) {
                    singleHolder.content.setVisibility(View.GONE);
                } else {
                    singleHolder.content.setVisibility(View.VISIBLE);
                    singleHolder.content.setText(notesBean.getContent());
                }

                // A positive recommendTime shows the setTop marker; zero or a negative value hides
                // it.
                if (notesBean.getRecommendTime() > 0) {
                    singleHolder.setTop.setVisibility(View.VISIBLE);
                } else {
                    singleHolder.setTop.setVisibility(View.GONE);
                }
                if (notesBean.getNoteType() == 2) {
                    //帖子是视频类型
                    singleHolder.playIcon.setVisibility(View.VISIBLE);
                    // The play icon, overlay and duration are shown only for videos and are hidden
                    // again in the else branch, so a recycled row does not keep them.
                    singleHolder.layerImage.setVisibility(View.VISIBLE);
                    singleHolder.duration.setVisibility(View.VISIBLE);
                    TopicDetailsBean.NotesBean.NoteVideo noteVideo = notesBean.getNoteVideo();
                    if (noteVideo != null) {
                        singleHolder.picLayout.setVisibility(View.VISIBLE);
                        String videoUrl = noteVideo.getVideoUrl();
                        Integer length = noteVideo.getLength();
                        // TimeUtil.formatUrl builds the thumbnail address from the video URL,
                        // size, length and snapshot URL, and that address is loaded into the
                        // single image view.
                        GlideCacheUtil.getInstance().loadVideoNotePic(activity,
                                TimeUtil.formatUrl(videoUrl, noteVideo.getWidth(), noteVideo.getHeight(),
                                        length, noteVideo.getSnapshotUrl()), singleHolder.image);
                        // The length is multiplied by 1000 before timeParse formats it; for
                        // example, 75 is passed as 75000.
                        singleHolder.duration.setText(DateUtils.timeParse(length * 1000));
                    } else {//视频为空，不显示这一块
                        singleHolder.picLayout.setVisibility(View.GONE);
                    }
                    // Video rows never show the GIF label.
                    singleHolder.gifLabel.setVisibility(View.GONE);
                } else { //不是视频，即普通帖子
                    singleHolder.playIcon.setVisibility(View.GONE);
                    singleHolder.layerImage.setVisibility(View.GONE);
                    singleHolder.duration.setVisibility(View.GONE);

                    if (imageList != null && imageList.size() > 0) {
                        singleHolder.picLayout.setVisibility(View.VISIBLE);
                        // Only the first picture is shown in this row, because getItemViewType
                        // routes notes with at most one picture here.
                        String imageUrl = imageList.get(0).getImageUrl();
                        GlideCacheUtil.getInstance().loadNotePic(activity, imageUrl, singleHolder.image);
                        // The GIF label depends only on the URL ending in "gif", and the check is
                        // case-sensitive, so a URL ending in ".gif" shows the label and one ending
                        // in ".GIF" does not.
                        if (!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith("gif")) {
                            singleHolder.gifLabel.setVisibility(View.VISIBLE);
                        } else {
                            singleHolder.gifLabel.setVisibility(View.GONE);
                        }
                    } else {//图片为空，不显示这一块
                        singleHolder.picLayout.setVisibility(View.GONE);
                    }

                }
                String userName = notesBean.getUpdateUserName();
                // A missing name or time shows as an empty string, so a recycled view does not
                // keep the previous note's text.
                singleHolder.userName.setText(TextUtils.isEmpty(userName) ? "" : userName);
                String time = notesBean.getNoteTime();
                singleHolder.date.setText(TextUtils.isEmpty(time) ? "" : time);

                GlideCacheUtil.getInstance().loadAvter(activity, notesBean.getAvter(), singleHolder.avatar);
                // Each count is concatenated onto "" to make it a string, because passing a bare
                // int to setText would treat it as a string resource id.
                singleHolder.replyCount.setText("" + notesBean.getCommentCount());
                singleHolder.abstractText.setText("#" + notesBean.getTopicName());
                singleHolder.likeCount.setText("" + notesBean.getLikeCount());

            }


            singleHolder.userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBean userBean = SPUtils.getUserBean(activity);
                    String updateUserId = notesBean.getUpdateUserId();
                    // The user's own personal page opens only when the logged-in user's alias id
                    // equals the note's updateUserId. Otherwise the other user's page opens with
                    // the note's user id, avatar and name.
                    if (userBean != null && userBean.getAliasId() != null && updateUserId != null && TextUtils.equals(userBean.getAliasId(), updateUserId)) {
                        IntentJump.goPersonalActivity(activity);
                    } else {
                        IntentJump.goOthersInfoAcitviy(activity, updateUserId, notesBean.getAvter(), notesBean.getUpdateUserName());
                    }
                }
            });
            // id and liked are read at bind time and captured by both like listeners. like and
            // cancelLike call notifyItemChanged, so the row is bound again and the new listeners
            // capture the updated liked value. As a result, successive taps alternate between
            // liking and cancelling.
            final int id = notesBean.getId();
            final int liked = notesBean.getLiked();
            // The whole like area and the icon itself get the same handler, so a tap on either one
            // toggles the like.
            singleHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    UserBean userBean = SPUtils.getUserBean(activity);
                    // If there is no saved user, or the user is not logged in, the tap opens the
                    // login screen instead of changing anything.
                    if (userBean != null) {
                        if (userBean.isLogin()) {
                            singleHolder.likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            // liked 0 means the note is not yet liked, so the tap likes it; any
                            // other value cancels the like.
                            if (liked == 0) {
                                like("" + id, notesBean, position);
                            } else {
                                cancelLike("" + id, notesBean, position);
                            }
                            singleHolder.likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            // This icon is set right away. The rebind caused by notifyItemChanged
                            // then sets it again from the updated liked flag.
                            singleHolder.likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
                        } else {
                            IntentJump.goLoginActivity(activity);
                        }
                    } else {
                        IntentJump.goLoginActivity(activity);
                    }
                }
            });
            singleHolder.likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    UserBean userBean = SPUtils.getUserBean(activity);
                    if (userBean != null) {
                        if (userBean.isLogin()) {
                            singleHolder.likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            if (liked == 0) {
                                like("" + id, notesBean, position);
                            } else {
                                cancelLike("" + id, notesBean, position);
                            }
                            singleHolder.likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            singleHolder.likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
                        } else {
                            IntentJump.goLoginActivity(activity);
                        }
                    } else {
                        IntentJump.goLoginActivity(activity);
                    }
                }
            });
            // The icon follows the note's liked flag: 0 shows the unliked picture, and any other
            // value shows the liked one.
            if (liked == 0) {
                singleHolder.likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
            } else {
                singleHolder.likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
            }


            singleHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicDetailsBean.NotesBean noteDetailBean = notes.get(position);
                    // The note is read again from the list at click time. A video note with a
                    // video URL opens the video screen with its id and position. Every other note
                    // opens NoteActivity with the whole note serialized under "notesBeaninfo" and
                    // its position under "position".
                    if (noteDetailBean.getNoteType() == 2 && noteDetailBean.getNoteVideo() != null && noteDetailBean.getNoteVideo().getVideoUrl() != null) {
                        IntentJump.goVideoNoteActivity(activity, noteDetailBean.getId(), position);

                    } else {
                        Intent intent = new Intent(activity, NoteActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("notesBeaninfo", noteDetailBean);
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });



        } else if (holder instanceof NoteAdapter.ImageListViewHolder) {
            // This is the multi-picture row. getItemViewType sends a note here when its image list
            // is null or holds two or more pictures.
            final TopicDetailsBean.NotesBean notesBean = notes.get(position);
            String text = notesBean.getContent();
            final NoteAdapter.ImageListViewHolder listViewHolder = (NoteAdapter.ImageListViewHolder) holder;
            // Content and title use the same emptiness rules as the single-picture row, except
            // that noteType is not checked, so content shows whenever it is non-empty.
            if (TextUtils.isEmpty(text)) {
                listViewHolder.content.setVisibility(View.GONE);
            } else {
                listViewHolder.content.setVisibility(View.VISIBLE);
                listViewHolder.content.setText(notesBean.getContent());
            }
            if (TextUtils.isEmpty(notesBean.getTitle()) || notesBean.getTitle().equals("null")) {
                listViewHolder.title.setVisibility(View.GONE);
            } else {
                listViewHolder.title.setVisibility(View.VISIBLE);
                listViewHolder.title.setText("" + notesBean.getTitle());
                listViewHolder.title.setText("" + notesBean.getTitle());

            }
            if (notesBean.getRecommendTime() > 0) {
                listViewHolder.setTop.setVisibility(View.VISIBLE);
            } else {
                listViewHolder.setTop.setVisibility(View.GONE);
            }


            final List<TopicDetailsBean.NotesBean.ImageListBean> imageList = notesBean.getImageList();

            String userName = notesBean.getUpdateUserName();
            listViewHolder.userName.setText(TextUtils.isEmpty(userName) ? "" : userName);
            String time = notesBean.getNoteTime();
            listViewHolder.date.setText(TextUtils.isEmpty(time) ? "" : time);

            GlideCacheUtil.getInstance().loadAvter(activity, notesBean.getAvter(), listViewHolder.avatar);
            // Two or more pictures fill a horizontal RecyclerView whose height is set to
            // itemWidth. A new layout manager and NoteImgAdapter are created on each bind. Tapping
            // a picture opens the note's detail screen, just like tapping the row.
            if (imageList != null && imageList.size() >= 2) {
//多图
                listViewHolder.imageRecyclerView.setVisibility(View.VISIBLE);
                // The cast requires the strip's parent to be a LinearLayout, because its layout
                // params must be LinearLayout.LayoutParams.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listViewHolder.imageRecyclerView.getLayoutParams();
                layoutParams.height = itemWidth;
                listViewHolder.imageRecyclerView.setLayoutParams(layoutParams);
                listViewHolder.imageRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                NoteImgAdapter adapter = new NoteImgAdapter(activity, imageList
                        , true);
                adapter.setAdapterClickListener(new AdapterClickListener() {
                    @Override
                    public void ClickItem(View v, Object data) {
                        TopicDetailsBean.NotesBean noteDetailBean = notes.get(position);
                        Intent intent = new Intent(activity, NoteActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("notesBeaninfo", noteDetailBean);
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });

                listViewHolder.imageRecyclerView.setAdapter(adapter);
            } else {
                // With no pictures at all the strip is hidden. The branch above makes it visible
                // again when a recycled row gets pictures.
                if (imageList == null || imageList.size() == 0) {
                    listViewHolder.imageRecyclerView.setVisibility(View.GONE);
                }
            }

            listViewHolder.replyCount.setText("" + notesBean.getCommentCount());
            listViewHolder.abstractText.setText("#" + notesBean.getTopicName());
            listViewHolder.likeCount.setText("" + notesBean.getLikeCount());
            listViewHolder.userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserBean userBean = SPUtils.getUserBean(activity);
                    String updateUserId = notesBean.getUpdateUserId();
                    if (userBean != null && userBean.getAliasId() != null && updateUserId != null && TextUtils.equals(userBean.getAliasId(), updateUserId)) {
                        IntentJump.goPersonalActivity(activity);
                    } else {
                        IntentJump.goOthersInfoAcitviy(activity, updateUserId, notesBean.getAvter(), notesBean.getUpdateUserName());
                    }
                }
            });
            final int id = notesBean.getId();
            final int liked = notesBean.getLiked();
            // These like handlers follow the same rules as in the single-picture row but set the
            // liked icon right away. The rebind from notifyItemChanged then sets the icon from the
            // updated flag.
            listViewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    UserBean userBean = SPUtils.getUserBean(activity);
                    if (userBean != null) {
                        if (userBean.isLogin()) {


                            if (liked == 0) {
                                like("" + id, notesBean, position);
                            } else {
                                cancelLike("" + id, notesBean, position);
                            }
                            listViewHolder.likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            listViewHolder.likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));

                        } else {
                            IntentJump.goLoginActivity(activity);
                        }
                    } else {
                        IntentJump.goLoginActivity(activity);
                    }
                }
            });
            listViewHolder.likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    UserBean userBean = SPUtils.getUserBean(activity);
                    if (userBean != null) {
                        if (userBean.isLogin()) {
                            if (liked == 0) {
                                like("" + id, notesBean, position);
                            } else {
                                cancelLike("" + id, notesBean, position);
                            }
                            listViewHolder.likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            listViewHolder.likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
                        } else {
                            IntentJump.goLoginActivity(activity);
                        }
                    } else {
                        IntentJump.goLoginActivity(activity);
                    }
                }
            });
            if (liked == 0) {
                listViewHolder.likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
            } else {
                listViewHolder.likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
            }

            listViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap on a multi-picture row opens NoteActivity; unlike the
                    // single-picture row, there is no video check.
                    TopicDetailsBean.NotesBean noteDetailBean = notes.get(position);
                    Intent intent = new Intent(activity, NoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("notesBeaninfo", noteDetailBean);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list shows zero rows until addData supplies a non-null list.
        return notes == null ? 0 : notes.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A non-null image list with at most one entry gives type 1 (single picture or video); a
        // null list or two or more pictures gives type 0. For example, 0 or 1 pictures gives 1, 3
        // pictures gives 0, and a null list gives 0. A null note or a null note list falls back to
        // the superclass type.
        if (notes != null) {
            TopicDetailsBean.NotesBean notesBean = notes.get(position);

            if (notesBean != null) {
                List<TopicDetailsBean.NotesBean.ImageListBean> imageList = notesBean.getImageList();
                return (imageList != null && imageList.size() <= 1) ? 1 : 0;
            } else {
                return super.getItemViewType(position);

            }
        } else {
            return super.getItemViewType(position);

        }
    }


    /**
     * The like is applied optimistically: the count goes up by one and liked becomes 1 before the
     * request is sent, and notifyItemChanged redraws the row at pos with the new values. The POST
     * goes to the like endpoint built from id. On failure only the error code is logged, and the
     * local values set here stay as they are.
     */
    public void like(String id, final TopicDetailsBean.NotesBean notesBean, final int pos) {
        notesBean.setLikeCount(notesBean.getLikeCount() + 1);
        notesBean.setLiked(1);
        notifyItemChanged(pos);
        String url = "http://api.example/api/community/note/like/" + id;
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int errorcode) {
                Log.i(logTag, "onFailure: ===" + errorcode);
            }

            @Override
            public void onResponse(final String response) {
                Log.i(logTag, "onResponse: ===" + response);
                // The response is parsed on the UI thread by posting through the activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.isNull("message")) {
                                String result = jsonObject.getString("message");
                                if (result.equals("操作成功")) {

                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON only prints a stack trace.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * This reverses like: the count drops by one and liked becomes 0 before a DELETE is sent to
     * the same endpoint, so a count of 5 shows 4 at once. The row is redrawn through
     * notifyItemChanged, and a failure is only logged.
     */
    public void cancelLike(String id, final TopicDetailsBean.NotesBean notesBean, final int pos) {

        notesBean.setLikeCount(notesBean.getLikeCount() - 1);
        notesBean.setLiked(0);
        notifyItemChanged(pos);
        String url = "http://api.example/api/community/note/like/" + id;
        Log.i(logTag, "like: ---" + url);
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int errorcode) {
                Log.i(logTag, "onFailure: ===" + errorcode);
            }

            @Override
            public void onResponse(final String response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.isNull("message")) {
                                String result = jsonObject.getString("message");
                                if (result.equals("操作成功")) {

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                Log.i(logTag, "onResponse: ===" + response);
            }
        });
    }


}
