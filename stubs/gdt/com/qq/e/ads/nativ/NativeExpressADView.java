// Stand-in for the GDT / Tencent ad SDK (com.qq.e): not served on Maven Central; only the members this app calls. No ad is ever filled.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

/** The view of one filled native express ad. Since no ad is ever filled, no instance exists. */
public abstract class NativeExpressADView extends FrameLayout {

    protected NativeExpressADView(Context context) {
        super(context);
    }

    public abstract AdData getBoundData();

    public abstract void render();

    public abstract void destroy();
}
