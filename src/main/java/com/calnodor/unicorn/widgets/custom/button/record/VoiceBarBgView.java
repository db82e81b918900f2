/*
 * Draws the voice-input record button: a filled circle with a thin inner ring and, while pressed,
 * a clockwise progress ring that fills over a timed linear animation and reports start, progress,
 * completion and cancellation to one listener. setState drives it. PRESSED clears the progress
 * Handler's queue and starts the run 500 ms later, or at once with no Handler. NORMAL cancels the
 * run and empties the ring. The animation writes sweepAngle on each frame and onDraw reads it.
 * applyColorScheme switches between two palettes, and the default shadow radius of zero makes the
 * view measure exactly its 42 dp diameter.
 */
package com.calnodor.unicorn.widgets.custom.button.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import util.LogUtil;

/**
 * 语音输入录音button背景
 */

public class VoiceBarBgView extends View {

    private float size = dpToPx(42);

    private State state = State.NORMAL;

    private int buttonColor = Color.parseColor("#FFFFFFFF");

    private int buttonColorPressed = Color.parseColor("#FFFFFFFF");

    /**
     * Scheme 1 gives a red button with a white progress ring and a red inner ring. Any other value
     * gives a white button with a pink ring and leaves the inner ring colour as it was. The ring
     * paint is updated here because it holds its own colour, while the inner ring colour is copied
     * into its paint on each draw.
     */
    public void applyColorScheme(int colorSchemeType) {
        if (colorSchemeType == 1) {
            strokeColor = Color.parseColor("#FFFFFFFF");
            setButtonColor(Color.parseColor("#FF3327"));
            setButtonColorPressed(Color.parseColor("#FF3327"));
            innerStrokeColor = Color.parseColor("#FF3327");

        } else {
            strokeColor = Color.parseColor("#FFFD70A7");
            setButtonColor(Color.parseColor("#FFffffff"));
            setButtonColorPressed(Color.parseColor("#FFffffff"));

        }
        strokePaint.setColor(strokeColor);
    }

    /**
     * Zero by default, so hasShadow is false: no shadow is drawn and no padding is added to the
     * measured size.
     */
    private float shadowRadius = dpToPx(0);

    private float shadowXOffset = dpToPx(0);

    private float shadowYOffset = dpToPx(0);

    private int shadowColor = Color.parseColor("#33F5F4F7");

    /**
     * Width in pixels of the progress ring; the inner ring is 2 px thinner.
     */
    private float strokeWidth = dpToPx(2);

    private int strokeColor = Color.parseColor("#FFFD70A7");

    private int innerStrokeColor = Color.parseColor("#FFFF3327");

    private TouchPoint touchPoint = new TouchPoint(0, 0);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Stroke paint for the inner ring just inside the button edge; its colour is refreshed from
     * innerStrokeColor on every draw.
     */
    private final Paint innerStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final ViewInvalidator invalidator = new ViewInvalidator(this);

    private float sweepAngle;//弧形角度
    private Paint strokePaint;//画笔
    private Paint extraPaint = new Paint();
    private long duration = 15000;//动画开始到结束的时间
    private VoiceBarProgressAnimation animation;
    private VoiceBarProgressListener listener;
    private float progress;
    /**
     * When set, presses start the ring after a delay posted here; when null they start at once.
     */
    private Handler progressHandler;

    public enum State {
        NORMAL, PRESSED
    }

    public VoiceBarBgView(Context context, AttributeSet attrs) {

        super(context, attrs);

        init(context, attrs, 0);
    }

    public VoiceBarBgView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    public VoiceBarBgView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Zero while the radius is zero; otherwise twice the radius plus the absolute vertical offset.
     */
    private int shadowPaddingY() {

        float shadow = getShadowRadius();

        return hasShadow() ? (int) ((shadow + Math.abs(getShadowYOffset())) * 2) : 0;
    }

    private int shadowPaddingX() {

        float shadow = getShadowRadius();

        return hasShadow() ? (int) ((shadow + Math.abs(getShadowXOffset())) * 2) : 0;
    }

