/*
 * Binds each DramaBean.ListBean to the shared item_cover_title row. The title goes into the text
 * view, and the photo URL goes to GlideCacheUtil, which loads it into the cover image view.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenia.jdd.bean.DramaBean;
import com.velvenia.neets.R;
import com.velvenia.neets.util.GlideCacheUtil;

import java.util.List;

/**
 * Rows of the collected drama sheets: cover and title. Clicks and paging are wired by
 * CollectDramaActivity.
 */
public class CollectDramaAapter extends BaseQuickAdapter<DramaBean.ListBean, BaseViewHolder> {

    /**
     * This is the context handed to GlideCacheUtil on every bind, so it must stay usable for as
     * long as the adapter shows rows.
     */
    private Context context;

    public CollectDramaAapter(Context context, List<DramaBean.ListBean> data) {
        super(R.layout.item_cover_title, data);
        this.context = context;
    }

    /**
     * Runs for each row the list binds. The generic view lookup is cast to ImageView because the
     * loader takes an ImageView.
     */
    @Override
    protected void convert(BaseViewHolder helper, DramaBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        GlideCacheUtil.getInstance().loadImgview(context, item.getPhoto(), (ImageView) helper.getView(R.id.iv_cover));
    }
}
