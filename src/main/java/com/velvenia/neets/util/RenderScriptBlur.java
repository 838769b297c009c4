/*
 * Blurs a bitmap with RenderScript's intrinsic blur. It works on a mutable ARGB_8888 copy, so the
 * caller's bitmap is never written.
 */
package com.velvenia.neets.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur {

    /**
     * A blurred copy of bitmap; radius is clamped to RenderScript's 1..25.
     */
    public static Bitmap renderBlur(Context context, Bitmap bitmap, int radius) {
        // The copy both feeds the input allocation and receives the result, so the U8_4 element
        // matches its four-byte pixels.
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation in = Allocation.createFromBitmap(rs, output);
            Allocation out = Allocation.createTyped(rs, in.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setRadius(Math.max(1, Math.min(25, radius)));
            blur.setInput(in);
            blur.forEach(out);
            out.copyTo(output);
        } finally {
            rs.destroy();
        }
        return output;
    }
}
