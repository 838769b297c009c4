// Stand-in for PictureSelector 2.x (com.luck.picture.lib): not served on Maven Central for android.support; only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** Gallery type passed to PictureSelector.openGallery: videos only. */
    public static int ofVideo() {
        return 2;
    }

    private PictureMimeType() {
    }
}
