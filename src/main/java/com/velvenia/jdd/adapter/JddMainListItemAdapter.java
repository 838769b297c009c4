/*
 * Shows the videos of one drama row as cover cards, showing only the first three or six and sizing
 * each cover from the screen width so three fit across. Taps are forwarded to an
 * OnListItemClickListener with the video id, the name and position + 1.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.velvenia.jdd.bean.BannerAndListBean;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;

import java.util.List;

public class JddMainListItemAdapter extends BaseRvAdapter<BaseRvHolder, BannerAndListBean.SeriesVosBean> {
    /**
     * Cover height in pixels, computed once in the constructor and applied to every bound item.
     */
    private final double itemHeight;
    private OnListItemClickListener clickListener;

    public JddMainListItemAdapter(Context context, List<BannerAndListBean.SeriesVosBean> list) {
        super(context, list);
        final int width = ScreenUtils.getScreenWidth();
        float margin = mContext.getResources().getDimension(R.dimen.main_margin) * 3;
        System.out.println("margin = " + margin);
        // Subtracts three margins from the screen width, splits the rest into three columns and
        // scales by 154/110. For example, a width of 1080 and a margin total of 90 give 330 per
        // column and a height of 462.
        itemHeight = (width - margin) / 3d / 110d * 154d;
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        // Rounds down to whole rows of three: 0 to 2 items show as they are, 3 to 5 show 3, and 6
        // or more show 6.
        if (size >= 6) return 6;
        else if (size >= 3) return 3;
        return size;
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.item_jdd_main_list_item, parent, false);
        return new BaseRvHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {
        final BannerAndListBean.SeriesVosBean seriesVosBean = mList.get(position);
        holder.setText(R.id.name, seriesVosBean.getVideoName());
        holder.setImage(R.id.pic, seriesVosBean.getImageUrl(), R.mipmap.bg_default);
        RelativeLayout layout_pic = (RelativeLayout) holder.getViewById(R.id.layout_pic);
        ViewGroup.LayoutParams lp = layout_pic.getLayoutParams();
        // The cast truncates the double to whole pixels, so 462.9 becomes 462.
        lp.height = (int) itemHeight;
        layout_pic.setLayoutParams(lp);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and position + 1 makes the reported number one-based.
                if (clickListener != null)
                    clickListener.clickListItem(seriesVosBean.getVideoId(), seriesVosBean.getVideoName(), position + 1);
            }
        });
    }

    public interface OnListItemClickListener {
        void clickListItem(String id, String name, int listNum);
    }

    public void setOnListItemClickListener(OnListItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
