// Stand-in for JPush (cn.jpush.android.api): not served on Maven Central; only the members this app calls. Nothing is registered or sent.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * JPush's bridge to vendor push services (it needs the host's lifecycle and results). With no
 * vendor service present the calls have nothing to forward.
 */
public class JPluginPlatformInterface {

    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
