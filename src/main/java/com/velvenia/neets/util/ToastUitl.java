package com.velvenia.neets.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.velvenia.neets.activity.base.BaseApplication;

public class ToastUitl {

    /**
     * Short toast on the application context; an empty message shows nothing.
     */
    public static void showShort(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
