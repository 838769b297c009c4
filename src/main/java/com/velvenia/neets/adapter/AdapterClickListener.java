package com.velvenia.neets.adapter;

import android.view.View;

/**
 * A tap inside a list row: the view tapped and the row's data (an item, a position or null, as the
 * adapter passes it).
 */
public interface AdapterClickListener {
    void ClickItem(View view, Object obj);
}
