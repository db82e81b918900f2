package com.calnodor.unicorn.widgets.custom.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/*************************************************
 File: BannerItemView
 Description: A custom-designed dot indicator with a rounded rectangle shape, used in conjunction with BannerIndicator.
 *************************************************/

public class BannerItemView extends View {
    private static final String TAG = BannerItemView.class.getSimpleName();
    private int location = 0; // 0:centered , 1:right-aligned , 2:left-aligned
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    /**
     * Extra bar length beyond a height-wide rounded square. Centered mode adds it on both sides;
     * the aligned modes add it once.
     */
    private float rectWidth;

    public float getRectWidth() {
        return rectWidth;
    }

    /**
     * @param context the Context is required for instantiating the View
     */
    public BannerItemView(Context context) {
        super(context);
        paint.setColor(0xffffffff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (location) {
            case 0:
                // Width 100, height 12 and rectWidth 44 give left 50 - 6 - 44 = 0 and right 100.
                // getWidth()/2 is integer division.
                rect.left = (getWidth() / 2) - (getHeight() / 2) - rectWidth;
                rect.right = (getHeight() / 2) + (getWidth() / 2) + rectWidth;
                rect.top = 0;
                rect.bottom = getHeight();
                break;
            case 1:
                // The bar is getHeight() + rectWidth wide, e.g. 12 + 44 = 56 px, shorter than the
                // centered bar with the same rectWidth.
                rect.left = (getWidth() - getHeight()) - rectWidth;
                rect.right = getWidth();
                rect.top = 0;
                rect.bottom = getHeight();
                break;
            case 2:
                rect.left = 0;
                rect.right = getHeight() + rectWidth;
                rect.top = 0;
                rect.bottom = getHeight();
                break;
        }
        // A corner radius of half the height gives fully round ends. Any other location leaves
        // rect at its previous bounds, which start empty.
        canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, paint);

    }

    /**
     * Takes an ARGB color value passed straight to Paint.setColor. It does not invalidate, so it
     * shows on the next redraw.
     */
    public void setColor(int resourceId) {
        if (paint != null) {
            paint.setColor(resourceId);
        }
    }

    public void resetColor() {
        setColor(0xffffffff);
    }

    public int getLocation() {
        return location;
    }

    /**
     * Sets where the rounded rectangle is drawn inside the view. 0 centers it,
     * 1 aligns it to the right edge, 2 aligns it to the left edge
     *
     * @param location
     */
    public void setLocation(int location) {
        this.location = location;
    }

    /**
     * BannerIndicator calls this after setColor, so this invalidate also redraws the new color.
     */
    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }


    /**
     * @param context the Context is required for instantiating the View
     * @param attrs   the AttributeSet is required for instantiating the View
     */
    public BannerItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffffffff);
    }

    public BannerItemView(Context context,int location){
        this(context);
        this.location = location;
    }
}
