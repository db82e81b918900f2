/*
 * A round progress indicator: a filled circle in circleColor with a sectorColor wedge over the
 * part not yet reached. The colours and starting percent come from layout attributes,
 * onSizeChanged sets the bounds inside the padding, and onDraw paints the circle, then the arc.
 * setPercent recomputes the angles and redraws.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import datingorhookup.theunicorn.threesomechat.R;

public class SectorProgressView extends View {

    //设置属性
    private int sectorColor; //扇形颜色
    private int circleColor; //圆形颜色
    private float startAngle; //起始角
    private float sweepAngle; //掠过角
    private int percent; //百分比

    //画笔
    private Paint sectorPaint;
    private Paint circlePaint;

    //参数集合
    private RectF bounds;

    public SectorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices 0, 1 and 2 are positions in R.styleable.SectorProgressView; recycle sits in
        // finally so the array is returned even if a read throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SectorProgressView, 0, 0);
        try{
            //读取颜色与百分比
            sectorColor = typedArray.getColor(0, Color.parseColor("#000000"));
            circleColor = typedArray.getColor(1, Color.parseColor("#ffffff"));
            percent = typedArray.getInteger(2, 0);
        } finally {
            typedArray.recycle();
        }

        initPaints();
    }

    /*初始化画笔*/
    private void initPaints(){
        sectorPaint = new Paint();
        sectorPaint.setAntiAlias(true);
        sectorPaint.setColor(sectorColor);
        sectorPaint.setStyle(Paint.Style.FILL);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        //画布起始点是三点钟方向，所以要把扇形切割起始点转至270度（即十二点方向）
        float sweepAngle = 3.6f * percent;
        updateAngles(sweepAngle);
    }

    /*重绘视图*/
    private void refreshView(){
        invalidate();
        requestLayout();
    }

    /*更新扇形画笔起末位角*/
    private void updateAngles(float sweepAngle){
        // The arc always ends at 270 degrees (twelve o'clock) and covers the remaining share
        // clockwise. At 25 percent: sweepAngle 90, start 360 wraps to 0, arc sweep 270, so the
        // first quarter shows circleColor. At 10 percent: start 306, sweep 324, ending at 630,
        // i.e. 270. 100 percent gives sweep 0; 0 percent a full circle.
        startAngle = sweepAngle + 270;
        if (startAngle >= 360){
            startAngle -= 360;
            this.sweepAngle = 270 - startAngle;
        } else {
            this.sweepAngle = 360 - sweepAngle;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the bounds width minus 1 px keeps the circle just inside the arc's edge.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2 - 1.0f, circlePaint);
        canvas.drawArc(bounds, startAngle, sweepAngle, true, sectorPaint);
    }

    // 当前View的长、宽发生改变时该回调会被调用
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //获取内边距
        int minimumWidth = getPaddingLeft() + getPaddingRight();
        int minimumHeight = getPaddingBottom() + getPaddingTop();

        //更新绘制区域
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getPaddingLeft() + (w - minimumWidth);
        float bottom = getPaddingTop() + (h - minimumHeight);
        bounds = new RectF(left, top, right, bottom);
    }

    public void setPercent(int percent){
        float sweepAngle = 3.6f * percent;
        // Only the value is computed here; the angle update and redraw are posted to run on the
        // view's thread.
        post(new Runnable() {
            @Override
            public void run() {
                updateAngles(sweepAngle);
                refreshView();
            }
        });
    }
}
