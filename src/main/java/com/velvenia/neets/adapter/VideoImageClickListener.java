/*
 * Forwards a click on a video image to one listener held in a static field, passing the video's id
 * and title. Every instance shares that listener, the last one set wins, and clicks are ignored
 * while none is set.
 */
package com.velvenia.neets.adapter;

import android.view.View;

import com.velvenia.neets.model.Video;

public class VideoImageClickListener implements View.OnClickListener {

    public Video video;

    public VideoImageClickListener(Video video) {
        this.video = video;
    }

    public static ItemClickListener mclickListener;

    @Override
    public void onClick(View view) {
        if (mclickListener != null) {
            mclickListener.itemClickListener(video.getId(),video.getTitle());
        }
    }

    public static void setItemClickListener(ItemClickListener itemClickListener) {
        mclickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClickListener(String id, String videoName);
    }
}
