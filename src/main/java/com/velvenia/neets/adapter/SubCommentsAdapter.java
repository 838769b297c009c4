/*
 * Renders the replies under one note comment, one styled line per row, built from clickable spans
 * in a single TextView. A normal row shows the replier's name, then either the content directly or
 * a fixed reply prefix, the replied-to name and the content. Tapping either name opens a profile
 * screen, and tapping the content or the row hands the item to the showEditText listener. A row
 * whose reply name equals viewAllText is drawn as a footer that asks the listener to show all
 * comments. setSubComments and addData only store data and do not notify the adapter, so the
 * caller refreshes the list itself.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.personal.OthersInfoAcitviy;
import com.velvenia.neets.activity.personal.PersonalActivity;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.NoteDetailsBean;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;

import java.util.List;

public class SubCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Backing rows, indexed by adapter position; getItemCount reports 0 while this is null.
     */
    private List<NoteDetailsBean.CommentsBean.SubCommentsInfo> subComments;
    private String placeholder = "";
    /**
     * Compared with each item's repliedName; on a match the row leaves out the reply prefix and
     * second name and shows the content right after the replier's name.
     */
    private String replyUserName;
    private int replyPosition;
    /**
     * Label that doubles as a marker: an item whose reply name equals it is bound as the footer
     * row and shows this text.
     */
    private String viewAllText;

    public SubCommentsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setSubComments(List<NoteDetailsBean.CommentsBean.SubCommentsInfo> subComments) {
        this.subComments = subComments;
    }

    public List<NoteDetailsBean.CommentsBean.SubCommentsInfo> getSubComments() {
        return subComments;
    }

    /**
     * Replaces the list rather than appending to it, and stores the comparison name and footer
     * label used by later binds; nothing is redrawn until the caller notifies the adapter.
     */
    public void addData(List<NoteDetailsBean.CommentsBean.SubCommentsInfo> subComments, String replyUserName, int replyPosition, String viewAllText) {
        this.viewAllText = viewAllText;
        this.subComments = subComments;
        this.replyUserName = replyUserName;
        this.replyPosition = replyPosition;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_commnets_item, null, false);
        CommentViewHolder commentViewHolder = new CommentViewHolder(v);
        return commentViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read before the holder check because it decides between the normal row and the footer
        // row.
        String replyName = subComments.get(position).getReplyName();
        if (holder instanceof CommentViewHolder) {
            if (replyName != null && !replyName.equals(viewAllText)) {
                // Two spaces follow the colon here, against one after the replied-to name below;
                // for "Ann" the text is "Ann:  " and the span covers all six characters.
                String name = replyName + ":  ";
                SpannableStringBuilder ssb2 = new SpannableStringBuilder();
                SpannableString ss1 = new SpannableString(name);
                ss1.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#59C4F9"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // Looks the item up again at click time through the captured position
                        // rather than holding the bound object.
                        NoteDetailsBean.CommentsBean.SubCommentsInfo subCommentsInfo = subComments.get(position);
                        // 评论回复人的id
                        String id = subCommentsInfo.getReplyId();
                        // A stored user whose alias id matches the replier's id opens the personal
                        // screen with no extras; any other id, or no stored user, opens the
                        // other-user screen with the id and name as extras and an empty avter
                        // value.
                        UserBean userBean = SPUtils.getUserBean(activity);
                        if (userBean != null) {
                            if (id.equals(userBean.getAliasId())) {
                                Intent intent = new Intent(activity, PersonalActivity.class);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, OthersInfoAcitviy.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("updateUserId", id);
                                bundle.putString("avter", "");
                                bundle.putString("updateUserName", subCommentsInfo.getReplyName());
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(activity, OthersInfoAcitviy.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("updateUserId", id);
                            bundle.putString("avter", "");
                            bundle.putString("updateUserName", subCommentsInfo.getReplyName());
                            intent.putExtras(bundle);
                            activity.startActivity(intent);

                        }
                    }
                }, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb2.append(ss1);
                CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                commentViewHolder.nameText.setText(ssb2);
                // A ClickableSpan's onClick only fires when the TextView has a LinkMovementMethod;
                // the transparent highlight hides the press tint over the tapped span.
                commentViewHolder.nameText.setMovementMethod(LinkMovementMethod.getInstance());
                commentViewHolder.nameText.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
                String content = subComments.get(position).getContent();
                String repliedName = subComments.get(position).getRepliedName();
                // Picks the short form. Example: with replyUserName "Bo", an item replied to "Bo"
                // gives "Ann:  text", while an item replied to "Cy" falls through to "Ann:  回复 Cy:
                // text". A null or empty repliedName, or null content, also takes the long form.
                if (repliedName != null && StringUtil.isNotEmpty(repliedName) && replyUserName != null && replyUserName.equals(repliedName)
                        && content != null) {
                    SpannableString ss2 = new SpannableString(content);
                    // Tapping the content opens the editor aimed at this row's replier, passing
                    // the item id, its position and the item itself.
                    ss2.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#2A2A2A"));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            if (showEditText != null) {
                                NoteDetailsBean.CommentsBean.SubCommentsInfo subCommentsInfo = subComments.get(position);
                                showEditText.showEditTextView(replyName, subComments.get(position).getId(), position, subCommentsInfo);
                            }
                        }
                    }, 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb2.append(ss2);
                    commentViewHolder.nameText.setText(ssb2);
                } else {
                    // Plain coloured prefix with no click handler, so only the names and the
                    // content react to taps.
                    String hf = "回复 ";
                    SpannableString ss3 = new SpannableString(hf);
                    ForegroundColorSpan foregroundColor3 = new ForegroundColorSpan(Color.parseColor("#2A2A2A"));
                    ss3.setSpan(foregroundColor3, 0, hf.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb2.append(ss3);

                    // Appends ": " to the local copy only; the click handler below reads the name
                    // back from the item.
                    repliedName += ": ";
                    SpannableString ss4 = new SpannableString(repliedName);
                    ss4.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#59C4F9"));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            NoteDetailsBean.CommentsBean.SubCommentsInfo subCommentsInfo = subComments.get(position);
                            // Uses the replied-to id and name, so this span opens the profile of
                            // the person being answered, with the same own-versus-other rule as
                            // the first name.
                            String id = subCommentsInfo.getRepliedId();
                            UserBean userBean = SPUtils.getUserBean(activity);
                            if (userBean != null) {
                                if (id.equals(userBean.getAliasId())) {
                                    Intent intent = new Intent(activity, PersonalActivity.class);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(activity, OthersInfoAcitviy.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("updateUserId", id);
                                    bundle.putString("avter", "");
                                    bundle.putString("updateUserName", subCommentsInfo.getRepliedName());
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(activity, OthersInfoAcitviy.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("updateUserId", id);
                                bundle.putString("avter", "");
                                bundle.putString("updateUserName", subCommentsInfo.getRepliedName());
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }

                        }
                    }, 0, repliedName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb2.append(ss4);

                    // Without content the row ends after the replied-to name.
                    if (content != null) {
                        SpannableString ss2 = new SpannableString(content);
                        ss2.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#2A2A2A"));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                if (showEditText != null) {
                                    NoteDetailsBean.CommentsBean.SubCommentsInfo subCommentsInfo = subComments.get(position);
                                    showEditText.showEditTextView(replyName, subComments.get(position).getId(), position, subCommentsInfo);
                                }
                            }
                        }, 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssb2.append(ss2);
                    }
                    // The earlier setText ran before the later segments were appended, so the
                    // finished builder is set again here.
                    commentViewHolder.nameText.setText(ssb2);
                }

                // The whole row repeats the content tap; the listener is reassigned on every bind
                // because holders are recycled across positions.
                commentViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (showEditText != null) {
                            NoteDetailsBean.CommentsBean.SubCommentsInfo subCommentsInfo = subComments.get(position);
                            showEditText.showEditTextView(replyName, subComments.get(position).getId(), position, subCommentsInfo);
                        }
                    }
                });
            } else {
                // Footer row; a null reply name matches neither branch and binds nothing.
                if (replyName != null && replyName.equals(viewAllText)) {
                    CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
                    commentViewHolder.nameText.setText(viewAllText);
                    // Clears the link movement method a recycled holder may still carry from a
                    // normal row, since this text has no spans.
                    commentViewHolder.nameText.setMovementMethod(null);
                    commentViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (showEditText != null) {
                                // Passes the id of the row just before the footer, so the footer
                                // is treated as belonging to the last sub-comment above it.
                                showEditText.showAllComment(replyName, subComments.get(position - 1).getId());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Optional callback; every tap handler checks it for null, so taps on content, rows and the
     * footer do nothing until setShowEditText is called.
     */
    public showEditText showEditText;

    public void setShowEditText(showEditText showEditText) {
        this.showEditText = showEditText;
    }

    @Override
    public int getItemCount() {
        return subComments == null ? 0 : subComments.size();
    }

    /**
     * Holds the single text view that carries every span and the row layout that takes the
     * whole-row tap.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private RelativeLayout layout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            layout = itemView.findViewById(R.id.rl_layout);
        }
    }

    /**
     * Callback the host implements: showEditTextView receives the replier's name, the item id, its
     * position and the item from content and row taps, and showAllComment receives the footer
     * label and the preceding item's id.
     */
    public interface showEditText {
        void showEditTextView(String name, String id, int replyPosition, NoteDetailsBean.CommentsBean.SubCommentsInfo subCommentsInfo);

        void showAllComment(String replyName, String id);
    }
}
