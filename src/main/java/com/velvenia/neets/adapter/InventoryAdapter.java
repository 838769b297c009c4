/*
 * Shows a user's inventory as two view types. When seriesCount is above zero, position 0 is a
 * header (type 0) showing the subscribed-series count and linking to a subscription list. Every
 * other position is a card (type 1) backed by hotList, shifted by one when the header is present.
 * A card whose title is "Personal" becomes a see-more tile that shows noteCount and opens a
 * personal page. The own flag and the userId set by setOwn choose between the viewer's own pages
 * and another user's pages. The setSize overloads that take a list set the data and trigger the
 * rebind.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.inventory.AllSubscribeActivity;
import com.velvenia.neets.activity.personal.AllOthersSubscribeActivity;
import com.velvenia.neets.activity.personal.MyPersonalActivity;
import com.velvenia.neets.activity.personal.OthersPersonalActivity;
import com.velvenia.neets.model.result.HotListBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class InventoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String logTag = "ht---";
    private List<HotListBean> hotList;
    /**
     * Defaults to true, so every target is the viewer's own page until setOwn(false, id) is
     * called. userId is only read on the not-own paths.
     */
    private boolean own = true;
    private String userId;
    /**
     * A value above zero adds the header row at position 0 and shifts every card index down by
     * one.
     */
    private int seriesCount = 0;
    /**
     * Shown on the "Personal" tile. It changes through the three-argument setSize or through
     * setSize(int).
     */
    private int noteCount = 0;
    public AdapterClickListener adapterClickListener;

    private Activity activity;
    public InventoryAdapter(Activity activity) {
        this.activity = activity;
    }
    /**
     * Does not call notifyDataSetChanged. Rows already bound keep their old targets until the next
     * setSize or scroll rebind, so call this before setSize.
     */
    public void setOwn(boolean own,String userId){
        this.own = own;
        this.userId = userId;
    }
    public boolean isOwn(){
        return own;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // getItemViewType only returns 0 (header) or 1 (card), so these two cases cover every type
        // it produces.
        switch (i) {
            case 0:
                // Both layouts are inflated with a null parent, so their roots' layout_ attributes
                // are not applied as layout params here.
                View itemInfo = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_inventory_item, null, false);
                InventoryItemViewHolder itemViewHolder = new InventoryItemViewHolder(itemInfo);
                return itemViewHolder;
            case 1:
                View infoView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_inventory_item_info, null, false);
                InventoryInfoViewHolder infoViewHolder = new InventoryInfoViewHolder(infoView);
                return infoViewHolder;
        }
        return null;
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof InventoryItemViewHolder){
            InventoryItemViewHolder itemViewHolder = (InventoryItemViewHolder) viewHolder;
            Log.i(logTag, "onBindViewHolder: "+seriesCount+"订阅");
            // Shows the series count with its suffix. This holder only exists at position 0 when
            // seriesCount is above zero, so the count shown is always positive.
            itemViewHolder.nameView.setText(seriesCount+"个追剧");
            // For another user's inventory, the header gets a different icon and opens
            // AllOthersSubscribeActivity with that user's id. For the viewer's own inventory, it
            // opens AllSubscribeActivity with no extras.
            if (!own){
                itemViewHolder.imageView.setImageResource(R.mipmap.subscribe_ta);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, AllOthersSubscribeActivity.class);
                        intent.putExtra("updateUserId", userId);
                        activity.startActivity(intent);
                    }
                });
            }else{
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, AllSubscribeActivity.class);
                        activity.startActivity(intent);
                    }
                });
            }

        }else{
            if(viewHolder instanceof InventoryInfoViewHolder){
                // Cards are bound only when the list is non-empty. With seriesCount above zero and
                // an empty list, getItemCount returns 1, so only the header shows.
                if (hotList != null && hotList.size()>0) {
                    if (seriesCount>0){
                        // The header occupies position 0, so card position i reads hotList[i-1].
                        // For example, with seriesCount 3 and four entries, positions 1 to 4 map
                        // to indexes 0 to 3.
                        final HotListBean hot = hotList.get(i-1);
                        // "Personal" is the title that switches a card to the see-more tile. A
                        // null title would throw on this equals call.
                        if (!hot.getTitle().equals("Personal")){
                            InventoryInfoViewHolder infoViewHolder = (InventoryInfoViewHolder) viewHolder;
                            infoViewHolder.countView.setVisibility(View.GONE);
                            infoViewHolder.imageView.setVisibility(View.VISIBLE);
                            infoViewHolder.nameView.setText(hot.getTitle());
                            long currentTimeMillis = System.currentTimeMillis();
                            // Appending the current time in milliseconds as a query string gives
                            // each bind a distinct URL, for example "…/a.jpg?1712345678901". Glide
                            // keys its caches by URL, so this forces a fresh fetch on each rebind
                            // despite DiskCacheStrategy.ALL.
                            String imageUrl = hot.getImageUrl()+"?"+String.valueOf(currentTimeMillis);
                            infoViewHolder.coverView.setBackground(activity.getResources().getDrawable(R.drawable.shape_gray_square_bg));
                            if (TextUtils.isEmpty(imageUrl)) {
                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.error(R.mipmap.icon_video_default).diskCacheStrategy(DiskCacheStrategy.ALL);
                                Glide.with(activity).load(imageUrl).apply(requestOptions).into(infoViewHolder.coverView);
                            } else {
                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.error(R.mipmap.icon_video_default).diskCacheStrategy(DiskCacheStrategy.ALL);
                                Glide.with(activity).load(imageUrl).apply(requestOptions).into(infoViewHolder.coverView);
                            }
                            // Reports the hotList index (i-1, not the adapter position) to the
                            // listener first, then opens the drama sheet page with the card's id.
                            infoViewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (hot != null) {
                                        String id = hot.getId();
                                        if (hot.getFlg() == 0){
                                            if (adapterClickListener != null){
                                                adapterClickListener.ClickItem(v,i-1);
                                            }
                                            IntentJump.goDramaSheetPage1Activity(activity,id);
                                        }else{

                                            if (adapterClickListener != null){
                                                adapterClickListener.ClickItem(v,i-1);
                                            }
                                            IntentJump.goDramaSheetPage1Activity(activity,id);
                                        }
                                    }
                                }
                            });
                        }else{
                            // The see-more tile in header mode shows the note count, hides the
                            // card icon and clears the name, since a recycled card holder may
                            // still carry a previous title.
                            InventoryInfoViewHolder infoViewHolder = (InventoryInfoViewHolder) viewHolder;
                            infoViewHolder.countView.setVisibility(View.VISIBLE);
                            infoViewHolder.countView.setText(noteCount+"条内容");
                            infoViewHolder.coverView.setBackgroundResource(R.drawable.shape_gray_square_bg_two);
                            // The own flag decides the target: MyPersonalActivity for the viewer,
                            // or OthersPersonalActivity with updateUserId set to the stored
                            // userId.
                            if (own == true){
                                infoViewHolder.coverView.setImageResource(R.mipmap.checkmore);
                                infoViewHolder.imageView.setVisibility(View.GONE);
                                infoViewHolder.nameView.setText("");
                                infoViewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, MyPersonalActivity.class);
                                        activity.startActivity(intent);
                                    }
                                });
                            }else{
                                infoViewHolder.coverView.setImageResource(R.mipmap.checkmore);
                                infoViewHolder.imageView.setVisibility(View.GONE);
                                infoViewHolder.nameView.setText("");
                                infoViewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, OthersPersonalActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("updateUserId",userId);
                                        intent.putExtras(bundle);
                                        activity.startActivity(intent);
                                    }
                                });
                            }

                        }
                    }else{
                        // With no header, the first card sits flush and each later card gets a
                        // 12-pixel left padding. setPadding takes raw pixels, not dp.
                        if (i==0){
                            ((InventoryInfoViewHolder) viewHolder).container.setPadding(0,0,0,0);
                        }else{
                            ((InventoryInfoViewHolder) viewHolder).container.setPadding(12,0,0,0);
                        }
                        // With no header, positions map straight onto hotList indexes, so position
                        // 2 reads hotList[2].
                        final HotListBean hotListBean = hotList.get(i);
                        if (!hotListBean.getTitle().equals("Personal")){
                            InventoryInfoViewHolder infoViewHolder = (InventoryInfoViewHolder) viewHolder;
                            infoViewHolder.coverView.setBackgroundResource(R.drawable.shape_gray_square_bg);
                            infoViewHolder.nameView.setText(hotListBean.getTitle());
                            infoViewHolder.countView.setVisibility(View.GONE);
                            infoViewHolder.imageView.setVisibility(View.VISIBLE);
                            long currentTimeMillis = System.currentTimeMillis();
                            String imageUrl = hotListBean.getImageUrl()+"?"+String.valueOf(currentTimeMillis);
                            if (TextUtils.isEmpty(imageUrl)) {
                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.error(R.mipmap.icon_video_default).diskCacheStrategy(DiskCacheStrategy.ALL);
                                Glide.with(activity).load(imageUrl).apply(requestOptions).into(infoViewHolder.coverView);
                            } else {
                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.error(R.mipmap.icon_video_default).diskCacheStrategy(DiskCacheStrategy.ALL);
                                Glide.with(activity).load(imageUrl).apply(requestOptions).into(infoViewHolder.coverView);
                            }
                            infoViewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener receives i, which in this branch equals the
                                    // hotList index, matching the i-1 reported in header mode.
                                    if (adapterClickListener != null){
                                        adapterClickListener.ClickItem(v,i);
                                    }
                                    if(hotListBean.getFlg() == 0){
                                        IntentJump.goDramaSheetPage1Activity(activity,hotListBean.getId());
                                    }else{
                                        IntentJump.goDramaSheetPage1Activity(activity,hotListBean.getId());
                                    }
                                }
                            });

                        }else{
                            // Both ownership branches set the same tile look and differ only in
                            // the page they open.
                            InventoryInfoViewHolder infoViewHolder = (InventoryInfoViewHolder) viewHolder;
                            infoViewHolder.coverView.setBackgroundResource(R.drawable.shape_gray_square_bg_two);
                            if (own == true){
                                infoViewHolder.countView.setVisibility(View.VISIBLE);
                                infoViewHolder.coverView.setImageResource(R.mipmap.checkmore);
                                infoViewHolder.coverView.setBackgroundResource(R.drawable.shape_gray_square_bg_two);
                                infoViewHolder.countView.setText(noteCount+"条内容");
                                infoViewHolder.imageView.setVisibility(View.GONE);
                                infoViewHolder.nameView.setText("");
                                infoViewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        activity.startActivity(new Intent(activity, MyPersonalActivity.class));
                                    }
                                });
                            }else{
                                infoViewHolder.countView.setVisibility(View.VISIBLE);
                                infoViewHolder.coverView.setImageResource(R.mipmap.checkmore);
                                infoViewHolder.coverView.setBackgroundResource(R.drawable.shape_gray_square_bg_two);
                                infoViewHolder.countView.setText(noteCount+"条内容");
                                infoViewHolder.imageView.setVisibility(View.GONE);
                                infoViewHolder.nameView.setText("");
                                infoViewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, OthersPersonalActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("updateUserId",userId);
                                        intent.putExtras(bundle);
                                        activity.startActivity(intent);
                                    }
                                });
                            }

                        }
                    }

                }

            }
        }

    }


    /**
     * The count is the list size plus one when the header shows. For example, four entries with
     * seriesCount 2 give 5 rows; with seriesCount 0 they give 4. A null list gives 0.
     */
    @Override
    public int getItemCount() {
        if(hotList == null){
            return 0;
        }else{
            if (seriesCount>0){
                return hotList.size()+1;
            }else{
                return hotList.size();
            }

        }

    }
    /**
     * Leaves noteCount as it was, so the "Personal" tile keeps showing the last count set.
     */
    public void setSize(int count,List<HotListBean> hotList){
        this.seriesCount = count;
        this.hotList = hotList;
        notifyDataSetChanged();

    }
    /**
     * Sets the series count, the list and the note count together, then rebinds once.
     */
    public void setSize(int count,List<HotListBean> hotList,int noteCount){
        this.seriesCount = count;
        this.hotList = hotList;
        this.noteCount = noteCount;
        notifyDataSetChanged();
    }
    /**
     * Returns the note count, not the list size or the series count.
     */
    public int getSize(){
        return noteCount;
    }
    /**
     * Changes only noteCount and does not call notifyDataSetChanged, so the tile shows the new
     * count only after a later rebind.
     */
    public void setSize(int count){
        this.noteCount = count;
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener){
        this.adapterClickListener = adapterClickListener;
    }
    /**
     * Holds the card views. countView is shown only on the "Personal" tile, and container carries
     * the no-header padding.
     */
    static class InventoryInfoViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView coverView;
        private TextView nameView;
        private ImageView imageView;

        private TextView countView;
        private RelativeLayout container;
        public InventoryInfoViewHolder(View itemView) {
            super(itemView);
            coverView = (RoundedImageView) itemView.findViewById(R.id.my_rounded_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_vido_name);
            imageView = itemView.findViewById(R.id.imgView);
            container = (RelativeLayout) itemView.findViewById(R.id.relative_layout);
            countView = (TextView) itemView.findViewById(R.id.tv_num);

        }
    }
    /**
     * Holds the header's icon and count label.
     */
    static class InventoryItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;

        public InventoryItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgView);
            nameView = (TextView) itemView.findViewById(R.id.tv_vido_name);

        }
    }
    /**
     * Type 0 appears only at position 0 when seriesCount is above zero. Every other position, and
     * every position when seriesCount is zero or less, is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if(seriesCount>0){
            if (position == 0){
                return 0;
            }else{
                return 1;
            }
        }else{
            return 1;
        }

    }
}
