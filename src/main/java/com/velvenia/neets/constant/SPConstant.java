/*
 * Keys for SharedPreferences entries plus one mutable flag. Most values equal their field names,
 * but DWNBANNERS, DEF_SELECTED_IDX and APPRECS store camel-case text, so the stored key is the
 * value and not the field name.
 */
package com.velvenia.neets.constant;

/**
 * SharePreference存储使用的key
 */
public class SPConstant {

    /**
     * 获取激活广告图
     */
    public static final String DWNBANNERS = "dwnBanners";
    /**
     * 默认服务序号
     */
    public static final String DEF_SELECTED_IDX = "defSelectedIdx";
    /**
     * 应用rec
     */
    public static final String APPRECS = "appRecs";

    /**
     * Not a key: a static boolean that starts false in each process and is not saved to
     * preferences by this class.
     */
    public static boolean is_first;

    public static final String search_video_history ="search_video_history";

    public static final String search_topic_history ="search_topic_history";

    public static final String point_witch ="point_witch";

    public static final String search_hot ="search_hot";

    public static final String VIEWHISTORY = "VIEWHISTORY";

    public static final String SEARCH_TAB = "SEARCH_TAB";

    public static final String SEARCH_VIDEO = "SEARCH_VIDEO";

    public static final String viewtime = "viewtime";


}
