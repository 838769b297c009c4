/*
 * Shared constants for Weibo authorization: the redirect address that authorization must return
 * to, the comma-separated advanced permission scope string, and the application key.
 */
package com.velvenia.neets.Interface;

public interface Constants {


    /**
     * 新浪微博开放平台应用授权作用域，所有外部程序（包括SDK客户端）WebView重定向至授权页面成功后的地址
     * 如果需要进行页面跳转，必须将第三方应用的回调地址设置为该地址、
     */
    public static final String REDIRECT_URL = "http://www.sina.com";

    /**
     * 应用申请的高级权限
     */
    public static final String SCOPE =
            "email," + "direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,"
                    + "statuses_to_me_read,follow_app_official_microblog,"
                    + "invitation_write";


    public static final String APP_KEY="YOUR_WEIBO_APP_KEY";


}
