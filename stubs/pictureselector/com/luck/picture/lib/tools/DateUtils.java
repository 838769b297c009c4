// Stand-in for PictureSelector 2.x (com.luck.picture.lib): not served on Maven Central for android.support; only the members this app calls.
package com.luck.picture.lib.tools;

import java.util.Locale;

public final class DateUtils {

    /** Formats a duration in milliseconds as minutes and seconds, e.g. 95000 gives "01:35". */
    public static String timeParse(long duration) {
        long seconds = Math.round(duration / 1000.0);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private DateUtils() {
    }
}
