/*
 * Lists the episodes of one video in a ListView, each showing its name and whether it has been
 * watched, with a recently-watched badge for logged-in users. Tapping a row while logged in sends
 * a GET request that flips its watch state. On a non-failure reply the matching entry in the list
 * is updated, the list is redrawn and a SubscribeEvent is posted on EventBus. The context must be
 * an Activity because the inflater is taken from it.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.VideoSeriesBean;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoSeriesListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<VideoSeriesBean> seriesList ;

    private LayoutInflater inflater;
    /**
     * Static, so it is shared by all instances; it is set to true on each tap that sends a request
     * and is never reset in this class.
     */
    public static boolean isoperte = false;
    private String videoId;

    private SeriesHolder holder;

    public VideoSeriesListAdapter(Context context, ArrayList<VideoSeriesBean> seriesList, String videoId) {
        this.context = context;
        inflater = ((Activity) context).getLayoutInflater();
        this.seriesList = seriesList;
        this.videoId = videoId;
    }

    @Override
    public int getCount() {
        return seriesList.size();
    }

    @Override
    public Object getItem(int i) {
        return seriesList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row and holder are built on every call, so the passed-in view is not reused and
        // each row's views come straight from the current bean.
        holder = new SeriesHolder();
        view = inflater.inflate(R.layout.video_series_list_item, null);
        holder.nameText = (TextView) view.findViewById(R.id.tv_video_series_name);
        holder.watchIcon = (ImageView) view.findViewById(R.id.image_is_watch);
        holder.watchText = (TextView) view.findViewById(R.id.tv_is_watch);
        holder.recentlyWatchView = (LinearLayout) view.findViewById(R.id.tv_recently_watch);
        holder.contentLayout = (LinearLayout) view.findViewById(R.id.linear_content);

        view.setTag(holder);

        final VideoSeriesBean series = seriesList.get(position);
        holder.nameText.setText(series.getName());

        // An empty or "1" state shows the row as unwatched and "0" as watched; any other value
        // leaves the icon, label and colour as the layout sets them.
        if(StringUtil.isEmpty(series.getState()) || series.getState().equals("1")) {
            holder.watchText.setText("未看");
            holder.watchIcon.setBackgroundResource(R.mipmap.icon_watch2);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.umeng_black));
        }else if(series.getState().equals("0")) {
            holder.watchText.setText("已看");
            holder.watchIcon.setBackgroundResource(R.mipmap.icon_watched2);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.series_like_text_color));
        }

        UserBean userBean = SPUtils.getUserBean(context);
        // The badge is set only for a logged-in user; otherwise it keeps the visibility from the
        // layout.
        if (userBean != null) {
            if (Boolean.valueOf(userBean.isLogin())) {
                if(series.isRecentlyWatch()) {
                    holder.recentlyWatchView.setVisibility(View.VISIBLE);
                } else {
                    holder.recentlyWatchView.setVisibility(View.GONE);
                }
            }
        }

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBean userBean = SPUtils.getUserBean(context);
                if (userBean != null) {
                    if(Boolean.valueOf(userBean.isLogin())) {
                        // The request asks for the opposite state: an unwatched row sends 0 to
                        // mark it watched, and a watched row sends 1 to clear it. Other states
                        // send nothing.
                        if(StringUtil.isEmpty(series.getState()) || series.getState().equals("1")) {
                            isoperte = true;
                            setWatched(series.getId(), 0,position,videoId);
                        }else if(series.getState().equals("0")) {
                            isoperte = true;
                            setWatched(series.getId(), 1,position,videoId);
                        }
                    }else{
                        IntentJump.goLoginActivity(context);
                    }
                }else{
                    IntentJump.goLoginActivity(context);
                }
            }
        });
        return view;
    }

    /**
     * 设置已读状态
     */
    public void setWatched(final String seriesId, final int watchState, final int position,final String videoId){
        // For example, series id 42 being marked watched gives .../api/videoSeries/watch/42/0.
        String httpUrl = "https://video-api.example/api/videoSeries/watch/" + seriesId + "/" + watchState;
        HttpTask httpTask = new HttpTask(context);
        httpTask.execute(httpUrl, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A code of -1 marks a failed request and only shows the error toast; nothing
                // local changes.
                if (result.code != -1) {
                    BaseResult baseResult = JSON.parseObject(result.result,new TypeReference<BaseResult<String>>(){});
                    if(baseResult == null) return;
                    Toast.makeText(context, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                    // The local state of the row with that id is updated on any non-failure reply,
                    // whatever its message. 0 becomes "0" and anything else becomes "1".
                    int index = MyItemRecyclerViewAdapter.indexOfSeries(seriesList, seriesId);
                    // The row is found by series id rather than by the tapped position, and an
                    // index of -1 skips both branches.
                    if(index != -1 && watchState == 0){
                        VideoSeriesBean videoSeriesBean = seriesList.get(index);
                        videoSeriesBean.setState("0");
                        seriesList.set(index,videoSeriesBean);
                    }else if(index != -1){
                        VideoSeriesBean videoSeriesBean = seriesList.get(index);
                        videoSeriesBean.setState("1");
                        seriesList.set(index,videoSeriesBean);
                    }
                    // Redraws every row so the new icon and label appear. It then posts a
                    // SubscribeEvent whose first argument is "video" rather than a real video id.
                    notifyDataSetChanged();
                    SubscribeEvent event = new SubscribeEvent("video","");
                    EventBus.getDefault().post(event);
                } else {
                    Toast.makeText(context,context.getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Holds the views of one row and is stored as that row's tag.
     */
    class SeriesHolder {
        TextView nameText;
        ImageView watchIcon;
        TextView watchText;
        LinearLayout recentlyWatchView;
        LinearLayout contentLayout;
    }
}
