package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * WordWrapView under the name the search page uses for its history words.
 */
public class WordWrapSearchView extends WordWrapView {

    public WordWrapSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
