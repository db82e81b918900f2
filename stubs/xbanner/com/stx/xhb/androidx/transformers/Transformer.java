// Stand-in for XBanner (com.stx.xhb.androidx.transformers.Transformer): only the members this
// project uses. Written from the project's callers.
package com.stx.xhb.androidx.transformers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Page change effects of a banner.
 */
public enum Transformer {
    /** Pages slide without any extra effect. */
    Default,
    /** Pages fade while they slide: fully opaque in the middle, half transparent one page away. */
    Alpha;

    /**
     * The ViewPager transformer for this effect, or null when pages just slide.
     */
    public ViewPager.PageTransformer createPageTransformer() {
        if (this == Alpha) {
            return new ViewPager.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    float distance = Math.min(1f, Math.abs(position));
                    page.setAlpha(1f - 0.5f * distance);
                }
            };
        }
        return null;
    }
}
