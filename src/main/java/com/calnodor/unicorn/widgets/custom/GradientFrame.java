/*
 * Draws a rounded-rectangle outline whose stroke carries a diagonal linear gradient from the
 * top-left to the bottom-right corner. onMeasure records the size and builds the frame rectangle,
 * inset by half the stroke. onDraw builds the gradient once both sizes are positive, then draws
 * the outline. The defaults are a 2 dp stroke and an 8 dp corner radius, and the setters can
 * replace them.
 */
package com.calnodor.unicorn.widgets.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import util.DisplayUtils;

public class GradientFrame extends View {

    private Paint borderPaint;
    private RectF frameRect;
    private Context context;
    private int cornerRadius;
    private int strokeWidth;
    private int[] gradientColors;
    private int viewWidth;
    private int viewHeight;
    /**
     * Built once in onDraw from the sizes at that moment. Later changes in size keep the first
     * span.
     */
    private LinearGradient gradient = null;


    public GradientFrame(Context context) {
        super(context);
        this.context = context;
        initView(null, 0);
    }

    public GradientFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs, 0);
    }

    public GradientFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs, defStyleAttr);
    }

    private void initView(AttributeSet attrs, int defStyleAttr) {
        gradientColors = new int[]{0xFFFFC87A, 0xFFFC6FA6}; // 渐变色
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        // The cast truncates to whole pixels.
        strokeWidth = (int) DisplayUtils.dipToPixelFloat(context, 2);
        cornerRadius = DisplayUtils.dipToPixel(context, 8);
        borderPaint.setStrokeWidth(strokeWidth);
    }


    public void setTheme(int theme) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until onMeasure has built frameRect.
        if(this.frameRect!=null&&borderPaint!=null){
            //创建画 笔渐变

            if (gradient == null && viewWidth > 0 && viewHeight > 0) {
                gradient = new LinearGradient(0, 0, viewWidth, viewHeight, gradientColors[0], gradientColors[1], Shader.TileMode.CLAMP);
                borderPaint.setShader(gradient);
            }

            canvas.drawRoundRect(frameRect, cornerRadius, cornerRadius, borderPaint);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets the measured dimensions. The fields below use the same getDefaultSize rule,
        // so they match those dimensions.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // A stroke is centred on its path, so an inset of half the stroke keeps the border inside
        // the bounds. The integer division rounds down: a 5 px stroke gives a 2 px inset.
        frameRect = new RectF(strokeWidth / 2, strokeWidth / 2, viewWidth - strokeWidth / 2, viewHeight - strokeWidth / 2);


    }


    /**
     * Both arguments are in dp. The new width goes to borderPaint, and the relayout computes the
     * rect inset for it again in onMeasure.
     */
    public void setRadioAndWidth(float strokeVal, float radio) {
        // Truncated to whole pixels. For example, 1.5 dp at density 3 becomes 4 px.
        strokeWidth = (int) DisplayUtils.dipToPixelFloat(context, strokeVal);
        cornerRadius = DisplayUtils.dipToPixel(context, radio);
        borderPaint.setStrokeWidth(strokeWidth);
        requestLayout();
        postInvalidate();
    }

    /**
     * Sets a 2 dp stroke and a 40 dp radius. The paint keeps its current stroke width and no
     * relayout is requested, so only the new radius shows at the next draw.
     */
    public void setRadioAndWidthSimple() {
        strokeWidth = (int) DisplayUtils.dipToPixelFloat(context, 2);
        cornerRadius = DisplayUtils.dipToPixel(context, 40);
        postInvalidate();
    }
}
