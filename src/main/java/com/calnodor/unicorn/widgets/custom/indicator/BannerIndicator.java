/*
 * Builds a row of rounded-rectangle dots, one per ViewPager page, and keeps the row in step with
 * page changes. setUpWidthViewPager clears the row, adds a BannerItemView for each page and
 * registers a page listener. On each selection the listener stores the page in selectedPosition,
 * then calls setLarge for the current dot and setSmall for every other dot. Sizes come from XML
 * attributes read once in the constructor. setPColor, setNeedChangeColor and setShortWidth only
 * change what later setLarge and setSmall calls apply.
 */
package com.calnodor.unicorn.widgets.custom.indicator;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.calnodor.unicorn.app.UserSessionStore;

import util.DisplayUtils;

import datingorhookup.theunicorn.threesomechat.R;

/*************************************************
 File: BannerIndicator
 Description:A custom-built dot indicator with the shape of a round rectangle.
 *************************************************/

public class BannerIndicator extends LinearLayout {
    private static final String TAG = BannerIndicator.class.getSimpleName();
    private int itemMargin;
    private Context context;
    private ViewPager viewPager;
    private boolean needChangeColor = true;
    private boolean shortWidth = false;
    private int selectedPosition;
    /**
     * Supplies the selected dot's colour: the last entry when colour changing is on, the first
     * entry otherwise.
     */
    private int[] colors = new int[]{0xffffffff,
            0xffff5886,
            0xffff5886,
            0xffff5886,};
    /**
     * Supplies the colour of unselected dots, indexed by the selected page rather than by the dot.
     */
    private int[] secondaryColors = new int[]{0xffffffff,
            0xffebe8f5,
            0xffebe8f5,
            0xffebe8f5,};
    private int dotWidth;
    private int dotHeight;
    /**
     * Passed to each BannerItemView as its location, so 0 centers the bar, 1 right-aligns it and 2
     * left-aligns it within its slot.
     */
    private int indicatorStyle;


    /**
     * @param context the Context is required for instantiating the View
     */
    public BannerIndicator(Context context) {
        this(context, null);
    }

    public void setLarge(int position) {

        // getChildAt returns null for an out-of-range position, so such calls do nothing.
        if (getChildAt(position) == null || !(getChildAt(position) instanceof BannerItemView)) {
            return;
        }
        AnimatorSet lastInSetAnim = new AnimatorSet();
        BannerItemView lastView = (BannerItemView) getChildAt(position);
        LayoutParams layoutParams = (LayoutParams) lastView.getLayoutParams();
        // The selected dot widens to 30dp or 50dp; at a density of 2, 50dp gives 100px.
        if (shortWidth) {
            layoutParams.width = (int) DisplayUtils.dipToPixelFloat(context, 30);
        } else {
            layoutParams.width = (int) DisplayUtils.dipToPixelFloat(context, 50);
        }
        lastView.setLayoutParams(layoutParams);
        // The position check only guards the range; when it passes, the chosen colour is the last
        // entry, never colors[position].
        if (needChangeColor && position >= 0 && position < colors.length) {
            lastView.setColor(colors[colors.length - 1]);
        } else {
            lastView.setColor(colors[0]);
        }
        lastView.setAlpha(1);
        if (shortWidth) {
            // Half the width beyond a dotHeight-wide square. With 100px and dotHeight 12 this is
            // (100-12)/2 = 44, and a centered BannerItemView spans 50 ± (6 + 44), the full slot.
            lastView.setRectWidth((((int) DisplayUtils.dipToPixelFloat(context, 30) - dotHeight) / 2));
        } else {
            lastView.setRectWidth((((int) DisplayUtils.dipToPixelFloat(context, 50) - dotHeight) / 2));
        }
    }
    public void setPColor(int[] color, int[] secondaryColor) {
        colors = color;
        secondaryColors = secondaryColor;
    }

