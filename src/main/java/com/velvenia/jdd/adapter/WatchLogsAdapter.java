/*
 * Binds watch-history entries (WatchLogsBean.ListBean) into item_watch_logs rows on top of
 * BaseRvAdapter. Each row gets a cover image chosen by item type, the title, and an episode badge.
 * The badge's visibility and text depend on resourceType and on resourceNum, which
 * isPositiveNumber checks. Taps go to mOnItemClickListener with the item and its position.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenia.jdd.bean.WatchLogsBean;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;

public class WatchLogsAdapter extends BaseRvAdapter<BaseRvHolder, WatchLogsBean.ListBean> {
    public WatchLogsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(mInflater.inflate(R.layout.item_watch_logs, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, int position) {
        final WatchLogsBean.ListBean item = mList.get(position);
        int itemType = item.getItemType();
        ImageView imageViewById = holder.getImageViewById(R.id.pic);
        // Only item type 1 loads the photo URL, with bg_default passed to setImage; any other type
        // shows the fixed resource_item_list image and ignores the photo.
        if (itemType==1){
            holder.setImage(R.id.pic, item.getPhoto(), R.mipmap.bg_default);
        }else {
            imageViewById.setImageResource(R.mipmap.resource_item_list);
        }
        holder.setText(R.id.title, item.getTitle());
        // Each branch below sets layout_num to VISIBLE or GONE explicitly, because a recycled
        // holder keeps the visibility left by the row it showed before.
        View viewById = holder.getViewById(R.id.layout_num);
        TextView textViewById = holder.getTextViewById(R.id.tv_num);
        // resourceType 4 shows resourceName in the badge. Otherwise resourceNum is parsed as a
        // double: "3" shows 第3集, while "0" or a negative value hides layout_num. A null
        // or non-numeric resourceNum also hides layout_num.
        if (item.getResourceType()==4){
            viewById.setVisibility(View.VISIBLE);
            textViewById.setText(item.getResourceName());
        }else {
            String resourceNum = item.getResourceNum();
            if (isPositiveNumber(resourceNum)){
                viewById.setVisibility(View.VISIBLE);
                // The raw string is shown, not the parsed number, so "2.5" shows 第2.5集.
                textViewById.setText("第"+resourceNum+"集");
            }else {
                viewById.setVisibility(View.GONE);
            }
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    /**
     * Double.parseDouble trims surrounding whitespace and accepts forms such as "1e1" and
     * "Infinity", so those count as positive. "NaN" parses but compares false against 0.
     */
    private static boolean isPositiveNumber(String value) {
        if (value == null) {
            return false;
        }
        try {
            return Double.parseDouble(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
