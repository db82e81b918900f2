/*
 * Shows a row of image dots, where the dot at the selected position uses one drawable and the rest
 * use another. XML attributes supply starting values, but no dots exist until setDot stores the
 * count and drawables, allocates the array and builds the row. updateSelected then swaps drawables
 * and relies on setDot having run first.
 */
package com.calnodor.unicorn.widgets.custom.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import datingorhookup.theunicorn.threesomechat.R;

public class PagerIndicatorView extends RelativeLayout {
    private ImageView [] dots;
    private int dotCount = 4;
    private int dotMargin = 20;
    private int dotSpacing;
    private int unselectedResId;
    private int selectedResId;
    private LinearLayout dotContainer;

    public PagerIndicatorView(Context context) {
        this(context,null);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicatorView);

        if (a != null) {
            // A missing drawable attribute gives -1, and dotMargin defaults to 20px because a PX
            // unit converts unchanged.
            dotCount = a.getInteger(2, 4);
            unselectedResId = a.getResourceId(0, -1);
            selectedResId = a.getResourceId(3, -1);
            dotMargin = (int)a.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics()));
        }
    }

    private void initDots() {
        dotContainer = new LinearLayout(getContext());
        addView(dotContainer);

        // Posted so it runs after layout, when left edges are known. It stores the distance
        // between the first two dots, which is one dot width plus dotMargin.
        post(new Runnable() {
            @Override
            public void run() {
                if (dotCount > 1) {
                    dotSpacing = dotContainer.getChildAt(1).getLeft() - dotContainer.getChildAt(0).getLeft();
                }
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object is shared by every dot, giving each a right margin of dotMargin.
        params.setMargins(0, 0, dotMargin, 0);
        for (int i =  0; i < dotCount; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(unselectedResId);
            dotContainer.addView(dot, params);
            dots[i] = dot;
        }
    }

    public void updateSelected(int position) {
        for (int i = 0; i < dotCount; i++) {
            // A position outside 0..dotCount-1 leaves every dot unselected; with 3 dots and
            // position 1, dots 0 and 2 stay unselected.
            if (i == position) {
                dots[i].setImageResource(selectedResId);
            } else {
                dots[i].setImageResource(unselectedResId);
            }
        }
    }

    public void setDot(int dotCount, int unselectedId, int selectedId) {
        // A count of zero or less is ignored, and the existing dots stay as they are.
        if (dotCount > 0) {
            this.dotCount = dotCount;
            this.unselectedResId = unselectedId;
            this.selectedResId = selectedId;
            this.dots = new ImageView[this.dotCount];
            initDots();
        }
    }
}
