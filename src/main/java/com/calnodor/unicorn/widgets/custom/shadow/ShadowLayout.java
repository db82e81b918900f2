package com.calnodor.unicorn.widgets.custom.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Frame that draws a soft shadow under a rounded panel behind its children. The shadow needs the
 * space of the padding around the children, so it keeps a padding of the shadow's size.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;
    private final float shadowSize;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        shadowSize = 4 * density;
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowSize, 0, shadowSize / 2, 0x33000000);
        // A shadow layer is only drawn in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        int pad = (int) Math.ceil(shadowSize);
        setPadding(Math.max(pad, getPaddingLeft()), Math.max(pad, getPaddingTop()),
                Math.max(pad, getPaddingRight()), Math.max(pad, getPaddingBottom()));
        setClipToPadding(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (rect.width() > 0 && rect.height() > 0) {
            float r = Math.min(radius, Math.min(rect.width(), rect.height()) / 2f);
            canvas.drawRoundRect(rect, r, r, shadowPaint);
        }
        super.dispatchDraw(canvas);
    }
}
