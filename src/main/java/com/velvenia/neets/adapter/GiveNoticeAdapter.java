/*
 * Shows a list of like and notice entries from the sender side: avatar, name, operation text, a
 * ready-made time string and the content. addData swaps in a whole list and rebinds every row. A
 * tap on a row goes to an optional AdapterClickListener. A tap on the avatar or the name opens
 * either the signed-in user's own page or another user's info page, depending on whether the user
 * stored by SPUtils matches the sender.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.personal.MyPersonalActivity;
import com.velvenia.neets.activity.personal.OthersInfoAcitviy;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.LikesBean;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.views.CustomView.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GiveNoticeAdapter extends RecyclerView.Adapter<GiveNoticeAdapter.GiveNoticeViewHolder>{
    /**
     * Optional. While it is null, row taps are ignored, because the row listener checks it on each
     * tap rather than at bind time.
     */
    private AdapterClickListener clickListener;
    private Activity activity;
    /**
     * Held by reference exactly as given to addData. It stays null until the first addData call,
     * and getItemCount counts null as zero rows, so onBindViewHolder is never reached with null.
     */
    private List<LikesBean.ListBean> data;

    public GiveNoticeAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the whole list rather than appending to it. notifyDataSetChanged then rebinds every
     * visible row, so calling this with null empties the list.
     */
    public void addData(List<LikesBean.ListBean> data){
        this.data = data;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public GiveNoticeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false lets the root keep its XML layout
        // params while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.give_notice_item,viewGroup,false);
        GiveNoticeViewHolder viewHolder = new GiveNoticeViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final GiveNoticeViewHolder holder, int i) {
        // These values are final so the click listeners below can capture them. Each listener is
        // tied to the item bound at this position when the row was last bound.
        final LikesBean.ListBean item = data.get(i);
        final String name = item.getSenderName();
        final String senderId = item.getSenderId();
        final String   avatar = item.getSenderAvatar();
        holder.nameView.setText(name);
        // Glide is scoped to the activity's lifecycle. The same head placeholder shows while the
        // image loads and stays if the load fails.
        Glide.with(activity)
                .load(data.get(i).getSenderAvatar())
                .apply(RequestOptions.placeholderOf(R.mipmap.placeholder_head))
                .apply(RequestOptions.errorOf(R.mipmap.placeholder_head))
                .into(holder.avatarView);
        holder.operateView.setText(item.getOperateTxt());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd ");
        long time = item.getTime();
        Date date = new Date(time);

        // The visible time comes from the item's preformatted string, not from formatting getTime.
        String timerStr = item.getTimeStr();
        holder.timeView.setText(timerStr);
        holder.contentView.setText(item.getContent());
        // Hands the tapped view and the whole bean to the caller, who decides what a row tap
        // means.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.ClickItem(v,item);
                }
            }
        });
        // The stored user is read on every tap, so signing in or out changes the target without a
        // rebind. With no stored user, the tap always opens OthersInfoAcitviy, carrying the
        // sender's id, avatar and name under the same three keys used in the other-user branch.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = SPUtils.getUserBean(activity);
                if(userBean==null){
                    Intent intent = new Intent(activity, OthersInfoAcitviy.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("updateUserId", senderId);
                    bundle.putString("avter",avatar);
                    bundle.putString("updateUserName",name);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else {
                    // "Self" means the sender id equals the stored user's alias id. Since equals
                    // is called on senderId, a null sender id throws here whenever a user is
                    // stored.
                    if (senderId.equals(userBean.getAliasId())) {
                        Intent intent = new Intent(activity, MyPersonalActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, OthersInfoAcitviy.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("updateUserId", senderId);
                        bundle.putString("avter",avatar);
                        bundle.putString("updateUserName",name);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            }
        });
        // Repeats the avatar rule so the name is a second way into the same profile pages.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = SPUtils.getUserBean(activity);
                if(userBean==null){
                    Intent intent = new Intent(activity, OthersInfoAcitviy.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("updateUserId", senderId);
                    bundle.putString("avter",avatar);
                    bundle.putString("updateUserName",name);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else {
                    if (senderId.equals(userBean.getAliasId())) {
                        Intent intent = new Intent(activity, MyPersonalActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, OthersInfoAcitviy.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("updateUserId", senderId);
                        bundle.putString("avter",avatar);
                        bundle.putString("updateUserName",name);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            }
        });
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be shown before any data arrives.
        return data==null?0:data.size();
    }

    /**
     * The listener can be set before or after addData, because it is only read when a row is
     * tapped.
     */
    public void setAdapterClickListener(AdapterClickListener adapterClickListener){
        this.clickListener = adapterClickListener;
    }
    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does no
     * findViewById calls.
     */
    static class GiveNoticeViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView avatarView;
        private TextView nameView;
        private TextView operateView;
        private TextView timeView;
        private TextView contentView;
        private RelativeLayout container;
        public GiveNoticeViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.userImageView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            operateView = (TextView) itemView.findViewById(R.id.glive);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            container = (RelativeLayout) itemView.findViewById(R.id.relative_layout);

        }
    }
}
