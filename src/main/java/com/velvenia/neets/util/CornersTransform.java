/*
 * Glide transformation that rounds the corners of a loaded bitmap. The radius is given in dp (3 by
 * default) and turned into pixels with the system display density. The output always matches the
 * source size; outWidth and outHeight are not used.
 */
package com.velvenia.neets.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CornersTransform extends BitmapTransformation {
    private float radius ;

    public CornersTransform(){
        this(3);
    }

    public CornersTransform(int dp){
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        return roundBitmap(pool,toTransform);
    }

    private Bitmap roundBitmap(BitmapPool pool,Bitmap bitmap){
        if (bitmap == null){
            return null;
        }
        // A pooled ARGB_8888 bitmap of the source size is reused when one is available, otherwise
        // a new one is created. The clamped shader then paints the source only inside the rounded
        // rectangle.
        Bitmap roundBitmap = pool.get(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (roundBitmap == null){
            roundBitmap = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0F,0F,bitmap.getWidth(),bitmap.getHeight());
        canvas.drawRoundRect(rectF,radius,radius,paint);
        return roundBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    /**
     * The radius is rounded into the id, e.g. 3 dp at density 2.0 gives radius 6, so the id ends
     * in 6.
     */
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }
}
