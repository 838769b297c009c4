/*
 * Shows one row per video source in a RecyclerView, with the source name, an episode count and its
 * comma-separated tags drawn as small labels. Tapping a row with zero or one episodes records a
 * two-entry viewing history through MarkFootPrintMethod. It then opens a five-second countdown
 * dialog that launches VideoPlayActivity when the user presses the button or the time runs out.
 * Any other row opens VideoAllSeriesChildActivity for that source. The dialog and its timer are
 * kept in fields so the button handler and the timer callbacks can cancel and dismiss each other.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.VideoAllSeriesChildActivity;
import com.velvenia.neets.activity.detail.VideoPlayActivity;
import com.velvenia.neets.activity.my.MarkFootPrintMethod;
import com.velvenia.neets.model.VideoSourceBean;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.WordWrapView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoAggregationAdapter extends RecyclerView.Adapter<VideoAggregationAdapter.ViewHolder> {

    private ArrayList<VideoSourceBean> videoSources = new ArrayList<VideoSourceBean>();

    private Context context;
    /**
     * Hold the timer and dialog of the tip dialog currently open; each call to showTipDialog
     * replaces both.
     */
    private CountDownTimer countDownTimer;
    private Dialog dialog;
    /**
     * Name and cover image of the whole video; both are passed on to the episode list screen, and
     * the image is also stored as "photos" in the history entries.
     */
    private String videoName, image;


    public VideoAggregationAdapter(Context context, ArrayList<VideoSourceBean> videoSources, String videoName, String image) {
        this.videoSources = videoSources;
        this.context = context;
        this.videoName = videoName;
        this.image = image;
    }


    @Override
    public VideoAggregationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_aggregation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoAggregationAdapter.ViewHolder holder, int position) {
        final VideoSourceBean source = videoSources.get(position);
        // A count of zero leaves the number view untouched rather than showing 0.
        if (source.getColUrls() != 0) {
            holder.seriesNum.setText(String.valueOf(source.getColUrls()));
        }
        holder.sourceName.setText(source.getVideoSource());
        // Labels from an earlier bind are cleared first. The tag string is then split on commas
        // and blank pieces are skipped, so "a,,b" gives two labels, a and b.
        holder.tagLayout.removeAllViews();
        String[] tag = source.getTags().split(",");
        for (int i = 0; i < tag.length; i++) {
            if (StringUtil.isNotEmpty(tag[i].toString())) {
                TextView tv = new TextView(context);
                tv.setText(tag[i].toString());
                tv.setTextSize(10);
                tv.setTextColor(context.getResources().getColor(R.color.category_select_color));
                tv.setBackground(context.getResources().getDrawable(R.drawable.video_targ_shap));
                holder.tagLayout.addView(tv);
            }
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero or one episode goes straight to playback through the history record and the
                // countdown dialog. Larger counts, e.g. 12, open the episode list with "12" passed
                // as the SeriesNum string.
                if (source.getColUrls() == 0 || source.getColUrls() == 1) {
                    saveFootPrint(source);
                    showTipDialog(source);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, VideoAllSeriesChildActivity.class);
                    intent.putExtra("SourceId", source.getId());
                    intent.putExtra("VideoName", videoName);
                    intent.putExtra("SourceName", source.getVideoSource());
                    intent.putExtra("SeriesNum", String.valueOf(source.getColUrls()));
                    intent.putExtra("Image", image);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoSources.size();
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only ever reused
     * for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView sourceName;
        WordWrapView tagLayout;
        TextView seriesNum;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            sourceName = (TextView) itemView.findViewById(R.id.series_link_name);
            tagLayout = (WordWrapView) itemView.findViewById(R.id.series_word_wrapView);
            seriesNum = (TextView) itemView.findViewById(R.id.tv_colurl_series);
            rootView = itemView;
        }
    }

    /**
     * Builds a two-entry array. The first entry stands for the whole video: subtitle 合集, the video
     * id as its id, and urlFlag "0". The second stands for this source: its series name as
     * subtitle, the source id, and urlFlag "1". Each entry carries its extra data as a nested JSON
     * string. Both entries are appended only after all fields are set, so if building throws, the
     * array is empty but is still sent.
     */
    private void saveFootPrint(VideoSourceBean bean) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject extra1 = new JSONObject();
            extra1.put("videoId", bean.getVideoId());
            extra1.put("id", bean.getVideoId());
            extra1.put("photos",image);

            JSONObject param1 = new JSONObject();
            param1.put("title", bean.getVideoName());
            param1.put("subTitle", "合集");
            param1.put("url", bean.getUrl());
            param1.put("id", bean.getVideoId());
            param1.put("urlFlag", "0");
            param1.put("extra", extra1.toString());

            JSONObject extra = new JSONObject();
            extra.put("videoId", bean.getVideoId());
            extra.put("id", bean.getVideoId());
            extra.put("photos",image);

            JSONObject param = new JSONObject();
            param.put("title", bean.getVideoName());
            param.put("subTitle", bean.getVideoSeriesName());
            param.put("url", bean.getUrl());
            param.put("id", bean.getId());
            param.put("urlFlag", "1");
            param.put("extra", extra.toString());

            jsonArray.put(param1);
            jsonArray.put(param);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String footPrintjson = MarkFootPrintMethod.getjson("1", "2", bean.getVideoSource(), jsonArray);
        MarkFootPrintMethod.markFootPrint(context, footPrintjson);
    }

    /**
     * 展示提示对话框
     */
    public void showTipDialog(final VideoSourceBean source) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The inflater is taken from the context cast to Activity, so this adapter must be given
        // an Activity context before a tap reaches this method.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.player_befor_dialog, null);

        builder.setView(view);//设置视图
        final TextView timeView = view.findViewById(R.id.tv_time);
        TextView nameView = view.findViewById(R.id.tv_domain_name);
        TextView seriesNameView = view.findViewById(R.id.tv_series_name);
        TextView urlTextView = view.findViewById(R.id.tv_video_url);
        Button button = view.findViewById(R.id.next);
        // The button launches playback at once, then stops the timer so onFinish cannot launch it
        // a second time, and closes the dialog.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPlayer(source);
                countDownTimer.cancel();
                dialog.dismiss();
            }
        });

        String domainName = source.getDomainName();
        int color = Color.RED;
        // The coloured range starts after the ten-character prefix 正在用浏览器为你打开 and covers the
        // domain name only. For a domain "abc.com" of length 7 the span runs from 10 to 17,
        // leaving the trailing 网站 uncoloured.
        int start = 10;
        int end = 10 + domainName.length();
        String str = "正在用浏览器为你打开" + domainName + "网站";
        Spannable span = new SpannableString(str);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        nameView.setText(span);
        seriesNameView.setText(source.getVideoSeriesName());
        urlTextView.setText(source.getUrl());
        // Counts down five seconds in one-second steps, showing the whole seconds left by integer
        // division; for example, 3999 ms left shows 3.
        countDownTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (dialog.isShowing()) {
                    String time = String.valueOf((int) (millisUntilFinished / 1000));
                    timeView.setText(time);
                } else {
                    // If the dialog was closed some other way, the timer is stopped here so it
                    // does not go on to open the player.
                    countDownTimer.cancel();
                }
            }

            public void onFinish() {
                // Playback starts on timeout only if the dialog is still on screen.
                if (dialog.isShowing()) {
                    gotoPlayer(source);
                    dialog.dismiss();
                }
            }
        }.start();

        dialog = builder.create();
        dialog.show();
    }

    /**
     * 播放追剧
     */
    public void gotoPlayer(VideoSourceBean bean) {
        // Passes the source's URL, ids and names to VideoPlayActivity with fixed urlType "0" and
        // Type 2, and uses the series name as the screen title.
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayActivity.class);
        intent.putExtra("URL", bean.getUrl());
        intent.putExtra("videoId", bean.getVideoId());
        intent.putExtra("videoName", bean.getVideoName());
        intent.putExtra("videoSeriesName", bean.getVideoSeriesName());
        intent.putExtra("urlType", "0");
        intent.putExtra("resourceId", bean.getId());
        intent.putExtra("Type", 2);
        intent.putExtra("Title", bean.getVideoSeriesName());
        intent.putExtra("DomainName", bean.getDomainName());
        context.startActivity(intent);
    }

}
