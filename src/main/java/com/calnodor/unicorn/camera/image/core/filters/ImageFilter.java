package com.calnodor.unicorn.camera.image.core.filters;

import android.graphics.Bitmap;

public class ImageFilter {

    public String filterName;
    /**
     * Alpha in the 0–255 range; 255 is fully opaque.
     */
    public int opacity = 255;
    public Bitmap filterImage;
    public String filterType;
    public boolean isSelected;

    public ImageFilter(String filterName, Bitmap filterImage, String filterType) {
        this.filterName = filterName;
        this.filterImage = filterImage;
        this.filterType = filterType;
    }

    /**
     * Leaves filterImage and filterType null, so FilterViewAdapter shows this row's name without a
     * thumbnail.
     */
    public ImageFilter(String defaultFilter) {
        this.filterName = defaultFilter;
    }
}