    public void setSmall(int position) {

        if (getChildAt(position) == null || !(getChildAt(position) instanceof BannerItemView)) {
            return;
        }

        BannerItemView lastView = (BannerItemView) getChildAt(position);
        LayoutParams layoutParams = (LayoutParams) lastView.getLayoutParams();
        layoutParams.width = dotWidth;
        lastView.setLayoutParams(layoutParams);
        // Resetting to white first means a selected index of 4 or more, with the default
        // four-entry arrays, leaves unselected dots white.
        lastView.resetColor();
        if (selectedPosition >= 0 && selectedPosition < secondaryColors.length) {
            lastView.setColor(secondaryColors[selectedPosition]);
        }
        // With colour changing off, unselected dots are told apart by being dimmed to 40%.
        if (needChangeColor) {
            lastView.setAlpha(1);
        } else {
            lastView.setAlpha(0.4f);
        }
        // With the default 20px by 12px dot this gives 4, so a centered bar covers 10 ± (6 + 4),
        // the whole slot.
        lastView.setRectWidth((dotWidth - dotHeight) / 2);
    }

    public void setUpWidthViewPager(final ViewPager viewPager) {
        removeAllViews();
        // Fewer than two pages leaves the row empty and registers no listener.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() < 2) {
            return;
        }
        // Assigned after any setPColor call, so these palettes replace the ones set there.
        if (UserSessionStore.isAlwaysAllowed()) {
            colors  = new int[]{
                    0xffe6e6e6,
                    0xffe6e6e6,
                    0xffe6e6e6,
                    0xffe6e6e6,};
            secondaryColors = new int[]{0xffffffff,
                    0xff6a6a6a,
                    0xff6a6a6a,
                    0xff6a6a6a,};
        }
        this.selectedPosition = 0;
        this.viewPager = viewPager;
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            BannerItemView bannerItemView = new BannerItemView(getContext(),indicatorStyle);
            LayoutParams layoutParams = new LayoutParams(dotWidth, dotHeight);
            // Only the dots after the first get a left margin, so the spacing falls between dots.
            if (i > 0) {
                layoutParams.setMargins(itemMargin, 0, 0, 0);
                bannerItemView.setAlpha(0.4f);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
                bannerItemView.setAlpha(1f);
            }
            bannerItemView.setLayoutParams(layoutParams);
            bannerItemView.setRectWidth((dotWidth - dotHeight) / 2);
            addView(bannerItemView);
            // Runs after each addition; when the loop ends, the first dot holds the selected width
            // and colour.
            setLarge(0);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stored before the loop because setSmall reads it to pick the unselected colour.
                selectedPosition = position;
                for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                    if (getChildAt(i) == null || !(getChildAt(i) instanceof BannerItemView)) {
                        continue;
                    }
                    if (position == i) {
                        setLarge(i);
                    } else {
                        setSmall(i);
                    }
                }

            }
        });
    }


    /**
     * @param context the Context is required for instantiating the View
     * @param attrs   the AttributeSet is required for instantiating the View
     */
    public BannerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context      the Context is required for instantiating the View
     * @param attrs        the AttributeSet is required for instantiating the View
     * @param defStyleAttr the default style to apply to this view. If 0, no style will be applied (beyond what's included in the theme). This may either be an attribute resource, whose value is a reference to a style resource holding default values for the view, or an actual style resource.
     */
    public BannerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator);
        // item margin
        itemMargin = (int) a.getDimension(0, 16);
        dotWidth = (int) a.getDimension(3, 20);
        dotHeight = (int) a.getDimension(2, 12);
        indicatorStyle = a.getInt(1, 1); // 默认为 1，即样式1
        a.recycle();
    }

    public void setNeedChangeColor(boolean needChangeColor) {
        this.needChangeColor = needChangeColor;
    }

    public void setShortWidth(boolean shortWidth) {
        this.shortWidth = shortWidth;
    }
}
