/*
 * Lists the lines of a video source by name, optionally capped at a maximum count, and gives each
 * row side and top margins in code. A tap passes the line's bean and its position to the click
 * listener.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.detail.model.AllSourceBean;
import com.velvenia.neets.util.DisplayUtils;

import java.util.List;

public class JddVideoAllSourceAdapter extends BaseRvAdapter<BaseRvHolder,AllSourceBean> {

    /**
     * Row cap set by refresh; 0 means no cap.
     */
    private int maxCount;

    public JddVideoAllSourceAdapter(Context context){
        super(context);
    }

    @Override
    public int getItemCount() {
        int num = super.getItemCount();
        // Example: maxCount 3 with 8 lines shows 3, while maxCount 0 with 8 lines shows all 8.
        if (maxCount == 0){
            return num;
        }
        return Math.min(maxCount, num);
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_jdd_video_webchild,parent,false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins of 12dp left and right and 6dp on top are set once, when the view is made,
        // so recycled rows keep them across binds.
        layoutParams.setMargins(DisplayUtils.dp2px(mContext,12.0F),DisplayUtils.dp2px(mContext,6.0F),DisplayUtils.dp2px(mContext,12.0F),0);
        view.setLayoutParams(layoutParams);
        return new BaseRvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {
        final AllSourceBean sourceBean = mList.get(position);
        TextView tv_webName = holder.getTextViewById(R.id.web_name);
        tv_webName.setText(sourceBean.getLineName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(sourceBean,position);
                }
            }
        });
    }

    public void refresh(List<? extends AllSourceBean> list, int maxCount) {
        // The cap is stored before the base refresh, so any count taken during that refresh
        // already uses the new limit.
        this.maxCount = maxCount;
        super.refresh(list);
    }
}
