/*
 * Draws a round record button that, while in the pressed state, grows a clockwise progress ring
 * around its edge over a timed linear animation, and reports start, per-frame progress, completion
 * and cancellation to one listener. Callers drive it through setState. PRESSED can vibrate, then
 * starts the animation after a 500 ms delay on a supplied Handler. NORMAL cancels the animation
 * and clears the ring. Each animation frame writes sweepAngle and onDraw reads it to draw the arc,
 * so the animation and drawing share that field. Sizes and shadow values are held in pixels,
 * converted from dp when set, and the measured size is the diameter plus room for the shadow.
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

import com.calnodor.unicorn.app.AppApplication;

import util.ApiUtils;
import util.LogUtil;

public class RecordAudioView extends View {

    /**
     * Button diameter in pixels; both the filled circle and the progress ring are laid out from
     * it, and setState puts it back to 64 dp.
     */
    private float size = dpToPx(64);

    private State state = State.NORMAL;

    private int buttonColor = Color.parseColor("#FFFFFFFF");

    private int buttonColorPressed = Color.parseColor("#FFFFFFFF");

    /**
     * Shadow blur radius in pixels; any value above zero turns the shadow on and adds padding to
     * the measured size.
     */
    private float shadowRadius = dpToPx(20);

    private float shadowXOffset = dpToPx(0);

    private float shadowYOffset = dpToPx(0);

    private int shadowColor = Color.parseColor("#33787878");

    /**
     * Ring width in pixels, also used to inset the arc bounds so the stroke stays inside the
     * button edge.
     */
    private float strokeWidth = dpToPx(2);

    private int strokeColor = Color.parseColor("#ffFC9AB2");

    private TouchPoint touchPoint = new TouchPoint(0, 0);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final ViewInvalidator invalidator = new ViewInvalidator(this);

    /**
     * Each animation frame writes a value from 0 to 360 here and drawProgressArc reads it;
     * setState(NORMAL) resets it to 0.
     */
    private float sweepAngle;//弧形角度
    private Paint strokePaint;//画笔
    private Paint extraPaint = new Paint();
    /**
     * Animation length in milliseconds; setProgressTime replaces it, and startProgress applies it
     * only when a run begins.
     */
    private long duration = 15000;//动画开始到结束的时间
    private RecordProgressAnimation animation;
    private RecordAudioProgressListener listener;
    private float progress;
    /**
     * When set, a press vibrates and starts the ring after a delay posted to this Handler; when
     * null the ring starts at once.
     */
    private Handler progressHandler;

    public enum State {
        NORMAL, PRESSED
    }

    public RecordAudioView(Context context, AttributeSet attrs) {

        super(context, attrs);

        init(context, attrs, 0);
    }

    public RecordAudioView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    public RecordAudioView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Total vertical room for the shadow on both sides: twice the blur radius plus the absolute
     * vertical offset, or 0 with no shadow. A 40 px radius with 0 offset adds 80 px.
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
     * The ring paint copies strokeColor and strokeWidth here, once, so it keeps those values for
     * the life of the view.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);

        animation = new RecordProgressAnimation();

        // Paint shadow layers on shapes are drawn by the software renderer, so the view uses a
        // software layer for the shadow to appear.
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
            animation = new RecordProgressAnimation();
        }
        // Cancelling first makes a run already in progress restart from zero with the current
        // duration.
        animation.cancel();
        animation.setDuration(duration);
        startAnimation(animation);

        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Called on press. With a Handler it vibrates for 200 ms and starts the ring 500 ms later,
     * otherwise it starts at once; any exception from vibrating or posting is caught and printed.
     */
    private void startProgressDelayed() {
        try {
            if (progressHandler != null) {
                ApiUtils.vibrate2(AppApplication.getInstance(), 200L);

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
     * Cancels the ring run; onStop is reported only for a run that has started and not yet ended,
     * so a run that never began or already finished sends no stop.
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
     * Square around the view centre, size wide, pulled in by half the stroke width so the stroke
     * lies inside the circle. With size 128 and stroke 4 the box spans 62 px each side of centre.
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
     * Resets the shared paint first so the shadow or style from the last frame does not carry
     * over, then fills the circle in the colour for the current state.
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
    }


    /**
     * Layers in order: filled button, the overlay hook (empty here, for subclasses), and the ring
     * only while pressed, so the ring paints on top of the fill.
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
     * The parent's measure specs are set aside: the view measures as its diameter plus shadow
     * padding on each axis.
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
     * Integer halves of the measured size, so an odd width of 209 gives 104, half a pixel left of
     * the true centre.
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

    /**
     * Takes dp; requests layout because the shadow padding, and so the measured size, depend on
     * it.
     */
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
     * Rounds to the nearest whole pixel before returning a float: at density 2.75, 64 dp gives
     * 176.5, then 176. Field initializers call it, which works because they run after the View
     * constructor has stored the context.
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

    /**
     * Takes dp; the next setState call overwrites it with 64 dp.
     */
    public void setSize(float size) {
        this.size = dpToPx(size);
        requestLayout();
    }

    public float getSize() {
        return size;
    }

    /**
     * Every call, even with the unchanged state, resets size and shadow colour to defaults and
     * restarts or stops the ring; NORMAL also zeroes sweepAngle so the next press starts from an
     * empty ring.
     */
    public void setState(State state) {

        this.state = state;
        switch (state) {
            case NORMAL:
                shadowColor = Color.parseColor("#33787878");
                size = dpToPx(64);
                stopProgress();
                progress = 0;
                sweepAngle = 0;
                break;
            case PRESSED:
                shadowColor = Color.parseColor("#33787878");
                size = dpToPx(64);
                startProgressDelayed();
                break;
        }

        // Layout is requested because the size may have been reset, then a redraw shows the new
        // fill colour and ring.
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
     * Starts at -90 degrees, the top of the circle, and sweeps clockwise by sweepAngle; useCenter
     * false draws only the outline, not a wedge.
     */
    protected void drawProgressArc(Canvas canvas) {
        canvas.drawArc(getArcBounds(), -90, sweepAngle, false, strokePaint);
    }

    /**
     * reset() clears the anti-alias flag given at construction, so it is set again here.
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

    public void setOnRecordProgressListener(RecordAudioProgressListener listener) {
        this.listener = listener;
    }

    public void setProgressHandler(Handler progressHandler) {
        this.progressHandler = progressHandler;
    }

    /**
     * Adds 500 ms to the given length, so setProgressTime(60000) gives a 60500 ms ring; the value
     * takes effect on the next run.
     */
    public void setProgressTime(int duration) {
        this.duration = duration + 500;
    }

    protected void setTouchPoint(TouchPoint touchPoint) {
        this.touchPoint = touchPoint;
    }

    /**
     * Leaves the view's transformation untouched; it serves as a linear frame clock that maps
     * elapsed time 0..1 onto the ring angle and the listener callbacks.
     */
    class RecordProgressAnimation extends Animation {

        public RecordProgressAnimation() {
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            setInterpolator(linearInterpolator);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            // At interpolatedTime 0.25 the ring is 90 degrees, a quarter circle.
            sweepAngle = interpolatedTime * 360;
            // Which callback runs depends on whether this call reaches the end of the duration.
            if (listener != null) {
                if (interpolatedTime < 1f) {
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
     * Callbacks arrive as onStart when a run begins, onProgress with values from 0 to below 1 on
     * each frame, then onComplete at the end or onStop if cancelled mid-run.
     */
    public interface RecordAudioProgressListener {
        public void onStart();

        public void onProgress(float progress);

        public void onComplete();

        void onStop();
    }

}
