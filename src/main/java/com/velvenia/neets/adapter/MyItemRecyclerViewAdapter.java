/*
 * Lists video series with a watched toggle. Each row shows a name plus "未看" or "已看" with a
 * matching icon. Tapping the icon sends a GET through HttpTask asking for the opposite state; the
 * reply handler finds the entry by id, updates its state and refreshes that row. setVideoData
 * copies in a new list and rebinds everything; a static flag records that a toggle was attempted.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.VideoSeriesBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;

public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> {


    private Context context;

    /**
     * Static and public. It is set to true on every icon tap and never reset in this class, so
     * code elsewhere can see that some instance attempted a toggle.
     */
    public static boolean isoperte=false;

    /**
     * The adapter's own copy of the rows; setVideoData empties and refills it rather than keeping
     * the caller's list.
     */
    private ArrayList<VideoSeriesBean> videoList=new ArrayList<>();

    public MyItemRecyclerViewAdapter(Context context) {
        this.context=context;
    }

    public void setVideoData(ArrayList<VideoSeriesBean> videoList){
        this.videoList.clear();
        this.videoList.addAll(videoList);
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final VideoSeriesBean series = videoList.get(position);

        holder.nameView.setText(series.getName());
        // State "1" or empty means unwatched and "0" means watched. Any other value leaves the
        // text and icon as the recycled view last had them.
        if(StringUtil.isEmpty(series.getState()) || series.getState().equals("1")){
            holder.watchText.setText("未看");
            holder.watchIcon.setBackgroundResource(R.mipmap.icon_watch2);
        }else if(series.getState().equals("0")){
            holder.watchText.setText("已看");
            holder.watchIcon.setBackgroundResource(R.mipmap.icon_watched2);

        }

        holder.watchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap asks for the opposite state: an unwatched row sends 0 and a watched row
                // sends 1. The state is read from the series object captured at bind, as it stands
                // when tapped.
                if(StringUtil.isEmpty(series.getState()) || series.getState().equals("1")){
                    isoperte=true;
                    setWatched(series.getId(),0,position);

                }else if(series.getState().equals("0")){
                    isoperte=true;
                    setWatched(series.getId(),1,position);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView watchIcon;
        TextView watchText;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_video_series_name);
            watchIcon=(ImageView) view.findViewById(R.id.image_is_watch);
            watchText=(TextView) view.findViewById(R.id.tv_is_watch);
        }
    }

    /**
     * 设置观看状态
     */
    public void setWatched(final String id, final int state, final int position){
        // Requests .../watch/{id}/{state}. On any code other than -1 the body is parsed; a null
        // result stops there. Otherwise the local state of the row with that id is updated and
        // that row refreshed. Code -1 shows a toast.
        HttpTask task=new HttpTask(context);
        // The id and the requested state form the last two path segments, e.g. id "42" with state
        // 0 ends in "/watch/42/0".
        String url="https://video-app.example/api/videoSeries/watch/"+id+"/"+state;
        task.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult resultString) {
                if (resultString.code != -1) {
                    BaseResult<String> result= JSON.parseObject(resultString.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) return;
                    // Nothing changes if the series is no longer in the list, e.g. setVideoData
                    // replaced the rows while the request ran.
                    int index = indexOfSeries(videoList, id);
                    if (index == -1) return;

                    // The local state mirrors what was requested: 0 becomes "0" (watched),
                    // anything else becomes "1".
                    if(state==0){
                        // index is looked up by id when the reply arrives.
                        VideoSeriesBean seriesBean = videoList.get(index);
                        seriesBean.setState("0");
                        // set stores back the same object that was just modified, so the entry is
                        // changed in place either way.
                        videoList.set(index,seriesBean);
                    }else{
                        VideoSeriesBean seriesBean = videoList.get(index);
                        seriesBean.setState("1");
                        videoList.set(index,seriesBean);
                    }

                    // Only that one row is rebound, which redraws its label and icon from the new
                    // state.
                    notifyItemChanged(index);
                }else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Position of the series with that id in the list, or -1.
     */
    static int indexOfSeries(ArrayList<VideoSeriesBean> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            String itemId = list.get(i).getId();
            // Null-safe match: a null id matches only an entry whose id is also null.
            if (id == null ? itemId == null : id.equals(itemId)) return i;
        }
        return -1;
    }


}
