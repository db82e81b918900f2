/*
 * Draws three rounded bars whose heights are re-randomised about every 300 ms. Each onDraw
 * schedules one Timer task that picks new heights and sends REFRESH_MESSAGE; the Handler clears
 * refreshPending and invalidates, which calls onDraw and schedules the next round. onMeasure
 * derives bar width, height range and corner radius from the measured size. Detaching cancels the
 * Timer and drops any queued message; attaching makes a new Timer.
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

public class SeekingBarView extends View {
    private float width;
    private float height;
    private float barWidth;
    private int firstBarHeight;
    private int secondBarHeight;
    private int thirdBarHeight;
    private int step;
    private int minHeight;
    private int maxHeight;
    private int gap;
    private int cornerRadius;
    private int barColor;
    private Timer timer;
    private boolean running = true;
    /**
     * True from scheduling a task until its message is handled, so extra onDraw calls from other
     * invalidations don't start a second loop.
     */
    private boolean refreshPending;

    //刷新消息
    private final int REFRESH_MESSAGE = 4659;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * invalidate runs there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == REFRESH_MESSAGE){
                refreshPending = false;
                invalidate();
            }
        }
    };

    public SeekingBarView(Context context) {
        super(context);
        initContext(context);
    }

    private void initContext(Context context){
        gap = DisplayUtils.dipToPixel(context,2);

        barColor = Color.WHITE;

        UserSessionStore.isAlwaysAllowed();
        timer = new Timer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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
        // Dropping the queued message and clearing the flag lets the first onDraw after
        // reattaching start a fresh loop.
        handler.removeMessages(REFRESH_MESSAGE);
        refreshPending = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(running && !refreshPending) {
            refreshPending = true;
            // The task runs on the Timer thread and only sets the heights. The redraw is handed to
            // the handler, and each draw schedules the next one unless one is pending, which keeps
            // the loop going.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //随机生成三根柱的高度
                    firstBarHeight = getRandomHeight();
                    secondBarHeight = getRandomHeight();
                    thirdBarHeight = getRandomHeight();

                    handler.sendEmptyMessage(REFRESH_MESSAGE);
                }
            }, 300);
        } else {
            get_Status();
        }

        super.onDraw(canvas);

        // Bars are vertically centred, each spanning (height ± barHeight) / 2; before the first
        // task runs all heights are 0, so nothing visible is drawn.
        RectF smallRect = new RectF(
                gap,
                (height - firstBarHeight) / 2,
                gap + barWidth,
                (height + firstBarHeight) / 2);
        RectF mediumRect = new RectF(
                gap + barWidth + gap,
                (height - secondBarHeight) / 2,
                (gap + barWidth) * 2,
                (height + secondBarHeight) / 2);
        RectF largeRect = new RectF(
                gap + (gap + barWidth) * 2,
                (height - thirdBarHeight) / 2,
                (gap + barWidth) * 3,
                (height + thirdBarHeight) / 2);

        Paint paint = new Paint();
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);// 设置抗锯齿
        canvas.drawRoundRect(smallRect, cornerRadius, cornerRadius, paint);
        canvas.drawRoundRect(mediumRect, cornerRadius, cornerRadius, paint);
        canvas.drawRoundRect(largeRect, cornerRadius, cornerRadius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // Room for seven bar widths and eight gaps, though three bars are drawn: width 70 px and
        // gap 2 px give (70 − 16) / 7 ≈ 7.7 px.
        barWidth = (width - gap * 8) / 7;
        step = (int) (height / 5);
        // With height 50 px, bar heights range from 15 to 45 px.
        minHeight = (int) (height * 0.3);
        maxHeight = (int) (height * 0.9);
        // 45 percent of the view width, e.g. 31 px for width 70.
        cornerRadius = (int) (width * 0.9 / 2);
    }

    public SeekingBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public SeekingBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private int getRandomHeight(){
        // nextInt(max − min + 1) + min includes both bounds, e.g. 15 to 45; a zero height gives
        // nextInt(1), so 0.
        return (new Random().nextInt(maxHeight - minHeight + 1) + minHeight);
    }

    public boolean get_Status() {
        return running;
    }
}
