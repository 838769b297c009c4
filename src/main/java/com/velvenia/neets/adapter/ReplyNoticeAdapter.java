/*
 * Shows reply notifications in a RecyclerView, one row per RepliesBean.ListBean passed to addData.
 * Each bind fills in the sender's avatar, name and time. It also fills a reply line whose leading
 * operation text is grey, and the quoted message being replied to. Taps go out through listeners:
 * the share icon opens an action sheet that calls the ShowBottonChoicePopwindwListener, and the
 * row body calls the AdapterClickListener. The avatar or name opens a profile screen chosen by
 * comparing the sender with the stored user. A listener that is still null when the user taps
 * makes that tap do nothing.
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
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.personal.MyPersonalActivity;
import com.velvenia.neets.activity.personal.OthersInfoAcitviy;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.RepliesBean;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.views.ActionSheetDialog;
import com.velvenia.neets.views.CustomView.CircleImageView;

import java.util.List;

public class ReplyNoticeAdapter extends RecyclerView.Adapter<ReplyNoticeAdapter.ReplyNoticeViewHolder> {
    /**
     * Rows to show. This is null until addData runs, and getItemCount reports 0 for null, so
     * binding never reads it before then.
     */
    private List<RepliesBean.ListBean> data;
    public AdapterClickListener adapterClickListener;
    private ShowBottonChoicePopwindwListener popwindowListener;
    /**
     * Serves both as the Glide context and as the launcher for profile activities, so it has to be
     * an Activity rather than any Context.
     */
    private Activity activity;

    public ReplyNoticeAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row. Later changes the
     * caller makes to that list show only after another notify.
     */
    public void addData(List<RepliesBean.ListBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    public void setShowBottonChoicePopwindwListener(ShowBottonChoicePopwindwListener listener) {
        this.popwindowListener = listener;
    }

    public void setAdapterClickListener(AdapterClickListener listener) {
        this.adapterClickListener = listener;
    }

    @NonNull
    @Override
    public ReplyNoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_notice_item, parent, false);
        return new ReplyNoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyNoticeViewHolder holder, int position) {
        // Each listener below captures these final locals, so a recycled holder always acts on the
        // row it was last bound to, not on an earlier one.
        final RepliesBean.ListBean listBean = data.get(position);

        final String sendName = listBean.getSenderName();
        holder.nameView.setText(sendName);

        final String userId = listBean.getSenderId();
        final String imgAvter = listBean.getSenderAvatar();
        // The same placeholder head image shows while loading and when the load fails.
        Glide.with(activity).
                load(imgAvter).
                apply(RequestOptions.placeholderOf(R.mipmap.placeholder_head)).
                apply(RequestOptions.errorOf(R.mipmap.placeholder_head)).
                into(holder.avatarView);
        String time = listBean.getTimeStr();
        holder.timeView.setText(time);

        listBean.getMsgType();
        String comment = listBean.getRepliedOperateTxt() + ": " + listBean.getRepliedContent();
        SpannableString str = new SpannableString(comment);
        // The grey span runs from 0 up to, but not including, the operate-text length + 1, so it
        // covers the operate text and the colon but not the space. With operate text "abc" the
        // string is "abc: xyz" and indices 0 to 3, "abc:", turn grey. getRepliedOperateTxt must be
        // non-null here, because its length is read.
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, listBean.getRepliedOperateTxt().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.contentView.setText(str);

        String reply = listBean.getBeRepliedMsgType() + ": " + listBean.getBeRepliedContent();
        holder.replyView.setText(reply);

        // The action sheet is rebuilt on each tap, so it always carries the listBean of the row
        // bound at that moment.
        holder.shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity).builder()
                        .setTitle("回复")//标题
                        .setCancelable(true)//能否点出去
                        .setCanceledOnTouchOutside(true);
                // The red item passes the row's resource id, not its adapter position, to the
                // listener.
                actionSheetDialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (popwindowListener != null) {
                                    int toKenMsgId = listBean.getResourceId();
                                    popwindowListener.showBottonChoicePopwindw(toKenMsgId);
                                }
                            }
                        });
                // Tapping the sheet title passes the whole row bean to showEdtextView as an
                // Object.
                actionSheetDialog.setTitleClickListener(new ActionSheetDialog.TitleClickListener() {
                    @Override
                    public void TileClick(View view) {
                        if (popwindowListener != null) {
                            popwindowListener.showEdtextView(listBean);
                        }
                    }
                });
                actionSheetDialog.show();

            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterClickListener != null) {
                    adapterClickListener.ClickItem(v, listBean);
                }
            }
        });

        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There are three outcomes. With no stored user, the other-user screen opens with
                // the sender's id, avatar and name as extras. With a stored user whose alias id
                // equals the sender id, the own-profile screen opens with no extras. With any
                // other stored user, the other-user screen opens again. userId must be non-null
                // for the equals call.
                UserBean userBean = SPUtils.getUserBean(activity);
                if (userBean == null) {
                    Intent intent = new Intent(activity, OthersInfoAcitviy.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("updateUserId", userId);
                    bundle.putString("avter", imgAvter);
                    bundle.putString("updateUserName", sendName);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    if (userId.equals(userBean.getAliasId())) {
                        Intent intent = new Intent(activity, MyPersonalActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, OthersInfoAcitviy.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("updateUserId", userId);
                        bundle.putString("avter", imgAvter);
                        bundle.putString("updateUserName", sendName);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }


            }
        });
        // Name taps follow the same three-way choice as avatar taps, with the same extras.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = SPUtils.getUserBean(activity);
                if (userBean == null) {
                    Intent intent = new Intent(activity, OthersInfoAcitviy.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("updateUserId", userId);
                    bundle.putString("avter", imgAvter);
                    bundle.putString("updateUserName", sendName);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    if (userId.equals(userBean.getAliasId())) {
                        Intent intent = new Intent(activity, MyPersonalActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, OthersInfoAcitviy.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("updateUserId", userId);
                        bundle.putString("avter", imgAvter);
                        bundle.putString("updateUserName", sendName);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Views are looked up once per inflated row, so binding only sets content. Each id has to
     * exist in reply_notice_item with the type it is cast to.
     */
    static class ReplyNoticeViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nameView, timeView, contentView, replyView;
        private ImageView shareImageView;
        private RelativeLayout itemLayout;

        public ReplyNoticeViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.userImageView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            contentView = (TextView) itemView.findViewById(R.id.one_comment);
            replyView = (TextView) itemView.findViewById(R.id.two_comment);
            shareImageView = (ImageView) itemView.findViewById(R.id.img_fx);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.relative_layout);

        }
    }

    /**
     * Callback pair for the action sheet: showEdtextView receives the row bean from a title tap,
     * and showBottonChoicePopwindw receives the resource id from the red item.
     */
    public interface ShowBottonChoicePopwindwListener {
        void showEdtextView(Object object);

        void showBottonChoicePopwindw(int toKenMsgId);
    }
}
