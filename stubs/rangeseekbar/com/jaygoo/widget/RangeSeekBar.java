// Stand-in for RangeSeekBar (com.jaygoo.widget.RangeSeekBar): only the members this project uses.
// Written from the project's callers.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal seek bar with one thumb (single mode) or two thumbs (range mode) over the values
 * min..max. The layout may set {@code app:rsb_mode} (single or range, default range),
 * {@code app:rsb_min} (default 0) and {@code app:rsb_max} (default 100).
 */
public class RangeSeekBar extends View {

    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    private int mode = SEEKBAR_MODE_RANGE;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float leftValue = 0f;
    private float rightValue = 100f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;

    /** The thumb being dragged: 0 none, 1 left, 2 right. */
    private int dragging = 0;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Thumb radius, track height and all the colours set below are fixed in this stub, whereas
        // the library reads thumb size, progress height and progress colours from its own layout
        // attributes; only rsb_mode, rsb_min and rsb_max are read from the layout here.
        thumbRadius = dp(12);
        trackHeight = dp(3);
        if (attrs != null) {
            mode = (int) readAttr(context, attrs, "rsb_mode", mode, true);
            minValue = readAttr(context, attrs, "rsb_min", minValue, false);
            maxValue = readAttr(context, attrs, "rsb_max", maxValue, false);
        }
        if (maxValue <= minValue) {
            maxValue = minValue + 1;
        }
        leftValue = minValue;
        rightValue = maxValue;
        trackPaint.setColor(0xFFD7D7D7);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(trackHeight);
        progressPaint.setColor(0xFFFF589F);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(trackHeight);
        thumbPaint.setColor(Color.WHITE);
        thumbStrokePaint.setColor(0xFFBDBDBD);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(dp(1));
    }

    /** Reads one app attribute by name; the app declares them, so they are looked up at runtime. */
    private static float readAttr(Context context, AttributeSet attrs, String name, float def, boolean isInt) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return def;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            if (!a.hasValue(0)) {
                return def;
            }
            return isInt ? a.getInt(0, (int) def) : a.getFloat(0, def);
        } finally {
            a.recycle();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the left (in single mode the only) value, clamped to min..max.
     */
    public void setProgress(float value) {
        if (mode == SEEKBAR_MODE_SINGLE) {
            setProgress(value, maxValue);
        } else {
            setProgress(value, rightValue);
        }
    }

    /**
     * Sets both values, each clamped to min..max; a left value above the right one is lowered
     * to it.
     */
    public void setProgress(float left, float right) {
        right = clamp(right);
        left = Math.min(clamp(left), right);
        leftValue = left;
        rightValue = mode == SEEKBAR_MODE_SINGLE ? maxValue : right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(thumbRadius * 2 + dp(2)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float value) {
        return trackStart() + (value - minValue) / (maxValue - minValue) * (trackEnd() - trackStart());
    }

    private float valueAt(float x) {
        float width = trackEnd() - trackStart();
        if (width <= 0) {
            return minValue;
        }
        return clamp(minValue + (x - trackStart()) / width * (maxValue - minValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(trackStart(), cy, trackEnd(), cy, trackPaint);
        float from = mode == SEEKBAR_MODE_SINGLE ? trackStart() : xOf(leftValue);
        float to = mode == SEEKBAR_MODE_SINGLE ? xOf(leftValue) : xOf(rightValue);
        canvas.drawLine(from, cy, to, cy, progressPaint);
        drawThumb(canvas, xOf(leftValue), cy);
        if (mode != SEEKBAR_MODE_SINGLE) {
            drawThumb(canvas, xOf(rightValue), cy);
        }
    }

    private void drawThumb(Canvas canvas, float cx, float cy) {
        canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(cx, cy, thumbRadius, thumbStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == SEEKBAR_MODE_SINGLE
                        || Math.abs(x - xOf(leftValue)) <= Math.abs(x - xOf(rightValue))) {
                    // With both thumbs on the same spot, a touch right of them takes the right one.
                    dragging = (mode != SEEKBAR_MODE_SINGLE && leftValue == rightValue && x > xOf(rightValue)) ? 2 : 1;
                } else {
                    dragging = 2;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, dragging == 1);
                }
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != 0) {
                    moveTo(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveTo(x);
                    }
                    boolean isLeft = dragging == 1;
                    dragging = 0;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, isLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float value = valueAt(x);
        if (dragging == 1) {
            leftValue = mode == SEEKBAR_MODE_SINGLE ? value : Math.min(value, rightValue);
        } else if (dragging == 2) {
            rightValue = Math.max(value, leftValue);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }
}
