/*
 * Sets up view holders for notification rows: each row inflates notice_item, and the holder looks
 * up its avatar, name, comment, time and content views. getItemCount reports zero and
 * onBindViewHolder sets nothing, so as written the adapter shows no rows.
 */
package com.velvenia.neets.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.views.CustomView.CircleImageView;

//通知页的adapter
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {


    @Override
    @NonNull
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        NoticeAdapter.NoticeViewHolder baseViewHolder;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notice_item, null, false);
        baseViewHolder = new NoticeViewHolder(view);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, int i) {

    }

    @Override
    public int getItemCount() {
        // With a count of zero, RecyclerView never creates or binds a row from this adapter.
        return 0;
    }

    static class NoticeViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;//用户姓名
        public TextView commentView;
        public TextView timeView;//留言时间
        public TextView contentView;

        /**
         * Looks up each view once when the row is created, so binds can reach them through the
         * fields.
         */
        public NoticeViewHolder(final View item) {
            super(item);
            avatarView = (CircleImageView) item.findViewById(R.id.userImageView);//头像
            nameView = (TextView) item.findViewById(R.id.tv_ueserName);//用户姓名
            commentView = (TextView) item.findViewById(R.id.tv_Comment);
            timeView = (TextView) item.findViewById(R.id.tv_time);//留言时间
            contentView = (TextView) item.findViewById(R.id.tv_content);

        }
    }
}
