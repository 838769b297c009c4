/*
 * Gives rows lookup of their child views by id: the first request for an id runs findViewById and
 * stores the result in a SparseArray, and later requests read it from there. The typed getters,
 * setText and setImage all go through that lookup, and Glide loads image URLs.
 */
package com.velvenia.neets.activity.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Row holder that finds its child views by id once and keeps them.
 */
public class BaseRvHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseRvHolder(View itemView) {
        super(itemView);
    }

    /**
     * A lookup that finds nothing stores null, which reads as a miss, so that id is searched again
     * on every call.
     */
    public View getViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public TextView getTextViewById(int id) {
        return (TextView) getViewById(id);
    }

    public ImageView getImageViewById(int id) {
        return (ImageView) getViewById(id);
    }

    public void setText(int id, CharSequence text) {
        getTextViewById(id).setText(text);
    }

    public void setImage(int id, String url) {
        ImageView imageView = getImageViewById(id);
        // Glide drops any earlier load on this view, so a reused row does not end up with the
        // previous item's image.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Loads url into the image; placeholder shows while loading and when it fails.
     */
    public void setImage(int id, String url, int placeholder) {
        ImageView imageView = getImageViewById(id);
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
