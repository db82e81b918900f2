// Stand-in for SmartRefreshLayout's com.scwang.smart.refresh.footer.BallPulseFooter
// (refresh-footer-ball): the served builds need the Android Support Library, which is not on this
// AndroidX class path. Only the members this project uses; written from the project's callers.
package com.scwang.smart.refresh.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Load-more footer: three balls in a row that pulse one after another while loading and rest
 * in a light grey otherwise.
 */
public class BallPulseFooter extends SimpleComponent implements RefreshFooter {

    private static final int NORMAL_COLOR = 0xFFEEEEEE;
    private static final int ANIMATING_COLOR = 0xFFE75946;
    private static final long PULSE_MS = 750L;

    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float ballRadius;
    private final float ballGap;
    private boolean loading;
    private float phase;
    private ValueAnimator pulse;

    public BallPulseFooter(Context context) {
        this(context, null);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        // The attribute set only reaches the superclass here. The library's footer reads its
        // colours and spinner style from XML attributes. This one always starts light grey, pulses
        // in red and uses Translate.
        super(context, attrs, 0);
        mSpinnerStyle = SpinnerStyle.Translate;
        setWillNotDraw(false);
        ballRadius = dp(4);
        ballGap = dp(6);
        setMinimumHeight((int) dp(60));
        ballPaint.setColor(NORMAL_COLOR);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        loading = true;
        ballPaint.setColor(ANIMATING_COLOR);
        stopPulse();
        pulse = ValueAnimator.ofFloat(0f, 1f);
        pulse.setDuration(PULSE_MS);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setInterpolator(new LinearInterpolator());
        pulse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        pulse.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        loading = false;
        stopPulse();
        ballPaint.setColor(NORMAL_COLOR);
        invalidate();
        return 0;
    }

    private void stopPulse() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPulse();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float step = ballRadius * 2 + ballGap;
        float startX = getWidth() / 2f - step;
        for (int i = 0; i < 3; i++) {
            float scale = 1f;
            if (loading) {
                // Each ball lags the one before it by a third of the cycle.
                float t = (phase + 1f - i / 3f) % 1f;
                scale = 0.4f + 0.6f * (float) Math.abs(Math.cos(Math.PI * t));
            }
            canvas.drawCircle(startX + i * step, cy, ballRadius * scale, ballPaint);
        }
    }
}
