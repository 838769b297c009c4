/*
 * Draws its content clipped to the lower part of a large circle, so the bottom edge bows downward.
 * The content is either a blurred network image tinted with a filter colour or a vertical
 * two-colour gradient. Attributes pick the colours and the mode at construction, and onSizeChanged
 * derives the circle and gradient from the view size. setImageSource or setColor then change the
 * content, and onDraw masks that content with the circle in an offscreen layer. The showImage flag
 * decides which content onDraw paints; setColor turns it off and nothing here turns it back on.
 */
package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvenia.neets.R;
import com.velvenia.neets.util.ImageUtils;
import com.velvenia.neets.util.RenderScriptBlur;

/**
 * 圆弧效果ImageView
 */
public class ArcImageView extends AppCompatImageView {
    /**
     * Shared by every drawing step; onDraw changes its xfermode, colour filter and shader in turn,
     * so the order of those calls matters.
     */
    private Paint paint;
    private int viewHeight;
    private int viewWidth;
    private Point arcCenter;
    private float arcRadius;
    private LinearGradient gradient;
    private int startColor, endColor;
    private Bitmap blurredBitmap; // 模糊后的位图
    /**
     * Blended over the blurred image with LIGHTEN, so each colour channel shows the brighter of
     * the image pixel and this colour.
     */
    private int filterColor;

    private RectF bounds = new RectF();

    private boolean showImage = true; // 默认显示的是图片

    public ArcImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initPaint();
    }

    private void initPaint() {
        // Makes this view draw in software rather than on a hardware layer.
        setLayerType(LAYER_TYPE_SOFTWARE,null);
        paint = new Paint();
        // Colour of the circle mask; because the content is then drawn with SRC_IN, only the
        // circle's coverage survives, not this colour.
        paint.setColor(getContext().getResources().getColor(R.color.umeng_white));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        arcCenter = new Point();
    }

    /**
     * 读取xml写入的颜色属性值
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ArcImageView);
        // The attribute always overwrites the field default of true, so without it the view shows
        // the gradient rather than the image.
        startColor = ta.getColor(R.styleable.ArcImageView_arcStartColor, Color.parseColor("#FF3A80"));
        endColor = ta.getColor(R.styleable.ArcImageView_arcEndColor, Color.parseColor("#FF3745"));
        showImage = ta.getBoolean(R.styleable.ArcImageView_arcShowImage, false);
        ta.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Everything below depends only on the new size, so the circle and gradient are rebuilt on
        // each resize; a gradient built by setColor before the first layout has zero height and is
        // replaced here.
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = getHeight();
        viewWidth = getWidth();
        // The radius is twice the width, and the centre is placed so the circle's lowest point
        // sits on the bottom edge at mid-width. For a 1080 x 600 view the radius is 2160 and the
        // centre y is -1560; at the side edges the circle's edge lies near y 531, so corners about
        // 69 px deep are cut away.
        arcRadius = 2 * viewWidth;
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = viewWidth;
        bounds.bottom = viewHeight;
        arcCenter.x = viewWidth / 2;
        arcCenter.y = viewHeight - 2 * viewWidth;
        // 线性渐变
        gradient = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, viewHeight,
                startColor, endColor, Shader.TileMode.MIRROR);
    }

    /**
     * 设置图片资源,居中裁剪并缓存,对图片进行高斯模糊
     * @param url  图片的路径
     * @param color  叠加的滤镜颜色
     */
    public void setImageSource(String url,final int color){
        // Stored before the load so the tint is ready when onDraw runs after the blurred bitmap
        // arrives.
        filterColor = color;
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Glide delivers the centre-cropped bitmap asynchronously, and the raw target type is cast
        // back to Bitmap below.
        Glide.with(getContext()).asBitmap().load(url).apply(requestOptions).into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                applyBlur((Bitmap)resource,transition);
            }

            public void applyBlur(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Replaces any earlier blurred bitmap with a blur of radius argument 10 and
                // redraws; it is painted only while showImage is true, which this method does not
                // set.
                blurredBitmap = RenderScriptBlur.renderBlur(getContext(), resource, 10);
                invalidate();
            }
        });
    }

    /**
     * 通过自己去设置颜色
     */
    public void setColor(@ColorInt int startColor, @ColorInt int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // Switches to gradient mode for good; the gradient uses the current size, and
        // onSizeChanged rebuilds it from the stored colours if the size changes.
        showImage = false;
        gradient = new LinearGradient(viewWidth / 2, 0, viewWidth / 2, viewHeight,
                this.startColor, this.endColor, Shader.TileMode.MIRROR);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //创建一个离屏图层
        int counts = canvas.saveLayer(0f, 0f, canvas.getWidth(), canvas.getHeight(),
                null, Canvas.ALL_SAVE_FLAG);
        // In the offscreen layer the circle becomes the destination; with SRC_IN the next draw
        // keeps only the pixels inside it, taking their colour from the content and their coverage
        // from the circle.
        canvas.drawCircle(arcCenter.x, arcCenter.y, arcRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (showImage) {
            if (blurredBitmap != null) {
                // Scales to the view width while keeping the aspect ratio: a 500 x 800 blur in a
                // 1080 x 600 view gets height 1728.
                int srcBottom = (int) ((float) blurredBitmap.getHeight() / blurredBitmap.getWidth() * viewWidth);
                Bitmap resizeBitmap = ImageUtils.zoomImage(blurredBitmap, viewWidth, srcBottom);
                int left = (blurredBitmap.getWidth() - viewWidth) / 2;
                int right = viewWidth;
                // Centres the view height inside the scaled image: (1728 - 600) / 2 = 564, so rows
                // 564 to 1164 are drawn into bounds.
                int top = (resizeBitmap.getHeight() - viewHeight) / 2;
                int bottom = top + viewHeight;
                Rect srcBounds = new Rect(0, top, resizeBitmap.getWidth(), bottom);
                paint.setColorFilter(new PorterDuffColorFilter(filterColor, PorterDuff.Mode.LIGHTEN));//对图片加颜色蒙层
                canvas.drawBitmap(resizeBitmap, srcBounds, bounds, paint);//绘制区域和画笔向对应
                // Cleared so the next frame's circle mask is not tinted.
                paint.setColorFilter(null);
            }
        } else {
            // The shader stays on the paint after this frame, so later circle masks are also drawn
            // with it.
            paint.setShader(gradient);
            canvas.drawRect(bounds, paint);
        }
        // Reset so the next frame draws the circle with normal blending before SRC_IN is set
        // again.
        paint.setXfermode(null);   //清除混合模式
        //还原画布
        canvas.restoreToCount(counts);
    }
}
