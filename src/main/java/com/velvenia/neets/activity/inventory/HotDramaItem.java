/*
 * Binds one hot-list entry into a grid cell of the recycler view. It shows the entry's title and
 * sizes the rounded cover image as a square so that three fit across the screen. The cover is
 * loaded with Glide, and a tap on it opens DramaSheetActivity for the entry's id and then sends a
 * click statistics event through dramaEvent. The entry itself is read from the inherited `data`
 * field.
 */
package com.velvenia.neets.activity.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.util.AppContextUtils;
import com.velvenia.neets.util.DimenUtil;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.ViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import org.json.JSONObject;

public class HotDramaItem extends TreeItem<HotListBean> {
    @Override
    protected int initLayoutId() {
        return R.layout.hot_video_list_item;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Context mContext = AppContextUtils.getinstance().getContext();

        // Screen width minus four 12dp gaps, split into three columns. For example, on a 1080 px
        // wide screen where 12dp is 36 px, this gives (1080 - 144) / 3 = 312 px.
        int imageViewWidth = (DimenUtil.getScreeWidth((Activity) mContext) - DimenUtil.dip2px(mContext, 12) * 4) / 3;

        holder.setText(R.id.tv_item_name, data.getTitle());
        RoundedImageView view = holder.getRoundInageView(R.id.video_list_roundedimageview);
        // Width and height both get the same value, so the cover is always square whatever size
        // the layout file declares.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = imageViewWidth;
        layoutParams.width = imageViewWidth;
        view.setLayoutParams(layoutParams);
        if (holder != null || !StringUtil.isEmpty(data.getImageUrl())) {
            // centerCrop fills the square without distortion, and the placeholder shows until the
            // image arrives or if it fails to load.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.icon_video_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).load(data.getImageUrl()).apply(options).into(view);
        }

        holder.setOnClickListener(R.id.video_list_roundedimageview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are read when the tap happens, so a recycled holder opens whichever entry
                // was bound to it last.
                String id = HotDramaItem.this.data.getId();
                Intent intent = new Intent();
                intent.putExtra("ID", id);
                // The extras use the same "ID"/"FLG" keys as InventoryFragment.clickListener; this
                // item always sends flag "1".
                intent.putExtra("FLG", String.valueOf(1));
                intent.setClass(HotDramaItem.this.getContext(), DramaSheetActivity.class);
                HotDramaItem.this.getContext().startActivity(intent);
                // The statistics event is sent after the activity start has been requested.
                dramaEvent(data.getTitle(),data.getId(),data.getBlongto());
            }
        });
    }


    /**
     * Packs the tab label, area, name and item id into a JSON object and sends it as a list-page
     * click event. If a put throws, the stack trace is printed and the event is still sent with
     * whatever fields were already added.
     */
    public void dramaEvent(String dramaName,String itemId,String Area){
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("tab","推荐");
            object.put("area",Area);
            object.put("name",dramaName);
            object.put("itemId",itemId);
        }catch (Exception e){
            e.printStackTrace();
        }
        SendMessageService.sendEvent("推荐","NewRecommendVideoFragment","videoList","count","清单页点击",object);
    }
}
