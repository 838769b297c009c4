/*
 * Turns DownloadPositionBean items into rows using one layout. The type decides whether a row is a
 * tap-to-log-in prompt or a numbered slot. For a slot, the second line comes from its
 * DownloadPositionListBean: empty when there is none, a permanent label when isForever is true,
 * and otherwise the remaining-time string.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.jdd.bean.DownloadPositionBean;
import com.velvenia.jdd.bean.DownloadPositionListBean;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.base.api.IntentJump;

/**
 * Download slots above the task list. Type 1 is the single row a logged-out user sees (tap = log
 * in); type 3 is one slot of the user with its validity.
 */
public class DownloadPositionAdapter extends BaseRvAdapter<BaseRvHolder, DownloadPositionBean> {

    /**
     * Only the context is taken here. The rows are read from the base adapter's mList on each
     * bind.
     */
    public DownloadPositionAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(mInflater.inflate(R.layout.item_download_position, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, int position) {
        DownloadPositionBean bean = mList.get(position);
        // Every type other than 1 falls through to the slot branch, so type 3 and any unknown type
        // render the same way.
        if (bean.getType() == 1) {
            holder.setText(R.id.tv_position, "下载位");
            holder.setText(R.id.tv_remaining, "登录后可使用下载位");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentJump.goLoginActivity(mContext);
                }
            });
            // Returning here stops the slot code below from overwriting the prompt text.
            return;
        }
        // A recycled holder may still carry the login click from an earlier type 1 row. Without
        // this reset, tapping a slot row would open the login screen.
        holder.itemView.setOnClickListener(null);
        DownloadPositionListBean listBean = bean.getListBean();
        // The number comes from the adapter position plus one, so position 0 shows slot 1 and
        // position 2 shows slot 3.
        holder.setText(R.id.tv_position, "下载位" + (position + 1));
        // A slot with no list bean gets an empty line, which clears any text a recycled holder
        // still shows.
        if (listBean == null) {
            holder.setText(R.id.tv_remaining, "");
        } else if (listBean.isForever()) {
            holder.setText(R.id.tv_remaining, "永久有效");
        } else {
            holder.setText(R.id.tv_remaining, "剩余" + listBean.getRemainingTimeStr());
        }
    }
}
