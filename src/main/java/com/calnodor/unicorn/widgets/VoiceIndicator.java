/*
 * Draws a row of rounded bars whose filled heights track a volume level, like a voice meter.
 * setCurVol clamps the volume, converts it to an integer scale, shuffles the height factors and
 * asks for a redraw. onDraw then paints a grey full-height track and a colored level bar from the
 * bottom for each factor. Bar geometry comes from onMeasure and heightScale from onLayout, so
 * drawing relies on both having run. The factor list is static: each new instance replaces it, and
 * a shuffle affects every view that reads it.
 */
package com.calnodor.unicorn.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calnodor.unicorn.app.UserSessionStore;

import util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音量显示条
 */
public class VoiceIndicator extends View {

    // 整个View的宽高
    private int viewWidth;
    private int viewHeight;
    // 轴条总数量
    private int barCount = 3;
    // 画笔
    private Paint levelPaint; // 填充色
    private Paint backgroundPaint; // 背景色
    // 轴条宽度
    float barWidth;
    private int levelColor = 0xff4627ff;
    private int backgroundColor = 0xffe8e8e8;
    private float barCornerRadius = 5.0f; // 轴条圆角角度
    // 各个轴条的最大高度（以View的总高度为基础，给定一个比例）
    private static List<Float> amplitudeFactors; // 取值范围是[0, 1]
    // 整个View的高度拆分成200个单位，即一单位代表实际高度的1/200
    float heightScale = 0.f;
    // 音量相关
    private int volume;  // 音量
    private float volumeScale; // 音量比例
    float barSpacing; // 轴条间隔
    float barStride; // 步长（间隔+轴条宽度）

    public VoiceIndicator(Context context) {
        super(context);
        init();
    }

    public VoiceIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void drawBars(Canvas canvas, int barNums) {

        for (int i = 0; i < barNums; i++) {
            canvas.drawRoundRect(i * barStride,
                    0,
                    i * barStride + barWidth,
                    viewHeight,
                    barCornerRadius,
                    barCornerRadius,
                    backgroundPaint);

            // Example: with volume 10000 the scale is 100 and the factor can be 1.0, giving 100 ×
            // viewHeight/200, so a level bar never fills more than half the view.
            float layerHeight = volumeScale * amplitudeFactors.get(i) * heightScale;
            canvas.drawRoundRect(i * barStride,
                    viewHeight - layerHeight,
                    i * barStride + barWidth,
                    viewHeight,
                    barCornerRadius,
                    barCornerRadius,
                    levelPaint);
        }
    }

    private void init() {
        // When this check returns true, the view uses grey tones in place of the blue level color
        // and the light background.
        if (UserSessionStore.isAlwaysAllowed()) {
            levelColor = 0xff777777;
            backgroundColor = 0xff5b5b5b;
        }
        levelPaint = new Paint();
        levelPaint.setColor(levelColor);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);


        amplitudeFactors = new ArrayList<>();
        amplitudeFactors.add(0.31f);
        amplitudeFactors.add(0.81f);
        amplitudeFactors.add(0.41f);
        amplitudeFactors.add(0.14f);
        amplitudeFactors.add(0.22f);
        amplitudeFactors.add(0.94f);
        amplitudeFactors.add(1.f);
        amplitudeFactors.add(0.72f);

        // Eight factors give eight bars.
        barCount = amplitudeFactors.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBars(canvas, barCount);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Depends on viewHeight from onMeasure. Example: a height of 400px gives 2px per unit.
        heightScale = viewHeight / 200.f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);


        // Half the width is spacing and half is bars. Example: at 160px wide with 8 bars, spacing
        // is about 11.43, width is 10 and stride is about 21.43, so the last bar ends exactly at
        // 160.
        barSpacing = viewWidth * 0.5f / (barCount - 1);
        barWidth = viewWidth * 0.5f / barCount;
        barStride = barSpacing + barWidth;
        // Half the bar width makes both ends fully round.
        barCornerRadius = barWidth / 2.f;

        setMeasuredDimension(viewWidth, viewHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCurVol(int curVol) {
        if (curVol < 0) {
            curVol = 0;
        } else if (curVol > 10000) {
            curVol = 10000;
        }
        this.volume = curVol;
        // Moves each factor to a different bar on every update, so the bar pattern changes each
        // time.
        Collections.shuffle(amplitudeFactors);
        LogUtil.logMessage("音量：mCurVol=" + volume);
        // integer division: volume in [0, 10000] maps to a scale in [0, 100]
        volumeScale = volume / 100;
        invalidate();
    }
}
