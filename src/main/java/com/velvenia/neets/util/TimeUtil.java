package com.velvenia.neets.util;

import android.graphics.Bitmap;

import java.util.Locale;

public class TimeUtil {

    /**
     * Seconds as H:mm:ss, or mm:ss under an hour.
     */
    public static String formatHms(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * Bytes as text in B, KB, MB or GB with one decimal.
     */
    public static String getDataSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.CHINA, "%.1f%s", value, units[i]);
    }

    /**
     * Cover image of a note's video: its snapshot when it has one, else a frame of the video
     * (taken at 1 s, or at the start of a clip shorter than that) scaled to width x height by the
     * video host's snapshot processing.
     */
    public static String formatUrl(String videoUrl, int width, int height, int length, String snapshotUrl) {
        if (StringUtil.isNotEmpty(snapshotUrl)) {
            return snapshotUrl;
        }
        if (StringUtil.isEmpty(videoUrl)) {
            return videoUrl;
        }
        int t = length > 1 ? 1000 : 0;
        return videoUrl + "?x-oss-process=video/snapshot,t_" + t + ",f_jpg,w_" + width + ",h_" + height + ",m_fast";
    }

    /**
     * Share thumbnail: the bitmap scaled to fit 150 x 150.
     */
    public static Bitmap createScaledBitmap(Bitmap bitmap) {
        int max = 150;
        float scale = Math.min(1f, Math.min((float) max / bitmap.getWidth(), (float) max / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
