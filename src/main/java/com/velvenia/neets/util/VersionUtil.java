package com.velvenia.neets.util;

import com.velvenia.neets.BuildConfig;

public class VersionUtil {

    /**
     * The app's version name, e.g. "2.0.0".
     */
    public static String getVersionNameSimple() {
        return BuildConfig.VERSION_NAME;
    }
}
