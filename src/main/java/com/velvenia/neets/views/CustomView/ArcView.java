/*
 * Draws a bitmap stretched over the whole view, then paints a white shape over its bottom edge, so
 * the image's lower border looks like a downward curve. The size comes from exact measure specs,
 * or otherwise from the screen width and half the screen height, and the curve depth is a fifth of
 * the height. The image is kept in its own field, set from XML inflation, setImageBitmap or
 * setImageResource, and only this class's onDraw paints it.
 */
package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ArcView extends AppCompatImageView {

    private Path path;
    private Paint paint;

    private int screenWidth, screenHeight; //控件宽度和高度
    private Rect srcRect, destRect;
    private Bitmap image;
    private int measuredWidth;  //测量之后确定的宽度尺寸；
    private int curveOffset;  //这里暂定弧度的高度是高度尺寸的五分之一；
    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starting sizes, kept until onMeasure replaces them with measured values.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        path = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED are handled alike here: the parent's limit is not applied, so
        // the view can end up larger than the room it was offered.
        if (widthMode == MeasureSpec.EXACTLY) {
            screenWidth = widthSize;
        } else {
            screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            screenHeight = heightSize;
        } else {
            screenHeight = getContext().getResources().getDisplayMetrics().heightPixels / 2;
        }
        measuredWidth = screenWidth;
        curveOffset = screenHeight / 5;
        setMeasuredDimension(screenWidth, screenHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            srcRect = new Rect(0, 0, image.getWidth(), image.getHeight());//原始图片尺寸；
            destRect = new Rect(0, 0, screenWidth, screenHeight);//所绘制在控件上的图片尺寸；

            // Stretched to fill the view without keeping the aspect ratio; super.onDraw is not
            // called, so ImageView's own drawable is never drawn.
            canvas.drawBitmap(image, srcRect, destRect, paint);

        }
        path.reset();
        path.moveTo(0, screenHeight - curveOffset);
        // The curve's ends sit curveOffset above the bottom and the control point sits curveOffset
        // below it, so the curve's midpoint lands exactly on the bottom edge. For height 500 the
        // ends are at y 400 and the middle at y 500; the area between the curve and the bottom is
        // filled white, hiding the lower corners.
        path.quadTo(screenWidth / 2, screenHeight + curveOffset, screenWidth, screenHeight - curveOffset);
        path.lineTo(screenWidth, screenHeight);
        path.lineTo(0, screenHeight);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The bitmap is kept only in this field; the superclass drawable is left unchanged.
        this.image = bm;
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        image = BitmapFactory.decodeResource(getContext().getResources(), resId);
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getDrawable() != null) {
            // A drawable set from XML must be a BitmapDrawable; any other type fails this cast.
            image = ((BitmapDrawable) getDrawable()).getBitmap();
        }
    }
}
