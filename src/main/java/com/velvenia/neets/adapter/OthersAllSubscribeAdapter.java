/*
 * Shows a list of videos as rows with a title, an episode-status line, a cover image and refresh
 * text, using SubscribeAdapter's view holder with its own layout. The list stays empty until
 * addVideoList supplies one, which replaces the data and redraws every row. Binding picks the
 * status text from the video's state and subtype and loads the cover from a JSON photos field. A
 * row tap opens that video's detail screen.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OthersAllSubscribeAdapter extends RecyclerView.Adapter<SubscribeAdapter.VideoViewHolder> {
    private Activity activity;
    private String tag;

    public OthersAllSubscribeAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null until addVideoList is called; getItemCount treats that as zero rows.
     */
    private ArrayList<Video> videoList;

    public OthersAllSubscribeAdapter(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @NonNull
    @Override
    public SubscribeAdapter.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        SubscribeAdapter.VideoViewHolder baseViewHolder;
        // Inflated without a parent, so the layout root's own size attributes are not applied.
        View view = LayoutInflater.from (viewGroup.getContext ()).inflate (R.layout.subscribe_item_others_activty, null, false);
        baseViewHolder = new SubscribeAdapter.VideoViewHolder (view);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SubscribeAdapter.VideoViewHolder holder, final int position) {
        Video video = videoList.get (position);
        String name = video.getTitle ();
        // Both text lines are capped at 12 ems wide.
        holder.nameText.setMaxEms (12);
        holder.nameText.setText (name);
        TextView tv_title = (TextView) holder.itemView.findViewById (R.id.tv_title2);
        tv_title.setMaxEms (12);
        // State "2" selects the not-yet-aired labels; any other or empty state falls through to
        // the aired labels below.
        if (StringUtil.isNotEmpty (video.getState ()) && video.getState ().equals ("2")) {
            // A movie counts as one episode, so no count field is read.
            if (video.getSubtype ().equals ("movie")) {
                tv_title.setText ("未开播/共1集");
            } else if (video.getSubtype ().equals ("tv") || video.getSubtype ().equals ("animation") || video.getSubtype ().equals ("variety")) {
                    if (StringUtil.isNotEmpty (video.getCurrentSeries ()) && StringUtil.isNotEmpty (video.getEpisodesCount ())) {
                        // Counts arrive as numeric strings that may carry a decimal part. They are
                        // parsed as double and truncated, so "12.0" becomes 12, and -1 is shown as
                        // 1.
                        int series = new Double (Double.parseDouble (video.getEpisodesCount ())).intValue ();
                        if (series == -1) series = 1;
                        tv_title.setText ("未开播/共" + series + "集");
                    }
            } else {
                    // For other subtypes, only the presence of a count matters; its value is not
                    // shown.
                    if (StringUtil.isNotEmpty (video.getEpisodesCount ())) {
                        tv_title.setText ("未开播");
                    }

            }
        } else {
            if (video.getSubtype ().equals ("movie")) {
                tv_title.setText ("共1集");
            } else if (video.getSubtype ().equals ("tv") || video.getSubtype ().equals ("animation") || video.getSubtype ().equals ("variety")) {
                    if (StringUtil.isNotEmpty (video.getCurrentSeries ()) && StringUtil.isNotEmpty (video.getEpisodesCount ())) {
                        // Current and total episodes are normalised the same way: a current value
                        // of "-1" with a total of "24" shows as updated to episode 1 of 24.
                        int serie = Double.valueOf (Double.parseDouble (video.getCurrentSeries ())).intValue ();
                        int latestSeries = serie;
                        if (serie == -1) latestSeries = 1;
                        int series = new Double (Double.parseDouble (video.getEpisodesCount ())).intValue ();
                        if (series == -1) series = 1;
                        tv_title.setText ("更新至" + latestSeries + "集/共" + series + "集");
                    }
            } else {
                    if (StringUtil.isNotEmpty (video.getEpisodesCount ())) {
                        // Other subtypes show only the total, with -1 again shown as 1.
                        int series = new Double (Double.parseDouble (video.getEpisodesCount ())).intValue ();
                        if (series == -1) series = 1;
                        tv_title.setText ("共" + series + "集");
                    }

            }
        }
        String photo = video.getPhotos ();
        String urls = null;
        Log.i ("TAG","onBindViewHolder: ======="+photo);
        try {
            // photos must be a JSON object string with a "large" key. If parsing fails or the key
            // is missing, the cover is cleared for this bind.
            urls = new JSONObject (photo).getString ("large");
            // Glide loads the "large" URL directly into the cover.
            Glide.with (activity).load (urls).into (holder.coverImage);
        } catch (JSONException e) {
            e.printStackTrace();
            // Passing null also cancels any request Glide still has running for this view, so an
            // older cover cannot arrive later.
            Glide.with (activity).load ((String) null).into (holder.coverImage);
        }
        // The refresh description is shown with the Chinese word for "updated" appended.
        holder.subTypeText.setText (video.getRefreshDesc () + "更新");
        holder.itemView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time and looks the item up again in the
                // current list when the row is tapped.
                Video video = videoList.get (position);
                IntentJump.goVideoDetailActivity (activity, video.getId (), video.getTitle ());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size ();
    }

    /**
     * Keeps the caller's list itself, not a copy, and refreshes all rows at once.
     */
    public void addVideoList(ArrayList<Video> videoList) {
        this.videoList = videoList;
        notifyDataSetChanged ();
    }
}
