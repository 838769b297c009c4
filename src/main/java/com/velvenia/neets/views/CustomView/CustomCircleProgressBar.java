/*
 * Draws a circular progress ring with a play triangle in its centre: a grey full circle as the
 * track, a filled triangle, and an arc in the outside colour. The arc's sweep is progress over
 * maxProgress; it starts at the bottom of the circle (90 degrees clockwise from the right) and
 * runs clockwise, so 30 of 100 sweeps 108 degrees. Styled attributes set the colours, radius,
 * stroke width and starting values. setProgress animates progress from 0 to the target, and each
 * animation frame stores the value and asks for the redraw that onDraw reads.
 */
package com.velvenia.neets.views.CustomView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.velvenia.neets.R;

/**
 * 自定义进度条
 */
public class CustomCircleProgressBar extends View {

    private int maxProgress;//最大进度
    private float progress;//当前进度
    private Paint backgroundPaint; //画笔
    private float radius;//半径（包括描边）
    private int backgroundColor;//背景色
    private float strokeWidth;//描边宽度
    private int outsideColor;//外部色
    private ValueAnimator animator;//动画
    private float triangleSize;//三角形尺寸
    private Paint trianglePaint;


    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults when the attributes are absent: radius 30 dp, stroke 5 dp, progress 30 of 100,
        // and track colour 0xFFCCCCCC.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,R.styleable.CustomCircleProgressBar,defStyle,0);
        outsideColor = typedArray.getColor(R.styleable.CustomCircleProgressBar_cpbRingOutsideColor, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        radius = typedArray.getDimension(R.styleable.CustomCircleProgressBar_cpbRadius, dp2px(getContext(), 30));
        backgroundColor = typedArray.getColor(R.styleable.CustomCircleProgressBar_cpbRingBackground, 0xFFCCCCCC);
        strokeWidth = typedArray.getDimension(R.styleable.CustomCircleProgressBar_cpbRingWidth, dp2px(getContext(), 5));
        progress = typedArray.getFloat(R.styleable.CustomCircleProgressBar_cpbRingProgress, 30);
        maxProgress = typedArray.getInt(R.styleable.CustomCircleProgressBar_cpbRingMax, 100);
        typedArray.recycle();
        backgroundPaint = new Paint();
        trianglePaint= new Paint();
    }

    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 30 dp at density 2.75 is 82.5,
        // which becomes 83.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // backgroundPaint is recoloured for the progress arc later in this method, which is why
        // its colour is set again on every draw.
        super.onDraw(canvas);

        // The centre for both axes comes from the width alone, so the ring is centred only when
        // the view is square.
        int halfWidthHeight = getMeasuredWidth() / 2;//一半宽高(view的宽高一致)

        //先画背景
        //设置画笔属性
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);//空心(描边)
        backgroundPaint.setStrokeWidth(strokeWidth);//描边宽度
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);//圆角线帽
        backgroundPaint.setAntiAlias(true);//消除锯齿
        // The stroke straddles the radius, so half the stroke width reaches beyond it; onMeasure's
        // 2 * radius + strokeWidth leaves room for that.
        canvas.drawCircle(halfWidthHeight, halfWidthHeight, radius, backgroundPaint);
        //再画播放的三角形
        trianglePaint.setColor(outsideColor);
        // The triangle is equilateral with side 2s and centred on its centroid: the tip is 2s/√3
        // right of centre and the left side s/√3 left of it. With radius 90, s is 30, so the tip
        // is about 34.6 px right, the left side about 17.3 px left, and the left corners at centre
        // y ± 30.
        triangleSize = radius/3;
        Path path= new Path();
        //1.从右侧顶点开始
        path.moveTo((float) (2.0f * triangleSize * Math.sqrt(3) / 3 + halfWidthHeight),halfWidthHeight);
        //2.连接到左上角点
        path.lineTo(halfWidthHeight-(float) (triangleSize*Math.sqrt(3) / 3),halfWidthHeight-triangleSize);
        //3.连接到左下角点
        path.lineTo(halfWidthHeight-(float) (triangleSize*Math.sqrt(3) / 3),halfWidthHeight+triangleSize);
        //4.回到起点形成封闭区间
        path.close();
        //5.画三角形
        canvas.drawPath(path,trianglePaint);

        //最后画外部进度条
        //背景与进度条使用同一个画笔
        backgroundPaint.setColor(outsideColor);
        //画父类矩形
        RectF rectF = new RectF(halfWidthHeight - radius, //左上角x坐标
                halfWidthHeight - radius,//父类矩形左上角y坐标
                halfWidthHeight + radius, //右下角x坐标
                halfWidthHeight + radius//父类矩形右下角y坐标
        );
        //画圆弧
        canvas.drawArc(rectF, //参考矩形
                90,//开始绘制的角度 ，0表示最右边，不是右上角45度
                360 * ((progress / maxProgress)),  //进度条移动的角度
                false, //是否填充
                backgroundPaint//画笔
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);//父容器传过来的宽度
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        // Without an exact size the view wraps the ring: radius 90 px and stroke 15 px give 195
        // px.
        int width = (modeWidth == MeasureSpec.EXACTLY ? sizeWidth : (int) (radius * 2 + strokeWidth));//实际设置的宽度

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int height = (modeHeight == MeasureSpec.EXACTLY ? sizeHeight : (int) (2 * radius + strokeWidth));
        setMeasuredDimension(width, height);
    }

    private String getProgressText() {
        // Truncates rather than rounds: 2 of 3 gives 66%.
        return ((int) (progress / maxProgress * 100)) + "%";
    }

    public synchronized int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Changes the limit without redrawing or re-clamping the current progress.
     */
    public synchronized void setMaxProgress(int maxProgress) {
        if (maxProgress < 0) {
            throw new IllegalArgumentException("maxProgress should not be less than 0");
        }
        this.maxProgress = maxProgress;
    }

    public void setOutsideColor(int outsideColor) {
        // Takes effect at the next redraw; this setter does not invalidate.
        this.outsideColor = outsideColor;
    }

    public synchronized float getProgress() {
        return progress;
    }

    /**
     * Clamps silently at the top but throws below zero; the stored progress changes only through
     * animation frames, so getProgress returns intermediate values while the animation runs.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress should not be less than 0");
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        startAnimation(progress);
    }

    //开启动画
    private void startAnimation(float progress) {
        // Cancels a running animation so two animators do not write progress at the same time.
        if (animator != null) {
            animator.cancel();
        }
        // Always starts from 0, not from the current value, so each call replays the fill from
        // empty.
        animator = ObjectAnimator.ofFloat(0, progress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CustomCircleProgressBar.this.progress = (float) animation.getAnimatedValue();
                // postInvalidate queues the redraw and can be called from any thread.
                postInvalidate();//刷新
            }
        });
        // The fill begins after 500 ms and takes 2 seconds at constant speed, so a full ring
        // completes 2.5 s after the call.
        animator.setStartDelay(500);
        animator.setDuration(2000);//设置动画时间
        animator.setInterpolator(new LinearInterpolator());//目前为线性插值器
        animator.start();//开始动画
    }


}
