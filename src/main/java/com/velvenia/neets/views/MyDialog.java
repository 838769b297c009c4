package com.velvenia.neets.views;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog of the given theme showing the given layout; callers find its views after show().
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
