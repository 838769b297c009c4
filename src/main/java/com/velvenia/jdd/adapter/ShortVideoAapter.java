/*
 * Shows ShortVideoBean.ListBean entries in a BaseQuickAdapter that picks one of two row layouts
 * per item through a MultiTypeDelegate: non-null items use item_short_video and null items use
 * item_no. convert fills the title, the duration text and a cover image, which it loads through
 * GlideCacheUtil with the context kept from the constructor.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.velvenia.jdd.bean.ShortVideoBean;
import com.velvenia.neets.R;
import com.velvenia.neets.util.GlideCacheUtil;

import java.util.List;

public class ShortVideoAapter extends BaseQuickAdapter<ShortVideoBean.ListBean, BaseViewHolder> {

    private Context context;

    public ShortVideoAapter(Context context, @Nullable List<ShortVideoBean.ListBean> data) {
        super( data);
        this.context = context;

        // registerItemType below is called on getMultiTypeDelegate(), so the delegate is set
        // first.
        setMultiTypeDelegate(new MultiTypeDelegate<ShortVideoBean.ListBean>() {
            @Override
            protected int getItemType(ShortVideoBean.ListBean link) {
                return getBeanItemType(link);
            }

            protected int getBeanItemType(ShortVideoBean.ListBean entity) {
                // Returns 1 for any non-null entry and 2 for null; these numbers must match the
                // keys registered with the layouts below.
                int type = 1;
                if (entity != null) {
                    type = 1;
                } else {
                    type = 2;
                }
                return type;
            }
        });

        getMultiTypeDelegate().registerItemType(1, R.layout.item_short_video).
                registerItemType(2, R.layout.item_no);
    }

    @Override
    //    填充布局
    protected void convert(BaseViewHolder helper, final ShortVideoBean.ListBean itme) {


        // Null items get the item_no layout and have nothing to fill, so binding stops here.
        if (itme == null) {
            return;
        }
        helper.setText(R.id.tv_title,itme.getTitle())
         .setText(R.id.tv_duration,itme.getVideoDurationStr());

        GlideCacheUtil.getInstance().loadVideoNotePic(context, itme.getImgUrl(), (ImageView) helper.getView(R.id.iv_image));

    }
}
