/*
 * Shows the items of one drama sheet, each with a cover, title, a movie or episode-count label, a
 * finished or ongoing state, an optional recommend reason in an expandable text, and a "more"
 * button. showStyle "1" hides that button. Taps on it report the item's id, opState and position
 * to a static listener shared by every instance. Collapsing a reason rebinds its row.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.model.DramaSheetItemBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.ExpandableTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class DramaSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<DramaSheetItemBean> items=new ArrayList<>();
    private Context context;
    private String showStyle;
    /**
     * Public and static, so the last listener set applies to every instance.
     */
    public static ImageMoreClickListener mclickListener;

    public DramaSheetAdapter(Context context,ArrayList<DramaSheetItemBean> items,String showStyle) {
        this.items = items;
        this.context = context;
        this.showStyle = showStyle;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.drama_sheet_detail_item,parent,false);
        return new DramaSheetViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder1, final int position) {
        final DramaSheetItemBean bean = items.get(position);

        if(StringUtil.isNotEmpty(bean.getImageUrl())){
            GlideCacheUtil.getInstance().loadimage(context,bean.getImageUrl(),((DramaSheetViewHolder)holder1).cover);
        }else{
            ((DramaSheetViewHolder)holder1).cover.setImageDrawable(null);
        }
        // getSubtype and getState are called directly, so a null value throws
        // NullPointerException; only "movie" and "tv" set the series label.
        if(bean.getSubtype().equals("movie")) {
            ((DramaSheetViewHolder) holder1).seriesText.setText("电影");
        }else if(bean.getSubtype().equals("tv")){
            ((DramaSheetViewHolder) holder1).seriesText.setText("共"+bean.getCurrentSeries()+"集");
        }
        // State "1" is shown as finished; any other value is shown as ongoing.
        if(bean.getState().equals("1")){
            ((DramaSheetViewHolder) holder1).stateText.setText("完结");
        }else{
            ((DramaSheetViewHolder) holder1).stateText.setText("连载中");
        }


        DramaSheetViewHolder myDramaViewHolder = (DramaSheetViewHolder) holder1;
        myDramaViewHolder.title.setText(bean.getTitle());
        // showStyle must be non-null; only "1" hides the "more" button.
        if(showStyle.equals("1")) {
            myDramaViewHolder.moreLayout.setVisibility(View.GONE);
        }
        if(StringUtil.isNotEmpty(bean.getRecommendReason())) {
            //去除连续及换行空格
            String replace = bean.getRecommendReason().replaceAll("\\s{2,}", "  ").trim().replace("\n","  ");
            myDramaViewHolder.recommendReason.setText(replace);
            myDramaViewHolder.recommendReason.setVisibility(View.VISIBLE);
        }else{
            myDramaViewHolder.recommendReason.setVisibility(View.GONE);
        }
        // Set on every bind so the callback holds this bind's position.
        myDramaViewHolder.recommendReason.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {

            }

            @Override
            public void onShrink(ExpandableTextView view) {
                //当view收起来的时候操作
                DramaSheetAdapter.this.notifyItemChanged(position);
            }
        });


        myDramaViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mclickListener != null) {
                    // The position reported is the one captured when this row was bound.
                    mclickListener.ClickListener(bean.getId(),bean.getOpState(),position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public static void setImageMoreClickListener(ImageMoreClickListener listener){
        mclickListener = listener;
    }

    static class DramaSheetViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView cover;
        TextView title;
        TextView stateText;
        TextView seriesText;
        LinearLayout moreLayout;
        ExpandableTextView recommendReason;

        public DramaSheetViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.drama_sheet_detail_image);
            title = itemView.findViewById(R.id.drama_sheet_detail_title);
            stateText = itemView.findViewById(R.id.drama_sheet_detail_state);
            seriesText = itemView.findViewById(R.id.drama_sheet_detail_series);
            moreLayout = itemView.findViewById(R.id.drama_sheet_detail_more);
            recommendReason = itemView.findViewById(R.id.expandTextview);
        }
    }
    public interface  ImageMoreClickListener{
        /**
         * Receives the item's id, its opState and its adapter position.
         */
        void ClickListener(String videoId, String opState, int position);
    }
}
