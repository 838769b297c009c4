/*
 * Shows a note's top-level comments in a RecyclerView, with one placeholder row when the list is
 * empty, and wires each row's avatar, name, content, like and more-actions controls. Each bound
 * row builds its own nested adapters for attached images and for sub-comments, and passes their
 * callbacks on to the listeners the host registers through setShowEditText and setHideListener.
 * Likes, deletion and reports go through NetClient. Their callbacks switch to the UI thread where
 * they touch views, update the CommentsBean in place when the expected success message arrives,
 * and then refresh the affected rows. The subCommentsAdapter, imageAdapter and textHelper fields
 * are replaced during binding, so each refers to the most recently bound row that created one.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.community.CommentAllActivity;
import com.velvenia.neets.activity.personal.OthersInfoAcitviy;
import com.velvenia.neets.activity.personal.PersonalActivity;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.NoteDetailsBean;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.ActionSheetDialog;
import com.velvenia.neets.views.BottonChoicePopwindw;
import com.velvenia.neets.views.CopyText.SelectableTextHelper;
import com.velvenia.neets.views.CustomView.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Uses two view types, 0 for comment rows and 1 for the empty placeholder, chosen by
 * getItemViewType from whether the list has any comments.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Activity activity;
    private CommentsImgAdapter imageAdapter;
    /**
     * Starts empty so getItemCount reports one placeholder row before addData runs. addData
     * assigns the caller's list directly, so the adapter and the caller share it, and
     * deleteComment removes items from that shared list.
     */
    private List<NoteDetailsBean.CommentsBean> comments = new ArrayList<>();
    private showEditText editListener;
    private HideListener hideListener;
    private android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Reassigned each time a row with replies is bound, so referdata, getSubCommentsAdapter and
     * getSubComments act on the last such row, not necessarily the one on screen.
     */
    private SubCommentsAdapter subCommentsAdapter;
    private BottonChoicePopwindw choicePopup;
    /**
     * The report picker's callback builds these two fields and reportComment sends them. They are
     * reset to their initial values when the report request returns, so the next selection starts
     * from nothing.
     */
    private String reasonText = "";
    private int reasonFlag = 0;
    /**
     * Cached login user. It is read at construction and reloaded by the more-actions and like
     * handlers before they check login, while the avatar and name handlers use whatever was last
     * loaded.
     */
    private UserBean user;
    private SelectableTextHelper textHelper;
    /**
     * When true, the placeholder row hides its no-data text and keeps only its header text.
     */
    private boolean hideNoData;

    /**
     * Loads the stored user right away so avatar and name clicks can recognise the current user's
     * own comments before any other handler reloads it.
     */
    public CommentsAdapter(Activity activity, android.support.v4.app.FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.user = SPUtils.getUserBean(activity);
    }

    /**
     * Same as the two-argument constructor, plus the flag that controls the placeholder's no-data
     * text.
     */
    public CommentsAdapter(Activity activity, android.support.v4.app.FragmentManager fragmentManager, boolean hideNoData) {
        this(activity, fragmentManager);
        this.hideNoData = hideNoData;
    }

    /**
     * Replaces the whole list and redraws every row; an empty list switches the adapter to the
     * single placeholder row.
     */
    public void addData(List<NoteDetailsBean.CommentsBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Refreshes one child row of the sub-comment adapter from the last bound row with replies. A
     * row with replies must have been bound first, because the field starts null.
     */
    public void referdata(int position) {
        subCommentsAdapter.notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types 0 and 1, as returned by getItemViewType, are inflated: 0 gives a full comment
        // row and 1 the placeholder.
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_item, parent, false);
                return new CommentHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_item_nodata, parent, false);
                return new NoDataHolder(view);
        }
        return null;
    }

    public void setHideListener(HideListener hideListener) {
        this.hideListener = hideListener;
    }

    /**
     * Carries the image adapter's hide event up to the host. Each image adapter created during
     * binding forwards to whichever listener is set here when the event fires.
     */
    public interface HideListener {
        void isHide();
    }

    public void setShowEditText(showEditText editListener) {
        this.editListener = editListener;
    }

    /**
     * Host callbacks for opening a reply editor, the full sub-comment thread, or a comment's
     * content. The sub-comment adapter's events arrive here with the parent row's data filled in.
     */
    public interface showEditText {
        void showEditTextView(String name, String replyId, int position, NoteDetailsBean.CommentsBean.SubCommentsInfo subCommentsInfo);

        void showAllComment(String replyName, String commentId);

        void showTextContet(String replyName, String noteId, String commentId);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The else-if at the end of this method pairs with this check, so the placeholder branch
        // runs only when the list is null or empty.
        if (comments != null && comments.size() > 0) {

            if (holder instanceof CommentHolder) {

                // The all-comments header text sits inside each row layout and is shown only on
                // the first row, so it works as one header above the list.
                if (position == 0) {
                    ((CommentHolder) holder).allCommentsText.setVisibility(View.VISIBLE);
                } else {
                    ((CommentHolder) holder).allCommentsText.setVisibility(View.GONE);
                }

                // Builds a fresh selectable-text helper on this row's content view and stores it
                // in textHelper; the content click handler destroys it before forwarding the tap.
                Copy(((CommentHolder) holder).contentText, position);

                // Captured as final so the listeners below act on the comment bound now. A
                // recycled holder gets new listeners on its next bind, which replace these.
                final NoteDetailsBean.CommentsBean comment = comments.get(position);
                final String replyId = comment.getReplyId();
                final String avter = comment.getAvter();
                final String replyName = comment.getReplyName();

                ((CommentHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, CommentAllActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("commentId", comment.getId() + "");
                        bundle.putString("noteId", comment.getNoteId() + "");
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });

                ((CommentHolder) holder).avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (comment != null) {
                            if (user == null) {
                                // This branch and the logged-in other-user branch pass the same
                                // extras: updateUserId, avter and updateUserName.
                                Intent intent3 = new Intent(activity, OthersInfoAcitviy.class);
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("updateUserId", replyId);
                                bundle3.putString("avter", avter);
                                bundle3.putString("updateUserName", replyName);
                                intent3.putExtras(bundle3);
                                activity.startActivity(intent3);
                                return;
                            }
                            if (replyId.equals(user.getAliasId())) {
                                activity.startActivity(new Intent(activity, PersonalActivity.class));
                            } else {
                                Intent intent3 = new Intent(activity, OthersInfoAcitviy.class);
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("updateUserId", replyId);
                                bundle3.putString("avter", avter);
                                bundle3.putString("updateUserName", replyName);
                                intent3.putExtras(bundle3);
                                activity.startActivity(intent3);
                            }
                        }
                    }
                });

                ((CommentHolder) holder).nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (comment != null) {
                            if (user == null) {
                                Intent intent3 = new Intent(activity, OthersInfoAcitviy.class);
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("updateUserId", replyId);
                                bundle3.putString("avter", avter);
                                bundle3.putString("updateUserName", replyName);
                                intent3.putExtras(bundle3);
                                activity.startActivity(intent3);
                                return;
                            }
                            if (replyId.equals(user.getAliasId())) {
                                activity.startActivity(new Intent(activity, PersonalActivity.class));

                            } else {
                                Intent intent3 = new Intent(activity, OthersInfoAcitviy.class);
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("updateUserId", replyId);
                                bundle3.putString("avter", avter);
                                bundle3.putString("updateUserName", replyName);
                                intent3.putExtras(bundle3);
                                activity.startActivity(intent3);
                            }
                        }

                    }
                });

                final String avter1 = comment.getAvter();
                final String replyName1 = comment.getReplyName();
                String commentTime = comment.getCommentTime();
                final int likeCount = comment.getLikeCount();


                Log.i("MyTAG", "onBindViewHolder: " + likeCount + "=====" + position);
                // An empty or null avatar URL falls back to the bundled placeholder head image.
                if (!TextUtils.isEmpty(avter1)) {
                    Glide.with(activity).load(avter1).into(((CommentHolder) holder).avatar);
                } else {
                    Glide.with(activity).load(activity.getResources().getDrawable(R.mipmap.placeholder_head)).into(((CommentHolder) holder).avatar);
                }

                ((CommentHolder) holder).nameText.setText(replyName1);
                ((CommentHolder) holder).timeText.setText(commentTime);
                ((CommentHolder) holder).likeCountText.setText(likeCount + "");

                // A dataValid of "0" is what deleteComment sets on a removed comment that still
                // has replies. Its text is swapped for a fixed notice in grey at 16sp. The else
                // branch resets the colour and the 14sp size, because a recycled holder may still
                // carry the notice styling.
                if (comment.getDataValid().equals("0")) {
                    ((CommentHolder) holder).contentText.setVisibility(View.VISIBLE);
                    ((CommentHolder) holder).contentText.setText("该条评论已经删除");
                    ((CommentHolder) holder).contentText.setTextColor(Color.parseColor("#999999"));
                    ((CommentHolder) holder).contentText.setTextSize(16);
                } else {
                    // An empty body hides the text view instead of leaving a blank line.
                    if (TextUtils.isEmpty(comment.getContent())) {
                        ((CommentHolder) holder).contentText.setVisibility(View.GONE);
                    } else {
                        ((CommentHolder) holder).contentText.setVisibility(View.VISIBLE);
                        ((CommentHolder) holder).contentText.setText(comment.getContent());
                        ((CommentHolder) holder).contentText.setTextColor(Color.parseColor("#111111"));
                        ((CommentHolder) holder).contentText.setTextSize(14);
                    }
                }
                final List<NoteDetailsBean.CommentsBean.ImageListBeanX> imageList = comment.getImageList();

                final List<NoteDetailsBean.CommentsBean.SubCommentsInfo> subComments = comment.getSubComments();

                final int subComentTotal = comment.getSubComentTotal();

                // Rows with replies get a new vertical SubCommentsAdapter on every bind, which
                // also replaces the subCommentsAdapter field.
                if (subComments != null && subComments.size() > 0) {

                    ((CommentHolder) holder).subCommentsView.setVisibility(View.VISIBLE);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                    ((CommentHolder) holder).subCommentsView.setLayoutManager(layoutManager);
                    subCommentsAdapter = new SubCommentsAdapter(activity);

                    ((CommentHolder) holder).subCommentsView.setAdapter(subCommentsAdapter);

                    if (imageList == null || imageList.size() == 0) {
                        ((CommentHolder) holder).imageListView.setVisibility(View.GONE);
                    } else {
                        ((CommentHolder) holder).imageListView.setVisibility(View.VISIBLE);
                    }

                    // When the reply total is above two, a synthetic SubCommentsInfo whose reply
                    // name is a label built from that total is appended, so the nested list can
                    // show it as its last row. For example, a total of 5 builds a label containing
                    // 5.
                    if (subComentTotal > 2) {
                        final String s = "查看全部" + subComentTotal + "条评论";
                        // append a "show all" entry once, unless it is already the last item
                        boolean excute = false;
                        if (subComments != null) {
                            // The appended entry stays in the model list across rebinds, so the
                            // last entry's reply name is compared with the label to avoid adding
                            // it twice.
                            if (TextUtils.equals(subComments.get(subComments.size() - 1).getReplyName(), s)) {
                                excute = false;
                            } else {
                                excute = true;
                            }
                        }
                        if (excute) {
                            NoteDetailsBean.CommentsBean.SubCommentsInfo subCommentsInfo = new NoteDetailsBean.CommentsBean.SubCommentsInfo();
                            subCommentsInfo.setReplyName(s);
                            subComments.add(subCommentsInfo);
                        }
                        // Passes the label together with the parent's reply name and total; with
                        // two or fewer replies the label is an empty string.
                        subCommentsAdapter.addData(subComments, replyName1, subComentTotal, s);
                    } else {
                        subCommentsAdapter.addData(subComments, replyName1, subComentTotal, "");
                    }

                    // Forwards sub-comment events with parent context. A reply request carries
                    // this row's position in place of the child's, and a show-all request keeps
                    // its first argument but replaces the second with this comment's id.
                    subCommentsAdapter.setShowEditText(new SubCommentsAdapter.showEditText() {
                        @Override
                        public void showEditTextView(String replyName, String replyId, int childposition, NoteDetailsBean.CommentsBean.SubCommentsInfo subCommentsInfo) {

                            if (editListener != null) {
                                editListener.showEditTextView(replyName, replyId, position, subCommentsInfo);
                            }
                        }

                        @Override
                        public void showAllComment(String replyId, String replyName) {
                            if (editListener != null) {
                                editListener.showAllComment(replyId, comment.getId() + "");
                            }
                        }
                    });

                } else {
                    // Rows without replies get an empty SubCommentsAdapter, so a recycled holder
                    // does not keep showing another comment's replies.
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                    SubCommentsAdapter commentsAdapter = new SubCommentsAdapter(activity);
                    ((CommentHolder) holder).subCommentsView.setAdapter(commentsAdapter);
                }

                ((CommentHolder) holder).contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (textHelper != null) {
                            textHelper.destroy();
                        }
                        ((CommentHolder) holder).contentText.setTextIsSelectable(false);
                        if (editListener != null) {
                            editListener.showTextContet(replyName1, comment.getNoteId() + "", comment.getId() + "");
                        }
                    }
                });

                if (imageList == null || imageList.size() == 0) {
                    ((CommentHolder) holder).imageListView.setVisibility(View.GONE);
                } else {
                    ((CommentHolder) holder).imageListView.setVisibility(View.VISIBLE);
                }

                // A new CommentsImgAdapter is built on every bind that has a non-null image list,
                // and its hide event is passed on to hideListener.
                if (imageList != null) {
                    ((CommentHolder) holder).imageListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    imageAdapter = new CommentsImgAdapter(activity, imageList);
                    ((CommentHolder) holder).imageListView.setAdapter(imageAdapter);
                    imageAdapter.setHideListener(new CommentsImgAdapter.HideListener() {
                        @Override
                        public void isHide() {
                            if (hideListener != null) {
                                hideListener.isHide();
                            }
                        }
                    });
                }


                ((CommentHolder) holder).shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloaded on each tap so that a login completed after this adapter was
                        // built is picked up.
                        user = SPUtils.getUserBean(activity);
                        final String replyId = comment.getReplyId();

                        if (user != null) {
                            if (user.isLogin()) {
                                if (replyId.equals(user.getAliasId())) {

                                    new ActionSheetDialog(activity).builder()
                                            .setTitle(null)
                                            .setCancelable(true)
                                            .setCanceledOnTouchOutside(true)
                                            .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            // The note id becomes the first path segment of the
                                                            // delete request.
                                                            int noteId = comment.getNoteId();
                                                            deleteComment(noteId, comment);
                                                        }

                                                    }).show();

                                } else {
                                    new ActionSheetDialog(activity).builder()
                                            .setTitle(null)
                                            .setCancelable(true)
                                            .setCanceledOnTouchOutside(true)
                                            .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red,
                                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            int id = comment.getId();
                                                            // Opens the reason picker; the report request is
                                                            // sent from the picker's callback, not from here.
                                                            showBottonChoicePopwindw(id);
                                                        }

                                                    }).show();

                                }

                            } else {
                                IntentJump.goLoginActivity(activity);
                            }
                        } else {
                            IntentJump.goLoginActivity(activity);
                        }

                    }
                });

                // liked is read at bind time, so each tap toggles against the state of the last
                // bind. The model changes only after the server confirms and the row is rebound.
                final int liked = comment.getLiked();
                if (liked == 0) {
                    ((CommentHolder) holder).likeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));

                } else {
                    ((CommentHolder) holder).likeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
                }

                ((CommentHolder) holder).likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        user = SPUtils.getUserBean(activity);
                        if (user != null) {
                            if (user.isLogin()) {
                                String aliasId = user.getAliasId();
                                if (aliasId != null) {
                                    if (liked == 0) {
                                        ((CommentHolder) holder).likeIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                                        ((CommentHolder) holder).likeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
                                        // Both like calls get the bind-time position, which they
                                        // use to rebind this row when the request ends.
                                        addLike(comment, position);
                                    } else {
                                        ((CommentHolder) holder).likeIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                                        ((CommentHolder) holder).likeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
                                        cancelLike(comment, position);
                                    }
                                } else {
                                    IntentJump.goLoginActivity(activity);
                                }
                            } else {
                                IntentJump.goLoginActivity(activity);
                            }
                        } else {
                            IntentJump.goLoginActivity(activity);
                        }

                    }
                });

                ((CommentHolder) holder).likeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        user = SPUtils.getUserBean(activity);
                        if (user != null) {
                            if (user.isLogin()) {
                                String aliasId = user.getAliasId();
                                if (aliasId != null) {
                                    if (liked == 0) {
                                        addLike(comment, position);
                                        ((CommentHolder) holder).likeIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                                        ((CommentHolder) holder).likeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
                                    } else {
                                        cancelLike(comment, position);
                                        ((CommentHolder) holder).likeIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                                        ((CommentHolder) holder).likeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
                                    }
                                }
                            } else {
                                IntentJump.goLoginActivity(activity);
                            }
                        } else {
                            IntentJump.goLoginActivity(activity);
                        }

                    }
                });

            }
        } else if (holder instanceof NoDataHolder) {
            ((NoDataHolder) holder).allText.setVisibility(View.VISIBLE);
            // The placeholder always shows its header text; only the no-data message depends on
            // hideNoData.
            if (hideNoData) {
                ((NoDataHolder) holder).noDataText.setVisibility(View.GONE);
            } else {
                ((NoDataHolder) holder).noDataText.setVisibility(View.VISIBLE);
            }
        }
    }

    //删除评论
    private void deleteComment(int base_id, final NoteDetailsBean.CommentsBean comment) {

        // Addresses the comment by note id and comment id and sends an HTTP DELETE with no form
        // body.
        String url = "https://app.community.example/api/community/comment/" + base_id + "/" + comment.getId();
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                    }
                });
            }

            @Override
            public void onResponse(final String back) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.i("TAG", "run: 删除==" + back);
                        // Any parse error is caught and printed, and the list stays as it was.
                        try {
                            JSONObject object = JSON.parseObject(back);
                            String message = object.getString("message");
                            // Changes are applied only when the message equals the expected
                            // success text; any other message leaves the list untouched.
                            if (StringUtil.isNotEmpty(message) && message.equals("操作成功")) {
                                List<NoteDetailsBean.CommentsBean.SubCommentsInfo> subComments = comment.getSubComments();
                                // A comment with replies stays in the list, marked with dataValid
                                // "0" so its row shows the notice above the replies; a comment
                                // without replies is removed outright.
                                if (subComments != null && subComments.size() > 0) {
                                    comment.setDataValid("0");
                                } else {
                                    comments.remove(comment);
                                }
                                // Uses a full refresh because removing an item shifts every later
                                // position, and the rebind gives each row listeners with its new
                                // position.
                                notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
            }
        });
    }

    //添加点赞
    private void addLike(final NoteDetailsBean.CommentsBean comment, final int position) {
        //添加点赞
        String url = "https://app.community.example/api/community/comment/like/" + comment.getNoteId() + "/" + comment.getId();
        Log.i("TAG", "onlike: ===" + url);

        // Sends a POST with no body. cancelLike uses the same URL with DELETE.
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                Log.i("TAG", "onFailure: ===" + code);
                // Rebinding the row restores the icon from the model, because the click handler
                // changed it before the request.
                notifyItemChanged(position);
            }

            @Override
            public void onResponse(final String back) {
                Log.i("TAG", "onResponse: ===" + back);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A response that contains the text "extension" anywhere is treated as a
                        // rejection: the message inside its extension object is shown as a toast
                        // and the model is left alone.
                        if (back.indexOf("extension") != -1) {
                            com.alibaba.fastjson.JSONObject extension = com.alibaba.fastjson.JSONObject.parseObject(back).getJSONObject("extension");
                            Toast.makeText(activity, extension.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            String message = com.alibaba.fastjson.JSONObject.parseObject(back).getString("message");
                            // Only the success message increments the count and sets liked to 1.
                            // For example, a count of 3 becomes 4, and the rebind shows 4 with the
                            // liked icon.
                            if (message.equals("操作成功")) {

                                int likeCount = comment.getLikeCount();
                                comment.setLikeCount(likeCount + 1);
                                comment.setLiked(1);
                                notifyItemChanged(position);
                            }
                        }


                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so that the placeholder row is drawn; otherwise the
        // count is the number of comments.
        return comments.size() == 0 ? 1 : comments.size();
    }

    /**
     * Looks up a comments_item row's views once per inflated layout, so binding makes no
     * findViewById calls.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView nameText;
        private TextView allCommentsText;
        private RelativeLayout shareLayout;
        private RelativeLayout likeLayout;
        private TextView likeCountText;
        private TextView timeText;
        private TextView contentText;
        private RecyclerView imageListView;
        private RecyclerView subCommentsView;
        private TextView noDataText;
        private RelativeLayout rootLayout;
        private ImageView likeIcon;
        private RelativeLayout likeButton;

        public CommentHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.userImageView);
            nameText = itemView.findViewById(R.id.tv_name);
            // The view under this id is the more-actions button that opens the delete or report
            // sheet.
            shareLayout = itemView.findViewById(R.id.img_fx);
            likeCountText = itemView.findViewById(R.id.tv_like);
            likeLayout = itemView.findViewById(R.id.img_like);
            contentText = itemView.findViewById(R.id.tv_content);
            timeText = itemView.findViewById(R.id.tv_time);
            allCommentsText = itemView.findViewById(R.id.tv_all);
            imageListView = itemView.findViewById(R.id.mRecyclerView);
            subCommentsView = itemView.findViewById(R.id.subComments_list);
            noDataText = itemView.findViewById(R.id.tv_nodata);
            rootLayout = itemView.findViewById(R.id.relative_layout);
            likeIcon = itemView.findViewById(R.id.img_like_like);
            likeButton = itemView.findViewById(R.id.re_like);
        }
    }

    //取消点赞
    public void cancelLike(final NoteDetailsBean.CommentsBean comment, final int position) {
        //取消点赞
        String url = "https://app.community.example/api/community/comment/like/" + comment.getNoteId() + "/" + comment.getId();
        Log.i("TAG", "cancelLike: ====取消点赞的url" + url);
        // Uses the same URL as addLike but with DELETE. The response is parsed with org.json, so a
        // missing message key throws a JSONException, which is caught and leaves the model
        // unchanged.
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                Log.i("TAG", "onFailure: " + code);
                notifyItemChanged(position);
            }

            @Override
            public void onResponse(final String back) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(back);
                            String message = jsonObject.getString("message");
                            // On success the count drops by one and liked returns to 0. For
                            // example, 4 becomes 3, and the rebind shows the plain icon.
                            if (message.equals("操作成功")) {
                                int likeCount = comment.getLikeCount();
                                comment.setLikeCount(likeCount - 1);
                                comment.setLiked(0);
                                notifyItemChanged(position);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the placeholder; any non-empty list uses type 0 at every position.
        if (comments == null || comments.size() == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns the field as it is, which is null until a row with replies has been bound.
     */
    public SubCommentsAdapter getSubCommentsAdapter() {
        if (subCommentsAdapter != null) {
            return subCommentsAdapter;
        } else {
            return null;
        }
    }

    /**
     * Reads from the last sub-comment adapter, so the list may include the synthetic show-all
     * entry appended during binding.
     */
    public List<NoteDetailsBean.CommentsBean.SubCommentsInfo> getSubComments() {
        if (subCommentsAdapter != null) {
            return subCommentsAdapter.getSubComments();
        } else {
            return null;
        }
    }

    /**
     * Holder for comments_item_nodata, which has its own header text and no-data message.
     */
    static class NoDataHolder extends RecyclerView.ViewHolder {
        private TextView allText;
        private TextView noDataText;

        public NoDataHolder(View itemView) {
            super(itemView);
            allText = itemView.findViewById(R.id.tv_all);
            noDataText = itemView.findViewById(R.id.tv_nodata);
        }
    }


    /**
     * Shows the reason picker at the bottom centre of the activity's frame_layout view, so the
     * host layout must contain a view with that id.
     */
    public void showBottonChoicePopwindw(final int commentId) {
        choicePopup = new BottonChoicePopwindw(activity);
        choicePopup.showAtLocation((View) activity.findViewById(R.id.frame_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


        choicePopup.setBottonChoiceClickListener(new BottonChoicePopwindw.BottonChoiceClickListener() {
            @Override
            public void BottonChoiceClick(boolean on1, boolean on2, boolean on3, boolean on4, boolean on5, boolean on6) {
                // reasonFlag is a bit mask of the chosen reasons
                if (on1) {
                    // The first reason assigns its value instead of adding it, and each later one
                    // appends a comma-prefixed label and adds its bit. The checks run on1, on4,
                    // on2, on5, on3, on6, giving 1, 2, 4, 8, 16, 32. For example, choosing on1 and
                    // on5 gives 1 + 8 = 9 and two labels.
                    reasonText = "引起不适";
                    reasonFlag = 1;
                }
                if (on4) {
                    reasonText = reasonText + ",政治反动";
                    reasonFlag = reasonFlag + 2;
                }
                if (on2) {
                    reasonText = reasonText + ",语言恶意攻击";
                    reasonFlag = reasonFlag + 4;
                }
                if (on5) {
                    reasonText = reasonText + ",广告传销";
                    reasonFlag = reasonFlag + 8;
                }
                if (on3) {
                    reasonText = reasonText + ",淫秽色情";
                    reasonFlag = reasonFlag + 16;
                }
                if (on6) {
                    reasonText = reasonText + ",其他";
                    reasonFlag = reasonFlag + 32;
                }
                // Sends the report as soon as the picker reports its choices, using the fields
                // just built.
                reportComment(commentId);
            }
        });
    }


    /**
     * Posts a form with the comment id as resourceId, feedbackType 1, and the accumulated flag and
     * text.
     */
    private void reportComment(int commentId) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("resourceId", commentId);
        map.put("feedbackType", 1);
        map.put("reasonFlag", reasonFlag);
        map.put("reason", reasonText);

        Log.i("TAG", "resourceId: " + commentId);
        Log.i("TAG", "feedbackType: " + 1);
        Log.i("TAG", "reasonFlag: " + reasonFlag);
        Log.i("TAG", "reason: " + reasonText);


        NetClient.getNetClient().CallFormBodyPost("https://app.community.example/api/community/feedback", map, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                Log.i("TAG", "onFailure: " + code);
                // Clearing both fields here and after a response keeps the next report from adding
                // bits on top of this one.
                reasonFlag = 0;
                reasonText = "";
            }

            @Override
            public void onResponse(String back) {
                JSONObject jsonObject = JSONObject.parseObject(back);
                Log.i("TAG", "onResponse: " + back);
                // Only the success message shows the confirmation toast and dismisses the picker,
                // on the UI thread. Any other message shows a different fixed toast and clears the
                // fields.
                if (jsonObject.getString("message").equals("操作成功")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "举报成功", Toast.LENGTH_LONG).show();
                            if (choicePopup != null) {
                                choicePopup.dismiss();
                                reasonFlag = 0;
                                reasonText = "";
                            }
                        }
                    });
                } else {
                    Toast.makeText(activity, "当前网络不稳定", Toast.LENGTH_LONG).show();
                    reasonFlag = 0;
                    reasonText = "";
                }

            }
        });

    }

    /**
     * Gives the host the helper from the most recent bind, or null before any row has been bound.
     */
    public SelectableTextHelper getmSelectableTextHelper() {
        return textHelper;
    }

    /**
     * Builds the selection helper for the given view with the app's highlight and handle colours
     * and a 20dp cursor handle, then stores it in textHelper.
     */
    public void Copy(TextView textView, int position) {
        textHelper = new SelectableTextHelper.Builder(textView)
                .setSelectedColor(activity.getResources().getColor(R.color.selected_blue))
                .setCursorHandleSizeInDp(20)
                .setCursorHandleColor(activity.getResources().getColor(R.color.cursor_handle_color))
                .build();
    }

}
