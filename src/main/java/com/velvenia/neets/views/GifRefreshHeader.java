package com.velvenia.neets.views;

import android.content.Context;

import com.github.jdsjlzx.recyclerview.DefaultRefreshHeader;

/**
 * The app's pull-to-refresh header for LRecyclerView: LRecyclerView's default header, which opens
 * with the finger, asks to be released once pulled far enough, and spins while the list refreshes.
 */
public class GifRefreshHeader extends DefaultRefreshHeader {

    public GifRefreshHeader(Context context) {
        super(context);
    }
}
