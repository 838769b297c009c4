/*
 * Renders a block of topic tiles as a single adapter row whose layout depends on how many topics
 * the list holds. getItemCount yields that one row, and getItemViewType picks the two-tile or
 * four-tile layout from the list size. onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills its tiles from the first two or four topics. Images go through
 * GlideCacheUtil's blur loader, and captions are topic names prefixed with #. The list is kept by
 * reference from the constructor, and the adapter only reads it.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.model.communitybean.CommunityHomeBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RecommendNewHomeAdapter  extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<CommunityHomeBean.TopicModulesBean.TopicsBean> topics;
    private RecommendAdapter.AdapterCllick clickListener;

    /**
     * topics must be non-null, because getItemCount and getItemViewType call size() on it without
     * a check.
     */
    public RecommendNewHomeAdapter(Activity activity, List<CommunityHomeBean.TopicModulesBean.TopicsBean> topics) {
        this.activity = activity;
        this.topics = topics;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only returns 1 or 2, so this switch covers every type the adapter
        // produces.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ecommend_layout_item__two_home, parent, false);
                holder = new TwoTopicViewHolder(view1);
                break;
            case 2:
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ecommend_layout_item__four_home, parent, false);
                holder = new FourTopicViewHolder(view2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both branches read fixed indices. The two-tile layout is used for 2 or 3 entries and the
        // four-tile one for at least 4. Entries past the shown tiles are never shown.
        if (holder instanceof TwoTopicViewHolder) {
            // Index 1 exists here because getItemCount returns 1 only when the list holds at least
            // two entries.
            CommunityHomeBean.TopicModulesBean.TopicsBean topicsBean1 = topics.get(0);
            CommunityHomeBean.TopicModulesBean.TopicsBean topicsBean2 = topics.get(1);
            // Every tile passes the same last argument to the blur loader, so all tiles share one
            // blur setting.
            GlideCacheUtil.getInstance().loadBlurTransformation(activity,topicsBean1.getModuleImage(),((TwoTopicViewHolder) holder).firstImage,2);
            GlideCacheUtil.getInstance().loadBlurTransformation(activity,topicsBean2.getModuleImage(),((TwoTopicViewHolder) holder).secondImage,2);
            String topicName1 = topicsBean1.getTopicName();
            String topicName2 = topicsBean2.getTopicName();
            ((TwoTopicViewHolder) holder).firstTitle.setText("#"+topicName1);
            ((TwoTopicViewHolder) holder).secondTitle.setText("#"+topicName2);
        } else if (holder instanceof FourTopicViewHolder) {
            // Type 2 is chosen only at size 4 or more, so indices 0 to 3 exist. For example, six
            // topics fill the tiles from entries 0 to 3.
            CommunityHomeBean.TopicModulesBean.TopicsBean topicsBean1 = topics.get(0);
            CommunityHomeBean.TopicModulesBean.TopicsBean topicsBean2 = topics.get(1);
            CommunityHomeBean.TopicModulesBean.TopicsBean topicsBean3 = topics.get(2);
            CommunityHomeBean.TopicModulesBean.TopicsBean topicsBean4 = topics.get(3);
            GlideCacheUtil.getInstance().loadBlurTransformation(activity,topicsBean1.getModuleImage(),((FourTopicViewHolder) holder).firstImage,2);
            GlideCacheUtil.getInstance().loadBlurTransformation(activity,topicsBean2.getModuleImage(),((FourTopicViewHolder) holder).secondImage,2);
            GlideCacheUtil.getInstance().loadBlurTransformation(activity,topicsBean3.getModuleImage(),((FourTopicViewHolder) holder).thirdImage,2);
            GlideCacheUtil.getInstance().loadBlurTransformation(activity,topicsBean4.getModuleImage(),((FourTopicViewHolder) holder).fourthImage,2);

            String topicName1 = topicsBean1.getTopicName();
            String topicName2 = topicsBean2.getTopicName();
            String topicName3 = topicsBean3.getTopicName();
            String topicName4 = topicsBean4.getTopicName();
            ((FourTopicViewHolder) holder).firstTitle.setText("#"+topicName1);
            ((FourTopicViewHolder) holder).secondTitle.setText("#"+topicName2);
            ((FourTopicViewHolder) holder).thirdTitle.setText("#"+topicName3);
            ((FourTopicViewHolder) holder).fourthTitle.setText("#"+topicName4);

        }
    }

    public void setAdapterCllick(RecommendAdapter.AdapterCllick clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Sizes below 4 select the two-tile layout; 4 or more select the four-tile layout. A null
     * list throws here.
     */
    @Override
    public int getItemViewType(int position) {
        // Evaluated on every call, so a list that grows from 3 to 4 entries switches the row from
        // type 1 to type 2 on its next rebind.
        if (topics.size()<4)
            return 1;
        return 2;
    }

    /**
     * One row when there are at least two topics, else none; the tiles live inside it rather
     * than being separate adapter items.
     */
    @Override
    public int getItemCount() {
        // For example, a one-entry or empty list gives 0 rows, so neither bind branch reads a
        // missing index.
        return topics.size() >= 2 ? 1 : 0;
    }

    /**
     * Shares the ids my_elated, my_elated_two, tv_elated and tv_elated_two with the four-tile
     * holder, so both layouts must define them for their first two tiles.
     */
    static class TwoTopicViewHolder extends  RecyclerView.ViewHolder{
        private RoundedImageView firstImage,secondImage;
        private TextView firstTitle,secondTitle;
        public TwoTopicViewHolder(View itemView) {
            super(itemView);
            firstImage  = (RoundedImageView)itemView.findViewById(R.id.my_elated);
            secondImage  = (RoundedImageView)itemView.findViewById(R.id.my_elated_two);
            firstTitle = (TextView)itemView.findViewById(R.id.tv_elated);
            secondTitle = (TextView)itemView.findViewById(R.id.tv_elated_two);
        }
    }



    /**
     * Adds two more image ids and two more title ids for the third and fourth tiles on top of the
     * two-tile set.
     */
    static class FourTopicViewHolder extends  RecyclerView.ViewHolder{
        public RoundedImageView firstImage,secondImage,thirdImage,fourthImage;
        public TextView firstTitle,secondTitle,thirdTitle,fourthTitle;
        public FourTopicViewHolder(View itemView) {
            super(itemView);
            firstImage  = (RoundedImageView)itemView.findViewById(R.id.my_elated);
            secondImage  = (RoundedImageView)itemView.findViewById(R.id.my_elated_two);
            thirdImage  = (RoundedImageView)itemView.findViewById(R.id.roundeingview3);
            fourthImage  = (RoundedImageView)itemView.findViewById(R.id.roundeingview4);
            firstTitle = (TextView)itemView.findViewById(R.id.tv_elated);
            secondTitle = (TextView)itemView.findViewById(R.id.tv_elated_two);
            thirdTitle = (TextView)itemView.findViewById(R.id.tv_text_3);
            fourthTitle = (TextView)itemView.findViewById(R.id.tv_text_4);

        }
    }


    /**
     * Declares a callback that receives the chosen item as a plain Object.
     */
    public interface AdapterCllick {
        void ItemClick(Object data);
    }
}
