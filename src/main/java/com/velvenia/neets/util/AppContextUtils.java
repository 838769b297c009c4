package com.velvenia.neets.util;

import android.content.Context;

/**
 * Remembers the context a screen hands over, for item views built without one.
 */
public class AppContextUtils {

    private static final AppContextUtils instance = new AppContextUtils();
    private Context context;

    public static AppContextUtils getinstance() {
        return instance;
    }

    public void initContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
