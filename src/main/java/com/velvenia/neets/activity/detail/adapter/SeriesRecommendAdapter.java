/*
 * Lists resources related to a series in a RecyclerView with two row layouts, chosen by link type.
 * User-added entries (link type 1) use an avatar layout, and all others use a layout with a title,
 * subtitle and source line. For each row, onBindViewHolder reads a like flag from SPUtils under a
 * key built from the item's url and link type. It styles the like icon and count from that flag
 * and wires both to a handler that calls markSign or cancle on SeriesRecommendPresenter. Taps on
 * the whole row go to one static listener shared by every instance.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.series.presenter.SeriesRecommendPresenter;
import com.velvenia.neets.model.SeriesChildBean;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.DimenUtil;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;

/**
 * 同款资源列表
 */

public class SeriesRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<SeriesChildBean> dataList = new ArrayList<>();
    /**
     * Static, so setItemClickListener replaces the listener for every SeriesRecommendAdapter at
     * once, and it stays set until replaced.
     */
    private static ItemOnClickListener clickListener;

    public SeriesRecommendAdapter(ArrayList<SeriesChildBean> data, Context context) {
        // Keeps the caller's list itself; getItemViewType and onBindViewHolder both index into it,
        // so its size must match what RecyclerView was last told.
        dataList = data;
        this.context = context;
    }

    /**
     * adapter 点击回调
     */
    public interface ItemOnClickListener {
        void ItemClickListener(int position);
    }

    public static void setItemClickListener(ItemOnClickListener listener) {
        clickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType: 0 for link type 1, 1 for any other.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_child_item, parent, false);
                return new UserAddViewHolder(view);

            case 1:
                View otherview = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_child_item_two, parent, false);
                return new OtherViewHolder(otherview);
        }

        // Not reached for views built by this adapter, as getItemViewType returns only 0 or 1.
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final  int position) {
        final SeriesChildBean item = dataList.get(position);
        // For url "u" and link type 2 the key is "u2like", so the flag is kept per url and link
        // type, not per item id.
        String like=item.getUrl()+item.getLinkType()+"like";
        // Read once per bind and captured by the click handlers below, so a later change to the
        // stored value affects the branch taken only after the row is bound again.
        final boolean liked = SPUtils.readBoolean(context,like);
        if (holder instanceof UserAddViewHolder) {
            //头像
            ((UserAddViewHolder) holder).keyText.setText("");
            // keyText was cleared just above because recycled holders would otherwise keep another
            // row's letter. With an avatar url, the image is loaded and the placeholder color
            // removed. Without one, the row shows a colored background with the first character of
            // the link name.
            if (StringUtil.isNotEmpty(item.getInsertUserAvatar())) {
                GlideCacheUtil.getInstance().loadimage(context, item.getInsertUserAvatar(), ((UserAddViewHolder) holder).avatarImage);
                ((UserAddViewHolder) holder).avatarImage.setBackgroundResource(0);
            } else {
                ((UserAddViewHolder) holder).avatarImage.setBackgroundResource(R.color.colorPrimary);
                if(StringUtil.isNotEmpty(item.getLinkName())){
                    // The non-empty check above guarantees substring(0,1) has a character to take.
                    String key=item.getLinkName().substring(0,1);
                    ((UserAddViewHolder)holder).keyText.setText(key);
                }
            }
            //名称
            ((UserAddViewHolder) holder).titleText.setText(item.getLinkName());

            ((UserAddViewHolder) holder).tagText.setText(item.getLabel());
            //点赞数
            ((UserAddViewHolder) holder).likeCount.setText(String.valueOf(item.getLikeCount()));
            // A false flag gets the pressed icon and the common text color; a true flag gets the
            // other icon and the like color. The second layout repeats the same rule.
            if(!liked){
                ((UserAddViewHolder) holder).likeImage.setBackgroundResource(R.mipmap.ic_great_press);
                ((UserAddViewHolder)holder).likeCount.setTextColor(context.getResources().getColor(R.color.theme_common_text_color));
            }else {
                ((UserAddViewHolder) holder).likeImage.setBackgroundResource(R.mipmap.ic_great);
                ((UserAddViewHolder)holder).likeCount.setTextColor(context.getResources().getColor(R.color.series_like_text_color));
            }

            //标记喜欢
            ((UserAddViewHolder) holder).likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A true flag sends markSign with the JSON body from getjson; a false flag
                    // calls cancle with the resource id. Both also pass the url, link type, like
                    // count at bind time and bound position.
                    if(liked){
                        String json=getjson(item.getItemId(),item.getLinkType(),item.getItemTitle(),item.getId());
                        SeriesRecommendPresenter.getInstance().markSign(context,json,item.getUrl(),item.getLinkType(),item.getLikeCount(),position);
                    }else {
                      SeriesRecommendPresenter.getInstance().cancle(context,item.getId(),item.getLinkType(),item.getUrl(),item.getLikeCount(),position);
                    }
                }
            });
            ((UserAddViewHolder) holder).likeCount.setOnClickListener(new View.OnClickListener() {
                // Tapping the count does exactly what tapping the icon does.
                @Override
                public void onClick(View view) {
                    if(liked){
                        String json=getjson(item.getItemId(),item.getLinkType(),item.getItemTitle(),item.getId());
                        SeriesRecommendPresenter.getInstance().markSign(context,json,item.getUrl(),item.getLinkType(),item.getLikeCount(),position);
                    }else {
                        SeriesRecommendPresenter.getInstance().cancle(context,item.getId(),item.getLinkType(),item.getUrl(),item.getLikeCount(),position);
                    }
                }
            });
            ((UserAddViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != clickListener) {
                        // The listener receives only the position captured at bind time, not the
                        // entry.
                        clickListener.ItemClickListener(position);
                    }
                }
            });


            String score=item.getPlayScoreTxt();
            // TextUtils.isEmpty treats null and "" alike, so either one hides the score view.
            if(!TextUtils.isEmpty(score)){
                ((UserAddViewHolder)holder).scoreText.setVisibility(View.VISIBLE);
                ((UserAddViewHolder)holder).scoreText.setText(score);
            }else {
                ((UserAddViewHolder)holder).scoreText.setVisibility(View.GONE);
            }
        } else if (holder instanceof OtherViewHolder) {
            ((OtherViewHolder) holder).likeCount.setText(String.valueOf(item.getLikeCount()));
            // Only link types 0 and 2 set the title, subtitle and source texts in this branch.
            // Film rows cap the title at 200dp and the subtitle at 100dp, converted to pixels for
            // the screen density, and prefix the domain with the search label.
            if (item.getLinkType()==0) {//影片

                ((OtherViewHolder) holder).titleText.setMaxWidth(DimenUtil.dip2px(context,200));
                ((OtherViewHolder) holder).subtitleText.setMaxWidth(DimenUtil.dip2px(context,100));
                ((OtherViewHolder) holder).titleText.setText(item.getItemTitle());
                ((OtherViewHolder) holder).subtitleText.setText(item.getSeriesName() + "  " + item.getAuxiliaryInfo());

                ((OtherViewHolder) holder).sourceText.setText("来自搜索:"+item.getDomainName());
            } else if (item.getLinkType()==2) {//合集
                ((OtherViewHolder) holder).titleText.setMaxWidth(DimenUtil.dip2px(context,300));
                // If the series name is empty, the title is the auxiliary info alone. Either way
                // the subtitle is cleared and the source line names the domain and the item title.
                if(StringUtil.isNotEmpty(item.getSeriesName())){
                    ((OtherViewHolder) holder).titleText.setText(item.getSeriesName() + "  " + item.getAuxiliaryInfo());
                }else {
                    ((OtherViewHolder) holder).titleText.setText(item.getAuxiliaryInfo());
                }

                ((OtherViewHolder) holder).subtitleText.setText("");
                ((OtherViewHolder) holder).sourceText.setText("来自合集:"+item.getDomainName() + " " + item.getItemTitle());
            }

            ((OtherViewHolder) holder).tagText.setText(item.getLabel());

            if(!liked){
                ((OtherViewHolder) holder).likeImage.setBackgroundResource(R.mipmap.ic_great_press);
                ((OtherViewHolder)holder).likeCount.setTextColor(context.getResources().getColor(R.color.theme_common_text_color));
            }else {
                ((OtherViewHolder) holder).likeImage.setBackgroundResource(R.mipmap.ic_great);
                ((OtherViewHolder)holder).likeCount.setTextColor(context.getResources().getColor(R.color.series_like_text_color));
            }

            //标记喜欢
            ((OtherViewHolder) holder).likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same like handling as the avatar layout: markSign when the stored flag is
                    // true, cancle when it is false.
                    if(liked){
                        String json=getjson(item.getItemId(),item.getLinkType(),item.getItemTitle(),item.getId());
                        SeriesRecommendPresenter.getInstance().markSign(context,json,item.getUrl(),item.getLinkType(),item.getLikeCount(),position);
                    }else {
                        SeriesRecommendPresenter.getInstance().cancle(context,item.getId(),item.getLinkType(),item.getUrl(),item.getLikeCount(),position);
                    }
                }
            });
            ((OtherViewHolder) holder).likeCount.setOnClickListener(new View.OnClickListener() {
                // Taps on the count mirror taps on the icon.
                @Override
                public void onClick(View view) {
                    if(liked){
                        String json=getjson(item.getItemId(),item.getLinkType(),item.getItemTitle(),item.getId());
                        SeriesRecommendPresenter.getInstance().markSign(context,json,item.getUrl(),item.getLinkType(),item.getLikeCount(),position);
                    }else {
                        SeriesRecommendPresenter.getInstance().cancle(context,item.getId(),item.getLinkType(),item.getUrl(),item.getLikeCount(),position);
                    }
                }
            });

            ((OtherViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != clickListener) {
                        clickListener.ItemClickListener(position);
                    }
                }
            });


            // Same score rule as the avatar layout: shown with its text when non-empty, hidden
            // otherwise.
            String score=item.getPlayScoreTxt();
            if(!TextUtils.isEmpty(score)){
                ((OtherViewHolder)holder).scoreText.setVisibility(View.VISIBLE);
                ((OtherViewHolder)holder).scoreText.setText(score);
            }else {
                ((OtherViewHolder)holder).scoreText.setVisibility(View.GONE);
            }



        }


    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Called for every position, so every entry in dataList must be non-null; link type 1 maps
        // to the avatar layout and every other value to the second layout.
        int linkType = dataList.get(position).getLinkType();
        if (linkType == 1) {//用户新增
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Builds the markSign request body with fastjson: a device id from DeviceUtils, the item id,
     * title and link type, platform 0 and the resource id. It returns null if building the object
     * throws, because data is assigned only after toString succeeds.
     */
    public String getjson(String itemId, int linkType, String itemTitle,String resouceId) {
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", DeviceUtils.getIMEI(context));
            jsonObject.put("itemId", itemId);
            jsonObject.put("itemTitle", itemTitle);
            jsonObject.put("linkType", linkType);
            jsonObject.put("platform", 0);//设置安卓平台
            jsonObject.put("resourceId",resouceId);
            data = jsonObject.toString();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Holder for the avatar layout; views are looked up once, and rootView is the whole row, which
     * receives the row tap.
     */
    public class UserAddViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView titleText;
        TextView keyText;
        TextView tagText, likeCount;
        TextView scoreText;
        ImageView likeImage;
        View rootView;

        public UserAddViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.user_iamge);
            titleText = itemView.findViewById(R.id.tv_title);
            tagText = itemView.findViewById(R.id.tv_tag);
            likeCount = itemView.findViewById(R.id.tv_number);
            likeImage = itemView.findViewById(R.id.image_like);
            keyText = itemView.findViewById(R.id.tv_key);
            scoreText=itemView.findViewById(R.id.tv_playscore);
            rootView = itemView;
        }
    }

    /**
     * Holder for the second layout; the subtitle lives in the tv_series_num view, and the score
     * uses playScoreTextView, not tv_playscore.
     */
    public class OtherViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, subtitleText, likeCount, sourceText;
        TextView tagText;
        TextView scoreText;
        ImageView likeImage;
        View rootView;

        public OtherViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            subtitleText = itemView.findViewById(R.id.tv_series_num);
            likeCount = itemView.findViewById(R.id.tv_number);
            likeImage = itemView.findViewById(R.id.image_like);
            sourceText = itemView.findViewById(R.id.tv_url_domain);
            tagText = itemView.findViewById(R.id.tv_tag);
            scoreText=itemView.findViewById(R.id.playScoreTextView);
            rootView = itemView;
        }
    }


}
