package com.calnodor.unicorn.widgets.custom.indicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The banner indicator under the name the profile and subscription screens use; it is
 * {@link BannerIndicator} itself.
 */
public class BannerIndicator2 extends BannerIndicator {

    public BannerIndicator2(Context context) {
        super(context);
    }

    public BannerIndicator2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerIndicator2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
