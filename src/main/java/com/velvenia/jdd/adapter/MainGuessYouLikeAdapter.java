/*
 * Binds home-page "guess you like" entries, each with a title and a photo, and shows at most six
 * of them. Each picture's container gets a fixed height derived from the screen width.
 * getItemCount trims the base count, so onBindViewHolder only sees positions below the trimmed
 * count. Clicks go to the inherited item listener with a 1-based position.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.velvenia.jdd.bean.MainGuessYouLikeBean;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.util.DisplayUtils;

/**
 * 用于首页猜你喜欢Adapter
 */

public class MainGuessYouLikeAdapter extends BaseRvAdapter<BaseRvHolder, MainGuessYouLikeBean.ListBean> {

    public MainGuessYouLikeAdapter(Context context) {
        super(context);
    }

    /**
     * Field initialisers run after the super constructor returns, so mContext is usable here.
     * Example: on a 1080 px screen where 60 dp is 180 px, (1080 - 180) / 3 = 300, and 300 × 1.416
     * = 424 px.
     */
    private final int itemHeight
            = (int) ((ScreenUtils.getScreenWidth() - DisplayUtils.dp2px(mContext, 60.0F)) / 3 * 1.416);

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // Rounds down to whole groups of three, capped at six: 8 entries show 6, 5 show 3, and 2
        // show 2.
        if (itemCount >= 6) {
            return 6;
        } else if (itemCount >= 3) {
            return 3;
        } else {
            return itemCount;
        }
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(
                mInflater.inflate(R.layout.item_jdd_main_list_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {

        final MainGuessYouLikeBean.ListBean item = mList.get(position);
        holder.setText(R.id.name, item.getTitle());
        holder.setImage(R.id.pic, item.getPhoto(), R.mipmap.bg_default);

        // The height is set on the picture's parent, not on the picture. Any exception here is
        // swallowed, and the row keeps its layout height.
        try {
            ImageView pic = holder.getImageViewById(R.id.pic);
            ViewGroup parent = (ViewGroup) pic.getParent();
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            layoutParams.height = itemHeight;
            parent.setLayoutParams(layoutParams);
        } catch (Exception ex) {
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The listener receives the position plus one, so the first entry reports 1.
                    mOnItemClickListener.onItemClick(item, position + 1);
                }
            }
        });
    }

}
