package com.velvenia.neets.Interface;

import android.view.View;

/**
 * A tap on a list row: its position and the view tapped.
 */
public interface AdapterClickListener {
    void ItemClickListener(int position, View view);
}
