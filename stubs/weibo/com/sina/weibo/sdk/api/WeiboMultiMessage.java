// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk): not served on Maven Central; only the members this app calls. Nothing is sent.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public WebpageObject mediaObject;
    public ImageObject imageObject;
}
