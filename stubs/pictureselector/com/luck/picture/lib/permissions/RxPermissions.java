// Stand-in for PictureSelector 2.x (com.luck.picture.lib): not served on Maven Central for android.support; only the members this app calls.
package com.luck.picture.lib.permissions;

import android.app.Activity;

/**
 * PictureSelector's copy of RxPermissions: same behaviour as com.tbruyelle.rxpermissions2.RxPermissions.
 */
public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {

    public RxPermissions(Activity activity) {
        super(activity);
    }
}
