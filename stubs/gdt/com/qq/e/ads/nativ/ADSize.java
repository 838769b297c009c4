// Stand-in for the GDT / Tencent ad SDK (com.qq.e): not served on Maven Central; only the members this app calls. No ad is ever filled.
package com.qq.e.ads.nativ;

/** Size of a native express ad in dp, or FULL_WIDTH / AUTO_HEIGHT; an ad never filled is never sized. */
public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
