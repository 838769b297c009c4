/*
 * Builds a titled strip of video cards that scrolls sideways. setHotVideoList, setData and
 * setVideoList inflate one card per list element into videoLayout, clearing it first. Each card
 * gets its image, title and watch-progress text, plus a click handler. A card click either
 * notifies the class-wide static ClickListener, opens the detail screen through IntentJump, or
 * shows a toast for a delisted item; hot-list and subscription clicks also send an analytics event
 * through dramaEvent or sendEvent. The other methods switch between the strip and the empty-state
 * text, adjust the header, or pass clicks on the total label to an instance-level
 * AllButtonClickListener. Every view field is assigned in initView, so the setters need it to have
 * run first.
 */
package com.velvenia.neets.views.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseCustomView;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.model.Photo;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.SubscribeBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class VideoScrollView extends BaseCustomView {

    private TextView titleView;
    private TextView totalView;
    private LinearLayout videoLayout;
    private Context context;
    private ImageView tagImage;
    private TextView emptyView;
    private RelativeLayout relativeLayout;

    /**
     * Static, so one listener serves every VideoScrollView instance. Setting it from anywhere
     * replaces it for all of them, and the reference outlives the views.
     */
    private static ClickListener clickListener;

    public static void setClickListener(ClickListener clickListener) {
        VideoScrollView.clickListener = clickListener;
    }

    private  HorizontalScrollView scrollView;
    public VideoScrollView(Context context, AttributeSet attr) {
        super(context, attr);
            this.context = context;
    }

    @Override
    protected void initView(View view, TypedArray a) {

        titleView = view.findViewById(R.id.titleTextView);
        totalView = view.findViewById(R.id.totalTextView);
        tagImage =  view.findViewById(R.id.image_tag);

        // Passes the current text of the header title and total labels, so the receiver sees
        // whatever setTitle and setTotal last wrote. Nothing happens if no AllButtonClickListener
        // is set.
        totalView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allButtonClickListener!=null){
                    allButtonClickListener.ClickListener(titleView.getText().toString(),totalView.getText().toString());
                }
            }
        });

        videoLayout = view.findViewById(R.id.videoLayout);
        emptyView = view.findViewById(R.id.tv_describe_null);
        relativeLayout = view.findViewById(R.id.relative_layout);
        scrollView = view.findViewById(R.id.horizontal_scrollview);
    }

    /**
     * Shows the empty-state text in place of the strip; setExit reverses both visibilities.
     */
    public void setEmpty(){
        scrollView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }
    /**
     * Clears the cards and shows the strip again, but unlike setExit it leaves emptyView's
     * visibility unchanged.
     */
    public void removeviews(){
        scrollView.setVisibility(VISIBLE);
        videoLayout.removeAllViews();
    }
    public void setExit(){
        scrollView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }


    public void setTitle(String title) {
        // A null or empty title keeps the previous text instead of clearing it.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }

    public void setImage(int res){
        tagImage.setBackgroundResource(res);
    }

    public void setNoIcon(){
        tagImage.setVisibility(GONE);
    }


    public void removeview(){
        videoLayout.removeAllViews();
    }
    /**
     * Hides relative_layout; no method in this class makes it visible again.
     */
    public void setVisible(){
        relativeLayout.setVisibility(GONE);
    }
    public void setTotal(String total){
        totalView.setText(total);
    }
    /**
     * The int is widened to TextView's float size, which is in scaled pixels.
     */
    public void setTotalTextSize(int total){
        totalView.setTextSize(total);
    }

    /**
     * Color.parseColor takes strings like "#RRGGBB" and throws IllegalArgumentException on one it
     * cannot parse.
     */
    public void setTotalTextColor(String color){
        totalView.setTextColor(Color.parseColor(color));
    }


    /**
     * A null or empty list returns without touching the existing cards; otherwise the strip is
     * rebuilt from scratch. type is passed on to ClickListener and picks the analytics area: 1
     * selects the first area label, any other value the second.
     */
    public  void  setHotVideoList(ArrayList<HotListBean> list, int type){
        if(list!=null&&list.size()>0){
            videoLayout.removeAllViews();
            for (HotListBean item : list) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.scrollview_drama_item, null);
                RoundedImageView videoImageView = itemView.findViewById(R.id.video_list_roundedimageview);
                TextView nameTextView = (TextView) itemView.findViewById(R.id.tv_item_name);
                if (StringUtil.isNotEmpty(item.getImageUrl())) {
                    // Adds the current millisecond time as a query, so every load uses a distinct
                    // URL (a.jpg becomes a.jpg?<millis>) and a cache keyed on the URL cannot match
                    // an earlier load.
                    String url = item.getImageUrl() + "?" + String.valueOf(System.currentTimeMillis());
                    GlideCacheUtil.getInstance().loadIamgeNoCache(getContext(), url, videoImageView);
                }else{
                    videoImageView.setBackgroundResource(R.mipmap.icon_video_default);
                }
                nameTextView.setText(item.getTitle());
                // The anonymous listener captures item and type. The static ClickListener is
                // notified first, and the analytics event is sent even when no listener is set.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener!=null){
                            clickListener.clickListener(item.getId(),type);
                        }
                        if (type==1){
                            dramaEvent(item.getTitle(), item.getId(),"我收藏的清单");
                        }else{
                            dramaEvent(item.getTitle(), item.getId(),"我的清单");
                        }
                    }
                });
                videoLayout.addView(itemView);
            }
        }
    }



    /**
     * list is iterated without a null check, so null throws NullPointerException, while an empty
     * list just clears the strip. With flag 0 the progress goes into seriesTextView and
     * textInfoView is hidden; any other flag does the reverse.
     */
    public void setData(ArrayList<SubscribeBean.ListBean> list,Context context,int flag){

        videoLayout.removeAllViews();
        int index = 0;
        for (final SubscribeBean.ListBean headerBean : list) {
            // index is 1-based and is copied into finalIndex because the anonymous listener can
            // capture only effectively final locals; the first card reports sort 1.
            index++;
            String pic = headerBean.getPhoto();
            String title = headerBean.getTitle();
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_video_itemview, null);
            ImageView videoImageView = itemView.findViewById(R.id.videoImageView);
            TextView nameTextView = (TextView) itemView.findViewById(R.id.viedoNameTextView);
            TextView seriesTextView = (TextView) itemView.findViewById(R.id.seriesTextView);
            ImageView recyclerlyUpdateImageView = (ImageView) itemView.findViewById(R.id.image_recycently);
            TextView textInfoView = (TextView) itemView.findViewById(R.id.tv_video_info);
            int finalIndex = index;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the context parameter, which shadows the field of the same name.
                    IntentJump.goVideoDetailActivity(context, headerBean.getId(), headerBean.getTitle());
                    sendEvent(headerBean.getTitle(), headerBean.getId(), finalIndex);
                }
            });
            if (!TextUtils.isEmpty(pic)) {
                GlideCacheUtil.getInstance().loadimage(getContext(), pic, videoImageView);
            }
            if (!TextUtils.isEmpty(title)) {
                nameTextView.setText(title);
            }
            if(flag==0) {
                textInfoView.setVisibility(View.GONE);
                // A null or empty subtype skips every progress branch, so seriesTextView keeps the
                // layout's default text.
                if (StringUtil.isNotEmpty(headerBean.getSubtype())) {
                    if (headerBean.getSubtype().equals("movie")) {
                        if (headerBean.getState() == 1) {
                            seriesTextView.setText("电影");
                        } else {
                            seriesTextView.setText("等待更新");
                        }
                    } else if (headerBean.getState() == 0) {
                        if (StringUtil.isNotEmpty(headerBean.getWatchSeriesNum()) && StringUtil.isNotEmpty(headerBean.getCurrentSeries())) {
                            // Counts arrive as strings and pass through double, so a value like
                            // "12.0" parses and any fraction is cut off. A non-numeric string
                            // throws NumberFormatException out of setData. Example: 3 watched of
                            // 10 current gives "7集未看"; 0 watched with unequal counts sets no text.
                            int watchSeriesNum = Double.valueOf(Double.parseDouble(headerBean.getWatchSeriesNum())).intValue();
                            int currentSeries = Double.valueOf(Double.parseDouble(headerBean.getCurrentSeries())).intValue();
                            if (watchSeriesNum == currentSeries) {
                                seriesTextView.setText("待更新");
                            } else if (watchSeriesNum > 0) {
                                seriesTextView.setText((currentSeries - watchSeriesNum) + "集未看");
                            }
                        }
                    } else if (headerBean.getState() == 1) {
                        // State 1 compares against the total episode count. The finished label
                        // needs equal counts and a positive total, so 0 of 0 sets no text.
                        if (StringUtil.isNotEmpty(headerBean.getWatchSeriesNum()) && StringUtil.isNotEmpty(headerBean.getEpisodesCount())) {
                            int watchSeriesNum = Double.valueOf(Double.parseDouble(headerBean.getWatchSeriesNum())).intValue();
                            int currentSeries = Double.valueOf(Double.parseDouble(headerBean.getEpisodesCount())).intValue();
                            if (watchSeriesNum == currentSeries && currentSeries > 0) {
                                seriesTextView.setText("已看完");
                            } else if (watchSeriesNum > 0) {
                                seriesTextView.setText((currentSeries - watchSeriesNum) + "集未看");
                            }
                        }
                    } else if (headerBean.getState() == 2) {
                        seriesTextView.setText("等待更新");
                    }
                }
            }else{
                seriesTextView.setVisibility(View.GONE);
                // The equals call is null-safe here, so a null subtype falls through to the state
                // checks instead of skipping them.
                if ("movie".equals(headerBean.getSubtype())) {
                    if (headerBean.getState()  == 1) {
                        textInfoView.setText("电影");
                    } else {
                        textInfoView.setText("等待更新");
                    }
                } else if (headerBean.getState()  == 0) {
                    if (StringUtil.isNotEmpty(headerBean.getWatchSeriesNum()) && StringUtil.isNotEmpty(headerBean.getCurrentSeries())) {
                        int watchSeriesNum = Double.valueOf(Double.parseDouble(headerBean.getWatchSeriesNum())).intValue();
                        int currentSeries = Double.valueOf(Double.parseDouble(headerBean.getCurrentSeries())).intValue();
                        if (watchSeriesNum == currentSeries) {
                            textInfoView.setText("待更新");
                        } else if (watchSeriesNum > 0) {
                            textInfoView.setText((currentSeries - watchSeriesNum) + "集未看");
                        }
                    }
                } else if (headerBean.getState()  == 1) {
                    if (StringUtil.isNotEmpty(headerBean.getWatchSeriesNum()) && StringUtil.isNotEmpty(headerBean.getEpisodesCount())) {
                        int watchSeriesNum = Double.valueOf(Double.parseDouble(headerBean.getWatchSeriesNum())).intValue();
                        int currentSeries = Double.valueOf(Double.parseDouble(headerBean.getEpisodesCount())).intValue();
                        // Here the finished label needs watchSeriesNum > 0, so 0 of 0 again sets
                        // no text.
                        if (watchSeriesNum == currentSeries && watchSeriesNum > 0) {
                            textInfoView.setText("已看完");
                        } else if (watchSeriesNum > 0) {
                            textInfoView.setText((currentSeries - watchSeriesNum) + "集未看");
                        }
                    }
                } else if (headerBean.getState()  == 2) {
                    textInfoView.setText("等待更新");
                }
            }

            headerBean.getRecentlyState();
            // Cards are added in list order, which matches the 1-based sort index sent on click.
            videoLayout.addView(itemView);

        }

    }

    /**
     * A null or empty list keeps the existing cards. Unlike setData, state is a string here and is
     * compared with "0" and "1".
     */
    public  void  setVideoList(ArrayList<Video> list,Context context,int flag){
        if(list!=null&&list.size()>0){
            videoLayout.removeAllViews();

            for (int i = 0; i < list.size(); i++) {

                Video video = list.get(i);
                String photoJson  = video.getPhotos();
                String title = video.getTitle();
                String pic = "";
                if (!TextUtils.isEmpty(photoJson)) {
                    // fastjson parses the photos JSON object into Photo and only its large URL is
                    // used; a blank photos string leaves pic empty, so no image is loaded.
                    Photo photo = JSON.parseObject(photoJson, new TypeReference<Photo>() {
                    });
                    pic = photo.getLarge();
                }
                String seriesCount  = video.getSeriesText();

                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_video_itemview, null);
                ImageView videoImageView = itemView.findViewById(R.id.videoImageView);
                TextView nameTextView = (TextView) itemView.findViewById(R.id.viedoNameTextView);
                TextView seriesTextView = (TextView) itemView.findViewById(R.id.seriesTextView);
                ImageView recyclerlyUpdateImageView = (ImageView) itemView.findViewById(R.id.image_recycently);
                TextView  textInfoView = (TextView)itemView.findViewById(R.id.tv_video_info);

                // An enable value of "1" marks the item as delisted: the tap shows a toast instead
                // of opening the detail screen.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (StringUtil.isNotEmpty(video.getEnable())&&video.getEnable().equals("1")){
                            Toast.makeText(context,"该条目已下架",Toast.LENGTH_SHORT).show();
                        }else{
                            IntentJump.goVideoDetailActivity(context, video.getId(), video.getTitle());
                        }
                    }
                });
                if (!TextUtils.isEmpty(pic)) {
                    GlideCacheUtil.getInstance().loadimage(getContext(), pic, videoImageView);
                }
                if(!TextUtils.isEmpty(title)){
                    nameTextView.setText(title);
                }
                // A blank series text falls back to the not-yet-aired label.
                if(!TextUtils.isEmpty(seriesCount)) {
                    seriesTextView.setText(seriesCount);
                }else{
                    seriesTextView.setText("未开播");
                }

                // Only flag 1 fills textInfoView; with other flags it keeps the layout default and
                // is never hidden.
                if(flag==1){
                    if ("movie".equals(video.getSubtype())) {
                        // A released movie (state "1") clears the info text; any other state shows
                        // the pending label.
                        if (StringUtil.isNotEmpty(video.getState())&&video.getState().equals("1")) {
                            textInfoView.setText("");

                        } else {
                            textInfoView.setText("待更新");

                        }
                    } else if (StringUtil.isNotEmpty(video.getState())&&video.getState().equals("0")) {
                        if (StringUtil.isNotEmpty(video.getWatchSeriesNum()) && StringUtil.isNotEmpty(video.getCurrentSeries())) {
                            int watchSeriesNum = Double.valueOf(Double.parseDouble(video.getWatchSeriesNum())).intValue();
                            int currentSeries = Double.valueOf(Double.parseDouble(video.getCurrentSeries())).intValue();
                            if (watchSeriesNum == currentSeries) {
                                textInfoView.setText("待更新");
                            } else if (watchSeriesNum > 0) {
                                textInfoView.setText((currentSeries - watchSeriesNum) + "集未看");
                            }
                        }
                    } else if (StringUtil.isNotEmpty(video.getState())&&video.getState().equals("1")) {
                        // No positive-count guard applies to the finished label here, so 0 of 0
                        // shows it.
                        if (StringUtil.isNotEmpty(video.getWatchSeriesNum()) && StringUtil.isNotEmpty(video.getEpisodesCount())) {
                            int watchSeriesNum = Double.valueOf(Double.parseDouble(video.getWatchSeriesNum())).intValue();
                            int currentSeries = Double.valueOf(Double.parseDouble(video.getEpisodesCount())).intValue();
                            if (watchSeriesNum == currentSeries) {
                                textInfoView.setText("已看完");
                            } else if (watchSeriesNum > 0) {
                                textInfoView.setText((currentSeries - watchSeriesNum) + "集未看");
                            }
                        }
                    }

                }
                videoLayout.addView(itemView);
            }
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.view_video_scrollview;
    }


    /**
     * Receives the clicked item's id and the type value that was passed to setHotVideoList.
     */
    public interface ClickListener{
         void clickListener(String id,int type);
    }


    /**
     * Sends the item name, id and the area label chosen in setHotVideoList. An exception from put
     * is only printed, and the event is still sent with the fields added so far.
     */
    public void  dramaEvent(String title,String id,String local){
        JSONObject cp = null;
        try {
            cp = new JSONObject();
            cp.put("tab", "我的");
            cp.put("area", local);
            cp.put("name", title);
            cp.put("itemId",id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("我的","InventoryFragment","videoList","count","清单页点击",cp);
    }

    /**
     * Per instance, unlike the static ClickListener.
     */
    private AllButtonClickListener allButtonClickListener;

    public void setAllButtonClickListener(AllButtonClickListener allButtonClickListener) {
        this.allButtonClickListener = allButtonClickListener;
    }

    /**
     * The type parameter receives the header title text and status receives the total label text.
     */
    public interface AllButtonClickListener{

        void  ClickListener(String type,String status);

    }



    /**
     * order is the 1-based card position from setData and is sent as sort.
     */
    public void  sendEvent(String title,String id,int order){
        JSONObject cp = null;
        try {
            cp = new JSONObject();
            cp.put("name",title);
            cp.put("itemId",id);
            cp.put("sort",order);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("首页","DiscoveryFragment","myRSS","count","我的订阅",cp);

    }

}
