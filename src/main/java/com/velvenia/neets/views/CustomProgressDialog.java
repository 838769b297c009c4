package com.velvenia.neets.views;

import android.content.Context;

/**
 * The same loading box as CustomView.CustomProgressDialog, under the name AddTopicActivity uses for
 * its upload progress.
 */
public class CustomProgressDialog extends com.velvenia.neets.views.CustomView.CustomProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }
}
