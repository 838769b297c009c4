/*
 * Shows drama search results as square cover tiles with a title and favourite count, and keeps
 * each item's opState in sync with collect events. The constructor sizes the tiles from the screen
 * width and registers two handlers on the given RxManager. "collectDrama" sets the matching item's
 * opState to "1", and "cancelCollectDrama" sets it to "0"; each redraws only that position. Event
 * payloads are item ids and must be Strings, since each handler casts them.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.model.result.HotListBean;

import rx.functions.Action1;

public class SearchDramaAdapter
        extends BaseRvAdapter<BaseRvHolder, HotListBean> {
    private final double itemWidth;
    private final int spacing;

    public SearchDramaAdapter(Context context, RxManager rxManager) {
        super(context);
        // Assigned before the on calls below, which go through this field.
        this.rxManager = rxManager;
        spacing = SizeUtils.dp2px(12);
        // Four 12 dp gaps are removed and the remainder split in three. The division is on ints
        // before widening, so the value is a whole number. Example: on a 1080 px screen with 36 px
        // spacing, (1080 - 144) / 3 = 312.
        itemWidth = (ScreenUtils.getScreenWidth() - spacing * 4) / 3;
        this.rxManager.on("collectDrama", new Action1() {
            @Override
            public void call(Object str) {
                setDrama((String) str);
            }

            void setDrama(String id) {
                // Only the first item with a matching id is changed; if none matches, the list is
                // left untouched.
                for (int i = 0; i < mList.size(); i++) {
                    HotListBean item = mList.get(i);
                    if (TextUtils.equals(id, item.getId())) {
                        item.setOpState("1");
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        });
        this.rxManager.on("cancelCollectDrama", new Action1() {
            @Override
            public void call(Object str) {
                setDrama((String) str);
            }

            void setDrama(String id) {
                // Same first-match search as the collect handler, but writing "0".
                for (int i = 0; i < mList.size(); i++) {
                    HotListBean item = mList.get(i);
                    if (TextUtils.equals(id, item.getId())) {
                        item.setOpState("0");
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        });
    }

    private RxManager rxManager;

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(
                mInflater.inflate(R.layout.item_search_drama_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {
        final HotListBean item = mList.get(position);
        holder.setText(R.id.title, item.getTitle());
        // The favourite count followed by a fixed text suffix.
        holder.setText(R.id.tv_count, item.getFavoriteCount() + "人收藏");

        holder.setImage(R.id.pic, item.getImageUrl(), R.mipmap.resource_item_list);

        // Width and height are both set to itemWidth, which keeps the cover square.
        View viewById = holder.getViewById(R.id.layout_pic);
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        layoutParams.height = (int) itemWidth;
        layoutParams.width = (int) itemWidth;
        viewById.setLayoutParams(layoutParams);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position passed here is 0-based.
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        });
    }
}
