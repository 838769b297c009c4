/*
 * Binds a list of SeriesChildBean entries into a RecyclerView using two row layouts, chosen by
 * link type: type 1 entries get the avatar row and all others get the second row. On each bind the
 * adapter reads a per-entry boolean from SPUtils, keyed by URL, link type and "like". That flag
 * styles the like icon and count, and it decides which SeriesChildPresenter call a tap on the icon
 * makes. Row taps go to one static ItemOnClickListener shared by every instance, set through
 * setItemClickListener. getjson turns an entry's ids and title into the JSON passed to markSign.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.SeriesChildPresenter;
import com.velvenia.neets.model.SeriesChildBean;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.DimenUtil;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;

public class SeriesChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the constructor's list, so the adapter reads the caller's list object directly
     * and sees its changes once the adapter is notified.
     */
    private ArrayList<SeriesChildBean> dataList = new ArrayList<>();
    private Context context;
    /**
     * Static, so setting it replaces the listener for every SeriesChildAdapter instance; while it
     * is null, row taps do nothing.
     */
    private static ItemOnClickListener itemClickListener;

    public SeriesChildAdapter(ArrayList<SeriesChildBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;

    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // viewType comes from getItemViewType, which only ever returns 0 (link type 1) or 1 (any
        // other link type).
        switch (viewType) {
            case 0:
                viewHolder= new UserAddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.series_child_item, parent, false));
                break;
            case 1:
                viewHolder= new OtherViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.series_child_item_two, parent, false));
                break;
            default:
                viewHolder=null;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( @NonNull final RecyclerView.ViewHolder vh, int position) {

        // The position is copied into a final local so the click listeners below can capture it;
        // they report the position from this bind.
        final  int count = position;

        SeriesChildBean bean = dataList.get(position);
        //为了查看当前资源是否已经收藏
        final boolean like = SPUtils.readBoolean(context,bean.getUrl() + bean.getLinkType() + "like");
        // The key letter is cleared first because the holder may be recycled; it is set again only
        // when there is no avatar and the link name is non-empty.
        if (vh instanceof  UserAddViewHolder)
        {
            ((UserAddViewHolder) vh).keyText.setText("");
            // The background is reset to 0 before loading so that a color left by a recycled
            // no-avatar row does not show behind the image.
            if (StringUtil.isNotEmpty(bean.getInsertUserAvatar()))
            {
                ((UserAddViewHolder) vh).avatarImage.setBackgroundResource(0);
                //加载头像
                GlideCacheUtil.getInstance().loadimage(context, bean.getInsertUserAvatar(), ((UserAddViewHolder) vh).avatarImage);
            }else {

                ((UserAddViewHolder) vh).avatarImage.setBackgroundResource(R.color.colorPrimary);
                if(StringUtil.isNotEmpty(bean.getLinkName()))
                {
                    // First character of the link name; for example "Movie" gives "M". This runs
                    // only after StringUtil.isNotEmpty has accepted the name.
                    String key  = bean.getLinkName().substring(0,1);
                    ((UserAddViewHolder) vh).keyText.setText(key);
                }
            }
            ((UserAddViewHolder) vh).titleText.setText(bean.getLinkName());
            ((UserAddViewHolder) vh).tagText.setText(bean.getLabel());
            ((UserAddViewHolder) vh).numberText.setText(String.valueOf(bean.getLikeCount()));

            // A false flag selects ic_great_press with the common text color, and a true flag
            // selects ic_great with the series like color.
            if(like == false)
            {
                ((UserAddViewHolder) vh).likeImage.setBackgroundResource(R.mipmap.ic_great_press);
                ((UserAddViewHolder) vh).numberText.setTextColor(context.getResources().getColor(R.color.theme_common_text_color));
            }else{
                ((UserAddViewHolder) vh).likeImage.setBackgroundResource(R.mipmap.ic_great);
                ((UserAddViewHolder) vh).numberText.setTextColor(context.getResources().getColor(R.color.series_like_text_color));

            }

            ((UserAddViewHolder) vh).likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // A true flag sends markSign with the JSON from getjson, and a false flag
                     // sends cancle with the entry id. Both also pass the URL, link type, current
                     // like count and bound position.
                     if(like)
                     {
                         String para = getjson(bean.getItemId(), bean.getLinkType(), bean.getItemTitle(), bean.getId());
                         SeriesChildPresenter.getInstance().markSign(context, para, bean.getUrl(),bean.getLinkType(),bean.getLikeCount(), count);
                     }else {

                         SeriesChildPresenter.getInstance().cancle(context,bean.getId(),bean.getLinkType(),  bean.getUrl(),bean.getLikeCount(), count);
                     }
                }
            });

            ((UserAddViewHolder) vh).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Taps made while no listener is set are dropped.
                        if(itemClickListener != null)
                        {
                            itemClickListener.ItemClickListener(count);
                        }
                }
            });
            }else if(vh instanceof OtherViewHolder)
        {
            ((OtherViewHolder) vh).numberText.setText(String.valueOf(bean.getLikeCount()));

            // Link type 0 shows the title, the series name with auxiliary info and a search domain
            // line. Link type 2 shows the series name plus auxiliary info in a wider title, clears
            // the series text and shows a collection domain line. Any other link type leaves the
            // title, series and domain text as last bound on this holder.
            if(bean.getLinkType() == 0)
            {
                ((OtherViewHolder) vh).titleText.setMaxWidth(DimenUtil.dip2px(context,200));
                ((OtherViewHolder) vh).seriesNumText.setMaxWidth(DimenUtil.dip2px(context,100 ));

                ((OtherViewHolder) vh).titleText.setText(bean.getItemTitle());
                ((OtherViewHolder) vh).seriesNumText.setText(bean.getSeriesName() + "  " +bean.getAuxiliaryInfo());
                ((OtherViewHolder) vh).domainText.setText("来自搜索:" + bean.getDomainName());
            } else  if(bean.getLinkType() == 2)
            {
                //合集
                ((OtherViewHolder) vh).titleText.setMaxWidth(DimenUtil.dip2px(context,300  ));
                // When the series name is empty, only the auxiliary info is shown, so the title
                // does not start with two spaces.
                if(StringUtil.isNotEmpty(bean.getSeriesName()))
                {
                    ((OtherViewHolder) vh).titleText.setText(bean.getSeriesName() + "  " + bean.getAuxiliaryInfo());
                }else {
                    ((OtherViewHolder) vh).titleText.setText(bean.getAuxiliaryInfo());
                }

                ((OtherViewHolder) vh).seriesNumText.setText("");
                ((OtherViewHolder) vh).domainText.setText("来自合集:" + bean.getDomainName());

            }
            ((OtherViewHolder) vh).tagText.setText(bean.getLabel());

            if(like == false)
            {
                ((OtherViewHolder) vh).likeImage.setBackgroundResource(R.mipmap.ic_great_press);
                ((OtherViewHolder) vh).numberText.setTextColor(context.getResources().getColor(R.color.theme_common_text_color));
            }else{
                ((OtherViewHolder) vh).likeImage.setBackgroundResource(R.mipmap.ic_great);
                ((OtherViewHolder) vh).numberText.setTextColor(context.getResources().getColor(R.color.series_like_text_color));

            }

            ((OtherViewHolder) vh).likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Same flag-to-call mapping as in the avatar row.
                        if(like)
                        {
                            String para = getjson(bean.getItemId(), bean.getLinkType(), bean.getItemTitle(), bean.getId());
                            SeriesChildPresenter.getInstance().markSign(context, para,  bean.getUrl(),bean.getLinkType(), bean.getLikeCount(),count);
                        }else {
                            SeriesChildPresenter.getInstance().cancle(context,bean.getId(),bean.getLinkType(),bean.getUrl(),bean.getLikeCount(), count);
                        }
                }
            });
            ((OtherViewHolder) vh).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null)
                    {
                        itemClickListener.ItemClickListener(count);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Link type 1 maps to view type 0 (series_child_item); every other link type, including 0
        // and 2, maps to 1 (series_child_item_two).
        if(dataList.get(position).getLinkType() == 1) {
            return 0;
        }else {
            return 1;
        }
    }

    /**
     * Holds the views of series_child_item; rootView is the whole row and receives the row tap.
     */
    public class UserAddViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView titleText;
        TextView tagText;
        ImageView likeImage;
        TextView numberText;
      TextView keyText;
        View rootView;

        public UserAddViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.user_iamge);
            titleText = itemView.findViewById(R.id.tv_title);
            tagText = itemView.findViewById(R.id.tv_tag);
            numberText = itemView.findViewById(R.id.tv_number);
            likeImage = itemView.findViewById(R.id.image_like);
            keyText = itemView.findViewById(R.id.tv_key);
            rootView = itemView;

        }
    }

      /**
       * Holds the views of series_child_item_two, which has series and domain text but no avatar
       * or key letter.
       */
      public class OtherViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView tagText;
        TextView seriesNumText;
        TextView domainText;
        ImageView likeImage;
        TextView numberText;

        View rootView;

        public OtherViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            seriesNumText = itemView.findViewById(R.id.tv_series_num);
            numberText = itemView.findViewById(R.id.tv_number);
            likeImage = itemView.findViewById(R.id.image_like);
            domainText = itemView.findViewById(R.id.tv_url_domain);
            tagText = itemView.findViewById(R.id.tv_tag);
            rootView = itemView;
        }
    }

    /**
     * 生成json
     */
    public  String getjson(String itemid ,int type, String title,String linkid)
    {
        // Builds a fastjson object with the device id from DeviceUtils.getIMEI, the item id,
        // title, link type, a fixed platform value of 0 and the link id as resourceId. Any
        // exception is printed, and null is returned instead of JSON.
        String json = null;
        try {
            com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
            obj.put("deviceId", DeviceUtils.getIMEI(context));
            obj.put("itemId",itemid);
            obj.put("itemTitle",title);
            obj.put("linkType", type);
            obj.put("platform",0);
            obj.put("resourceId",linkid);
            json= obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public interface ItemOnClickListener{
        void ItemClickListener(int pos);
    }

    /**
     * Static: the listener applies to all instances and stays until it is replaced.
     */
    public static void setItemClickListener(ItemOnClickListener clickListener)
    {
        itemClickListener =clickListener;
    }
}
