package com.velvenia.neets.util;

public class ExampleUtil {

    /**
     * True for null, blank text and the text "null".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }
}
