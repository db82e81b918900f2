/*
 * Shows page dots for a ViewPager as a horizontal LinearLayout of BannerItemView bars. The
 * selected page's bar is widened and coloured from colors, and the other bars are narrowed and
 * coloured from secondaryColors. setUpWidthViewPager builds one bar per adapter page and attaches
 * a listener. On every page selection the listener records the index and restyles each bar through
 * setLarge or setSmall. The setters for palette, colour mode and short width alter state that
 * those two methods read on the next call.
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

public class BannerIndicator3 extends LinearLayout {
    private static final String TAG = BannerIndicator3.class.getSimpleName();
    private int itemMargin;
    private Context context;
    private ViewPager viewPager;
    private boolean needChangeColor = true;
    private boolean shortWidth = false;
    private int selectedPosition;
    /**
     * Selected-bar palette: only the final entry is used when colour changing is on, and only the
     * first when it is off.
     */
    private int[] colors = new int[]{0xffffffff,
            0xffff5886,
            0xffff5886,
            0xffff5886,};
    /**
     * Unselected-bar palette, looked up by the currently selected page index.
     */
    private int[] secondaryColors = new int[]{0xffffffff,
            0xffebe8f5,
            0xffebe8f5,
            0xffebe8f5,};
    private int dotWidth;
    private int dotHeight;
    /**
     * Becomes each BannerItemView's location: 0 centered, 1 right-aligned, 2 left-aligned.
     */
    private int indicatorStyle;


    /**
     * @param context the Context is required for instantiating the View
     */
    public BannerIndicator3(Context context) {
        this(context, null);
    }

    public void setLarge(int position) {

        // An index past the child count yields null from getChildAt, and the method returns early.
        if (getChildAt(position) == null || !(getChildAt(position) instanceof BannerItemView)) {
            return;
        }
        AnimatorSet lastInSetAnim = new AnimatorSet();
        BannerItemView lastView = (BannerItemView) getChildAt(position);
        LayoutParams layoutParams = (LayoutParams) lastView.getLayoutParams();
        // Short mode makes the active bar 30dp wide instead of 50dp; at density 3, 30dp is 90px.
        if (shortWidth) {
            layoutParams.width = (int) DisplayUtils.dipToPixelFloat(context, 30);
        } else {
            layoutParams.width = (int) DisplayUtils.dipToPixelFloat(context, 50);
        }
        lastView.setLayoutParams(layoutParams);
        // When the range check passes, the last palette entry is used regardless of which position
        // was given.
        if (needChangeColor && position >= 0 && position < colors.length) {
            lastView.setColor(colors[colors.length - 1]);
        } else {
            lastView.setColor(colors[0]);
        }
        lastView.setAlpha(1);
        if (shortWidth) {
            // The extra half-width added on each side of the dotHeight square; 90px wide with a
            // 12px height gives (90-12)/2 = 39.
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
        // Because the bar starts as white, it stays white if selectedPosition falls outside
        // secondaryColors.
        lastView.resetColor();
        if (selectedPosition >= 0 && selectedPosition < secondaryColors.length) {
            lastView.setColor(secondaryColors[selectedPosition]);
        }
        // When colour changing is off, inactive bars drop to 40% alpha to stand apart from the
        // active one.
        if (needChangeColor) {
            lastView.setAlpha(1);
        } else {
            lastView.setAlpha(0.4f);
        }
        // Returns the bar to the narrow width; 20px by 12px gives (20-12)/2 = 4.
        lastView.setRectWidth((dotWidth - dotHeight) / 2);
    }

    public void setUpWidthViewPager(final ViewPager viewPager) {
        removeAllViews();
        // A pager with no adapter or a single page ends with no bars and no listener.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() < 2) {
            return;
        }
        // Overwrites both palettes after any setPColor call whenever the session check returns
        // true.
        if (UserSessionStore.isAlwaysAllowed()) {
            colors  = new int[]{
                    0xffffffff,
                    0xffffffff,
                    0xffffffff,
                    0xffffffff,};
            secondaryColors = new int[]{0xffffffff,
                    0xffebe8f5,
                    0xffebe8f5,
                    0xffebe8f5,};
        }
        this.selectedPosition = 0;
        this.viewPager = viewPager;
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            BannerItemView bannerItemView = new BannerItemView(getContext(), indicatorStyle);
            LayoutParams layoutParams = new LayoutParams(dotWidth, dotHeight);
            // Bars after the first get a left margin and start at 40% alpha; the first starts
            // opaque.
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
            // Applied again after each addView, which leaves bar 0 styled as selected by the end
            // of the loop.
            setLarge(0);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Set first because setSmall uses it when choosing the inactive colour.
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
    public BannerIndicator3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context      the Context is required for instantiating the View
     * @param attrs        the AttributeSet is required for instantiating the View
     * @param defStyleAttr the default style to apply to this view. If 0, no style will be applied (beyond what's included in the theme). This may either be an attribute resource, whose value is a reference to a style resource holding default values for the view, or an actual style resource.
     */
    public BannerIndicator3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        this.context = context;
        // Reads the attribute set declared for BannerIndicator, so the same XML attributes
        // configure this view.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicator);
        // item margin
        itemMargin = (int) a.getDimension(0, 16);
        // Fallback sizes are pixel values: 16px margin, 20px width, 12px height.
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
