package com.calnodor.unicorn.widgets.custom.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import datingorhookup.theunicorn.threesomechat.R;

/*************************************************
 File: RoundImageView
 Description: Customized ImageView with a rounded outside shape, the default corner radius is 10dp.
 *************************************************/

public class RoundImageView extends AppCompatImageView {

    /**
     * Cached in onLayout. Before the first layout both are 0, so the clip path stays empty and
     * nothing is drawn.
     */
    private float viewWidth;
    private float viewHeight;
    private int cornerRadius;      // corner radius
    private boolean roundTopLeft = true;      // top left corner
    private boolean roundTopRight = true;      // top right corner
    private boolean roundBottomLeft = true;      // bottom left corner
    private boolean roundBottomRight = true;      // bottom right corner
    /**
     * Any value other than 1 takes the circle branch in onDraw.
     */
    private int shapeMode = 0;      // 0:circle, 1:round corner


    /**
     * @param context the Context is required for instantiating the View
     */
    public RoundImageView(Context context) {
        this(context, null);
    }

    /**
     * @param context the Context is required for instantiating the View
     * @param attrs the AttributeSet is required for instantiating the View
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context the Context is required for instantiating the View
     * @param attrs the AttributeSet is required for instantiating the View
     * @param defStyleAttr the default style to apply to this view. If 0, no style will be applied (beyond what's included in the theme). This may either be an attribute resource, whose value is a reference to a style resource holding default values for the view, or an actual style resource.
     */
    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // When built from code without attrs, the field initializers apply: circle mode, all
        // corners flagged, cornerRadius 0.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            // 默认值： 0 表示圆形， 1 表示圆角矩形
            shapeMode = a.getInt(6, 0);
            // 默认值： 设置左上角 true
            roundTopLeft = a.getBoolean(4, true);
            // 默认值： 设置右上角 true
            roundTopRight = a.getBoolean(5, true);
            roundBottomLeft = a.getBoolean(1, true);
            roundBottomRight = a.getBoolean(2, true);
            // The default radius is 10dp in pixels, e.g. 30 px at density 3.0.
            cornerRadius = a.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        if (shapeMode == 1) {
            // Corners are only traced when both sides are at least cornerRadius. A smaller view
            // keeps an empty path and draws nothing. The path runs clockwise from the top edge.
            // Each rounded corner is a quadratic curve with the corner point as control, and
            // flagged-off corners stay square.
            if (viewWidth >= cornerRadius && viewHeight >= cornerRadius) {
                if (roundTopLeft) {
                    clipPath.moveTo(cornerRadius, 0);
                } else {
                    clipPath.moveTo(0, 0);
                }
                if (roundTopRight) {
                    clipPath.lineTo(viewWidth - cornerRadius, 0);
                    clipPath.quadTo(viewWidth, 0, viewWidth, cornerRadius);    // Top-right corner
                } else {
                    clipPath.lineTo(viewWidth, 0);
                }

                if (roundBottomRight) {
                    clipPath.lineTo(viewWidth, viewHeight - cornerRadius);
                    clipPath.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);      // Bottom-right corner
                } else {
                    clipPath.lineTo(viewWidth, viewHeight);
                }

                if (roundBottomLeft) {
                    clipPath.lineTo(cornerRadius, viewHeight);
                    clipPath.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);    // Bottom-left
                } else {
                    clipPath.lineTo(0, viewHeight);
                }

                if (roundTopLeft) {
                    clipPath.lineTo(0, cornerRadius);
                    clipPath.quadTo(0, 0, cornerRadius, 0);    // Top-left
                } else {
                    clipPath.lineTo(0, 0);
                }
            }
        } else {
            if (viewWidth > 0 && viewHeight > 0) {
                // The radius comes from the width only. A 200x100 view gets radius 100, which
                // spans the full height, so only the sides curve.
                clipPath.addCircle(viewWidth / 2.0f, viewHeight / 2.0f, viewWidth / 2.0f, Path.Direction.CCW);
            }
        }
        // The clip must be set before super.onDraw so the image is confined to the path.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onDraw reads these fields, so they must be refreshed on every layout.
        viewWidth = getWidth();
        viewHeight = getHeight();

    }
}
