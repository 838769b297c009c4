package com.velvenia.jdd.customer;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvenia.neets.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner pages: each path (an image URL) loaded with Glide, cropped to the page.
 */
public class BanerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.bg_default).error(R.mipmap.bg_default))
                .into(imageView);
    }
}
