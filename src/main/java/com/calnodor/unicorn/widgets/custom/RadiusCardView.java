/*
 * A card that draws each of its four corners with its own radius. The constructor zeroes the
 * card's built-in radius, reads the four radii from the RadiusCardView styleable and swaps in a
 * transparent background; onDraw clips the canvas to a rounded rectangle built from those radii
 * before the card draws.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

import datingorhookup.theunicorn.threesomechat.R;

public class RadiusCardView extends MaterialCardView {
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    public RadiusCardView(Context context) {
        this(context, null);
    }

    public RadiusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.materialCardViewStyle);
    }

    public RadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //清除卡片自带的圆角，圆角改由onDraw中的裁剪实现
        setRadius(0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView);
        // Indices are positions in R.styleable.RadiusCardView, not corner order: 2 top-left, 3
        // top-right, 1 bottom-right, 0 bottom-left. A missing attribute gives 0, a square corner.
        topLeftRadius = a.getDimension(2,0);
        topRightRadius = a.getDimension(3,0);
        bottomRightRadius = a.getDimension(1,0);
        bottomLeftRadius = a.getDimension(0,0);

        // A ColorDrawable made without a colour has colour 0, which is transparent.
        setBackground(new ColorDrawable());
    }

    private RectF getRectF() {
        Rect rect = new Rect();
        // The drawing rect is offset by the current scroll, so the clip follows the visible area.
        getDrawingRect(rect);
        return new RectF(rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rectF = getRectF();
        //八个值的数组，分别代表四个角，顺序为左上、右上、右下、左下，每个角x、y两个方向的半径
        float[] radius = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        path.addRoundRect(rectF, radius, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}
