/*
 * Wraps Glide so each screen loads an image with one call. Every public loader builds a
 * RequestOptions, mostly from withDefault, adds cropping, corner, blur or transparency
 * transformations or cache switches, and hands it to load. The two private BitmapTransformation
 * classes at the end supply the blur and the half transparency. Their equals, hashCode and disk
 * cache key are what Glide compares to reuse cached results, so each keeps a fixed ID.
 */
package com.velvenia.neets.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velvenia.neets.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * The app's Glide loads. Unless a name says otherwise, an image shows R.mipmap.bg_default while it
 * loads and when it fails; avatars show R.mipmap.placeholder_head and are cut to a circle.
 */
public class GlideCacheUtil {

    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * A new RequestOptions per call, so what one loader chains onto it does not reach another.
     */
    private static RequestOptions withDefault() {
        return new RequestOptions().placeholder(R.mipmap.bg_default).error(R.mipmap.bg_default);
    }

    private static void load(Context context, Object model, ImageView imageView, RequestOptions options) {
        // Glide.with ties the request to the lifecycle of context, and into replaces any earlier
        // request on the same view.
        Glide.with(context).load(model).apply(options).into(imageView);
    }

    public void loadImgview(Context context, String url, ImageView imageView) {
        load(context, url, imageView, withDefault());
    }

    public void loadimage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, withDefault());
    }

    /**
     * Cropped to the view with rounded corners.
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        // CenterCrop runs before the corners so they are cut on the cropped shape, not on the
        // source image.
        load(context, url, imageView, withDefault().transforms(new CenterCrop(), new CornersTransform()));
    }

    public void loadImageNoCorner(Context context, String url, ImageView imageView) {
        load(context, url, imageView, withDefault().centerCrop());
    }

    /**
     * Without a placeholder: the view keeps what it shows until the image arrives.
     */
    public void loadImageNoPic(Context context, String url, ImageView imageView) {
        // Neither a placeholder nor an error drawable is set.
        load(context, url, imageView, new RequestOptions().centerCrop());
    }

    /**
     * Fetched again every time (neither memory nor disk cache).
     */
    public void loadIamgeNoCache(Context context, String url, ImageView imageView) {
        // skipMemoryCache and DiskCacheStrategy.NONE together make Glide fetch and decode the url
        // on every call.
        load(context, url, imageView, withDefault().centerCrop()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE));
    }

    public void loadRoundImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, withDefault().transforms(new CenterCrop(), new CornersTransform()));
    }

    public void loadAvter(Context context, String url, ImageView imageView) {
        // circleCrop fits the image into the largest centred circle; the head placeholder stands
        // in while loading and on failure.
        load(context, url, imageView, new RequestOptions().placeholder(R.mipmap.placeholder_head)
                .error(R.mipmap.placeholder_head).circleCrop());
    }

    public void loadUserImage(Context context, String url, ImageView imageView) {
        loadAvter(context, url, imageView);
    }

    /**
     * Decoded at width x height pixels and cropped to them.
     */
    public void loadImgviewSize(Context context, String url, ImageView imageView, int width, int height) {
        // override makes Glide decode at exactly width x height, so the ImageView's own size is
        // not used for sizing.
        load(context, url, imageView, withDefault().override(width, height).centerCrop());
    }

    /**
     * As loadImgviewSize, with rounded corners.
     */
    public void loadImgviewSize2(Context context, String url, ImageView imageView, int width, int height) {
        load(context, url, imageView, withDefault().override(width, height)
                .transforms(new CenterCrop(), new CornersTransform()));
    }

    public void loadNotePic(Context context, String url, ImageView imageView) {
        // The argument 3 is handed to CornersTransform, where the other corner loaders use its
        // no-argument form.
        load(context, url, imageView, withDefault().transforms(new CenterCrop(), new CornersTransform(3)));
    }

    public void loadVideoNotePic(Context context, String url, ImageView imageView) {
        load(context, url, imageView, withDefault().centerCrop());
    }

    public void loadBlurTransformation(Context context, String url, ImageView imageView) {
        load(context, url, imageView, withDefault().transforms(new CenterCrop(), new BlurTransformation()));
    }

    /**
     * Blurred, with corners of cornerDp dp (0 = square).
     */
    public void loadBlurTransformation(Context context, String url, ImageView imageView, int cornerDp) {
        // Zero or a negative value falls back to the square blur, so CornersTransform never gets a
        // non-positive cornerDp here.
        if (cornerDp <= 0) {
            loadBlurTransformation(context, url, imageView);
            return;
        }
        // Order matters: crop, then blur, then corners, so the corners are cut last, on the
        // blurred image.
        load(context, url, imageView, withDefault().transforms(new CenterCrop(), new BlurTransformation(),
                new CornersTransform(cornerDp)));
    }

    public void loadBlurTransFormationNoCache(Context context, String url, ImageView imageView) {
        load(context, url, imageView, withDefault().transforms(new CenterCrop(), new BlurTransformation())
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE));
    }

    /**
     * The default picture, blurred (a header without an image of its own).
     */
    public void loadBlurTransDefaulr(Context context, ImageView imageView) {
        // The model is the resource id itself, not a url, and no placeholder or error image is
        // set.
        load(context, R.mipmap.bg_default, imageView, new RequestOptions().transforms(new CenterCrop(), new BlurTransformation()));
    }

    /**
     * Blurred and half transparent (a backdrop under text).
     */
    public void loadTransparentBitmap(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(), new AlphaTransformation())));
    }

    /**
     * The whole image half transparent, not blurred.
     */
    public void loadTransparentAllBitmap(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions().transforms(new CenterCrop(), new AlphaTransformation()));
    }

    /**
     * Blur by scaling down to an eighth and back up with filtering.
     */
    private static class BlurTransformation extends BitmapTransformation {
        /**
         * Fixed key shared by every instance: hashCode and the disk cache key both come from it,
         * so it must differ from every other transformation's ID or cached results would mix.
         */
        private static final String ID = "com.velvenia.neets.util.GlideCacheUtil.Blur";

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            // Down to an eighth on each side, at least one pixel: 800x600 becomes 100x75, and 5x3
            // becomes 1x1.
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, w / 8), Math.max(1, h / 8), true);
            // Scaled back to the input size, not to outWidth x outHeight; the two filtered
            // scalings smear detail into the blur.
            return Bitmap.createScaledBitmap(small, w, h, true);
        }

        @Override
        public boolean equals(Object o) {
            // With no parameters, any two instances are interchangeable for Glide's caching.
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Writes the ID into Glide's disk cache key so blurred results get entries of their
            // own.
            messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        }
    }

    /**
     * Draws the image at half opacity.
     */
    private static class AlphaTransformation extends BitmapTransformation {
        private static final String ID = "com.velvenia.neets.util.GlideCacheUtil.Alpha";

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The pool may hand back a reused bitmap that still holds old pixels.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            // Cleared first so the half-transparent draw is not mixed with those old pixels.
            result.eraseColor(Color.TRANSPARENT);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // 128 out of 255, about half opacity.
            paint.setAlpha(128);
            new Canvas(result).drawBitmap(toTransform, 0, 0, paint);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof AlphaTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        }
    }
}
