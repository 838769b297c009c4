package com.velvenia.neets.activity.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Compound view: inflates getContentView() into itself while being constructed and hands the
 * inflated view and its attributes to initView(). The attributes are recycled afterwards.
 */
public abstract class BaseCustomView extends FrameLayout {

    public BaseCustomView(Context context) {
        this(context, null);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(getContentView(), this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[0]);
        initView(view, typedArray);
        typedArray.recycle();
    }

    protected abstract int getContentView();

    protected abstract void initView(View view, TypedArray typedArray);

    /**
     * Tints the image's drawable with the colour resource colorRes.
     */
    protected void setImageViewColor(ImageView imageView, int colorRes) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(getContext(), colorRes));
        imageView.setImageDrawable(wrapped);
    }
}
