// Stand-in for SmartRefreshLayout's com.scwang.smart.refresh.header.MaterialHeader
// (refresh-header-material): the served builds need the Android Support Library, which is not on
// this AndroidX class path. Only the members this project uses; written from the project's callers.
package com.scwang.smart.refresh.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header in the Material style: a white disc with a coloured arc that grows
 * while pulling and spins while refreshing, cycling through the scheme colours.
 */
public class MaterialHeader extends SimpleComponent implements RefreshHeader {

    private static final float MAX_SWEEP = 270f;

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float discRadius;
    private int[] colorScheme = {0xFF0099CC};
    private float pullPercent;
    private boolean refreshing;
    private float spinAngle;
    private ValueAnimator spinner;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        // The attribute set only reaches the superclass here. The library's header reads options
        // such as its primary colour, shadow and bezier wave from XML attributes. This one always
        // starts with a single blue arc and uses Translate.
        super(context, attrs, 0);
        mSpinnerStyle = SpinnerStyle.Translate;
        setWillNotDraw(false);
        discRadius = dp(20);
        setMinimumHeight((int) dp(60));
        discPaint.setColor(Color.WHITE);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(0x1F000000);
        rimPaint.setStrokeWidth(dp(1));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(dp(2.5f));
        arcPaint.setColor(colorScheme[0]);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Colours of the arc; while refreshing it moves on to the next one each turn.
     */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            colorScheme = colors.clone();
            arcPaint.setColor(colorScheme[0]);
            invalidate();
        }
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (!refreshing) {
            pullPercent = Math.max(0f, percent);
            invalidate();
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        refreshing = true;
        stopSpinner();
        spinner = ValueAnimator.ofFloat(0f, 360f * colorScheme.length);
        spinner.setDuration(1000L * colorScheme.length);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                spinAngle = value % 360f;
                arcPaint.setColor(colorScheme[((int) (value / 360f)) % colorScheme.length]);
                invalidate();
            }
        });
        spinner.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        refreshing = false;
        pullPercent = 0f;
        stopSpinner();
        arcPaint.setColor(colorScheme[0]);
        invalidate();
        return 0;
    }

    private void stopSpinner() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpinner();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The disc and arc are painted straight onto this view here. The library's header shows
        // them in a child view with a shadow, and it can also draw a bezier wave behind them.
        float visible = refreshing ? 1f : Math.min(1f, pullPercent);
        if (visible <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = discRadius * (0.5f + 0.5f * visible);
        canvas.drawCircle(cx, cy, radius, discPaint);
        canvas.drawCircle(cx, cy, radius, rimPaint);
        float arcRadius = radius * 0.55f;
        arcBounds.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        if (refreshing) {
            canvas.drawArc(arcBounds, spinAngle - 90f, MAX_SWEEP, false, arcPaint);
        } else {
            canvas.drawArc(arcBounds, -90f + 360f * pullPercent * 0.5f, MAX_SWEEP * visible, false, arcPaint);
        }
    }
}