    /**
     * Both ring paints are set up once here. At density 1 the 2 px stroke leaves the inner ring 0
     * wide, which Android draws as a one-pixel hairline.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);

        innerStrokePaint.setStyle(Paint.Style.STROKE);
        innerStrokePaint.setColor(innerStrokeColor);
        innerStrokePaint.setAntiAlias(true);
        innerStrokePaint.setStrokeWidth(strokeWidth - 2);

        animation = new VoiceBarProgressAnimation();

        // Shape shadow layers need the software renderer, hence the software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Starts a fresh ring run and then tells the listener; the state check makes a delayed call
     * that fires after release do nothing.
     */
    private void startProgress() {
        if (state != State.PRESSED) {
            return;
        }
        if (animation == null) {
            animation = new VoiceBarProgressAnimation();
        }
        // Cancelling first makes a running ring restart from zero with the current duration.
        animation.cancel();
        animation.setDuration(duration);
        startAnimation(animation);

        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending callback and message on that Handler,
     * including an earlier delayed start, so repeated presses within 500 ms lead to one run.
     * Exceptions are caught and printed.
     */
    private void startProgressDelayed() {
        try {
            if (progressHandler != null) {
                progressHandler.removeCallbacksAndMessages(null);
                progressHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startProgress();
                    }
                }, 500);
            } else {
                startProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onStop is reported only for a run that has started and not yet ended, so a run that never
     * began or already finished sends no stop.
     */
    private void stopProgress() {
        if (animation != null) {
            if (listener != null && animation.hasStarted() && !animation.hasEnded()) {
                listener.onStop();
            }
            animation.cancel();
        }
    }

    /**
     * Square around the centre, size wide, inset by half the stroke. At density 2 (size 84, stroke
     * 4) the box spans 40 px each side of centre.
     */
    protected RectF getArcBounds() {
        float centerX = getMeasuredWidth() / 2;
        float centerY = getMeasuredHeight() / 2;
        float offset = strokeWidth / 2;
        float radius = size / 2;
        return new RectF(centerX - radius + offset, centerY - radius + offset,
                centerX + radius - offset, centerY + radius - offset);
    }

    /**
     * Fills the circle, then strokes the inner ring 2 px inside the edge. The inner ring has no
     * shadow because only the shared paint receives the shadow layer.
     */
    protected void drawButton(Canvas canvas) {

        resetPaint();

        if (hasShadow()) {
            applyShadow();
        }

        getPaint().setStyle(Paint.Style.FILL);

        getPaint().setColor(getState() == State.PRESSED ? getButtonColorPressed() :
                getButtonColor());

        canvas.drawCircle(getCenterX(), getCenterY(), getRadius(), getPaint());

        innerStrokePaint.setColor(innerStrokeColor);

        canvas.drawCircle(getCenterX(), getCenterY(), getRadius() - 2, innerStrokePaint);
    }


    /**
     * Layers in order: button with inner ring, the empty overlay hook, then the progress ring only
     * while pressed.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        drawButton(canvas);

        drawOverlay(canvas);

        if (isPressedState()) {
            drawProgressArc(canvas);
        }

        getInvalidator().flush();
    }

    /**
     * The parent's specs are replaced by diameter plus shadow padding; at density 3, 42 dp rounds
     * to 126, so the view measures 126 by 126 px.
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

    private boolean isPressedState() {
        return state == State.PRESSED;
    }

    /**
     * Integer halves of the measured size, so an odd width of 127 gives 63.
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
     * Rounds to the nearest whole pixel: at density 3, 42 dp gives 126.5, then 126.
     */
    protected float dpToPx(float dp) {

        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
        invalidate();
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public void setSize(float size) {
        this.size = dpToPx(size);
        requestLayout();
    }

    public float getSize() {
        return size;
    }

    /**
     * Each call resets size and shadow colour to defaults; PRESSED restarts the delayed run even
     * if already pressed, and NORMAL also zeroes sweepAngle so the next press starts from an empty
     * ring.
     */
    public void setState(State state) {

        this.state = state;
        switch (state) {
            case NORMAL:
                shadowColor = Color.parseColor("#33F5F4F7");
                size = dpToPx(42);
                stopProgress();
                progress = 0;
                sweepAngle = 0;
                break;
            case PRESSED:
                shadowColor = Color.parseColor("#33F5F4F7");
                size = dpToPx(42);
                startProgressDelayed();
                break;
        }

        // Layout is requested because the size may have been reset, then a redraw shows the new
        // ring state.
        requestLayout();
        invalidate();
    }

    public State getState() {
        return state;
    }

    protected ViewInvalidator getInvalidator() {
        return invalidator;
    }

    protected Paint getPaint() {
        return paint;
    }

    protected void drawOverlay(Canvas canvas) {
    }

    /**
     * Starts at the top of the circle (-90 degrees) and sweeps clockwise by sweepAngle, drawing
     * only the outline.
     */
    protected void drawProgressArc(Canvas canvas) {
        canvas.drawArc(getArcBounds(), -90, sweepAngle, false, strokePaint);
    }

    /**
     * reset() clears the anti-alias flag, so it is set again.
     */
    protected final void resetPaint() {
        getPaint().reset();
        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    public TouchPoint getTouchPoint() {
        return touchPoint;
    }

    protected void applyShadow() {
        getPaint().setShadowLayer(getShadowRadius(), getShadowXOffset(), getShadowYOffset(), getShadowColor());
    }

    public boolean hasShadow() {
        return getShadowRadius() > 0;
    }

    public void setButtonColorPressed(int buttonColorPressed) {
        this.buttonColorPressed = buttonColorPressed;
    }

    public int getButtonColorPressed() {
        return buttonColorPressed;
    }

    public void setOnRecordProgressListener(VoiceBarProgressListener listener) {
        this.listener = listener;
    }

    public void setProgressHandler(Handler progressHandler) {
        this.progressHandler = progressHandler;
    }

    /**
     * Adds 500 ms, so setProgressTime(10000) gives a 10500 ms ring; it applies from the next run.
     */
    public void setProgressTime(int duration) {
        this.duration = duration + 500;
    }

    protected void setTouchPoint(TouchPoint touchPoint) {
        this.touchPoint = touchPoint;
    }

    /**
     * Leaves the view's transformation untouched; it acts as a linear frame clock that feeds the
     * ring angle and listener callbacks.
     */
    class VoiceBarProgressAnimation extends Animation {

        public VoiceBarProgressAnimation() {
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            setInterpolator(linearInterpolator);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            // At interpolatedTime 0.5 the ring is 180 degrees, a half circle.
            sweepAngle = interpolatedTime * 360;
            if (listener != null) {
                // Which callback runs depends on whether this call reaches the end of the duration
                // (or the animation already reports itself ended).
                if (!animation.hasEnded() && interpolatedTime < 1.0f) {
                    listener.onProgress(interpolatedTime);
                } else {
                    listener.onComplete();
                }
            }
            // Schedules a redraw so onDraw picks up the new angle.
            postInvalidate();
        }
    }

    /**
     * Callbacks arrive as onStart when a run begins, onProgress per frame, then onComplete at the
     * end or onStop if cancelled mid-run.
     */
    public interface VoiceBarProgressListener {
        public void onStart();

        public void onProgress(float progress);

        public void onComplete();

        void onStop();
    }

}
