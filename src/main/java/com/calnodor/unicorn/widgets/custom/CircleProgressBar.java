/*
 * Square ring progress indicator that draws a full ring in opaque white and, on top, an arc for
 * the progress share in the colour set on backgroundPaint. The arc starts at the top and runs
 * clockwise. onMeasure fixes the square size and the inset drawing rectangle, and setProgress
 * turns a 0 to 100 value into the arc angle.
 */
package com.calnodor.unicorn.widgets.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import util.DisplayUtils;

public class CircleProgressBar extends View {
    private Paint backgroundPaint;
    private Paint progressPaint;
    private RectF progressRect = new RectF();

    private int maxAngle = 360;
    /**
     * -90 degrees starts the arc at twelve o'clock, since canvas angles begin at three o'clock and
     * grow clockwise.
     */
    private int startAngle = -90;
    private float sweepAngle;
    private float strokeWidth;

    private Context context;

    public CircleProgressBar(Context context) {
        super(context);
        this.context = context;
        initPaints(null, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints(attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints(attrs, defStyle);
    }

    private void initPaints(AttributeSet attrs, int defStyle) {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xFF5FC29C);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(0xFFFFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        strokeWidth = DisplayUtils.dipToPixelFloat(context, 12f);
    }

    public void setTheme(int theme) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The full ring is drawn first so the progress arc covers it; drawing them in the other
        // order would hide the progress.
        canvas.drawArc(progressRect, startAngle, maxAngle, false, progressPaint);
        canvas.drawArc(progressRect, startAngle, sweepAngle, false, backgroundPaint);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller measured side for a square view, then insets the arc rectangle by the
        // stroke width. Example: a 200 px view with a 36 px stroke draws on the rectangle from 36
        // to 164.
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
        progressRect.set(strokeWidth, strokeWidth, size - strokeWidth, size - strokeWidth);
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Values outside 0 to 100 are ignored. Example: 25 gives 25 * 360 / 100 = 90 degrees, a
     * quarter ring. postInvalidate also works when called off the UI thread.
     */
    public void setProgress(int progress) {
        if (progress >= 0 && progress <= 100) {
            sweepAngle = progress * maxAngle / 100f;
            postInvalidate();
        }
    }

    /**
     * Converts dp to pixels, but the paints and the rectangle take the new width only in the next
     * onMeasure, so a layout pass is needed before it shows.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth =  DisplayUtils.dipToPixelFloat(context, strokeWidth);
    }
}
