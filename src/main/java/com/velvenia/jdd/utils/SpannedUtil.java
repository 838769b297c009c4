/*
 * Builds a display title with the first occurrence of a keyword wrapped in a font color tag, and
 * returns plain text when there is nothing to highlight.
 */
package com.velvenia.jdd.utils;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 高亮处理
 */

public class SpannedUtil {
    public static Spanned getTitle(String oriTitle, String keywords, String colorStr) {
        if (TextUtils.isEmpty(oriTitle)) {
            // Callers must handle null for an empty title.
            return null;
        }

        if (TextUtils.isEmpty(keywords)||TextUtils.isEmpty(colorStr)){
            return new SpannableString(oriTitle);
        }
        if (oriTitle.contains(keywords)){
            // Only the first, case-sensitive match is colored. For "abcab" with "ab", start is 0,
            // so "ab" is colored and "cab" stays plain.
            int start=oriTitle.indexOf(keywords);
            // Each text piece is HTML-encoded so characters like < or & in the title are shown,
            // not parsed. colorStr is inserted unencoded.
            return Html.fromHtml(TextUtils.htmlEncode(oriTitle.substring(0,start))+"<font color=\""+colorStr+"\">"+TextUtils.htmlEncode(keywords)+"</font>"+TextUtils.htmlEncode(oriTitle.substring(start+keywords.length())));
        }else {
            return new SpannableString(oriTitle);
        }

    }
}
