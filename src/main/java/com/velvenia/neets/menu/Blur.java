/*
 * Blurs a bitmap off the main thread. setParams stores the callback, context, source and radius,
 * and execute starts a thread that reads those fields, shrinks the source to 40 percent and blurs
 * it with ScriptIntrinsicBlur. The result is posted to the main looper for Callback.onBlurred.
 * setParams must come first because the fields are read only when the thread runs.
 */
package com.velvenia.neets.menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.WorkerThread;

public class Blur {
    private Context context;
    private Bitmap source;
    private float radius;
    private Thread worker;
    private Callback callback;
    public interface Callback {
        void onBlurred(Bitmap blurred);
    }
    public Blur() {
        // The worker runnable is built once here and reused by every execute call.
        startWorker();
    }
    private void startWorker() {
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // If context or source is unset this throws on the background thread, and the
                // callback never fires.
                final Bitmap blurred = blurBitmap(context, source, radius);
                // Posting through the main looper makes onBlurred run on the UI thread, and
                // callback is read only at delivery time.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onBlurred(blurred);
                        }
                    }
                });
            }
        });
    }

    public void setParams(Callback callback, Context context, Bitmap source, float radius) {
        this.callback = callback;
        this.context = context;
        this.source = source;
        this.radius = radius;
    }

    public void execute() {
        // The stored Thread serves only as a Runnable, and each call wraps it in a fresh Thread,
        // so execute can run again with the current params.
        new Thread(worker).start();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @WorkerThread
    private Bitmap blurBitmap(Context context, Bitmap source, float radius) {
        if (context == null || source == null) {
            throw new IllegalArgumentException("have not called setParams() before call execute()");
        }
        float scaledFactor = 0.4f;
        // Shrinks both the work and the output: 1000x500 becomes 400x200, and that smaller bitmap
        // is what the callback receives.
        int width = Math.round(source.getWidth() * scaledFactor);
        int height = Math.round(source.getHeight() * scaledFactor);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, false);
        Bitmap blurred = Bitmap.createBitmap(scaled);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, scaled);
        Allocation tmpOut = Allocation.createFromBitmap(rs, blurred);
        // ScriptIntrinsicBlur accepts radii above 0 up to 25 and rejects other values.
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(blurred);

        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return blurred;
    }
}
