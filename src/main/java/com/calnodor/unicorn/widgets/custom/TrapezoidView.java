/*
 * Fills one fixed four-sided shape on each draw. Its right edge runs the full 88 dp height at x =
 * 72 dp, while its left edge at x = 0 is inset 6.5 dp at top and bottom, so the shape narrows
 * toward the left. The path is rebuilt from dp constants in every onDraw and ignores the measured
 * size, so it is clipped when the view is smaller than 72 by 88 dp.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.ResourceUtil;

public class TrapezoidView extends View {
    private Paint paint;
    private Context context;

    public TrapezoidView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public TrapezoidView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();

    }


    private void drawTrapezoid(Canvas canvas) {
        // 创建 Path 对象
        Path path = new Path();

        // 绘制梯形
        path.moveTo(0, DisplayUtils.dipToPixel(context, 6.5f)); // 移动到 A 点
        path.lineTo(DisplayUtils.dipToPixel(context, 72), 0); // 绘制到 B 点
        path.lineTo(DisplayUtils.dipToPixel(context, 72), DisplayUtils.dipToPixel(context, 88)); // 绘制到 C 点
        path.lineTo(0, DisplayUtils.dipToPixel(context, 81.5f)); // 绘制到 D 点
        path.close(); // 关闭路径，自动返回到 A 点

        // 绘制梯形
        canvas.drawPath(path, paint);
    }

    private void initPaint() {
        paint = new Paint();
        // The color is resolved once at construction and reused for every draw.
        paint.setColor(ResourceUtil.getColorById(R.color.color_1a)); // 设置填充颜色
        paint.setStyle(Paint.Style.FILL); // 设置画笔风格为填充
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        drawTrapezoid(canvas);
    }
}
