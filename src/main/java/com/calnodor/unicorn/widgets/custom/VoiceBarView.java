/*
 * Animates seven rounded vertical bars at random heights. onMeasure derives the bar width and the
 * allowed height range from the view size, and onDraw lays the bars out left to right, centered
 * vertically. Each onDraw schedules a Timer task that picks new heights off the UI thread and
 * sends a message whose handler invalidates the view, which closes the loop. Attach and detach
 * manage the Timer and the pending flag, so the loop stops while the view is detached and starts
 * again afterwards.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnodor.unicorn.app.UserSessionStore;

import util.DisplayUtils;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceBarView extends View {
    private float viewWidth, viewHeight;
    private float barWidth;
    /**
     * The Timer thread writes the bar heights in pixels, and onDraw reads them on the UI thread.
     */
    private int bar1Height, bar2Height, bar3Height, bar4Height, bar5Height, bar6Height, bar7Height, smallHeight, minBarHeight, maxBarHeight;
    private int spacing;
    private int cornerRadius;
    private int barColor;
    private Timer timer;
    private boolean animating = true;
    /**
     * This is true from scheduling a task until its message is handled, so at most one height
     * update is queued at a time.
     */
    private boolean updatePending;

    /**
     * A Handler built without a looper binds to the thread that creates the view, so invalidate
     * runs there and not on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 4659:
                    updatePending = false;
                    invalidate();
                    break;
            }
        }
    };

    public VoiceBarView(Context context) {
        super(context);
        init(context);
    }

    public VoiceBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 将dp转换为像素
        this.spacing = DisplayUtils.dipToPixel(context, 2);
        this.barColor = Color.BLUE;
        if (UserSessionStore.isAlwaysAllowed()) {
            this.barColor = 0xFFFF5886;
        }
        timer = new Timer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled Timer rejects new tasks, so reattaching after a detach needs a fresh one.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Dropping the queued message and clearing the flag lets onDraw schedule again after
        // reattachment. Otherwise updatePending would stay true and the bars would stop changing.
        handler.removeMessages(4659);
        updatePending = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each draw schedules one update unless one is pending, and that update triggers the next draw, which keeps the
        // loop going. Bar heights stay 0 until the first update, so the first frame shows no bars.
        if (animating && !updatePending) {
            updatePending = true;
            // The 300 ms delay gives roughly three height changes per second.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    bar1Height = getRandomHeight();
                    bar2Height = getRandomHeight();
                    bar3Height = getRandomHeight();
                    bar4Height = getRandomHeight();
                    bar5Height = getRandomHeight();
                    bar6Height = getRandomHeight();
                    bar7Height = getRandomHeight();
                    handler.sendEmptyMessage(4659);
                }
            }, 300);
        } else {
            get_Status();
        }
        super.onDraw(canvas);
        Paint linePaint = new Paint();
        linePaint.setColor(Color.YELLOW);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.BLACK);

        // Bar 1
        RectF bar1Rect = new RectF(spacing, (viewHeight - bar1Height) / 2, barWidth + spacing, (viewHeight + bar1Height) / 2);
        // Bar 2
        RectF bar2Rect = new RectF(spacing + barWidth + spacing, (viewHeight - bar2Height) / 2, (barWidth + spacing) * 2, (viewHeight + bar2Height) / 2);
        // Bar 3
        RectF bar3Rect = new RectF(spacing + (barWidth + spacing) * 2, (viewHeight - bar3Height) / 2, (barWidth + spacing) * 3, (viewHeight + bar3Height) / 2);
        // Bar 4
        RectF bar4Rect = new RectF(spacing + (barWidth + spacing) * 3, (viewHeight - bar4Height) / 2, (barWidth + spacing) * 4, (viewHeight + bar4Height) / 2);
        // Bar 5
        RectF bar5Rect = new RectF(spacing + (barWidth + spacing) * 4, (viewHeight - bar5Height) / 2, (barWidth + spacing) * 5, (viewHeight + bar5Height) / 2);
        // Bar 6
        RectF bar6Rect = new RectF(spacing + (barWidth + spacing) * 5, (viewHeight - bar6Height) / 2, (barWidth + spacing) * 6, (viewHeight + bar6Height) / 2);
        // Bar 7
        RectF bar7Rect = new RectF(spacing + (barWidth + spacing) * 6, (viewHeight - bar7Height) / 2, (barWidth + spacing) * 7, (viewHeight + bar7Height) / 2);

        // 绘制所有的bar
        Paint paint = new Paint();
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Bar i, for i from 1 to 7, spans x from spacing + (barWidth + spacing) * (i - 1) to
        // (barWidth + spacing) * i. Its top and bottom sit half its height above and below
        // viewHeight / 2.
        canvas.drawRoundRect(bar1Rect, cornerRadius, cornerRadius, paint);
        canvas.drawRoundRect(bar2Rect, cornerRadius, cornerRadius, paint);
        canvas.drawRoundRect(bar3Rect, cornerRadius, cornerRadius, paint);
        canvas.drawRoundRect(bar4Rect, cornerRadius, cornerRadius, paint);
        canvas.drawRoundRect(bar5Rect, cornerRadius, cornerRadius, paint);
        canvas.drawRoundRect(bar6Rect, cornerRadius, cornerRadius, paint);
        canvas.drawRoundRect(bar7Rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Eight gaps of spacing surround the seven bars. With a 100 px width and 2 px spacing,
        // barWidth = (100 - 16) / 7 = 12, so bar 1 spans 2 to 14 px and bar 7 spans 86 to 98 px.
        barWidth = (viewWidth - spacing * 8) / 7;
        smallHeight = (int) (viewHeight / 5);
        // With a 40 px height, minBarHeight is 12 and maxBarHeight is 36.
        minBarHeight = (int) (viewHeight * 0.3);
        maxBarHeight = (int) (viewHeight * 0.9);
        cornerRadius = (int) (viewWidth * 0.9 / 2);
    }

    private int getRandomHeight() {
        Random random = new Random();
        // The bound is max - min + 1 so that max is included: 36 - 12 + 1 = 25 gives 0 to 24,
        // which shifts to 12 to 36. A zero height gives bound 1 and every bar 0.
        return random.nextInt(maxBarHeight - minBarHeight + 1) + minBarHeight;
    }

    public boolean get_Status() {
        return animating;
    }
}
