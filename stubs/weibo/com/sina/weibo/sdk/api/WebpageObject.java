// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk): not served on Maven Central; only the members this app calls. Nothing is sent.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
