/*
 * Shows a news feed in one of two row layouts, chosen by how many thumbnails an item has. An item
 * with three or more thumbnails gets the three-image layout; others get the one-image layout,
 * whose image is resized to one third of the usable screen width. Tapping a row opens the item's
 * URL in the news web view screen.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.qqtheme.framework.util.ScreenUtils;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.detail.NewsWebviewActivity;
import com.velvenia.neets.model.NewsBean;
import com.velvenia.neets.util.DisplayUtils;

import java.util.List;

public class NewsAdapter extends BaseRvAdapter<BaseRvHolder, NewsBean.ListBean> {

    private final int itemWidth;

    public NewsAdapter(Context context) {
        super(context);
        int space = DisplayUtils.dp2px(mContext, 48);
        // For example, a 1080 px wide screen at density 3 gives 48 dp = 144 px, so (1080 - 144) /
        // 3 = 312 px.
        itemWidth = (ScreenUtils.widthPixels(mContext) - space) / 3;
    }

    @Override
    public int getItemViewType(int position) {
        List<String> thumbnailPics = mList.get(position).getThumbnailPics();
        // A null list or fewer than three thumbnails gives type 1; only items with three or more
        // get type 3.
        if (thumbnailPics == null || thumbnailPics.size() < 3) {
            return 1;
        }else{
            return 3;
        }
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 3) {
            View view = mInflater.inflate(R.layout.item_news3, parent, false);
            return new BaseRvHolder(view);
        }else{
            View view = mInflater.inflate(R.layout.item_news1, parent, false);
            return new BaseRvHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, int position) {
        NewsBean.ListBean item = mList.get(position);
        // The type is computed again from the same rule, so type 3 here means at least three
        // thumbnails exist and reading index 2 below is within range.
        int itemViewType = this.getItemViewType(position);
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.author, item.getAuthorName());
        List<String> thumbnailPics = item.getThumbnailPics();
        // With no thumbnails, no image call is made for the row.
        if (thumbnailPics != null && thumbnailPics.size() > 0) {
            if (itemViewType == 1) {
                ImageView imageViewById = holder.getImageViewById(R.id.pic1);
                ViewGroup.LayoutParams lp = imageViewById.getLayoutParams();
                // Only the single-image layout is resized; the three-image layout keeps the sizes
                // set in its layout file.
                lp.width = itemWidth;
                imageViewById.setLayoutParams(lp);
                holder.setImage(R.id.pic1, thumbnailPics.get(0));
            }else{
                holder.setImage(R.id.pic1, thumbnailPics.get(0));
                holder.setImage(R.id.pic2, thumbnailPics.get(1));
                holder.setImage(R.id.pic3, thumbnailPics.get(2));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity reads the extras under the keys "URL" and "Title", so these strings
                // must match what it looks up.
                Intent intent = new Intent();
                intent.setClass(mContext, NewsWebviewActivity.class);
                intent.putExtra("URL",item.getUrl());
                intent.putExtra("Title","详情");
                mContext.startActivity(intent);
            }
        });
    }
}
