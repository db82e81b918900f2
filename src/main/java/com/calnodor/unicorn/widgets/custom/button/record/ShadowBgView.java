/*
 * Draws one filled circle with a soft shadow as a round backdrop, and sizes itself to the circle
 * diameter plus room for the shadow. Unlike a hasShadow check, the shadow layer is applied on
 * every draw and the padding is computed on every measure. Dimensions are held in pixels,
 * converted from dp in the setters, and changing any of them requests a new layout.
 */
package com.calnodor.unicorn.widgets.custom.button.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import util.LogUtil;

/**
 * 录音button圆形阴影背景
 */
public class ShadowBgView extends View {

    /**
     * Circle diameter in pixels, 40 dp by default.
     */
    private float size = dpToPx(40);

    private float shadowRadius = dpToPx(15);

    private float shadowXOffset = dpToPx(0);

    private float shadowYOffset = dpToPx(0);

    /**
     * Shadow and fill share the same translucent default colour, so the blur matches the circle.
     */
    private int shadowColor = Color.parseColor("#805ED0BA");

    private int fillColor = Color.parseColor("#805ED0BA");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final ViewInvalidator invalidator = new ViewInvalidator(this);

    public ShadowBgView(Context context, AttributeSet attrs) {

        super(context, attrs);

        init(context, attrs, 0);
    }

    public ShadowBgView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    public ShadowBgView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Padding is twice the radius plus the absolute offset. At density 2 the default 15 dp radius
     * is 30 px and adds 60 px per axis, so the 80 px circle measures 140 px.
     */
    private int shadowPaddingY() {

        float shadow = getShadowRadius();

        return (int) ((shadow + Math.abs(getShadowYOffset())) * 2);
    }

    private int shadowPaddingX() {

        float shadow = getShadowRadius();

        return (int) ((shadow + Math.abs(getShadowXOffset())) * 2);
    }

    /**
     * Shadow layers on shapes are drawn by the software renderer, hence the software layer.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Resets the shared paint before each draw, applies the shadow, then fills the circle with
     * fillColor.
     */
    protected void drawBackground(Canvas canvas) {

        resetPaint();

        applyShadow();

        getPaint().setStyle(Paint.Style.FILL);

        getPaint().setColor(fillColor);

        canvas.drawCircle(getCenterX(), getCenterY(), getRadius(), getPaint());
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        drawBackground(canvas);

        getInvalidator().flush();
    }

    /**
     * The parent's specs are replaced by a fixed size of diameter plus shadow padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        LogUtil.logMessage("Called  onMeasure");

        setMeasuredDimension(computeWidth(), computeHeight());

        LogUtil.logMessage("Measured the size: height = " + getHeight() + ", width = " +
                getWidth());
    }

    private int computeHeight() {
        return (int) (getSize() + shadowPaddingY());
    }

    private int computeWidth() {
        return (int) (getSize() + shadowPaddingX());
    }

    /**
     * Integer halves of the measured size, so an odd 141 px width puts the centre at 70.
     */
    protected float getCenterX() {
        return getMeasuredWidth() / 2;
    }

    protected float getCenterY() {
        return getMeasuredHeight() / 2;
    }

    protected final float getRadius() {
        return getSize() / 2.0f;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public void setShadowRadius(float radius) {
        this.shadowRadius = dpToPx(radius);
        requestLayout();
    }

    public void setShadowXOffset(float offset) {
        this.shadowXOffset = dpToPx(offset);
        requestLayout();
    }

    public void setShadowYOffset(float offset) {
        this.shadowYOffset = dpToPx(offset);
        requestLayout();
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getShadowYOffset() {
        return shadowYOffset;
    }

    public float getShadowXOffset() {
        return shadowXOffset;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * Rounds to the nearest whole pixel: at density 2, 15 dp gives 30.5, then 30.
     */
    protected float dpToPx(float dp) {

        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setSize(float size) {
        this.size = dpToPx(size);
        requestLayout();
    }

    public float getSize() {
        return size;
    }

    protected ViewInvalidator getInvalidator() {
        return invalidator;
    }

    protected Paint getPaint() {
        return paint;
    }

    /**
     * reset() clears the anti-alias flag, so it is set again here.
     */
    protected final void resetPaint() {
        getPaint().reset();
        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    protected void applyShadow() {
        getPaint().setShadowLayer(getShadowRadius(), getShadowXOffset(), getShadowYOffset(), getShadowColor());
    }

}
