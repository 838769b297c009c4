/*
 * Lists related short videos using BaseQuickAdapter's multi-type support. Each entry is typed by
 * whether it is null. A non-null video gets item_related_short_video and is filled in convert with
 * title, play count, date, poster name and cover image. A null entry gets item_no and is left as
 * inflated.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.velvenia.jdd.bean.ShortVideoDetailBean;
import com.velvenia.neets.R;
import com.velvenia.neets.util.GlideCacheUtil;

import java.util.List;

public class RelatedVideoAapter extends BaseQuickAdapter<ShortVideoDetailBean.RelatedVideo
        , BaseViewHolder> {

    /**
     * Kept for the image loader in convert.
     */
    private Context context;

    public RelatedVideoAapter(
            Context context, @Nullable List<ShortVideoDetailBean.RelatedVideo> data) {
        super(data);

        this.context = context;

        setMultiTypeDelegate(new MultiTypeDelegate<ShortVideoDetailBean.RelatedVideo>() {
            @Override
            protected int getItemType(ShortVideoDetailBean.RelatedVideo item) {
                return typeOf(item);
            }

            protected int typeOf(ShortVideoDetailBean.RelatedVideo item) {
                if (item != null) {
                    return 1;
                } else {
                    return 2;
                }
            }

        });
        // registerItemType is called on the delegate set just above, so it must come after
        // setMultiTypeDelegate. Types 1 and 2 must match the values returned by typeOf.
        getMultiTypeDelegate().registerItemType(1, R.layout.item_related_short_video)
                .registerItemType(2, R.layout.item_no);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoDetailBean.RelatedVideo item) {
        int itemViewType = helper.getItemViewType();
        // Only type 1 is filled. Type 2 rows carry a null item, so they must not be dereferenced.
        switch (itemViewType) {
            case 1:
                // The play count is concatenated with an empty string so that setText receives a
                // String.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_play_count, item.getPlayCount() + "")
                        .setText(R.id.tv_date, item.getInsertDateStr())
                        .setText(R.id.tv_poster_name, item.getPosterName());
                ImageView imageView = helper.getView(R.id.iv_image);
                GlideCacheUtil.getInstance().loadVideoNotePic(this.context, item.getImgUrl(),
                        imageView);
                break;
        }
    }
}
