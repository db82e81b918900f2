/*
 * Fills its whole bounds with a rounded rectangle in one colour: the dark page background when the
 * session flag is set, otherwise white. The shape is drawn after the normal view drawing, so it
 * covers the view's own background and content. onLayout records the bounds used by draw. The
 * radius starts at 40 dp, and setRadius replaces it with a raw pixel value.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calnodor.unicorn.app.UserSessionStore;

import datingorhookup.theunicorn.threesomechat.R;

import util.DisplayUtils;
import util.ResourceUtil;

public class MyCornDChangeView extends View {
    private final RectF rect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private int color;
    // 初始圆角半径
    private int radius = 10;
    private boolean enabled = false;

    public MyCornDChangeView(Context context) {
        super(context);
        initView(context);
    }

    public MyCornDChangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyCornDChangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setRadius(int radius) {
        // The value is taken as pixels and is not scaled by density.
        this.radius = radius;
        invalidate();
    }

    /**
     * 初始绘制所需
     */
    public void initView(Context context) {
        float density = getResources().getDisplayMetrics().density;
        // The scaled value is replaced below by 40 dp, so the final starting radius is 40 dp. For
        // example, at density 3 this gives 30 and then 120 px.
        radius = (int) (radius * density);
        if (UserSessionStore.isAlwaysAllowed()) {
            color = ResourceUtil.getColorById(R.color.page_background_dark);
        } else {
            color = ResourceUtil.getColorById(R.color.font_color_white);
        }
        radius = DisplayUtils.dipToPixel(context, 40);
        // 抗锯齿、填充样式
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        // 取两层绘制的交集。显示上层。
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(color);
        fillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs first, so the rounded rectangle is painted over everything the view
        // drew.
        super.draw(canvas);
        // 具有圆角效果的图层
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rectangle uses local coordinates and covers the full size from the latest layout.
        int width = getWidth();
        int height = getHeight();
        // 记录 RectF 区域
        rect.set(0, 0, width, height);
    }
}
