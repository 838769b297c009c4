package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * WordWrapView under the name the item detail page uses for its tag row.
 */
public class JddWordWrapView extends WordWrapView {

    public JddWordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
