/*
 * Fills its own bounds with one path whose top two corners are rounded and bottom two are square,
 * using a single shared paint. setTheme only swaps the paint colour and invalidates, so onDraw
 * repaints with the new colour. The path and rectangle are reused and rebuilt from the current
 * size on every draw.
 */
package com.calnodor.unicorn.widgets.custom.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Background card of a dialog: a panel with rounded top corners, white, or dark grey in the dark
 * theme (theme 1).
 */
public class CustomDlgBgView extends View {
    private static final int COLOR_LIGHT = 0xFFFFFFFF;
    private static final int COLOR_DARK = 0xFF292929;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public CustomDlgBgView(Context context) {
        this(context, null);
    }

    public CustomDlgBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDlgBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 20dp corner radius is converted to pixels once, e.g. 40px at a display density of 2.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        paint.setColor(COLOR_LIGHT);
    }

    /**
     * 1 paints the dark panel, any other value the light one.
     */
    public void setTheme(int theme) {
        paint.setColor(theme == 1 ? COLOR_DARK : COLOR_LIGHT);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        // The radius is capped at half the shorter side so the two top corners never overlap; a
        // 30px-tall panel gets 15px corners.
        float r = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners round.
        path.addRoundRect(rect, new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
