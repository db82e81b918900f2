// Stand-in for XBanner (com.stx.xhb.androidx.XBannerViewPager): only the members this project uses.
// Written from the project's callers.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager inside an {@link XBanner}; it shows one banner item per page.
 */
public class XBannerViewPager extends ViewPager {

    public XBannerViewPager(Context context) {
        super(context);
    }

    public XBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
