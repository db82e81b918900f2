/*
 * Draws a circular progress ring with two arcs: a full-length track arc and a progress arc on top
 * of it. Both arcs use round caps and vertical linear gradients, and they leave a gap centred at
 * the bottom. The colours come from UserSessionStore when the view is built, and the stroke
 * defaults to 14 dp. onMeasure forces a square size, insets the arc rectangle and builds any
 * missing gradients. setProgress turns a percentage into a sweep angle, either at once or through
 * a 500 ms linear animation that reports each step to the listener, and onDraw paints both arcs
 * from the same start angle.
 */
package com.calnodor.unicorn.widgets.custom;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.calnodor.unicorn.app.UserSessionStore;

import util.DisplayUtils;
import util.LogUtil;

public class GradientCircleProgressBar extends View {

    private Paint progressPaint;
    private Paint trackPaint;
    private RectF arcRect = new RectF();
    private float strokeWidth;
    private float progressSweep;
    private Context context;
    /**
     * Sweep of the track arc in degrees. The default 346 equals 360 - 2 * 7, so the ring leaves a
     * gap of twice spaceAngle.
     */
    private int maxSweep = 346;
    private int spaceAngle = 7;
    /**
     * A null value means onMeasure still has to build this gradient from progressColors and the
     * measured height.
     */
    private LinearGradient progressGradient = null;
    private LinearGradient trackGradient = null;
    /**
     * Must hold at least two colours, because only indices 0 and 1 are read as the gradient's
     * start and end.
     */
    private int[] progressColors;
    private int[] trackColors;
    /**
     * Called only from the animated path of setProgress, once for each animated integer percent.
     */
    private OnProgressListener progressListener;

    public interface OnProgressListener {
        void onProgressChanged(int progress);
    }

    public GradientCircleProgressBar(Context context) {
        super(context);
        this.context = context;
        initPaints(null, 0);
    }

    public GradientCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints(attrs, 0);
    }

    public GradientCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints(attrs, defStyleAttr);
    }

    private void initPaints(AttributeSet attrs, int defStyleAttr) {
        // When the session flag is set, both stops are the same red, so the progress arc is drawn
        // as a flat colour.
        if (UserSessionStore.isAlwaysAllowed()) {
            progressColors = new int[]{0xFFFF3327, 0xFFFF3327}; // 渐变色
        } else {
            progressColors = new int[]{0xFFFFC87A, 0xFFFC6FA6}; // 渐变色
        }

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);//圆角
        progressPaint.setAntiAlias(true);

        trackPaint = new Paint();
        // These defaults match setTheme with any value other than 1. The session flag swaps them
        // for the dark pair that setTheme(1) also uses.
        trackColors = new int[]{0xFFF5F4F7, 0xfff0eff2};
        if (UserSessionStore.isAlwaysAllowed()) {
            trackColors = new int[]{0xFF2F2F2F, 0xFF2F2F2F};
        }
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);//圆角
        trackPaint.setAntiAlias(true);

        // Stored in pixels. The paints only receive it in onMeasure, so a later setStrokeWidth
        // shows after the next measure.
        strokeWidth = DisplayUtils.dipToPixelFloat(context, 14);
    }

    public void setCircleProgressValueAnimatorUpdateListener(OnProgressListener progressListener){
         this.progressListener = progressListener;
    }

    /**
     * Returns without doing anything unless 0 <= start <= percent <= 100; equal values pass. For
     * example, percent 50 with maxSweep 346 gives a 173 degree sweep.
     */
    public void setProgress(int start, int percent, boolean isAnimation) {
        if (start > percent) return;
        if (start < 0 || start > 100) return;
        if (percent < 0 || percent > 100) return;

        if (isAnimation) {
            // Yields integer percents from start to percent over the animation's duration.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(start, percent);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int percent = (int) animation.getAnimatedValue();
                    LogUtil.logMessage("[GCP]percent="+percent);
                    if(progressListener!=null){
                        progressListener.onProgressChanged(percent);
                    }
                    // The float divisor keeps fractional degrees: 33 * 346 / 100f = 114.18.
                    progressSweep = (percent * maxSweep) / 100f;
                    if(progressSweep>maxSweep){
                        progressSweep = maxSweep;
                    }
                    // Schedules onDraw to run again with the new sweep.
                    postInvalidate();
                }
            });
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setDuration( 500);
            valueAnimator.start();
        } else {
            // The jump goes straight to the end value. The listener is not called on this path.
            progressSweep = (percent * maxSweep) / 100f;
            postInvalidate();
        }

    }

    public void setProgressStart(int start) {
        if (start < 0 || start > 100) return;
        // Sets the sweep without animation and without calling the listener. For example, 25 with
        // the default maxSweep gives 86.5 degrees.
        progressSweep = (start * maxSweep) / 100f;
        postInvalidate();
    }

    /**
     * 空隙角度
     */
    public void setSpaceAnglePer(int anglePer) {
        spaceAngle = anglePer;
        // For example, anglePer 10 gives maxSweep 340 and a 20 degree gap centred at the bottom.
        // No redraw is requested, and the current progressSweep keeps its old angle until the next
        // setProgress.
        maxSweep = 360 - spaceAngle * 2;
    }

    public void setTheme(int theme) {
        if (theme == 1) {
            trackColors = new int[]{0xFF2F2F2F, 0xFF2F2F2F};
        } else {
            trackColors = new int[]{0xFFF5F4F7, 0xfff0eff2};
        }
        // The gradient spans from the top down to the height from the last measure.
        trackGradient = new LinearGradient(0, 0, 0, getMeasuredHeight(), trackColors[0], trackColors[1], Shader.TileMode.CLAMP);
        trackPaint.setShader(trackGradient);
        postInvalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The view becomes a square on its smaller side, so the ring stays a circle.
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);

        // The inset is the full stroke width. The stroke is centred on the path, so half of it
        // falls inside the inset. For example, size 200 with a 42 px stroke gives the rectangle
        // 42..158.
        arcRect.set(strokeWidth, strokeWidth, size - strokeWidth, size - strokeWidth);


        progressPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(strokeWidth);
        //创建画 笔渐变
        if (progressGradient == null) {
            progressGradient = new LinearGradient(0, 0, 0, getMeasuredHeight(), progressColors[0], progressColors[1], Shader.TileMode.CLAMP);
            progressPaint.setShader(progressGradient);
        }
        if (trackGradient == null) {
            trackGradient = new LinearGradient(0, 0, 0, getMeasuredHeight(), trackColors[0], trackColors[1], Shader.TileMode.CLAMP);
            trackPaint.setShader(trackGradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Android measures angles clockwise from three o'clock, so 90 is the bottom. A start of 97
        // with a sweep of 346 ends at 83, leaving a 14 degree gap centred at the bottom. The track
        // is drawn first so the progress arc covers it.
        canvas.drawArc(arcRect, spaceAngle + 90, maxSweep, false, trackPaint);//底层
        canvas.drawArc(arcRect, spaceAngle + 90, progressSweep, false, progressPaint);//进度
    }


    public void setColors(int[] colors) {
        // The array needs at least two entries, because onMeasure reads indices 0 and 1.
        progressColors = colors;
        // onMeasure builds the progress gradient again from the new colours.
        progressGradient = null;
        // Measuring again builds the cleared gradient again.
        requestLayout();
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        // The argument is in dp. No relayout is requested here, so the paints pick up the new
        // width at the next onMeasure.
        this.strokeWidth = DisplayUtils.dipToPixelFloat(context, strokeWidth);
    }
}
