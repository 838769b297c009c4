/*
 * Lays out a video detail screen as a RecyclerView of up to four rows. The header with poster,
 * ratings and summary is at position 0, followed by an episode pager, an aggregated-source list
 * and a web-source tree, each shown only while its has-flag is true. Callers push data in through
 * the four setters. Each setter either redraws its row or, on empty data, clears the flag and
 * removes the row, whose position depends on which earlier rows still exist. getItemCount and
 * getItemViewType derive the whole layout from the three flags alone. Several fields are static so
 * the static nested holders can reach them, which makes them shared by every instance of this
 * adapter.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.ItemSeriesFragment;
import com.velvenia.neets.activity.detail.WebThemeItemParent;
import com.velvenia.neets.model.NewWebSeachBean;
import com.velvenia.neets.model.Photo;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.VideoSourceBean;
import com.velvenia.neets.model.result.VideoSriesResult;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CustomViewPager;
import com.velvenia.neets.views.CustomView.NavitationFollowScrollLayout;
import com.velvenia.neets.views.recyclerview.ItemHelperFactory;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeRecyclerType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Page fragments for the episode pager. This same list object is handed to ViewPagerAdapter in
     * the constructor, and the series bind clears and refills it before notifying that adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Static so SeriesViewHolder, a static nested class, can attach it to its pager; each new
     * ItemDetailAdapter replaces it for all instances.
     */
    private static  ViewPagerAdapter viewPagerAdapter;
    /**
     * Static so the nested holders can build their layout managers with it; it holds the context
     * of the most recently constructed adapter.
     */
    private static  Context context;
    private Activity activity;

    private Video video;

    /**
     * Kept with seriesParam so the series bind can hand both to each page fragment.
     */
    private VideoSriesResult seriesResult;
    private String  seriesParam;
    /**
     * Accumulates across setAggregationData calls; it is appended to and never cleared here.
     */
    private ArrayList<VideoSourceBean> aggregationList = new ArrayList<>();
    /**
     * Accumulates across setWebSourceData calls in the same way as aggregationList.
     */
    private List<NewWebSeachBean.ListBean> webSourceList = new ArrayList<>();

    /**
     * Created by each WebSourceViewHolder and filled by the web bind, so a holder must exist
     * before that bind runs; RecyclerView creates a holder before binding it.
     */
    private static   TreeRecyclerAdapter treeAdapter;

    /**
     * Each flag starts true and only turns false, the first time its setter gets empty data.
     * Together they decide the item count, the view types and the positions passed to the notify
     * calls.
     */
    private boolean hasSeries=true,hasAggregation=true,hasWebSource=true;

    private FragmentManager fragmentManager;

    /**
     * Stored by the header bind and read by the aggregation bind. They hold whatever the last
     * header bind stored, or null if no header has been bound yet.
     */
    private static  String title;
    private static  String posterUrl;

    /**
     * pContext must be an Activity because it is cast to one; that activity is later used to draw
     * the pager's navigation line.
     */
    public ItemDetailAdapter(Context pContext, FragmentManager fragmentManager) {
        context = pContext;
        activity = (Activity) pContext;
        this.fragmentManager = fragmentManager;
        viewPagerAdapter = new ViewPagerAdapter(fragmentManager, fragments);
    }


    /**
     * Only the header row at position 0 is redrawn; the bind reads every field of the video again.
     */
    public void setVideoData(Video data){
        video = data;
        notifyItemChanged(0);
    }

    /**
     * data must be non-null because getList is called on it directly. An empty or null list
     * removes the series row at position 1, but only the first time; otherwise row 1 is redrawn
     * with the new result.
     */
    public void setSeriesData(VideoSriesResult data,String id){
        seriesResult = data;
        seriesParam = id;
        List list = data.getList();
        if((list == null || list.size()<=0) && hasSeries) {
            hasSeries = false;
            notifyItemRemoved(1);
            return;
        }
        notifyItemChanged(1);
    }

    /**
     * Non-empty input is appended to earlier batches and the aggregation row is redrawn. Empty or
     * null input removes that row once. The row sits right after the series row, so it is at 2
     * while the series row exists and at 1 once that row is gone.
     */
    public void setAggregationData(ArrayList<VideoSourceBean> aggregation){
        if(aggregation!= null && aggregation.size()>0)
            aggregationList.addAll(aggregation);
        else if(hasAggregation) {
            hasAggregation = false;
            notifyItemRemoved(hasSeries ? 2 : 1);
            return;
        }
        if(hasSeries)
            notifyItemChanged(2);
        else
            notifyItemChanged(1);
    }
    /**
     * Follows the same pattern for the web row, which comes after the header, series and
     * aggregation rows. Example: with the series row removed and aggregation still present, the
     * row is at 1 + 0 + 1 = 2.
     */
    public void setWebSourceData(List<NewWebSeachBean.ListBean> webBean){
        if(webBean!=null&&webBean.size()>0)
            webSourceList.addAll(webBean);
        else if(hasWebSource) {
            hasWebSource = false;
            notifyItemRemoved(1 + (hasSeries ? 1 : 0) + (hasAggregation ? 1 : 0));
            return;
        }

        // Chooses the web row's position: 3 when both earlier sections exist, 1 when neither does,
        // otherwise 2.
        if(hasSeries&&hasAggregation)
            notifyItemChanged(3);
        else if(!hasSeries&&!hasAggregation)
            notifyItemChanged(1);
        else
            notifyItemChanged(2);
    }

    /**
     * Type codes are 0 header, 2 series, 3 aggregation and 4 web; 1 is not used. getItemViewType
     * only returns these four, so the null return is not reached through it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0://剧集信息
                return new VideoMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_video_message, parent,false));

            case 2://剧集源Fragment
                return new SeriesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_video_series,parent,false));

            case 3://聚合源
                return new AggregationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_video_aggregation,parent,false));

            case 4://web源
                return new WebSourceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_web_source,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {      //绑定视图
        if(holder instanceof VideoMessageViewHolder) {
            if (video != null) {
                // The photos field is a JSON string parsed by fastjson into a Photo, and only its
                // large image URL is used.
                Photo photoBean = JSON.parseObject(video.getPhotos(), new TypeReference<Photo>() {
                });
                if (photoBean != null && !TextUtils.isEmpty(photoBean.getLarge())) {
                    // Saved in the static posterUrl so the aggregation row can use it, not only
                    // for this image load.
                    posterUrl = photoBean.getLarge();
                    GlideCacheUtil.getInstance().loadImage(context, posterUrl, ((VideoMessageViewHolder) holder).posterImage);
                } else {
                    GlideCacheUtil.getInstance().loadImage(context, "", ((VideoMessageViewHolder) holder).posterImage);
                }

                // Any other opState value, or none, leaves both buttons as the recycled view last
                // showed them.
                String opState = video.getOpState();
                if (StringUtil.isNotEmpty(opState) && opState.equals("0")) {  //已追  未看完
                    ((VideoMessageViewHolder) holder).subscribeImage.setBackgroundResource(R.mipmap.common_subcriber_selected);
                    ((VideoMessageViewHolder) holder).subscribeText.setText("已追");
                    ((VideoMessageViewHolder) holder).subscribeText.setTextColor(context.getResources().getColor(R.color.category_select_color));

                    ((VideoMessageViewHolder) holder).lookImage.setBackgroundResource(R.mipmap.ic_is_over);
                    ((VideoMessageViewHolder) holder).lookText.setText("未看完");
                    ((VideoMessageViewHolder) holder).lookText.setTextColor(context.getResources().getColor(R.color.umeng_black));
                } else if (StringUtil.isNotEmpty(opState) && opState.equals("1")) {  //未追剧  已看完
                    ((VideoMessageViewHolder) holder).lookImage.setBackgroundResource(R.mipmap.icon_video_watched_active);
                    ((VideoMessageViewHolder) holder).lookText.setText("已看完");
                    ((VideoMessageViewHolder) holder).lookText.setTextColor(context.getResources().getColor(R.color.category_select_color));

                    ((VideoMessageViewHolder) holder).subscribeImage.setBackgroundResource(R.mipmap.ic_subscribe);
                    ((VideoMessageViewHolder) holder).subscribeText.setText("追剧");
                    ((VideoMessageViewHolder) holder).subscribeText.setTextColor(context.getResources().getColor(R.color.umeng_black));
                }


                // Saved in the static title for the aggregation row.
                title = video.getTitle();
                ((VideoMessageViewHolder) holder).title.setText(video.getTitle());

                // Builds the hot/rating line. Hot "120" with rating "8.5" gives "追剧120/8.5分". A
                // rating of "0" or "0.0" counts as no rating and gives "追剧120". A rating alone
                // gives "8.5分", and neither value gives empty text.
                if (StringUtil.isNotEmpty(video.getHot()) && StringUtil.isNotEmpty(video.getRating())) {
                    if (video.getRating().equals("0.0") || video.getRating().equals("0"))
                        ((VideoMessageViewHolder) holder).rating.setText("追剧" + video.getHot());
                    else
                        ((VideoMessageViewHolder) holder).rating.setText("追剧" + video.getHot() + "/" + video.getRating() + "分");
                } else if (StringUtil.isEmpty(video.getRating()) && StringUtil.isNotEmpty(video.getHot())) {
                    ((VideoMessageViewHolder) holder).rating.setText("追剧" + video.getHot());
                } else if (StringUtil.isNotEmpty(video.getRating()) && StringUtil.isEmpty(video.getHot()))
                    ((VideoMessageViewHolder) holder).rating.setText(video.getRating() + "分");
                else
                    ((VideoMessageViewHolder) holder).rating.setText("");


                //上映年份/播出类型/地区/类型
                if (StringUtil.isNotEmpty(video.getGenres()))
                    ((VideoMessageViewHolder) holder).describe.setText(video.getMainlandPubdate() + "/" + video.getSubTypeTxt()
                            + "/" + video.getCountries() + "/" + video.getGenres());
                else
                    ((VideoMessageViewHolder) holder).describe.setText(video.getMainlandPubdate() + "/" + video.getSubTypeTxt()
                            + "/" + video.getCountries());


                // getSubtype must be non-null because equals is called on it. For tv or animation,
                // if either count is missing the type text keeps whatever it showed before.
                if (video.getSubtype().equals("movie")) {
                    ((VideoMessageViewHolder) holder).type.setText("共1集");
                } else if (video.getSubtype().equals("tv") || video.getSubtype().equals("animation")) {
                    if (StringUtil.isNotEmpty(video.getCurrentSeries()) && StringUtil.isNotEmpty(video.getEpisodesCount())) {
                        // Counts are parsed as doubles and truncated, so "24.0" shows as 24; any
                        // non-numeric text fails the parse.
                        int currentCount = new Double(Double.parseDouble(video.getCurrentSeries())).intValue();
                        int allCount = new Double(Double.parseDouble(video.getEpisodesCount())).intValue();
                        ((VideoMessageViewHolder) holder).type.setText("更新至" + currentCount + "集/共" + allCount);
                    }
                } else {
                    if (StringUtil.isNotEmpty(video.getEpisodesCount())) {
                        int allCount = new Double(Double.parseDouble(video.getEpisodesCount())).intValue();
                        ((VideoMessageViewHolder) holder).type.setText("共" + allCount + "集");
                    }
                }

                ((VideoMessageViewHolder) holder).state.setText(video.getRefreshDesc() + "更新");

                ((VideoMessageViewHolder) holder).actorText.setText(video.getCasts());

                ((VideoMessageViewHolder) holder).expandText.setText(video.getSummary());

            }
        }else if(holder instanceof SeriesViewHolder){
            if (seriesResult != null) {
                String total = seriesResult.getTotal();
                ArrayList series = seriesResult.getList();
                if (series != null && series.size() > 0) {
                    // total must be an integer string. A count of 0 leaves the pager and tabs as
                    // they were.
                    int totalCount = Integer.valueOf(total);
                    if (totalCount != 0) {

                        // Number of ten-episode pages, rounded up. totalCount / 10 is already
                        // integer division, so 23 gives 2, and the remainder 3 raises it to 3.
                        double switchCount = Math.floor(totalCount / 10);
                        if (totalCount % 10 != 0) {
                            switchCount += 1;
                        }
                        int switchIntCount = new Double(switchCount).intValue();

                        List<String> switchTitles = new ArrayList<>();
                        fragments.clear();
                        // Builds switchIntCount + 1 tabs. Tab 0, titled 最新, is the only one given
                        // the loaded list; the others get null. Tabs 1..n cover ten episodes each,
                        // and the last one ends at total. For total 23 the tabs are 最新, 1-10,
                        // 11-20 and 21-23.
                        for (int i = 0; i <= switchIntCount; i++) {
                            if (i == 0) {
                                fragments.add(ItemSeriesFragment.newInstance(String.valueOf(i), series, seriesParam));
                            } else {
                                fragments.add(ItemSeriesFragment.newInstance(String.valueOf(i), null, seriesParam));
                            }
                            if (i == 0) {
                                switchTitles.add("最新");
                            } else if (i == switchIntCount) {
                                switchTitles.add(String.valueOf(i * 10 - 9) + "-" + total);
                            } else {
                                switchTitles.add(String.valueOf(i * 10 - 9) + "-" + String.valueOf(i * 10));
                            }
                        }
                        // Copies the titles into the array form that setViewPager takes.
                        String[] titles = new String[switchTitles.size()];
                        for(int i = 0;i < switchTitles.size();i++){
                            titles[i] = switchTitles.get(i);
                        }
                        // The pager adapter is notified only after fragments has been refilled.
                        // The old titles are removed from the navigation bar before the new ones
                        // are set.
                        viewPagerAdapter.notifyDataSetChanged();
                        ((SeriesViewHolder)holder).navigationLayout.removetitle();
                        ((SeriesViewHolder)holder).navigationLayout.setViewPager(context, titles, ((SeriesViewHolder)holder).viewPager, R.color.userinfo_edit_tip_normal, R.color.umeng_black, 14, 14, 23, true, R.color.category_select_color, 0, 15, 15, 60);
                        ((SeriesViewHolder)holder).navigationLayout.setBgLine(context, 2, R.color.umeng_white);
                        ((SeriesViewHolder)holder).navigationLayout.setNavLine(activity, 2, R.color.category_select_color);
                    }
                }
            }
        }else if(holder instanceof AggregationViewHolder){
            // A new VideoAggregationAdapter is built on every bind, from the whole accumulated
            // list and the title and poster kept by the header bind.
            if(aggregationList!=null&&aggregationList.size()>0)
             ((AggregationViewHolder)holder).recyclerView.setAdapter(new VideoAggregationAdapter(context,aggregationList,title,posterUrl));
        }else if(holder instanceof WebSourceViewHolder){
            if(webSourceList!=null&&webSourceList.size()>0){
                // The accumulated web results are wrapped as tree items under WebThemeItemParent
                // and copied into an ArrayList for setDatas.
                List<TreeItem> items = ItemHelperFactory.createTreeItemList(webSourceList, WebThemeItemParent.class, null);
                ArrayList<TreeItem> dataList = new ArrayList<>();
                dataList.addAll(items);
                // The display mode is set before the data, and then the tree adapter is told to
                // redraw everything.
                treeAdapter.setType(TreeRecyclerType.SHOW_ALL);
                treeAdapter.setDatas(dataList);
                treeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps a position to a type by first counting rows and then checking which flags are true.
        // With four rows the order is fixed. With three, the missing section follows from which
        // pair of flags is true: if series is gone, position 1 is aggregation (3) and position 2
        // is web (4). With two rows, position 1 is whichever section remains. With one row, only
        // the header is left, and it falls through to 0.
        int citemCount =getItemCount();
        if(citemCount==4){
            if(position==0){
                return  0;//剧集信息
            }else if(position==1){
                return 2;//剧集源
            }else if(position==2){
                return 3;//聚合源
            }else{
                return 4;//web源
            }
        }else if(citemCount==3){
            if(position==0){
                return 0;//剧集信息
            }else if(position==1){
                if(hasSeries&&hasAggregation){
                    return 2;
                }else if(hasSeries&&hasWebSource){
                    return 2;
                }else if(hasAggregation&&hasWebSource){
                    return 3;
                }
            }else if(position==2){
                if(hasSeries&&hasAggregation){
                    return 3;
                }else if(hasSeries&&hasWebSource){
                    return 4;
                }else if(hasAggregation&&hasWebSource){
                    return 4;
                }
            }

        }else if(citemCount==2){
            if(position==0){
                return 0;
            }else if(position==1){
                if(hasSeries)
                    return 2;
                if(hasAggregation)
                    return 3;
                else
                    return 4;
            }
        }

       return  0;
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per true flag: all three true gives 4, any two give 3, one
        // gives 2, and none gives 1.
        if (hasSeries&&hasAggregation&&hasWebSource)
            return 4;
        else if ((hasSeries&&hasAggregation)|| (hasSeries&&hasWebSource)|| (hasAggregation&&hasWebSource))
            return 3;
        else if (!hasSeries&&!hasAggregation&&!hasWebSource)
            return 1;
        else
            return 2;
    }

    /**
     * Caches the header row's views, looked up by id once per inflated row so that rebinding does
     * not search again.
     */
    static class VideoMessageViewHolder extends RecyclerView.ViewHolder{

        RoundedImageView posterImage;
        TextView title,rating,describe,type,state;

        ImageView subscribeImage;
        LinearLayout describeLayout;

        ImageView lookImage;
        LinearLayout watchedLayout;

        LinearLayout collectedLayout;

        LinearLayout shareLayout;

        TextView subscribeText;

        TextView lookText;


        ExpandableTextView expandText;
        TextView actorText;

        public VideoMessageViewHolder(View itemView) {
            super(itemView);

            posterImage = (RoundedImageView) itemView.findViewById(R.id.circleImageView);

            title = (TextView) itemView.findViewById(R.id.tv_video_name);
            rating = (TextView) itemView.findViewById(R.id.tv_video_rat);
            describe = (TextView) itemView.findViewById(R.id.tv_video_describe);
            type = (TextView) itemView.findViewById(R.id.tv_video_type);
            state = (TextView) itemView.findViewById(R.id.tv_video_state);

            subscribeImage = (ImageView) itemView.findViewById(R.id.image_subscribe);
            describeLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_describe );

            lookImage = (ImageView) itemView.findViewById(R.id.image_look_video);
            watchedLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_watched);

            collectedLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_clocted);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_share);

            subscribeText = (TextView) itemView.findViewById(R.id.tv_describe);
            lookText = (TextView) itemView.findViewById(R.id.tv_video_look);



            expandText = (ExpandableTextView)itemView.findViewById(R.id.expand_text_view);
            actorText = (TextView)itemView.findViewById(R.id.video_actor);
        }
    }

    /**
     * Holds the episode tab bar and the pager that it drives.
     */
    static class SeriesViewHolder extends RecyclerView.ViewHolder{

        CustomViewPager viewPager;
        NavitationFollowScrollLayout navigationLayout;

        public SeriesViewHolder(View itemView) {
            super(itemView);
            navigationLayout = (NavitationFollowScrollLayout) itemView.findViewById(R.id.video_desc_navitationLayout);
            viewPager = (CustomViewPager) itemView.findViewById(R.id.video_detail_viewpage);
            // The pager gets the shared static viewPagerAdapter when the holder is created, so an
            // ItemDetailAdapter must already have been constructed. The offscreen limit of 1 keeps
            // one page on each side of the current page alive.
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setOffscreenPageLimit(1);
        }
    }

    static class AggregationViewHolder extends RecyclerView.ViewHolder{

        RecyclerView recyclerView;
        public AggregationViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.aggregation_recyclerview);
            // Overrides the default layout params so child rows fill the width and wrap their
            // height.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }
    static class WebSourceViewHolder extends RecyclerView.ViewHolder{

        RecyclerView recyclerView;

        public WebSourceViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.web_source_recycler);

            // Uses the same full-width, wrap-height layout manager as the aggregation holder.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context){
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Each new web holder replaces the static treeAdapter, so the web bind fills the
            // adapter of the most recently created web holder.
            treeAdapter = new TreeRecyclerAdapter();


            recyclerView.setAdapter(treeAdapter);
        }
    }
}
