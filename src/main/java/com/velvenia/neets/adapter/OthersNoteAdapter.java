/*
 * Fills a RecyclerView with another user's notes. Each row takes one of two layouts, chosen by how
 * many images the note has, and is bound with its text, images, topic tag, like state and click
 * targets. getItemViewType returns 1 for a note with exactly one image and 0 otherwise;
 * onCreateViewHolder turns 1 into a single-image holder and 0 into a multi-image holder, and
 * onBindViewHolder tells them apart with instanceof. addData replaces the shared notes list and
 * addNote appends to it. Like taps call likeNote or unlikeNote, which send a request and, on a
 * success message, update the note on the UI thread and redraw only that row.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.community.NoteActivity;
import com.velvenia.neets.activity.community.TopicDetailsActivity;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.OthersNoteBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.SPUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OthersNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Backing list for every position. It stays null until addData is called, so until then
     * getItemCount reports 0 and addNote does nothing.
     */
    private List<OthersNoteBean.NotesBean> notes;
    /**
     * Passed to startActivityForResult whenever a row or image strip opens NoteActivity, so the
     * hosting activity can match the result in its onActivityResult.
     */
    private int requestCode=102;

    public OthersNoteAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference rather than building a new list, so later addNote calls
     * append into that same list object. Passing null empties the adapter.
     */
    public void addData(List<OthersNoteBean.NotesBean> images) {
        this.notes = images;
        notifyDataSetChanged();
    }


    /**
     * Appends another page to the existing list and redraws everything. A null current list
     * (addData never called) and a null page are both ignored, while an empty page still triggers
     * a full redraw.
     */
    public void addNote(List<OthersNoteBean.NotesBean> images) {
        if (notes==null) {
            return;
        }
        if (images == null) {
            return;
        }
        notes.addAll(images);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: 0 for no images, an empty list or two or more
        // images, and 1 for exactly one image. Each row is inflated with a null parent, and
        // RecyclerView layout params are set afterwards so it fills the width and wraps its
        // height.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item_home, null, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                RecyclerView.ViewHolder holder = new NoteAdapter.MultiImageViewHolder(view);
                return holder;
            case 1:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item_two_home, null, false);
                view2.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                RecyclerView.ViewHolder holder2 = new NoteAdapter.SingleImageViewHolder(view2);
                return holder2;

        }
        // Reached only for a view type other than 0 or 1, which getItemViewType does not produce.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Single-image branch, reached only for view type 1, which means the note had exactly one
        // image when its type was computed.
        if (holder instanceof NoteAdapter.SingleImageViewHolder) {
            final OthersNoteBean.NotesBean note = notes.get(position);
            if (note != null) {
                List<OthersNoteBean.NotesBean.ImageListBean> imageList = note.getImageList();
                // A title that is null, empty, or the literal text null hides the title view
                // instead of showing it.
                if (note.getTitle() == null || note.getTitle().equals("") || note.getTitle().equals("null")) {
                    ((NoteAdapter.SingleImageViewHolder) holder).title.setVisibility(View.GONE);
                } else {
                    ((NoteAdapter.SingleImageViewHolder) holder).title.setVisibility(View.VISIBLE);
                    ((NoteAdapter.SingleImageViewHolder) holder).title.setText("" + note.getTitle());
                }
                // Only the first image is loaded, matching the one-image condition that selected
                // this holder type.
                GlideCacheUtil.getInstance().loadImgview(activity,imageList.get(0).getImageUrl(),((NoteAdapter.SingleImageViewHolder) holder).image);
                // Both branches set the same texts and differ only in content visibility, so an
                // empty content string hides the content view while the counts and topic tag are
                // still filled in.
                if (notes.get(position).getContent().equals("")) {
                    ((NoteAdapter.SingleImageViewHolder) holder).content.setVisibility(View.GONE);
                    ((NoteAdapter.SingleImageViewHolder) holder).content.setText(note.getContent());
                    ((NoteAdapter.SingleImageViewHolder) holder).replyCount.setText("" + note.getCommentCount());
                    ((NoteAdapter.SingleImageViewHolder) holder).abstractText.setText("#" + note.getTopicName());
                    ((NoteAdapter.SingleImageViewHolder) holder).likeCount.setText("" + note.getLikeCount());
                } else {
                    ((NoteAdapter.SingleImageViewHolder) holder).content.setVisibility(View.VISIBLE);
                    ((NoteAdapter.SingleImageViewHolder) holder).content.setText(note.getContent());
                    ((NoteAdapter.SingleImageViewHolder) holder).replyCount.setText("" + note.getCommentCount());
                    ((NoteAdapter.SingleImageViewHolder) holder).abstractText.setText("#" + note.getTopicName());
                    ((NoteAdapter.SingleImageViewHolder) holder).likeCount.setText("" + note.getLikeCount());
                }
                ((NoteAdapter.SingleImageViewHolder) holder).abstractText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the topic tag opens the topic details screen with the whole note
                        // parcelled under the OthersNote key.
                        Intent intent = new Intent(activity, TopicDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("OthersNote", note);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });
            }
            /**
             * 点赞
             */

            final int noteId = note.getId();
            // noteId and liked are captured at bind time, and the click listener uses this
            // snapshot. Only a rebind refreshes it, for example the notifyItemChanged after a
            // successful request, so the toggle direction always follows the state of the last
            // bind.
            final int liked = note.getLiked();
            ((NoteAdapter.SingleImageViewHolder) holder).likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored user decides the path: a missing user, or one that is not logged
                    // in, is sent to the login screen and no request is made.
                    UserBean user = SPUtils.getUserBean(activity);
                    if (user != null) {
                        if (user.isLogin()) {
                            ((NoteAdapter.SingleImageViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            // liked equal to 0 sends a like; any other value sends an unlike.
                            if (liked == 0) {
                                likeNote(noteId + "", note, position);
                            } else {
                                unlikeNote(noteId + "", note, position);
                            }
                            
                            ((NoteAdapter.SingleImageViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            ((NoteAdapter.SingleImageViewHolder) holder).likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
                        } else {
                            IntentJump.goLoginActivity(activity);
                        }
                    } else {
                        IntentJump.goLoginActivity(activity);
                    }
                }
            });
            // The icon reflects the bound state: liked 0 shows the empty icon and any other value
            // shows the filled one.
            if (liked == 0) {
                ((NoteAdapter.SingleImageViewHolder) holder).likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
            } else {
                ((NoteAdapter.SingleImageViewHolder) holder).likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
            }
            ((NoteAdapter.SingleImageViewHolder) holder).linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the note again at click time, using the position captured when the row
                    // was bound.
                    final OthersNoteBean.NotesBean notesBean = notes.get(position);

                    // Opens the note screen for a result with requestCode, passing the note under
                    // the othersnotesBean key.
                    Intent intent = new Intent(activity, NoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("othersnotesBean", notesBean);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent,requestCode);
                }
            });

        } else if (holder instanceof NoteAdapter.MultiImageViewHolder) {
            // Multi-image branch, used for notes with a null image list, an empty list, or two or
            // more images.
            OthersNoteBean.NotesBean note = notes.get(position);
                // This sets visibility from the full content; the no-image path below sets it
                // again from the brief content.
                if (note.getContent().equals("")) {
                    ((NoteAdapter.MultiImageViewHolder) holder).content.setVisibility(View.GONE);
                } else {
                    ((NoteAdapter.MultiImageViewHolder) holder).content.setVisibility(View.VISIBLE);
                }
                // Uses the same null, empty or literal null test as the single-image branch.
                if (TextUtils.isEmpty(note.getTitle()) || note.getTitle().equals("null")) {
                    ((NoteAdapter.MultiImageViewHolder) holder).title.setVisibility(View.GONE);
                } else {
                    ((NoteAdapter.MultiImageViewHolder) holder).title.setVisibility(View.VISIBLE);
                }
                List<OthersNoteBean.NotesBean.ImageListBean> imageList = note.getImageList();
                // Two or more images show a horizontal strip with the full title and content. A
                // null or empty list hides the strip and shows the brief title and brief content
                // instead. A new image adapter and layout manager are built on every bind.
                if (imageList != null && imageList.size() >= 2) {
                    ((NoteAdapter.MultiImageViewHolder) holder).imageRecyclerView.setVisibility(View.VISIBLE);
                    ((NoteAdapter.MultiImageViewHolder) holder).imageRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    // Passing true as the third argument makes the image adapter read this note's
                    // image list rather than a post list.
                    OthersNoteImgAdapter othersNoteImgAdapter = new OthersNoteImgAdapter(activity, imageList, true);
                    // Tapping any image in the strip opens the note screen the same way as tapping
                    // the row.
                    othersNoteImgAdapter.setAdapterClickListener(new AdapterClickListener() {
                        @Override
                        public void ClickItem(View v, Object obj) {
                            final OthersNoteBean.NotesBean notesBean = notes.get(position);

                            Intent intent = new Intent(activity, NoteActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("othersnotesBean", notesBean);
                            intent.putExtras(bundle);
                            activity.startActivityForResult(intent,requestCode);
                        }
                    });
                    ((NoteAdapter.MultiImageViewHolder) holder).imageRecyclerView.setAdapter(othersNoteImgAdapter);
                    ((NoteAdapter.MultiImageViewHolder) holder).title.setText("" + note.getTitle());
                    ((NoteAdapter.MultiImageViewHolder) holder).content.setText(note.getContent());
                    ((NoteAdapter.MultiImageViewHolder) holder).replyCount.setText("" + note.getCommentCount());
                    ((NoteAdapter.MultiImageViewHolder) holder).abstractText.setText("#" + note.getTopicName());
                    ((NoteAdapter.MultiImageViewHolder) holder).likeCount.setText("" + note.getLikeCount());
                }else if (imageList == null || imageList.size() == 0){
                    ((NoteAdapter.MultiImageViewHolder) holder).imageRecyclerView.setVisibility(View.GONE);
                    // An empty brief content hides the content view, replacing the visibility set
                    // from the full content above.
                    if (note.getBriefContent().equals("")) {
                        ((NoteAdapter.MultiImageViewHolder) holder).content.setVisibility(View.GONE);
                    } else {
                        ((NoteAdapter.MultiImageViewHolder) holder).content.setVisibility(View.VISIBLE);
                        ((NoteAdapter.MultiImageViewHolder) holder).content.setText(note.getBriefContent());
                    }
                    ((NoteAdapter.MultiImageViewHolder) holder).title.setText("" + note.getBriefTitle());
                    ((NoteAdapter.MultiImageViewHolder) holder).replyCount.setText("" + note.getCommentCount());
                    ((NoteAdapter.MultiImageViewHolder) holder).abstractText.setText("#" + note.getTopicName());
                    ((NoteAdapter.MultiImageViewHolder) holder).likeCount.setText("" + note.getLikeCount());
                }
            ((NoteAdapter.MultiImageViewHolder) holder).abstractText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same topic navigation as in the single-image branch, using the same
                    // OthersNote key.
                    Intent intent2 = new Intent(activity, TopicDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("OthersNote", note);
                    intent2.putExtras(bundle);
                    activity.startActivity(intent2);
                }
            });
            /**
             * 点赞
             */

            final int noteId = note.getId();
            // Same bind-time snapshot as in the single-image branch. Both the like icon and the
            // wider like area below read it.
            final int liked = note.getLiked();
            ((NoteAdapter.MultiImageViewHolder) holder).likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserBean user = SPUtils.getUserBean(activity);
                    if (user != null) {
                        if (user.isLogin()) {
                            if (liked == 0) {
                                likeNote(noteId + "", note, position);
                            } else {
                                unlikeNote(noteId + "", note, position);
                            }
                            ((NoteAdapter.MultiImageViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            ((NoteAdapter.MultiImageViewHolder) holder).likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
                        } else {
                            IntentJump.goLoginActivity(activity);
                        }
                    } else {
                        IntentJump.goLoginActivity(activity);
                    }
                }
            });
            ((NoteAdapter.MultiImageViewHolder) holder).likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole like area runs the same login check and request as the icon, so a
                    // tap on either one toggles the like.
                    UserBean user = SPUtils.getUserBean(activity);
                    if (user != null) {
                        if (user.isLogin()) {
                            if (liked == 0) {
                                likeNote(noteId + "", note, position);
                            } else {
                                unlikeNote(noteId + "", note, position);
                            }
                            ((NoteAdapter.MultiImageViewHolder) holder).likeImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                            ((NoteAdapter.MultiImageViewHolder) holder).likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
                        } else {
                            IntentJump.goLoginActivity(activity);
                        }
                    } else {
                        IntentJump.goLoginActivity(activity);
                    }
                }
            });
            // Same icon rule as the single-image branch: liked 0 gives the empty icon, any other
            // value the filled one.
            if (liked == 0) {
                ((NoteAdapter.MultiImageViewHolder) holder).likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
            } else {
                ((NoteAdapter.MultiImageViewHolder) holder).likeImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
            }
            ((NoteAdapter.MultiImageViewHolder) holder).linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The note is looked up at click time from the position captured during
                    // binding.
                    final OthersNoteBean.NotesBean notesBean = notes.get(position);

                    // Opens the note screen for a result with requestCode, passing the note under
                    // the othersnotesBean key, as the image strip does.
                    Intent intent = new Intent(activity, NoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("othersnotesBean", notesBean);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent,requestCode);
                }
            });
        }
    }

    /**
     * Sends a POST with no form body to the note's like endpoint. The callback switches to the UI
     * thread with runOnUiThread because it changes the note and notifies the adapter. A reply
     * counts only when its message field equals the success text. Then the like count rises by one
     * (7 becomes 8), liked becomes 1, and only that row is rebound. Any other message, a reply
     * without a message field, text that is not JSON, or onFailure leaves the note and the row
     * unchanged.
     */
    private void likeNote(final String noteId, final OthersNoteBean.NotesBean note, final int position) {
        final String url = "http://app.service.example/api/community/note/like/" + noteId;
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            String string = jsonObject.getString("message");
                            if (string.equals("操作成功")) {
                                int like = note.getLikeCount();
                                note.setLikeCount(like + 1);
                                note.setLiked(1);
                                // Rebinding the row redraws the icon and count and refreshes the
                                // liked snapshot that the next tap will read.
                                notifyItemChanged(position);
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
        // A null list counts as zero rows, so nothing is bound before addData.
        return notes == null ? 0 : notes.size();
    }

    /**
     * Mirrors likeNote: same endpoint but with the DELETE method. On the success message the count
     * drops by one (8 becomes 7), liked becomes 0 and the row is rebound. Any failure or other
     * reply changes nothing.
     */
    private void unlikeNote(final String noteId, final OthersNoteBean.NotesBean note, final int position) {
        final String url = "http://app.service.example/api/community/note/like/" + noteId;
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            String string = jsonObject.getString("message");
                            if (string.equals("操作成功")) {
                                int like = note.getLikeCount();
                                note.setLikeCount(like - 1);
                                note.setLiked(0);
                                notifyItemChanged(position);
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
     * Exactly one image gives type 1 (single-image layout); a null list, an empty list or two or
     * more images give type 0. For example, 1 image gives 1, 3 images give 0 and a null list gives
     * 0. With no notes the superclass default is returned.
     */
    @Override
    public int getItemViewType(int position) {
        if (notes == null || notes == null) {
            return super.getItemViewType(position);
        }
        OthersNoteBean.NotesBean note = notes.get(position);
        List<OthersNoteBean.NotesBean.ImageListBean> imageList = note.getImageList();
        if (imageList != null) {
            if (imageList.size() == 1) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
